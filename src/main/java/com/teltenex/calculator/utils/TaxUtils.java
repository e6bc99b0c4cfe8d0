/*
 * Computes income tax from bracket tables. bracket finds an index shared by RATES and both
 * quick-deduction tables, and each tax method returns the amount times that rate less the matching
 * deduction. Monthly amounts reuse the yearly limits divided by 12, and all seven-entry tables
 * must stay aligned with the six limits.
 */
package com.teltenex.calculator.utils;

import java.text.DecimalFormat;

/**
 * China's individual income tax (2019 rules): the seven brackets of wages by month and by year
 * (cumulative withholding), the withholding rates of labour remuneration, and the year-end bonus
 * taxed alone on the monthly brackets of a twelfth of it.
 */
public class TaxUtils {
    /** Upper edges of the yearly brackets of comprehensive income; monthly ones are a twelfth. */
    private static final double[] YEAR_LIMITS = {36000, 144000, 300000, 420000, 660000, 960000};
    private static final double[] RATES = {0.03, 0.10, 0.20, 0.25, 0.30, 0.35, 0.45};
    private static final double[] YEAR_QUICK_DEDUCTIONS = {0, 2520, 16920, 31920, 52920, 85920, 181920};
    private static final double[] MONTH_QUICK_DEDUCTIONS = {0, 210, 1410, 2660, 4410, 7160, 15160};

    /**
     * Counts the limits the amount strictly exceeds, so an amount on an edge stays in the lower
     * bracket: monthTax(3000) is bracket 0 and 3000.01 is bracket 1. The result runs from 0 to 6.
     */
    private static int bracket(double taxable, double divisor) {
        int i = 0;
        while (i < YEAR_LIMITS.length && taxable > YEAR_LIMITS[i] / divisor) {
            i++;
        }
        return i;
    }

    /**
     * Tax on a year's (or, cumulatively, the months so far's) taxable wages; none below zero.
     */
    public static double yearTax(double taxable) {
        if (taxable <= 0) {
            return 0;
        }
        int i = bracket(taxable, 1);
        // For example, 50000 is above 36000 but not 144000, so the tax is 50000 × 0.10 − 2520 =
        // 2480.
        return taxable * RATES[i] - YEAR_QUICK_DEDUCTIONS[i];
    }

    /**
     * Tax on one month's taxable wages taken alone.
     */
    public static double monthTax(double taxable) {
        if (taxable <= 0) {
            return 0;
        }
        int i = bracket(taxable, 12);
        return taxable * RATES[i] - MONTH_QUICK_DEDUCTIONS[i];
    }

    /**
     * The year-end bonus: its twelfth picks the monthly bracket, whose rate and quick deduction
     * apply to the whole bonus.
     */
    public static double yearEndBonusTax(double bonus) {
        if (bonus <= 0) {
            return 0;
        }
        // A bonus of 36000 has a twelfth of 3000, still bracket 0, so the tax is 1080. A bonus of
        // 36001 moves to bracket 1 and pays 3600.1 − 210 = 3390.1.
        int i = bracket(bonus / 12, 12);
        return bonus * RATES[i] - MONTH_QUICK_DEDUCTIONS[i];
    }

    /**
     * Withholding on labour remuneration's taxable part (the income less its 20%): 20% up to
     * 20,000, 30% less 2,000 up to 50,000, 40% less 7,000 above.
     */
    public static double remunerationTax(double taxable) {
        if (taxable <= 20000) {
            return taxable * 0.2;
        } else if (taxable <= 50000) {
            // For example, 30000 falls in the middle band: 30000 × 0.3 − 2000 = 7000.
            return taxable * 0.3 - 2000;
        }
        return taxable * 0.4 - 7000;
    }

    public static String format(double value) {
        return new DecimalFormat("0.00").format(value);
    }
}
