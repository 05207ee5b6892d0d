package unnamed;

import com.google.gson.internal.bind.TypeAdapters;

import java.io.IOException;

/**
 * Adapters for whole JSON trees.
 */
public final class JsonAdapters {
    /** Reads one value and everything under it into an element tree. */
    public static final class ElementAdapter {
        public Object read(JsonTokenReader reader) throws IOException {
            return new JsonElementNode(TypeAdapters.JSON_ELEMENT.read(reader));
        }
    }

    public static final ElementAdapter elementAdapter = new ElementAdapter();
}
