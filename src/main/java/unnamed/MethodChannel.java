package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A named channel of method calls in the standard method codec: a call is its method name then its
 * arguments; a reply is a success envelope (0, value), an error envelope (1, code, message,
 * details) or, for a method not implemented, the empty reply.
 */
public final class MethodChannel {
    public final BinaryMessenger messenger;
    public final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** A null handler clears the channel. */
    public void setMethodCallHandler(MethodCallHandler handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        messenger.setMessageHandler(name, (message, reply) -> {
            ByteBuffer buffer = message.order(ByteOrder.LITTLE_ENDIAN);
            StandardMessageCodec codec = StandardMessageCodec.INSTANCE;
            Object method = codec.readValue(buffer);
            Object arguments = codec.readValue(buffer);
            if (!(method instanceof String) || buffer.hasRemaining()) {
                throw new IllegalArgumentException("Method call corrupted");
            }
            ResultSender sender = new ResultSender(reply);
            try {
                handler.onMethodCall(new MethodCall((String) method, arguments), sender);
            } catch (RuntimeException e) {
                sender.error("error", e.getMessage(), null);
            }
        });
    }
}
