package unnamed;

/**
 * Failed checks on values.
 */
public final class Checks {
    public static void failWith(Object value, String message) {
        throw new IllegalArgumentException(message + value);
    }
}
