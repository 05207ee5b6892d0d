/*
 * Checks the hand-written Parcelable classes, the header-based field reader they use, and the
 * bundle helpers for map options. roundTrip writes a value, rewinds the parcel and reads it back
 * through the class's CREATOR, requiring the reader to consume exactly the bytes written. The
 * reader tests build parcels by hand with FormatUtils to hit a size mismatch, an unknown field, a
 * wrong object header and a size running past the data.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelsTest {
    /**
     * Rewinding with setDataPosition(0) is needed before reading, and matching dataPosition to
     * dataSize catches a reader that stops short of the written fields.
     */
    static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T read = creator.createFromParcel(parcel);
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        parcel.recycle();
        return read;
    }

    @Test
    public void eachParcelableReadsBackAsWritten() {
        ParcelableFlags flags = roundTrip(new ParcelableFlags(true, false, true, true, false, true), ParcelableFlags.CREATOR);
        assertEquals(List.of(true, false, true, true, false, true),
                List.of(flags.flagOne, flags.flagTwo, flags.flagThree, flags.flagFour, flags.flagFive, flags.flagSix));

        ArrayList<ParcelableFlags> items = new ArrayList<>();
        items.add(new ParcelableFlags(false, true, false, false, false, false));
        ListFlagsParcel list = roundTrip(new ListFlagsParcel(items, true, false), ListFlagsParcel.CREATOR);
        assertEquals(1, list.items.size());
        assertEquals(true, ((ParcelableFlags) list.items.get(0)).flagTwo);
        assertEquals(true, list.active);
        assertEquals(false, list.locked);

        // 5000000000 exceeds the int range, so the end time only survives if it travels as a long;
        // the null detail must come back as null.
        SegmentInfo segment = roundTrip(new SegmentInfo(3, 1, 7, 1000L, 5000000000L, "morning", null, -2, 9), SegmentInfo.CREATOR);
        assertEquals(List.of(3, 1, 7, 1000L, 5000000000L, -2, 9),
                List.of(segment.count, segment.index, segment.level, segment.startTime, segment.endTime, segment.priority, segment.flags));
        assertEquals("morning", segment.label);
        assertNull(segment.detail);
    }

    @Test
    public void readerRefusesBadSizesAndHeadersAndSkipsUnknownFields() {
        Parcel wrongSize = Parcel.obtain();
        // Field 1 is declared with 8 bytes while ParcelableFlags expects 4 for it, so reading
        // fails with a size message.
        int start = FormatUtils.beginHeader(wrongSize, 20293);
        FormatUtils.writeFieldHeader(wrongSize, 1, 8);
        wrongSize.writeLong(1L);
        FormatUtils.finishHeader(wrongSize, start);
        wrongSize.setDataPosition(0);
        ParcelReadException failure = assertThrows(ParcelReadException.class, () -> ParcelableFlags.CREATOR.createFromParcel(wrongSize));
        assertTrue(failure.getMessage(), failure.getMessage().startsWith("Expected size 4 got 8 (0x8)"));

        Parcel unknownField = Parcel.obtain();
        start = FormatUtils.beginHeader(unknownField, 20293);
        // Field 40 is unknown to ParcelableFlags; its 8 bytes are skipped by the declared size and
        // reading continues with field 2.
        FormatUtils.writeFieldHeader(unknownField, 40, 8);
        unknownField.writeLong(1L);
        FormatUtils.writeFieldHeader(unknownField, 2, 4);
        unknownField.writeInt(1);
        FormatUtils.finishHeader(unknownField, start);
        unknownField.setDataPosition(0);
        assertEquals(true, ParcelableFlags.CREATOR.createFromParcel(unknownField).flagTwo);

        Parcel notAnObject = Parcel.obtain();
        // The header word keeps the size in its upper 16 bits and an id in its lower 16; 4 << 16 |
        // 1234 is 0x404d2, and its id 1234 is not the object header the reader expects.
        notAnObject.writeInt(4 << 16 | 1234);
        notAnObject.writeInt(0);
        notAnObject.setDataPosition(0);
        assertTrue(assertThrows(ParcelReadException.class, () -> SegmentInfo.CREATOR.createFromParcel(notAnObject))
                .getMessage().startsWith("Expected object header. Got 0x404d2"));

        Parcel pastTheEnd = Parcel.obtain();
        // A declared size of 100 with the expected id ends at 4 + 100 = 104, beyond the 4 bytes
        // present, so the bounds check fails.
        pastTheEnd.writeInt(100 << 16 | 20293);
        pastTheEnd.setDataPosition(0);
        assertTrue(assertThrows(ParcelReadException.class, () -> SegmentInfo.CREATOR.createFromParcel(pastTheEnd))
                .getMessage().startsWith("Size read is invalid start=4 end=104"));
    }

    @Test
    public void mapOptionsAreCopiedBetweenBundles() {
        Bundle from = new Bundle();
        ParcelableFlags options = new ParcelableFlags(true, true, false, false, false, false);
        // copyMapOptions moves the MapOptions and camera parcelables, the position string and the
        // low-bit ambient flag, and a missing StreetViewPanoramaOptions entry stays absent.
        CommonHelpers.putParcelableInBundle(from, "MapOptions", options);
        CommonHelpers.putParcelableInBundle(from, "camera", options);
        from.putString("position", "31.5,74.3");
        from.putBoolean("com.google.android.wearable.compat.extra.LOWBIT_AMBIENT", true);
        Bundle into = new Bundle();
        CommonHelpers.copyMapOptions(from, into);
        assertEquals(options, CommonHelpers.getParcelableFromBundle("MapOptions", into));
        assertEquals(options, CommonHelpers.getParcelableFromBundle("camera", into));
        assertNull(CommonHelpers.getParcelableFromBundle("StreetViewPanoramaOptions", into));
        assertEquals("31.5,74.3", into.getString("position"));
        assertEquals(true, into.getBoolean("com.google.android.wearable.compat.extra.LOWBIT_AMBIENT"));

        Bundle untouched = new Bundle();
        // A null source or null target makes the copy do nothing instead of throwing.
        CommonHelpers.copyMapOptions(null, untouched);
        CommonHelpers.copyMapOptions(from, null);
        assertTrue(untouched.isEmpty());
    }
}
