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
}
