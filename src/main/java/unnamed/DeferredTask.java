package unnamed;

import java.security.Key;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Channel tasks by mode: 1 decrypts a face template with the vault key.
 */
public final class DeferredTask implements ThrowingSupplier {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int mode;

    public DeferredTask(Object first, Object second, Object third, int mode) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.mode = mode;
    }

    @Override
    public final Object call() throws Exception {
        // Mode 1: first is the IV, second the ciphertext, third the authenticated data.
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        Key key = keyStore.getKey(KeyStoreHelper.VAULT_ALIAS, null);
        if (key == null) {
            throw new IllegalStateException("Face template vault key is missing.");
        }
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, (byte[]) first));
        cipher.updateAAD((byte[]) third);
        return cipher.doFinal((byte[]) second);
    }
}
