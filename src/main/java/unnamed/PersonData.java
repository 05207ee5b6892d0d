package unnamed;

import androidx.core.graphics.drawable.IconCompat;

/**
 * A person of a conversation notification.
 */
public final class PersonData {
    public CharSequence name;
    public IconCompat icon;
    public String uri;
    public String key;
    public boolean bot;
    public boolean important;
}
