package unnamed;

/**
 * Makes requested instances within a scope.
 */
public final class RequestEngine {
    public final ScopeConfig scopeConfig;

    public RequestEngine(ScopeConfig scopeConfig) {
        this.scopeConfig = scopeConfig;
    }
}
