/*
 * Callback with index 4 that passes each first and second value, together with its
 * MetricsTextView, to that view's static dispatch methods.
 */
package unnamed;

public class MetricsCallback extends IndexedCallback {

    public final MetricsTextView holder;

    public MetricsCallback(final MetricsTextView holder) {
        super(4, holder);
        this.holder = holder;
    }

    @Override
    public final void onFirstValue(int i) {
        MetricsTextView.dispatchFirstValue(this.holder, i);
    }

    @Override
    public final void onSecondValue(int i) {
        MetricsTextView.dispatchSecondValue(this.holder, i);
    }

}
