package unnamed;

import java.util.function.Consumer;

/**
 * A named channel whose messages and replies pass through a codec.
 */
public final class MessageChannel {
    public interface Handler {
        /** reply takes the value to send back. */
        void onMessage(Object message, Consumer<Object> reply);
    }

    public final BinaryMessenger messenger;
    public final String name;
    public final ChannelCodec codec;

    /** flags is carried over from the generated callers and not used. */
    public MessageChannel(BinaryMessenger messenger, String name, ChannelCodec codec, int flags) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    /**
     * Replies to a generated API's call: [result], or for a failure [type, text, cause], the
     * error list that the Dart side raises.
     */
    public static void answer(Consumer<Object> reply, java.util.concurrent.Callable<Object> call) {
        Object result;
        try {
            result = call.call();
        } catch (Throwable failure) {
            reply.accept(java.util.Arrays.asList(failure.getClass().getSimpleName(), failure.toString(), "Cause: " + failure.getCause()));
            return;
        }
        reply.accept(java.util.Collections.singletonList(result));
    }

    /** A null handler clears the channel. */
    public void setMessageHandler(Handler handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        messenger.setMessageHandler(name, (message, reply) ->
                handler.onMessage(codec.decodeMessage(message), value -> reply.reply(codec.encodeMessage(value))));
    }
}
