package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Handlers on API 28 and later.
 */
public final class HandlerApi28 {
    public static Handler createAsync(Looper looper) {
        return Handler.createAsync(looper);
    }
}
