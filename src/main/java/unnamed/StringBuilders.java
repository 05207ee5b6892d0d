/*
 * Joins strings and ints into builders or strings for messages.
 */
package unnamed;

/**
 * Building messages.
 */
public final class StringBuilders {
    public static StringBuilder builderOf(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    public static String concat(String text, int value) {
        // Uses the int's decimal text, so ("n=", -3) gives "n=-3".
        return text + value;
    }

    /** before, the value, then after. */
    public static StringBuilder concatRange(String before, String after, int value) {
        // Example: ("a=", ";", 5) gives "a=5;".
        return new StringBuilder(before).append(value).append(after);
    }
}
