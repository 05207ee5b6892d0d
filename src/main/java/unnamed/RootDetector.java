/*
 * Gathers device-integrity signals into one map keyed by signal name. It covers debugging
 * settings, root traces, hooking-framework traces, emulator build markers, the app's debug flag,
 * tracer state, boot-state properties, an unexpected data directory, installed packages from fixed
 * risk lists, signing certificate hashes, the installer package and automatic time. Each probe
 * catches its own failures and falls back to a default, so one broken check doesn't stop
 * collection. The helpers readLines and getSystemProperty return a fallback list or an empty
 * string when data can't be read, which makes unreadable data look like a negative finding.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings;
import android.util.Pair;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public final class RootDetector {
    public final Context context;

    /**
     * Builds fifteen name/value pairs and combines them with mapOf. The values are Booleans, lists
     * of strings, a property string, the installer string, or a nested map of category to
     * installed packages.
     */
    public final Map collectSignals() {
        Context context = this.context;
        ContentResolver contentResolver = context.getContentResolver();
        // Settings default to 0, so a missing setting reads as off; only a stored value of exactly
        // 1 counts as on.
        Pair developerOptions = new Pair("developerOptions", Boolean.valueOf(Settings.Global.getInt(contentResolver, "development_settings_enabled", 0) == 1));
        Pair usbDebugging = new Pair("usbDebugging", Boolean.valueOf(Settings.Global.getInt(contentResolver, "adb_enabled", 0) == 1));
        Pair wirelessDebugging = new Pair("wirelessDebugging", Boolean.valueOf(Settings.Global.getInt(contentResolver, "adb_wifi_enabled", 0) == 1));
        ArrayList rootFindings = new ArrayList();
        String buildTags = Build.TAGS;
        if (buildTags != null && StringUtils.contains(buildTags, "test-keys", false)) {
            rootFindings.add("test-keys");
        }
        // An unreadable property comes back as "", so it never equals "1" or "0" and adds no
        // finding.
        if (getSystemProperty("ro.debuggable").equals("1")) {
            rootFindings.add("ro.debuggable");
        }
        if (getSystemProperty("ro.secure").equals("0")) {
            rootFindings.add("ro.secure");
        }
        // Each listed path that exists is recorded as the path string itself.
        Iterator pathIterator = rootPathList.iterator();
        while (pathIterator.hasNext()) {
            String path = (String) pathIterator.next();
            if (new File(path).exists()) {
                rootFindings.add(path);
            }
        }
        String searchPath = System.getenv("PATH");
        if (searchPath != null) {
            // Each non-blank PATH directory gets "/su" appended, for example "/system/bin" becomes
            // "/system/bin/su"; a path already found through rootPathList isn't added a second
            // time.
            for (String directory : (List<String>) StringUtils.split(searchPath, new char[]{':'})) {
                String suPath = directory + "/su";
                if (!StringUtils.isBlank(directory) && !rootFindings.contains(suPath) && new File(suPath).exists()) {
                    rootFindings.add(suPath);
                }
            }
        }
        // The scan stops at the first mount line containing "magisk" or "/data/adb/modules", so at
        // most one "mount:magisk" entry is added however many lines match.
        Iterator mountIterator = readLines("/proc/self/mounts").iterator();
        Object magiskMount;
        do {
            if (!mountIterator.hasNext()) {
                magiskMount = null;
                break;
            }
            magiskMount = mountIterator.next();
        } while (!StringUtils.contains((String) magiskMount, "magisk", false) && !StringUtils.contains((String) magiskMount, "/data/adb/modules", false));
        if (magiskMount != null) {
            rootFindings.add("mount:magisk");
        }
        Pair rootSignals = new Pair("rootSignals", rootFindings);
        // A set keeps repeated hits from many mapping lines down to one entry each, in the order
        // first seen.
        LinkedHashSet hookFindings = new LinkedHashSet();
        Iterator mapsIterator = readLines("/proc/self/maps").iterator();
        while (mapsIterator.hasNext()) {
            // Lowercasing with Locale.ROOT keeps the match against the lowercase names independent
            // of the device locale.
            String mapping = ((String) mapsIterator.next()).toLowerCase(Locale.ROOT);
            // For each mapping line, only the first name in fridaNames that it contains is
            // recorded.
            Iterator nameIterator = fridaNames.iterator();
            Object matchedName;
            do {
                if (!nameIterator.hasNext()) {
                    matchedName = null;
                    break;
                }
                matchedName = nameIterator.next();
            } while (!StringUtils.contains(mapping, (String) matchedName, false));
            String hookName = (String) matchedName;
            if (hookName != null) {
                hookFindings.add("maps:" + hookName);
            }
        }
        // listFiles returns null when the directory can't be listed. For each thread, the trimmed
        // first line of its comm file must equal a listed name exactly, and a missing comm file
        // becomes "", which matches nothing.
        File[] taskDirectories = new File("/proc/self/task").listFiles();
        if (taskDirectories != null) {
            for (File file : taskDirectories) {
                String comm = (String) ComparableUtils.firstOrNull(readLines(file.getPath() + "/comm"));
                String threadName;
                if (comm != null) {
                    threadName = StringUtils.trim(comm).toString();
                } else {
                    threadName = null;
                }
                if (threadName == null) {
                    threadName = "";
                }
                if (fridaThreadNames.contains(threadName)) {
                    hookFindings.add("thread:" + threadName);
                }
            }
        }
        try {
            Socket socket = new Socket();
            try {
                // A successful connect to local port 27042 within 150 ms records fridaPort. A
                // failed connect closes the socket and rethrows to the outer catch, so nothing is
                // recorded.
                socket.connect(new InetSocketAddress("127.0.0.1", 27042), 150);
            } catch (Throwable failure) {
                try {
                    throw failure;
                } finally {
                    CloseableUtils.closeFinally(socket, failure);
                }
            }
            socket.close();
            hookFindings.add("fridaPort");
        } catch (Exception ignored) {
        }
        try {
            // Passing false for initialize loads the class without running its static initializer,
            // and only success records the finding.
            Class.forName("de.robv.android.xposed.XposedBridge", false, ClassLoader.getSystemClassLoader());
            hookFindings.add("xposedClass");
        } catch (Throwable ignored) {
        }
        // Walks the current thread's frames and records xposedStack once, at the first class name
        // containing "xposed" or "lsposed", then stops.
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        int length = stackTrace.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            }
            StackTraceElement stackTraceElement = stackTrace[i];
            String className = stackTraceElement.getClassName();
            if (StringUtils.contains(className, "xposed", true)) {
                hookFindings.add("xposedStack");
                break;
            } else {
                String frameClassName = stackTraceElement.getClassName();
                if (StringUtils.contains(frameClassName, "lsposed", true)) {
                    hookFindings.add("xposedStack");
                    break;
                }
                i++;
            }
        }
        Pair hookSignals = new Pair("hookSignals", ComparableUtils.toList(hookFindings));
        String fingerprint = Build.FINGERPRINT;
        // Starts as true and is cleared only when every emulator marker is absent; the same
        // variable is reused later for virtualSpace.
        boolean flag = true;
        if (!TextMatcher.startsWith(fingerprint, "generic", false) && !StringUtils.contains(fingerprint, "emulator", false)) {
            String model = Build.MODEL;
            if (!StringUtils.contains(model, "Emulator", false) && !StringUtils.contains(model, "Android SDK built for", false)) {
                String manufacturer = Build.MANUFACTURER;
                if (!StringUtils.contains(manufacturer, "Genymotion", false)) {
                    String product = Build.PRODUCT;
                    if (!StringUtils.contains(product, "sdk_gphone", false)) {
                        String hardware = Build.HARDWARE;
                        if (!StringUtils.contains(hardware, "goldfish", false) && !StringUtils.contains(hardware, "ranchu", false) && !StringUtils.contains(product, "vbox86p", false)) {
                            flag = false;
                        }
                    }
                }
            }
        }
        Pair emulator = new Pair("emulator", Boolean.valueOf(flag));
        // Bit 2 of ApplicationInfo.flags is FLAG_DEBUGGABLE.
        Pair debugBuild = new Pair("debugBuild", Boolean.valueOf((context.getApplicationInfo().flags & 2) != 0));
        boolean isDebuggerConnected = Debug.isDebuggerConnected();
        // When no Java debugger is connected, the check falls back to the TracerPid line of
        // /proc/self/status, where any nonzero pid means the process is being traced.
        if (!isDebuggerConnected) {
            Iterator statusIterator = readLines("/proc/self/status").iterator();
            Object tracerEntry;
            do {
                if (!statusIterator.hasNext()) {
                    tracerEntry = null;
                    break;
                }
                tracerEntry = statusIterator.next();
            } while (!TextMatcher.startsWith((String) tracerEntry, "TracerPid:", false));
            String tracerLine = (String) tracerEntry;
            int tracerPid = 0;
            if (tracerLine != null) {
                // Takes the text after the first colon and trims it, for example
                // "TracerPid:\t1234" gives "1234".
                String pidText = StringUtils.trim(StringUtils.substringAfter(tracerLine, ':')).toString();
                if (pidText != null) {
                    CommonHelpers.checkRadix(10);
                    // Decimal parse that yields null on malformed or overflowing input.
                    Integer parsed = null;
                    int textLength = pidText.length();
                    if (textLength != 0) {
                        char first = pidText.charAt(0);
                        // Digits are accumulated as a negative number so that Integer.MIN_VALUE
                        // can be reached; limit is -Integer.MAX_VALUE for unsigned or "+" input
                        // and Integer.MIN_VALUE after "-".
                        int limit = -Integer.MAX_VALUE;
                        int index = 0;
                        boolean negative = false;
                        boolean valid = true;
                        if (first < '0') {
                            // A lone sign, or a first character below '0' other than '+' or '-',
                            // is rejected.
                            if (textLength == 1 || (first != '+' && first != '-')) {
                                valid = false;
                            } else {
                                index = 1;
                                if (first == '-') {
                                    negative = true;
                                    limit = Integer.MIN_VALUE;
                                }
                            }
                        }
                        // A coarse first threshold; once result drops below it, the threshold is
                        // tightened to limit / 10 and checked again, and a second drop past that
                        // rejects the input.
                        int multiplyLimit = -59652323;
                        int result = 0;
                        while (valid && index < textLength) {
                            int digit = Character.digit((int) pidText.charAt(index), 10);
                            if (digit < 0) {
                                valid = false;
                                break;
                            }
                            if (result < multiplyLimit) {
                                if (multiplyLimit != -59652323) {
                                    valid = false;
                                    break;
                                }
                                multiplyLimit = limit / 10;
                                if (result < multiplyLimit) {
                                    valid = false;
                                    break;
                                }
                            }
                            int shifted = result * 10;
                            // Rejects the input if subtracting the digit would pass limit. For
                            // "2147483648" the last step has shifted -2147483640 against
                            // -2147483647 + 8 = -2147483639, so it fails.
                            if (shifted < limit + digit) {
                                valid = false;
                                break;
                            }
                            result = shifted - digit;
                            index++;
                        }
                        if (valid) {
                            // For example, "1234" accumulates 0, -1, -12, -123, -1234 and is
                            // negated to 1234.
                            parsed = negative ? result : -result;
                        }
                    }
                    // Unparseable text leaves tracerPid at 0, which is reported as not traced.
                    if (parsed != null) {
                        tracerPid = parsed;
                    }
                }
            }
            isDebuggerConnected = tracerPid != 0;
        }
        Pair debuggerAttached = new Pair("debuggerAttached", Boolean.valueOf(isDebuggerConnected));
        // Stored as the raw property string, or "" when it can't be read.
        Pair verifiedBootState = new Pair("verifiedBootState", getSystemProperty("ro.boot.verifiedbootstate"));
        // Unlocked if flash.locked is "0" or the vbmeta device_state is "unlocked"; unreadable
        // properties read "" and so count as locked.
        Pair bootloaderUnlocked = new Pair("bootloaderUnlocked", Boolean.valueOf(getSystemProperty("ro.boot.flash.locked").equals("0") || getSystemProperty("ro.boot.vbmeta.device_state").equals("unlocked")));
        String packageName = context.getPackageName();
        String quotedPackage = Pattern.quote(packageName);
        String dataDir = context.getApplicationInfo().dataDir;
        if (dataDir == null) {
            flag = true;
        } else {
            // Accepts only /data/data/<pkg>, /data/user/<n>/<pkg> or /data/user_de/<n>/<pkg>, each
            // with an optional trailing slash. The package is quoted so its dots match literally,
            // so "/data/user/10/<pkg>" gives false, while any other location or a null dataDir
            // gives true.
            flag = !Pattern.compile("^/data/(data|user(_de)?/\\d+)/" + quotedPackage + "/?$").matcher(dataDir).matches();
        }
        Pair virtualSpace = new Pair("virtualSpace", Boolean.valueOf(flag));
        Map packagesByCategory = riskyPackages;
        // For each category, keeps only the names the package manager resolves.
        // NameNotFoundException means the package is treated as absent, and a category with no
        // hits maps to an empty list.
        LinkedHashMap installedByCategory = new LinkedHashMap(CollectionUtils.mapCapacity(packagesByCategory.size()));
        Iterator entryIterator = packagesByCategory.entrySet().iterator();
        while (entryIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) entryIterator.next();
            Object key = entry.getKey();
            ArrayList installed = new ArrayList();
            Iterator packageIterator = ((Iterable) entry.getValue()).iterator();
            while (packageIterator.hasNext()) {
                Object candidate = packageIterator.next();
                boolean isInstalled = false;
                try {
                    context.getPackageManager().getPackageInfo((String) candidate, 0);
                    isInstalled = true;
                } catch (PackageManager.NameNotFoundException ignored) {
                }
                if (isInstalled) {
                    installed.add(candidate);
                }
            }
            installedByCategory.put(key, installed);
        }
        Pair riskyApps = new Pair("riskyApps", installedByCategory);
        PackageManager packageManager = context.getPackageManager();
        Signature[] signatures;
        try {
            if (Build.VERSION.SDK_INT >= 28) {
                // Flag 134217728 is GET_SIGNING_CERTIFICATES, used on API 28 and above; older
                // versions use 64, GET_SIGNATURES. A null signer array or any exception leaves an
                // empty array.
                SigningInfo signingInfo = ErrorLog.getSigningInfo(packageManager.getPackageInfo(context.getPackageName(), 134217728));
                signatures = signingInfo != null ? signingInfo.getApkContentsSigners() : null;
                if (signatures == null) {
                    signatures = new Signature[0];
                }
            } else {
                signatures = packageManager.getPackageInfo(context.getPackageName(), 64).signatures;
                if (signatures == null) {
                    signatures = new Signature[0];
                }
            }
        } catch (Exception ignored) {
            signatures = new Signature[0];
        }
        ArrayList certificateHashes = new ArrayList(signatures.length);
        for (Signature signature : signatures) {
            // Each signer's certificate bytes become one SHA-256 hex string, in the platform's
            // signer order.
            certificateHashes.add(CloseableUtils.sha256Hex(signature.toByteArray()));
        }
        Pair signingCertSha256 = new Pair("signingCertSha256", certificateHashes);
        String installerName = null;
        try {
            // API 30 and above reads the install source info; older versions use
            // getInstallerPackageName. A null result or any exception ends up as "".
            if (Build.VERSION.SDK_INT >= 30) {
                installerName = context.getPackageManager().getInstallSourceInfo(context.getPackageName()).getInstallingPackageName();
            } else {
                installerName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            }
        } catch (Exception ignored) {
        }
        if (installerName == null) {
            installerName = "";
        }
        Pair installer = new Pair("installer", installerName);
        // Like the earlier settings, only a stored value of 1 counts as on.
        Pair autoTime = new Pair("autoTime", Boolean.valueOf(Settings.Global.getInt(contentResolver, "auto_time", 0) == 1));
        return CollectionUtils.mapOf(new Pair[]{developerOptions, usbDebugging, wirelessDebugging, rootSignals, hookSignals, emulator, debugBuild, debuggerAttached, verifiedBootState, bootloaderUnlocked, virtualSpace, riskyApps, signingCertSha256, installer, autoTime});
    }

    public RootDetector(Context context) {
        this.context = context;
    }

    /**
     * Any exception, including a missing file or denied access, yields EmptyItems.INSTANCE instead
     * of propagating.
     */
    public static List readLines(String path) {
        try {
            return CollectionUtils.readLines(new File(path));
        } catch (Exception ignored) {
            return EmptyItems.INSTANCE;
        }
    }

    /**
     * Calls the hidden android.os.SystemProperties.get(String) through reflection. A non-string or
     * null result, or any Throwable, gives "", so callers can call equals on the result directly.
     */
    public static String getSystemProperty(String key) {
        try {
            Object result = Class.forName("android.os.SystemProperties").getMethod("get", new Class[]{String.class}).invoke(null, new Object[]{key});
            String value = result instanceof String ? (String) result : null;
            return value != null ? value : "";
        } catch (Throwable ignored) {
            return "";
        }
    }

    /**
     * Fixed locations whose existence counts as a root finding.
     */
    public static final List rootPathList = ListUtils.listOf(new String[]{"/system/app/Superuser.apk", "/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su", "/data/local/bin/su", "/data/local/xbin/su", "/data/local/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/vendor/bin/su", "/data/adb/magisk", "/data/adb/ksu", "/data/adb/ap", "/sbin/.magisk"});
    /**
     * Lowercase substrings looked for in each lowercased line of /proc/self/maps.
     */
    public static final List fridaNames = ListUtils.listOf(new String[]{"frida", "gum-js", "gadget", "xposed", "lspd", "edxp", "riru", "substrate", "sandhook", "zygisk"});
    /**
     * Thread names compared exactly against each trimmed comm line.
     */
    public static final Set fridaThreadNames = ListFactory.setOf(new String[]{"gum-js-loop", "gmain", "gdbus", "pool-frida"});
    /**
     * Maps each category name to candidate package names; these category names become the keys of
     * the riskyApps map.
     */
    public static final Map riskyPackages = CollectionUtils.mapOf(new Pair[]{new Pair("rootManagers", ListUtils.listOf(new String[]{"com.topjohnwu.magisk", "io.github.vvb2060.magisk", "me.weishu.kernelsu", "me.bmax.apatch", "eu.chainfire.supersu", "com.koushikdutta.superuser", "com.noshufou.android.su"})), new Pair("hookFrameworks", ListUtils.listOf(new String[]{"org.lsposed.manager", "de.robv.android.xposed.installer", "com.saurik.substrate", "io.va.exposed"})), new Pair("mockLocation", ListUtils.listOf(new String[]{"com.lexa.fakegps", "com.incorporateapps.fakegps.fre", "com.theappninjas.gpsjoystick", "com.blogspot.newapphorizons.fakegps", "com.rosteam.gpsemulator"})), new Pair("cloners", ListUtils.listOf(new String[]{"com.lbe.parallel.intl", "com.excelliance.dualaid", "com.vmos.pro"}))});
}
