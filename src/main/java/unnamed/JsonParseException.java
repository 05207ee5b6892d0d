package unnamed;

/**
 * A message that is not well-formed JSON.
 */
public final class JsonParseException extends com.google.gson.JsonParseException {
    public JsonParseException(Throwable cause) {
        super(cause);
    }
}
