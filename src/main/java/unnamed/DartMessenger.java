package unnamed;

import io.flutter.embedding.engine.FlutterJNI;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The messenger over the engine: each message from the Dart side goes to its channel's handler
 * with a reply of its own; a channel with no handler gets the empty reply.
 */
public final class DartMessenger implements BinaryMessenger, FlutterJNI.PlatformMessageHandler {
    public final FlutterJNI jni;
    public final Map<String, MessageHandler> handlers = new ConcurrentHashMap<>();

    public DartMessenger(FlutterJNI jni) {
        this.jni = jni;
        jni.setPlatformMessageHandler(this);
    }

    @Override
    public void setMessageHandler(String channel, MessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public void handleMessageFromDart(String channel, ByteBuffer message, int replyId) {
        MessageHandler handler = handlers.get(channel);
        if (handler == null) {
            jni.invokePlatformMessageEmptyResponseCallback(replyId);
            return;
        }
        handler.onMessage(message, new FlutterReplyHandler(jni, replyId));
    }
}
