package unnamed;

/**
 * Where a method call's outcome goes.
 */
public interface ChannelResult {
    void success(Object result);

    void error(Object code, String message);
}
