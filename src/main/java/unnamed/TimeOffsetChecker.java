/*
 * Tests whether value minus reference plus the shared offset comes to zero. Because offset starts
 * at 0, value 100 and reference 100 match.
 */
package unnamed;

public final class TimeOffsetChecker {
    public static final TimeOffsetChecker INSTANCE = new TimeOffsetChecker();
    public final ConstantValue offset = CollectionUtils.holderOf(0L);

    public final boolean matches(long value, long reference) {
        return (value - reference) + ((Number) offset.value).longValue() == 0;
    }
}
