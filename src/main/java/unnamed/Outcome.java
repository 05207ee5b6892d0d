package unnamed;

/**
 * A failed result: resumes carry either a plain value or an Outcome with the error.
 */
public final class Outcome {
    public final boolean failed;
    public final Throwable error;

    public Outcome(boolean failed, Throwable error) {
        this.failed = failed;
        this.error = error;
    }

    /** The error of a failed outcome, else null. */
    public static Throwable exceptionOf(Object result) {
        return result instanceof Outcome && ((Outcome) result).failed ? ((Outcome) result).error : null;
    }
}
