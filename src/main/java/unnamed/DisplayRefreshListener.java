/*
 * Keeps frame timing in step with the refresh rate of display 0. Each change to that display
 * recomputes the frame interval and forwards the new rate to the refresh-rate target, while added
 * and removed events are ignored.
 */
package unnamed;

import android.hardware.display.DisplayManager;

public final class DisplayRefreshListener implements DisplayManager.DisplayListener {
    public final FrameTiming frameTiming;
    public final DisplayManager displayManager;

    public DisplayRefreshListener(FrameTiming frameTiming, DisplayManager displayManager) {
        this.frameTiming = frameTiming;
        this.displayManager = displayManager;
    }

    @Override
    public final void onDisplayAdded(int displayId) {
    }

    @Override
    public final void onDisplayChanged(int displayId) {
        if (displayId == 0) {
            float refreshRate = this.displayManager.getDisplay(0).getRefreshRate();
            // The interval is in nanoseconds and truncated, so 60 Hz gives 16,666,666 and 120 Hz
            // gives 8,333,333.
            this.frameTiming.frameIntervalNanos = (long) (1.0E9d / ((double) refreshRate));
            this.frameTiming.refreshRateTarget.setRefreshRateFPS(refreshRate);
        }
    }

    @Override
    public final void onDisplayRemoved(int displayId) {
    }
}
