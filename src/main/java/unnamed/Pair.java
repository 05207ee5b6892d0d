package unnamed;

/**
 * A pair with first and second.
 */
public class Pair extends android.util.Pair<Object, Object> {
    public Pair(Object first, Object second) {
        super(first, second);
    }
}
