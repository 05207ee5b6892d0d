package unnamed;

/**
 * The saved state of a suspended function. resume re-enters the function with a result; it
 * returns SUSPENDED when the function suspends again, else the function's result, which goes on to
 * the completion.
 */
public abstract class ContinuationBase implements Continuation {
    public static final Object SUSPENDED = new NamedSymbol("COROUTINE_SUSPENDED", 0);

    public final Continuation completion;

    public ContinuationBase(Continuation completion) {
        this.completion = completion;
    }

    public abstract Object resume(Object result);

    /** Frees what the state holds once the function has finished. */
    public void release() {
    }

    @Override
    public final void resumeWith(Object result) {
        ContinuationBase current = this;
        Object param = result;
        while (true) {
            Continuation next = current.completion;
            Object outcome;
            try {
                outcome = current.resume(param);
                if (outcome == SUSPENDED) {
                    return;
                }
            } catch (Throwable e) {
                outcome = PlatformSupport.failureOf(e);
            }
            current.release();
            if (next instanceof ContinuationBase) {
                current = (ContinuationBase) next;
                param = outcome;
            } else {
                next.resumeWith(outcome);
                return;
            }
        }
    }
}
