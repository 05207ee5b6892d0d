package unnamed;

import java.util.function.Supplier;

/**
 * Makes a value on first use, by mode: 12 the codec of the MapsApi channels.
 */
public final class ResetTask implements Supplier {
    public final int mode;

    public ResetTask(int mode) {
        this.mode = mode;
    }

    @Override
    public Object get() {
        return new FallbackCodec(0);
    }
}
