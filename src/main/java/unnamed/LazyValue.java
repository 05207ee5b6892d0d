/*
 * Runs its supplier on the first getValue, caches the result and drops the supplier; synchronized,
 * so concurrent first calls run it once.
 */
package unnamed;

import java.util.function.Supplier;

/**
 * A value made on first use, once.
 */
public final class LazyValue {
    private Supplier initializer;
    private Object value;

    public LazyValue(Supplier initializer) {
        this.initializer = initializer;
    }

    public synchronized Object getValue() {
        if (initializer != null) {
            value = initializer.get();
            // This runs only after get returns, so a supplier that throws is tried again next
            // call, and a null result is not remade.
            initializer = null;
        }
        return value;
    }
}
