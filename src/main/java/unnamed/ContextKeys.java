package unnamed;

/**
 * Keys of context elements: KEY (also DISPATCHER_KEY) the dispatcher that intercepts
 * continuations, JOB_KEY the job.
 */
public final class ContextKeys {
    public static final Object KEY = new NamedSymbol("ContinuationInterceptor", 0);
    public static final Object DISPATCHER_KEY = KEY;
    public static final Object JOB_KEY = new NamedSymbol("Job", 0);
}
