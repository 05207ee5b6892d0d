/*
 * Pairs a name with a key type, and prints itself as Metadata.Key(name). A shared static map named
 * registry starts out empty.
 */
package unnamed;

import java.util.HashMap;

public final class MetadataKey {
    public final KeyType type;
    public final String name;

    public static final HashMap registry = new HashMap();

    public MetadataKey(String name, KeyType type) {
        this.name = name;
        this.type = type;
    }

    @Override
    public final String toString() {
        return "Metadata.Key(" + this.name + ")";
    }
}
