package unnamed;

import com.google.gson.JsonElement;

/**
 * A parsed JSON value and everything under it, as Gson's element tree.
 */
public class JsonElementNode {
    public final JsonElement element;

    public JsonElementNode(JsonElement element) {
        this.element = element;
    }

    @Override
    public String toString() {
        return element.toString();
    }
}
