/*
 * Frame listener that is also a camera component and must be closed.
 */
package unnamed;

public interface FrameSource extends FrameListener, CameraComponent, AutoCloseable {
}
