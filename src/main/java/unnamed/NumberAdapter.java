package unnamed;

import java.io.IOException;

public class NumberAdapter extends BaseTypeAdapter {

    @Override
    public final Object read(final JsonReader obj) {
        // 9 is the null token
        if (obj.peek() == 9) {
            obj.nextNull();
            return null;
        } else {
            try {
                // Values that do not fit an int end up as a JSON syntax error.
                return obj.nextInt();
            } catch (final NumberFormatException ex) {
                throw new JsonSyntaxException(ex);
            }
        }
    }

    @Override
    public final void write(final JsonWriter obj, final Object value) throws IOException {
        final Number n = (Number) value;
        if (n == null) {
            obj.nullValue();
            return;
        }
        // intValue truncates, so 3.7 writes 3 and the long 4294967297 writes 1.
        obj.value(n.intValue());
    }
}
