package unnamed;

/**
 * Bytes that do not decode as text.
 */
public final class InvalidBytesException extends Exception {
    public InvalidBytesException(String message) {
        super(message);
    }
}
