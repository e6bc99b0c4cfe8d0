/*
 * Plain data holder for an ad: inactive, null title and empty text parts by default.
 */
package app.almanac;

public class AdConfig
{
    public boolean active = false;

    public String prefix = "";

    public String title;

    public String suffix = "";

    public String note = "";
}
