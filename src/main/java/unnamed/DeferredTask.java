package unnamed;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.security.Key;
import java.security.KeyStore;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Channel tasks by mode: 0 checks an update archive, 1 decrypts a face template with the vault key,
 * 2 (run through replyAvailability) tells whether speech is available in a language.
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

    public DeferredTask(TokenCallback callback, SpeechState speechState, String language) {
        this(callback, speechState, language, 2);
    }

    /** Mode 2: replies whether the engine is ready and has the language. */
    public final void replyAvailability() {
        SpeechState speechState = (SpeechState) second;
        boolean available = speechState.engineReady
                && ((TextToSpeech) speechState.engine).isLanguageAvailable(Locale.forLanguageTag((String) third)) >= TextToSpeech.LANG_AVAILABLE;
        ((TokenCallback) first).success(available);
    }

    @Override
    public final Object call() throws Exception {
        if (mode == 0) {
            // Mode 0: first is the context, second the archive's path, third the signer pins.
            return PlatformUtils.check((Context) first, (String) second, (List) third);
        }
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
