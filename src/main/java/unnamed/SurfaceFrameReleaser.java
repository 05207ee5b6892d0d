/*
 * Tears down one surface when a frame result arrives. It clears the frame state's callback and
 * executor under that state's lock, detaches and releases the SurfaceTexture, releases the
 * Surface, then decrements the owner's active count and calls maybeRelease.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public final class SurfaceFrameReleaser implements FrameConsumer {
    public final Surface surface;
    public final SurfaceTexture texture;
    public final FrameState frameState;
    public final SurfaceTracker owner;

    public SurfaceFrameReleaser(SurfaceTracker owner, FrameState frameState, SurfaceTexture texture, Surface surface) {
        this.owner = owner;
        this.frameState = frameState;
        this.texture = texture;
        this.surface = surface;
    }

    @Override
    public final void accept(Object frame) {
        SurfaceTracker owner = this.owner;
        FrameState frameState = this.frameState;
        SurfaceTexture texture = this.texture;
        Surface surface = this.surface;
        SurfaceResult frameData = (SurfaceResult) frame;
        // Both fields are cleared inside one lock, so they change together.
        synchronized (frameState.lock) {
            frameState.callback = null;
            frameState.callbackExecutor = null;
        }
        // The listener is removed before release, so no frame callback reaches a released texture.
        texture.setOnFrameAvailableListener(null);
        texture.release();
        surface.release();
        // The decrement comes first, so maybeRelease sees a count that no longer includes this
        // surface.
        owner.activeCount--;
        owner.maybeRelease();
    }
}
