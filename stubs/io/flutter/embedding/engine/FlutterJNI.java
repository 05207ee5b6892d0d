package io.flutter.embedding.engine;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Flutter engine's JNI bridge (the engine is native and not served). It carries a
 * platform message from the Dart side in to the registered handler, and keeps each reply that
 * comes back so the Dart side (a test or the start command) can read it.
 */
public class FlutterJNI {
    /** Receives platform messages from the Dart side. */
    public interface PlatformMessageHandler {
        void handleMessageFromDart(String channel, ByteBuffer message, int replyId);
    }

    private PlatformMessageHandler platformMessageHandler;
    /** Replies by id; an empty response is kept as an empty array. */
    public final Map<Integer, byte[]> replies = new ConcurrentHashMap<>();

    /** The display refresh rate the engine was told. */
    public float refreshRateFPS;

    public void setRefreshRateFPS(float refreshRateFPS) {
        this.refreshRateFPS = refreshRateFPS;
    }

    public void setPlatformMessageHandler(PlatformMessageHandler handler) {
        this.platformMessageHandler = handler;
    }

    /** A message from the Dart side on a channel, answered later under replyId. */
    public void handlePlatformMessage(String channel, ByteBuffer message, int replyId) {
        platformMessageHandler.handleMessageFromDart(channel, message, replyId);
    }

    /** The reply's bytes run from the buffer's start up to position. */
    public void invokePlatformMessageResponseCallback(int replyId, ByteBuffer message, int position) {
        byte[] bytes = new byte[position];
        message.duplicate().position(0).get(bytes, 0, position);
        replies.put(replyId, bytes);
    }

    public void invokePlatformMessageEmptyResponseCallback(int replyId) {
        replies.put(replyId, new byte[0]);
    }

    /** Waits up to timeoutMillis for the reply with this id and takes it; null if none came. */
    public byte[] awaitReply(int replyId, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!replies.containsKey(replyId) && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        return replies.remove(replyId);
    }
}
