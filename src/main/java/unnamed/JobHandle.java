/*
 * Tracks cancellation as a single volatile cause: null means active, and once set it stays.
 */
package unnamed;

import java.util.concurrent.CancellationException;

/**
 * A job: active until cancelled, then it keeps the cause.
 */
public class JobHandle extends ContextElement {
    private volatile CancellationException cancellationCause;

    @Override
    public final Object getKey() {
        return ContextKeys.JOB_KEY;
    }

    public boolean isActive() {
        return cancellationCause == null;
    }

    /**
     * Reads the field once, so the null check and the return see the same value.
     */
    public CancellationException getCancellationCause() {
        CancellationException cause = cancellationCause;
        if (cause == null) {
            throw new IllegalStateException("Job is still active");
        }
        return cause;
    }

    public void cancel(CancellationException cause) {
        // Only the first cancel takes effect and later causes are ignored; a null cause gets a
        // default CancellationException.
        if (cancellationCause == null) {
            cancellationCause = cause != null ? cause : new CancellationException("Job was cancelled");
        }
    }
}
