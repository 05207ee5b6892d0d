package unnamed;

import java.io.Writer;

/**
 * Writes JSON values: Gson's stream writer.
 */
public final class JsonWriter extends com.google.gson.stream.JsonWriter {
    public JsonWriter(Writer out) {
        super(out);
    }
}
