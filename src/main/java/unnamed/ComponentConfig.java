package unnamed;

/**
 * A camera component's configuration.
 */
public final class ComponentConfig {
}
