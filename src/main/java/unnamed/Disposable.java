package unnamed;

/**
 * Something to free once it is not needed.
 */
public interface Disposable {
    void dispose();
}
