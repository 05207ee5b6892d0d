/*
 * Routes one decoded maps-channel message to the MapsApi method that n selects, passing the whole
 * argument List through. MessageChannel.answer wraps that method's return value as a one-element
 * reply list. Any exception thrown inside the chosen method becomes the [type, text, cause] error
 * list instead.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

/**
 * Handles one MapsApi channel: n picks the API method, as paired with its channel in
 * MapsApiSetup.setUp.
 */
public final class MapsApiHandler implements MessageChannel.Handler {
    public final MapsApi api;
    /**
     * Fixed at construction, so every message this handler receives goes to the same API method.
     */
    public final int n;

    public MapsApiHandler(MapsApi api, int n) {
        this.api = api;
        this.n = n;
    }

    @Override
    public void onMessage(Object message, Consumer<Object> reply) {
        // Only the cast happens here; each API method reads its own arguments from the list by
        // position.
        List args = (List) message;
        MessageChannel.answer(reply, () -> {
            switch (n) {
                case 0:
                    return api.isInfoWindowShown(args);
                case 1:
                    return api.setStyle(args);
                case 2:
                    return api.updateMapConfiguration(args);
                case 3:
                    return api.didLastStyleSucceed(args);
                case 4:
                    return api.isAdvancedMarkersAvailable(args);
                case 5:
                    return api.clearTileCache(args);
                case 6:
                    return api.takeSnapshot(args);
                case 7:
                    return api.updateCircles(args);
                case 8:
                    return api.updateHeatmaps(args);
                case 9:
                    return api.updateClusterManagers(args);
                case 10:
                    return api.waitForMap(args);
                case 11:
                    return api.updateMarkers(args);
                case 12:
                    return api.updatePolygons(args);
                case 13:
                    return api.updatePolylines(args);
                case 14:
                    return api.updateTileOverlays(args);
                case 15:
                    return api.updateGroundOverlays(args);
                case 16:
                    return api.getScreenCoordinate(args);
                case 17:
                    return api.getLatLng(args);
                case 18:
                    return api.getVisibleRegion(args);
                case 19:
                    return api.moveCamera(args);
                case 20:
                    return api.animateCamera(args);
                case 21:
                    return api.getZoomLevel(args);
                case 22:
                    return api.showInfoWindow(args);
                // Any n outside 0 to 22, not only 23, ends up here and calls hideInfoWindow.
                default:
                    return api.hideInfoWindow(args);
            }
        });
    }
}
