package unnamed;

/**
 * JSON that could not be read from its source.
 */
public final class JsonIOException extends com.google.gson.JsonParseException {
    public JsonIOException(Throwable cause) {
        super(cause);
    }
}
