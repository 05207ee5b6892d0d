/*
 * Logs warnings through android.util.Log under one fixed app tag.
 */
package unnamed;

import android.util.Log;

/**
 * The app's log.
 */
public final class Logger {
    public static final String TAG = "SmartAttendance";

    public static void warn(String message) {
        Log.w(TAG, message);
    }
}
