package unnamed;

/**
 * Failed argument checks.
 */
public final class AssertionHelper {
    public static void fail() {
        throw new IllegalArgumentException();
    }
}
