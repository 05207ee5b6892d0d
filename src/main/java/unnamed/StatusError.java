package unnamed;

import com.google.android.gms.common.api.Status;

/**
 * A failed status.
 */
public class StatusError extends Exception {
    public final Status status;

    public StatusError(Status status) {
        super(status.k + ": " + (status.statusMessage != null ? status.statusMessage : ""));
        this.status = status;
    }
}
