package unnamed;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.spec.ECGenParameterSpec;
import java.util.ArrayList;
import java.util.List;

/**
 * Channel tasks by mode: 4 makes the event signing key (resetKey: remakes it) with the challenge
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
        d01 call = (d01) first;
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        synchronized (KeyStoreHelper.INSTANCE) {
            if (call.a.equals("resetKey")) {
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
}
