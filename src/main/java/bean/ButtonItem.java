/*
 * Plain data; viewId lets a single click handler tell the keys apart.
 */
package bean;

/**
 * One key of a ButtonAdapter strip: its label and the view id its clicks report.
 */
public class ButtonItem {
    public String text;
    public int viewId;
}
