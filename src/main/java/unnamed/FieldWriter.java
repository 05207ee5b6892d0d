package unnamed;

/**
 * Writes a message's fields to its output.
 */
public final class FieldWriter {
    public final WireOutput output;

    public FieldWriter(WireOutput output) {
        this.output = output;
    }
}
