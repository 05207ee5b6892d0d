/*
 * Robolectric tests of the device checks: RootDetector signals, PlatformUtils' update-archive
 * check, the app report, timing info, requested permissions, process name, person conversion, and
 * delayed retries. Real archives are built by running aapt, keytool and apksigner as external
 * processes, so these tools and the framework resource archive must be installed for the tests to
 * run. archive returns an archive's path together with the SHA-256 of its signing certificate.
 * Tests compare that hash with the signingCertSha256 values in the reports and pass it as a pin to
 * the archive check.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Person;
import android.content.ContentResolver;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class DeviceStateTest {
    static final String PACKAGE = "pk.larkana.sessionscourt.smart_attendance";

    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Lowercase hex, two digits per byte, so a SHA-256 digest gives 64 characters.
     */
    static String sha256(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) {
            // The byte is boxed, so %02x prints negative bytes as two unsigned digits (-1 gives
            // "ff") and keeps leading zeros (10 gives "0a").
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** Signs the installed app as an archive signed by a new key would be; returns the signer's hash. */
    String signInstalledApp() throws Exception {
        // Builds a signed archive of this package at version 1, matching the installed version
        // code.
        String[] signed = archive(Files.createTempDirectory("installed").toFile(), "installed", PACKAGE, 1, true);
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(PACKAGE);
        // Copies the archive's signing info onto the installed package, so the app reports the new
        // key's certificate as its signer.
        installed.signingInfo = app.getPackageManager().getPackageArchiveInfo(signed[0], 134217728).signingInfo;
        return signed[1];
    }

    @Test
    public void deviceSignalsFollowTheDevice() throws Exception {
        ContentResolver resolver = app.getContentResolver();
        // The expected developerOptions, usbDebugging and autoTime values follow these three
        // settings.
        Settings.Global.putInt(resolver, "development_settings_enabled", 1);
        Settings.Global.putInt(resolver, "adb_enabled", 1);
        Settings.Global.putInt(resolver, "auto_time", 0);
        PackageInfo magisk = new PackageInfo();
        magisk.packageName = "com.topjohnwu.magisk";
        // Installs a package whose name the detector is expected to list under rootManagers.
        shadowOf(app.getPackageManager()).installPackage(magisk);
        // With this fingerprint, and before dataDir is set later, the test expects both emulator
        // and virtualSpace to be true.
        ShadowBuild.setFingerprint("generic/sdk_gphone64/emu:15/AP31/1:user/release-keys");
        shadowOf(app.getPackageManager()).setInstallSourceInfo(PACKAGE, "com.android.vending", "com.android.vending");
        String signer = signInstalledApp();

        Map<?, ?> signals = new RootDetector(app).collectSignals();
        // Signals are expected to have exactly 15 keys.
        assertEquals(15, signals.size());
        assertEquals(true, signals.get("developerOptions"));
        assertEquals(true, signals.get("usbDebugging"));
        assertEquals(false, signals.get("wirelessDebugging"));
        assertEquals(false, signals.get("autoTime"));
        assertEquals(List.of("com.topjohnwu.magisk"), ((Map<?, ?>) signals.get("riskyApps")).get("rootManagers"));
        assertEquals(List.of(), ((Map<?, ?>) signals.get("riskyApps")).get("cloners"));
        assertEquals(true, signals.get("emulator"));
        assertEquals(true, signals.get("virtualSpace"));
        assertEquals(List.of(signer), signals.get("signingCertSha256"));
        assertEquals("com.android.vending", signals.get("installer"));

        // Device-like build values and the usual per-user dataDir path; the test expects emulator
        // and virtualSpace to turn false.
        ShadowBuild.setFingerprint("google/oriole/oriole:15/AP31/1:user/release-keys");
        ShadowBuild.setModel("Pixel 6");
        ShadowBuild.setProduct("oriole");
        ShadowBuild.setHardware("oriole");
        app.getApplicationInfo().dataDir = "/data/user/0/" + PACKAGE;
        Settings.Global.putInt(resolver, "auto_time", 1);
        Map<?, ?> device = new RootDetector(app).collectSignals();
        assertEquals(false, device.get("emulator"));
        assertEquals(false, device.get("virtualSpace"));
        assertEquals(true, device.get("autoTime"));
    }

    /** An archive of the package at the version, signed by a new key unless unsigned; returns it and its signer's hash. */
    static String[] archive(File dir, String name, String packageName, int versionCode, boolean signed) throws Exception {
        // The manifest goes in dir/name and the archive is written as dir/name.apk next to it.
        File manifest = new File(new File(dir, name), "AndroidManifest.xml");
        manifest.getParentFile().mkdirs();
        Files.writeString(manifest.toPath(), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\""
                + packageName + "\" android:versionCode=\"" + versionCode + "\"><application/></manifest>");
        File apk = new File(dir, name + ".apk");
        // -f overwrites an existing output. -I links against the framework resources at that path.
        run("aapt", "package", "-f", "-M", manifest.getPath(), "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath());
        if (!signed) {
            // An unsigned archive has no signer, so its hash slot is null.
            return new String[] {apk.getPath(), null};
        }
        File keyStore = new File(dir, name + ".p12");
        // Each signed archive gets a fresh RSA key, so two archives never share a signer hash.
        run("keytool", "-genkeypair", "-keystore", keyStore.getPath(), "-storetype", "PKCS12", "-storepass", "secret", "-alias", "k",
                "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=" + name, "-validity", "1000");
        // apksigner signs the archive in place. JAR signing and the v4 signature file are turned
        // off.
        run("apksigner", "sign", "--ks", keyStore.getPath(), "--ks-pass", "pass:secret", "--v1-signing-enabled", "false",
                "--v4-signing-enabled", "false", "--min-sdk-version", "24", apk.getPath());
        File cert = new File(dir, name + ".der");
        // Exports the key's certificate in DER form; its SHA-256 is the signer hash compared
        // against the pins.
        run("keytool", "-exportcert", "-keystore", keyStore.getPath(), "-storepass", "secret", "-alias", "k", "-file", cert.getPath());
        return new String[] {apk.getPath(), sha256(Files.readAllBytes(cert.toPath()))};
    }

    static void run(String... command) throws Exception {
        // Stderr is merged into stdout, and all output is read before waitFor, so a full pipe
        // cannot stall the tool.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes());
        // The tool's output becomes the failure message when the exit code is not zero.
        assertEquals(output, 0, process.waitFor());
    }

    @Test
    public void updateArchivesAreCheckedBeforeInstall() throws Exception {
        File dir = Files.createTempDirectory("updates").toFile();
        String[] good = archive(dir, "good", PACKAGE, 2, true);
        String[] other = archive(dir, "other", "com.example.other", 2, true);
        String[] old = archive(dir, "old", PACKAGE, 1, true);
        String[] unsigned = archive(dir, "unsigned", PACKAGE, 2, false);
        // Only the signer of "good" is pinned.
        List<String> pins = List.of(good[1]);

        // A valid archive yields ok and its version code as a Long.
        assertEquals(Map.of("ok", true, "versionCode", 2L), PlatformUtils.check(app, good[0], pins));
        assertEquals("unreadable", PlatformUtils.check(app, new File(dir, "none.apk").getPath(), pins).get("reason"));
        assertEquals("wrongPackage", PlatformUtils.check(app, other[0], pins).get("reason"));
        // Pins the old archive's own signer, so only its version (1, equal to the installed 1)
        // fails the check.
        assertEquals("notNewer", PlatformUtils.check(app, old[0], List.of(old[1])).get("reason"));
        // The platform does not parse an unsigned archive when asked for its signers.
        assertEquals("unreadable", PlatformUtils.check(app, unsigned[0], pins).get("reason"));
        // The right package and version but a pin from another key, so the check fails on the
        // signer.
        assertEquals("wrongSigner", PlatformUtils.check(app, good[0], List.of(other[1])).get("reason"));
    }

    @Test
    public void appReportTimingAndPermissions() throws Exception {
        String signer = signInstalledApp();
        Map<?, ?> report = PlatformUtils.buildAppReport(app);
        assertEquals("1.0", report.get("versionName"));
        assertEquals(1L, report.get("versionCode"));
        assertEquals(Build.MODEL, report.get("model"));
        assertEquals(35, report.get("sdkInt"));
        assertEquals(List.of(signer), report.get("signingCertSha256"));
        // apkBytes is the size of the file at sourceDir.
        assertEquals(new File(app.getApplicationInfo().sourceDir).length(), report.get("apkBytes"));
        assertEquals(app.getApplicationInfo().sourceDir, report.get("apkPath"));

        // Taken before the call, so the reported elapsed time must be at least this value.
        long before = android.os.SystemClock.elapsedRealtimeNanos();
        Map<?, ?> timing = AppDeviceUtils.collectTimingInfo(app);
        assertEquals(7, timing.size());
        assertTrue((Long) timing.get("elapsedNanos") >= before);
        assertTrue((Long) timing.get("elapsedAfterNanos") >= (Long) timing.get("elapsedNanos"));
        // -1 when the boot_count setting is absent; once the setting is written, its value is
        // returned.
        assertEquals(-1, timing.get("bootCount"));
        Settings.Global.putInt(app.getContentResolver(), "boot_count", 12);
        assertEquals(12, AppDeviceUtils.collectTimingInfo(app).get("bootCount"));

        // The test expects the app's manifest to request this permission and not CAMERA.
        assertTrue(AppDeviceUtils.hasRequestedPermission(app, "android.permission.REQUEST_INSTALL_PACKAGES"));
        assertFalse(AppDeviceUtils.hasRequestedPermission(app, "android.permission.CAMERA"));
    }

    @Test
    public void processPeopleAndRetries() {
        String name = PlatformUtils.getProcessName();
        assertNotNull(name);
        // Same instance on a second call, so the process name is cached after the first lookup.
        assertSame(name, PlatformUtils.getProcessName());
        assertFalse(PlatformUtils.isIsolated());
        assertSame(PlatformUtils.isolated, PlatformUtils.isolated);

        PersonData person = new PersonData();
        person.name = "Clerk";
        person.key = "staff-7";
        person.uri = "tel:123";
        person.important = true;
        Person android = PlatformUtils.toAndroidPerson(person);
        PersonData back = PlatformUtils.fromAndroidPerson(android);
        assertEquals("Clerk", back.name.toString());
        assertEquals("staff-7", back.key);
        assertEquals("tel:123", back.uri);
        assertTrue(back.important);
        // Fields that were not set come back as false and null.
        assertFalse(back.bot);
        assertNull(back.icon);

        Handler handler = new Handler(Looper.getMainLooper());
        boolean[] ran = new boolean[1];
        assertTrue(PlatformUtils.postRetry(handler, () -> ran[0] = true, 1000));
        // Removing by the "retry_token" token cancels the retry, so it has not run even after two
        // seconds, well past its 1000 ms delay.
        handler.removeCallbacksAndMessages("retry_token");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertFalse(ran[0]);
    }
}
