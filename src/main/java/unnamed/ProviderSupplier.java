/*
 * Supplies a value from the owning module's config, chosen by kind. Kind 0 looks up the config's
 * key in the module's mesh data manager and casts the result to a stored value. Every other kind
 * returns the config's value directly.
 */
package unnamed;

public final class ProviderSupplier implements ValueProvider {
    public final int kind;
    public final ProviderModule owner;

    public ProviderSupplier(
            ProviderModule owner,
            int kind
    ) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object get() {
        // The config is read again on every call, so later changes to it are picked up.
        int kind = this.kind;
        ProviderModule owner = this.owner;
        switch (kind) {
            case 0:
                return (StoredValue) owner.meshDataManager.find(((ProviderConfig) owner.config.getValue()).key);
            default:
                return ((ProviderConfig) owner.config.getValue()).value;
        }
    }

}
