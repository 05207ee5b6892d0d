package unnamed;

/**
 * Negative sizes.
 */
public final class SizeErrors {
    /** Throws IllegalArgumentException with the prefix and the size. */
    public static void reportSize(int length, int size, String prefix) {
        throw new IllegalArgumentException(prefix + size);
    }
}
