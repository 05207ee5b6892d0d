package unnamed;

import io.flutter.embedding.engine.FlutterJNI;

/**
 * The display's frame interval, and the engine told its refresh rate.
 */
public final class FrameTiming {
    public long frameIntervalNanos;
    public final FlutterJNI refreshRateTarget;

    public FrameTiming(FlutterJNI refreshRateTarget) {
        this.refreshRateTarget = refreshRateTarget;
    }
}
