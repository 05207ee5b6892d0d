package unnamed;

/**
 * Text helpers.
 */
public final class StringUtils {
    /** The text without leading and trailing white space. */
    public static CharSequence trim(CharSequence text) {
        return text.toString().strip();
    }

    public static boolean contains(CharSequence text, CharSequence part, boolean ignoreCase) {
        return ignoreCase ? text.toString().toLowerCase(java.util.Locale.ROOT).contains(part.toString().toLowerCase(java.util.Locale.ROOT))
                : text.toString().contains(part);
    }

    /** The parts between the delimiters, empty ones kept. */
    public static java.util.List split(CharSequence text, char[] delimiters) {
        java.util.List parts = new java.util.ArrayList();
        int start = 0;
        String string = text.toString();
        String delimiterSet = new String(delimiters);
        for (int i = 0; i < string.length(); i++) {
            if (delimiterSet.indexOf(string.charAt(i)) >= 0) {
                parts.add(string.substring(start, i));
                start = i + 1;
            }
        }
        parts.add(string.substring(start));
        return parts;
    }

    public static boolean isBlank(CharSequence text) {
        return text.toString().isBlank();
    }

    /** The text after the first delimiter, or all of it when there is none. */
    public static String substringAfter(String text, char delimiter) {
        int index = text.indexOf(delimiter);
        return index < 0 ? text : text.substring(index + 1);
    }

    /** At most the first count characters. */
    public static String truncate(String text, int count) {
        return text.length() <= count ? text : text.substring(0, count);
    }
}
