package unnamed;

/**
 * A request for an instance of target, made through engine.
 */
public final class ExecutionRequest {
    public final Class target;
    public final Object engine;

    public ExecutionRequest(Class target, Object engine) {
        this.target = target;
        this.engine = engine;
    }
}
