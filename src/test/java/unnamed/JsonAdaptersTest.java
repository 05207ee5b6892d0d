/*
 * Tests for the Gson adapters and the message parser: text and strict booleans, ints that must fit
 * an int, atomic int arrays, parsing a message into an element tree, and a wrapper that handles
 * nulls around another adapter. The read and write helpers run an adapter on one JSON value in
 * lenient mode and return the result or the written text.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.concurrent.atomic.AtomicIntegerArray;

import org.junit.Test;

public class JsonAdaptersTest {
    static Object read(TypeAdapter<Object> adapter, String json) throws Exception {
        JsonReader reader = new JsonReader(new StringReader(json));
        // Lenient mode is set here, before the adapter reads.
        reader.setStrictness(com.google.gson.Strictness.LENIENT);
        return adapter.read(reader);
    }

    static String write(TypeAdapter<Object> adapter, Object value) throws Exception {
        StringWriter out = new StringWriter();
        JsonWriter writer = new JsonWriter(out);
        writer.setStrictness(com.google.gson.Strictness.LENIENT);
        adapter.write(writer, value);
        // Flushes so the StringWriter holds everything written before it is returned.
        writer.flush();
        return out.toString();
    }

    @Test
    public void booleansAreReadFromLiteralsAndTextAndWrittenBack() throws Exception {
        BooleanTypeAdapter adapter = new BooleanTypeAdapter();
        assertEquals(true, read(adapter, "true"));
        assertEquals(false, read(adapter, "false"));
        // Text is matched without regard to case: "TRUE" reads as true.
        assertEquals(true, read(adapter, "\"TRUE\""));
        // Any other text reads as false rather than failing.
        assertEquals(false, read(adapter, "\"yes\""));
        assertNull(read(adapter, "null"));
        assertEquals("true", write(adapter, true));
        assertEquals("null", write(adapter, null));
        assertEquals(false, read(new StrictBooleanTypeAdapter(), "false"));
        assertNull(read(new StrictBooleanTypeAdapter(), "null"));
        // The strict adapter must read back what it writes.
        assertEquals(false, read(new StrictBooleanTypeAdapter(), write(new StrictBooleanTypeAdapter(), false)));
        assertEquals("null", write(new StrictBooleanTypeAdapter(), null));
    }

    @Test
    public void intsFitAnIntOrFail() throws Exception {
        NumberAdapter adapter = new NumberAdapter();
        assertEquals(42, read(adapter, "42"));
        assertNull(read(adapter, "null"));
        // 4294967297 is outside the int range, so reading fails instead of wrapping around.
        assertThrows(JsonSyntaxException.class, () -> read(adapter, "4294967297"));
        // 3.7 is written as 3: the fraction is dropped.
        assertEquals("3", write(adapter, 3.7));
        assertEquals("null", write(adapter, null));
    }

    @Test
    public void atomicIntegerArraysRoundTripAndRefuseNonInts() throws Exception {
        AtomicIntegerArrayAdapter adapter = new AtomicIntegerArrayAdapter();
        AtomicIntegerArray array = (AtomicIntegerArray) read(adapter, "[1,2,3]");
        assertEquals("[1, 2, 3]", array.toString());
        assertEquals("[1,2,3]", write(adapter, array));
        // An empty array reads back with length zero.
        assertEquals(0, ((AtomicIntegerArray) read(adapter, "[]")).length());
        assertEquals("[]", write(adapter, new AtomicIntegerArray(0)));
        // A non-number element fails the whole array.
        assertThrows(JsonSyntaxException.class, () -> read(adapter, "[1,\"x\"]"));
    }

    @Test
    public void messagesParseIntoElementTrees() {
        JsonElement tree = TypefaceCompatBase.parseMessage(new JsonReader(new StringReader("{\"a\":[1,true,null]}")));
        assertEquals(com.google.gson.JsonParser.parseString("{\"a\":[1,true,null]}"), tree);
        assertEquals("[2]", TypefaceCompatBase.parseMessage(new JsonReader(new StringReader("[2]"))).toString());
        // Empty input yields JsonNull rather than an error.
        assertEquals(JsonNull.INSTANCE, TypefaceCompatBase.parseMessage(new JsonReader(new StringReader(""))));
        // A truncated object and a missing colon both fail with JsonParseException.
        assertThrows(JsonParseException.class, () -> TypefaceCompatBase.parseMessage(new JsonReader(new StringReader("{\"a\":"))));
        assertThrows(JsonParseException.class, () -> TypefaceCompatBase.parseMessage(new JsonReader(new StringReader("{\"a\" 1}"))));
    }

    @Test
    public void nullSafeWrapperKeepsNullsFromTheDelegate() throws Exception {
        // This delegate would fail on null both ways, so the null results below must come from the
        // wrapper itself.
        TypeAdapter<Object> refusesNull = new TypeAdapter<Object>() {
            @Override
            public Object read(JsonReader reader) throws java.io.IOException {
                return reader.nextString().toUpperCase();
            }

            @Override
            public void write(JsonWriter writer, Object value) throws java.io.IOException {
                writer.value(value.toString().toLowerCase());
            }
        };
        NullSafeTypeAdapter adapter = new NullSafeTypeAdapter(refusesNull);
        assertNull(read(adapter, "null"));
        assertEquals("null", write(adapter, null));
        // Non-null values pass through the delegate, which uppercases on read and lowercases on
        // write.
        assertEquals("AB", read(adapter, "\"ab\""));
        assertEquals("\"ab\"", write(adapter, "AB"));
    }
}
