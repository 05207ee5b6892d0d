package unnamed;

/**
 * Receives two values for a target, by mode: 4 the baseline metrics of a text view.
 */
public abstract class IndexedCallback {
    public final int mode;
    public final Object target;

    public IndexedCallback(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    public abstract void onFirstValue(int value);

    public abstract void onSecondValue(int value);
}
