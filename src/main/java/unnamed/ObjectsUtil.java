package unnamed;

import java.util.Objects;

/**
 * Small helpers on values, results and jobs.
 */
public final class ObjectsUtil {
    public static boolean equals(Object first, Object second) {
        return Objects.equals(first, second);
    }

    /** A stored failure as a failed Outcome; other values as they are. */
    public static Object toResult(Object state) {
        return state instanceof FailedState ? PlatformSupport.failureOf(((FailedState) state).cause) : state;
    }

    public static JobHandle createJob() {
        return new JobHandle();
    }
}
