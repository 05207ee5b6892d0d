package unnamed;

/**
 * Names of map renderers: 1 LEGACY, 2 LATEST; 0, no preference, is "null".
 */
public final class RendererNames {
    public static String describe(int renderer) {
        return renderer == 1 ? "LEGACY" : renderer == 2 ? "LATEST" : "null";
    }
}
