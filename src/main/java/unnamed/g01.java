package unnamed;

/**
 * Handles the method calls of one channel.
 */
public interface g01 {
    void onMethodCall(d01 call, MethodResult result);
}
