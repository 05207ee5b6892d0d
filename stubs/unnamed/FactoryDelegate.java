package unnamed;

/**
 * Stand-in for the remote renderer's camera update factory (Google Play services, not served).
 */
public interface FactoryDelegate {
}
