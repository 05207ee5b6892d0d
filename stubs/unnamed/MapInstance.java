package unnamed;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * Stand-in for the Google map (Google's renderer, not served): its projection and camera position,
 * as they are set.
 */
public final class MapInstance {
    public MapProjection projection = new MapProjection();
    public CameraPosition cameraPosition;

    public MapInstance(CameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
    }

    public MapProjection getProjection() {
        return projection;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }
}
