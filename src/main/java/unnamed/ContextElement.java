package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * One element of a context, itself a context holding just itself.
 */
public abstract class ContextElement implements CoroutineContext {
    public abstract Object getKey();

    @Override
    public ContextElement get(Object key) {
        return getKey() == key ? this : null;
    }

    @Override
    public List<ContextElement> elements() {
        return Collections.singletonList(this);
    }
}
