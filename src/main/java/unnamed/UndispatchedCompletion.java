package unnamed;

/**
 * A completion that restores thread-bound context elements itself.
 */
public interface UndispatchedCompletion {
    /** True when the caller should restore the elements. */
    boolean clearContext();
}
