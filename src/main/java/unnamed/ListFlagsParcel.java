/*
 * Carries a list and two boolean flags across a Parcel. writeToParcel writes them as fields 1 to 3
 * between beginHeader and finishHeader, and CREATOR rebuilds instances through a
 * SwitchingParcelCreator.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListFlagsParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ListFlagsParcel> CREATOR = new SwitchingParcelCreator(7);
    public final List items;
    public final boolean active;
    public final boolean locked;

    public ListFlagsParcel(ArrayList items, boolean active, boolean locked) {
        this.items = items;
        this.active = active;
        this.locked = locked;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // pos is passed to finishHeader at the end, so every field write must fall between these
        // two calls.
        int pos = FormatUtils.beginHeader(dest, 20293);
        // The list is written as field 1 through a read-only view.
        FormatUtils.writeList(dest, 1, Collections.unmodifiableList(this.items));
        // Each boolean is written as int 1 or 0, after its own field header with id 2 or 3.
        FormatUtils.writeFieldHeader(dest, 2, 4);
        dest.writeInt(this.active ? 1 : 0);
        FormatUtils.writeFieldHeader(dest, 3, 4);
        dest.writeInt(this.locked ? 1 : 0);
        FormatUtils.finishHeader(dest, pos);
    }
}
