package unnamed;

/**
 * A value kept in a provider store.
 */
public final class StoredValue {
    public final Object value;

    public StoredValue(Object value) {
        this.value = value;
    }
}
