/*
 * setOf keeps the first occurrence order and drops duplicates; asList is fixed-size and backed by
 * the array.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * List and set builders.
 */
public final class ListFactory {
    public static java.util.Set setOf(Object[] items) {
        return new java.util.LinkedHashSet(Arrays.asList(items));
    }

    public static List asList(Object[] items) {
        return Arrays.asList(items);
    }
}
