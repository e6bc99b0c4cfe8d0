/*
 * Public fields with no logic; type picks header or bill row, and the strings are shown as given.
 */
package app.almanac;

/**
 * 分类账单列表的一项：type 217 为某一天的头部，218 为一笔账单(id 为记录的 uniqueId)
 */
public class BillItem {
    public int type;
    public String time;
    public String count;
    public int id;
    public String logo;
    public String title;
    public String amount;
    public String memo;
}
