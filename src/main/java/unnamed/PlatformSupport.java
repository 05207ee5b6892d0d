package unnamed;

/**
 * Results and platform checks.
 */
public final class PlatformSupport {
    /** True from API 24 (Android 7.0) on. */
    public static boolean isModernPlatform() {
        return android.os.Build.VERSION.SDK_INT >= 24;
    }

    public static Outcome failureOf(Throwable error) {
        return new Outcome(true, error);
    }
}
