package unnamed;

import java.util.Collection;

/**
 * Sizes of iterables.
 */
public final class CollectionsUtils {
    /** The size of a collection, else the default. */
    public static int collectionSizeOrDefault(Iterable iterable, int defaultSize) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : defaultSize;
    }
}
