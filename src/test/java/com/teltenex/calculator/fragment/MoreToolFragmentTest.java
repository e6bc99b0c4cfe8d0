/*
 * Checks that the tools tab in MainActivity opens the right tool when a grid cell is tapped. The
 * activity is started with the "tools" action, and its pager's current page is read as the tool
 * grid. The grid is laid out so that view holders exist, then cells are clicked and each intent
 * MainActivity records is checked. For the four date cells, each intent is also built into a
 * DateActivity, and the test checks which tab that activity opens on.
 */
package com.teltenex.calculator.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltenex.calculator.MainActivity;
import com.teltenex.calculator.R;
import com.teltenex.calculator.activity.CarLoanActivity;
import com.teltenex.calculator.activity.DateActivity;
import com.teltenex.calculator.activity.UnitConversionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** The tool hub tab: a tap on a cell opens its tool with the page it shows. */
@RunWith(RobolectricTestRunner.class)
public class MoreToolFragmentTest {

    @Test
    public void aCellOpensItsTool() {
        StandInServer.start(); // MainActivity's settings tab asks the server for its recommended apps
        // The test never switches tabs, so it relies on this action being what makes the pager's
        // current page the tool grid.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setAction("tools");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        // Runs the work posted to the main looper during setup, so the current page's fragment has
        // its view before getView is called.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = main.findViewById(R.id.view_pager);
        RecyclerView grid = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView()
                .findViewById(R.id.recycler_view);
        // A measure spec of 0 is UNSPECIFIED with size 0. The explicit 1080×1920 layout is what
        // makes the grid bind holders for the cells on screen; findViewHolderForAdapterPosition
        // returns null for any position that was never laid out.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        assertEquals(36, grid.getAdapter().getItemCount());

        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent car = shadowOf(main).getNextStartedActivity();
        assertEquals(CarLoanActivity.class.getName(), car.getComponent().getClassName());
        // getNextStartedActivity pops the oldest recorded intent, so each click is followed by
        // exactly one read to keep clicks and intents paired.
        grid.findViewHolderForAdapterPosition(7).itemView.performClick();
        Intent volume = shadowOf(main).getNextStartedActivity();
        assertEquals(UnitConversionActivity.class.getName(), volume.getComponent().getClassName());
        // The tool's page comes as the int extra "position"; the -1 default would make the
        // assertion fail if the extra were absent.
        assertEquals(2, volume.getIntExtra("position", -1));

        // The date cells open their own page of the date tools, its tab in the selected colour.
        String[] pages = {"世界时间", "日期间隔", "日期推算", "公历农历"};
        // Cells 23 to 26 map to the page names by cell − 23, so cell 25 must open on 日期推算. The tab
        // is found as the child, at the pager's current index, of the tab layout's first child.
        for (int cell = 23; cell < 27; cell++) {
            grid.findViewHolderForAdapterPosition(cell).itemView.performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            DateActivity date = Robolectric.buildActivity(DateActivity.class, intent).setup().get();
            ViewPager datePager = date.findViewById(R.id.view_pager);
            TextView tab = (TextView) ((ViewGroup) ((ViewGroup) date.findViewById(R.id.tablayout)).getChildAt(0))
                    .getChildAt(datePager.getCurrentItem());
            assertEquals(pages[cell - 23], tab.getText().toString());
            assertEquals(date.getColor(R.color.record_add_text_color), tab.getCurrentTextColor());
        }
    }
}
