package unnamed;

/**
 * Failed requirements.
 */
public final class ErrorLog {
    /** Throws IllegalArgumentException with the message. */
    public static void record(String message) {
        throw new IllegalArgumentException(message);
    }
}
