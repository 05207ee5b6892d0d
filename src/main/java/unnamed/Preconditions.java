package unnamed;

/**
 * Base of the thread helpers.
 */
public abstract class Preconditions {
}
