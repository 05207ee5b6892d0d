package pk.larkana.sessionscourt.smart_attendance;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterJNI;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.DartMessenger;
import unnamed.FaceVerifier;
import unnamed.MethodCallDispatcher;
import unnamed.MethodChannel;
import unnamed.MethodResult;
import unnamed.SpeechState;
import unnamed.ThrowingSupplier;
import unnamed.TokenFetcher;

/**
 * The app's one activity: it hosts the Flutter UI and answers it over platform channels, one per
 * MethodCallDispatcher kind.
 */
public class MainActivity extends Activity {
    /** The channel of each dispatcher kind, in kind order, after the package name and a slash. */
    public static final String[] CHANNEL_GROUPS = {"token", "app_update", "external_links", "device_security", "screen_lock",
            "camera_analysis", "trusted_time", "face_vault", "event_signing", "statements", "pdf_rendering", "speech"};

    public FlutterJNI flutterJNI;
    public DartMessenger messenger;
    /** Runs channel work off the main thread; replies come back on the main thread. */
    public final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    /** Runs face model loading and frame analysis, one at a time and in order. */
    public final ExecutorService analysisExecutor = Executors.newSingleThreadExecutor();
    /** The statement call being saved, shared or printed; null when none is. */
    public MethodResult pendingStatementResult;
    /** The screen-lock confirmation waiting for its screen (request 4102); null when none is. */
    public MethodResult pendingCredentialResult;
    public TokenFetcher tokenFetcher;
    public SpeechState speechState;
    private FaceVerifier faceVerifier;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterJNI = new FlutterJNI();
        messenger = new DartMessenger(flutterJNI);
        for (int kind = 0; kind < CHANNEL_GROUPS.length; kind++) {
            new MethodChannel(messenger, getPackageName() + "/" + CHANNEL_GROUPS[kind]).setMethodCallHandler(new MethodCallDispatcher(this, kind));
        }
    }

    /** The face verifier, made on first use. */
    public synchronized FaceVerifier faceVerifier() {
        if (faceVerifier == null) {
            faceVerifier = new FaceVerifier(getApplicationContext());
        }
        return faceVerifier;
    }

    /** Runs the task off the main thread and replies with its value, or with the code, its message and its type. */
    public void runTask(MethodResult result, String errorCode, ThrowingSupplier task) {
        backgroundExecutor.execute(() -> {
            try {
                Object value = task.call();
                runOnUiThread(() -> result.success(value));
            } catch (Throwable e) {
                runOnUiThread(() -> result.error(errorCode, e.getMessage(), e.getClass().getSimpleName()));
            }
        });
    }

    /** Opens the screen the intent names and replies true, or false when no app can open it. */
    public static void launchIntent(MainActivity activity, MethodResult sender, Intent intent) {
        try {
            activity.startActivity(intent);
            sender.success(Boolean.TRUE);
        } catch (ActivityNotFoundException e) {
            sender.success(Boolean.FALSE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4102 && pendingCredentialResult != null) {
            MethodResult pending = pendingCredentialResult;
            pendingCredentialResult = null;
            pending.success(resultCode == RESULT_OK);
        }
    }
}
