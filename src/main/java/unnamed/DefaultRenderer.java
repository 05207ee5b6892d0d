package unnamed;

import java.util.concurrent.Executor;

/**
 * A marker renderer on a map: render jobs run on executor, at most at currentZoom.
 */
public class DefaultRenderer implements Renderer {
    public final MapInstance map;
    public final Executor executor;
    public float currentZoom;

    public DefaultRenderer(MapInstance map, Executor executor, float currentZoom) {
        this.map = map;
        this.executor = executor;
        this.currentZoom = currentZoom;
    }
}
