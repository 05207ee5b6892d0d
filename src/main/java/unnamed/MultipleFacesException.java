package unnamed;

/**
 * A frame that does not hold exactly one face.
 */
public final class MultipleFacesException extends RuntimeException {
    public MultipleFacesException(String message) {
        super(message);
    }
}
