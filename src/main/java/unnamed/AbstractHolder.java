/*
 * Declares an empty abstract subtype of BaseHolder that adds no members.
 */
package unnamed;

public abstract class AbstractHolder extends BaseHolder {
}
