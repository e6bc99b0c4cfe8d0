/*
 * Checks TaxUtils at the edges of its brackets, where the tax stays continuous. For example, 36001
 * × 10% − 2520 = 1080.1 just above 1080, and 12001 × 20% − 1410 = 990.2 just above 990. Negative
 * income gives 0.
 */
package com.teltenex.calculator.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TaxUtilsTest {

    @Test
    public void wageBracketsMeetAtTheirEdgesByYearAndByMonth() {
        assertEquals(0, TaxUtils.yearTax(-100), 1e-9);
        assertEquals(1080, TaxUtils.yearTax(36000), 1e-9);
        assertEquals(1080.1, TaxUtils.yearTax(36001), 1e-9);
        assertEquals(11880, TaxUtils.yearTax(144000), 1e-9);
        assertEquals(181920 * -1 + 1000000 * 0.45, TaxUtils.yearTax(1000000), 1e-9);
        assertEquals(90, TaxUtils.monthTax(3000), 1e-9);
        assertEquals(990, TaxUtils.monthTax(12000), 1e-9);
        assertEquals(990.2, TaxUtils.monthTax(12001), 1e-9);
    }

    @Test
    public void aYearEndBonusJumpsABracketWithItsTwelfthAndRemunerationHasItsOwnRates() {
        // The bonus is taxed by the monthly bracket of its twelfth. 36001 / 12 just passes 3000,
        // so the tax becomes 36001 × 10% − 210 = 3390.1 instead of 1080.
        assertEquals(1080, TaxUtils.yearEndBonusTax(36000), 1e-9);
        assertEquals(3390.1, TaxUtils.yearEndBonusTax(36001), 1e-9);
        assertEquals(0, TaxUtils.yearEndBonusTax(-3000), 1e-9);
        assertEquals(4000, TaxUtils.remunerationTax(20000), 1e-9);
        assertEquals(13000, TaxUtils.remunerationTax(50000), 1e-9);
        assertEquals(17000, TaxUtils.remunerationTax(60000), 1e-9);
    }
}
