package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.spec.ECGenParameterSpec;
import java.util.ArrayList;
import java.util.List;

/**
 * Channel tasks by mode: 5 hands the update archive at the path to the system installer and
 * answers true once the install session is committed; 4 makes the event signing key (resetKey: remakes it) with the challenge
 * as attestation challenge and returns its certificate chain, each certificate's DER bytes.
 */
public final class ArgumentTask implements ThrowingSupplier {
    public static final String SIGNING_ALIAS = "attendance_event_signing_v1";

    public final int mode;
    public final Object first;
    public final Object second;

    public ArgumentTask(int mode, Object first, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object call() throws Exception {
        if (mode == 5) {
            return install((Context) first, new File((String) second));
        }
        MethodCall call = (MethodCall) first;
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        synchronized (KeyStoreHelper.INSTANCE) {
            if (call.method.equals("resetKey")) {
                keyStore.deleteEntry(SIGNING_ALIAS);
            }
            if (keyStore.getCertificate(SIGNING_ALIAS) == null) {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", "AndroidKeyStore");
                generator.initialize(new KeyGenParameterSpec.Builder(SIGNING_ALIAS, KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY)
                        .setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"))
                        .setDigests(KeyProperties.DIGEST_SHA256)
                        .setAttestationChallenge((byte[]) second)
                        .build());
                generator.generateKeyPair();
            }
        }
        List<byte[]> chain = new ArrayList<>();
        for (Certificate certificate : keyStore.getCertificateChain(SIGNING_ALIAS)) {
            chain.add(certificate.getEncoded());
        }
        return chain;
    }

    private static Boolean install(Context context, File archive) throws Exception {
        PackageInstaller installer = context.getPackageManager().getPackageInstaller();
        int sessionId = installer.createSession(new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL));
        try (PackageInstaller.Session session = installer.openSession(sessionId)) {
            try (OutputStream out = session.openWrite("base.apk", 0, archive.length())) {
                Files.copy(archive.toPath(), out);
                session.fsync(out);
            }
            Intent status = new Intent("pk.larkana.sessionscourt.smart_attendance.INSTALL_STATUS").setPackage(context.getPackageName());
            session.commit(PendingIntent.getBroadcast(context, sessionId, status, PendingIntent.FLAG_MUTABLE).getIntentSender());
        }
        return Boolean.TRUE;
    }
}
