package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/**
 * Writes protobuf wire values through the lite runtime's CodedOutputStream, and measures them.
 */
public final class WireOutput {
    public final CodedOutputStream out;

    public WireOutput(CodedOutputStream out) {
        this.out = out;
    }

    public static int tagSize(int fieldNumber) {
        return CodedOutputStream.computeTagSize(fieldNumber);
    }

    public static int varintSize(long value) {
        return CodedOutputStream.computeUInt64SizeNoTag(value);
    }

    public static int bytesFieldSize(int fieldNumber, ByteString value) {
        return CodedOutputStream.computeBytesSize(fieldNumber, value);
    }

    public void writeFixed64(long value, int fieldNumber) throws IOException {
        out.writeFixed64(fieldNumber, value);
    }

    public void writeBytes(int fieldNumber, ByteString value) throws IOException {
        out.writeBytes(fieldNumber, value);
    }

    public void writeFixed32(int fieldNumber, Integer value) throws IOException {
        out.writeFixed32(fieldNumber, value);
    }

    public void writeTag(int fieldNumber, int wireType) throws IOException {
        out.writeTag(fieldNumber, wireType);
    }

    public void writeUInt64(long value, int fieldNumber) throws IOException {
        out.writeUInt64(fieldNumber, value);
    }
}
