/*
 * Plain data for one paid product; for example, a price of 990 fen is 9.90 yuan.
 */
package bean;

/**
 * A VIP commodity bought with money (commoditiesUrl, payMode 1). The price is in fen.
 */
public class ProductInfo {
    public String productId;
    public String title;
    public String description;
    public long price;
    public int score;
    public int orderNum;
    /** the image shown once the purchase went through */
    public String imageUrl;
}
