/*
 * Callbacks for start, stop, pause, resume, each frame and errors, each given a FrameListener.
 */
package unnamed;

public interface FrameObserver extends EventObserver {

    void onStart(FrameListener listener);

    void onStop(FrameListener stats);

    void onPause(FrameListener stats);

    void onResume(FrameListener stats);

    void onFrame(FrameListener stats);

    void onError(FrameListener stats);
}
