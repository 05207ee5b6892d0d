/*
 * Signs bytes with the private key stored under ArgumentTask.SIGNING_ALIAS in the Android Keystore
 * and returns the signature bytes.
 */
package unnamed;

import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;

/**
 * Channel tasks by mode: 9 signs the data with the event signing key (SHA256withECDSA).
 */
public final class SignTask implements ThrowingSupplier {
    public final int mode;
    public final byte[] data;

    public SignTask(int mode, byte[] data) {
        this.mode = mode;
        this.data = data;
    }

    @Override
    public final Object call() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // An Android Keystore must be loaded before keys can be read from it, and the null
        // parameter is what it takes.
        keyStore.load(null);
        // Keystore keys take no password, so null is passed.
        PrivateKey key = (PrivateKey) keyStore.getKey(ArgumentTask.SIGNING_ALIAS, null);
        if (key == null) {
            throw new IllegalStateException("Event signing key is missing.");
        }
        Signature signature = Signature.getInstance("SHA256withECDSA");
        signature.initSign(key);
        signature.update(data);
        // For SHA256withECDSA the result is a DER-encoded ECDSA signature, so its length varies
        // from call to call.
        return signature.sign();
    }
}
