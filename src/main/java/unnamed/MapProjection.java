package unnamed;

/**
 * The map's projection, and fetch, the suspended function whose saved state is
 * FetchContinuation: it starts at label 0, or, re-entered with the sign bit set, clears it and
 * continues from the saved label, finishing with the result it was resumed with.
 */
public class MapProjection {
    public Object fetch(Object request, Continuation continuation) {
        if (continuation instanceof FetchContinuation && (((FetchContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            FetchContinuation state = (FetchContinuation) continuation;
            state.label -= Integer.MIN_VALUE;
            return state.result;
        }
        new FetchContinuation(this, continuation);
        return null;
    }
}
