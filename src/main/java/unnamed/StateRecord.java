package unnamed;

/**
 * A recorded state and its value.
 */
public final class StateRecord {
    public final Object value;

    public StateRecord(Object value) {
        this.value = value;
    }
}
