/*
 * Drives each platform channel of the main activity as the Dart side would: tests send a method
 * name and an argument map over the activity's engine handle, then check the decoded reply, a
 * DartSide.Failure's code, or the intents the activity starts. JUnit makes a new instance per test
 * method, so each test gets its own activity and no pending confirmation or statement carries
 * over. Two tests send raw platform messages and collect the reply later, so they can see a call
 * that is still waiting.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.speech.tts.TextToSpeech;
import android.util.Base64;

import androidkeystore.DeviceKeyStoreProvider;

import com.google.android.play.core.integrity.StandardIntegrityManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.Security;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

import pk.larkana.sessionscourt.smart_attendance.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class AppChannelsTest {
    final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    /**
     * Pairs the arguments as key, value, key, value into the map the channel receives. An odd
     * count throws, because the last key has no value. The channel name is the package name, a
     * slash and the group.
     */
    Object call(String group, String method, Object... keysAndValues) throws Exception {
        Map<String, Object> args = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            args.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return DartSide.call(activity.flutterJNI, activity.getPackageName() + "/" + group, method, args);
    }

    static String code(Object reply) {
        return ((DartSide.Failure) reply).code;
    }

    /**
     * Takes the next started intent off Robolectric's queue, so each call sees a later intent than
     * the call before it.
     */
    Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void everyChannelLeavesUnknownMethodsUnimplemented() throws Exception {
        // The group is passed as the assertion message, so a failure names the channel that
        // answered.
        for (String group : MainActivity.CHANNEL_GROUPS) {
            assertSame(group, DartSide.NOT_IMPLEMENTED, call(group, "nope"));
        }
    }

    @Test
    public void integrityTokensAreFetchedAndReused() throws Exception {
        // Trace: project 42 and hash abc are expected to give the SHA-256 of the text 42:abc,
        // Base64 encoded without line breaks.
        Map<?, ?> reply = (Map<?, ?>) call("token", "token", "cloudProjectNumber", 42, "requestHash", "abc");
        byte[] digest = MessageDigest.getInstance("SHA-256").digest("42:abc".getBytes());
        assertEquals(Base64.encodeToString(digest, Base64.NO_WRAP), reply.get("token"));
        // The prepared-provider count is read after the first call, so the next two calls are
        // measured against it.
        int prepared = StandardIntegrityManager.preparedCount;
        // The same project number passed as a long must reuse the kept provider, so int and long
        // arguments are expected to match. A new number such as 43 prepares exactly once more.
        call("token", "token", "cloudProjectNumber", 42L, "requestHash", "def");
        assertEquals(prepared, StandardIntegrityManager.preparedCount);
        call("token", "token", "cloudProjectNumber", 43, "requestHash", "def");
        assertEquals(prepared + 1, StandardIntegrityManager.preparedCount);
        // Zero is rejected by the integrity manager, not by the channel. The reply is still a map,
        // with the exception's class and message under error, rather than a failure code.
        Map<?, ?> failed = (Map<?, ?>) call("token", "token", "cloudProjectNumber", 0, "requestHash", "abc");
        assertEquals("IllegalArgumentException: Cloud project number is invalid: 0", failed.get("error"));
        // A missing project number and a 501-character hash are both refused before any request is
        // made.
        assertEquals("invalid_argument", code(call("token", "token", "requestHash", "abc")));
        assertEquals("invalid_argument", code(call("token", "token", "cloudProjectNumber", 42, "requestHash", "x".repeat(501))));
    }

    @Test
    public void appUpdatesAreReportedVerifiedAndInstalled() throws Exception {
        assertEquals("1.0", ((Map<?, ?>) call("app_update", "info")).get("versionName"));
        // A three-byte file is enough for install, which has to open one installer session. Verify
        // can't read the file as an archive, so it reports unreadable.
        File archive = File.createTempFile("update", ".apk");
        Files.write(archive.toPath(), new byte[] {1, 2, 3});
        assertEquals(true, call("app_update", "install", "path", archive.getPath()));
        assertEquals(1, activity.getPackageManager().getPackageInstaller().getAllSessions().size());
        assertEquals("invalid_argument", code(call("app_update", "install", "path", " ")));
        // The unknown-sources settings screen must target this app through a package: URI.
        assertEquals(true, call("app_update", "openInstallPermission"));
        Intent settings = started();
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
        assertEquals(Map.of("ok", false, "reason", "unreadable"), call("app_update", "verify", "path", archive.getPath(), "pins", List.of("aa")));
        assertEquals("invalid_argument", code(call("app_update", "verify", "path", archive.getPath(), "pins", List.of())));
    }

    @Test
    public void linksOpenOnlyWhatTheyAllow() throws Exception {
        assertEquals(true, call("external_links", "notificationSettings", "channel", "reminders"));
        assertEquals("reminders", started().getStringExtra("android.provider.extra.CHANNEL_ID"));
        assertEquals("invalid_argument", code(call("external_links", "notificationSettings", "channel", "promotions")));
        // Contact values are normalized. Surrounding spaces are trimmed for calls, and for
        // WhatsApp the leading 0 of an eleven-digit local number is replaced by 92.
        call("external_links", "contact", "kind", "call", "value", " +923001234567 ");
        assertEquals("tel:+923001234567", started().getDataString());
        call("external_links", "contact", "kind", "whatsapp", "value", "03001234567");
        assertEquals("https://wa.me/923001234567", started().getDataString());
        call("external_links", "contact", "kind", "email", "value", "help@court.example");
        assertEquals("mailto:help@court.example", started().getDataString());
        assertEquals("invalid_argument", code(call("external_links", "contact", "kind", "call", "value", "12ab")));
        assertEquals(true, call("external_links", "openUrl", "url", "https://admin-portal.example/staff"));
        assertEquals("https://admin-portal.example/staff", started().getDataString());
        // Plain http links are refused; only the https link opens.
        assertEquals("invalid_argument", code(call("external_links", "openUrl", "url", "http://admin-portal.example/")));
        assertEquals(15, ((Map<?, ?>) call("device_security", "getSecurityState")).size());
        assertEquals(7, ((Map<?, ?>) call("trusted_time", "snapshot")).size());
    }

    /**
     * Sends a confirm request without waiting and returns its reply id, so the test can answer the
     * lock screen later and then collect the reply.
     */
    int sendConfirm() {
        int replyId = DartSide.replyIds.incrementAndGet();
        activity.flutterJNI.handlePlatformMessage(activity.getPackageName() + "/screen_lock", DartSide.encodeCall("confirm", Map.of("title", "Confirm")), replyId);
        return replyId;
    }

    /**
     * Delivers the result code to the activity started for result, then waits up to 5000 ms for
     * the pending reply and decodes it.
     */
    Object confirmAnswered(int replyId, int resultCode) throws Exception {
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, resultCode, null);
        return DartSide.decodeEnvelope(activity.flutterJNI.awaitReply(replyId, 5000));
    }

    @Test
    public void screenLockIsConfirmedOnceAtATime() throws Exception {
        // Without a secure lock, confirm answers false at once and starts no lock screen.
        assertEquals(false, call("screen_lock", "isSecure"));
        assertEquals(false, call("screen_lock", "confirm"));
        shadowOf(activity.getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
        assertEquals(true, call("screen_lock", "isSecure"));
        // While the first confirm waits, a second one is refused with busy. Once the first is
        // answered a new confirm is accepted, and a cancelled lock screen answers false.
        int first = sendConfirm();
        assertEquals("busy", code(call("screen_lock", "confirm")));
        assertEquals(true, confirmAnswered(first, Activity.RESULT_OK));
        assertEquals(false, confirmAnswered(sendConfirm(), Activity.RESULT_CANCELED));
    }

    @Test
    public void framesAreAnalysedAndProofPhotosTurnedUpright() throws Exception {
        assertEquals(true, ((Map<?, ?>) call("camera_analysis", "initialize")).get("ready"));
        // A synthetic 160 by 120 NV21 frame with one drawn face. It must yield one face and a
        // template that matches the same frame on a second pass.
        byte[] face = Frames.nv21(160, 120, Frames.face(80, 60, 30, 40, true));
        Map<?, ?> first = (Map<?, ?>) call("camera_analysis", "analyzeNv21", "bytes", face, "width", 160, "height", 120, "rotationDegrees", 0);
        assertEquals(1, first.get("faceCount"));
        Map<?, ?> again = (Map<?, ?>) call("camera_analysis", "analyzeNv21", "bytes", face, "width", 160, "height", 120, "rotationDegrees", 0,
                "referenceTemplate", first.get("template"));
        assertEquals(true, again.get("matched"));
        // A frame without a face fails, and the exception's class name goes in the failure
        // details.
        DartSide.Failure noFace = (DartSide.Failure) call("camera_analysis", "analyzeNv21", "bytes", Frames.nv21(160, 120), "width", 160, "height", 120, "rotationDegrees", 0);
        assertEquals("FaceNotDetectedException", noFace.details);
        assertEquals("invalid_argument", code(call("camera_analysis", "analyzeNv21", "bytes", face, "width", 160)));

        Bitmap landscape = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        landscape.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // A 40 by 20 image rotated by 90 degrees must come back as a JPEG 20 wide and 40 high.
        byte[] proof = (byte[]) call("camera_analysis", "proofJpeg", "bytes", jpeg.toByteArray(), "width", 40, "height", 20, "rotationDegrees", 90);
        Bitmap upright = BitmapFactory.decodeByteArray(proof, 0, proof.length);
        assertEquals(20, upright.getWidth());
        assertEquals(40, upright.getHeight());
        assertEquals("invalid_argument", code(call("camera_analysis", "proofJpeg", "bytes", proof)));
    }

    @Test
    public void vaultAndSigningRunThroughTheirChannels() throws Exception {
        // Registers a provider under the AndroidKeyStore name, which the finally block removes so
        // later tests don't see it.
        Security.addProvider(new DeviceKeyStoreProvider());
        try {
            byte[] aad = {7};
            // Sealing returns iv and ciphertext, and decrypt must open them with the same
            // additional data.
            Map<?, ?> sealed = (Map<?, ?>) call("face_vault", "encrypt", "plaintext", new byte[] {1, 2}, "aad", aad);
            assertArrayEquals(new byte[] {1, 2}, (byte[]) call("face_vault", "decrypt", "iv", sealed.get("iv"), "ciphertext", sealed.get("ciphertext"), "aad", aad));
            // After reset, opening the earlier ciphertext fails with face_vault_failed.
            assertSame(null, call("face_vault", "reset"));
            assertEquals("face_vault_failed", code(call("face_vault", "decrypt", "iv", sealed.get("iv"), "ciphertext", sealed.get("ciphertext"), "aad", aad)));
            assertEquals("invalid_argument", code(call("face_vault", "encrypt", "plaintext", new byte[] {1})));

            // The key is made before sign. A signature over one byte must verify for that byte and
            // not for another.
            assertNotNull(call("event_signing", "ensureKey", "challenge", new byte[] {5}));
            byte[] signature = (byte[]) call("event_signing", "sign", "data", new byte[] {3});
            assertEquals(true, call("event_signing", "verify", "data", new byte[] {3}, "signature", signature));
            assertEquals(false, call("event_signing", "verify", "data", new byte[] {4}, "signature", signature));
            assertEquals("invalid_argument", code(call("event_signing", "sign")));
        } finally {
            Security.removeProvider("AndroidKeyStore");
        }
    }

    @Test
    public void statementsAndPagesRunThroughTheirChannels() throws Exception {
        // The statement map is sent whole through DartSide.call, since call builds its map only
        // from key-value pairs.
        Map<String, Object> data = StatementsTest.statement("2026-11", StatementsTest.HEADERS, 2, "Ali");
        byte[] pdf = CommonHelpers.buildStatementPdf(data);
        assertTrue(((String) DartSide.call(activity.flutterJNI, activity.getPackageName() + "/statements", "save", data)).startsWith("content://"));
        // A pending print result makes another print answer statement_busy.
        activity.pendingStatementResult = new ResultSender(buffer -> { });
        assertEquals("statement_busy", code(DartSide.call(activity.flutterJNI, activity.getPackageName() + "/statements", "print", data)));
        // Rendering at width 300 gives one PNG per page, each decoded at that width.
        List<?> pages = (List<?>) call("pdf_rendering", "render", "pdf", pdf, "width", 300);
        assertEquals(1, pages.size());
        byte[] png = (byte[]) pages.get(0);
        assertEquals(300, BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());
        assertEquals("invalid_argument", code(call("pdf_rendering", "render", "pdf", new byte[0])));
    }

    @Test
    public void speechWaitsForItsEngineAndPlaysFiles() throws Exception {
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);
        // Sent raw because the availability reply is held until the engine reports in.
        int replyId = DartSide.replyIds.incrementAndGet();
        activity.flutterJNI.handlePlatformMessage(activity.getPackageName() + "/speech", DartSide.encodeCall("isAvailable", Map.of("language", "en")), replyId);
        // After the main looper drains there must be no reply yet, since the engine hasn't
        // initialized.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.flutterJNI.replies.isEmpty());
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Firing the engine's init listener with success runs the waiting check, which then
        // answers true for English.
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(true, DartSide.decodeEnvelope(activity.flutterJNI.awaitReply(replyId, 5000)));
        assertEquals(true, call("speech", "speak", "text", "Good morning"));
        assertEquals("Good morning", shadowOf(engine).getLastSpokenText());
        assertEquals("invalid_argument", code(call("speech", "speak", "text", " ")));
        File clip = File.createTempFile("notice", ".mp3");
        // Registers media info for the temp file so the player can prepare it. An unknown path
        // makes playFile answer false.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        assertEquals(true, call("speech", "playFile", "path", clip.getPath()));
        assertEquals(false, call("speech", "playFile", "path", "/no/such/file.mp3"));
        assertEquals(true, call("speech", "stop"));
    }
}
