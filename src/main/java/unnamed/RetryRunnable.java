package unnamed;

/**
 * Work posted again after a delay.
 */
public interface RetryRunnable extends Runnable {
}
