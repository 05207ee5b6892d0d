/*
 * Checks the Java half of the Flutter message plumbing without a running engine. One test covers
 * the reply handler: a reply id is answered once, and a null reply still goes out. The others
 * cover the standard message codec: round trips of every supported value type, and refusal of
 * unknown values or corrupt bytes. Robolectric runs the tests so that Android log output can be
 * read back through ShadowLog.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import io.flutter.embedding.engine.FlutterJNI;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PlumbingTest {
    @Test
    public void replyIsSentOnceAndNullGoesOutEmpty() {
        FlutterJNI jni = new FlutterJNI();
        // Reply id 3 is the key under which the delivered reply bytes are expected to appear in
        // jni.replies.
        FlutterReplyHandler handler = new FlutterReplyHandler(jni, 3);
        handler.reply(StandardMessageCodec.INSTANCE.encodeMessage("first"));
        // The second reply must not overwrite the first: the stored bytes still decode to "first",
        // and exactly one warning is logged under the logger's tag.
        handler.reply(StandardMessageCodec.INSTANCE.encodeMessage("second"));
        assertEquals("first", StandardMessageCodec.INSTANCE.decodeMessage(ByteBuffer.wrap(jni.replies.get(3))));
        List<String> warnings = ShadowLog.getLogsForTag(Logger.TAG).stream().map(l -> l.msg).collect(Collectors.toList());
        assertEquals(List.of("Reply already submitted"), warnings);

        // A null reply is still delivered, as a zero-length array, so the Dart caller waiting on
        // id 4 gets an answer.
        new FlutterReplyHandler(jni, 4).reply(null);
        assertArrayEquals(new byte[0], jni.replies.get(4));
    }

    @Test
    public void codecRoundTripsEveryType() {
        Map<Object, Object> map = new LinkedHashMap<>();
        map.put("null", null);
        map.put("yes", true);
        map.put("no", false);
        map.put("int", -5);
        // 1L << 40 is 1099511627776, well past the int range, so it only round-trips equal if it
        // comes back as a Long.
        map.put("long", 1L << 40);
        map.put("double", 2.5);
        map.put("text", "ünï");
        map.put("list", Arrays.asList(1, "two", 3.0));
        map.put(7, "int key");
        // The 300-character string and the 70000-byte array push lengths past 255 and past 65535.
        map.put("long text", "x".repeat(300));
        map.put("huge bytes", new byte[70000]);
        ByteBuffer encoded = StandardMessageCodec.INSTANCE.encodeMessage(map);
        // flip() readies the written buffer for reading: the limit becomes the current position
        // and the position becomes zero.
        Map<?, ?> decoded = (Map<?, ?>) StandardMessageCodec.INSTANCE.decodeMessage(encoded.flip());
        // Map.equals compares byte arrays by identity, so the array is checked by content and
        // removed from both maps before the rest are compared.
        assertArrayEquals(new byte[70000], (byte[]) decoded.remove("huge bytes"));
        map.remove("huge bytes");
        assertEquals(map, decoded);
        // Encoding null gives null rather than a buffer.
        assertNull(StandardMessageCodec.INSTANCE.encodeMessage(null));
    }

    @Test
    public void codecRefusesUnknownValuesAndCorruptMessages() {
        // A plain Object has no encoding, so the codec must throw instead of silently writing
        // nothing.
        assertThrows(IllegalArgumentException.class, () -> StandardMessageCodec.INSTANCE.encodeMessage(new Object()));
        assertThrows(IllegalArgumentException.class, () -> StandardMessageCodec.INSTANCE.decodeMessage(ByteBuffer.wrap(new byte[] {99})));
        assertThrows(IllegalArgumentException.class, () -> StandardMessageCodec.INSTANCE.decodeMessage(ByteBuffer.wrap(new byte[] {0, 0})));
    }
}
