package unnamed;

/**
 * The type a dependency asks for.
 */
public record TypeKey(Class<?> type) {
    public static TypeKey of(Class<?> type) {
        return new TypeKey(type);
    }

    @Override
    public String toString() {
        return type.getName();
    }
}
