package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The markers a renderer shows, by marker and by index.
 */
public final class MarkerRenderer {
    public final Map markerCache = new HashMap();
    public final Map markerIndex = new HashMap();
}
