package unnamed;

import android.util.Log;

/**
 * Whether debug logging is on for a tag.
 */
public final class DebugUtils {
    public static boolean isDebugEnabled(String tag) {
        return Log.isLoggable(tag, Log.DEBUG);
    }
}
