/*
 * On each rebuild, TitleNavigator calls getCount, then getTitleView once per index, then
 * getIndicator once. Only returned objects that are also Views are shown.
 */
package pager;

import android.content.Context;

/**
 * Supplies the titles and the indicator of a TitleNavigator.
 */
public abstract class NavigatorAdapter {

    public abstract int getCount();

    public abstract PagerTitleView getTitleView(Context context, int index);

    public abstract PagerIndicator getIndicator(Context context);
}
