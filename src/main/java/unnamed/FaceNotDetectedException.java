package unnamed;

/**
 * A frame that does not hold exactly one face.
 */
public final class FaceNotDetectedException extends RuntimeException {
    public FaceNotDetectedException(String message) {
        super(message);
    }
}
