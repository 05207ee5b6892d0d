package unnamed;

import android.content.Context;
import android.os.Binder;

/**
 * A context passed to the remote renderer as a binder.
 */
public final class ContextHandle extends Binder {
    public final Context context;

    public ContextHandle(Context context) {
        this.context = context;
    }
}
