package unnamed;

/**
 * Checks that a function object takes the number of arguments it is called with.
 */
public final class ArityChecks {
    public static void checkFunctionArity(int arity, Object function) {
        if (arity != 2 || !(function instanceof SuspendBlock)) {
            throw new ClassCastException(function + " cannot be cast to a function of arity " + arity);
        }
    }
}
