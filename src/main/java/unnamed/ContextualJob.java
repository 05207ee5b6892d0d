/*
 * A continuation base that carries a coroutine context, taken from the wrapped continuation when
 * none is given. On release it waits for an intercepted parent to leave its claimed state,
 * disposes a Disposable found in that parent's result slot, and then sets the parent field to a
 * sentinel.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class ContextualJob extends ContinuationBase {
    public transient Continuation parent;
    public final CoroutineContext context;

    public ContextualJob(final Continuation continuation) {
        // A null continuation yields a null context, which getContext later rejects with a
        // NullPointerException from the getClass call.
        this(continuation, continuation != null ? continuation.getContext() : null);
    }

    @Override
    public CoroutineContext getContext() {
        final CoroutineContext context = this.context;
        context.getClass();
        return context;
    }

    @Override
    public void release() {
        final Continuation parent = this.parent;
        if (parent != null && parent != this) {
            final ContextElement element = this.getContext().get(ContextKeys.KEY);
            element.getClass();
            // the cast checks that the intercepting element is a dispatcher
            final Dispatcher dispatcher = (Dispatcher)element;
            final InterceptedContinuation continuation = (InterceptedContinuation)parent;
            final AtomicReferenceFieldUpdater<InterceptedContinuation, ?> resultUpdater = InterceptedContinuation.resultUpdater;
            // spin until the continuation is no longer in the claimed state
            while (true) {
                // The loop exits only once the result field holds something other than the claimed
                // marker, so while another thread holds the claim this busy-waits.
                if (resultUpdater.get(continuation) != TypefaceCompatBase.reusableClaimedState) {
                    final Object value = resultUpdater.get(continuation);
                    final Disposable disposable = (value instanceof Disposable) ? ((Disposable)value) : null;
                    if (disposable == null) {
                        break;
                    }
                    disposable.dispose();
                    break;
                }
            }
        }
        // This runs whether or not there was a parent to dispose, so after any release the field
        // holds the sentinel.
        this.parent = Stubs.UNSET;
    }

    public ContextualJob(final Continuation continuation, final CoroutineContext context) {
        super(continuation);
        this.context = context;
    }
}
