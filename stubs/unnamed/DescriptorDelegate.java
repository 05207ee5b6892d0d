package unnamed;

/**
 * Stand-in for the remote renderer's bitmap descriptor factory (Google Play services, not served).
 */
public interface DescriptorDelegate {
}
