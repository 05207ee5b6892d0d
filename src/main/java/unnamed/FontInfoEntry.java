package unnamed;

import android.net.Uri;

/**
 * One font file of a family: where it is, its weight and whether it is italic.
 */
public final class FontInfoEntry {
    public final Uri uri;
    public final int weight;
    public final boolean italic;

    public FontInfoEntry(Uri uri, int weight, boolean italic) {
        this.uri = uri;
        this.weight = weight;
        this.italic = italic;
    }
}
