package unnamed;

import java.io.IOException;

/**
 * Malformed JSON met while reading a value.
 */
public final class JsonReadException extends IOException {
    public JsonReadException(String message) {
        super(message);
    }
}
