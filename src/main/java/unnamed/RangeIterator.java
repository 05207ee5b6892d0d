/*
 * Yields first, first+step and so on, never past last, for a positive step. hasMore is false from
 * the start when first exceeds last, and becomes false once no further step fits.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Steps through an int range; hasMore tells whether nextInt has a value left.
 */
public final class RangeIterator implements Iterator<Integer> {
    public final int last;
    public final int step;
    public boolean hasMore;
    public int next;

    public RangeIterator(int first, int last, int step) {
        this.last = last;
        this.step = step;
        this.next = first;
        this.hasMore = first <= last;
    }

    @Override
    public boolean hasNext() {
        return hasMore;
    }

    @Override
    public Integer next() {
        return nextInt();
    }

    public int nextInt() {
        if (!hasMore) {
            throw new NoSuchElementException();
        }
        int value = next;
        // Testing value against last - step keeps next at or below last. With first 1, last 9 and
        // step 3, it yields 1, 4, 7 and then stops, because 7 > 6.
        if (value > last - step) {
            hasMore = false;
        } else {
            next += step;
        }
        return value;
    }
}
