package unnamed;

import pk.larkana.sessionscourt.smart_attendance.MainActivity;

/**
 * Runs a face task on the activity's face verifier, by mode: 18 replies with its result, or with
 * face_analysis_failed, the failure's message and its type.
 */
public final class MainTask implements Runnable {
    public final MainActivity activity;
    public final Transform task;
    public final MethodResult sender;
    public final int mode;

    public MainTask(MainActivity activity, Transform task, MethodResult sender, int mode) {
        this.activity = activity;
        this.task = task;
        this.sender = sender;
        this.mode = mode;
    }

    @Override
    public final void run() {
        try {
            Object result = task.convert(activity.faceVerifier());
            activity.runOnUiThread(() -> sender.success(result));
        } catch (Exception e) {
            activity.runOnUiThread(() -> sender.error("face_analysis_failed", e.getMessage(), e.getClass().getSimpleName()));
        }
    }
}
