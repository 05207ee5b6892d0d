/*
 * Registers message handlers for the MapsApi channels on a BinaryMessenger, or clears them. setUp
 * builds one MessageChannel per operation, named by a fixed prefix, the operation name and an
 * optional suffix, and every channel shares the codec returned by codec(). With a non-null api
 * each channel gets a MapsApiHandler holding that api and an int code, and only the code tells the
 * handlers apart. With a null api every handler is set to null.
 */
package unnamed;

public final class MapsApiSetup {
    /**
     * Shared instance; setUp and codec are static and do not use it.
     */
    public static final MapsApiSetup instance = new MapsApiSetup();
    public static final LazyValue codecLazy;

    /**
     * Every channel shares this codec; the cast requires the LazyValue's result to be a
     * ChannelCodec.
     */
    public static ChannelCodec codec() {
        return (ChannelCodec) codecLazy.getValue();
    }

    static {
        // Built in the static initializer, so the codec source exists before setUp or codec can
        // run.
        ResetTask task = new ResetTask(12);
        codecLazy = new LazyValue(task);
    }

    public static void setUp(BinaryMessenger binaryMessenger, MapsApi api, final String messageChannelSuffix) {
        // getClass() throws NullPointerException on a null messenger, so setUp fails before
        // creating any channel.
        binaryMessenger.getClass();
        // A suffix "map2" becomes ".map2", giving names such as ...MapsApi.waitForMap.map2; an
        // empty suffix adds nothing.
        String separatedMessageChannelSuffix = messageChannelSuffix.length() > 0 ? "." + messageChannelSuffix : "";
        {
            // waitForMap is tied to code 10. Codes do not follow channel order, so keep each
            // pairing when channels are moved or added.
            MessageChannel channel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.google_maps_flutter_android.MapsApi.waitForMap" + separatedMessageChannelSuffix, MapsApiSetup.codec(), 4);
            // A non-null api installs a handler; a null api removes any handler set on this name.
            if (api != null) {
                channel.setMessageHandler(new MapsApiHandler(api, 10));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            // updateMapConfiguration is tied to code 2.
            MessageChannel channel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.google_maps_flutter_android.MapsApi.updateMapConfiguration" + separatedMessageChannelSuffix, MapsApiSetup.codec(), 4);
            if (api != null) {
                channel.setMessageHandler(new MapsApiHandler(api, 2));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            // updateCircles is tied to code 7.
            MessageChannel channel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.google_maps_flutter_android.MapsApi.updateCircles" + separatedMessageChannelSuffix, MapsApiSetup.codec(), 4);
            if (api != null) {
                channel.setMessageHandler(new MapsApiHandler(api, 7));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            // updateHeatmaps is tied to code 8.
            MessageChannel channel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.google_maps_flutter_android.MapsApi.updateHeatmaps" + separatedMessageChannelSuffix, MapsApiSetup.codec(), 4);
            if (api != null) {
                channel.setMessageHandler(new MapsApiHandler(api, 8));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            // updateClusterManagers is tied to code 9.
            MessageChannel channel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.google_maps_flutter_android.MapsApi.updateClusterManagers" + separatedMessageChannelSuffix, MapsApiSetup.codec(), 4);
            if (api != null) {
                channel.setMessageHandler(new MapsApiHandler(api, 9));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            // updateMarkers is tied to code 11, after waitForMap took 10.
            MessageChannel channel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.google_maps_flutter_android.MapsApi.updateMarkers" + separatedMessageChannelSuffix, MapsApiSetup.codec(), 4);
            if (api != null) {
                channel.setMessageHandler(new MapsApiHandler(api, 11));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            // updatePolygons is tied to code 12.
            MessageChannel channel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.google_maps_flutter_android.MapsApi.updatePolygons" + separatedMessageChannelSuffix, MapsApiSetup.codec(), 4);
            if (api != null) {
                channel.setMessageHandler(new MapsApiHandler(api, 12));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            // updatePolylines is tied to code 13.
            MessageChannel channel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.google_maps_flutter_android.MapsApi.updatePolylines" + separatedMessageChannelSuffix, MapsApiSetup.codec(), 4);
            if (api != null) {
                channel.setMessageHandler(new MapsApiHandler(api, 13));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            // updateTileOverlays is tied to code 14.
            MessageChannel channel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.google_maps_flutter_android.MapsApi.updateTileOverlays" + separatedMessageChannelSuffix, MapsApiSetup.codec(), 4);
            if (api != null) {
                channel.setMessageHandler(new MapsApiHandler(api, 14));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            // updateGroundOverlays is tied to code 15.
            MessageChannel channel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.google_maps_flutter_android.MapsApi.updateGroundOverlays" + separatedMessageChannelSuffix, MapsApiSetup.codec(), 4);
            if (api != null) {
                channel.setMessageHandler(new MapsApiHandler(api, 15));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            // getScreenCoordinate is tied to code 16.
            MessageChannel channel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.google_maps_flutter_android.MapsApi.getScreenCoordinate" + separatedMessageChannelSuffix, MapsApiSetup.codec(), 4);
            if (api != null) {
                channel.setMessageHandler(new MapsApiHandler(api, 16));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            // getLatLng is tied to code 17.
            MessageChannel channel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.google_maps_flutter_android.MapsApi.getLatLng" + separatedMessageChannelSuffix, MapsApiSetup.codec(), 4);
            if (api != null) {
                channel.setMessageHandler(new MapsApiHandler(api, 17));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            // getVisibleRegion is tied to code 18.
            MessageChannel channel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.google_maps_flutter_android.MapsApi.getVisibleRegion" + separatedMessageChannelSuffix, MapsApiSetup.codec(), 4);
            if (api != null) {
                channel.setMessageHandler(new MapsApiHandler(api, 18));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            // moveCamera is tied to code 19.
            MessageChannel channel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.google_maps_flutter_android.MapsApi.moveCamera" + separatedMessageChannelSuffix, MapsApiSetup.codec(), 4);
            if (api != null) {
                channel.setMessageHandler(new MapsApiHandler(api, 19));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            // animateCamera is tied to code 20.
            MessageChannel channel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.google_maps_flutter_android.MapsApi.animateCamera" + separatedMessageChannelSuffix, MapsApiSetup.codec(), 4);
            if (api != null) {
                channel.setMessageHandler(new MapsApiHandler(api, 20));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            // getZoomLevel is tied to code 21.
            MessageChannel channel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.google_maps_flutter_android.MapsApi.getZoomLevel" + separatedMessageChannelSuffix, MapsApiSetup.codec(), 4);
            if (api != null) {
                channel.setMessageHandler(new MapsApiHandler(api, 21));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            // showInfoWindow is tied to code 22.
            MessageChannel channel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.google_maps_flutter_android.MapsApi.showInfoWindow" + separatedMessageChannelSuffix, MapsApiSetup.codec(), 4);
            if (api != null) {
                channel.setMessageHandler(new MapsApiHandler(api, 22));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            // hideInfoWindow is tied to code 23, the highest code used.
            MessageChannel channel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.google_maps_flutter_android.MapsApi.hideInfoWindow" + separatedMessageChannelSuffix, MapsApiSetup.codec(), 4);
            if (api != null) {
                channel.setMessageHandler(new MapsApiHandler(api, 23));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            // isInfoWindowShown takes code 0, which begins the low codes used by the last
            // channels.
            MessageChannel channel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.google_maps_flutter_android.MapsApi.isInfoWindowShown" + separatedMessageChannelSuffix, MapsApiSetup.codec(), 4);
            if (api != null) {
                channel.setMessageHandler(new MapsApiHandler(api, 0));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            // setStyle is tied to code 1.
            MessageChannel channel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.google_maps_flutter_android.MapsApi.setStyle" + separatedMessageChannelSuffix, MapsApiSetup.codec(), 4);
            if (api != null) {
                channel.setMessageHandler(new MapsApiHandler(api, 1));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            // didLastStyleSucceed is tied to code 3; code 2 went to updateMapConfiguration.
            MessageChannel channel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.google_maps_flutter_android.MapsApi.didLastStyleSucceed" + separatedMessageChannelSuffix, MapsApiSetup.codec(), 4);
            if (api != null) {
                channel.setMessageHandler(new MapsApiHandler(api, 3));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            // isAdvancedMarkersAvailable is tied to code 4.
            MessageChannel channel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.google_maps_flutter_android.MapsApi.isAdvancedMarkersAvailable" + separatedMessageChannelSuffix, MapsApiSetup.codec(), 4);
            if (api != null) {
                channel.setMessageHandler(new MapsApiHandler(api, 4));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            // clearTileCache is tied to code 5.
            MessageChannel channel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.google_maps_flutter_android.MapsApi.clearTileCache" + separatedMessageChannelSuffix, MapsApiSetup.codec(), 4);
            if (api != null) {
                channel.setMessageHandler(new MapsApiHandler(api, 5));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            // takeSnapshot is tied to code 6, which completes codes 0 to 23 with each used once.
            MessageChannel channel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.google_maps_flutter_android.MapsApi.takeSnapshot" + separatedMessageChannelSuffix, MapsApiSetup.codec(), 4);
            if (api != null) {
                channel.setMessageHandler(new MapsApiHandler(api, 6));
            } else {
                channel.setMessageHandler(null);
            }
        }
    }
}
