package unnamed;

/**
 * A value held for reading and replacing.
 */
public final class ConstantValue {
    public volatile Object value;

    public ConstantValue(Object value) {
        this.value = value;
    }
}
