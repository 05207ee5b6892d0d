/*
 * Turns a float face detection into a whole-pixel box clipped to the frame.
 */
package unnamed;

/**
 * A detected face's box in whole pixels, kept inside the frame.
 */
public final class FaceRect {
    public final int x;
    public final int y;
    public final int width;
    public final int height;

    public FaceRect(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public static FaceRect fromDetection(float x, float y, float width, float height, int frameWidth, int frameHeight) {
        int left = TypefaceCompatBase.coerceInRange((int) Math.floor(x), 0, frameWidth);
        int top = TypefaceCompatBase.coerceInRange((int) Math.floor(y), 0, frameHeight);
        // The near edges use floor and the far edges use ceil, so the box only grows to whole
        // pixels, and clamping right from left keeps the width at zero or more. For example, x
        // 10.4 and width 20.2 in a 100-wide frame give left 10 and right ceil(30.6) = 31, so the
        // width is 21.
        int right = TypefaceCompatBase.coerceInRange((int) Math.ceil(x + width), left, frameWidth);
        int bottom = TypefaceCompatBase.coerceInRange((int) Math.ceil(y + height), top, frameHeight);
        return new FaceRect(left, top, right - left, bottom - top);
    }
}
