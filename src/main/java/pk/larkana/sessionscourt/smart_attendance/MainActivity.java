package pk.larkana.sessionscourt.smart_attendance;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterJNI;
import unnamed.DartMessenger;

/**
 * The app's one activity: it hosts the Flutter UI and answers it over platform channels.
 */
public class MainActivity extends Activity {
    public static int initState;
    public static int initToken;
    public static int staticState;
    public FlutterJNI flutterJNI;
    public DartMessenger messenger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterJNI = new FlutterJNI();
        messenger = new DartMessenger(flutterJNI);
    }
}
