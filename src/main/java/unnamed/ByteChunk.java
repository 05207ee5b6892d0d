package unnamed;

import com.google.protobuf.ByteString;

/**
 * An immutable run of bytes, the value of a length-delimited field.
 */
public final class ByteChunk {
    public final ByteString bytes;

    public ByteChunk(ByteString bytes) {
        this.bytes = bytes;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ByteChunk && bytes.equals(((ByteChunk) other).bytes);
    }

    @Override
    public int hashCode() {
        return bytes.hashCode();
    }
}
