package unnamed;

import java.nio.ByteBuffer;

/**
 * Routes platform messages by channel name to the handler registered for it.
 */
public interface BinaryMessenger {
    interface MessageHandler {
        void onMessage(ByteBuffer message, ReplyCallback reply);
    }

    /** A null handler clears the channel. */
    void setMessageHandler(String channel, MessageHandler handler);
}
