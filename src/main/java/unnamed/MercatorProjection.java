/*
 * Maps a latitude and longitude to pixel coordinates in a square world worldWidth on a side, with
 * x growing east and y growing south.
 */
package unnamed;

import android.graphics.PointF;

import com.google.android.gms.maps.model.LatLng;

/**
 * The spherical Mercator projection onto a square world worldWidth across.
 */
public final class MercatorProjection {
    public final double worldWidth;

    public MercatorProjection(double worldWidth) {
        this.worldWidth = worldWidth;
    }

    public PointF toPoint(LatLng position) {
        double x = position.longitude / 360 + 0.5;
        double sin = Math.sin(Math.toRadians(position.latitude));
        // Mercator y comes from the sine of the latitude and is negated so north is up. Latitude 0
        // gives y = 0.5, the middle of the world.
        double y = 0.5 * Math.log((1 + sin) / (1 - sin)) / -(2 * Math.PI) + 0.5;
        return new PointF((float) (x * worldWidth), (float) (y * worldWidth));
    }
}
