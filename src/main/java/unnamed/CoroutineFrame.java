package unnamed;

/**
 * A frame of a suspended call stack.
 */
public interface CoroutineFrame {
    CoroutineFrame getCallerFrame();
}
