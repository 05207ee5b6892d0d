package unnamed;

import android.util.Log;

/**
 * Reports a problem that the caller recovers from.
 */
public final class Diagnostics {
    public static final String TAG = "Diagnostics";

    public static void log(String message) {
        Log.e(TAG, message);
    }
}
