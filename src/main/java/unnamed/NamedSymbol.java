/*
 * Pairs a name with an int kind; it prints only as the name in angle brackets.
 */
package unnamed;

/**
 * A marker value with a name.
 */
public final class NamedSymbol {
    public final String symbol;
    public final int kind;

    public NamedSymbol(String symbol, int kind) {
        this.symbol = symbol;
        this.kind = kind;
    }

    @Override
    public String toString() {
        return "<" + symbol + ">";
    }
}
