package unnamed;

/**
 * What providers read: a store of values by key, and the configuration, made on first use.
 */
public final class ProviderModule {
    /** Stored values by key. */
    public interface Store {
        Object find(Object key);
    }

    public final Store meshDataManager;
    public final LazyValue config;

    public ProviderModule(Store meshDataManager, LazyValue config) {
        this.meshDataManager = meshDataManager;
        this.config = config;
    }
}
