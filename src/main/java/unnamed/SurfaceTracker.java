package unnamed;

/**
 * Counts the surfaces in use; once closed and none is left, it is released.
 */
public final class SurfaceTracker {
    public int activeCount;
    public boolean closed;
    public boolean released;

    public void maybeRelease() {
        if (closed && activeCount == 0) {
            released = true;
        }
    }
}
