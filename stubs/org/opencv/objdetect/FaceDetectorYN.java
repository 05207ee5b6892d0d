package org.opencv.objdetect;

import java.util.ArrayList;
import java.util.List;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Rect;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

/**
 * Stand-in for OpenCV's YuNet face detector, whose model file can't be had here. It takes
 * precedence over the served class and computes from the frame with real OpenCV calls: each bright
 * blob on a dark ground is a face. A row per face in YuNet's layout: the box (x, y, w, h), five
 * landmarks (right eye, left eye, nose tip, right and left mouth corners, x and y each) and the
 * score, here how fully the blob fills the ellipse of its box.
 */
public class FaceDetectorYN {
    private Size inputSize;
    private final float scoreThreshold;

    private FaceDetectorYN(Size inputSize, float scoreThreshold) {
        this.inputSize = inputSize;
        this.scoreThreshold = scoreThreshold;
    }

    public static FaceDetectorYN create(String model, String config, Size inputSize, float scoreThreshold, float nmsThreshold, int topK) {
        return new FaceDetectorYN(inputSize, scoreThreshold);
    }

    public void setInputSize(Size inputSize) {
        this.inputSize = inputSize;
    }

    /** Fills faces with one CV_32F row of 15 values per face, best score first; returns 1. */
    public int detect(Mat image, Mat faces) {
        if (image.cols() != (int) inputSize.width || image.rows() != (int) inputSize.height) {
            throw new IllegalArgumentException("Input size does not match the image.");
        }
        Mat gray = new Mat();
        Mat mask = new Mat();
        List<MatOfPoint> contours = new ArrayList<>();
        List<float[]> rows = new ArrayList<>();
        try {
            Imgproc.cvtColor(image, gray, Imgproc.COLOR_BGR2GRAY);
            Imgproc.threshold(gray, mask, 128, 255, Imgproc.THRESH_BINARY);
            Imgproc.findContours(mask, contours, new Mat(), Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_NONE);
            for (MatOfPoint contour : contours) {
                Rect box = Imgproc.boundingRect(contour);
                if (box.width < 10 || box.height < 10) {
                    continue;
                }
                float score = (float) Math.min(1.0, (Imgproc.contourArea(contour) + contour.total() / 2.0) / (Math.PI / 4 * box.width * box.height));
                if (score < scoreThreshold) {
                    continue;
                }
                float x = box.x, y = box.y, w = box.width, h = box.height;
                rows.add(new float[] {x, y, w, h,
                        x + 0.3f * w, y + 0.4f * h, x + 0.7f * w, y + 0.4f * h, x + 0.5f * w, y + 0.55f * h,
                        x + 0.35f * w, y + 0.75f * h, x + 0.65f * w, y + 0.75f * h, score});
            }
        } finally {
            for (MatOfPoint contour : contours) {
                contour.release();
            }
            mask.release();
            gray.release();
        }
        rows.sort((a, b) -> Float.compare(b[14], a[14]));
        faces.create(rows.size(), 15, CvType.CV_32F);
        for (int i = 0; i < rows.size(); i++) {
            faces.put(i, 0, rows.get(i));
        }
        return 1;
    }
}
