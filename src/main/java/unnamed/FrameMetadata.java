package unnamed;

/**
 * What the camera reported with a frame.
 */
public record FrameMetadata(long frameNumber, long timestampNanos) {
}
