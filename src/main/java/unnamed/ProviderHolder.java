/*
 * A component holder that also exposes a provider component.
 */
package unnamed;

public interface ProviderHolder extends ComponentHolder {
    ProviderComponent getProvider();
}
