/*
 * Wraps one item, null included, in an immutable one-element set.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

/**
 * Set builders.
 */
public final class SetUtils {
    public static Set setOf(Object item) {
        return Collections.singleton(item);
    }
}
