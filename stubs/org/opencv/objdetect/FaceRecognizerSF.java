package org.opencv.objdetect;

import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Rect;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

/**
 * Stand-in for OpenCV's SFace recognizer, whose model file can't be had here. It takes precedence
 * over the served class and computes with real OpenCV calls: the aligned crop is the face box
 * scaled to 112x112; the feature is the crop's inner part in gray, 16x8 values less their mean,
 * scaled to unit length; match in mode 0 is their cosine, in mode 1 their L2 distance.
 */
public class FaceRecognizerSF {
    public static final int FR_COSINE = 0;
    public static final int FR_NORM_L2 = 1;

    public static FaceRecognizerSF create(String model, String config) {
        return new FaceRecognizerSF();
    }

    public void alignCrop(Mat image, Mat faceBox, Mat aligned) {
        float[] box = new float[4];
        faceBox.get(0, 0, box);
        int x = Math.max(0, (int) box[0]);
        int y = Math.max(0, (int) box[1]);
        int right = Math.min(image.cols(), (int) Math.ceil(box[0] + box[2]));
        int bottom = Math.min(image.rows(), (int) Math.ceil(box[1] + box[3]));
        Mat crop = image.submat(new Rect(x, y, right - x, bottom - y));
        Imgproc.resize(crop, aligned, new Size(112, 112));
        crop.release();
    }

    public void feature(Mat aligned, Mat feature) {
        Mat gray = new Mat();
        Mat small = new Mat();
        Mat inner = aligned.submat(new Rect(28, 28, 56, 56));
        try {
            Imgproc.cvtColor(inner, gray, Imgproc.COLOR_BGR2GRAY);
            Imgproc.resize(gray, small, new Size(16, 8), 0, 0, Imgproc.INTER_AREA);
            small.reshape(1, 1).convertTo(feature, CvType.CV_32F);
            Core.subtract(feature, Core.mean(feature), feature);
            double norm = Core.norm(feature);
            if (norm > 0) {
                Core.multiply(feature, new org.opencv.core.Scalar(1 / norm), feature);
            }
        } finally {
            inner.release();
            small.release();
            gray.release();
        }
    }

    public double match(Mat feature1, Mat feature2, int disType) {
        if (disType == FR_NORM_L2) {
            return Core.norm(feature1, feature2);
        }
        return feature1.dot(feature2);
    }
}
