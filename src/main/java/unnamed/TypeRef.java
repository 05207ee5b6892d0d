package unnamed;

/**
 * A requested type.
 */
public record TypeRef(Class type) {
}
