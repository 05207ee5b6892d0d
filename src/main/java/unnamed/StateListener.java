package unnamed;

/**
 * Receives lifecycle events of a {@link Session}.
 */
public interface StateListener {

    /**
     * Each callback receives the session whose state changed.
     */
    void onStarted(Session recording);

    void onStopped(Session recording);

    void onPaused(Session recording);

    void onResumed(Session recording);
}
