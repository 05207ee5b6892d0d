package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collection builders and readers.
 */
public final class CollectionUtils {
    /** A map of the pairs, in their order. */
    public static Map mapOf(Pair... pairs) {
        return linkedMapOf(pairs);
    }

    public static LinkedHashMap linkedMapOf(Pair... pairs) {
        LinkedHashMap map = new LinkedHashMap();
        for (Pair pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
