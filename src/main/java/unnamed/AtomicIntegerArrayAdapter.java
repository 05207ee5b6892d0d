/*
 * Converts between a JSON array of integers and an AtomicIntegerArray for Gson: reading collects
 * each element into a temporary list and then copies it into a fixed-size atomic array, while
 * writing emits each element in index order.
 */
package unnamed;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicIntegerArray;

public class AtomicIntegerArrayAdapter extends TypeAdapter<Object> {

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // The element count is unknown until the closing bracket, so values are buffered here
        // before the atomic array, whose length is fixed at creation, can be made.
        final ArrayList list = new ArrayList();
        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
            try {
                list.add(Integer.valueOf(jsonReader.nextInt()));
            } catch (final NumberFormatException ex) {
                // A non-integer element such as 1.5 makes nextInt throw NumberFormatException,
                // which is reported to Gson as malformed JSON.
                throw new JsonSyntaxException(ex);
            }
        }
        jsonReader.endArray();
        final int size = list.size();
        final AtomicIntegerArray atomicIntegerArray = new AtomicIntegerArray(size);
        for (int i = 0; i < size; ++i) {
            atomicIntegerArray.set(i, (Integer) list.get(i));
        }
        return atomicIntegerArray;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        final AtomicIntegerArray atomicIntegerArray = (AtomicIntegerArray) obj;
        jsonWriter.beginArray();
        final int length = atomicIntegerArray.length();
        for (int i = 0; i < length; ++i) {
            jsonWriter.value((long)atomicIntegerArray.get(i));
        }
        jsonWriter.endArray();
    }
}
