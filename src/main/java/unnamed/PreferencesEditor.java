package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stored preferences being edited: values by key; frozen once the edit is done.
 */
public final class PreferencesEditor {
    public final Map values = new LinkedHashMap();
    public boolean frozen;

    public Map asMap() {
        return Collections.unmodifiableMap(new LinkedHashMap(values));
    }

    public void checkMutable() {
        if (frozen) {
            throw new IllegalStateException("Do mutate preferences once returned to DataStore.");
        }
    }

    public void set(PreferenceKey key, Object value) {
        checkMutable();
        values.put(key, value);
    }
}
