package unnamed;

import android.content.Context;
import android.widget.TextView;

/**
 * A text view whose text metrics are read for precomputed text.
 */
public class MetricsTextView extends TextView {
    public MetricsTextView(Context context) {
        super(context);
    }

    /** The distance from the top to the first baseline. */
    public static void dispatchFirstValue(MetricsTextView view, int value) {
        view.setFirstBaselineToTopHeight(value);
    }

    /** The distance from the last baseline to the bottom. */
    public static void dispatchSecondValue(MetricsTextView view, int value) {
        view.setLastBaselineToBottomHeight(value);
    }
}
