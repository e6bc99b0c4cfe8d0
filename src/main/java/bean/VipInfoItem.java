/*
 * Plain public fields; shareTitle, shareContent and shareLogoUrl belong with shareFlag.
 */
package bean;

/**
 * A page of the My page's VIP pager, as the account server sends it: type 1 a text with a button (addText), type 2 an
 * image; a tap runs param as a built-in action or opens url (action 1), or runs param (action 0).
 */
public class VipInfoItem {
    public int type;
    public String title;
    public String addText;
    public String imageUrl;
    public int action;
    public String param;
    public String url;
    public boolean shareFlag;
    public String shareTitle;
    public String shareContent;
    public String shareLogoUrl;
}
