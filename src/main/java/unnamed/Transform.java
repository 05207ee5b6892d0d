package unnamed;

/**
 * A task run on a value, such as the face verifier.
 */
public interface Transform {
    Object convert(Object value);
}
