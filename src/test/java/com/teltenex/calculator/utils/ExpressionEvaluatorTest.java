/*
 * Checks ExpressionEvaluator: evaluate() for plain arithmetic, evaluateFunction() for brackets and
 * trigonometry, the boolean choosing degrees (true) or radians (false), and formatNumber() for
 * display. Operators are written × and ÷, a bracket after a number or bracket multiplies, and a
 * minus directly after an operator or before a bracket negates.
 */
package com.teltenex.calculator.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ExpressionEvaluatorTest {

    @Test
    public void precedenceAndLeftAssociativity() throws Exception {
        assertEquals(14.0, ExpressionEvaluator.evaluate("2+3×4"), 1e-9);
        assertEquals(3.0, ExpressionEvaluator.evaluate("8-3-2"), 1e-9);
        // Delta 0: the result must be exactly the double 0.3, which plain double addition misses
        // by one unit in the last place.
        assertEquals(0.3, ExpressionEvaluator.evaluate("0.1+0.2"), 0);
        // The minus after × negates the 3 rather than subtracting.
        assertEquals(-6.0, ExpressionEvaluator.evaluate("2×-3"), 1e-9);
    }

    @Test
    public void bracketsAndImpliedMultiplication() throws Exception {
        assertEquals(20.0, ExpressionEvaluator.evaluate("(2+3)×4"), 1e-9);
        // A number or closing bracket followed by an opening bracket multiplies: 2 × 4 = 8.
        assertEquals(8.0, ExpressionEvaluator.evaluate("2(3+1)"), 1e-9);
        assertEquals(12.0, ExpressionEvaluator.evaluate("(1+2)(1+3)"), 1e-9);
        assertEquals(17.0, ExpressionEvaluator.evaluateFunction("2+3×(4+1)", true), 1e-9);
    }

    @Test
    public void divisionByZeroAndBadInputAreErrors() {
        // Division by zero, two operators in a row and a number with two points must all throw,
        // not return a value.
        String[] bad = {"5÷0", "1+×2", "1.2.3"};
        for (String expression : bad) {
            try {
                ExpressionEvaluator.evaluate(expression);
                fail(expression);
            } catch (Exception expected) {
            }
        }
        try {
            // The zero divisor here only appears after the bracket is evaluated.
            ExpressionEvaluator.evaluateFunction("5÷(2-2)", true);
            fail();
        } catch (Exception expected) {
        }
    }

    @Test
    public void degreesAndRadians() throws Exception {
        assertEquals(0.5, ExpressionEvaluator.evaluateFunction("sin(30)", true), 1e-9);
        // Delta 0: 180 degrees must give exactly 0.0, while Math.sin(Math.PI) is about 1.2e-16.
        assertEquals(0.0, ExpressionEvaluator.evaluateFunction("sin(180)", true), 0);
        assertEquals(1.0, ExpressionEvaluator.evaluateFunction("cos(0)", false), 1e-9);
        assertEquals(Math.sin(1), ExpressionEvaluator.evaluateFunction("sin(1)", false), 1e-9);
        assertEquals(1.0, ExpressionEvaluator.evaluateFunction("tan(45)", true), 1e-9);
    }

    @Test
    public void formatsResults() {
        assertEquals("2.5", ExpressionEvaluator.formatNumber(2.5));
        // Two decimals are kept: 0.333... shows as 0.33.
        assertEquals("0.33", ExpressionEvaluator.formatNumber(1.0 / 3));
        assertEquals("1.2E10", ExpressionEvaluator.formatNumber(1.2e10));
    }

    @Test
    public void minusBeforeABracketOrAfterTimesOrDivide() throws Exception {
        // A leading minus negates the whole bracket: -(5).
        assertEquals(-5.0, ExpressionEvaluator.evaluate("-(2+3)"), 1e-9);
        assertEquals(-6.0, ExpressionEvaluator.evaluateFunction("2×-3", true), 1e-9);
        assertEquals(-2.0, ExpressionEvaluator.evaluateFunction("6÷-3", true), 1e-9);
    }

    @Test
    public void negativeRadians() throws Exception {
        assertEquals(Math.sin(-1), ExpressionEvaluator.evaluateFunction("sin(-1)", false), 1e-9);
        assertEquals(Math.tan(-1), ExpressionEvaluator.evaluateFunction("tan(-1)", false), 1e-9);
    }
}
