/*
 * Wraps a class in a new TypeRef record on each call.
 */
package unnamed;

/**
 * Makes type references.
 */
public final class TypeRefs {
    public static TypeRef of(Class type) {
        return new TypeRef(type);
    }
}
