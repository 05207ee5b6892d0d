/*
 * Describes an int range and prints it as first..last, adding " step n" only when the step is not
 * 1: 1, 9, 2 prints "1..9 step 2".
 */
package unnamed;

/**
 * The ints from first to last by step.
 */
public final class NumberRange {
    public final int first;
    public final int last;
    public final int step;

    public NumberRange(int first, int last, int step) {
        this.first = first;
        this.last = last;
        this.step = step;
    }

    @Override
    public String toString() {
        return step == 1 ? first + ".." + last : first + ".." + last + " step " + step;
    }
}
