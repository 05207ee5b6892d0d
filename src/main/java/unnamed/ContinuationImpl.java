/*
 * Holds the saved state of one coroutine call for its owner: resume stores the incoming value,
 * sets the sign bit of flags while keeping the lower bits, and re-enters the owner's
 * resumeOrSuspend with this object.
 */
package unnamed;

import java.io.Serializable;

public final class ContinuationImpl extends ContextualJob {
    public final CoroutineOwner owner;
    public Object result;
    public int label;
    public int flags;
    public Object resumeValue;
    public Object pendingResult;
    public Frame pendingFrame;
    public Serializable pendingState;
    public boolean suspended;

    public ContinuationImpl(final CoroutineOwner owner, final ContextualJob job) {
        super(job);
        this.owner = owner;
    }

    @Override
    public final Object resume(final Object resumeValue) {
        this.resumeValue = resumeValue;
        this.flags |= Integer.MIN_VALUE;
        return CoroutineOwner.resumeOrSuspend(this.owner, false, this);
    }
}
