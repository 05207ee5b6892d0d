/*
 * A single shared context that holds nothing: every key lookup returns null, and its element list
 * is always empty and immutable.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * The context with no elements.
 */
public final class EmptyTaskContext implements CoroutineContext {
    public static final EmptyTaskContext INSTANCE = new EmptyTaskContext();

    @Override
    public ContextElement get(Object key) {
        return null;
    }

    @Override
    public List<ContextElement> elements() {
        return Collections.emptyList();
    }
}
