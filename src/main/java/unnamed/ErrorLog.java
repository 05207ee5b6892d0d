package unnamed;

/**
 * Failed requirements.
 */
public final class ErrorLog {
    public static android.content.pm.SigningInfo getSigningInfo(android.content.pm.PackageInfo packageInfo) {
        return packageInfo.signingInfo;
    }

    /** Throws IllegalArgumentException with the message. */
    public static void record(String message) {
        throw new IllegalArgumentException(message);
    }
}
