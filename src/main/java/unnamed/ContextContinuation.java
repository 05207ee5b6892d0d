package unnamed;

/**
 * The continuation a block gets in a context: it forwards its result to the completion.
 */
public final class ContextContinuation implements Continuation {
    public final Continuation completion;
    public final CoroutineContext context;

    public ContextContinuation(Continuation completion, CoroutineContext context) {
        this.completion = completion;
        this.context = context;
    }

    @Override
    public CoroutineContext getContext() {
        return context;
    }

    @Override
    public void resumeWith(Object result) {
        completion.resumeWith(result);
    }
}
