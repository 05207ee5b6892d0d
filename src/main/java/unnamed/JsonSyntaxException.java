package unnamed;

/**
 * A JSON value that does not fit the type read.
 */
public final class JsonSyntaxException extends com.google.gson.JsonParseException {
    public JsonSyntaxException(Throwable cause) {
        super(cause);
    }
}
