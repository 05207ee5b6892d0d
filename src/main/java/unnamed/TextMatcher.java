package unnamed;

/**
 * Text comparisons, with or without case.
 */
public final class TextMatcher {
    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }

    /** The whole text equals the pattern. */
    public static boolean textMatches(String text, String pattern, boolean ignoreCase) {
        return ignoreCase ? text.equalsIgnoreCase(pattern) : text.equals(pattern);
    }
}
