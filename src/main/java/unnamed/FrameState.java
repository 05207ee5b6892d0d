package unnamed;

import java.util.concurrent.Executor;

/**
 * The frame callback of a surface, guarded by lock.
 */
public final class FrameState {
    public final Object lock = new Object();
    public Object callback;
    public Executor callbackExecutor;
}
