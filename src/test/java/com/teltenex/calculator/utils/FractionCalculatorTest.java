/*
 * Checks FractionCalculator on text fractions: S means subtraction, a mixed number is written
 * whole_numerator/denominator, and a negative proper fraction is written -_n/d. Results are
 * reduced to lowest terms.
 */
package com.teltenex.calculator.utils;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class FractionCalculatorTest {

    private static String eval(String expression) {
        List<String> steps = new ArrayList<>();
        // Steps are collected into the list but not checked; only the returned text is.
        return FractionCalculator.evaluate(expression, steps);
    }

    @Test
    public void addsAndSubtractsOverACommonDenominator() {
        assertEquals("5/6", eval("1/2 + 1/3"));
        // 3/6 minus 2/6 gives 1/6.
        assertEquals("1/6", eval("1/2 S 1/3"));
    }

    @Test
    public void reducesResults() {
        assertEquals("1", eval("1/2 + 1/2"));
        assertEquals("1/3", eval("2/6"));
        assertEquals(6, FractionCalculator.gcdOf("12/18"));
    }

    @Test
    public void multipliesDividesAndKeepsMixedNumbers() {
        assertEquals("1/3", eval("1/2 × 2/3"));
        assertEquals("3/4", eval("1/2 ÷ 2/3"));
        // 3/2 + 7/3 = 9/6 + 14/6 = 23/6, shown as 3_5/6.
        assertEquals("3_5/6", eval("1_1/2 + 2_1/3"));
    }

    @Test
    public void keepsTheSignOfANegativeProperFraction() {
        // 3/6 minus 4/6 gives -1/6, which has no whole part, so the sign is written before the
        // underscore.
        assertEquals("-_1/6", eval("1/2 S 2/3"));
        assertEquals("-_1/6", eval("-_1/2 × 1/3"));
        assertEquals("-1_1/3", eval("1 S 2_1/3"));
    }
}
