/*
 * A single-method predicate that decides whether a marker candidate is accepted.
 */
package unnamed;

public interface MarkerFilter {
    boolean accept(MarkerCandidate candidate);
}
