/*
 * Exercises the camera code piece by piece. It covers the Pigeon handlers that link Dart messages
 * to recorder and instance-manager APIs, and the maths that turns metering points and encoder
 * profiles into sensor regions and scaled bitrates. It also covers the temporary files used to
 * write captures, the readers of dynamic ranges and encoder profiles, and several small helpers
 * and records. Handler tests send encoded messages through DartSide.send and read back a
 * list-shaped reply.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.display.DisplayManager;
import android.media.EncoderProfiles;
import android.os.Looper;
import android.util.Range;
import android.util.Rational;
import android.util.Size;
import android.view.Surface;

import io.flutter.embedding.engine.FlutterJNI;

import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    /**
     * Prefix of the recorder API's channel names; each method name is appended to it.
     */
    static final String RECORDER = "dev.flutter.pigeon.camera_android_camerax.Recorder.";

    @Test
    public void cameraChannelsReachTheirApiAndClearWithoutOne() throws Exception {
        FlutterJNI jni = new FlutterJNI();
        DartMessenger messenger = new DartMessenger(jni);
        List<String> calls = new ArrayList<>();
        // Overrides only the methods that are sent, each recording its call or returning a fixed
        // value or error so the reply can be checked.
        RecorderApi recorder = new RecorderApi(() -> new FallbackCodec(0)) {
            public Object pigeon_defaultConstructor(Object id, Object ratio, Object bitRate, Object quality) {
                calls.add("new " + id + " " + bitRate);
                return null;
            }

            public Object getAspectRatio(Object instance) {
                return 1L;
            }

            public Object getTargetVideoEncodingBitRate(Object instance) {
                return 8000000L;
            }

            public Object getQualitySelector(Object instance) {
                throw new IllegalStateException("no selector");
            }

            public Object prepareRecording(Object instance, Object path) {
                return "recording at " + path;
            }
        };
        TypefaceCompatBase.setUpRecorderApi(messenger, recorder);
        assertEquals(5, messenger.handlers.size());
        // A successful result comes back wrapped in a one-element list.
        assertEquals(List.of(8000000L), DartSide.send(jni, RECORDER + "getTargetVideoEncodingBitRate", List.of(7L)));
        assertEquals(List.of("recording at /v.mp4"), DartSide.send(jni, RECORDER + "prepareRecording", List.of(7L, "/v.mp4")));
        // Null arguments pass through as null. The constructor sees id 3 and bit rate 500,
        // recorded as new 3 500.
        DartSide.send(jni, RECORDER + "pigeon_defaultConstructor", java.util.Arrays.asList(3L, null, 500, null));
        assertEquals(List.of("new 3 500"), calls);
        // A thrown exception is replied as a list: its class name first, then a text containing
        // its message.
        List<?> error = (List<?>) DartSide.send(jni, RECORDER + "getQualitySelector", List.of(7L));
        assertEquals("IllegalStateException", error.get(0));
        assertTrue(((String) error.get(1)).contains("no selector"));

        // Passing null unregisters the recorder handlers, and a message to one of them then gets a
        // null reply.
        TypefaceCompatBase.setUpRecorderApi(messenger, null);
        assertTrue(messenger.handlers.isEmpty());
        assertNull(DartSide.send(jni, RECORDER + "getAspectRatio", List.of(7L)));

        List<Object> removed = new ArrayList<>();
        TypefaceCompatBase.setUpInstanceManager(messenger, new InstanceManagerApi() {
            public Object removeStrongReference(Object identifier) {
                removed.add(identifier);
                return null;
            }

            public Object clear() {
                removed.clear();
                return null;
            }
        });
        // The identifier reaches removeStrongReference unchanged from the message's argument list.
        DartSide.send(jni, "dev.flutter.pigeon.camera_android_camerax.PigeonInternalInstanceManager.removeStrongReference", List.of(12L));
        assertEquals(List.of(12L), removed);
        // These null set-ups are expected to leave two handlers registered in all.
        TypefaceCompatBase.setUpAspectRatioStrategyApi(messenger, null);
        CommonHelpers.setUpFocusMeteringActionBuilder(messenger, null);
        assertEquals(2, messenger.handlers.size());
    }

    @Test
    public void meteringPointsBecomeClampedSensorRegions() {
        Rect sensor = new Rect(0, 0, 4000, 3000);
        // An identity transform, so points reach sensor coordinates by scaling alone.
        PointTransform identity = (point, rotation) -> new PointF(point.x, point.y);
        // Of four points with a limit of two, the point at x 1.5 is skipped as outside the frame.
        // The centre and corner points remain, and the limit leaves out the last point.
        List<?> regions = CommonHelpers.buildMeteringRectangles(List.of(new PointCoordinate(0.5f, 0.5f, 0.1f),
                new PointCoordinate(1.5f, 0.5f, 0.1f), new PointCoordinate(0f, 0f, 0.1f), new PointCoordinate(0.2f, 0.2f, 0.1f)),
                2, sensor, new Rational(4, 3), 0, identity);
        assertEquals(2, regions.size());
        MeteringRectangle centre = (MeteringRectangle) regions.get(0);
        // Trace: size 0.1 gives a 400 by 300 box on the 4000 by 3000 sensor, centred on 2000,
        // 1500, so x runs 1800 to 2200 and y runs 1350 to 1650. The metering weight is 1000.
        assertEquals(new Rect(1800, 1350, 2200, 1650), centre.getRect());
        assertEquals(1000, centre.getMeteringWeight());
        // The corner point's box, 200 by 150 either side of 0, 0, is clamped at the sensor edge.
        assertEquals(new Rect(0, 0, 200, 150), ((MeteringRectangle) regions.get(1)).getRect());

        // Trace: a 16:9 crop of the sensor is 4000 × 9 / 16 = 2250 high, leaving (3000 − 2250) / 2
        // = 375 above it. A point on the crop's top edge therefore sits at 375, and its box top at
        // 375 − 150.
        MeteringRectangle cropped = (MeteringRectangle) CommonHelpers.buildMeteringRectangles(
                List.of(new PointCoordinate(0.5f, 0f, 0.1f)), 1, sensor, new Rational(16, 9), 0, identity).get(0);
        assertEquals(375 - 150, cropped.getRect().top);
        // An empty point list and a limit of zero both give no regions.
        assertTrue(CommonHelpers.buildMeteringRectangles(List.of(), 3, sensor, new Rational(4, 3), 0, identity).isEmpty());
        assertTrue(CommonHelpers.buildMeteringRectangles(List.of(new PointCoordinate(0.5f, 0.5f, 0.1f)), 0, sensor, new Rational(4, 3), 0, identity).isEmpty());

        CaptureConfig profile = new CaptureConfig(2, "video/avc", 10000000, 30, 1920, 1080, 8, 8, 1, 0);
        // Trace: the bitrate scales with pixel count, 10000000 × (1280 × 720) / (1920 × 1080) =
        // 4444444 after truncation. That value is inside the range, so baseWidth keeps it. scaleX
        // and scaleY take the new size, and depth stays 30.
        CaptureConfig scaled = CommonHelpers.clampToRange(profile, new Size(1280, 720), new Range<>(1000000, 20000000));
        assertEquals(4444444, scaled.baseWidth);
        assertEquals(1280, scaled.scaleX);
        assertEquals(720, scaled.scaleY);
        assertEquals(30, scaled.depth);
        // At 160 by 90 the scaled value is about 69444, below the range, so it is raised to the
        // 1000000 minimum.
        assertEquals(1000000, CommonHelpers.clampToRange(profile, new Size(160, 90), new Range<>(1000000, 20000000)).baseWidth);
    }

    @Test
    public void captureFilesSitBesideTheTargetAndReplaceIt() throws Exception {
        File dir = Files.createTempDirectory("capture").toFile();
        File target = new File(dir, "photo.jpg");
        Files.writeString(target.toPath(), "old");
        OutputFileSettings settings = new OutputFileSettings(target);
        // The temp file is made in the target's own directory, with a CameraX prefix and the
        // target's extension. With no target, its extension is .tmp.
        File temp = TypefaceCompatBase.createOutputTempFile(settings);
        assertEquals(dir, temp.getParentFile());
        assertTrue(temp.getName().startsWith("CameraX") && temp.getName().endsWith(".jpg"));
        Files.writeString(temp.toPath(), "new");
        // Writing puts the temp file's content over the target and deletes the temp file.
        TypefaceCompatBase.writeToFile(temp, settings);
        assertEquals("new", Files.readString(target.toPath()));
        assertFalse(temp.exists());
        assertTrue(TypefaceCompatBase.createOutputTempFile(new OutputFileSettings(null)).getName().endsWith(".tmp"));

        // The target's parent directory doesn't exist, so the overwrite fails with
        // ImageCaptureFailure naming the absolute target path. The temp file is deleted even so.
        File unwritable = new File(new File(dir, "missing-dir"), "x.jpg");
        File orphan = new File(dir, "orphan.tmp");
        Files.writeString(orphan.toPath(), "data");
        ImageCaptureFailure failure = assertThrows(ImageCaptureFailure.class, () -> TypefaceCompatBase.writeToFile(orphan, new OutputFileSettings(unwritable)));
        assertEquals("Failed to overwrite the file: " + unwritable.getAbsolutePath(), failure.getMessage());
        assertFalse(orphan.exists());
    }

    @Test
    public void dynamicRangesAndEncoderProfilesAreRead() throws Exception {
        CameraCharacteristics plain = ShadowCameraCharacteristics.newCameraCharacteristics();
        CameraCharacteristicsWrapper camera = new CameraCharacteristicsWrapper(plain);
        assertSame(NoDynamicRangeSupport.UNSUPPORTED, AppDeviceUtils.toDynamicRangesCompat(camera));
        // The unsupported value offers only the default range, queried with itself, and throws
        // IllegalArgumentException for the 10-bit spec.
        DynamicRangesSupport unsupported = (DynamicRangesSupport) NoDynamicRangeSupport.UNSUPPORTED.value;
        assertEquals(java.util.Set.of(DynamicRangeSpec.DEFAULT_RANGE), unsupported.getSupportedDynamicRangesFor(DynamicRangeSpec.DEFAULT_RANGE));
        assertThrows(IllegalArgumentException.class, () -> unsupported.getSupportedDynamicRangesFor(new DynamicRangeSpec(3, 10)));
        // With no recommended ten-bit profile key set the result is null. Once the key holds 2,
        // the spec (3, 10) is expected.
        assertNull(AppDeviceUtils.getRecommendedTenBitProfile(camera));
        shadowOf(plain).set(CameraCharacteristics.REQUEST_RECOMMENDED_TEN_BIT_DYNAMIC_RANGE_PROFILE, 2L);
        assertEquals(new DynamicRangeSpec(3, 10), AppDeviceUtils.getRecommendedTenBitProfile(camera));

        // The platform encoder profile objects are built through their declared constructors with
        // setAccessible, then converted into plain records.
        Constructor<EncoderProfiles.VideoProfile> video = EncoderProfiles.VideoProfile.class.getDeclaredConstructor(
                int.class, int.class, int.class, int.class, int.class, int.class, int.class, int.class, int.class);
        video.setAccessible(true);
        Constructor<EncoderProfiles.AudioProfile> audio = EncoderProfiles.AudioProfile.class.getDeclaredConstructor(
                int.class, int.class, int.class, int.class, int.class);
        audio.setAccessible(true);
        Constructor<EncoderProfiles> profiles = EncoderProfiles.class.getDeclaredConstructor(
                int.class, int.class, EncoderProfiles.VideoProfile[].class, EncoderProfiles.AudioProfile[].class);
        profiles.setAccessible(true);
        EncoderProfiles platform = profiles.newInstance(30, 2,
                new EncoderProfiles.VideoProfile[] {video.newInstance(2, 1280, 720, 30, 5000000, 8, 0, 0, 8), video.newInstance(5, 640, 480, 30, 2000000, 1, 0, 0, 8)},
                new EncoderProfiles.AudioProfile[] {audio.newInstance(3, 2, 48000, 96000, 2)});
        // Conversion keeps the default duration, both video profiles in order, and the audio
        // sample rate.
        EncoderProfilesData data = AppDeviceUtils.toEncoderProfilesCompat(platform);
        assertEquals(30, data.defaultDurationSeconds());
        assertEquals(2, data.videoProfiles().size());
        assertEquals(1280, ((VideoProfileData) data.videoProfiles().get(0)).width());
        assertEquals(640, ((VideoProfileData) data.videoProfiles().get(1)).width());
        assertEquals(48000, ((AudioProfileData) data.audioProfiles().get(0)).sampleRate());
    }

    @Test
    public void smallCameraPiecesDoTheirOneJob() throws Exception {
        // A tracker already closed with one active surface. Releasing that frame clears the frame
        // callback, drops the count to zero and marks the tracker released.
        SurfaceTracker tracker = new SurfaceTracker();
        tracker.activeCount = 1;
        tracker.closed = true;
        FrameState state = new FrameState();
        state.callback = new Object();
        SurfaceTexture texture = new SurfaceTexture(0);
        new SurfaceFrameReleaser(tracker, state, texture, new Surface(texture)).accept(new SurfaceResult());
        assertNull(state.callback);
        assertEquals(0, tracker.activeCount);
        assertTrue(tracker.released);

        VideoUsageResetter resetter = new VideoUsageResetter();
        resetter.videoUsage.value = 3;
        resetter.reset();
        assertEquals(0, resetter.videoUsage.value);

        FlutterJNI jni = new FlutterJNI();
        // The listener reads the display's rate: 60 Hz gives 1000000000 / 60 = 16666666 ns after
        // truncation. The rate is also passed on to the engine handle.
        FrameTiming timing = new FrameTiming(jni);
        DisplayManager displays = (DisplayManager) RuntimeEnvironment.getApplication().getSystemService(Context.DISPLAY_SERVICE);
        ShadowDisplay.getDefaultDisplay();
        shadowOf(displays.getDisplay(0)).setRefreshRate(60f);
        new DisplayRefreshListener(timing, displays).onDisplayChanged(0);
        assertEquals(16666666L, timing.frameIntervalNanos);
        assertEquals(60f, jni.refreshRateFPS, 0f);

        Thread thread = new NamedThreadFactory("camera-worker").newThread(() -> { });
        assertEquals("camera-worker", thread.getName());
        assertSame(Looper.getMainLooper(), ThreadHelper.createHandler(Looper.getMainLooper()).getLooper());
        boolean[] released = new boolean[1];
        // Completion runs the given runnable at once.
        new ResultCloser().onComplete(() -> released[0] = true);
        assertTrue(released[0]);

        IllegalStateException error = new IllegalStateException("lost camera");
        // Outcome(true, error) logs the error under the onCameraError tag. Outcome(false, null)
        // adds no entry, so the count stays at one.
        new CallbackDispatcher(17).convert(new Outcome(true, error));
        assertEquals(error, ShadowLog.getLogsForTag("SystemServicesManager.onCameraError").get(0).throwable);
        new CallbackDispatcher(17).convert(new Outcome(false, null));
        assertEquals(1, ShadowLog.getLogsForTag("SystemServicesManager.onCameraError").size());

        // Both records compare and hash by all their parts; a different last value or null
        // metadata breaks equality.
        MediaSpec spec = new MediaSpec(new VideoSpec(30, 100), new AudioSpec(48000, 2), 1);
        assertEquals(spec, new MediaSpec(new VideoSpec(30, 100), new AudioSpec(48000, 2), 1));
        assertEquals(spec.hashCode(), new MediaSpec(new VideoSpec(30, 100), new AudioSpec(48000, 2), 1).hashCode());
        assertFalse(spec.equals(new MediaSpec(new VideoSpec(30, 100), new AudioSpec(48000, 2), 2)));
        // The toString formats are fixed, including nested record text and a Status wrapper around
        // the status value.
        assertTrue(spec.toString().startsWith("MediaSpec{videoSpec=VideoSpec[frameRate=30"));
        FrameResult result = new FrameResult(2, new FrameMetadata(7, 9));
        assertEquals(result, new FrameResult(2, new FrameMetadata(7, 9)));
        assertEquals(result.hashCode(), new FrameResult(2, new FrameMetadata(7, 9)).hashCode());
        assertFalse(result.equals(new FrameResult(2, null)));
        assertEquals("Result3A(status=Status(value=2), frameMetadata=null)", new FrameResult(2, null).toString());
    }
}
