package unnamed;

import android.graphics.PointF;

/**
 * Turns a preview point into sensor orientation.
 */
public interface PointTransform {
    PointF transform(PointCoordinate point, int displayRotation);
}
