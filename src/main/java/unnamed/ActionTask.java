package unnamed;

import android.content.Context;

/**
 * Channel tasks by mode: 0 the device security signals, 1 the installed app's report.
 */
public final class ActionTask implements ThrowingSupplier {
    public final Context context;
    public final int mode;

    public ActionTask(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    @Override
    public final Object call() {
        return mode == 0 ? new RootDetector(context).collectSignals() : PlatformUtils.buildAppReport(context);
    }
}
