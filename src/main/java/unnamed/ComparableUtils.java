package unnamed;

/**
 * Helpers over iterables.
 */
public final class ComparableUtils {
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
