/*
 * Immutable holder that pairs a ByteBuffer with an int position and a long timestamp; the
 * constructor takes the timestamp first.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class TimestampedBuffer {
    public final ByteBuffer buffer;
    public final int position;
    public final long timestamp;

    public TimestampedBuffer(long timestamp, ByteBuffer buffer, int position) {
        this.buffer = buffer;
        this.position = position;
        this.timestamp = timestamp;
    }
}
