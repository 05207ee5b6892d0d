package unnamed;

/**
 * The type of the values stored under a metadata key.
 */
public final class KeyType {
    public final Class valueClass;

    public KeyType(Class valueClass) {
        this.valueClass = valueClass;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof KeyType && valueClass.equals(((KeyType) other).valueClass);
    }

    @Override
    public int hashCode() {
        return valueClass.hashCode();
    }
}
