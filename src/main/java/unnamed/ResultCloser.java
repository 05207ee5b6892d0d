/*
 * A callback that releases each completed result as it arrives.
 */
package unnamed;

public final class ResultCloser implements ResultCallback {
    @Override
    public final void onComplete(CloseableResult result) {
        result.release();
    }
}
