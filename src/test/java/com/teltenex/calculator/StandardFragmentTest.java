package com.teltenex.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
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

/** The standard calculator as MainActivity's first tab shows it. */
@RunWith(RobolectricTestRunner.class)
public class StandardFragmentTest {
    View page;
    EditText input;
    TextView result;

    void open() {
        HistoryDatabase.clearAll(); // the database handle is static: it outlives a test's application
        new AppPreferences(RuntimeEnvironment.getApplication()).setThousandth(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        page = main.fragments.get(0).getView();
        input = page.findViewById(R.id.input_editview);
        result = page.findViewById(R.id.result_text);
    }

    /** Taps the input line, then types the calculation into it. */
    void type(String calculation) {
        input.performClick();
        input.setText(calculation);
    }

    void click(int id) {
        page.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTypedCalculationShowsItsResultAndEqualsKeepsItInHistory() {
        open();
        type("12+30×2");
        assertEquals("72", result.getText().toString());

        click(R.id.btn_equal);
        assertEquals("72", input.getText().toString());
        assertEquals("12+30×2", ((TextView) page.findViewById(R.id.tv_equation)).getText().toString());
        assertEquals(" = 72", ((TextView) page.findViewById(R.id.tv_result)).getText().toString());
        Cursor row = HistoryDatabase.getDatabase().rawQuery("select equation, result from calculatorNew", null);
        assertTrue(row.moveToFirst());
        assertEquals("12+30×2", row.getString(0));
        assertEquals("72", row.getString(1));
        row.close();

        click(R.id.btn_del);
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
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getAdapter().getItemCount()); // the day's header and the row

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(panel.isShowing());
        assertEquals("7×6", input.getText().toString());
        assertEquals("42", result.getText().toString());
    }

    @Test
    public void theSettingsKeyIsForMembersAndItsSheetTurnsOnTheThousandsSeparator() {
        open();
        click(R.id.btn_setting);
        assertEquals("该功能需要开通会员后使用", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        UserInfo member = new UserInfo();
        member.setMemberId("1001");
        member.setRemoveAdDay(String.valueOf(System.currentTimeMillis() + 86400000L));
        new AccountManager(RuntimeEnvironment.getApplication()).replaceAccount(member);
        click(R.id.btn_setting);
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        sheet.getContentView().findViewById(R.id.btn_thousandth).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new AppPreferences(RuntimeEnvironment.getApplication()).isThousandth());
    }
}
