package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * List helpers.
 */
public final class ListUtils {
    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    /** A mutable list of the items. */
    public static ArrayList listOf(Object[] items) {
        return new ArrayList(Arrays.asList(items));
    }
}
