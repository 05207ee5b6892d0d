package unnamed;

/**
 * A scope that coroutines run in.
 */
public interface TaskScope {
    CoroutineContext getCoroutineContext();
}
