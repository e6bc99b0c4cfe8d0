/*
 * TitleNavigator calls onPositionDataProvide on every layout, followed at once by onPageScrolled
 * with the stored scroll, and passes on the pager's callbacks. positionOffset runs from 0 toward 1
 * as the page moves toward position + 1.
 */
package pager;

import android.graphics.Rect;

import java.util.List;

/**
 * The mark under the tab titles of the MagicIndicator tab strip; it follows the pager's scrolling.
 */
public interface PagerIndicator {

    /** The bounds of each title, in the indicator's coordinates, once the titles are laid out. */
    void onPositionDataProvide(List<Rect> titleBounds);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
