package unnamed;

import java.util.AbstractList;

/**
 * An immutable list over an array; subList gives a view that shares the array.
 */
public class FixedList extends AbstractList {
    private final Object[] array;

    /** For views, which read another list's array. */
    protected FixedList(int kind) {
        this.array = null;
    }

    public FixedList(Object[] items) {
        this.array = items.clone();
    }

    public Object[] internalArray() {
        return array;
    }

    public int internalArrayStart() {
        return 0;
    }

    public int internalArrayEnd() {
        return array.length;
    }

    @Override
    public int size() {
        return array.length;
    }

    @Override
    public Object get(int index) {
        CommonHelpers.checkElementIndex(index, array.length);
        return array[index];
    }

    @Override
    public FixedList subList(int from, int to) {
        CommonHelpers.checkStartEnd(from, to, size());
        return new RangeList(this, from, to - from);
    }
}
