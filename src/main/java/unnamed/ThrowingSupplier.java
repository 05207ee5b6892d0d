package unnamed;

/**
 * A task that computes a channel reply and may throw; runTask replies with its value or the error.
 */
public interface ThrowingSupplier {
    Object call() throws Exception;
}
