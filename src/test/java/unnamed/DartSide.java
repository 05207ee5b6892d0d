package unnamed;

import io.flutter.embedding.engine.FlutterJNI;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.shadows.ShadowLooper;

/** What the Dart side does in tests: encode a method call, send it through the engine, decode the reply. */
final class DartSide {
    static final AtomicInteger replyIds = new AtomicInteger();

    /** The error envelope's parts. */
    static final class Failure {
        final String code;
        final String message;
        final Object details;

        Failure(String code, String message, Object details) {
            this.code = code;
            this.message = message;
            this.details = details;
        }
    }

    /** NOT_IMPLEMENTED stands for the empty reply. */
    static final Object NOT_IMPLEMENTED = new Object();

    static ByteBuffer encodeCall(String method, Object arguments) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        StandardMessageCodec.INSTANCE.writeValue(stream, method);
        StandardMessageCodec.INSTANCE.writeValue(stream, arguments);
        return ByteBuffer.wrap(stream.toByteArray());
    }

    /** Sends a call and waits for its reply, running the main looper meanwhile; success value, Failure or NOT_IMPLEMENTED. */
    static Object call(FlutterJNI jni, String channel, String method, Object arguments) throws InterruptedException {
        int replyId = replyIds.incrementAndGet();
        jni.handlePlatformMessage(channel, encodeCall(method, arguments), replyId);
        long end = System.currentTimeMillis() + 30000;
        byte[] reply;
        do {
            ShadowLooper.idleMainLooper();
            reply = jni.awaitReply(replyId, 5);
        } while (reply == null && System.currentTimeMillis() < end);
        if (reply == null) {
            throw new AssertionError("no reply on " + channel + " to " + method);
        }
        return decodeEnvelope(reply);
    }

    /** Sends a message on a channel of generated APIs; its decoded reply, or null for the empty reply. */
    static Object send(FlutterJNI jni, String channel, Object message) throws InterruptedException {
        int replyId = replyIds.incrementAndGet();
        ByteBuffer encoded = StandardMessageCodec.INSTANCE.encodeMessage(message);
        jni.handlePlatformMessage(channel, encoded.flip(), replyId);
        byte[] reply = jni.awaitReply(replyId, 5000);
        return reply.length == 0 ? null : StandardMessageCodec.INSTANCE.decodeMessage(ByteBuffer.wrap(reply));
    }

    static Object decodeEnvelope(byte[] reply) {
        if (reply.length == 0) {
            return NOT_IMPLEMENTED;
        }
        // Alignment counts from the start of the envelope, so the buffer is not sliced.
        ByteBuffer buffer = ByteBuffer.wrap(reply).position(1).order(ByteOrder.LITTLE_ENDIAN);
        if (reply[0] == 0) {
            return StandardMessageCodec.INSTANCE.readValue(buffer);
        }
        List<Object> parts = Arrays.asList(StandardMessageCodec.INSTANCE.readValue(buffer),
                StandardMessageCodec.INSTANCE.readValue(buffer), StandardMessageCodec.INSTANCE.readValue(buffer));
        return new Failure((String) parts.get(0), (String) parts.get(1), parts.get(2));
    }
}
