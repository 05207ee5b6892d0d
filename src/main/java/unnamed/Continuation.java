package unnamed;

/**
 * Where a suspended computation goes on: its context, and the resume with a result (a value or a
 * failed Outcome).
 */
public interface Continuation {
    CoroutineContext getContext();

    void resumeWith(Object result);
}
