/*
 * Throws NullPointerException on a null reference, with the given message or NullGuard's fixed
 * one, and otherwise returns the reference unchanged.
 */
package unnamed;

/**
 * Null checks.
 */
public final class NullChecks {
    public static void fail(String message) {
        throw new NullPointerException(message);
    }

    public static Object checkNotNull(Object reference, String message) {
        if (reference == null) {
            fail(message);
        }
        return reference;
    }

    public static Object checkNotNull(Object reference) {
        return NullGuard.checkNotNull(reference);
    }
}
