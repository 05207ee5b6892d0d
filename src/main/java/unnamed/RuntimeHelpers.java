package unnamed;

/**
 * Starting blocks and formatting messages.
 */
public final class RuntimeHelpers {
    /**
     * Runs block(receiver, coroutine) on this thread; returns its result, or SUSPENDED when it
     * suspended and will resume the coroutine later.
     */
    public static Object startBlock(Continuation coroutine, boolean undispatched, Object receiver, SuspendBlock block) {
        return block.invoke(receiver, coroutine);
    }

    public static String format(String template, Object... args) {
        return FormatUtils.format(template, args);
    }
}
