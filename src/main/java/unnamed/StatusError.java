/*
 * Wraps a failed Play services Status as a checked exception. Example: code 7 with message "x"
 * reads "7: x".
 */
package unnamed;

import com.google.android.gms.common.api.Status;

/**
 * A failed status.
 */
public class StatusError extends Exception {
    public final Status status;

    public StatusError(Status status) {
        super(status.getStatusCode() + ": " + (status.getStatusMessage() != null ? status.getStatusMessage() : ""));
        this.status = status;
    }
}
