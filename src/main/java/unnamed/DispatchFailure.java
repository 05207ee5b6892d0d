package unnamed;

/**
 * A dispatcher that threw while asked to dispatch or whether to.
 */
public final class DispatchFailure extends RuntimeException {
    public final Dispatcher dispatcher;
    public final CoroutineContext context;

    public DispatchFailure(Throwable cause, Dispatcher dispatcher, CoroutineContext context) {
        super("Coroutine dispatcher " + dispatcher + " threw an exception, context = " + context, cause);
        this.dispatcher = dispatcher;
        this.context = context;
    }
}
