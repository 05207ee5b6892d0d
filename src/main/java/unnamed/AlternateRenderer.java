package unnamed;

import java.util.concurrent.Executor;

/**
 * The other marker renderer; it renders as DefaultRenderer does.
 */
public final class AlternateRenderer extends DefaultRenderer {
    public AlternateRenderer(MapInstance map, Executor executor, float currentZoom) {
        super(map, executor, currentZoom);
    }
}
