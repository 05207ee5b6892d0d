/*
 * Carries six boolean flags across a Parcel in a header-framed layout: writeToParcel opens a
 * header, writes each flag as a numbered field holding an int of 1 or 0, and then closes the
 * header. Creation from a parcel goes through the shared creator.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableFlags extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelableFlags> CREATOR;
    public final boolean flagOne;
    public final boolean flagTwo;
    public final boolean flagThree;
    public final boolean flagFour;
    public final boolean flagFive;
    public final boolean flagSix;

    public ParcelableFlags(final boolean flagOne, final boolean flagTwo, final boolean flagThree, final boolean flagFour, final boolean flagFive, final boolean flagSix) {
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.flagThree = flagThree;
        this.flagFour = flagFour;
        this.flagFive = flagFive;
        this.flagSix = flagSix;
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        // The value returned here is passed to finishHeader at the end, so the two calls must stay
        // paired around all the field writes.
        final int beginHeader = FormatUtils.beginHeader(parcel, 20293);
        // Field ids 1 to 6 follow the constructor's argument order, and each flag is written as an
        // int, with true as 1 and false as 0.
        FormatUtils.writeFieldHeader(parcel, 1, 4);
        parcel.writeInt((int) (this.flagOne ? 1 : 0));
        FormatUtils.writeFieldHeader(parcel, 2, 4);
        parcel.writeInt((int) (this.flagTwo ? 1 : 0));
        FormatUtils.writeFieldHeader(parcel, 3, 4);
        parcel.writeInt((int) (this.flagThree ? 1 : 0));
        FormatUtils.writeFieldHeader(parcel, 4, 4);
        parcel.writeInt((int) (this.flagFour ? 1 : 0));
        FormatUtils.writeFieldHeader(parcel, 5, 4);
        parcel.writeInt((int) (this.flagFive ? 1 : 0));
        FormatUtils.writeFieldHeader(parcel, 6, 4);
        parcel.writeInt((int) (this.flagSix ? 1 : 0));
        FormatUtils.finishHeader(parcel, beginHeader);
    }

    static {
        // Reading is delegated to a shared creator chosen by the argument 9.
        CREATOR = new SwitchingParcelCreator(9);
    }
}
