/*
 * Projects each LatLng in positions to a world point with mercator, appending the points in the
 * same order, then runs callback. mercator and callback must be set before run, and a second run
 * appends to the same points list.
 */
package unnamed;

import android.graphics.PointF;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Places markers on the screen: run projects each position with mercator into points, then calls
 * callback.
 */
public final class RenderJob implements Runnable {
    public final Renderer owner;
    public final List<LatLng> positions;
    public final List<PointF> points = new ArrayList<>();
    public Runnable callback;
    public MapProjection projection;
    public float mapZoom;
    public MercatorProjection mercator;

    public RenderJob(Renderer owner, List<LatLng> positions) {
        this.owner = owner;
        this.positions = positions;
    }

    @Override
    public void run() {
        for (LatLng position : positions) {
            points.add(mercator.toPoint(position));
        }
        // The callback runs on the same thread, after every point has been added.
        callback.run();
    }
}
