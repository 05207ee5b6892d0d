package unnamed;

import com.google.android.gms.maps.model.LatLng;

/**
 * A marker on the map and where it stands.
 */
public final class MapMarker {
    public LatLng position;

    public MapMarker(LatLng position) {
        this.position = position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }
}
