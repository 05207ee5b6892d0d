package unnamed;

/**
 * The continuation a block with restricted suspension gets: it has no context and forwards its
 * result to the completion.
 */
public final class RestrictedContinuation implements Continuation {
    public final Continuation completion;

    public RestrictedContinuation(Continuation completion) {
        this.completion = completion;
    }

    @Override
    public CoroutineContext getContext() {
        return EmptyTaskContext.INSTANCE;
    }

    @Override
    public void resumeWith(Object result) {
        completion.resumeWith(result);
    }
}
