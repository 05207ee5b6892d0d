package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidkeystore.DeviceKeyStoreProvider;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Security;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Map;

import javax.crypto.AEADBadTagException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class KeyVaultTest {
    static final byte[] TEMPLATE = "face template".getBytes(StandardCharsets.UTF_8);
    static final byte[] AAD = "staff-7".getBytes(StandardCharsets.UTF_8);

    @Before
    public void installDeviceKeyStore() {
        Security.addProvider(new DeviceKeyStoreProvider());
    }

    @After
    public void removeDeviceKeyStore() {
        Security.removeProvider("AndroidKeyStore");
    }

    static Map<?, ?> encrypt(byte[] plaintext, byte[] aad) {
        return (Map<?, ?>) new VaultSignatureTask(plaintext, aad, 1).call();
    }

    static Object decrypt(Map<?, ?> sealed, byte[] aad) throws Exception {
        return new DeferredTask(sealed.get("iv"), sealed.get("ciphertext"), aad, 1).call();
    }

    static Object vaultKey() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        return keyStore.getKey("face_template_vault_v1", null);
    }

    @Test
    public void templateEncryptedInTheVaultDecryptsWithTheSameAad() throws Exception {
        Map<?, ?> sealed = encrypt(TEMPLATE, AAD);
        Object key = vaultKey();
        assertEquals(12, ((byte[]) sealed.get("iv")).length);
        assertArrayEquals(TEMPLATE, (byte[]) decrypt(sealed, AAD));
        encrypt(TEMPLATE, AAD);
        assertEquals(key, vaultKey());
    }

    @Test
    public void vaultRefusesAnotherAadAndForgetsResetKeys() throws Exception {
        Map<?, ?> sealed = encrypt(TEMPLATE, AAD);
        assertThrows(AEADBadTagException.class, () -> decrypt(sealed, "staff-8".getBytes(StandardCharsets.UTF_8)));
        Object oldKey = vaultKey();
        new ObjectHandler(11).call();
        assertNull(vaultKey());
        assertThrows(IllegalStateException.class, () -> decrypt(sealed, AAD));
        encrypt(TEMPLATE, AAD);
        assertNotEquals(oldKey, vaultKey());
        assertThrows(AEADBadTagException.class, () -> decrypt(sealed, AAD));
    }

    @Test
    public void eventSignedWithTheDeviceKeyVerifies() throws Exception {
        byte[] challenge = {9, 8, 7};
        List<?> chain = (List<?>) new ArgumentTask(4, new MethodCall("ensureKey", null), challenge).call();
        X509Certificate certificate = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new java.io.ByteArrayInputStream((byte[]) chain.get(0)));
        assertEquals("EC", certificate.getPublicKey().getAlgorithm());
        assertTrue(new String(certificate.getExtensionValue("1.3.6.1.4.1.11129.2.1.17"), StandardCharsets.ISO_8859_1).endsWith("\u0003\t\b\u0007"));
        byte[] event = "in 09:01".getBytes(StandardCharsets.UTF_8);
        byte[] signature = (byte[]) new SignTask(9, event).call();
        assertEquals(true, new VaultSignatureTask(event, signature, 0).call());

        List<?> sameChain = (List<?>) new ArgumentTask(4, new MethodCall("ensureKey", null), new byte[] {1}).call();
        assertArrayEquals((byte[]) chain.get(0), (byte[]) sameChain.get(0));
        new ArgumentTask(4, new MethodCall("resetKey", null), challenge).call();
        assertEquals(false, new VaultSignatureTask(event, signature, 0).call());
    }

    @Test
    public void verifyRefusesChangedOrMalformedSignaturesAndReportsAMissingKey() throws Exception {
        assertNull(new VaultSignatureTask(new byte[] {1}, new byte[] {2}, 0).call());
        assertTrue(ShadowLog.getLogsForTag(Logger.TAG).stream().anyMatch(l -> l.msg.equals("Event signing key is missing.")));
        assertThrows(IllegalStateException.class, () -> new SignTask(9, new byte[] {1}).call());

        new ArgumentTask(4, new MethodCall("ensureKey", null), new byte[] {1}).call();
        byte[] event = {1, 2, 3};
        byte[] signature = (byte[]) new SignTask(9, event).call();
        byte[] changed = {1, 2, 4};
        assertEquals(false, new VaultSignatureTask(changed, signature, 0).call());
        assertEquals(false, new VaultSignatureTask(event, new byte[] {0x30, 0x01, 0x00}, 0).call());
    }
}
