package unnamed;

import com.google.android.gms.common.api.Status;

/**
 * A failed status the user can resolve through its resolution.
 */
public final class ResolvableStatusException extends StatusError {
    public ResolvableStatusException(Status status) {
        super(status);
    }
}
