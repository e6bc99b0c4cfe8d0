/*
 * Each helper builds BigDecimals from Double.toString of its operands, does the arithmetic on
 * those, and converts the exact result back to double.
 */
package com.teltenex.calculator.utils;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic on doubles: each operand goes through its decimal text, so 0.1 + 0.2
 * gives 0.3. Division by zero throws ArithmeticException.
 */
public class DecimalUtil {
    /**
     * The number of decimals divide2 keeps before rounding half up.
     */
    private static final int DIVIDE_SCALE = 10;

    public static double add2(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double subtract2(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double multiply2(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double divide2(double v1, double v2) {
        // 2 / 3 gives 0.6666666667, with the tenth decimal rounded up.
        return new BigDecimal(Double.toString(v1))
                .divide(new BigDecimal(Double.toString(v2)), DIVIDE_SCALE, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * The quotient as text with exactly scale decimals, rounded half up: 1, 3, 5 gives "0.33333".
     */
    public static String divideWithScale(double v1, double v2, int scale) {
        // toPlainString avoids exponent notation, so the text keeps all scale decimals even for
        // tiny quotients.
        return new BigDecimal(Double.toString(v1))
                .divide(new BigDecimal(Double.toString(v2)), scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
