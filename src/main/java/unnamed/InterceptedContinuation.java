/*
 * Wraps a continuation so that its resume goes through dispatchResume, and run later resumes the
 * wrapped continuation with the stored state, turning a FailedState into a failure result.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * A continuation resumed through its dispatcher: state and resumeMode hold the resume that run
 * carries out on the dispatcher's thread.
 */
public final class InterceptedContinuation implements Continuation, Runnable {
    /**
     * Gives atomic compare-and-set on the volatile reusable field; the name string must match the
     * declared field, or newUpdater throws when the class loads.
     */
    public static final AtomicReferenceFieldUpdater<InterceptedContinuation, Object> resultUpdater =
            AtomicReferenceFieldUpdater.newUpdater(InterceptedContinuation.class, Object.class, "reusable");

    public final Dispatcher dispatcher;
    public final Continuation continuation;
    public volatile Object reusable;
    public Object state;
    public int resumeMode;
    public final Object countOrElement = 0;

    public InterceptedContinuation(Dispatcher dispatcher, Continuation continuation) {
        this.dispatcher = dispatcher;
        this.continuation = continuation;
    }

    @Override
    public CoroutineContext getContext() {
        return continuation.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        TypefaceCompatBase.dispatchResume(this, result);
    }

    /** The dispatched resume. */
    @Override
    public void run() {
        Object stored = state;
        // Clearing state before the resume drops the reference to the delivered value, so a second
        // run would resume with null.
        state = null;
        continuation.resumeWith(stored instanceof FailedState ? PlatformSupport.failureOf(((FailedState) stored).cause) : stored);
    }

    /**
     * Always throws, wrapping the exception in IllegalStateException that names this continuation.
     */
    public void handleFatal(Throwable exception) {
        throw new IllegalStateException("Fatal exception in coroutines machinery for " + this, exception);
    }
}
