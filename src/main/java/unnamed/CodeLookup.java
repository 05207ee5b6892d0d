package unnamed;

/**
 * Finds an enum constant by its code.
 */
public final class CodeLookup {
    public final int kind;

    public CodeLookup(int kind) {
        this.kind = kind;
    }
}
