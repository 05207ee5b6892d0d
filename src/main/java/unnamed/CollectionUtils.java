package unnamed;

import android.util.Pair;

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

    /** The file's text as UTF-8. */
    public static String readText(java.io.File file) throws java.io.IOException {
        return new String(java.nio.file.Files.readAllBytes(file.toPath()), java.nio.charset.StandardCharsets.UTF_8);
    }

    /** The file's lines, without their line ends. */
    public static java.util.List readLines(java.io.File file) throws java.io.IOException {
        return java.nio.file.Files.readAllLines(file.toPath(), java.nio.charset.StandardCharsets.UTF_8);
    }

    /** The capacity of a hash map that holds count entries without growing. */
    public static int mapCapacity(int count) {
        return count < 3 ? count + 1 : (int) (count / 0.75f + 1.0f);
    }

    public static ConstantValue holderOf(Object value) {
        return new ConstantValue(value);
    }

    public static LinkedHashMap linkedMapOf(Pair... pairs) {
        LinkedHashMap map = new LinkedHashMap();
        for (Pair pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
