package unnamed;

/**
 * Scales a value by four ratios.
 */
public final class ScaleMath {
    /** base * (a1 / b1) * (a2 / b2) * (a3 / b3) * (a4 / b4), truncated to an int. */
    public static Integer scale(int base, int a1, int b1, int a2, int b2, int a3, int b3, int a4, int b4) {
        double value = base * ((double) a1 / b1) * ((double) a2 / b2) * ((double) a3 / b3) * ((double) a4 / b4);
        return (int) value;
    }
}
