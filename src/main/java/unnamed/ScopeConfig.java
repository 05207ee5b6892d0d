package unnamed;

/**
 * The scope that requests are made in.
 */
public final class ScopeConfig {
}
