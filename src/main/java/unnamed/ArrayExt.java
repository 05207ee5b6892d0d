package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * Helpers over arrays.
 */
public final class ArrayExt {
    public static List toList(Object[] items) {
        return Arrays.asList(items.clone());
    }

    /** Each byte through transform, joined by the separator; the last argument is unused. */
    public static String joinToString(byte[] bytes, CharSequence separator, Transform transform, int defaults) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                builder.append(separator);
            }
            TypeIntrinsics.appendElement(builder, bytes[i], transform);
        }
        return builder.toString();
    }
}
