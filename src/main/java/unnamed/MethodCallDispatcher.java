/*
 * Answers named method calls for the activity, choosing a group of methods by the kind fixed at
 * construction and then by the call's method name. Each branch checks the call's arguments and
 * replies at once with invalid_argument or notImplemented when they are missing or unknown.
 * Otherwise it answers directly, launches an intent, or hands the result object to
 * activity.runTask or to one of the activity's executors, and that task then makes the reply.
 * State lives on the activity: a token fetcher and a speech state that are created on first use,
 * and result slots that allow only one screen-lock check and one statement at a time.
 */
package unnamed;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import pk.larkana.sessionscourt.smart_attendance.MainActivity;

public final class MethodCallDispatcher implements MethodCallHandler {
    /**
     * Fixed per instance; the values 0 to 10 each select their own branch, and any other value
     * selects the speech and playback branch.
     */
    public final int kind;
    public final MainActivity activity;

    public MethodCallDispatcher(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onMethodCall(MethodCall call, MethodResult result) {
        // Serves as the yes/no reply for isSecure and playFile, each of which switches it to false
        // on a negative outcome.
        boolean answer = true;
        switch (kind) {
            case 0: {
                // Any numeric argument type is accepted and widened to long, e.g. an Integer 12345
                // becomes 12345L.
                Number number = (Number) call.argument("cloudProjectNumber");
                Long projectNumber = number != null ? Long.valueOf(number.longValue()) : null;
                String requestHash = (String) call.argument("requestHash");
                if (!call.method.equals("token")) {
                    result.notImplemented();
                    return;
                }
                // A hash that is blank or 501 or more characters long is refused before any
                // fetcher is touched.
                if (projectNumber == null || requestHash == null || StringUtils.isBlank(requestHash) || requestHash.length() > 500) {
                    result.error("invalid_argument", "cloudProjectNumber and requestHash are required.", null);
                    return;
                }
                try {
                    // The fetcher is built from the application context on first use and kept on
                    // the activity, so later calls reuse it.
                    TokenFetcher tokenFetcher = activity.tokenFetcher;
                    if (tokenFetcher == null) {
                        Context applicationContext = activity.getApplicationContext();
                        tokenFetcher = new TokenFetcher(Objects.requireNonNull(applicationContext));
                        activity.tokenFetcher = tokenFetcher;
                    }
                    long projectNumberValue = projectNumber.longValue();
                    TokenCallback tokenCallback = new TokenCallback(0, result);
                    CachedToken cachedToken = (CachedToken) tokenFetcher.provider;
                    // The cached provider is reused only when the fetcher's stored projectNumber
                    // equals the requested one; a different number, or no provider yet, goes
                    // through prepareAndRequest instead.
                    if (cachedToken == null || tokenFetcher.projectNumber != projectNumberValue) {
                        tokenFetcher.prepareAndRequest(projectNumberValue, requestHash, tokenCallback);
                    } else {
                        // Besides the reply callback, the request gets a TokenRefreshCallback that
                        // holds the same fetcher, number and hash.
                        tokenFetcher.requestToken(cachedToken, requestHash, tokenCallback, new TokenRefreshCallback(tokenFetcher, projectNumberValue, requestHash, tokenCallback));
                    }
                    return;
                } catch (Exception e) {
                    // A failure while starting the request is answered as a success whose map has
                    // a null token and an error text, built from the class's simple name, a colon
                    // and the message, then passed to StringUtils.truncate with 200, e.g.
                    // "IllegalStateException: not ready".
                    Pair[] pairs = new Pair[2];
                    pairs[0] = new Pair("token", null);
                    pairs[1] = new Pair("error", StringUtils.truncate(e.getClass().getSimpleName() + ": " + e.getMessage(), 200));
                    Map map = CollectionUtils.mapOf(pairs);
                    result.success(map);
                    return;
                }
            }
            case 1: {
                String method = call.method;
                switch (method) {
                    case "info":
                        // Update work goes through activity.runTask with the label
                        // app_update_failed, and this branch does not reply itself.
                        activity.runTask(result, "app_update_failed", new ActionTask(activity, 1));
                        return;
                    case "install":
                        String installPath = (String) call.argument("path");
                        // A null or blank path is refused here, so the install task only ever
                        // receives a non-blank path.
                        if (installPath == null || StringUtils.isBlank(installPath)) {
                            result.error("invalid_argument", "path is required.", null);
                            return;
                        } else {
                            activity.runTask(result, "app_update_failed", new ArgumentTask(5, activity, installPath));
                            return;
                        }
                    case "openInstallPermission":
                        // On API levels below 26 nothing is opened, yet the reply is still true.
                        if (Build.VERSION.SDK_INT >= 26) {
                            Uri packageUri = Uri.parse("package:" + activity.getPackageName());
                            // The package: URI points the settings screen at this app, and
                            // FLAG_ACTIVITY_NEW_TASK is added to the intent before it starts.
                            activity.startActivity(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", packageUri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                        result.success(Boolean.TRUE);
                        return;
                    case "verify":
                        String apkPath = (String) call.argument("path");
                        List pins = (List) call.argument("pins");
                        // Both a non-blank path and at least one pin are needed; an empty pins
                        // list is refused just like a missing one.
                        if (apkPath == null || StringUtils.isBlank(apkPath) || pins == null || pins.isEmpty()) {
                            result.error("invalid_argument", "path and pins are required.", null);
                            return;
                        } else {
                            activity.runTask(result, "app_update_failed", new DeferredTask(activity, apkPath, pins, 0));
                            return;
                        }
                    default:
                        result.notImplemented();
                        return;
                }
            }
            case 2: {
                String method = call.method;
                switch (method) {
                    case "notificationSettings":
                        String channel = (String) call.argument("channel");
                        // Only the three listed channel ids are accepted; a null channel fails the
                        // contains check and is refused too.
                        if (!ListUtils.listOf(new String[]{"reminders", "notices", "summary"}).contains(channel)) {
                            result.error("invalid_argument", "Unknown notification kind.", null);
                            return;
                        }
                        // The settings intent carries this package and the channel id, and
                        // launchIntent is handed the result for the reply.
                        Intent settingsIntent = new Intent("android.settings.CHANNEL_NOTIFICATION_SETTINGS").putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName()).putExtra("android.provider.extra.CHANNEL_ID", channel);
                        MainActivity.launchIntent(activity, result, settingsIntent);
                        return;
                    case "contact":
                        String rawValue = (String) call.argument("value");
                        if (rawValue == null) {
                            // A missing value becomes empty, which fails both the phone check and
                            // the email check and ends in the invalid_argument reply.
                            rawValue = "";
                        }
                        String value = StringUtils.trim(rawValue).toString();
                        // One leading plus sign is removed for the digit check only, e.g.
                        // "+1234567" gives number "1234567" while value keeps the plus.
                        String number = TextMatcher.startsWith(value, "+", false) ? value.substring(1) : value;
                        // A phone number is 7 to 15 digits, without the leading "+"
                        boolean isPhoneNumber = false;
                        // Every character must pass Character.isDigit, so a separator, as in
                        // "123-4567", makes the check false.
                        if (7 <= number.length() && number.length() < 16) {
                            isPhoneNumber = true;
                            for (int i = 0; i < number.length(); i++) {
                                if (!Character.isDigit(number.charAt(i))) {
                                    isPhoneNumber = false;
                                    break;
                                }
                            }
                        }
                        Pattern compile = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
                        boolean matches = compile.matcher(value).matches();
                        // The requested kind must fit the shape of the value: call and whatsapp
                        // need a phone number, email needs an address, and a mismatch or any other
                        // kind falls through to the error below.
                        if (ObjectsUtil.equals(call.argument("kind"), "call") && isPhoneNumber) {
                            // The dial URI is built from value, so a leading plus is kept.
                            Intent dialIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:".concat(value)));
                            MainActivity.launchIntent(activity, result, dialIntent);
                            return;
                        }
                        if (ObjectsUtil.equals(call.argument("kind"), "whatsapp") && isPhoneNumber) {
                            // The link is built from the digits without the plus, and a leading 0
                            // is replaced by 92, e.g. "0123456789" becomes "92123456789".
                            Intent whatsappIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://wa.me/".concat(TextMatcher.startsWith(number, "0", false) ? "92".concat(number.substring(1)) : number)));
                            MainActivity.launchIntent(activity, result, whatsappIntent);
                            return;
                        }
                        if (ObjectsUtil.equals(call.argument("kind"), "email") && matches) {
                            Intent mailIntent = new Intent("android.intent.action.SENDTO", Uri.parse("mailto:".concat(value)));
                            MainActivity.launchIntent(activity, result, mailIntent);
                            return;
                        }
                        result.error("invalid_argument", "Not a helpline number or email.", null);
                        return;
                    case "openUrl":
                        String url = (String) call.argument("url");
                        Uri uri = url != null ? Uri.parse(url) : null;
                        // Only an https URI whose host equals the one fixed admin host is opened;
                        // a null url, another scheme or another host, including a subdomain, is
                        // refused.
                        if (uri == null || !ObjectsUtil.equals(uri.getScheme(), "https") || !ObjectsUtil.equals(uri.getHost(), "admin-portal.example")) {
                            result.error("invalid_argument", "Only the admin website can be opened.", null);
                            return;
                        } else {
                            MainActivity.launchIntent(activity, result, new Intent("android.intent.action.VIEW", uri));
                            return;
                        }
                    default:
                        result.notImplemented();
                        return;
                }
            }
            case 3: {
                // Only getSecurityState is served, and it runs as an ActionTask under the label
                // device_security_failed.
                if (!call.method.equals("getSecurityState")) {
                    result.notImplemented();
                    return;
                } else {
                    activity.runTask(result, "device_security_failed", new ActionTask(activity, 0));
                    return;
                }
            }
            case 4: {
                // getSystemService may return null, and both methods below then treat the device
                // as not secure.
                KeyguardManager keyguardManager = activity.getSystemService(KeyguardManager.class);
                String method = call.method;
                if (method.equals("isSecure")) {
                    // The reply is true only when a manager exists and reports a secure device.
                    if (keyguardManager == null || !keyguardManager.isDeviceSecure()) {
                        answer = false;
                    }
                    result.success(answer);
                    return;
                } else {
                    if (method.equals("confirm")) {
                        if (keyguardManager != null && keyguardManager.isDeviceSecure()) {
                            // Only one confirmation may be open at a time, so a result already
                            // waiting on the activity makes this call reply busy.
                            if (activity.pendingCredentialResult != null) {
                                result.error("busy", "A screen-lock check is already open.", null);
                                return;
                            }
                            // Title and description are passed on as given and may be null.
                            Intent createConfirmDeviceCredentialIntent = keyguardManager.createConfirmDeviceCredentialIntent((CharSequence) call.argument("title"), (CharSequence) call.argument("description"));
                            // The platform returns no intent when no secure lock is set, and that
                            // case is answered as false.
                            if (createConfirmDeviceCredentialIntent == null) {
                                result.success(Boolean.FALSE);
                                return;
                            } else {
                                // The result is stored before the screen starts, so it is held
                                // while the check is open, and every further confirm call gets
                                // busy while it stays set.
                                activity.pendingCredentialResult = result;
                                activity.startActivityForResult(createConfirmDeviceCredentialIntent, 4102);
                                return;
                            }
                        } else {
                            result.success(Boolean.FALSE);
                            return;
                        }
                    }
                    // Any method other than isSecure or confirm ends here.
                    result.notImplemented();
                    return;
                }
            }
            case 5: {
                String method = call.method;
                switch (method) {
                    case "proofJpeg":
                        byte[] jpegBytes = (byte[]) call.argument("bytes");
                        Integer jpegWidth = (Integer) call.argument("width");
                        Integer jpegHeight = (Integer) call.argument("height");
                        Integer jpegRotation = (Integer) call.argument("rotationDegrees");
                        // All four values are required, but rotationDegrees is not range-checked,
                        // so any integer reaches the task.
                        if (jpegBytes == null || jpegWidth == null || jpegHeight == null || jpegRotation == null) {
                            result.error("invalid_argument", "bytes, width, height and rotationDegrees are required.", null);
                            return;
                        } else {
                            activity.runTask(result, "proof_photo_failed", new ProofPhotoTask(jpegBytes, jpegWidth.intValue(), jpegHeight.intValue(), jpegRotation.intValue(), 2));
                            return;
                        }
                    case "analyzeNv21":
                        byte[] frameBytes = (byte[]) call.argument("bytes");
                        Integer frameWidth = (Integer) call.argument("width");
                        Integer frameHeight = (Integer) call.argument("height");
                        Integer frameRotation = (Integer) call.argument("rotationDegrees");
                        if (frameBytes == null || frameWidth == null || frameHeight == null || frameRotation == null) {
                            result.error("invalid_argument", "bytes, width, height and rotationDegrees are required.", null);
                            return;
                        } else {
                            // Unlike proofJpeg, frame analysis skips runTask: the converter, with
                            // a referenceTemplate that may be null, is wrapped in a MainTask that
                            // holds the result and runs on analysisExecutor.
                            Nv21ToBitmapConverter nv21 = new Nv21ToBitmapConverter(frameBytes, frameWidth.intValue(), frameHeight.intValue(), frameRotation.intValue(), (String) call.argument("referenceTemplate"));
                            activity.analysisExecutor.execute(new MainTask(activity, nv21, result, 18));
                            return;
                        }
                    case "initialize":
                        // initialize takes no arguments and runs on the same analysisExecutor as
                        // frame analysis.
                        activity.analysisExecutor.execute(new MainTask(activity, new CallbackDispatcher(12), result, 18));
                        return;
                    default:
                        result.notImplemented();
                        return;
                }
            }
            case 6: {
                if (!call.method.equals("snapshot")) {
                    result.notImplemented();
                    return;
                } else {
                    // The snapshot is collected on the calling thread; any exception becomes a
                    // trusted_time_failed error whose details are the exception's simple class
                    // name.
                    try {
                        Context context = activity.getApplicationContext();
                        Map snapshot = AppDeviceUtils.collectTimingInfo(context);
                        result.success(snapshot);
                    } catch (Exception e) {
                        String message = e.getMessage();
                        String simpleName = e.getClass().getSimpleName();
                        result.error("trusted_time_failed", message, simpleName);
                    }
                }
                return;
            }
            case 7: {
                String method = call.method;
                switch (method) {
                    case "encrypt":
                        byte[] plaintext = (byte[]) call.argument("plaintext");
                        byte[] encryptAad = (byte[]) call.argument("aad");
                        // Only null is refused, so empty plaintext or aad arrays are passed on.
                        if (plaintext == null || encryptAad == null) {
                            result.error("invalid_argument", "plaintext and aad are required.", null);
                            return;
                        } else {
                            activity.runTask(result, "face_vault_failed", new VaultSignatureTask(plaintext, encryptAad, 1));
                            return;
                        }
                    case "decrypt":
                        byte[] iv = (byte[]) call.argument("iv");
                        byte[] ciphertext = (byte[]) call.argument("ciphertext");
                        byte[] decryptAad = (byte[]) call.argument("aad");
                        // All three of iv, ciphertext and aad must be present; every vault task
                        // here runs under the label face_vault_failed.
                        if (iv == null || ciphertext == null || decryptAad == null) {
                            result.error("invalid_argument", "iv, ciphertext and aad are required.", null);
                            return;
                        } else {
                            activity.runTask(result, "face_vault_failed", new DeferredTask(iv, ciphertext, decryptAad, 1));
                            return;
                        }
                    case "reset":
                        // reset reads no arguments.
                        activity.runTask(result, "face_vault_failed", new ObjectHandler(11));
                        return;
                    default:
                        result.notImplemented();
                        return;
                }
            }
            case 8: {
                String method = call.method;
                switch (method) {
                    case "ensureKey":
                    case "resetKey":
                        // ensureKey and resetKey share one path, and the task receives the whole
                        // call, so call.method is still there to tell them apart.
                        byte[] challenge = (byte[]) call.argument("challenge");
                        if (challenge == null) {
                            result.error("invalid_argument", "challenge is required.", null);
                            return;
                        } else {
                            activity.runTask(result, "event_signing_failed", new ArgumentTask(4, call, challenge));
                            return;
                        }
                    case "sign":
                        byte[] signData = (byte[]) call.argument("data");
                        // Only a null array is refused here and in verify; empty data is passed
                        // on.
                        if (signData == null) {
                            result.error("invalid_argument", "data is required.", null);
                            return;
                        } else {
                            activity.runTask(result, "event_signing_failed", new SignTask(9, signData));
                            return;
                        }
                    case "verify":
                        byte[] verifyData = (byte[]) call.argument("data");
                        byte[] signature = (byte[]) call.argument("signature");
                        if (verifyData == null || signature == null) {
                            result.error("invalid_argument", "data and signature are required.", null);
                            return;
                        } else {
                            activity.runTask(result, "event_signing_failed", new VaultSignatureTask(verifyData, signature, 0));
                            return;
                        }
                    default:
                        result.notImplemented();
                        return;
                }
            }
            case 9: {
                // save, share and print all use the same task, and only other methods are answered
                // as not implemented.
                if (!ListUtils.listOf(new String[]{"save", "share", "print"}).contains(call.method)) {
                    result.notImplemented();
                    return;
                }
                Object arguments = call.arguments;
                Map map = arguments instanceof Map ? (Map) arguments : null;
                // The reply slot is claimed before the task is queued, so a second call that
                // arrives before the first finishes is refused; arguments that are not a map also
                // reach the statement_busy reply below.
                if (map != null) {
                    if (activity.pendingStatementResult == null) {
                        activity.pendingStatementResult = result;
                        activity.backgroundExecutor.execute(new StatementSaveTask(map, call, activity, result, 5));
                        return;
                    }
                }
                result.error("statement_busy", "Finish saving the current statement first.", null);
                return;
            }
            case 10: {
                if (!call.method.equals("render")) {
                    result.notImplemented();
                } else {
                    byte[] pdf = (byte[]) call.argument("pdf");
                    Integer requestedWidth = (Integer) call.argument("width");
                    // A missing width or maxPages falls back to 1080 or 30, and given values are
                    // passed on without range checks.
                    int width = requestedWidth != null ? requestedWidth.intValue() : 1080;
                    Integer requestedMaxPages = (Integer) call.argument("maxPages");
                    int maxPages = requestedMaxPages != null ? requestedMaxPages.intValue() : 30;
                    // An empty byte array is refused just like a missing one.
                    if (pdf == null || pdf.length == 0) {
                        result.error("invalid_argument", "pdf is required.", null);
                    } else {
                        // Rendering runs on backgroundExecutor, and the task holds the result for
                        // its reply.
                        activity.backgroundExecutor.execute(new PdfRenderTask(activity, pdf, width, maxPages, result));
                    }
                }
                return;
            }
            default: {
                // The speech state is built once per activity: an empty pending task list and a
                // TextToSpeech engine on the application context, whose init listener holds this
                // same state.
                SpeechState speechState = activity.speechState;
                if (speechState == null) {
                    Context applicationContext = activity.getApplicationContext();
                    speechState = new SpeechState();
                    speechState.pendingTasks = new ArrayList();
                    Context appContext = applicationContext.getApplicationContext();
                    speechState.engine = new TextToSpeech(appContext, new TtsInitListener(speechState));
                    activity.speechState = speechState;
                }
                TextToSpeech speaker = (TextToSpeech) speechState.engine;
                String language = (String) call.argument("language");
                // A missing language falls back to "en" for every method in this branch.
                if (language == null) {
                    language = "en";
                }
                switch (call.method) {
                    case "isAvailable":
                        // Availability is answered now if the engine has finished initializing;
                        // otherwise the task is queued in pendingTasks.
                        DeferredTask availabilityTask = new DeferredTask(new TokenCallback(4, result), speechState, language);
                        if (speechState.initialized) {
                            availabilityTask.replyAvailability();
                            return;
                        }
                        ((ArrayList) speechState.pendingTasks).add(availabilityTask);
                        return;
                    case "speak":
                        String text = (String) call.argument("text");
                        if (text == null || StringUtils.isBlank(text)) {
                            result.error("invalid_argument", "text is required.", null);
                            return;
                        } else {
                            // The reply is whatever speechState.speak returns for this text and
                            // language.
                            result.success(speechState.speak(text, language));
                            return;
                        }
                    case "playFile":
                        String path = (String) call.argument("path");
                        if (path == null || StringUtils.isBlank(path)) {
                            result.error("invalid_argument", "path is required.", null);
                            return;
                        }
                        try {
                            // Starting a file first silences speech: the active utterance is
                            // cleared, the engine is stopped if it is ready, and any earlier
                            // player is released, so only one player is held.
                            speechState.activeUtterance = null;
                            if (speechState.engineReady) {
                                speaker.stop();
                            }
                            MediaPlayer earlierPlayer = (MediaPlayer) speechState.player;
                            if (earlierPlayer != null) {
                                earlierPlayer.release();
                            }
                            MediaPlayer newPlayer = new MediaPlayer();
                            // Held at once, so a file that fails to open or prepare is released below.
                            speechState.player = newPlayer;
                            newPlayer.setDataSource(path);
                            newPlayer.setOnCompletionListener(new PlaybackCompletionListener(speechState));
                            newPlayer.prepare();
                            newPlayer.start();
                        } catch (Exception e) {
                            // On any failure the held player is released and cleared, and the
                            // reply becomes false instead of an error.
                            MediaPlayer heldPlayer = (MediaPlayer) speechState.player;
                            if (heldPlayer != null) {
                                heldPlayer.release();
                            }
                            speechState.player = null;
                            answer = false;
                        }
                        result.success(Boolean.valueOf(answer));
                        return;
                    case "stop":
                        // stop clears both speech and file playback and always replies true, even
                        // when nothing was playing.
                        speechState.activeUtterance = null;
                        if (speechState.engineReady) {
                            speaker.stop();
                        }
                        MediaPlayer player = (MediaPlayer) speechState.player;
                        if (player != null) {
                            player.release();
                        }
                        speechState.player = null;
                        result.success(Boolean.TRUE);
                        return;
                    default:
                        result.notImplemented();
                        return;
                }
            }
        }
    }
}
