package unnamed;

import android.util.Log;

/**
 * Logs a failure of a camera callback under its tag.
 */
public final class ErrorReporter {
    public static void report(String tag, Throwable error) {
        Log.e(tag, "Failed", error);
    }
}
