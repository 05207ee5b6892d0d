package unnamed;

/**
 * A marker considered for showing.
 */
public final class MarkerCandidate {
}
