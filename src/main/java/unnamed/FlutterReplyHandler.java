/*
 * Forwards a platform channel reply to the Flutter engine under the id it was created with, and an
 * atomic flag lets only the first reply call reach the engine.
 */
package unnamed;

import io.flutter.embedding.engine.FlutterJNI;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Sends a platform message reply back through {@link FlutterJNI}, at most once.
 */
public final class FlutterReplyHandler implements ReplyCallback {
    public final AtomicBoolean replied = new AtomicBoolean(false);
    public final FlutterJNI jni;
    public final int replyId;

    public FlutterReplyHandler(FlutterJNI flutterJNI, int replyId) {
        this.jni = flutterJNI;
        this.replyId = replyId;
    }

    @Override
    public final void reply(ByteBuffer buffer) {
        // getAndSet checks and marks in one atomic step, so two concurrent replies cannot both be
        // sent, and every later call only logs a warning.
        if (!this.replied.getAndSet(true)) {
            int replyId = this.replyId;
            FlutterJNI jni = this.jni;
            if (buffer == null) {
                jni.invokePlatformMessageEmptyResponseCallback(replyId);
                return;
            }
            jni.invokePlatformMessageResponseCallback(replyId, buffer, buffer.position());
            return;
        }
        Logger.warn("Reply already submitted");
    }
}
