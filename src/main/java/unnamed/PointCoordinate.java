package unnamed;

/**
 * A metering point: x and y from 0 to 1 across the preview, size a fraction of the sensor.
 */
public final class PointCoordinate {
    public final float x;
    public final float y;
    public final float size;

    public PointCoordinate(float x, float y, float size) {
        this.x = x;
        this.y = y;
        this.size = size;
    }
}
