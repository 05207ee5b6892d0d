package unnamed;

import java.util.HashSet;

/**
 * Markers being animated together.
 */
public final class MarkerGroup extends HashSet<Object> {
}
