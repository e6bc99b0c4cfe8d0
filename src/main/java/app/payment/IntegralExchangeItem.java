/*
 * Plain data for a mall entry; score is kept as text, not as a number.
 */
package app.payment;

/**
 * An entry of the exchange mall.
 */
public class IntegralExchangeItem {
    public String title;
    public String score;
    public String imageUrl;
    public int type;
}
