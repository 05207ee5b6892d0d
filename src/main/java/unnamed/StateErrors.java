/*
 * Throws IllegalStateException for failed checks; failFor appends the subject's text straight
 * after the message.
 */
package unnamed;

/**
 * Failed state checks.
 */
public final class StateErrors {
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void failFor(Object subject, String message) {
        throw new IllegalStateException(message + subject);
    }
}
