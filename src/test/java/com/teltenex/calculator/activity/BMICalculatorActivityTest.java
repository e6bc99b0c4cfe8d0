/*
 * Types height and weight into BMICalculatorActivity, taps calculate and reads back the BMI value
 * and its category. It then raises the weight and switches the standard, to show that one BMI can
 * fall into different categories.
 */
package com.teltenex.calculator.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.teltenex.calculator.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BMICalculatorActivityTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Test
    public void heightAndWeightGiveTheBmiAndItsCategoryUnderEachStandard() {
        BMICalculatorActivity activity = Robolectric.buildActivity(BMICalculatorActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.bmi_height)).setText("175");
        ((EditText) activity.findViewById(R.id.bmi_weight)).setText("70");
        activity.findViewById(R.id.bmi_calculate).performClick();
        TextView category = activity.findViewById(R.id.bmi_category);
        // 175 cm and 70 kg give 70 / 1.75² = 70 / 3.0625 ≈ 22.86, shown to one decimal as 22.9.
        assertEquals("22.9", ((TextView) activity.findViewById(R.id.bmi_value)).getText().toString());
        assertEquals("正常", category.getText().toString());

        ((EditText) activity.findViewById(R.id.bmi_weight)).setText("80");
        activity.findViewById(R.id.bmi_calculate).performClick();
        // 80 kg gives 80 / 3.0625 ≈ 26.1. The default standard calls that 过重. Tapping the Japanese
        // standard re-rates it as 肥胖 without another calculate click.
        assertEquals("过重", category.getText().toString());
        activity.findViewById(R.id.bmi_standard_japan).performClick();
        assertEquals("肥胖", category.getText().toString());
    }
}
