package unnamed;

/**
 * Told which map renderer was loaded: 1 legacy, 2 latest.
 */
public interface RendererCallback {
    void onRendererLoaded(int rendererType);
}
