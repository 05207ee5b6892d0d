package unnamed;

import java.util.List;

/**
 * A set of context elements, one per key.
 */
public interface CoroutineContext {
    ContextElement get(Object key);

    List<ContextElement> elements();

    /** This context with other's elements added, each replacing the one under its key. */
    default CoroutineContext plus(CoroutineContext other) {
        return CombinedContext.of(this, other);
    }
}
