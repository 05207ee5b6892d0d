/*
 * Turns values into little-endian byte buffers and back, one type byte per value. Lists and maps
 * nest by recursing through writeValue and readValue. Byte arrays, strings, lists and maps carry a
 * variable-length size written by writeSize and read by readSize. Padding before a double is
 * counted from the start of the stream or buffer. That padding only lines up because encoding and
 * decoding both start counting at the first byte of the message.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The standard message codec: null, booleans, ints, longs, doubles, strings, byte arrays, lists
 * and maps, each a type byte then its value, little-endian, doubles aligned to 8 bytes.
 */
public class StandardMessageCodec implements ChannelCodec {
    /**
     * This shared instance is the one ResultSender encodes with.
     */
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();

    @Override
    public ByteBuffer encodeMessage(Object message) {
        if (message == null) {
            // A null message encodes to a null buffer rather than to the single 0 byte that
            // writeValue would write.
            return null;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        writeValue(stream, message);
        return toBuffer(stream);
    }

    @Override
    public Object decodeMessage(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        // The whole format is little-endian, so the byte order is set before any multi-byte read.
        ByteBuffer buffer = message.order(ByteOrder.LITTLE_ENDIAN);
        Object value = readValue(buffer);
        // Any bytes left after one complete value mean the message is corrupted, so they are
        // rejected rather than ignored.
        if (buffer.hasRemaining()) {
            throw new IllegalArgumentException("Message corrupted");
        }
        return value;
    }

    /** The buffer the engine takes: its position marks the end of the bytes. */
    public static ByteBuffer toBuffer(ByteArrayOutputStream stream) {
        byte[] bytes = stream.toByteArray();
        // The position is not reset here, so the caller gets the buffer positioned at the end of
        // the bytes.
        return ByteBuffer.allocateDirect(bytes.length).put(bytes);
    }

    public void writeValue(ByteArrayOutputStream stream, Object value) {
        if (value == null) {
            stream.write(0);
        } else if (value instanceof Boolean) {
            stream.write((Boolean) value ? 1 : 2);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            stream.write(3);
            writeLittleEndian(stream, ((Number) value).intValue(), 4);
        } else if (value instanceof Long) {
            stream.write(4);
            writeLittleEndian(stream, (Long) value, 8);
        } else if (value instanceof Float || value instanceof Double) {
            stream.write(6);
            // Zero bytes are added until the stream length is a multiple of 8. Example: one
            // envelope byte plus type byte 6 give a size of 2, so 6 zeros follow before the 8
            // value bytes.
            while (stream.size() % 8 != 0) {
                stream.write(0);
            }
            writeLittleEndian(stream, Double.doubleToLongBits(((Number) value).doubleValue()), 8);
        } else if (value instanceof CharSequence) {
            stream.write(7);
            writeBytes(stream, value.toString().getBytes(StandardCharsets.UTF_8));
        } else if (value instanceof byte[]) {
            stream.write(8);
            writeBytes(stream, (byte[]) value);
        } else if (value instanceof List) {
            stream.write(12);
            List<?> list = (List<?>) value;
            writeSize(stream, list.size());
            for (Object item : list) {
                writeValue(stream, item);
            }
        } else if (value instanceof Map) {
            stream.write(13);
            Map<?, ?> map = (Map<?, ?>) value;
            writeSize(stream, map.size());
            // Entries go out in the map's own iteration order, with each key immediately followed
            // by its value.
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                writeValue(stream, entry.getKey());
                writeValue(stream, entry.getValue());
            }
        } else {
            // Any other type stops encoding with an exception. Bytes already written for enclosing
            // lists or maps stay in the stream.
            throw new IllegalArgumentException("Unsupported value: '" + value + "' of type '" + value.getClass() + "'");
        }
    }

    public Object readValue(ByteBuffer buffer) {
        if (!buffer.hasRemaining()) {
            throw new IllegalArgumentException("Message corrupted");
        }
        // The mask reads the type as 0 to 255 instead of a negative byte.
        int type = buffer.get() & 0xff;
        switch (type) {
            case 0:
                return null;
            case 1:
                return Boolean.TRUE;
            case 2:
                return Boolean.FALSE;
            case 3:
                return buffer.getInt();
            case 4:
                return buffer.getLong();
            case 6:
                // This skips the same padding the writer added, using the absolute buffer
                // position, so it relies on the buffer starting at the first message byte.
                while (buffer.position() % 8 != 0) {
                    buffer.get();
                }
                return buffer.getDouble();
            case 7:
                return new String(readBytes(buffer), StandardCharsets.UTF_8);
            case 8:
                return readBytes(buffer);
            case 12: {
                int size = readSize(buffer);
                List<Object> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    list.add(readValue(buffer));
                }
                return list;
            }
            case 13: {
                int size = readSize(buffer);
                // A LinkedHashMap keeps the wire order of the entries. A repeated key keeps its
                // last value.
                Map<Object, Object> map = new LinkedHashMap<>();
                for (int i = 0; i < size; i++) {
                    map.put(readValue(buffer), readValue(buffer));
                }
                return map;
            }
            default:
                // Type codes the writer never produces, such as 5, are treated as corruption.
                throw new IllegalArgumentException("Message corrupted");
        }
    }

    static void writeLittleEndian(ByteArrayOutputStream stream, long value, int count) {
        for (int i = 0; i < count; i++) {
            // ByteArrayOutputStream.write keeps only the low 8 bits, so each pass emits the next
            // byte, least significant first.
            stream.write((int) (value >>> (8 * i)));
        }
    }

    /** Sizes under 254 take one byte; 254 marks a 16-bit size, 255 a 32-bit one. */
    static void writeSize(ByteArrayOutputStream stream, int size) {
        if (size < 254) {
            stream.write(size);
        } else if (size <= 0xffff) {
            // Example: a size of 300 is written as 254, then 0x2C, then 0x01.
            stream.write(254);
            writeLittleEndian(stream, size, 2);
        } else {
            stream.write(255);
            writeLittleEndian(stream, size, 4);
        }
    }

    static void writeBytes(ByteArrayOutputStream stream, byte[] bytes) {
        writeSize(stream, bytes.length);
        stream.write(bytes, 0, bytes.length);
    }

    static int readSize(ByteBuffer buffer) {
        int size = buffer.get() & 0xff;
        if (size == 254) {
            // The 16-bit size is masked to stay unsigned, so the 300 example reads back as 300.
            return buffer.getShort() & 0xffff;
        }
        return size == 255 ? buffer.getInt() : size;
    }

    static byte[] readBytes(ByteBuffer buffer) {
        byte[] bytes = new byte[readSize(buffer)];
        // This throws when the buffer holds fewer bytes than the size says.
        buffer.get(bytes);
        return bytes;
    }
}
