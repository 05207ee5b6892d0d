/*
 * Holds the state of a suspended CoroutineOwner.runSuspending call, with slots for a saved owner,
 * a ResumeState and a boolean. resume stores the result, sets the sign bit of label and calls
 * runSuspending again with false and this object.
 */
package unnamed;

public final class ResumeContinuation extends ContextualJob {
    public int label;
    public Object result;
    public final CoroutineOwner this$0;
    public CoroutineOwner L$0;
    public ResumeState L$1;
    public boolean Z$0;

    public ResumeContinuation(CoroutineOwner owner, Continuation continuation) {
        super(continuation);
        this.this$0 = owner;
    }

    @Override
    public final Object resume(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return CoroutineOwner.runSuspending(this.this$0, false, this);
    }
}
