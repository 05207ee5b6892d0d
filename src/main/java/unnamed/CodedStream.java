package unnamed;

import com.google.protobuf.CodedInputStream;

import java.io.IOException;

/**
 * Reads protobuf wire values through the lite runtime's CodedInputStream.
 */
public final class CodedStream {
    public final CodedInputStream in;

    public CodedStream(CodedInputStream in) {
        this.in = in;
    }

    public long readVarint64() throws IOException {
        return in.readRawVarint64();
    }

    public long readFixed64() throws IOException {
        return in.readFixed64();
    }

    public int readFixed32() throws IOException {
        return in.readFixed32();
    }
}
