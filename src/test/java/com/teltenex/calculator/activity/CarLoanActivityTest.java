/*
 * Drives CarLoanActivity through its calculator popup. open answers the formula reset dialog, taps
 * the price row and types a price. The tests then compare the necessary costs, insurance, loan
 * rows and grand total against fixed figures. Sub-screens are built from the intent the main
 * screen started for a result, edited, and closed by hand with receiveResult, which makes the main
 * screen recompute. Formulas persist in preferences, so every test goes through the reset first to
 * keep edits from one test out of the next.
 */
package com.teltenex.calculator.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltenex.calculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Car purchase: the costs shown for a price typed on the calculator popup, and an edited cost formula. */
@RunWith(RobolectricTestRunner.class)
public class CarLoanActivityTest {

    /**
     * Index i holds the key for digit i, so typeOnPopup can map a character c to DIGITS[c - '0'].
     * Only the characters 0 to 9 are valid input.
     */
    private static final int[] DIGITS = {R.id.btn_zero, R.id.btn_one, R.id.btn_two, R.id.btn_three, R.id.btn_four,
            R.id.btn_five, R.id.btn_six, R.id.btn_seven, R.id.btn_eight, R.id.btn_nine};

    /** Types digits on the calculator popup the screen just opened and confirms them. */
    private static void typeOnPopup(Activity screen, String digits) {
        // Takes the application's most recently shown popup window, so this must run right after
        // the tap that opened the pad.
        View pad = shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView();
        // Clearing first drops any value already on the pad, so the typed digits replace it rather
        // than append to it.
        pad.findViewById(R.id.btn_c).performClick();
        for (char c : digits.toCharArray()) {
            pad.findViewById(DIGITS[c - '0']).performClick();
        }
        pad.findViewById(R.id.btn_complete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The value (second text) of a form row. */
    private static String value(View row) {
        // Each form row is assumed to be a ViewGroup with the label at child 0 and the value at
        // child 1.
        return ((TextView) ((ViewGroup) row).getChildAt(1)).getText().toString();
    }

    /** Opens the screen with the default formulas (they are kept in preferences) and types a car price. */
    private static CarLoanActivity open(String price) {
        CarLoanActivity car = Robolectric.buildActivity(CarLoanActivity.class).setup().get();
        car.findViewById(R.id.formula_reset).performClick();
        // The reset asks for confirmation in a dialog; the test answers it through that dialog's
        // theme_negative button.
        ShadowDialog.getLatestDialog().findViewById(R.id.theme_negative).performClick();
        car.findViewById(R.id.car_price).performClick();
        typeOnPopup(car, price);
        return car;
    }

    @Test
    public void costsOfALoanForAPriceThenAnEditedRegistrationFee() {
        CarLoanActivity car = open("117000");
        // purchase tax 117000/11.7 + registration 500 + vehicle tax 420 + compulsory insurance 950
        assertEquals("11870.00", value(car.findViewById(R.id.expense_choose)));
        // the commercial insurance items with their default formulas, third-party 50,000 (710) and 400 for 2,000 of scratches
        assertEquals("4291.20", value(car.findViewById(R.id.insurance_choose)));
        // 30 % down, 81,900 lent over 12 months at 4.35 %
        ViewGroup loan = (ViewGroup) ((ViewGroup) car.findViewById(R.id.result)).getChildAt(1);
        // Row 0 is everything paid up front: 30 % of 117,000 is 35,100, plus 11,870.00 in costs
        // and 4,291.20 in insurance, giving 51,261.20.
        assertEquals("51261.20", value(loan.getChildAt(0)));
        assertEquals("81900.00", value(loan.getChildAt(1)));
        // At 4.35 % a year, or 0.3625 % a month, over 12 months, 81,900 comes to about 6,986.88 a
        // month. Row 3 is the interest: 12 × 6,986.88 − 81,900 is about 1,942.57.
        assertEquals("6986.88", value(loan.getChildAt(2)));
        assertEquals("1942.57", value(loan.getChildAt(3)));
        // g1 is the total: 51,261.20 up front + 81,900 lent + 1,942.57 interest = 135,103.77.
        assertEquals("135103.77", ((TextView) car.findViewById(R.id.g1)).getText().toString());

        // the necessary costs screen: the registration fee's formula edited to 600
        car.findViewById(R.id.expense_choose).performClick();
        ShadowActivity shadow = shadowOf(car);
        Intent intent = shadow.getNextStartedActivityForResult().intent;
        // The price typed on the main screen reaches the costs screen as the string extra
        // carPrice.
        assertEquals("117000", intent.getStringExtra("carPrice"));
        SubsistenceExpenseActivity costs = Robolectric.buildActivity(SubsistenceExpenseActivity.class, intent).setup().get();
        costs.findViewById(R.id.registration_tax).performClick();
        typeOnPopup(costs, "600");
        // The result is RESULT_CANCELED with no data, so the new fee does not travel in the
        // result, yet the main screen still recomputes: 11,870 + 100 = 11,970.00.
        shadow.receiveResult(intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("11970.00", value(car.findViewById(R.id.expense_choose)));
    }

    @Test
    public void fullPaymentAtAHigherPriceTakesTheNextScratchTierAndLeavesOutAnUncheckedItem() {
        CarLoanActivity car = open("400000");
        car.findViewById(R.id.full_pay).performClick();
        car.findViewById(R.id.insurance_choose).performClick();
        ShadowActivity shadow = shadowOf(car);
        Intent intent = shadow.getNextStartedActivityForResult().intent;
        BusinessInsuranceActivity insurance = Robolectric.buildActivity(BusinessInsuranceActivity.class, intent).setup().get();
        // Unchecking result_3_check is the only edit on the insurance screen; closing it as
        // cancelled still makes the main screen recompute.
        insurance.findViewById(R.id.result_3_check).performClick();
        shadow.receiveResult(intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();

        // Comes from the 400,000 price through the default formulas: 400,000 / 11.7 ≈ 34,188.03,
        // plus 500 + 420 + 950, gives 36,058.03.
        assertEquals("36058.03", value(car.findViewById(R.id.expense_choose)));
        // without vehicle damage (4,085) its 20 % surcharge counts third-party only: 142; scratches 585 from 300,000
        assertEquals("5687.00", value(car.findViewById(R.id.insurance_choose)));
        // Full payment means no loan, so the total is 400,000 + 36,058.03 + 5,687.00 = 441,745.03.
        assertEquals("441745.03", ((TextView) car.findViewById(R.id.g1)).getText().toString());
    }

    @Test
    public void aCustomTermOfOneAndAHalfYearsIsLentOver18Months() {
        CarLoanActivity car = open("117000");
        ((TextView) car.findViewById(R.id.pay_dur)).setText("1.5");
        // dur_5 takes the custom term typed into pay_dur, so 1.5 years becomes 18 monthly
        // payments.
        car.findViewById(R.id.dur_5).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 81,900 lent over 18 months at 4.35 %
        ViewGroup loan = (ViewGroup) ((ViewGroup) car.findViewById(R.id.result)).getChildAt(1);
        // The same 81,900 at 0.3625 % a month over 18 months gives 4,708.30 a month. The interest,
        // 18 × 4,708.30 − 81,900, comes to about 2,849.35 when the unrounded payment is used.
        assertEquals("4708.30", value(loan.getChildAt(2)));
        assertEquals("2849.35", value(loan.getChildAt(3)));
    }

    @Test
    public void anEditedSurchargeFormulaStillAppliesWhenVehicleDamageIsUnchecked() {
        CarLoanActivity car = open("400000");
        car.findViewById(R.id.insurance_choose).performClick();
        Intent intent = shadowOf(car).getNextStartedActivityForResult().intent;
        BusinessInsuranceActivity insurance = Robolectric.buildActivity(BusinessInsuranceActivity.class, intent).setup().get();
        // the surcharge formula X×0.2 edited to X×0.3
        insurance.findViewById(R.id.result_8).performClick();
        View pad = shadowOf(insurance.getApplication()).getLatestPopupWindow().getContentView();
        // The keys reset, delete, then 3 turn X×0.2 into X×0.3. This only works if reset leaves
        // the formula text on the pad, so that delete removes its final 2.
        pad.findViewById(R.id.btn_reset).performClick();
        pad.findViewById(R.id.btn_del).performClick();
        pad.findViewById(R.id.btn_three).performClick();
        pad.findViewById(R.id.btn_complete).performClick();
        // Vehicle damage is unchecked after the edit. The check is that the edited factor survives
        // that recalculation: 710 × 0.3 = 213.00.
        insurance.findViewById(R.id.result_3_check).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // without vehicle damage the surcharge is 30 % of third-party 710
        assertEquals("213.00", ((TextView) insurance.findViewById(R.id.result_8)).getText().toString());
    }
}
