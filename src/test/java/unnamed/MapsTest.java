/*
 * Checks the map plugin glue under Robolectric: channel registration and dispatch for the maps
 * API, throttled render jobs, marker animation across the antimeridian, renderer initialization
 * against a set services status, and mapping of API Status values onto completers. Channel tests
 * drive a real DartMessenger over FlutterJNI and send from the Dart side through the DartSide
 * helper. Render tests advance the main looper by hand so each posted message runs at a known
 * point, and the renderer test resets static fields first, since initialization state is kept
 * between calls.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import io.flutter.embedding.engine.FlutterJNI;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MapsTest {
    static final String MAPS = "dev.flutter.pigeon.google_maps_flutter_android.MapsApi.";

    @Test
    public void mapsChannelsReachTheMethodNamedAfterThem() throws Exception {
        FlutterJNI jni = new FlutterJNI();
        DartMessenger messenger = new DartMessenger(jni);
        List<String> calls = new ArrayList<>();
        // A dynamic proxy records each call's name and first argument, throws for setStyle and
        // answers 12.5 for getZoomLevel, so replies can be traced back to the method.
        MapsApi api = (MapsApi) Proxy.newProxyInstance(MapsApi.class.getClassLoader(), new Class[] {MapsApi.class}, (proxy, method, args) -> {
            calls.add(method.getName() + " " + args[0]);
            if (method.getName().equals("setStyle")) {
                throw new IllegalArgumentException("bad style");
            }
            return method.getName().equals("getZoomLevel") ? 12.5 : null;
        });
        // Setup with suffix map1 registers 24 handlers, each named with the API prefix, the method
        // and .map1.
        MapsApiSetup.setUp(messenger, api, "map1");
        assertEquals(24, messenger.handlers.size());
        assertTrue(messenger.handlers.keySet().stream().allMatch(name -> name.startsWith(MAPS) && name.endsWith(".map1")));
        assertEquals(List.of(12.5), DartSide.send(jni, MAPS + "getZoomLevel.map1", List.of()));
        DartSide.send(jni, MAPS + "showInfoWindow.map1", List.of("m7"));
        DartSide.send(jni, MAPS + "takeSnapshot.map1", List.of());
        assertEquals(List.of("getZoomLevel []", "showInfoWindow [m7]", "takeSnapshot []"), calls);
        // A failing method comes back to the Dart side as a list whose first element is the
        // exception's simple class name.
        assertEquals("IllegalArgumentException", ((List<?>) DartSide.send(jni, MAPS + "setStyle.map1", List.of("x"))).get(0));

        // An empty suffix registers names without the trailing dot, and setup with a null API
        // removes the handlers for that suffix, so after both removals none remain.
        MapsApiSetup.setUp(messenger, api, "");
        assertTrue(messenger.handlers.containsKey(MAPS + "waitForMap"));
        MapsApiSetup.setUp(messenger, null, "map1");
        MapsApiSetup.setUp(messenger, null, "");
        assertTrue(messenger.handlers.isEmpty());
    }

    @Test
    public void renderJobsRunOneAtATimeAtTheLowerZoom() {
        // Both renderer kinds, chosen by mode 0 and 1, must obey the same throttling.
        for (int mode : new int[] {0, 1}) {
            List<Runnable> started = new ArrayList<>();
            MapInstance map = new MapInstance(new CameraPosition(new LatLng(0, 0), 3f));
            DefaultRenderer renderer = mode == 0 ? new DefaultRenderer(map, started::add, 5f) : new AlternateRenderer(map, started::add, 5f);
            ThrottledHandler throttle = new ThrottledHandler(renderer, mode);
            RenderJob first = new RenderJob(renderer, List.of(new LatLng(0, 90)));
            throttle.pending = first;
            // Two messages for one pending job start it only once; the job receives the map's
            // projection, zoom 3, the lower of the map's 3 and the renderer's 5, and a world width
            // of 2048.
            throttle.sendEmptyMessage(0);
            throttle.sendEmptyMessage(0);
            ShadowLooper.idleMainLooper();
            assertEquals(List.of(first), started);
            assertSame(map.projection, first.projection);
            assertEquals(3f, first.mapZoom, 0f);
            assertEquals(2048.0, first.mercator.worldWidth, 0.0);

            RenderJob second = new RenderJob(renderer, List.of());
            throttle.pending = second;
            // While the first job is unfinished a new pending job is held back; running the first
            // job lets the next looper pass start the second.
            throttle.sendEmptyMessage(0);
            ShadowLooper.idleMainLooper();
            assertEquals(1, started.size());
            first.run();
            // Longitude 90 lies three quarters of the way across the world, and 0.75 times 2048 is
            // 1536.
            assertEquals(1536f, first.points.get(0).x, 0.01f);
            ShadowLooper.idleMainLooper();
            assertEquals(List.of(first, second), started);
        }
    }

    @Test
    public void markersMoveTheShortWayAndCancelledOnesAreDropped() {
        MarkerRenderer renderer = new MarkerRenderer();
        MapMarker marker = new MapMarker(new LatLng(10, 170));
        MarkerItem item = new MarkerItem(marker, new LatLng(10, 170));
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setInterpolator(null);
        // Going from 170 to -170 takes the 20-degree path across the antimeridian, so quarter
        // steps give 175, -180 and -175 rather than sweeping through 0; back does the same in
        // reverse, and each check reads the shared marker right after its own listener's update.
        MarkerAnimationListener back = new MarkerAnimationListener(renderer, item, new LatLng(10, -170), new LatLng(20, 170));
        MarkerAnimationListener listener = new MarkerAnimationListener(renderer, item, new LatLng(10, 170), new LatLng(20, -170));
        for (int step = 1; step <= 3; step++) {
            animator.setCurrentFraction(0.25f * step);
            back.onAnimationUpdate(animator);
            assertEquals(new double[] {-175, -180, 175}[step - 1], marker.position.longitude, 1e-9);
            listener.onAnimationUpdate(animator);
            assertEquals(new double[] {175, -180, -175}[step - 1], marker.position.longitude, 1e-9);
        }
        // Latitude moves linearly: 10 plus 0.75 times 10 is 17.5.
        assertEquals(17.5, marker.position.latitude, 1e-9);
        listener.onAnimationEnd(animator);
        assertEquals(new LatLng(20, -170), item.position);

        renderer.markerCache.put(marker, item);
        renderer.markerIndex.put(marker, 0);
        MarkerAnimationListener cancelled = new MarkerAnimationListener(renderer, item, new LatLng(20, -170), new LatLng(0, 0));
        cancelled.animationState = new MarkerGroup();
        cancelled.animationState.add(marker);
        // Ending a cancelled animation removes the marker from the renderer's cache and index and
        // from its group, yet still moves the item to the target.
        cancelled.cancelled = true;
        cancelled.onAnimationEnd(animator);
        assertTrue(renderer.markerCache.isEmpty() && renderer.markerIndex.isEmpty() && cancelled.animationState.isEmpty());
        assertEquals(new LatLng(0, 0), item.position);
    }

    @Test
    public void rendererLoadsOnceAndRetriesWhenServicesAreMissing() {
        TypefaceCompatBase.initialized = false;
        TypefaceCompatBase.rendererType = 1;
        ContextSupport.descriptorDelegate = null;
        List<Integer> told = new ArrayList<>();
        // A services status of 2 is returned as is and leaves the renderer uninitialized, so a
        // later call can retry.
        CreatorLoader.servicesStatus = 2;
        assertEquals(2, TypefaceCompatBase.initRenderer(RuntimeEnvironment.getApplication(), 2, told::add));
        assertFalse(TypefaceCompatBase.initialized);
        CreatorLoader.servicesStatus = 0;
        // With status 0 the requested type 2 is adopted and both delegates are created; a repeat
        // request for type 1 returns 0 without reloading, keeping the delegate and type, and the
        // callback has been invoked twice, both times with 2.
        assertEquals(0, TypefaceCompatBase.initRenderer(RuntimeEnvironment.getApplication(), 2, told::add));
        assertEquals(2, TypefaceCompatBase.rendererType);
        DescriptorDelegate delegate = ContextSupport.descriptorDelegate;
        assertTrue(delegate != null && FactoryDelegateHolder.factoryDelegate != null);
        assertEquals(0, TypefaceCompatBase.initRenderer(RuntimeEnvironment.getApplication(), 1, told::add));
        assertSame(delegate, ContextSupport.descriptorDelegate);
        assertEquals(List.of(2, 2), told);

        // After clearing only the initialized flag, a request for type 0 leaves the previous type
        // 1 in place and reuses the existing delegate.
        TypefaceCompatBase.initialized = false;
        TypefaceCompatBase.rendererType = 1;
        assertEquals(0, TypefaceCompatBase.initRenderer(RuntimeEnvironment.getApplication(), 0, told::add));
        assertEquals(1, TypefaceCompatBase.rendererType);
        assertSame(delegate, ContextSupport.descriptorDelegate);
    }

    @Test
    public void resultsCompleteOrFailByTheirStatus() throws Exception {
        // Status 0 completes with the given value, a status carrying a resolution fails with
        // ResolvableStatusException, and the plain failure fails with a StatusError whose message
        // joins code and message with a colon.
        Completer done = new Completer();
        CommonHelpers.resolveResult(new Status(0, null, null), "token", done);
        assertEquals("token", done.get());
        Completer resolvable = new Completer();
        PendingIntent resolution = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        CommonHelpers.resolveResult(new Status(6, "resolve", resolution), "x", resolvable);
        Completer failed = new Completer();
        CommonHelpers.resolveResult(new Status(8, "internal", null), "x", failed);
        assertTrue(causeOf(resolvable) instanceof ResolvableStatusException);
        Throwable error = causeOf(failed);
        assertEquals(StatusError.class, error.getClass());
        assertEquals("8: internal", error.getMessage());
    }

    /**
     * Returns null when the completer succeeded, otherwise the cause that get wrapped in
     * ExecutionException.
     */
    static Throwable causeOf(Completer completer) throws InterruptedException {
        try {
            completer.get();
            return null;
        } catch (ExecutionException e) {
            return e.getCause();
        }
    }
}
