package unnamed;

/**
 * Appending elements to text.
 */
public final class TypeIntrinsics {
    /** Appends the element through transform, when given, else its text. */
    public static void appendElement(StringBuilder builder, Object element, Transform transform) {
        if (transform != null) {
            builder.append((CharSequence) transform.convert(element));
        } else {
            builder.append(String.valueOf(element));
        }
    }
}
