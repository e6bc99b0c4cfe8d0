/*
 * Plain data for one withdrawal choice; selected marks the offer currently picked.
 */
package app.payment;

/**
 * A cash withdrawal offer: its title names the amount, price and score are the points it costs.
 */
public class CashWithdrawalItem {
    public String title;
    public long price;
    public int score;
    public int orderNum;
    public String commodityId;
    public boolean selected;
}
