package unnamed;

/**
 * A video encoder profile. The names are the callers': baseWidth is the bit rate, depth the frame
 * rate, scaleX and scaleY the width and height, baseHeight the bit depth, rotation the profile,
 * flags the chroma subsampling and extra the HDR format.
 */
public final class CaptureConfig {
    public final int id;
    public final String label;
    public final int baseWidth;
    public final int depth;
    public final int scaleX;
    public final int scaleY;
    public final int rotation;
    public final int baseHeight;
    public final int flags;
    public final int extra;

    public CaptureConfig(int id, String label, int baseWidth, int depth, int scaleX, int scaleY, int rotation, int baseHeight, int flags, int extra) {
        this.id = id;
        this.label = label;
        this.baseWidth = baseWidth;
        this.depth = depth;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.rotation = rotation;
        this.baseHeight = baseHeight;
        this.flags = flags;
        this.extra = extra;
    }
}
