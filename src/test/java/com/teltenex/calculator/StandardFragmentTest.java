/*
 * Drives MainActivity's standard tab: the live result while typing, equals moving the calculation
 * into the display and the history table, delete before and after a result, the history panel
 * putting a calculation back, the settings key gated by membership, the thousands separator and
 * key size, and a negative divisor. open resets what tests share, starts the server and
 * MainActivity and keeps the input and result views in fields. type sets the text directly with
 * the cursor at its end, so the keys act on the end of the calculation.
 */
package com.teltenex.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.teltenex.calculator.utils.HistoryDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.account.UserInfo;
import app.settings.AppPreferences;
import r3.AccountManager;

import standin.StandInServer;

/** The standard calculator as MainActivity's first tab shows it. */
@RunWith(RobolectricTestRunner.class)
public class StandardFragmentTest {
    /**
     * These fields are set by open, which each test calls first.
     */
    MainActivity main;
    View page;
    EditText input;
    TextView result;

    void open() {
        StandInServer.start(); // MainActivity's settings tab asks the server for its recommended apps
        HistoryDatabase.clearAll(); // the database handle is static: it outlives a test's application
        // Separators off so results such as "72" compare as plain strings whatever the stored
        // preference was.
        new AppPreferences(RuntimeEnvironment.getApplication()).setThousandth(false);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        page = main.fragments.get(0).getView();
        input = page.findViewById(R.id.input_editview);
        result = page.findViewById(R.id.result_text);
    }

    /** Taps the input line, then types the calculation into it; the cursor stays at its end. */
    void type(String calculation) {
        input.performClick();
        input.setText(calculation);
        // With the cursor at the end, the delete key removes the last character.
        input.setSelection(calculation.length());
    }

    void click(int id) {
        page.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTypedCalculationShowsItsResultAndEqualsKeepsItInHistory() {
        open();
        type("7×6");
        // Delete removes the 6 before the cursor.
        click(R.id.btn_del);
        assertEquals("7×", input.getText().toString());
        assertEquals("7", result.getText().toString()); // a dangling × is left out of the live result

        type("12+30×2");
        // Multiplication first: 30×2 = 60, and 12 + 60 = 72.
        assertEquals("72", result.getText().toString());

        click(R.id.btn_equal);
        assertEquals("72", input.getText().toString());
        assertEquals("12+30×2", ((TextView) page.findViewById(R.id.tv_equation)).getText().toString());
        // The result line carries a leading " = " ahead of the number.
        assertEquals(" = 72", ((TextView) page.findViewById(R.id.tv_result)).getText().toString());
        Cursor row = HistoryDatabase.getDatabase().rawQuery("select equation, result from calculatorNew", null);
        assertTrue(row.moveToFirst());
        assertEquals("12+30×2", row.getString(0));
        assertEquals("72", row.getString(1));
        row.close();

        click(R.id.btn_del);
        // After equals, delete turns "72" into "0" rather than "7", so it clears a result instead
        // of removing a digit.
        assertEquals("0", input.getText().toString());
    }

    @Test
    public void theHistoryPanelListsTheCalculationAndATapPutsItBack() {
        open();
        type("7×6");
        click(R.id.btn_equal);
        click(R.id.bt_history);
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(panel.isShowing());
        RecyclerView list = panel.getContentView().findViewById(R.id.history_recycler_view);
        // Measuring and laying out the list creates the view holders that
        // findViewHolderForAdapterPosition needs.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getAdapter().getItemCount()); // the day's header and the row

        // Position 0 is the day header, so the calculation's row is at 1.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(panel.isShowing());
        assertEquals("7×6", input.getText().toString());
        // The restored calculation is evaluated again live: 7×6 = 42.
        assertEquals("42", result.getText().toString());
    }

    @Test
    public void theSettingsKeyIsForMembersAndItsSheetSetsTheThousandsSeparatorAndTheKeySize() {
        open();
        click(R.id.btn_setting);
        // Without a membership the key shows a notice and opens no sheet.
        assertEquals("该功能需要开通会员后使用", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        // A member whose removeAdDay lies 86400000 ms (one day) ahead, put in place as the current
        // account.
        UserInfo member = new UserInfo();
        member.setMemberId("1001");
        member.setRemoveAdDay(String.valueOf(System.currentTimeMillis() + 86400000L));
        new AccountManager(RuntimeEnvironment.getApplication()).replaceAccount(member);
        type("24");
        // Shift with 24 typed shows the capitals overlay.
        click(R.id.btn_shift);
        View capitals = page.findViewById(R.id.yesorno_frameLayout);
        assertEquals(View.VISIBLE, capitals.getVisibility());
        assertEquals(0x80000000, ((ColorDrawable) capitals.getBackground()).getColor()); // under the light 大写 text

        click(R.id.btn_setting);
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        // The sheet's thousands key switches the stored preference on.
        sheet.getContentView().findViewById(R.id.btn_thousandth).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new AppPreferences(RuntimeEnvironment.getApplication()).isThousandth());

        // 大 on the key-size scale: the open calculator tabs take it at once
        View sizes = sheet.getContentView().findViewById(R.id.myCustomSeekBar);
        // Measuring at a width of 1080 makes a touch at x = 1080 land on the right end of the
        // scale.
        sizes.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down then up at the same point taps the scale at its right end.
            sizes.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1080, 10, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The standard and science tabs' btn_c and fragment 3's btnC take the new size without
        // being reopened.
        assertEquals(38f, ((TextView) page.findViewById(R.id.btn_c)).getTextSize(), 0);
        assertEquals(38f, ((TextView) main.fragments.get(1).getView().findViewById(R.id.btn_c)).getTextSize(), 0);
        assertEquals(33f, ((TextView) main.fragments.get(3).getView().findViewById(R.id.btnC)).getTextSize(), 0);
    }

    @Test
    public void aMinusAfterDivideNegatesTheDivisor() {
        open();
        type("8÷-2");
        // The minus after ÷ is the divisor's sign, so 8 ÷ -2 = -4 rather than a subtraction.
        assertEquals("-4", result.getText().toString());
    }
}
