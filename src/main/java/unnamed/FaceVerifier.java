/*
 * Runs on-device face verification on an Android bitmap using OpenCV and a MiniFASNet liveness
 * engine. ensureModelsLoaded must run first: it copies the YuNet and SFace model assets into app
 * storage and creates the detector, recognizer and liveness engine held in the public fields.
 * verifyFace then requires exactly one detected face and aligns it. It extracts an SFace feature
 * encoded as a Base64 template of little-endian floats, scores sharpness, brightness and liveness,
 * and optionally compares the feature with a stored template. decodeTemplate, toNv21 and
 * computeQuality are static helpers that convert data into the formats these engines take.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Pair;

import com.mv.engine.FaceBox;
import com.mv.engine.Live;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.opencv.android.OpenCVLoader;
import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfDouble;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;
import org.opencv.objdetect.FaceDetectorYN;
import org.opencv.objdetect.FaceRecognizerSF;

public final class FaceVerifier {
    /**
     * Asset paths of the two ONNX models passed to extractAsset; LIVE_MODEL, by contrast, is only
     * a label reported in settings and results, because the Live engine loads its own models
     * through the asset manager.
     */
    private static final String DET_MODEL = "models/face_detection_yunet_2026may.onnx";
    private static final String LIVE_MODEL = "minivision-minifasnet-83329c97-square-v1";
    private static final String REC_MODEL = "models/face_recognition_sface_2021dec.onnx";

    /**
     * Once all three engines exist, later calls skip loading and only return the settings map;
     * synchronized keeps two threads from creating the engines at the same time.
     */
    public final synchronized Map ensureModelsLoaded() {
        if ((detector != null) && (recognizer != null) && (liveness != null)) {
            return defaultSettings();
        }

        // OpenCV native code must be loaded before any FaceDetectorYN, FaceRecognizerSF or Mat
        // call, so a failure here leaves every engine field unassigned.
        if (!OpenCVLoader.initLocal()) {
            throw new IllegalStateException("OpenCV native runtime could not initialize.");
        }

        String detectorFile = extractAsset(DET_MODEL);
        String recognizerFile = extractAsset(REC_MODEL);
        // The 320x320 input size is overwritten for each frame by setInputSize in verifyFace; 0.9
        // is the score threshold, 0.3 the non-maximum-suppression threshold and 5000 the top-K
        // limit.
        detector = FaceDetectorYN.create(detectorFile, "", new Size(320.0, 320.0), 0.9F, 0.3F, 5000);
        recognizer = FaceRecognizerSF.create(recognizerFile, "");

        Live liveEngine = new Live();
        AssetManager assets = context.getAssets();
        // A nonzero status from loadModel aborts after detector and recognizer are already
        // assigned but with liveness still null, so the next call repeats the whole load.
        if (liveEngine.loadModel(assets) != 0) {
            throw new IllegalStateException("MiniFASNet models could not initialize.");
        }
        liveness = liveEngine;

        return defaultSettings();
    }

    /**
     * The engines stay null until ensureModelsLoaded succeeds, and verifyFace dereferences all
     * three without checking.
     */
    public final Context context;
    public FaceDetectorYN detector;
    public FaceRecognizerSF recognizer;
    public Live liveness;

    public FaceVerifier(Context context) {
        this.context = context;
    }

    /**
     * Fixed description of models and thresholds; verifyFace repeats the same literals in its
     * result map and comparisons, so a threshold change must be made in both places.
     */
    public static Map defaultSettings() {
        return CollectionUtils.mapOf(new Pair[]{
                new Pair("ready", Boolean.TRUE),
                new Pair("detectorModel", "opencv-yunet-2026may"),
                new Pair("matcherModel", "opencv-sface-2021dec"),
                new Pair("padModel", LIVE_MODEL),
                new Pair("padThreshold", Double.valueOf(0.915)),
                new Pair("matchThreshold", Double.valueOf((0.363)))});
    }

    /**
     * Reverses the encoding in verifyFace by reading Base64 bytes as little-endian 32-bit floats
     * into a 1xN CV_32F row. A byte count not divisible by 4 yields null, for example 13 bytes
     * gives 13 % 4 = 1, while 12 bytes give three floats. The caller releases the returned Mat.
     */
    public static Mat decodeTemplate(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.NO_WRAP);
        int length = bytes.length;
        if (length % 4 != 0) {
            Diagnostics.log("Stored template is invalid.");
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        int count = length / 4;
        float[] values = new float[count];
        for (int i = 0; i < count; i++) {
            values[i] = buffer.getFloat();
        }
        Mat template = new Mat(1, count, CvType.CV_32F);
        template.put(0, 0, values);
        return template;
    }

    public final String extractAsset(String assetPath) {
        File output = new File(context.getFilesDir(), "free-biometrics/" +
                assetPath.substring(assetPath.lastIndexOf('/') + 1));
        if (!output.exists()) {
            File parent = output.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }

            try (InputStream input = context.getAssets().open(assetPath);
                 FileOutputStream stream = new FileOutputStream(output)) {
                StreamUtils.copy(input, stream);
            } catch (IOException e) {
                // A partial copy is removed, so the next call extracts the asset again.
                output.delete();
                // sneakyThrow rethrows the IOException itself, unwrapped and undeclared.
                throw sneakyThrow(e);
            }
        }

        return output.getAbsolutePath();
    }

    /**
     * Needs ensureModelsLoaded first. The bitmap is recycled on every outcome, so callers must not
     * use it afterwards. A map is returned only for exactly one face row with status 1; zero faces
     * raise FaceNotDetectedException and any other outcome raises MultipleFacesException.
     */
    public final LinkedHashMap<String, Object> verifyFace(Bitmap bitmap, String storedTemplate) {
        // Each Mat holds native memory and is released in the finally block.
        Mat color = new Mat();
        Mat frame = new Mat();
        Mat faces = new Mat();
        Mat aligned = new Mat();
        Mat queryTemplate = new Mat();

        try {
            Utils.bitmapToMat(bitmap, color);
            // bitmapToMat yields RGBA, while the YuNet and SFace calls here are given BGR.
            Imgproc.cvtColor(color, frame, Imgproc.COLOR_RGBA2BGR);

            // YuNet must be told the actual frame size before each detect, since a frame's size
            // can differ from the previous one.
            detector.setInputSize(new Size(frame.cols(), frame.rows()));
            int status = detector.detect(frame, faces);

            if (status == 1 && faces.rows() == 1) {
                // A YuNet row holds the box (0-3), five landmarks (4-13) and the score (14).
                int cols = faces.cols();
                float[] values = new float[cols];
                // A row shorter than 15 entries fails here, before the score at index 14 is read.
                if (faces.get(0, 0, values) < 15 || cols < 15) {
                    throw new IllegalStateException("YuNet face result is incomplete.");
                }

                // alignCrop uses the landmarks in the detection row to build the normalized crop
                // that feature consumes; the same crop is later scored by computeQuality.
                recognizer.alignCrop(frame, faces.row(0), aligned);
                recognizer.feature(aligned, queryTemplate);

                // The feature is serialized as little-endian float32 and Base64 without line
                // breaks, for example three floats give 12 bytes and 16 Base64 characters, which
                // is the layout decodeTemplate reads back.
                int count = (int) (queryTemplate.total() * queryTemplate.channels());
                float[] featureValues = new float[count];
                queryTemplate.get(0, 0, featureValues);
                ByteBuffer buffer = ByteBuffer.allocate(count * Float.BYTES).order(ByteOrder.LITTLE_ENDIAN);

                for (float value : featureValues) {
                    buffer.putFloat(value);
                }
                String candidateTemplate = Base64.encodeToString(buffer.array(), Base64.NO_WRAP);

                Pair quality = computeQuality(aligned);

                FaceRect faceRect = FaceRect.fromDetection(values[0], values[1], values[2], values[3], bitmap.getWidth(), bitmap.getHeight());
                // The liveness engine takes NV21 bytes; the even-size check in toNv21 runs only
                // here, after detection and feature extraction, and becomes an
                // IllegalArgumentException.
                byte[] nv21 = toNv21(bitmap);
                if (nv21 == null) {
                    throw new IllegalArgumentException("Camera frame dimensions must be even.");
                }
                // The FaceBox carries the rectangle from FaceRect.fromDetection, computed from the
                // YuNet box and the bitmap size, plus the detection score.
                double padScore = liveness.detect(
                        nv21,
                        bitmap.getWidth(),
                        bitmap.getHeight(),
                        1,
                        new FaceBox(faceRect.x, faceRect.y, faceRect.width, faceRect.height, values[14]));

                // Box and landmark entries are copied as Doubles into plain lists for the result
                // map.
                IntStepRange boxRange = TypefaceCompatBase.rangeUntil(0, 4);
                ArrayList faceBox = new ArrayList(CollectionsUtils.collectionSizeOrDefault(boxRange, 10));
                Iterator boxIterator = boxRange.iterator();
                while (((RangeIterator) boxIterator).hasMore) {
                    int index = ((RangeIterator) boxIterator).nextInt();
                    faceBox.add(Double.valueOf(values[index]));
                }

                IntStepRange landmarkRange = TypefaceCompatBase.rangeUntil(4, 14);
                ArrayList landmarks = new ArrayList(CollectionsUtils.collectionSizeOrDefault(landmarkRange, 10));
                Iterator landmarkIterator = landmarkRange.iterator();
                while (((RangeIterator) landmarkIterator).hasMore) {
                    int index = ((RangeIterator) landmarkIterator).nextInt();
                    landmarks.add(Double.valueOf(values[index]));
                }

                // padPassed uses the same 0.915 threshold reported as padThreshold, and sharpness
                // and brightness come from computeQuality on the aligned crop.
                LinkedHashMap result = CollectionUtils.linkedMapOf(new Pair[]{
                        new Pair("faceCount", 1),
                        new Pair("faceScore", Double.valueOf(values[14])),
                        new Pair("padScore", Double.valueOf(padScore)),
                        new Pair("padPassed", Boolean.valueOf(padScore >= 0.915)),
                        new Pair("template", candidateTemplate),
                        new Pair("templateDimension", (int) (queryTemplate.channels() * queryTemplate.total())),
                        new Pair("padThreshold", 0.915),
                        new Pair("matchThreshold", 0.363),
                        new Pair("detectorModel", "opencv-yunet-2026may"),
                        new Pair("matcherModel", "opencv-sface-2021dec"),
                        new Pair("padModel", LIVE_MODEL),
                        new Pair("frameWidth", bitmap.getWidth()),
                        new Pair("frameHeight", bitmap.getHeight()),
                        new Pair("faceBox", faceBox),
                        new Pair("landmarks", landmarks),
                        new Pair("sharpness", quality.first),
                        new Pair("brightness", quality.second)
                });

                // similarity and matched are added only when a stored template is given; an
                // undecodable template throws instead of producing an unmatched result.
                if (storedTemplate != null) {
                    Mat storedMat = decodeTemplate(storedTemplate);
                    if (storedMat == null) {
                        throw new IllegalArgumentException("Stored template is invalid.");
                    }
                    try {
                        // Distance type 0 is cosine similarity in FaceRecognizerSF, where larger
                        // means more alike, so the score must reach 0.363 to count as a match.
                        double similarity = recognizer.match(storedMat, queryTemplate, 0);
                        result.put("similarity", similarity);
                        result.put("matched", similarity >= 0.363);
                    } finally {
                        storedMat.release();
                    }
                }

                return result;
            }

            // Reached when detection did not give one row with status 1; an empty result counts as
            // no face.
            if (status == 0 || faces.rows() == 0) {
                throw new FaceNotDetectedException("No face detected by YuNet.");
            }

            // The error message lists each row's score at index 14 with three decimals in
            // Locale.US, so the decimal separator is a dot on any device; rows shorter than 15
            // entries are left out.
            IntStepRange rowRange = TypefaceCompatBase.rangeUntil(0, faces.rows());
            ArrayList arrayList = new ArrayList();
            Iterator rowIterator = rowRange.iterator();
            while (((RangeIterator) rowIterator).hasMore) {
                int row = ((RangeIterator) rowIterator).nextInt();
                int rowCols = faces.cols();
                float[] rowValues = new float[rowCols];
                String confidence;
                if (faces.get(row, 0, rowValues) >= 15 && rowCols >= 15) {
                    confidence = String.format(Locale.US, "%.3f", rowValues[14]);
                } else {
                    confidence = null;
                }
                if (confidence != null) {
                    arrayList.add(confidence);
                }
            }

            throw new MultipleFacesException("Multiple faces detected by YuNet (" + faces.rows() + "; confidences " +
                    ComparableUtils.joinToString(arrayList, ", ", null, null, null, 62) + ").");
        } finally {
            // Cleanup runs even when an exception escapes, so native memory is not held per frame.
            bitmap.recycle();
            queryTemplate.release();
            aligned.release();
            faces.release();
            frame.release();
            color.release();
        }
    }

    /**
     * Sharpness is the variance of the Laplacian of the grayscale crop, the standard deviation
     * squared, so a deviation of 12 gives 144 and blurrier crops score lower. Brightness is the
     * mean gray level from 0 to 255. An empty deviation array gives sharpness 0, and the input
     * must be 3-channel BGR.
     */
    public static Pair computeQuality(Mat image) {
        Mat gray = new Mat();
        Mat laplacian = new Mat();
        MatOfDouble mean = new MatOfDouble();
        MatOfDouble standardDeviation = new MatOfDouble();
        try {
            Imgproc.cvtColor(image, gray, Imgproc.COLOR_BGR2GRAY);
            Imgproc.Laplacian(gray, laplacian, CvType.CV_64F);
            Core.meanStdDev(laplacian, mean, standardDeviation);
            double[] deviations = standardDeviation.toArray();
            Double deviation = null;
            if (deviations.length != 0) {
                double value = deviations[0];
                deviation = Double.valueOf(value);
            }
            double sharpness = deviation != null ? deviation.doubleValue() : 0.0;
            double brightness = Core.mean(gray).val[0];
            return new Pair(sharpness * sharpness, brightness);
        } finally {
            standardDeviation.release();
            mean.release();
            laplacian.release();
            gray.release();
        }
    }

    // Converts ARGB pixels to NV21: the full Y plane, then interleaved V/U at half resolution.
    public static byte[] toNv21(Bitmap bitmap) {
        // Odd dimensions return null because each chroma pair covers a 2x2 block; the output holds
        // width*height*3/2 bytes, for example a 4x2 frame gives 8 Y bytes plus 4 chroma bytes.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if ((width % 2 != 0) || (height % 2 != 0)) {
            Diagnostics.log("Camera frame dimensions must be even.");
            return null;
        }

        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] output = new byte[width * height * 3 / 2];
        int yIndex = 0;
        int uvIndex = width * height;

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int color = pixels[(y * width) + x];
                int red = (color >> 16) & 0xff;
                int green = (color >> 8) & 0xff;
                int blue = color & 0xff;
                // Integer BT.601 coefficients for the 16 to 235 luma range: white (255,255,255)
                // gives (56100+128)>>8 = 219, plus 16 = 235, while both chroma values come out as
                // 128.
                int luma = (((66 * red) + (129 * green) + (25 * blue) + 128) >> 8) + 16;
                output[yIndex++] = (byte) TypefaceCompatBase.coerceInRange(luma, 0, 255);

                // Chroma comes from the top-left pixel of each 2x2 block rather than an average,
                // and V is written before U as NV21 requires.
                if (((y % 2) == 0) && ((x % 2) == 0)) {
                    int u = ((((-38 * red) - (74 * green) + (112 * blue) + 128) >> 8) + 128);
                    int v = ((((112 * red) - (94 * green) - (18 * blue) + 128) >> 8) + 128);
                    output[uvIndex++] = (byte) TypefaceCompatBase.coerceInRange(v, 0, 255);
                    output[uvIndex++] = (byte) TypefaceCompatBase.coerceInRange(u, 0, 255);
                }
            }
        }

        return output;
    }

    /**
     * The cast to T is erased at runtime, so any Throwable is thrown without being declared; the
     * RuntimeException return type lets callers write throw sneakyThrow(e) so the compiler sees
     * that branch end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
