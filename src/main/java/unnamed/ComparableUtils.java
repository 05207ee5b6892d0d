package unnamed;

import java.util.List;

/**
 * Helpers over iterables.
 */
public final class ComparableUtils {
    public static Object firstOrNull(List items) {
        return items.isEmpty() ? null : items.get(0);
    }

    public static List toList(Iterable items) {
        List list = new java.util.ArrayList();
        for (Object item : items) {
            list.add(item);
        }
        return list;
    }

    /** The greatest element; NoSuchElementException when empty. */
    public static Comparable maxOfList(List items) {
        Comparable max = (Comparable) items.iterator().next();
        for (Object item : items) {
            if (((Comparable) item).compareTo(max) > 0) {
                max = (Comparable) item;
            }
        }
        return max;
    }

    /**
     * The items' text joined by the separator between prefix and postfix (none when null). The
     * last two arguments are unused.
     */
    public static String joinToString(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix, Object transform, int defaults) {
        StringBuilder builder = new StringBuilder(prefix != null ? prefix : "");
        boolean first = true;
        for (Object item : items) {
            if (!first) {
                builder.append(separator);
            }
            builder.append(item);
            first = false;
        }
        return builder.append(postfix != null ? postfix : "").toString();
    }
}
