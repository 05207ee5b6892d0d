package unnamed;

/**
 * Owner of suspended functions whose saved states are ContinuationImpl, ResumeContinuation and
 * SuspendContinuation. Each function starts at label 0, or, re-entered from its state with the
 * sign bit set, clears the bit and continues from the saved label; it finishes with the result it
 * was resumed with (null on a fresh start).
 */
public class CoroutineOwner {
    public static Object runSuspending(CoroutineOwner owner, boolean flag, Continuation continuation) {
        if (continuation instanceof ResumeContinuation && (((ResumeContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            ResumeContinuation state = (ResumeContinuation) continuation;
            state.label -= Integer.MIN_VALUE;
            return state.result;
        }
        new ResumeContinuation(owner, continuation);
        return null;
    }

    public static Object resumeOrSuspend(CoroutineOwner owner, boolean flag, Continuation continuation) {
        if (continuation instanceof ContinuationImpl && (((ContinuationImpl) continuation).flags & Integer.MIN_VALUE) != 0) {
            ContinuationImpl state = (ContinuationImpl) continuation;
            state.flags -= Integer.MIN_VALUE;
            return state.resumeValue;
        }
        new ContinuationImpl(owner, (ContextualJob) continuation);
        return null;
    }

    public Object proceed(Continuation continuation) {
        if (continuation instanceof SuspendContinuation && (((SuspendContinuation) continuation).suspendState & Integer.MIN_VALUE) != 0) {
            SuspendContinuation state = (SuspendContinuation) continuation;
            state.suspendState -= Integer.MIN_VALUE;
            return state.result;
        }
        new SuspendContinuation(this, (ContextualJob) continuation);
        return null;
    }
}
