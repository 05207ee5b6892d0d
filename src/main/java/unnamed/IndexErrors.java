/*
 * Throws IndexOutOfBoundsException with the message and never returns normally.
 */
package unnamed;

/**
 * Failed index checks.
 */
public final class IndexErrors {
    public static void raise(String message) {
        throw new IndexOutOfBoundsException(message);
    }
}
