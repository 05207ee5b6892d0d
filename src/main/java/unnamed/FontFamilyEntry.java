package unnamed;

/**
 * A font family declared in resources, with its fonts.
 */
public final class FontFamilyEntry {
    public final FontInfoEntry[] fonts;

    public FontFamilyEntry(FontInfoEntry[] fonts) {
        this.fonts = fonts;
    }
}
