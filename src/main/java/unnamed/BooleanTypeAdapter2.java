package unnamed;

import java.io.IOException;

public class BooleanTypeAdapter2 extends BaseTypeAdapter {
    public BooleanTypeAdapter2() {
    }

    /**
     * Reads a JSON boolean as a Boolean; a JSON null token is consumed and yields Java null.
     */
    @Override
    public final Object read(JsonReader jsonReader) {
        // 9: the next token is a JSON null
        if (jsonReader.peek() == 9) {
            jsonReader.nextNull();
            return null;
        }
        return Boolean.valueOf(jsonReader.nextBoolean());
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        Boolean bool = (Boolean) obj;
        jsonWriter.value(bool);
    }
}
