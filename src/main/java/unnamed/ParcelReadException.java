package unnamed;

import android.os.Parcel;

/**
 * A parcel whose data does not read as the expected safe parcelable.
 */
public final class ParcelReadException extends RuntimeException {
    public ParcelReadException(String message, Parcel parcel) {
        super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
    }

    /** A value that was expected and missing; the number is not used. */
    public ParcelReadException(String message, int unused) {
        super(message);
    }
}
