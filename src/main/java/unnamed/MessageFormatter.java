package unnamed;

/**
 * Messages with a number between two texts.
 */
public final class MessageFormatter {
    public static String format(String before, String after, int value) {
        return before + value + after;
    }
}
