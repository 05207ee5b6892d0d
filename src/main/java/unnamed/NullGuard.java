/*
 * Returns the reference unchanged, or throws NullPointerException with a fixed message when it is
 * null.
 */
package unnamed;

/**
 * Null checks.
 */
public final class NullGuard {
    public static Object checkNotNull(Object reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
