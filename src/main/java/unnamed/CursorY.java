package unnamed;

/**
 * Where the next line is drawn on the page.
 */
public final class CursorY {
    public float y;
}
