package unnamed;

/**
 * Marker values of the coroutine machinery.
 */
public final class Stubs {
    /** The parent of a continuation that has been released: it can no longer be resumed. */
    public static final Continuation UNSET = new Continuation() {
        @Override
        public CoroutineContext getContext() {
            throw new IllegalStateException("This continuation is already complete");
        }

        @Override
        public void resumeWith(Object result) {
            throw new IllegalStateException("This continuation is already complete");
        }

        @Override
        public String toString() {
            return "This continuation is already complete";
        }
    };
}
