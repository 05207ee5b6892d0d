/*
 * Static helpers that wrap Android platform calls for camera2 sessions, icons, people,
 * notifications, handlers, display cutouts and text, plus a few that compute and cache facts about
 * the running process and app. isIsolated and getProcessName work out their answer once and keep
 * it in static fields for later calls. check tests an archive against the installed app in a fixed
 * order (readable, same package, strictly newer version code, every signer pinned), stopping at
 * the first failure. buildAppReport collects version, device and signer details into a map. Both
 * use versionCodeOf and sha256Hashes, so hashes in the report have the same format the pins are
 * compared in.
 */
package unnamed;

import android.app.Application;
import android.app.Notification;
import android.app.Person;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.graphics.drawable.Icon;
import android.hardware.HardwareBuffer;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.InputConfiguration;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;
import android.icu.text.DecimalFormatSymbols;
import android.media.Image;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.StrictMode;
import android.text.PrecomputedText;
import android.util.Pair;
import android.view.DisplayCutout;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.core.graphics.drawable.IconCompat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

public abstract class PlatformUtils {
    /**
     * Filled lazily by getProcessName. It stays null when the lookup fails, so the next call tries again.
     */
    public static String processName;
    /**
     * Cached result of Process.myPid(); 0 means it has not been read yet. Only the pre-API-28 path
     * of getProcessName uses it.
     */
    public static int processId;
    /**
     * Null until isIsolated first finishes. After that it holds the answer for the rest of the
     * process.
     */
    public static Boolean isolated;

    /**
     * Tags the post with the token "retry_token", so every pending retry can later be removed by
     * that token. Returns false when the handler's looper is quitting.
     */
    public static boolean postRetry(Handler handler, RetryRunnable runnable, long delayMillis) {
        return handler.postDelayed(runnable, "retry_token", delayMillis);
    }

    public static final void setPhysicalId(OutputConfiguration outputConfiguration, String str) {
        outputConfiguration.setPhysicalCameraId(str);
    }

    public static final Set physicalCameraIds(CameraCharacteristics cameraCharacteristics) {
        Set<String> physicalCameraIds = cameraCharacteristics.getPhysicalCameraIds();
        // The getClass() call is a null check: it throws NullPointerException if the platform
        // returned null.
        physicalCameraIds.getClass();
        return physicalCameraIds;
    }

    public static final int maxSharedSurfaceCount(OutputConfiguration outputConfiguration) {
        return outputConfiguration.getMaxSharedSurfaceCount();
    }

    public static final void setInputConfig(SessionConfiguration sessionConfiguration, InputConfiguration inputConfiguration) {
        sessionConfiguration.setInputConfiguration(inputConfiguration);
    }

    public static final void setSessionParams(SessionConfiguration sessionConfiguration, CaptureRequest captureRequest) {
        sessionConfiguration.setSessionParameters(captureRequest);
    }

    public static final Map physicalCameraResults(TotalCaptureResult totalCaptureResult) {
        return totalCaptureResult.getPhysicalCameraResults();
    }

    public static final void registerAvailability(CameraManager cameraManager, Executor executor, CameraManager.AvailabilityCallback availabilityCallback) {
        cameraManager.registerAvailabilityCallback(executor, availabilityCallback);
    }

    public static final void openCamera(CameraManager cameraManager, String str, Executor executor, CameraDevice.StateCallback stateCallback)
            throws CameraAccessException {
        cameraManager.openCamera(str, executor, stateCallback);
    }

    public static final void createSession(CameraDevice cameraDevice, SessionConfiguration sessionConfiguration)
            throws CameraAccessException {
        cameraDevice.createCaptureSession(sessionConfiguration);
    }

    /**
     * The Icon casts here and in the next three methods throw ClassCastException for anything that
     * is not an android Icon.
     */
    public static String iconResPackage(Object icon){
        return ((Icon) icon).getResPackage();
    }

    public static Uri iconUri(Object icon){
        return ((Icon) icon).getUri();
    }

    public static int iconResId(Object icon){
        return ((Icon) icon).getResId();
    }

    public static int iconType(Object icon){
        return ((Icon) icon).getType();
    }

    public static void addPerson(Notification.Builder builder, Person person){
        builder.addPerson(person);
    }

    public static void setFirstBaselineToTopHeight(TextView textView, int height){
        textView.setFirstBaselineToTopHeight(height);
    }

