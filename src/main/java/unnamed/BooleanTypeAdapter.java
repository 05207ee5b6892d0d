package unnamed;

import java.io.IOException;

public class BooleanTypeAdapter extends BaseTypeAdapter {
    @Override
    public final Object b(zq0 reader) {
        // Token 9 is consumed and yields null.
        int token = reader.J();

        if (token == 9) {
            reader.F();

            return null;
        } else if (token == 6) {
            // Text is parsed, so any value other than "true" in any case gives false.
            return Boolean.parseBoolean(reader.H());

        } else {
            return Boolean.valueOf(reader.x());
        }
    }

    @Override
    public final void c(fr0 writer, Object obj) throws IOException {
        writer.z((Boolean) obj);
    }
}
