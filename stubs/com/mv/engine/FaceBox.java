package com.mv.engine;

/**
 * Stand-in for the liveness engine's face box (the engine is native and not served).
 */
public class FaceBox {
    public final int left;
    public final int top;
    public final int width;
    public final int height;
    public final float confidence;

    public FaceBox(int left, int top, int width, int height, float confidence) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.confidence = confidence;
    }
}
