package unnamed;

/**
 * When a token request from a kept provider fails, prepares a new provider and requests again.
 */
public final class TokenRefreshCallback {
    public final TokenFetcher fetcher;
    public final long projectNumber;
    public final String requestHash;
    public final TokenCallback callback;

    public TokenRefreshCallback(TokenFetcher fetcher, long projectNumber, String requestHash, TokenCallback callback) {
        this.fetcher = fetcher;
        this.projectNumber = projectNumber;
        this.requestHash = requestHash;
        this.callback = callback;
    }

    public void onFailure(Exception error) {
        fetcher.prepareAndRequest(projectNumber, requestHash, callback);
    }
}
