package unnamed;

import android.util.Log;

/**
 * Whether debug logging is on for a tag.
 */
public final class DebugUtils {
    /** Throws IllegalArgumentException with the message unless the condition holds. */
    public static void check(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static boolean isDebugEnabled(String tag) {
        return Log.isLoggable(tag, Log.DEBUG);
    }
}
