package unnamed;

/**
 * Takes a frame's result.
 */
public interface FrameConsumer {
    void accept(Object frame);
}
