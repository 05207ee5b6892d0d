package unnamed;

import java.io.Reader;

/**
 * The token reader a whole message is parsed from: Gson's stream reader.
 */
public final class JsonTokenReader extends com.google.gson.stream.JsonReader {
    public JsonTokenReader(Reader in) {
        super(in);
    }
}
