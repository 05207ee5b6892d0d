package unnamed;

import java.util.List;

/**
 * The map controller's API as the maps plugin hands it in: one method per MapsApi channel, each
 * taking the call's decoded arguments and returning the reply's value.
 */
public interface MapsApi {
    Object waitForMap(List args);

    Object updateMapConfiguration(List args);

    Object updateCircles(List args);

    Object updateHeatmaps(List args);

    Object updateClusterManagers(List args);

    Object updateMarkers(List args);

    Object updatePolygons(List args);

    Object updatePolylines(List args);

    Object updateTileOverlays(List args);

    Object updateGroundOverlays(List args);

    Object getScreenCoordinate(List args);

    Object getLatLng(List args);

    Object getVisibleRegion(List args);

    Object moveCamera(List args);

    Object animateCamera(List args);

    Object getZoomLevel(List args);

    Object showInfoWindow(List args);

    Object hideInfoWindow(List args);

    Object isInfoWindowShown(List args);

    Object setStyle(List args);

    Object didLastStyleSucceed(List args);

    Object isAdvancedMarkersAvailable(List args);

    Object clearTileCache(List args);

    Object takeSnapshot(List args);
}
