package unnamed;

import com.google.protobuf.CodedOutputStream;

/**
 * Writes a message's fields to its output.
 */
public final class FieldWriter {
    public final CodedOutputStream output;

    public FieldWriter(CodedOutputStream output) {
        this.output = output;
    }
}
