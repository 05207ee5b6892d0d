package unnamed;

import java.util.Map;

/**
 * One method call: a is the method name, b the arguments.
 */
public final class d01 {
    public final String a;
    public final Object b;

    public d01(String method, Object arguments) {
        this.a = method;
        this.b = arguments;
    }

    /** One named argument; null when there are no arguments. */
    public final Object a(String key) {
        if (b == null) {
            return null;
        }
        if (b instanceof Map) {
            return ((Map) b).get(key);
        }
        throw new ClassCastException();
    }
}
