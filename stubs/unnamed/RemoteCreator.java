package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the remote map renderer's creator in Google Play services (not served). Call 9
 * replies with the renderer it loaded: the latest (2) when asked for it, else the legacy one (1).
 * Call 10 takes the context handle and the requested renderer, kept in initializations.
 */
public final class RemoteCreator {
    public final int preferredRenderer;
    public final java.util.List<Integer> initializations = new java.util.ArrayList<>();

    public RemoteCreator(int preferredRenderer) {
        this.preferredRenderer = preferredRenderer;
    }

    public FactoryDelegate getFactoryDelegate() throws RemoteException {
        return new FactoryDelegate() {
        };
    }

    public DescriptorDelegate getDescriptorDelegate() throws RemoteException {
        return new DescriptorDelegate() {
        };
    }

    public Parcel obtainParcel() {
        return Parcel.obtain();
    }

    public Parcel transactAndRead(Parcel request, int code) throws RemoteException {
        request.recycle();
        Parcel reply = Parcel.obtain();
        reply.writeInt(preferredRenderer == 2 ? 2 : 1);
        reply.setDataPosition(0);
        return reply;
    }

    public void transactOneway(Parcel request, int code) throws RemoteException {
        request.setDataPosition(0);
        request.readStrongBinder();
        initializations.add(request.readInt());
        request.recycle();
    }
}
