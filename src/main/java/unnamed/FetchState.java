package unnamed;

/**
 * A value fetch keeps across a suspension.
 */
public final class FetchState {
}
