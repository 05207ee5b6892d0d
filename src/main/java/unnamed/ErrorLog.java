package unnamed;

/**
 * Failed requirements.
 */
public final class ErrorLog {
    public static android.content.pm.SigningInfo getSigningInfo(android.content.pm.PackageInfo packageInfo) {
        return packageInfo.signingInfo;
    }

    /** Logs an error that the caller goes on from. */
    public static void report(String message) {
        android.util.Log.e("ErrorLog", message);
    }

    /** Throws IllegalArgumentException with the message. */
    public static void record(String message) {
        throw new IllegalArgumentException(message);
    }
}
