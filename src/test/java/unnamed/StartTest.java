/*
 * Starts the app's MainActivity under Robolectric and drives method channels through its messenger
 * the way the Dart side would, using the DartSide helper over the activity's FlutterJNI. A test
 * handler on "test/echo" covers a successful echo of a map holding a byte array and a long, a
 * structured error, an exception thrown inside the handler, and an unknown method. A call to a
 * channel with no handler is also checked. Finally one of the app's own channels is called as the
 * Flutter UI would call it.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.pm.PackageInfo;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pk.larkana.sessionscourt.smart_attendance.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void callFromDartReachesHandlerOnMainActivityAndReplyComesBack() throws Exception {
        // setup() takes the activity through its lifecycle up to visible, after which its
        // messenger and flutterJNI fields are used directly.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("pk.larkana.sessionscourt.smart_attendance", activity.getPackageName());
        PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        assertEquals(1L, info.getLongVersionCode());

        new MethodChannel(activity.messenger, "test/echo").setMethodCallHandler((call, result) -> {
            switch (call.method) {
                case "echo":
                    result.success(call.arguments);
                    return;
                case "fail":
                    result.error("bad", "went wrong", call.argument("detail"));
                    return;
                case "throw":
                    // Throwing instead of calling result checks how a handler exception reaches
                    // Dart: as a failure with code "error" that carries the exception's message.
                    throw new IllegalStateException("boom");
                default:
                    result.notImplemented();
            }
        });
        // 7L must come back as a Long; if it were narrowed to an Integer, the equality check below
        // would fail.
        Map<String, Object> args = Map.of("bytes", new byte[] {1, 2, 3}, "n", 7L);
        Map<?, ?> echoed = (Map<?, ?>) DartSide.call(activity.flutterJNI, "test/echo", "echo", args);
        assertArrayEquals(new byte[] {1, 2, 3}, (byte[]) echoed.get("bytes"));
        assertEquals(7L, echoed.get("n"));

        DartSide.Failure failure = (DartSide.Failure) DartSide.call(activity.flutterJNI, "test/echo", "fail", Map.of("detail", 5));
        assertEquals("bad", failure.code);
        assertEquals("went wrong", failure.message);
        // The details value 5 was sent as an Integer and is expected back as the same type.
        assertEquals(5, failure.details);

        DartSide.Failure thrown = (DartSide.Failure) DartSide.call(activity.flutterJNI, "test/echo", "throw", null);
        assertEquals("error", thrown.code);
        assertEquals("boom", thrown.message);

        // An unknown method and a channel no one registered both yield the same NOT_IMPLEMENTED
        // marker object.
        assertSame(DartSide.NOT_IMPLEMENTED, DartSide.call(activity.flutterJNI, "test/echo", "other", null));
        assertSame(DartSide.NOT_IMPLEMENTED, DartSide.call(activity.flutterJNI, "test/nobody", "echo", null));

        // A real channel of the app, as the Flutter UI calls it.
        Map<?, ?> snapshot = (Map<?, ?>) DartSide.call(activity.flutterJNI, activity.getPackageName() + "/trusted_time", "snapshot", null);
        System.out.println("trusted_time snapshot: " + snapshot);
        // The snapshot reply from the app's trusted_time channel is expected to be a map with
        // exactly seven entries; the println above only shows those values in the test output.
        assertEquals(7, snapshot.size());
    }
}
