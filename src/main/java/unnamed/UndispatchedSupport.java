package unnamed;

/**
 * Finds the completion in a continuation's chain that restores thread-bound context elements
 * itself; none of this app's continuations does.
 */
public final class UndispatchedSupport {
    public static UndispatchedCompletion updateCompletion(Continuation continuation, CoroutineContext context, Object oldValue) {
        return null;
    }
}
