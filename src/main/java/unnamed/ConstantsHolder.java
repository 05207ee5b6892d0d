/*
 * Holds EMPTY_VALUE, a shared constant built by CollectionUtils.holderOf from 0.
 */
package unnamed;

public abstract class ConstantsHolder {
    public static final ConstantValue EMPTY_VALUE = CollectionUtils.holderOf(0);
}
