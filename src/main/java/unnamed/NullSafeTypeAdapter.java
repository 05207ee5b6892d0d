package unnamed;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

/**
 * Wraps another adapter so JSON null maps to Java null both ways; the delegate never sees a null
 * token or a null value.
 */
public final class NullSafeTypeAdapter extends BaseTypeAdapter {
    public final BaseTypeAdapter delegate;

    public NullSafeTypeAdapter(BaseTypeAdapter delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object read(JsonReader reader) throws MalformedURLException, UnknownHostException, JsonReadException {
        // 9: the next token is a JSON null
        if (reader.peek() == 9) {
            reader.nextNull();
            return null;
        }
        // Every non-null token, malformed or not, goes to the delegate, along with its exceptions.
        return this.delegate.read(reader);
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        // Nulls are written here, so the delegate never has to accept one.
        if (value == null) {
            writer.nullValue();
        } else {
            this.delegate.write(writer, value);
        }
    }

    @Override
    public final String toString() {
        return "NullSafeTypeAdapter[" + this.delegate + "]";
    }
}
