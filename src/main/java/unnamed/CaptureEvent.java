package unnamed;

/**
 * An event of a capture request.
 */
public final class CaptureEvent {
}
