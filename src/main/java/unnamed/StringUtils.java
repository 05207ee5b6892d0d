package unnamed;

/**
 * Text helpers.
 */
public final class StringUtils {
    /** At most the first count characters. */
    public static String truncate(String text, int count) {
        return text.length() <= count ? text : text.substring(0, count);
    }
}
