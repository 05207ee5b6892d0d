/*
 * Value type that also exposes an integer code through getCode.
 */
package unnamed;

public interface CodedValue extends ValueType {

    int getCode();
}
