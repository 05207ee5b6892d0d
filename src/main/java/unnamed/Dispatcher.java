package unnamed;

/**
 * Runs resumed continuations, on its own threads when it asks for dispatch.
 */
public abstract class Dispatcher extends ContextElement {
    @Override
    public final Object getKey() {
        return ContextKeys.KEY;
    }

    public boolean isDispatchNeeded(CoroutineContext context) {
        return true;
    }

    public abstract void dispatch(CoroutineContext context, Runnable block);
}
