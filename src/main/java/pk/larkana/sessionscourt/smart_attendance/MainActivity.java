package pk.larkana.sessionscourt.smart_attendance;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterJNI;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.DartMessenger;
import unnamed.ResultSender;

/**
 * The app's one activity: it hosts the Flutter UI and answers it over platform channels.
 */
public class MainActivity extends Activity {
    public static int initState;
    public static int initToken;
    public static int staticState;
    public FlutterJNI flutterJNI;
    public DartMessenger messenger;
    /** Runs channel work off the main thread; replies come back on the main thread. */
    public final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    /** The statement call being saved, shared or printed; null when none is. */
    public ResultSender pendingStatementResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterJNI = new FlutterJNI();
        messenger = new DartMessenger(flutterJNI);
    }
}