    public static void setSemantic(Notification.Action.Builder v,int semantic){
        v.setSemanticAction(semantic);
    }

    public static boolean shouldShowMenuShortcuts(ViewConfiguration configuration){
        return configuration.shouldShowMenuShortcutsWhenKeyboardPresent();
    }

    public static int scaledHoverSlop(ViewConfiguration configuration){
        return configuration.getScaledHoverSlop();
    }

    public static Executor getExecutor(Context ctx){
        return ctx.getMainExecutor();
    }

    /**
     * Does the same as newAsyncHandler. Messages from an async handler are not held back by
     * synchronization barriers. Needs API 28.
     */
    public static Handler createAsync(Looper looper) {
        return Handler.createAsync(looper);
    }

    public static Handler newAsyncHandler(Looper looper) {
        return Handler.createAsync(looper);
    }

    /**
     * Below API 28, where Handler.createAsync does not exist, this falls back to an ordinary
     * handler, whose messages can wait behind sync barriers.
     */
    public static Handler asyncHandlerOrPlain(Looper looper){
        if(Build.VERSION.SDK_INT >= 28){
           return Handler.createAsync(looper);
        }
        return new Handler(looper);
    }

    /**
     * Copies each field across. A null icon stays null, and toIcon is given no context.
     */
    public static Person toAndroidPerson(PersonData personData) {
        Person.Builder builder = new Person.Builder().setName(personData.name);
        IconCompat icon = personData.icon;
        return builder.setIcon(icon != null ? icon.toIcon(null) : null).setUri(personData.uri).setKey(personData.key)
                .setBot(personData.bot).setImportant(personData.important).build();
    }

    public static PersonData fromAndroidPerson(Person person) {
        CharSequence name = person.getName();
        // The icon is converted only when one is present, so a person without an icon gives a null
        // icon.
        IconCompat icon = person.getIcon() != null ? IconCompat.createFromIcon(person.getIcon()) : null;
        String uri = person.getUri();
        String key = person.getKey();
        boolean bot = person.isBot();
        boolean important = person.isImportant();
        PersonData personData = new PersonData();
        personData.name = name;
        personData.icon = icon;
        personData.uri = uri;
        personData.key = key;
        personData.bot = bot;
        personData.important = important;
        return personData;
    }

    public static String[] digitStrings(DecimalFormatSymbols symbols) {
        return symbols.getDigitStrings();
    }

    /**
     * On API 28 and above this asks Process directly. Below that it calls the hidden
     * Process.isIsolated by reflection, and if reflection fails the answer is false. If reflection
     * returns null, an exception is thrown instead of a value being cached.
     */
    public static boolean isIsolated(){
        Boolean bool = isolated;
        if (bool == null) {
            if (Build.VERSION.SDK_INT >= 28) {
                bool = Boolean.valueOf(Process.isIsolated());
            } else {
                try {
                    Method method = Process.class.getDeclaredMethod("isIsolated");
                    Object invoke = method.invoke(null);
                    Object[] ret = new Object[0];
                    if (invoke != null) {
                        bool = (Boolean) invoke;
                    } else {
                        throw new ParcelReadException(FormatUtils.format("expected a non-null reference", ret), 0);
                    }
                } catch (ReflectiveOperationException e) {
                    bool = Boolean.FALSE;
                }
            }
            isolated = bool;
        }
        return bool.booleanValue();
    }

