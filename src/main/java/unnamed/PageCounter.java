package unnamed;

/**
 * The number of the last page started.
 */
public final class PageCounter {
    public int number;
}
