/*
 * A view of length elements of another FixedList, starting at offset. It reads through to the
 * source's backing array without copying. get and subList check the index against length and then
 * shift it by offset into the source. The internal array bounds add offset to the source's own
 * start, so ranges nested inside ranges still work. Example: offset 2 and length 3 on a source
 * that starts at 5 give the range 7 to 10.
 */
package unnamed;

public final class RangeList extends FixedList {
    public final transient int length;
    public final transient int offset;
    public final FixedList list;

    public RangeList(FixedList list, int offset, int length) {
        super(1);
        this.list = list;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final Object[] internalArray() {
        return this.list.internalArray();
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final int internalArrayEnd() {
        return this.list.internalArrayStart() + this.offset + this.length;
    }

    @Override
    public final int internalArrayStart() {
        return this.list.internalArrayStart() + this.offset;
    }

    @Override
    public final Object get(int i) {
        CommonHelpers.checkElementIndex(i, this.length);
        return this.list.get(i + this.offset);
    }

    @Override
    public final FixedList subList(int fromIndex, int toIndex) {
        CommonHelpers.checkStartEnd(fromIndex, toIndex, this.length);
        FixedList source = this.list;
        int offset = this.offset;
        return source.subList(fromIndex + offset, toIndex + offset);
    }
}
