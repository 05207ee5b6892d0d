package unnamed;

/**
 * The camera update factory of the loaded renderer.
 */
public final class FactoryDelegateHolder {
    public static FactoryDelegate factoryDelegate;
}