    /**
     * On API 28 and above the name comes from Application. Older releases read the command line of
     * the current pid from /proc.
     */
    public static String getProcessName(){
        if (processName == null) {
            if (Build.VERSION.SDK_INT >= 28) {
                processName = Application.getProcessName();
            } else {
                // The pid is read once and reused on later calls.
                int pid = processId;
                if (pid == 0) {
                    pid = Process.myPid();
                    processId = pid;
                }
                String str = null;
                if (pid > 0) {
                    // Older releases: read the name from /proc/<pid>/cmdline
                    BufferedReader bufferedReader = null;
                    try {
                        // The capacity is the digit count plus 14, which is the length of "/proc/"
                        // (6) plus "/cmdline" (8). For pid 1234 that gives 18, the exact length of
                        // "/proc/1234/cmdline".
                        String sb = new StringBuilder(String.valueOf(pid).length() + 14).append("/proc/").append(pid).append("/cmdline").toString();
                        // Disk reads are allowed only while the reader opens. The finally block
                        // puts the old policy back even if opening throws. The readLine below runs
                        // after the policy has been restored.
                        StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
                        try {
                            bufferedReader = new BufferedReader(new FileReader(sb));
                        } finally {
                            StrictMode.setThreadPolicy(policy);
                        }
                        // readLine returns null for an empty file. That case goes to the check
                        // before trim. trim strips characters up to U+0020 at both ends, which
                        // includes the NUL padding that cmdline ends with.
                        String line = bufferedReader.readLine();
                        NullChecks.checkNotNull(line);
                        str = line.trim();
                    } catch (IOException e) {
                        // A read failure leaves the name null. It is stored as null, so the next
                        // call tries again.
                        str = null;
                    } finally {
                        if (bufferedReader != null) {
                            try {
                                bufferedReader.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                }
                processName = str;
            }
        }
        return processName;
    }

    /**
     * Checks that the archive at apkPath can replace this app. Every result map has "ok". A
     * failure adds "reason", and a success adds the archive's "versionCode". pins holds the
     * accepted signer hashes.
     */
    public static Map check(Context ctx, String apkPath, List pins)
            throws PackageManager.NameNotFoundException, IOException, NoSuchAlgorithmException {
        PackageInfo packageArchiveInfo;
        Signature[]signaturesArr;
        apkPath.getClass();
        pins.getClass();
        // Signers are requested with the flag that each API level supports, and read back below
        // from the matching field.
        int flags = Build.VERSION.SDK_INT >= 28 ? PackageManager.GET_SIGNING_CERTIFICATES : PackageManager.GET_SIGNATURES;
        try {
            packageArchiveInfo = ctx.getPackageManager().getPackageArchiveInfo(apkPath, flags);
        } catch (Exception unused) {
            packageArchiveInfo = null;
        }
        if (packageArchiveInfo == null) {
            return CollectionUtils.mapOf(new Pair[]{new Pair("ok", false), new Pair("reason", "unreadable")});
        }
        if (!ObjectsUtil.equals(packageArchiveInfo.packageName, ctx.getPackageName())) {
            return CollectionUtils.mapOf(new Pair[]{new Pair("ok", false), new Pair("reason", "wrongPackage")});
        }
        PackageManager packageManager = ctx.getPackageManager();
        String packageName = ctx.getPackageName();
        // Throws NameNotFoundException if this app's own package cannot be found. That is one of
        // the exceptions the method declares.
        PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
        packageInfo.getClass();
        // The archive must be strictly newer. With installed version 42 and archive version 42,
        // the check stops here with "notNewer".
        if (versionCodeOf(packageArchiveInfo) <= versionCodeOf(packageInfo)) {
            return CollectionUtils.mapOf(new Pair[]{new Pair("ok", false), new Pair("reason", "notNewer")});
        }
        if (Build.VERSION.SDK_INT >= 28) {
            SigningInfo signingInfo = packageArchiveInfo.signingInfo;
            // If there is no signing info or no signers, the array becomes empty. That then fails
            // below as "wrongSigner".
            signaturesArr = signingInfo != null ? signingInfo.getApkContentsSigners() : null;
            if (signaturesArr == null) {
                signaturesArr = new Signature[0];
            }
        } else {
            Signature[] signatureArr = packageArchiveInfo.signatures;
            if (signatureArr == null) {
                signatureArr = new Signature[0];
            }
            signaturesArr = signatureArr;
        }
        List<String> sha256Hashes = sha256Hashes(signaturesArr);
        // Every signer must be trusted, and an unsigned archive is rejected
        if (sha256Hashes.isEmpty()) {
            return CollectionUtils.mapOf(new Pair[]{new Pair("ok", false), new Pair("reason", "wrongSigner")});
        }
        // Hashes are compared as exact strings, so pins must use the format that sha256Hashes
        // produces.
        for (String hash : sha256Hashes) {
            // One signer missing from pins is enough to reject the whole archive.
            if (!pins.contains(hash)) {
                return CollectionUtils.mapOf(new Pair[]{new Pair("ok", false), new Pair("reason", "wrongSigner")});
            }
        }
        // On success only the archive's version code is reported, boxed as a Long.
        return CollectionUtils.mapOf(new Pair[]{new Pair("ok", true), new Pair("versionCode", Long.valueOf(versionCodeOf(packageArchiveInfo)))});
    }

    /**
     * Signer lookup failures are swallowed and give an empty hash list. Any other Throwable is
     * passed to sneakyThrow, so checked exceptions such as NameNotFoundException escape unchanged
     * and undeclared.
     */
    public static Map buildAppReport(Context ctx){
        try {
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            String versionName = packageInfo.versionName;
            long versionCode = versionCodeOf(packageInfo);
            String model = Build.MODEL;
            int sdkInt = Build.VERSION.SDK_INT;
            String[] supportedAbis = Build.SUPPORTED_ABIS;
            supportedAbis.getClass();
            List abis = ArrayExt.toList(supportedAbis);
            Signature[] signaturesArr;
            try {
                PackageManager packageManager = ctx.getPackageManager();
                if (sdkInt >= 28) {
                    SigningInfo signingInfo = packageManager.getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES).signingInfo;
                    signaturesArr = signingInfo != null ? signingInfo.getApkContentsSigners() : null;
                } else {
                    signaturesArr = packageManager.getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
                }
                if (signaturesArr == null) {
                    signaturesArr = new Signature[0];
                }
            } catch (Exception e) {
                signaturesArr = new Signature[0];
            }
            ArrayList signingCertSha256 = sha256Hashes(signaturesArr);
            // Below API 26 there is no per-app install permission to query, so the report treats
            // installing as allowed.
            boolean canInstall = Build.VERSION.SDK_INT < 26 || ctx.getPackageManager().canRequestPackageInstalls();
            // apkBytes is the size of the installed archive at sourceDir. File.length gives 0 if
            // that file cannot be read.
            return CollectionUtils.mapOf(new Pair[]{new Pair("versionName", versionName), new Pair("versionCode", Long.valueOf(versionCode)), new Pair("model", model), new Pair("sdkInt", Integer.valueOf(sdkInt)), new Pair("abis", abis), new Pair("signingCertSha256", signingCertSha256), new Pair("canInstall", Boolean.valueOf(canInstall)), new Pair("apkBytes", Long.valueOf(new File(ctx.getApplicationInfo().sourceDir).length())), new Pair("apkPath", ctx.getApplicationInfo().sourceDir)});
        } catch (Throwable t) {
            // sneakyThrow always throws, so this line never returns a value; the throw keyword
            // only ends the path.
            throw sneakyThrow(t);
        }
    }

    /**
     * Makes one hash string per signer, in input order, using a fresh SHA-256 digest for each. The
     * digest bytes are joined with an empty separator, formatted by CallbackDispatcher(1). An
     * empty array gives an empty list.
     */
    public static ArrayList sha256Hashes(Signature[] signaturesArr) throws IOException, NoSuchAlgorithmException {
        ArrayList arrayList = new ArrayList(signaturesArr.length);
        for (Signature signature : signaturesArr) {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(signature.toByteArray());
            digest.getClass();
            arrayList.add(ArrayExt.joinToString(digest, "", new CallbackDispatcher(1), 30));
        }
        return arrayList;
    }

    public static long versionCodeOf(PackageInfo packageInfo) {
        // On API 28 and above the long version code also carries the major version in its upper 32
        // bits. Older releases have only the int code.
        return Build.VERSION.SDK_INT >= 28 ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
    }

    public static final List physicalRequestKeys(CameraCharacteristics cameraCharacteristics) {
        return cameraCharacteristics.getAvailablePhysicalCameraRequestKeys();
    }

    public static final List sessionKeys(CameraCharacteristics cameraCharacteristics) {
        return cameraCharacteristics.getAvailableSessionKeys();
    }

    /**
     * Returns the image's buffer only when the requested type is HardwareBuffer. Any other type
     * gives null.
     */
    public static final Object getHardwareBuffer(Image image, TypeRef typeRef) {
        if (typeRef.equals(TypeRefs.of(HardwareBuffer.class))) {
            return image.getHardwareBuffer();
        }
        return null;
    }

    public static int safeInsetBottom(DisplayCutout cutout){
        return cutout.getSafeInsetBottom();
    }

    public static int safeInsetLeft(DisplayCutout cutout){
        return cutout.getSafeInsetLeft();
    }

    public static int safeInsetRight(DisplayCutout cutout){
        return cutout.getSafeInsetRight();
    }

    public static int safeInsetTop(DisplayCutout cutout){
        return cutout.getSafeInsetTop();
    }

    public static PrecomputedText.Params textMetricsParams(MetricsTextView textView){
        return textView.getTextMetricsParams();
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as it is and the
        // method never returns normally.
        throw (T) thrown;
    }
}
