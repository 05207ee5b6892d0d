package unnamed;

/**
 * A candidate considered by a filter.
 */
public final class CandidateItem {
}
