package unnamed;

import java.nio.ByteBuffer;

/**
 * Turns channel messages into bytes and back.
 */
public interface ChannelCodec {
    ByteBuffer encodeMessage(Object message);

    Object decodeMessage(ByteBuffer message);
}
