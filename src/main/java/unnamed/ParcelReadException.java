package unnamed;

import android.os.Parcel;

/**
 * A parcel whose data does not read as the expected safe parcelable.
 */
public final class ParcelReadException extends RuntimeException {
    public ParcelReadException(String message, Parcel parcel) {
        super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
    }
}
