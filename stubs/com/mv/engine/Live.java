package com.mv.engine;

import android.content.res.AssetManager;

/**
 * Stand-in for the native MiniFASNet liveness engine (not served). Its score comes from the frame
 * given: the spread of the luma inside the face box (its standard deviation over 64, at most 1),
 * so a flat patch scores low and a lit face on a darker ground high.
 */
public class Live {
    /** 0 when ready; the stand-in has no model files to read. */
    public int loadModel(AssetManager assets) {
        return 0;
    }

    public float detect(byte[] nv21, int width, int height, int orientation, FaceBox box) {
        int right = Math.min(width, box.left + box.width);
        int bottom = Math.min(height, box.top + box.height);
        double sum = 0;
        double squares = 0;
        int count = 0;
        for (int y = Math.max(0, box.top); y < bottom; y++) {
            for (int x = Math.max(0, box.left); x < right; x++) {
                int luma = nv21[y * width + x] & 0xff;
                sum += luma;
                squares += (double) luma * luma;
                count++;
            }
        }
        if (count == 0) {
            return 0f;
        }
        double mean = sum / count;
        return (float) Math.min(1.0, Math.sqrt(Math.max(0, squares / count - mean * mean)) / 64.0);
    }
}
