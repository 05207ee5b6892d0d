package unnamed;

import java.nio.ByteBuffer;

/**
 * Sends the encoded reply to one platform message; null is the empty reply.
 */
public interface ReplyCallback {
    void reply(ByteBuffer buffer);
}
