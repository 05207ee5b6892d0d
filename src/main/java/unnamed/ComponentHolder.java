package unnamed;

/**
 * A component of the dependency graph that the app's modules implement.
 */
public interface ComponentHolder {
}
