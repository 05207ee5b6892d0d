package unnamed;

import java.io.IOException;

public class BooleanTypeAdapter extends BaseTypeAdapter {
    @Override
    public final Object read(JsonReader reader) {
        // Token 9 is consumed and yields null.
        int token = reader.peek();

        if (token == 9) {
            reader.nextNull();

            return null;
        } else if (token == 6) {
            // Text is parsed, so any value other than "true" in any case gives false.
            return Boolean.parseBoolean(reader.nextString());

        } else {
            return Boolean.valueOf(reader.nextBoolean());
        }
    }

    @Override
    public final void write(JsonWriter writer, Object obj) throws IOException {
        writer.value((Boolean) obj);
    }
}
