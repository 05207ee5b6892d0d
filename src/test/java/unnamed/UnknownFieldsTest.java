/*
 * Tests how protobuf fields that a lite message does not know are handled. They are parsed off the
 * wire into an UnknownFieldSet, measured, and written back byte for byte. Malformed groups and
 * undefined wire types are refused, and sets are compared by content. Input is built with
 * CodedOutputStream through a Fields lambda and encode(). parse() then hands each field to
 * UnknownFieldUtil.parseUnknownField, so every field lands in the message's unknown set. The last
 * test checks that the shared EMPTY set refuses changes and that a message gets its own mutable
 * set the first time one is asked for.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class UnknownFieldsTest {
    /**
     * Lets each test write any sequence of tags and values; encode() gathers them into a byte
     * array.
     */
    interface Fields {
        void write(CodedOutputStream out) throws Exception;
    }

    static byte[] encode(Fields fields) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        fields.write(out);
        // CodedOutputStream buffers internally, so without flush() the array could lack the last
        // bytes written.
        out.flush();
        return bytes.toByteArray();
    }

    /** Parses every field of the message as unknown, as the lite runtime does. */
    static UnknownFieldSet parse(LiteMessage message, byte[] bytes) throws Exception {
        WireReader reader = new WireReader(CodedInputStream.newInstance(bytes));
        UnknownFieldSet fields = UnknownFieldUtil.getUnknownFields(message);
        // The loop ends when nextFieldNumber returns Integer.MAX_VALUE, treated here as end of
        // input, or when parseUnknownField returns false; each call consumes one whole field,
        // groups included, so the body is empty.
        while (reader.nextFieldNumber() != Integer.MAX_VALUE && UnknownFieldUtil.parseUnknownField(0, reader, fields)) {
        }
        return fields;
    }

    /**
     * Holds one field of every wire type: varint 150 in field 1, a fixed64 in field 2,
     * length-delimited "hi" in field 3, a group in field 4 holding varint 7 in field 5, and a
     * fixed32 in field 6. writeTag(4, 3) and writeTag(4, 4) are the group's start and end tags.
     */
    static final Fields EVERY_KIND = out -> {
        out.writeUInt64(1, 150);
        out.writeFixed64(2, -3L);
        out.writeBytes(3, ByteString.copyFromUtf8("hi"));
        out.writeTag(4, 3);
        out.writeUInt64(5, 7);
        out.writeTag(4, 4);
        out.writeFixed32(6, 99);
    };

    @Test
    public void unknownFieldsAreKeptMeasuredAndWrittenBackAsParsed() throws Exception {
        byte[] bytes = encode(EVERY_KIND);
        LiteMessage message = new LiteMessage();
        UnknownFieldSet fields = parse(message, bytes);
        assertSame(fields, message.unknownFields);
        assertEquals(5, fields.count);
        // Each tag is fieldNumber << 3 | wireType: 1<<3|0 = 8, 2<<3|1 = 17, 3<<3|2 = 26, 4<<3|3 =
        // 35, 6<<3|5 = 53. The group's end tag is not stored as a field of its own.
        assertArrayEquals(new int[] {8, 17, 26, 35, 53}, java.util.Arrays.copyOf(fields.tags, 5));
        assertEquals(150L, fields.values[0]);
        UnknownFieldSet group = (UnknownFieldSet) fields.values[3];
        assertEquals(7L, group.values[0]);
        // A nested group's set is expected to be frozen after parsing, while the top-level set
        // stays mutable, as the addField further down shows.
        assertThrows(UnsupportedOperationException.class, () -> group.addField(8, 1L));

        // Size and written bytes must match the input exactly, which requires the group's start
        // and end tags to be counted and written again.
        assertEquals(bytes.length, fields.getSerializedSize());
        byte[] written = encode(out -> fields.writeTo(new FieldWriter(out)));
        assertArrayEquals(bytes, written);
        fields.addField(8, 1L);
        // The size is expected not to change after addField: the value already computed above is
        // kept.
        assertEquals(bytes.length, fields.getSerializedSize());
    }

    @Test
    public void badGroupsAndWireTypesAreRefused() throws Exception {
        byte[] wrongEnd = encode(out -> {
            out.writeTag(4, 3);
            // The end tag names field 5 while the open group is field 4, so the mismatch must be
            // reported.
            out.writeTag(5, 4);
        });
        assertEquals("Protocol message end-group tag did not match expected tag.",
                assertThrows(InvalidMessageException.class, () -> parse(new LiteMessage(), wrongEnd)).getMessage());
        byte[] deep = encode(out -> {
            // 100 nested group starts with no end tags must hit the nesting limit before the input
            // runs out.
            for (int i = 0; i < 100; i++) {
                out.writeTag(1, 3);
            }
        });
        assertEquals("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.",
                assertThrows(InvalidMessageException.class, () -> parse(new LiteMessage(), deep)).getMessage());
        // 8 | wireType is the tag byte for field 1 with wire type 6 or 7, which protobuf does not
        // define.
        for (int wireType : new int[] {6, 7}) {
            assertEquals("Protocol message tag had invalid wire type.",
                    assertThrows(InvalidMessageException.class, () -> parse(new LiteMessage(), new byte[] {(byte) (8 | wireType)})).getMessage());
        }
    }

    @Test
    public void setsCompareByLiveFieldsAndTheSharedEmptySetStaysEmpty() throws Exception {
        // The final argument true gives a mutable set. Small's arrays have room for one field
        // only, so its second addField must grow them.
        UnknownFieldSet small = new UnknownFieldSet(0, new int[1], new Object[1], true);
        UnknownFieldSet roomy = new UnknownFieldSet(0, new int[20], new Object[20], true);
        small.addField(8, 5L);
        small.addField(26, ByteString.copyFromUtf8("x"));
        roomy.addField(8, 5L);
        roomy.addField(26, ByteString.copyFromUtf8("x"));
        // Equality and hash must look only at the first count entries, not at the unused capacity
        // of roomy's length-20 arrays.
        assertEquals(small, roomy);
        assertEquals(small.hashCode(), roomy.hashCode());
        roomy.addField(8, 5L);
        assertNotSame(small, roomy);
        assertEquals(false, small.equals(roomy));

        // EMPTY is shared and refuses additions, so getUnknownFields must give a message a new
        // mutable set on the first call and return that same set afterwards.
        assertThrows(UnsupportedOperationException.class, () -> UnknownFieldSet.EMPTY.addField(8, 1L));
        LiteMessage message = new LiteMessage();
        UnknownFieldSet fresh = UnknownFieldUtil.getUnknownFields(message);
        assertNotSame(UnknownFieldSet.EMPTY, fresh);
        assertEquals(true, fresh.mutable);
        assertSame(fresh, UnknownFieldUtil.getUnknownFields(message));
        assertEquals(0, UnknownFieldSet.EMPTY.count);
    }
}
