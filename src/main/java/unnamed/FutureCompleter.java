package unnamed;

/**
 * Completes its future once; cancellationFuture is cancelled when the future is.
 */
public final class FutureCompleter {
    public CompleterFuture future;
    public SettableResult cancellationFuture;
    public Object tag;

    public boolean set(Object value) {
        return future.complete(value);
    }

    public boolean setException(Throwable error) {
        return future.setException(error);
    }
}
