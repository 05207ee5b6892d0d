package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * List and set builders.
 */
public final class ListFactory {
    public static List asList(Object[] items) {
        return Arrays.asList(items);
    }
}
