package unnamed;

/**
 * A provider's configuration: the key of its stored value, and its own value.
 */
public final class ProviderConfig {
    public final Object key;
    public final Object value;

    public ProviderConfig(Object key, Object value) {
        this.key = key;
        this.value = value;
    }
}
