package unnamed;

/**
 * The page being drawn, or null.
 */
public final class Frame {
    public Object page;
}
