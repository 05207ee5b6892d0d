package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A context of several elements.
 */
public final class CombinedContext implements CoroutineContext {
    public final Map<Object, ContextElement> byKey;

    private CombinedContext(Map<Object, ContextElement> byKey) {
        this.byKey = byKey;
    }

    static CoroutineContext of(CoroutineContext left, CoroutineContext right) {
        Map<Object, ContextElement> byKey = new LinkedHashMap<>();
        for (ContextElement element : left.elements()) {
            byKey.put(element.getKey(), element);
        }
        for (ContextElement element : right.elements()) {
            byKey.put(element.getKey(), element);
        }
        if (byKey.isEmpty()) {
            return EmptyTaskContext.INSTANCE;
        }
        return byKey.size() == 1 ? byKey.values().iterator().next() : new CombinedContext(byKey);
    }

    @Override
    public ContextElement get(Object key) {
        return byKey.get(key);
    }

    @Override
    public List<ContextElement> elements() {
        return new ArrayList<>(byKey.values());
    }
}
