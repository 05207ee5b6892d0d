package unnamed;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

/**
 * Reads and writes one JSON value of a type.
 */
public abstract class BaseTypeAdapter {
    /** Adapters for addresses may throw the address errors; the others throw unchecked ones. */
    public abstract Object read(JsonReader reader) throws MalformedURLException, UnknownHostException, JsonReadException;

    public abstract void write(JsonWriter writer, Object value) throws IOException;
}
