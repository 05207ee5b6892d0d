package unnamed;

/**
 * Handles the method calls of one channel.
 */
public interface MethodCallHandler {
    void onMethodCall(MethodCall call, MethodResult result);
}
