/*
 * Keeps protobuf fields as parallel arrays of tags and values in insertion order, computes their
 * encoded size, and writes them through a CodedOutputStream. The low three bits of each tag give
 * the wire type, which fixes the value's type: Long for varint and fixed64, ByteString for
 * length-delimited, a nested set for a group, and Integer for fixed32. Fields can be added only
 * while mutable is true. The size is cached in memoizedSize on first computation and addField
 * doesn't clear it, so the size should be read only after all fields are added.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;
import java.util.Arrays;

public final class UnknownFieldSet {

    /**
     * A shared empty set with mutable false, so addField on it throws.
     */
    public static final UnknownFieldSet EMPTY = new UnknownFieldSet(0, new int[0], new Object[0], false);

    /**
     * Number of entries in use; the arrays can be longer than this.
     */
    public int count;

    public int[] tags;

    public Object[] values;

    /**
     * -1 means the size hasn't been computed yet.
     */
    public int memoizedSize;

    public boolean mutable;

    public UnknownFieldSet(
            int count,
            int[] tags,
            Object[] values,
            boolean mutable
    ) {
        this.memoizedSize = -1;
        this.count = count;
        this.tags = tags;
        this.values = values;
        this.mutable = mutable;
    }

    /**
     * Grows both arrays together to the larger of the request and 1.5 times count, with a minimum
     * of 8. For example, count 8 needing 9 gives 12, and an empty set needing 1 gives 8.
     */
    public final void ensureCapacity(int minCapacity) {
        int[] currentTags = this.tags;
        if (minCapacity > currentTags.length) {
            int size = this.count;
            int grown = (size / 2) + size;
            if (grown >= minCapacity) {
                minCapacity = grown;
            }
            if (minCapacity < 8) {
                minCapacity = 8;
            }
            this.tags = Arrays.copyOf(currentTags, minCapacity);
            this.values = Arrays.copyOf(this.values, minCapacity);
        }
    }

    /**
     * Sums each field's tag size plus its payload: a varint's encoded length, 8 bytes for fixed64,
     * computeBytesSize for length-delimited data, 4 bytes for fixed32, or two tags plus the nested
     * size for a group. Field 1 holding varint 150 adds 1 + 2 = 3. Any other wire type throws
     * IllegalStateException.
     */
    public final int getSerializedSize() {
        int fieldSize;
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        int total = 0;
        for (int index = 0; index < this.count; index++) {
            // Each tag holds the field number above the low three wire-type bits.
            int tag = this.tags[index];
            int fieldNumber = tag >>> 3;
            int wireType = tag & 7;
            if (wireType != 0) {
                if (wireType == 1) {
                    ((Long) this.values[index]).getClass();
                    fieldSize = CodedOutputStream.computeTagSize(fieldNumber) + 8;
                } else if (wireType == 2) {
                    fieldSize = CodedOutputStream.computeBytesSize(fieldNumber, (ByteString) this.values[index]);
                } else if (wireType != 3) {
                    if (wireType == 5) {
                        ((Integer) this.values[index]).getClass();
                        fieldSize = CodedOutputStream.computeTagSize(fieldNumber) + 4;
                    } else {
                        throw new IllegalStateException(InvalidMessageException.invalidWireType());
                    }
                } else {
                    // Counted twice because a group is wrapped by a start tag and an end tag with
                    // the same field number.
                    int groupTagsSize = CodedOutputStream.computeTagSize(fieldNumber) * 2;
                    // The nested set caches its own size, so repeated calls don't walk it again.
                    int groupSize = groupTagsSize + ((UnknownFieldSet) this.values[index]).getSerializedSize();
                    total = groupSize + total;
                    continue;
                }
            } else {
                fieldSize = CodedOutputStream.computeUInt64SizeNoTag(((Long) this.values[index]).longValue()) + CodedOutputStream.computeTagSize(fieldNumber);
            }
            total = fieldSize + total;
        }
        this.memoizedSize = total;
        return total;
    }

    /**
     * Appends after the current entries, so repeated tags are kept as separate entries in the
     * order added.
     */
    public final void addField(int tag, Object value) {
        if (!this.mutable) {
            throw new UnsupportedOperationException();
        }
        ensureCapacity(this.count + 1);
        int[] currentTags = this.tags;
        int size = this.count;
        currentTags[size] = tag;
        this.values[size] = value;
        this.count = size + 1;
    }

    /**
     * Writes the entries in stored order; an empty set returns before touching the output.
     */
    public final void writeTo(FieldWriter writer) throws IOException {
        if (this.count == 0) {
            return;
        }
        CodedOutputStream output = writer.output;
        for (int index = 0; index < this.count; index++) {
            int tag = this.tags[index];
            Object value = this.values[index];
            int fieldNumber = tag >>> 3;
            int wireType = tag & 7;
            if (wireType != 0) {
                if (wireType == 1) {
                    output.writeFixed64(fieldNumber, ((Long) value).longValue());
                } else if (wireType == 2) {
                    output.writeBytes(fieldNumber, (ByteString) value);
                } else if (wireType != 3) {
                    if (wireType == 5) {
                        output.writeFixed32(fieldNumber, (Integer) value);
                    } else {
                        // Unlike getSerializedSize, an unknown wire type here raises a plain
                        // RuntimeException.
                        throw new RuntimeException(InvalidMessageException.invalidWireType());
                    }
                } else {
                    // A group is written as a start tag with wire type 3, then the nested fields,
                    // then an end tag with wire type 4.
                    output.writeTag(fieldNumber, 3);
                    ((UnknownFieldSet) value).writeTo(writer);
                    output.writeTag(fieldNumber, 4);
                }
            } else {
                output.writeUInt64(fieldNumber, ((Long) value).longValue());
            }
        }
    }

    /**
     * Compares count, then tags, then values with equals, position by position; the same fields in
     * a different order are unequal, and mutable and memoizedSize are ignored.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other != null && (other instanceof UnknownFieldSet)) {
            UnknownFieldSet otherSet = (UnknownFieldSet) other;
            int size = this.count;
            if (size == otherSet.count) {
                int[] ownTags = this.tags;
                int[] otherTags = otherSet.tags;
                for (int index = 0; index < size; index++) {
                    if (ownTags[index] != otherTags[index]) {
                        return false;
                    }
                }
                Object[] ownValues = this.values;
                Object[] otherValues = otherSet.values;
                int valueCount = this.count;
                for (int index = 0; index < valueCount; index++) {
                    // Only the first count slots are compared, so spare capacity beyond them never
                    // affects the result.
                    if (!ownValues[index].equals(otherValues[index])) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Hashes count, then the used tags, then the used values, so two sets equal under equals get
     * equal hashes.
     */
    @Override
    public final int hashCode() {
        int size = this.count;
        int result = (527 + size) * 31;
        int[] currentTags = this.tags;
        int valuesHash = 17;
        int tagsHash = 17;
        for (int index = 0; index < size; index++) {
            tagsHash = (tagsHash * 31) + currentTags[index];
        }
        int combined = (result + tagsHash) * 31;
        Object[] currentValues = this.values;
        int valueCount = this.count;
        for (int index = 0; index < valueCount; index++) {
            valuesHash = (valuesHash * 31) + currentValues[index].hashCode();
        }
        return combined + valuesHash;
    }

}
