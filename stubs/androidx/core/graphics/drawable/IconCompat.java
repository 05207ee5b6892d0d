package androidx.core.graphics.drawable;

import android.content.Context;
import android.graphics.drawable.Icon;

/**
 * Stand-in for androidx.core's IconCompat (served only from Google's repository, not Maven
 * Central): it wraps a platform Icon.
 */
public class IconCompat {
    public final Icon icon;

    private IconCompat(Icon icon) {
        this.icon = icon;
    }

    public static IconCompat createFromIcon(Icon icon) {
        return new IconCompat(icon);
    }

    public Icon toIcon(Context context) {
        return icon;
    }
}
