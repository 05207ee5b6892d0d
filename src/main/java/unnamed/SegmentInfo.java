/*
 * Carries nine values across a Parcel. writeToParcel writes them as fields 1 to 9, in constructor
 * order, between beginHeader and finishHeader, and CREATOR rebuilds instances through a
 * SwitchingParcelCreator.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SegmentInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SegmentInfo> CREATOR = new SwitchingParcelCreator(22);
    public final int count;
    public final int index;
    public final int level;
    public final long startTime;
    public final long endTime;
    public final String label;
    public final String detail;
    public final int priority;
    public final int flags;

    public SegmentInfo(int count, int index, int level, long startTime, long endTime, String label, String detail, int priority, int flags) {
        this.count = count;
        this.index = index;
        this.level = level;
        this.startTime = startTime;
        this.endTime = endTime;
        this.label = label;
        this.detail = detail;
        this.priority = priority;
        this.flags = flags;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // pos is returned to finishHeader at the end; every field write must fall between the two
        // calls.
        int pos = FormatUtils.beginHeader(dest, 20293);
        // The size argument is 4 before each writeInt and 8 before each writeLong, which matches
        // the bytes that follow.
        FormatUtils.writeFieldHeader(dest, 1, 4);
        dest.writeInt(this.count);
        FormatUtils.writeFieldHeader(dest, 2, 4);
        dest.writeInt(this.index);
        FormatUtils.writeFieldHeader(dest, 3, 4);
        dest.writeInt(this.level);
        FormatUtils.writeFieldHeader(dest, 4, 8);
        dest.writeLong(this.startTime);
        FormatUtils.writeFieldHeader(dest, 5, 8);
        dest.writeLong(this.endTime);
        // Strings go through writeString with their own ids, with no separate header call.
        FormatUtils.writeString(dest, 6, this.label);
        FormatUtils.writeString(dest, 7, this.detail);
        FormatUtils.writeFieldHeader(dest, 8, 4);
        dest.writeInt(this.priority);
        FormatUtils.writeFieldHeader(dest, 9, 4);
        // this.flags is the field, not the writeToParcel parameter that shadows its name.
        dest.writeInt(this.flags);
        FormatUtils.finishHeader(dest, pos);
    }
}
