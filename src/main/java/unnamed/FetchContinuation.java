/*
 * Holds the state of a suspended MapProjection.fetch call. resume stores the incoming result, sets
 * the sign bit of label and calls fetch again with this object, so fetch can continue from the
 * saved step.
 */
package unnamed;

public final class FetchContinuation extends ContextualJob {
    public int label;
    public Object result;
    public final MapProjection this$0;
    public FetchState L$0;

    public FetchContinuation(MapProjection owner, Continuation continuation) {
        super(continuation);
        this.this$0 = owner;
    }

    @Override
    public final Object resume(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetch(null, this);
    }
}
