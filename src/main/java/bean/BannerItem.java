/*
 * Plain data with public fields; shareTitle, shareDesc and shareImage go with shareEnabled.
 */
package bean;

/**
 * A banner of the My page: its image, what a tap does (clickType 0 a built-in page by localType, 1 a web page or
 * localType) and what sharing it offers.
 */
public class BannerItem {
    public int clickType;
    public String drawingUrl;
    public String clickUrl;
    public String localType;
    public String title;
    public boolean shareEnabled;
    public String shareTitle;
    public String shareDesc;
    public String shareImage;
}
