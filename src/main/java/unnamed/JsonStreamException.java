package unnamed;

import java.io.IOException;

/**
 * Malformed JSON met in the token stream.
 */
public final class JsonStreamException extends IOException {
    public JsonStreamException(String message) {
        super(message);
    }
}
