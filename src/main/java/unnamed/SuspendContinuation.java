/*
 * Resumes a suspended call by storing the value, setting the sign bit of suspendState and calling
 * the owner's proceed with this object.
 */
package unnamed;

public final class SuspendContinuation extends ContextualJob {
    public final CoroutineOwner owner;

    public CoroutineOwner delegate;
    public Object result;
    public int suspendState;
    public int label;

    public SuspendContinuation(CoroutineOwner coroutineOwner, ContextualJob contextualJob) {
        super(contextualJob);
        this.owner = coroutineOwner;
    }

    @Override
    public final Object resume(Object obj) {
        this.result = obj;
        // The lower bits stay unchanged.
        this.suspendState |= Integer.MIN_VALUE;
        return this.owner.proceed(this);
    }
}
