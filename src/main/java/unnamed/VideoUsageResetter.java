/*
 * Holds a video usage value that starts at zero. reset puts it back to zero and logs under CXCP
 * when debug logging is on, while configure does nothing.
 */
package unnamed;

import android.util.Log;

public final class VideoUsageResetter implements ResettableComponent {
    public final ConstantValue videoUsage = CollectionUtils.holderOf(0);

    @Override
    public final void configure(ComponentConfig config) {
    }

    @Override
    public final void reset() {
        this.videoUsage.value = 0;
        if (DebugUtils.isDebugEnabled("CXCP")) {
            Log.d("CXCP", "reset: videoUsage = 0");
        }
    }
}
