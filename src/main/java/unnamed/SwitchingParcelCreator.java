/*
 * Rebuilds one of three parcelable types from a parcel, chosen by mode. Each tagged field is read
 * into a slot of fields indexed by its id, with a reader picked by mode and id. Once the position
 * reaches the object's end, the mode's constructor is called. Slots that were never filled get
 * defaults.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Reads safe parcelables back, by mode: 7 ListFlagsParcel, 9 ParcelableFlags, 22 SegmentInfo.
 * Field ids it does not know are skipped.
 */
public final class SwitchingParcelCreator implements Parcelable.Creator {
    public final int mode;

    public SwitchingParcelCreator(int mode) {
        this.mode = mode;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // end is where this object's fields stop; the loop reads tagged fields until the parcel
        // position reaches it.
        int end = CommonHelpers.readObjectHeader(parcel);
        Object[] fields = new Object[10];
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of each header are the field id; for example, header 0x00030005
            // gives id 5.
            int id = header & 0xFFFF;
            if (mode == 7 && id == 1) {
                fields[1] = CommonHelpers.readTypedList(parcel, header, ParcelableFlags.CREATOR);
            } else if (mode == 7 && (id == 2 || id == 3) || mode == 9 && id >= 1 && id <= 6) {
                fields[id] = CommonHelpers.readBoolean(parcel, header);
            } else if (mode == 22 && (id == 4 || id == 5)) {
                fields[id] = CommonHelpers.readLong(parcel, header);
            } else if (mode == 22 && (id == 6 || id == 7)) {
                fields[id] = CommonHelpers.readString(parcel, header);
            } else if (mode == 22 && id >= 1 && id <= 9) {
                fields[id] = CommonHelpers.readInt(parcel, header);
            } else {
                // Ids this mode does not use are passed over with skipField, so the next header is
                // read from the right position.
                CommonHelpers.skipField(parcel, header);
            }
        }
        CommonHelpers.checkOverread(parcel, end);
        switch (mode) {
            case 7:
                // If field 1 is absent the list stays null; absent flags become false.
                return new ListFlagsParcel((ArrayList) fields[1], flag(fields[2]), flag(fields[3]));
            case 9:
                return new ParcelableFlags(flag(fields[1]), flag(fields[2]), flag(fields[3]), flag(fields[4]), flag(fields[5]), flag(fields[6]));
            default:
                // Every mode other than 7 and 9 builds a SegmentInfo; absent ints and longs become
                // 0, and absent strings stay null.
                return new SegmentInfo(number(fields[1]), number(fields[2]), number(fields[3]), fields[4] == null ? 0L : (Long) fields[4],
                        fields[5] == null ? 0L : (Long) fields[5], (String) fields[6], (String) fields[7], number(fields[8]), number(fields[9]));
        }
    }

    private static boolean flag(Object value) {
        return value != null && (Boolean) value;
    }

    private static int number(Object value) {
        return value == null ? 0 : (Integer) value;
    }

    @Override
    public Object[] newArray(int size) {
        // The array type follows the same mode choice as createFromParcel, so the default case
        // again covers every mode but 7 and 9.
        switch (mode) {
            case 7:
                return new ListFlagsParcel[size];
            case 9:
                return new ParcelableFlags[size];
            default:
                return new SegmentInfo[size];
        }
    }
}
