package unnamed;

/**
 * The ordinal of a renderer preference: 1 is LEGACY (0), 2 LATEST (1).
 */
public final class EnumOrdinals {
    public static int ordinalOf(int preferredRenderer) {
        return preferredRenderer - 1;
    }
}
