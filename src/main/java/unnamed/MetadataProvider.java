package unnamed;

/**
 * A camera type that the camera plugin implements.
 */
public interface MetadataProvider {
}
