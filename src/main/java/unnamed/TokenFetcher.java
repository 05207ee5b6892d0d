package unnamed;

import android.content.Context;

import com.google.android.play.core.integrity.IntegrityManagerFactory;
import com.google.android.play.core.integrity.StandardIntegrityManager;

/**
 * Fetches Play Integrity tokens: it prepares a token provider for a cloud project number, keeps it
 * in provider, and requests tokens from it.
 */
public final class TokenFetcher {
    public final StandardIntegrityManager manager;
    public Object provider;
    public long projectNumber;

    public TokenFetcher(Context context) {
        this.manager = IntegrityManagerFactory.createStandard(context);
    }

    /** Prepares a provider for the project number, keeps it, then requests a token. */
    public void prepareAndRequest(long projectNumber, String requestHash, TokenCallback callback) {
        this.provider = null;
        this.projectNumber = projectNumber;
        manager.prepareIntegrityToken(StandardIntegrityManager.PrepareIntegrityTokenRequest.builder().setCloudProjectNumber(projectNumber).build())
                .addOnSuccessListener(prepared -> {
                    CachedToken cachedToken = new CachedToken(prepared);
                    provider = cachedToken;
                    requestToken(cachedToken, requestHash, callback, null);
                })
                .addOnFailureListener(callback::failure);
    }

    /** Requests a token; a failure goes to refresh when given, else to the callback. */
    public void requestToken(CachedToken cachedToken, String requestHash, TokenCallback callback, TokenRefreshCallback refresh) {
        cachedToken.provider.request(StandardIntegrityManager.StandardIntegrityTokenRequest.builder().setRequestHash(requestHash).build())
                .addOnSuccessListener(token -> callback.success(token.token()))
                .addOnFailureListener(error -> {
                    if (refresh != null) {
                        refresh.onFailure(error);
                    } else {
                        callback.failure(error);
                    }
                });
    }
}
