package unnamed;

import java.util.List;

/**
 * The type names of a request, first the primary, in one scope.
 */
public final class RequestGroup {
    public final List names;
    public final ScopeConfig config;

    public RequestGroup(List names, ScopeConfig config) {
        this.names = names;
        this.config = config;
    }
}
