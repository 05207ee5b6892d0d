/*
 * Unchecked exception holding a message and, optionally, a cause, so callers need not declare it.
 */
package unnamed;

public final class PlatformException extends RuntimeException {
    public PlatformException(String message) {
        super(message);
    }
    public PlatformException(String message, Throwable cause) {
        super(message, cause);
    }
}
