package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A state with a numeric id; every state made is listed in entries, in order.
 */
public final class StateEntry {
    public static final List entries = new ArrayList();
    public final int id;

    public StateEntry(int id) {
        this.id = id;
        synchronized (entries) {
            entries.add(this);
        }
    }
}
