/*
 * Robolectric tests of FaceVerifier, driven through Nv21ToBitmapConverter with synthetic frames
 * from Frames. They cover the result map for a single face and template matching, the rejection of
 * frames with no face, several faces or bad dimensions, one-time model loading, and the template,
 * NV21 and quality helpers. check builds a converter for a raw frame and returns the map produced
 * by the shared verifier. The template from one check can be passed to a later check to get
 * similarity and matched.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Pair;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Scalar;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaceVerifierTest {
    final Context context = RuntimeEnvironment.getApplication();
    final FaceVerifier verifier = new FaceVerifier(context);

    /**
     * rotation is in degrees. With a null template there is nothing to match against, so no
     * matched key is returned.
     */
    Map<?, ?> check(byte[] frame, int width, int height, int rotation, String template) {
        return (Map<?, ?>) new Nv21ToBitmapConverter(frame, width, height, rotation, template).convert(verifier);
    }

    @Test
    public void oneFaceIsCheckedAndMatchedAgainstAnEarlierTemplate() {
        // One oval centred at (80, 60) with radii 30 by 40, and an eye bar, in a 160 by 120 frame.
        byte[] face = Frames.nv21(160, 120, Frames.face(80, 60, 30, 40, true));
        Map<?, ?> first = check(face, 160, 120, 0, null);
        assertEquals(1, first.get("faceCount"));
        assertTrue((Double) first.get("faceScore") >= 0.9);
        assertTrue((Boolean) first.get("padPassed"));
        assertEquals(128, first.get("templateDimension"));
        assertEquals(160, first.get("frameWidth"));
        assertEquals(4, ((List<?>) first.get("faceBox")).size());
        assertEquals(10, ((List<?>) first.get("landmarks")).size());
        // The box's first value is expected near 50, the centre x of 80 minus the x radius of 30.
        assertEquals(50.0, (Double) ((List<?>) first.get("faceBox")).get(0), 1.0);
        assertTrue((Double) first.get("sharpness") > 0);
        // No template was given, so there is no match result.
        assertFalse(first.containsKey("matched"));
        String template = (String) first.get("template");

        // The same face moved 10 pixels left and 4 down is still expected to match.
        byte[] sameFaceMoved = Frames.nv21(160, 120, Frames.face(70, 64, 30, 40, true));
        Map<?, ?> again = check(sameFaceMoved, 160, 120, 0, template);
        assertTrue((Double) again.get("similarity") > 0.9);
        assertEquals(true, again.get("matched"));

        // The same oval with a nose bar instead of an eye bar must not match.
        byte[] otherFace = Frames.nv21(160, 120, Frames.face(80, 60, 30, 40, false));
        assertEquals(false, check(otherFace, 160, 120, 0, template).get("matched"));

        // A 90-degree rotation swaps the reported frame width and height.
        Map<?, ?> turned = check(face, 160, 120, 90, null);
        assertEquals(120, turned.get("frameWidth"));
        assertEquals(160, turned.get("frameHeight"));
    }

    @Test
    public void framesWithoutExactlyOneFaceOrOfBadShapeAreRefused() {
        // An empty dark frame has no face.
        assertThrows(FaceNotDetectedException.class, () -> check(Frames.nv21(160, 120), 160, 120, 0, null));
        MultipleFacesException two = assertThrows(MultipleFacesException.class, () -> check(
                Frames.nv21(160, 120, Frames.face(40, 60, 25, 35, true), Frames.face(120, 60, 25, 35, true)), 160, 120, 0, null));
        // The message gives the face count and each confidence to three decimals.
        assertTrue(two.getMessage(), two.getMessage().matches("Multiple faces detected by YuNet \\(2; confidences 0\\.\\d{3}, 0\\.\\d{3}\\)\\."));
        assertEquals("NV21 frame dimensions must be positive and even.",
                assertThrows(IllegalArgumentException.class, () -> check(new byte[161 * 120 * 3 / 2], 161, 120, 0, null)).getMessage());
        // A 162-wide frame is drawn into a 161-wide bitmap. Multiplying by 0x10101 copies each
        // luma byte into red, green and blue.
        byte[] luma = Frames.nv21(162, 120, Frames.face(80, 60, 30, 40, true));
        Bitmap odd = Bitmap.createBitmap(161, 120, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 161; x++) {
                odd.setPixel(x, y, 0xff000000 | (luma[y * 162 + x] & 0xff) * 0x10101);
            }
        }
        // Models are loaded first so that verifyFace reaches its own dimension check.
        verifier.ensureModelsLoaded();
        assertEquals("Camera frame dimensions must be even.",
                assertThrows(IllegalArgumentException.class, () -> verifier.verifyFace(odd, null)).getMessage());
        assertEquals("NV21 frame length does not match its dimensions.",
                assertThrows(IllegalArgumentException.class, () -> check(new byte[10], 160, 120, 0, null)).getMessage());
        assertEquals("Frame rotation must be 0, 90, 180 or 270 degrees.",
                assertThrows(IllegalArgumentException.class, () -> check(Frames.nv21(160, 120), 160, 120, 45, null)).getMessage());
    }

    @Test
    public void modelsAreCopiedAndLoadedOnce() {
        Map<?, ?> settings = verifier.ensureModelsLoaded();
        assertEquals(true, settings.get("ready"));
        assertEquals(0.363, settings.get("matchThreshold"));
        // Both model files are expected to be copied under free-biometrics in the app's files
        // directory.
        assertTrue(new File(context.getFilesDir(), "free-biometrics/face_detection_yunet_2026may.onnx").isFile());
        assertTrue(new File(context.getFilesDir(), "free-biometrics/face_recognition_sface_2021dec.onnx").isFile());
        Object detector = verifier.detector;
        Object liveness = verifier.liveness;
        // A second load keeps the same detector and liveness objects.
        verifier.ensureModelsLoaded();
        assertSame(detector, verifier.detector);
        assertSame(liveness, verifier.liveness);
    }

    @Test
    public void templatesNv21AndQualityHelpers() {
        verifier.ensureModelsLoaded();
        // The test expects these four bytes to read back as the single value 1.0.
        Mat decoded = FaceVerifier.decodeTemplate(android.util.Base64.encodeToString(new byte[] {0, 0, (byte) 0x80, 0x3f}, 0));
        assertEquals(1.0, decoded.get(0, 0)[0], 0);
        assertNull(FaceVerifier.decodeTemplate("AAAA"));

        Bitmap white = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        white.eraseColor(0xffffffff);
        // A 4 by 2 image gives 8 luma bytes plus 4 interleaved chroma bytes, 12 in all.
        byte[] nv21 = FaceVerifier.toNv21(white);
        assertEquals(12, nv21.length);
        // White is expected to map to luma 235, and the first chroma byte (index 8) to the neutral
        // 128.
        assertEquals(235, nv21[0] & 0xff);
        assertEquals(128, nv21[8] & 0xff);
        // An odd width cannot be converted, so null is returned.
        assertNull(FaceVerifier.toNv21(Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888)));

        Mat flat = new Mat(20, 20, CvType.CV_8UC3, new Scalar(90, 90, 90));
        Pair quality = FaceVerifier.computeQuality(flat);
        // A flat grey image gives 0 for the first value, since it has no variation, and its grey
        // level of 90 for the second.
        assertEquals(0.0, (Double) quality.first, 0);
        assertEquals(90.0, (Double) quality.second, 0.001);
        assertNotNull(quality);
    }
}
