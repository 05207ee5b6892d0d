package unnamed;

import android.os.Handler;

/**
 * Tells a render throttle that its job finished (message 1), by mode: 10 for a DefaultRenderer,
 * 11 for an AlternateRenderer.
 */
public final class TaskCallback implements Runnable {
    public final int mode;
    public final Handler handler;

    public TaskCallback(int mode, Handler handler) {
        this.mode = mode;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.sendEmptyMessage(1);
    }
}
