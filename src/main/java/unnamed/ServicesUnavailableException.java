package unnamed;

/**
 * Google Play services are missing or unusable; errorCode says why.
 */
public final class ServicesUnavailableException extends Exception {
    public final int errorCode;

    public ServicesUnavailableException(int errorCode) {
        super("Google Play services unavailable: " + errorCode);
        this.errorCode = errorCode;
    }
}
