/*
 * Drives the bookkeeping tab end to end through MainActivity and the screens it starts. Each
 * screen is built from the intent MainActivity records. Results are handed back with
 * receiveResult, so MainActivity refreshes as it would after a real return. type and enter are the
 * shared input path: enter opens RecordClassifyActivity, picks the page and category cell, and
 * types on its keypad, expecting result code 202. layout and popup let rows and popup menus be
 * clicked. Totals are read as text after each round trip.
 */
package com.teltenex.calculator.fragment;

import static com.teltenex.calculator.lifeServices.LifeServicesTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenex.calculator.MainActivity;
import com.teltenex.calculator.R;
import com.teltenex.calculator.activity.RecordClassifyActivity;
import com.teltenex.calculator.activity.GridDetailBillActivity;
import com.teltenex.calculator.activity.RecordDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.data.dao.IntegerKeyExpenseDao;

import standin.StandInServer;

/**
 * The bookkeeping tab: entries typed on the keypad, this month's totals, a period's detail list with edit and delete, the
 * report's share by category, a category's bills and a month picked on its strip.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordFragmentTest {

    /**
     * Indexed by digit value, so DIGITS[key - '0'] is the button for that digit.
     */
    private static final int[] DIGITS = {R.id.btn_zero, R.id.btn_one, R.id.btn_two, R.id.btn_three, R.id.btn_four,
            R.id.btn_five, R.id.btn_six, R.id.btn_seven, R.id.btn_eight, R.id.btn_nine};

    @BeforeClass
    public static void startServer() {
        StandInServer.start(); // MainActivity's settings tab asks the server for its recommended apps
    }

    /**
     * Runs only what is due now on the main looper. Steps that wait on delayed posts use idleFor
     * instead.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the keys (digits, +, - and C) on a page's keypad and saves with the complete key. */
    static void type(View page, String keys) {
        for (char key : keys.toCharArray()) {
            // '+', '-' and 'C' map to their buttons and any other key to 0, which then means a
            // digit. For example, "12+3" clicks one, two, add and three, then complete. Any
            // character other than these and 0–9 would index outside DIGITS.
            int id = key == '+' ? R.id.btn_add : key == '-' ? R.id.btn_sub : key == 'C' ? R.id.btn_c : 0;
            page.findViewById(id != 0 ? id : DIGITS[key - '0']).performClick();
        }
        page.findViewById(R.id.btn_complete).performClick();
        idle();
    }

    /** Opens the entry screen from the intent a screen started, types an amount on the given page and saves. */
    static void enter(ShadowActivity opener, int page, String keys) {
        enter(opener, page, 0, keys);
    }

    /** The same in the given cell (R.id.guide_N) of the category grid's first page, 0 for the first cell. */
    static void enter(ShadowActivity opener, int page, int cell, String keys) {
        // Reads the for-result intent that the opener recorded. The same intent is later passed to
        // receiveResult so the opener can match its request.
        Intent intent = opener.getNextStartedActivityForResult().intent;
        RecordClassifyActivity entry = Robolectric.buildActivity(RecordClassifyActivity.class, intent).setup().get();
        // Page 1 is the income page. The memorandum layout is clicked first so the entry screen
        // switches to that page before its keypad is used.
        if (page == 1) {
            entry.findViewById(R.id.memorandum_layout).performClick();
        }
        ViewPager pager = entry.findViewById(R.id.view_pager);
        View view = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
        // A cell of 0 means the first category, which the entry screen preselects. Otherwise the
        // category grid is laid out and the given guide cell in its first holder is clicked.
        if (cell != 0) {
            layout(view.findViewById(R.id.expense_recycler_view)).findViewHolderForAdapterPosition(0).itemView
                    .findViewById(cell).performClick();
        }
        type(view, keys);
        // 202 is the code the entry screen sets after a save. The test checks it and then passes
        // it back to the opener, as a return to that screen would.
        assertEquals(202, shadowOf(entry).getResultCode());
        opener.receiveResult(intent, 202, null);
        idle();
    }

    @Test
    public void entriesAddedFromTheTabThenEditedAndDeletedInTheMonthList() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setAction("record");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        idle();
        ShadowActivity shadow = shadowOf(main);
        View ledger = main.findViewById(R.id.record_fab).getRootView();

        main.findViewById(R.id.record_fab).performClick();
        // "12+3" saves an expense of 15 in the guide_2 category (购物). The 200 below goes to the
        // income page.
        enter(shadow, 0, R.id.guide_2, "12+3");
        main.findViewById(R.id.record_fab).performClick();
        enter(shadow, 1, "200");
        assertEquals("15.00", text(ledger, R.id.expense_text));
        assertEquals("200.00", text(ledger, R.id.income_text));

        // this month's list: a day header, then the income (the later entry) and the expense
        main.findViewById(R.id.record_month).performClick();
        Intent detailIntent = shadow.getNextStartedActivityForResult().intent;
        // 100 is the recordDetailType extra that the month button sends; the detail screen is
        // built from this intent.
        assertEquals(100, detailIntent.getIntExtra("recordDetailType", 0));
        RecordDetailActivity detail = Robolectric.buildActivity(RecordDetailActivity.class, detailIntent).setup().get();
        RecyclerView list = detail.findViewById(R.id.record_detail_recycler);
        // Three rows: a day header, then the income (the later entry) and the expense, newest
        // first.
        assertEquals(3, layout(list).getAdapter().getItemCount());

        // edit the 购物 expense through its popup: 15 becomes 45, saved at the time of the edit (now the later entry), still
        // with 购物's icon
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        popup(detail).findViewById(R.id.comment_dialog_positive).performClick();
        // idleFor advances the looper clock by 200 ms, so posts delayed within that span also run,
        // not only those due now.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        // Entering from the detail screen edits the chosen entry. "C45" clears the old amount and
        // types 45, and after the save the expense is at position 1 because it now carries the
        // later time.
        enter(shadowOf(detail), 0, "C45");
        View edited = layout(list).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("-45.00", text(edited, R.id.record_count));
        assertEquals(R.drawable.classify_shopping,
                shadowOf(((ImageView) edited.findViewById(R.id.record_logo)).getDrawable()).getCreatedFromResId());

        // delete the income
        assertEquals("+200.00", text(list.findViewHolderForAdapterPosition(2).itemView, R.id.record_count));
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        popup(detail).findViewById(R.id.comment_dialog_delete).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertEquals(2, list.getAdapter().getItemCount());
        // 103 is the code the detail screen sets after a delete. Passing it back makes
        // MainActivity recompute its totals: expense 45, income 0.
        assertEquals(103, shadowOf(detail).getResultCode());
        shadow.receiveResult(detailIntent, 103, null);
        idle();
        assertEquals("45.00", text(ledger, R.id.expense_text));
        assertEquals("0.00", text(ledger, R.id.income_text));
    }

    @Test
    public void reportSharesThisMonthsExpensesByCategoryAndListsACategorysBills() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setAction("record");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        idle();
        ShadowActivity shadow = shadowOf(main);
        main.findViewById(R.id.record_fab).performClick();
        // 30 goes to the first, preselected category (餐饮) and 10 to guide_2, so the report splits
        // 40 as 30/40 = 75.0% and 10/40 = 25.0%; 500 is income.
        enter(shadow, 0, "30");
        main.findViewById(R.id.record_fab).performClick();
        enter(shadow, 0, R.id.guide_2, "10");
        main.findViewById(R.id.record_fab).performClick();
        enter(shadow, 1, "500");

        main.findViewById(R.id.expense_grid).performClick();
        idle();
        View report = main.findViewById(R.id.detail_recycler_view).getRootView();
        assertEquals("40.00", text(report, R.id.head_expense));
        assertEquals("500.00", text(report, R.id.head_income));
        // the head, the pie, then one row a category, the larger share first
        RecyclerView rows = layout(main.findViewById(R.id.detail_recycler_view));
        // Two fixed rows (head and pie) plus one row per category: 2 + 2 = 4.
        assertEquals(4, rows.getAdapter().getItemCount());
        View food = rows.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("餐饮", text(food, R.id.tail_title));
        assertEquals("75.0%", text(food, R.id.tail_percent));
        assertEquals("30.00", text(food, R.id.tail_amount));
        assertEquals("25.0%", text(rows.findViewHolderForAdapterPosition(3).itemView, R.id.tail_percent));

        // the category's bills this month: a day head and the one expense
        food.performClick();
        Intent intent = shadow.getNextStartedActivityForResult().intent;
        assertEquals("餐饮", intent.getStringExtra("tailTitle"));
        GridDetailBillActivity bills = Robolectric.buildActivity(GridDetailBillActivity.class, intent).setup().get();
        RecyclerView list = layout(bills.findViewById(R.id.bill_recycler_view));
        // Two rows: a day head and the single 30 expense, shown as -30.00.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("-30.00", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.bill_amount));

        // last year's months from the year button; tapping 11月 selects it
        main.findViewById(R.id.year_layout).performClick();
        idle();
        // item1 of the year popup switches the strip to last year's months. The longer idle lets
        // the strip rebuild before its holders are read.
        popup(main).findViewById(R.id.item1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        RecyclerView strip = main.findViewById(R.id.title_recycler_view);
        strip.findViewHolderForAdapterPosition(12).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The same strip position is read again after the click, and it must show 11月 in the
        // selected colour.
        TextView november = strip.findViewHolderForAdapterPosition(12).itemView.findViewById(R.id.grid_title);
        assertEquals("11月", november.getText().toString());
        assertEquals(main.getResources().getColor(R.color.white_mian_color), november.getCurrentTextColor());
    }

    @Test
    public void anAmountIsKeptOnlyAboveZeroAndBelowAHundredMillion() {
        // Built without an intent, so a save only sets the result code. The rules are checked
        // through the toasts and the DAO contents.
        RecordClassifyActivity entry = Robolectric.buildActivity(RecordClassifyActivity.class).setup().get();
        ViewPager pager = entry.findViewById(R.id.view_pager);
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        // 3 − 5 = −2, which is not above zero, so it is refused with the format toast.
        type(page, "3-5");
        assertEquals("金额格式不正确", ShadowToast.getTextOfLatestToast());
        // "C" first clears the previous input. 100000000 is exactly one hundred million and is
        // refused, and the DAO check confirms that neither attempt stored a row.
        type(page, "C100000000");
        assertEquals("金额不能超过一亿", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new IntegerKeyExpenseDao(entry).queryForAll().size());
        // 99999999, the largest whole amount below one hundred million, is kept: the result is 202
        // and the amount is stored as the string "99999999".
        type(page, "C99999999");
        assertEquals(202, shadowOf(entry).getResultCode());
        assertEquals("99999999", new IntegerKeyExpenseDao(entry).queryForAll().get(0).expenseAmount);
    }

    private static RecyclerView layout(RecyclerView list) {
        // UNSPECIFIED measure, then a fixed 1080×1920 layout, so holders exist for the rows on
        // screen. The list is returned so calls can be chained.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static View popup(Activity activity) {
        // Popups are tracked by the application's shadow, so the most recent popup of any activity
        // is returned.
        return shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
    }
}
