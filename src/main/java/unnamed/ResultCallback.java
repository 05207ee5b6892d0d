package unnamed;

/**
 * Told when a result is complete.
 */
public interface ResultCallback {
    void onComplete(CloseableResult result);
}
