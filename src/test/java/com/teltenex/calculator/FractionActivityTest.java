/*
 * Robolectric tests that drive the fraction calculator tab of MainActivity by pressing its keys
 * and reading back the operand, result and steps views. open builds the activity and must run
 * first in each test, because it sets the main and page fields that press and the assertions use.
 * press clicks each key and then drains the main looper, so the screen is settled before each
 * check. fraction renders one fraction view as whole_numerator/denominator, which lets each
 * assertion compare a whole operand in one string.
 */
package com.teltenex.calculator;

import static com.teltenex.calculator.lifeServices.LifeServicesTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.dao.IntegerKeyFractionDao;

import standin.StandInServer;

/** The fraction calculator as MainActivity's fourth tab shows it. */
@RunWith(RobolectricTestRunner.class)
public class FractionActivityTest {
    /**
     * Set by open; both fields stay null until it runs.
     */
    MainActivity main;
    View page;

    /**
     * The server is started before the activity is built because setup already sends the request.
     * The fraction history is cleared so the history popup in the first test holds exactly the one
     * row that test creates.
     */
    void open() {
        StandInServer.start(); // MainActivity's settings tab asks the server for its recommended apps
        new IntegerKeyFractionDao(RuntimeEnvironment.getApplication()).clear(); // the database handle is static
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work the activity posted during setup, so the fragments and their views exist
        // before page is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Index 3 is the fourth tab, which holds the fraction pad.
        page = main.fragments.get(3).getView();
    }

    /**
     * The looper is drained after each key, so each key's posted updates land before the next key
     * is clicked.
     */
    void press(int... keys) {
        for (int key : keys) {
            page.findViewById(key).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The text of tv_1, tv_2 and tv_3 (whole part, numerator, denominator) of one fraction. */
    static String fraction(View root, int include) {
        // An empty part shows as nothing between the separators. For example, a whole part of 123
        // with no fraction gives "123_/", and 1/2 with no whole part gives "_1/2".
        View fraction = root.findViewById(include);
        return text(fraction, R.id.tv_1) + "_" + text(fraction, R.id.tv_2) + "/" + text(fraction, R.id.tv_3);
    }

    @Test
    public void padsGiveTheResultItsStepsAndAHistoryRow() throws InterruptedException {
        open();
        // btnZ1 then btnM2 enters numerator 1 and denominator 2, and the same pattern enters 1/3.
        // The include_1 and include_2 assertions confirm this.
        press(R.id.btnZ1, R.id.btnM2, R.id.btnAdd, R.id.btnZ1, R.id.btnM3, R.id.btn_equal_layout);
        assertEquals("_1/2", fraction(page, R.id.include_1));
        assertEquals("_1/3", fraction(page, R.id.include_2));
        // 1/2 + 1/3 = 3/6 + 2/6 = 5/6.
        assertEquals("_5/6", fraction(page, R.id.include_3));
        // 5/6 = 0.83333…, shown to ten decimal places with the last place rounded up, inside
        // parentheses.
        assertEquals("(0.8333333333)", text(page, R.id.tvResult));

        press(R.id.step_bt);
        View steps = shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("_5/6", fraction(steps, R.id.result_expression));
        RecyclerView stepList = steps.findViewById(R.id.recycler_view);
        // The steps list has five rows, and the row at position 3 is bound below.
        assertEquals(5, stepList.getAdapter().getItemCount());
        RecyclerView.ViewHolder step = stepList.getAdapter().createViewHolder(stepList, 0);
        stepList.getAdapter().bindViewHolder(step, 3); // the numerators added over the common denominator
        // Over the common denominator 6, 1/2 becomes 3/6 and 1/3 becomes 2/6, which gives "3 + 2"
        // over "6".
        assertEquals("3 + 2", text(step.itemView, R.id.first_num));
        assertEquals("6", text(step.itemView, R.id.first_denominator));

        Thread.sleep(1000); // the history key ignores a tap within 1 s of the steps key
        press(R.id.history_bt);
        PopupWindow history = shadowOf(main.getApplication()).getLatestPopupWindow();
        RecyclerView list = history.getContentView().findViewById(R.id.history_recycler_view);
        // Exactly one row, because open emptied the history before this calculation.
        assertEquals(1, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals("_1/2", fraction(row.itemView, R.id.include_1));
        assertEquals("_5/6", fraction(row.itemView, R.id.include_3));
        // A row saved on the current day shows its date as 今天.
        assertEquals("今天", text(row.itemView, R.id.create_time));

        // Two presses of btnC clear the pad. Tapping the history row then restores both operands
        // and the operator, which the last three assertions check.
        press(R.id.btnC, R.id.btnC);
        row.itemView.findViewById(R.id.item_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("_1/2", fraction(page, R.id.include_1));
        assertEquals(" + ", text(page, R.id.tv_symbol));
        assertEquals("_1/3", fraction(page, R.id.include_2));
    }

    @Test
    public void aNegativeResultShowsItsSignAndGoesOnAsTheFirstOperand() {
        open();
        press(R.id.btnZ1, R.id.btnM0, R.id.btnM2, R.id.btnSub, R.id.btnZ2, R.id.btnM3, R.id.btn_equal_layout);
        assertEquals("_1/2", fraction(page, R.id.include_1)); // a denominator does not start with 0
        // 1/2 − 2/3 = 3/6 − 4/6 = −1/6. The minus sign is shown before the whole-part separator.
        assertEquals("-_1/6", fraction(page, R.id.include_3));
        // −0.16666… is rounded at the tenth decimal place to −0.1666666667.
        assertEquals("(-0.1666666667)", text(page, R.id.tvResult));

        // The previous result −1/6 moves into the first operand. btn3 is a plain digit key, so it
        // enters the second operand as whole number 3. −1/6 × 3 = −3/6, which is reduced to −1/2.
        press(R.id.btnMult, R.id.btn3, R.id.btn_equal_layout);
        assertEquals("-_1/6", fraction(page, R.id.include_1));
        assertEquals("-_1/2", fraction(page, R.id.include_3));
        assertEquals("(-0.5000000000)", text(page, R.id.tvResult));
    }

    @Test
    public void aWholeNumberAloneIsItsOwnResult() {
        open();
        // The plain digit keys fill the whole part, so 123 has an empty numerator and denominator.
        // Its result is shown without decimal places.
        press(R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn_equal_layout);
        assertEquals("123_/", fraction(page, R.id.include_3));
        assertEquals("(123)", text(page, R.id.tvResult));
    }
}
