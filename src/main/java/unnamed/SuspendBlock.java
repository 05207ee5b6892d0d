package unnamed;

/**
 * A suspending block of two arguments, the last its continuation; it returns its result or
 * ContinuationBase.SUSPENDED.
 */
public interface SuspendBlock {
    Object invoke(Object argument, Object continuation);
}
