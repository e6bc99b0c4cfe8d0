/*
 * Holds an order's number, title, amount and time as display strings.
 */
package app.almanac;

/**
 * One row of the unit conversion list: the typed amount and its unit, then the converted amount
 * and the target unit.
 */
public class OrderInfo {
    public String orderNo;
    public String orderTitle;
    public String orderAmount;
    public String orderTime;
}
