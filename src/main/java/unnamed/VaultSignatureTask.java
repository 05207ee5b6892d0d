/*
 * Runs one of two Android Keystore operations. A nonzero mode encrypts the data with AES-GCM under
 * a stored key, creating that key if it is absent. The signature bytes are bound as associated
 * data, and the result is a map of IV and ciphertext. Mode zero checks the signature over the data
 * against a stored certificate's public key. It returns a Boolean, or null when no certificate
 * exists. Any thrown exception is rethrown unchanged.
 */
package unnamed;

import android.os.Build;
import android.util.Pair;

import java.security.Key;
import java.security.KeyStore;
import java.security.ProviderException;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

public final class VaultSignatureTask implements ThrowingSupplier {

    public final int mode;
    public final byte[] data;
    public final byte[] signature;

    public VaultSignatureTask(byte[] data, byte[] signature, int mode) {
        this.mode = mode;
        this.data = data;
        this.signature = signature;
    }

    @Override
    public final Object call() {
        try {
            Map mapOf;
            byte[] payload;

            if (this.mode != 0) {
                // Every lookup and creation here locks the same helper instance, so two calls
                // cannot both find no key and each create one.
                synchronized (KeyStoreHelper.INSTANCE) {
                    Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                    KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                    keyStore.load(null);
                    Key key = keyStore.getKey("face_template_vault_v1", null);
                    SecretKey aesKey = key instanceof SecretKey ? (SecretKey) key : null;
                    if (aesKey == null) {
                        if (Build.VERSION.SDK_INT < 28) {
                            aesKey = KeyStoreHelper.createKey(false);
                        } else {
                            try {
                                aesKey = KeyStoreHelper.createKey(true);
                            } catch (ProviderException unused) {
                                // If creating the key with true fails, the helper is reset before
                                // the retry with false.
                                KeyStoreHelper.INSTANCE.reset();
                                aesKey = KeyStoreHelper.createKey(false);
                            }
                        }
                    }
                    // No IV is passed, so the provider generates one.
                    cipher.init(Cipher.ENCRYPT_MODE, aesKey);
                    // Associated data must be supplied before doFinal, and the same signature
                    // bytes must be given again at decryption or the GCM tag check fails.
                    cipher.updateAAD(signature);
                    payload = cipher.doFinal(data);
                    // The IV is read only after encryption and returned beside the ciphertext,
                    // since decryption needs both.
                    byte[] iv = cipher.getIV();
                    mapOf = CollectionUtils.mapOf(
                            new Pair("iv", iv),
                            new Pair("ciphertext", payload)
                    );
                }
            } else {
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                keyStore.load(null);
                Certificate certificate = keyStore.getCertificate("attendance_event_signing_v1");

                if (certificate != null) {
                    boolean verify = false;
                    try {
                        Signature verifier = Signature.getInstance("SHA256withECDSA");
                        verifier.initVerify(certificate.getPublicKey());
                        verifier.update(data);
                        verify = verifier.verify(signature);
                    } catch (SignatureException unused2) {
                    }
                    return verify;
                } else {
                    Logger.warn("Event signing key is missing.");
                    return null;
                }
            }
            return mapOf;
        } catch (Throwable thrown) {
            // Checked exceptions pass through unwrapped even though call declares none.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
