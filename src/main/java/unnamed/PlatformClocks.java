package unnamed;

import android.os.SystemClock;

import java.time.Clock;

/**
 * The network and GNSS time clocks; each throws DateTimeException while it has no time.
 */
public final class PlatformClocks {
    public static Clock networkTimeClock() {
        return SystemClock.currentNetworkTimeClock();
    }

    public static Clock gnssTimeClock() {
        return SystemClock.currentGnssTimeClock();
    }
}
