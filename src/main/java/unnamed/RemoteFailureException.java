package unnamed;

import android.os.RemoteException;

/**
 * A remote call that failed.
 */
public final class RemoteFailureException extends RuntimeException {
    public RemoteFailureException(RemoteException cause) {
        super(cause);
    }
}
