package unnamed;

import android.os.Parcelable;

/**
 * A Parcelable written as an object header and numbered fields.
 */
public abstract class AbstractSafeParcelable implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
