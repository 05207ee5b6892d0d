package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;

import java.io.IOException;

/**
 * Reads a message field by field: nextFieldNumber reads the next tag into tag.
 */
public final class WireReader {
    public final CodedInputStream stream;
    public int tag;

    public WireReader(CodedInputStream in) {
        this.stream = in;
    }

    /** The next field's number, or Integer.MAX_VALUE at the end of the input. */
    public int nextFieldNumber() throws IOException {
        tag = stream.readTag();
        return tag == 0 ? Integer.MAX_VALUE : tag >>> 3;
    }

    public void requireWireType(int wireType) throws InvalidMessageException {
        if ((tag & 7) != wireType) {
            throw InvalidMessageException.invalidWireType();
        }
    }

    public ByteString readBytes() throws IOException {
        requireWireType(2);
        return stream.readBytes();
    }
}
