package unnamed;

/**
 * Gives each thread its own inline event loop.
 */
public final class LoopProvider {
    private static final ThreadLocal<LoopQueue> LOOPS = ThreadLocal.withInitial(LoopQueue::new);

    public static LoopQueue current() {
        return LOOPS.get();
    }
}
