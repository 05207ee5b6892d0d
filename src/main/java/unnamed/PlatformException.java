package unnamed;

/**
 * Unchecked, so callers need not declare it. The second constructor keeps the cause.
 */
public final class PlatformException extends RuntimeException {
    public PlatformException(String str) {
        super(str);
    }
    public PlatformException(String str, Throwable th) {
        super(str, th);
    }
}
