package unnamed;

import android.os.Parcel;

import java.util.List;
import java.util.Locale;

/**
 * Writes the object header and numbered fields of safe parcelables, and formats check messages.
 * A field header is one int: the size in the upper 16 bits and the id in the lower; a size of
 * 0xFFFF or more is marked by 0xFFFF there and follows as the next int.
 */
public final class FormatUtils {
    /** Opens a field (or, with id 20293, an object) whose size finishHeader fills in. */
    public static int beginHeader(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void finishHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void writeFieldHeader(Parcel parcel, int id, int size) {
        if (size >= 0xFFFF) {
            parcel.writeInt(0xFFFF0000 | id);
            parcel.writeInt(size);
        } else {
            parcel.writeInt(size << 16 | id);
        }
    }

    /** A null string is left out; its reader keeps its default. */
    public static void writeString(Parcel parcel, int id, String value) {
        if (value == null) {
            return;
        }
        int start = beginHeader(parcel, id);
        parcel.writeString(value);
        finishHeader(parcel, start);
    }

    /** A list of parcelables, as Parcel.writeTypedList writes it. */
    public static void writeList(Parcel parcel, int id, List list) {
        int start = beginHeader(parcel, id);
        parcel.writeTypedList(list);
        finishHeader(parcel, start);
    }

    /** The template with each %s replaced by the next argument. */
    public static String format(String template, Object... args) {
        return String.format(Locale.ROOT, template, args);
    }
}
