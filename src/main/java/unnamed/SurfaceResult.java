package unnamed;

/**
 * The result of a surface request.
 */
public final class SurfaceResult {
}
