package unnamed;

/**
 * A runnable run on a new thread, by mode: 3 runs it as it is.
 */
public final class WrappedRunnable implements Runnable {
    public final int mode;
    public final Runnable runnable;

    public WrappedRunnable(int mode, Runnable runnable) {
        this.mode = mode;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
