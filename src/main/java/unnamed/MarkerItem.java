package unnamed;

import com.google.android.gms.maps.model.LatLng;

/**
 * A marker's data: the marker and the position it is meant to have.
 */
public final class MarkerItem {
    public final MapMarker marker;
    public LatLng position;

    public MarkerItem(MapMarker marker, LatLng position) {
        this.marker = marker;
        this.position = position;
    }
}
