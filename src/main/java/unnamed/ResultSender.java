/*
 * Implements the method-result callbacks by writing a reply envelope and handing its buffer to the
 * reply callback. A success envelope is byte 0 followed by the value. An error envelope is byte 1
 * followed by the code, the message and the details.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * Encodes a method call's answer as an envelope and sends it through the call's reply.
 */
public final class ResultSender implements MethodResult {
    public final ReplyCallback reply;

    public ResultSender(ReplyCallback reply) {
        this.reply = reply;
    }

    @Override
    public final void success(Object result) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The leading byte tells the receiver which envelope follows. It also counts toward the
        // 8-byte alignment of any double in the result.
        stream.write(0);
        StandardMessageCodec.INSTANCE.writeValue(stream, result);
        reply.reply(StandardMessageCodec.toBuffer(stream));
    }

    @Override
    public final void notImplemented() {
        reply.reply(null);
    }

    @Override
    public final void error(String code, String message, Object details) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.write(1);
        // All three values are written even when null; a null value encodes as a single 0 byte.
        StandardMessageCodec.INSTANCE.writeValue(stream, code);
        StandardMessageCodec.INSTANCE.writeValue(stream, message);
        StandardMessageCodec.INSTANCE.writeValue(stream, details);
        reply.reply(StandardMessageCodec.toBuffer(stream));
    }
}
