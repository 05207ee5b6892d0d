package unnamed;

/**
 * Draws a map's markers.
 */
public interface Renderer {
}
