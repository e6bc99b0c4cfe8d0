/*
 * TitleNavigator passes each title its index and the title count. The leave and enter percents are
 * the pager's offset from 0 to 1, and titles passed over with skim-over get a leave of 1.
 * TitleNavigator always sends leftToRight as true.
 */
package pager;

/**
 * A tab title of the MagicIndicator tab strip: told when its page is selected, left or entered while the pager scrolls.
 */
public interface PagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
