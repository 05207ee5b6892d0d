package shadows;

import android.content.pm.SigningInfo;

import org.robolectric.annotation.Implements;

/**
 * Robolectric shadow that lets the platform's own SigningInfo run: Robolectric's built-in shadow
 * answers its own empty signer list instead of the signers the platform read from an APK.
 */
@Implements(SigningInfo.class)
public class ShadowRealSigningInfo {
}
