/*
 * Three public strings with no logic: label, value and hint.
 */
package app.almanac;

/**
 * One row of a loan repayment table: the period, the payment of that period and the balance left.
 */
public class Option {
    public String label;
    public String value;
    public String hint;
}
