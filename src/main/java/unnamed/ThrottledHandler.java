/*
 * Throttles render requests on an Android Handler, so a new RenderJob is submitted only while no
 * earlier one is marked busy. A message other than what 1 drops queued what-0 messages; if the
 * handler is idle and a job is pending, it claims that job, fills in the projection, zoom and a
 * Mercator scale, and runs it on the owner's executor. A what-1 message clears busy and posts a
 * new what-0 message if a job is waiting.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public final class ThrottledHandler extends Handler {
    /**
     * 0 casts the owner to DefaultRenderer and every other value casts it to AlternateRenderer, so
     * the owner's type must match.
     */
    public final int mode;
    /**
     * Set when a job is submitted and cleared only by a what-1 message.
     */
    public boolean busy = false;
    public Runnable pending = null;
    public final Renderer owner;

    public ThrottledHandler(Renderer owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (this.mode) {
            case 0:
                if (message.what != 1) {
                    // Dropping queued what-0 messages folds repeated wake-ups into this one pass.
                    removeMessages(0);
                    if (!this.busy && this.pending != null) {
                        MapProjection projection = ((DefaultRenderer) this.owner).map.getProjection();
                        RenderJob task;
                        // Reading pending, clearing it and setting busy under this handler's
                        // monitor make claiming the job one step.
                        synchronized (this) {
                            task = (RenderJob) this.pending;
                            this.pending = null;
                            this.busy = true;
                        }
                        task.callback = new TaskCallback(10, this);
                        task.projection = projection;
                        float zoom = task.mapZoom = ((DefaultRenderer) this.owner).map.getCameraPosition().zoom;
                        // Scale is 256 * 2^min(camera zoom, currentZoom); zoom 3 with currentZoom
                        // 10 gives 256*8 = 2048.
                        task.mercator = new MercatorProjection(Math.pow(2.0d, Math.min(zoom, ((DefaultRenderer) task.owner).currentZoom)) * 256.0d);
                        ((DefaultRenderer) this.owner).executor.execute(task);
                        return;
                    }
                } else {
                    this.busy = false;
                    if (this.pending != null) {
                        sendEmptyMessage(0);
                        return;
                    }
                }
                break;
            default:
                // Same steps as mode 0, using AlternateRenderer and callback code 11.
                if (message.what != 1) {
                    removeMessages(0);
                    if (!this.busy && this.pending != null) {
                        MapProjection projection = ((AlternateRenderer) this.owner).map.getProjection();
                        RenderJob task;
                        synchronized (this) {
                            task = (RenderJob) this.pending;
                            this.pending = null;
                            this.busy = true;
                        }
                        task.callback = new TaskCallback(11, this);
                        task.projection = projection;
                        float zoom = task.mapZoom = ((AlternateRenderer) this.owner).map.getCameraPosition().zoom;
                        task.mercator = new MercatorProjection(Math.pow(2.0d, Math.min(zoom, ((AlternateRenderer) task.owner).currentZoom)) * 256.0d);
                        ((AlternateRenderer) this.owner).executor.execute(task);
                        return;
                    }
                } else {
                    this.busy = false;
                    if (this.pending != null) {
                        sendEmptyMessage(0);
                        return;
                    }
                }
                break;
        }
    }
}
