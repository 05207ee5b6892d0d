/*
 * Reads a JSON boolean given as a literal, a string or null, and writes the value back as a
 * boolean literal.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class BooleanTypeAdapter extends TypeAdapter<Object> {
    @Override
    public final Object read(JsonReader reader) throws IOException {
        // A null token is consumed and yields null.
        JsonToken token = reader.peek();

        if (token == JsonToken.NULL) {
            reader.nextNull();

            return null;
        } else if (token == JsonToken.STRING) {
            // Case is ignored and any other text gives false, e.g. "TRUE" gives true and "yes"
            // gives false.
            return Boolean.parseBoolean(reader.nextString());

        } else {
            return Boolean.valueOf(reader.nextBoolean());
        }
    }

    @Override
    public final void write(JsonWriter writer, Object obj) throws IOException {
        // A null value is written as JSON null.
        writer.value((Boolean) obj);
    }
}
