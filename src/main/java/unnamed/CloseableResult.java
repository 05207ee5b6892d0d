package unnamed;

/**
 * A result holding something to release.
 */
public interface CloseableResult {
    void release();
}
