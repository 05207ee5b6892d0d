package unnamed;

/**
 * A failed image capture, with its error code.
 */
public final class ImageCaptureFailure extends Exception {
    public final int imageCaptureError;

    public ImageCaptureFailure(int imageCaptureError, String message, Throwable cause) {
        super(message, cause);
        this.imageCaptureError = imageCaptureError;
    }
}
