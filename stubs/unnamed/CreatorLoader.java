package unnamed;

import android.content.Context;

/**
 * Stand-in for Google Play services' loader of the remote map renderer (not served). servicesStatus
 * plays the device's Play services: 0 when usable, else the error code that load fails with.
 */
public final class CreatorLoader {
    public static volatile int servicesStatus = 0;

    public static RemoteCreator load(Context context, int preferredRenderer) throws ServicesUnavailableException {
        if (servicesStatus != 0) {
            throw new ServicesUnavailableException(servicesStatus);
        }
        return new RemoteCreator(preferredRenderer);
    }
}
