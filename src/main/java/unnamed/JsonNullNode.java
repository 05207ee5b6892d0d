package unnamed;

import com.google.gson.JsonNull;

/**
 * The JSON null element.
 */
public final class JsonNullNode extends JsonElementNode {
    public static final JsonNullNode INSTANCE = new JsonNullNode();

    private JsonNullNode() {
        super(JsonNull.INSTANCE);
    }
}
