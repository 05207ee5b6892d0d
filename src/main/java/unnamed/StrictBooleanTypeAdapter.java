/*
 * Gson adapter that reads a JSON boolean or null into a Boolean and writes a Boolean back out.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class StrictBooleanTypeAdapter extends TypeAdapter<Object> {
    public StrictBooleanTypeAdapter() {
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        // nextBoolean throws IllegalStateException on any other token, such as the string "true"
        // or a number.
        return Boolean.valueOf(jsonReader.nextBoolean());
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        // A value that is not a Boolean throws ClassCastException; value(Boolean) writes null as
        // JSON null.
        Boolean bool = (Boolean) obj;
        jsonWriter.value(bool);
    }
}
