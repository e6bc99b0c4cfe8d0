/*
 * Drives the date tools of DateActivity in Robolectric through four pages: world time, interval,
 * date offset and lunar conversion. Each test builds the activity with a "position" extra, takes a
 * page's root view through page(), and taps its controls. The test then fills the date dialogs
 * that ShadowDialog reports as latest, or the activity that was started for a result, and checks
 * the texts the page shows. Dialog and page updates are posted to the main looper, so every tap
 * goes through click(), which drains that looper before anything is read.
 */
package com.teltenex.calculator.activity;

import static com.teltenex.calculator.activity.IndividualIncomeTaxActivityTest.page;
import static com.teltenex.calculator.lifeServices.LifeServicesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.teltenex.calculator.R;
import com.teltenex.calculator.datepicker.DateTimeWheelDialog;
import com.teltenex.calculator.datepicker.LunarDatePickerDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DateActivityTest {

    /**
     * Runs once before any test in the class, so every DateActivity built below finds
     * StandInServer already running.
     */
    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /**
     * Without the idle, the dialog that a tap shows and the text that a confirm sets would not
     * exist yet when the next line looks for them.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void intervalLunarDateAndOffsetPages() {
        // The "position" extra chooses the page that opens first; setup() takes the activity
        // through create, start and resume, so the pages have views.
        ActivityController<DateActivity> controller = Robolectric.buildActivity(DateActivity.class, new Intent().putExtra("position", 3)).setup();
        DateActivity activity = controller.get();

        View lunarPage = page(activity, 3);
        click(lunarPage.findViewById(R.id.linearLayout_beginTime));
        // getLatestDialog() returns the dialog just shown by the tap, so the cast must match the
        // picker that this page opens.
        LunarDatePickerDialog lunarPicker = (LunarDatePickerDialog) ShadowDialog.getLatestDialog();
        // The month argument is zero-based: 1 gives February, as the expected 02月10日 shows.
        lunarPicker.setDate(2024, 1, 10);
        click(lunarPicker.findViewById(R.id.positive_button));
        assertEquals("公历 2024年02月10日", text(lunarPage, R.id.date_tv_beginTime));
        assertEquals("农历 甲辰年正月初一", text(lunarPage, R.id.date_tv_endTime));

        View intervalPage = page(activity, 1);
        // The end picker is opened first, and both dialogs are kept; confirming them later in the
        // other order checks that each one writes to its own field.
        click(intervalPage.findViewById(R.id.linear_end_time));
        DateTimeWheelDialog endPicker = (DateTimeWheelDialog) ShadowDialog.getLatestDialog();
        click(intervalPage.findViewById(R.id.linearLayout_beginTime));
        DateTimeWheelDialog beginPicker = (DateTimeWheelDialog) ShadowDialog.getLatestDialog();
        beginPicker.setDateTime(2024, 1, 10, 8, 0);
        click(beginPicker.findViewById(R.id.positive_button));
        endPicker.setDateTime(2024, 3, 25, 20, 30);
        click(endPicker.findViewById(R.id.positive_button));
        assertTrue(text(intervalPage, R.id.date_tv_beginTime).startsWith("2024年02月10日 周六 08:00"));
        // 2024 is a leap year, so February 10 to 29 gives 19 days, then 31 for March and 25 for
        // April: 75 days. The times 08:00 to 20:30 add 12 hours 30 minutes.
        assertEquals("75天", text(intervalPage, R.id.date_tv_day));
        assertEquals("75天12小时30分钟", text(intervalPage, R.id.date_tv_day1));
        // February 10 to April 10 is 2 months, and April 10 to 25 adds 15 days.
        assertEquals("2个月15天", text(intervalPage, R.id.date_tv_month));
        // The switch counts both end days, so 75 becomes 76.
        click(intervalPage.findViewById(R.id.contain_switch));
        assertEquals("76天", text(intervalPage, R.id.date_tv_day));

        View offsetPage = page(activity, 2);
        click(offsetPage.findViewById(R.id.linearLayout_beginTime));
        DateTimeWheelDialog basePicker = (DateTimeWheelDialog) ShadowDialog.getLatestDialog();
        basePicker.setDateTime(2024, 1, 10, 8, 0);
        click(basePicker.findViewById(R.id.positive_button));
        ((EditText) offsetPage.findViewById(R.id.date_et_input)).setText("-100");
        // Going back 100 days from 2024-02-10: 10 days reach January 31, 31 more reach December
        // 31, 30 more reach November 30, and 28 more reach November 2. The time of day is kept,
        // and the result keeps its double spaces.
        click(offsetPage.findViewById(R.id.btn_calculation_result));
        assertEquals("2023年11月02日  周四  08:00", text(offsetPage, R.id.tv_show_calculation_result));
        controller.destroy();
    }

    @Test
    public void worldTimePicksAPlaceFromTheZoneList() {
        ActivityController<DateActivity> controller = Robolectric.buildActivity(DateActivity.class, new Intent().putExtra("position", 0)).setup();
        DateActivity activity = controller.get();
        View worldPage = page(activity, 0);
        click(worldPage.findViewById(R.id.linearLayout_country));
        // The search is started for a result, and its request intent is kept so the answer can be
        // sent back to this activity at the end.
        Intent search = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(UniversalSearchActivity.class.getName(), search.getComponent().getClassName());

        UniversalSearchActivity searchActivity = Robolectric.buildActivity(UniversalSearchActivity.class, search).setup().get();
        ListView all = searchActivity.findViewById(R.id.universal_search_list);
        // Before anything is typed, the full list starts with the option whose value is "A".
        assertEquals("A", ((calculator.data.Option) all.getAdapter().getItem(0)).value);
        ((EditText) searchActivity.findViewById(R.id.universal_search_edit)).setText("上海");
        ListView results = searchActivity.findViewById(R.id.universal_search_result);
        // Typing 上海 narrows the result list to a single place.
        assertEquals(1, results.getAdapter().getCount());
        shadowOf(results).performItemClick(0);
        assertEquals(UniversalSearchActivity.RESULT_PLACE, shadowOf(searchActivity).getResultCode());
        Intent place = shadowOf(searchActivity).getResultIntent();
        assertEquals("Asia/Shanghai", place.getStringExtra("timezone"));

        // The result goes back on the original request intent, and DateActivity then shows the
        // chosen place in its own page.
        shadowOf(activity).receiveResult(search, UniversalSearchActivity.RESULT_PLACE, place);
        assertEquals("中国 上海", text(worldPage, R.id.tv_other_country));
        controller.destroy();
    }

    @Test
    public void eachOpenDatePickerShowsTheWeekdayOfItsOwnDate() {
        ActivityController<DateActivity> controller = Robolectric.buildActivity(DateActivity.class, new Intent().putExtra("position", 1)).setup();
        View intervalPage = page(controller.get(), 1);
        click(intervalPage.findViewById(R.id.linear_end_time));
        DateTimeWheelDialog endPicker = (DateTimeWheelDialog) ShadowDialog.getLatestDialog();
        click(intervalPage.findViewById(R.id.linearLayout_beginTime));
        DateTimeWheelDialog beginPicker = (DateTimeWheelDialog) ShadowDialog.getLatestDialog();
        beginPicker.setDateTime(2024, 1, 10, 8, 0);
        endPicker.setDateTime(2024, 3, 25, 20, 30);
        // No confirm is clicked: setDateTime alone updates each dialog's weekday. 2024-02-10 is a
        // Saturday and 2024-04-25 a Thursday.
        assertEquals("周六", ((TextView) beginPicker.findViewById(R.id.week_text3)).getText().toString());
        assertEquals("周四", ((TextView) endPicker.findViewById(R.id.week_text3)).getText().toString());
        controller.destroy();
    }

    @Test
    public void anOffsetTooLongForANumberAsksAgainInsteadOfCrashing() {
        ActivityController<DateActivity> controller = Robolectric.buildActivity(DateActivity.class, new Intent().putExtra("position", 2)).setup();
        View offsetPage = page(controller.get(), 2);
        String before = text(offsetPage, R.id.tv_show_calculation_result);
        ((EditText) offsetPage.findViewById(R.id.date_et_input)).setText("99999999999");
        click(offsetPage.findViewById(R.id.btn_calculation_result));
        assertEquals("请选择日期并输入要加减的数值", ShadowToast.getTextOfLatestToast());
        assertEquals(before, text(offsetPage, R.id.tv_show_calculation_result));
        controller.destroy();
    }
}
