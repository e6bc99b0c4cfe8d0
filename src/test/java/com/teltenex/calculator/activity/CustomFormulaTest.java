/*
 * Follows one custom formula through its life. It is added and evaluated in AlgorithmAddActivity
 * and AlgorithmTestActivity, saved to the StringKeyDao store, and switched on with a row tap in
 * the manager. It then appears as a key on a scientific tab that stayed open throughout, and is
 * finally taken off the keypad again. The static helpers are package-visible: laidOut forces a
 * list to build its rows, menu taps a popup entry by its text, tapRow finds a formula's position
 * by rebuilding the manager's rows, and key searches the keypad's last page. Every screen is built
 * from the intent its caller started, and results are fed back by hand.
 */
package com.teltenex.calculator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.teltenex.calculator.MainActivity;
import com.teltenex.calculator.R;
import com.teltenex.calculator.SettingsActivityTest;
import com.teltenex.calculator.utils.CustomFunctionStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.almanac.AlgorithmItem;
import app.data.dao.StringKeyDao;
import data.model.FunctionItem;

/** Custom formulas from the settings tab's 公式管理: added and tested, put on the scientific keypad, taken off it. */
@RunWith(RobolectricTestRunner.class)
public class CustomFormulaTest {

    /** Lays a list out tall and wide enough to hold every row. */
    static RecyclerView laidOut(View root, int id) {
        // An exact height of 20000 pixels lets the RecyclerView bind every row at once.
        // findViewHolderForAdapterPosition then does not return null for rows that would be off
        // screen.
        RecyclerView list = root.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** Opens the manager's menu and taps the item that reads label. */
    static void menu(AlgorithmSortActivity manager, String label) {
        manager.findViewById(R.id.popup_window).performClick();
        ArrayList<View> items = new ArrayList<>();
        // Reads the application's latest popup, so this must directly follow the popup_window tap.
        // items.get(0) throws if no view in the popup contains the label.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewsWithText(items, label, View.FIND_VIEWS_WITH_TEXT);
        items.get(0).performClick();
    }

    /** Taps the manager's row of the formula with the id. */
    static void tapRow(AlgorithmSortActivity manager, String id) {
        // Rebuilds the row list the manager shows from the stored formulas, so index i here
        // matches adapter position i. Rows whose detail is null are skipped.
        List<AlgorithmItem> rows = CustomFunctionStore.buildAlgorithmRows(manager,
                CustomFunctionStore.loadAlgorithms(manager));
        RecyclerView list = laidOut(manager.getWindow().getDecorView(), R.id.recycler_view);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).detail != null && id.equals(rows.get(i).detail.getId())) {
                // Every row with a matching id gets a click. What the click does depends on the
                // mode chosen through menu beforehand.
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
    }

    /** The key of the scientific keypad's last page that reads text, or null. */
    static Button key(View sciencePage, String text) {
        RecyclerView keypad = sciencePage.findViewById(R.id.recycler_view);
        // Scrolling to the last adapter position before layout brings the keypad's last page into
        // view for the search.
        keypad.scrollToPosition(keypad.getAdapter().getItemCount() - 1);
        laidOut(sciencePage, R.id.recycler_view);
        ArrayList<View> keys = new ArrayList<>();
        keypad.findViewsWithText(keys, text, View.FIND_VIEWS_WITH_TEXT);
        for (View key : keys) {
            // findViewsWithText matches any view whose text contains the label, ignoring case. The
            // Button type and exact text are therefore checked, so a key that merely contains f is
            // not returned.
            if (key instanceof Button && text.equals(((Button) key).getText().toString())) {
                return (Button) key;
            }
        }
        return null;
    }

    @Test
    public void aFormulaAddedAndEnabledInTheManagerIsAKeyOfTheOpenScientificTab() {
        // science is fetched before the manager opens and reused at the end, so the test covers a
        // tab that is already open when the formula changes.
        MainActivity main = SettingsActivityTest.main();
        View science = SettingsActivityTest.tab(main, "科学");
        SettingsActivityTest.tab(main, "设置").findViewById(R.id.algorithm_manager).performClick();
        ActivityController<AlgorithmSortActivity> managing = Robolectric.buildActivity(AlgorithmSortActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup();
        AlgorithmSortActivity manager = managing.get();

        menu(manager, "添加公式");
        Intent adding = shadowOf(manager).getNextStartedActivityForResult().intent;
        AlgorithmAddActivity add = Robolectric.buildActivity(AlgorithmAddActivity.class, adding).setup().get();
        ((EditText) add.findViewById(R.id.algorithm_function_input)).setText("f(a,b)");
        ((EditText) add.findViewById(R.id.algorithm_formula_input)).setText("a×b+1");
        ((EditText) add.findViewById(R.id.algorithm_explain_input)).setText("乘积加一");

        add.findViewById(R.id.algorithm_test).performClick();
        Intent test = shadowOf(add).getNextStartedActivity();
        AlgorithmTestActivity tester = Robolectric.buildActivity(AlgorithmTestActivity.class, test).setup().get();
        ((EditText) tester.findViewById(R.id.algorithm_function_input)).setText("f(2,3)");
        tester.findViewById(R.id.algorithm_test).performClick();
        // f(2,3) with a×b+1 gives 2×3+1 = 7, shown as the double 7.0.
        assertEquals("7.0", ((TextView) tester.findViewById(R.id.algorithm_step_3)).getText().toString());

        add.findViewById(R.id.algorithm_save).performClick();
        // The saved id is custom_ followed by the function name, f here. A newly saved formula
        // starts off the keypad.
        FunctionItem saved = new StringKeyDao(add).queryForId("custom_f");
        assertEquals("a×b+1", saved.getFormula());
        assertFalse(saved.isInUse());
        // The add screen's own result code and intent are forwarded, and that produces the 公式已添加
        // toast.
        shadowOf(manager).receiveResult(adding, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertEquals("公式已添加", ShadowToast.getTextOfLatestToast());

        tapRow(manager, "custom_f"); // its "+"
        assertTrue(new StringKeyDao(manager).queryForId("custom_f").isInUse());
        // The keypad is searched only after the manager has been destroyed and the work it posted
        // has run on the main looper.
        managing.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        key(science, "f").performClick();
        // Tapping the key inserts the function with one empty slot per parameter: two parameters
        // give f(,).
        assertEquals("f(,)", ((EditText) science.findViewById(R.id.equation_TextVeiw2)).getText().toString());

        // This second manager is built without an intent, and menu then switches it to removing
        // formulas from the keypad.
        managing = Robolectric.buildActivity(AlgorithmSortActivity.class).setup();
        menu(managing.get(), "移出键盘");
        tapRow(managing.get(), "custom_f");
        // The dao is made on the first manager's context, but it reads the same store the second
        // manager wrote to.
        assertFalse(new StringKeyDao(manager).queryForId("custom_f").isInUse());
        managing.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // key returns null when no button with exactly this text is left on the keypad.
        assertNull(key(science, "f"));
    }
}
