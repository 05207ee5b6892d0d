package unnamed;

/**
 * A coroutine that is its own continuation: a resume completes it.
 */
public abstract class CoroutineBase implements Continuation {
    public final CoroutineContext parentContext;
    public final boolean active;

    public CoroutineBase(CoroutineContext parentContext, boolean active) {
        this.parentContext = parentContext;
        this.active = active;
    }

    @Override
    public CoroutineContext getContext() {
        return parentContext;
    }

    /** True when the coroutine's completion is resumed through its dispatcher. */
    public boolean isIntercepted() {
        return false;
    }

    @Override
    public final void resumeWith(Object result) {
        afterResume(result);
    }

    /** Completion from outside the coroutine's own resume. */
    public void invokeSuspend(Object result) {
    }

    public void afterResume(Object result) {
    }
}
