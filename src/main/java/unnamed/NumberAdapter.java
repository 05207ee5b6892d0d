/*
 * Reads and writes nullable numbers for Gson as JSON integers: a JSON null maps to Java null in
 * both directions, and any other value is read with nextInt.
 */
package unnamed;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class NumberAdapter extends TypeAdapter<Object> {

    @Override
    public final Object read(final JsonReader obj) throws IOException {
        if (obj.peek() == JsonToken.NULL) {
            obj.nextNull();
            return null;
        } else {
            try {
                return obj.nextInt();
            } catch (final NumberFormatException ex) {
                // A value nextInt cannot parse as an int, such as 2.5, surfaces as malformed JSON.
                throw new JsonSyntaxException(ex);
            }
        }
    }

    @Override
    public final void write(final JsonWriter obj, final Object value) throws IOException {
        final Number n = (Number) value;
        if (n == null) {
            obj.nullValue();
            return;
        }
        // intValue narrows the value, so 2.9 is written as 2 and a long beyond the int range wraps
        // around.
        obj.value(n.intValue());
    }
}
