package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Steps through an int range; hasMore tells whether nextInt has a value left.
 */
public final class RangeIterator implements Iterator<Integer> {
    public final int last;
    public boolean hasMore;
    public int next;

    public RangeIterator(int first, int last) {
        this.last = last;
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
        if (value == last) {
            hasMore = false;
        } else {
            next++;
        }
        return value;
    }
}
