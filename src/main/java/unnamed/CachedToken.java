package unnamed;

import com.google.android.play.core.integrity.StandardIntegrityManager;

/**
 * An integrity token provider prepared for one cloud project number.
 */
public final class CachedToken {
    public final StandardIntegrityManager.StandardIntegrityTokenProvider provider;

    public CachedToken(StandardIntegrityManager.StandardIntegrityTokenProvider provider) {
        this.provider = provider;
    }
}
