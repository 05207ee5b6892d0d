package unnamed;

import android.os.Parcel;

/**
 * Writes binder handles into parcels for remote calls.
 */
public final class ParcelWriter {
    public static void writeHandle(Parcel parcel, ContextHandle handle) {
        parcel.writeStrongBinder(handle);
    }
}
