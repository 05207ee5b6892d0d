package unnamed;

/**
 * The empty result of a finished task.
 */
public final class ResultConstants {
    public static final Object NONE = null;
}
