/*
 * Selection modes, each with a fixed integer code: AUTO 0, NONE 1, UNKNOWN 2.
 */
package unnamed;

public enum SelectionMode {
    AUTO(0),
    NONE(1),
    UNKNOWN(2);

    public static final CodeLookup LOOKUP = new CodeLookup(12);
    public final int code;

    SelectionMode(int i) {
        this.code = i;
    }
}
