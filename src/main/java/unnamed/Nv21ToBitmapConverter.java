/*
 * Turns one NV21 frame into an RGBA Bitmap rotated by the given angle, then passes it with a key
 * to a FaceVerifier and returns the verifier's result. convert runs entirely under the verifier's
 * lock. It loads models, checks dimensions, data length and rotation, converts NV21 to BGR with
 * OpenCV, rotates, converts to RGBA and copies the result into the Bitmap. All four intermediate
 * Mats are released in a finally block.
 */
package unnamed;

import android.graphics.Bitmap;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

public final class Nv21ToBitmapConverter implements Transform {
    public final byte[] nv21;
    public final Integer width;
    public final Integer height;
    public final Integer rotation;
    public final String key;

    public Nv21ToBitmapConverter(byte[] nv21, Integer width, Integer height, Integer rotation, String key) {
        this.nv21 = nv21;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.key = key;
    }

    @Override
    public final Object convert(Object faceVerifier) {
        byte[] nv21 = this.nv21;
        Integer width = this.width;
        Integer height = this.height;
        Integer rotation = this.rotation;
        String key = this.key;
        FaceVerifier verifier = (FaceVerifier) faceVerifier;
        // getClass() throws NullPointerException on a null verifier before any lock is taken.
        verifier.getClass();
        int frameWidth = width.intValue();
        int frameHeight = height.intValue();
        int frameRotation = rotation.intValue();
        // Holding the verifier's monitor keeps model loading and verification from overlapping
        // with other convert calls on the same verifier.
        synchronized (verifier) {
            verifier.ensureModelsLoaded();
            // NV21 stores chroma at half resolution in both directions, so both sides must be
            // positive and even.
            if (frameWidth <= 0 || frameHeight <= 0 || frameWidth % 2 != 0 || frameHeight % 2 != 0) {
                throw new IllegalArgumentException("NV21 frame dimensions must be positive and even.");
            }
            // A 640x480 frame needs 640*480*3/2 = 460800 bytes: 307200 of luma plus half that
            // again of interleaved chroma.
            if (nv21.length != (frameWidth * frameHeight * 3) / 2) {
                throw new IllegalArgumentException("NV21 frame length does not match its dimensions.");
            }
            // contains compares with Integer.equals, so the boxed rotation must be exactly 0, 90,
            // 180 or 270; a value such as 45 is rejected.
            if (!ListFactory.asList(new Integer[]{0, 90, 180, 270}).contains(rotation)) {
                throw new IllegalArgumentException("Frame rotation must be 0, 90, 180 or 270 degrees.");
            }
            // A single-channel Mat with height*3/2 rows holds the luma plane above the chroma
            // plane, for example 720 rows by 640 columns for 640x480.
            Mat nv21Mat = new Mat((frameHeight * 3) / 2, frameWidth, CvType.CV_8UC1);
            Mat bgrMat = new Mat();
            Mat rotatedMat = new Mat();
            Mat rgbaMat = new Mat();
            try {
                nv21Mat.put(0, 0, nv21);
                Imgproc.cvtColor(nv21Mat, bgrMat, Imgproc.COLOR_YUV2BGR_NV21);
                // 90 rotates clockwise, 180 turns half-way, 270 rotates counterclockwise, and 0
                // copies unchanged; the check above leaves no other value.
                if (frameRotation != 90) {
                    if (frameRotation != 180) {
                        if (frameRotation != 270) {
                            bgrMat.copyTo(rotatedMat);
                        } else {
                            Core.rotate(bgrMat, rotatedMat, Core.ROTATE_90_COUNTERCLOCKWISE);
                        }
                    } else {
                        Core.rotate(bgrMat, rotatedMat, Core.ROTATE_180);
                    }
                } else {
                    Core.rotate(bgrMat, rotatedMat, Core.ROTATE_90_CLOCKWISE);
                }
                Imgproc.cvtColor(rotatedMat, rgbaMat, Imgproc.COLOR_BGR2RGBA);
                // Size is taken from the rotated Mat, so a 640x480 frame at 90 or 270 gives a
                // Bitmap 480 wide and 640 tall.
                Bitmap frame = Bitmap.createBitmap(rgbaMat.cols(), rgbaMat.rows(), Bitmap.Config.ARGB_8888);
                Utils.matToBitmap(rgbaMat, frame);
                return verifier.verifyFace(frame, key);
            } finally {
                // Mats hold native memory, so they are released whether verification returns or
                // throws.
                rgbaMat.release();
                rotatedMat.release();
                bgrMat.release();
                nv21Mat.release();
            }
        }
    }
}
