/*
 * Checks AgeCalculatorActivity end to end. A birth date is set through its date picker dialog, the
 * query button is tapped and every result field is compared. Fields that depend on today are
 * recomputed in the test with java.time, so the assertions hold on any run day. Facts fixed by the
 * birth date, such as zodiac animal, star sign and lunar date, are compared as literal strings.
 */
package com.teltenex.calculator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.teltenex.calculator.R;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AgeCalculatorActivityTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    private static String text(AgeCalculatorActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aPickedBirthDateGivesAgeDaysLivedSignsAndTheNextBirthday() {
        AgeCalculatorActivity activity = Robolectric.buildActivity(AgeCalculatorActivity.class).setup().get();
        activity.findViewById(R.id.picker_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // setDate takes a zero-based month: 7 gives the eighth month, which is why the label and
        // LocalDate.of below read 08 and 8.
        activity.datePicker.setDate(1990, 7, 8);
        activity.datePicker.findViewById(R.id.positive_button).performClick();
        assertEquals("1990年08月08日", text(activity, R.id.date_text));

        activity.findViewById(R.id.query_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LocalDate birth = LocalDate.of(1990, 8, 8);
        LocalDate today = LocalDate.now();
        // ChronoUnit.YEARS.between counts only completed years. birth.plusYears(age + 1) is
        // therefore always the first birthday strictly after today, even when today is the
        // birthday itself.
        int age = (int) ChronoUnit.YEARS.between(birth, today);
        LocalDate next = birth.plusYears(age + 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.result_layout).getVisibility());
        assertEquals(String.valueOf(age), text(activity, R.id.age_text));
        assertEquals(ChronoUnit.DAYS.between(birth, today) + "天", text(activity, R.id.count_day_text));
        int nominalAge = Integer.parseInt(text(activity, R.id.nominal_age_text));
        // The assertion accepts either age+1 or age+2 and does not work out which one applies on
        // the run day.
        assertTrue(nominalAge == age + 1 || nominalAge == age + 2);
        assertEquals("马", text(activity, R.id.chinese_horoscope_text));
        assertEquals("狮子座", text(activity, R.id.constellation_text));
        assertEquals("1990年08月08日", text(activity, R.id.solar_date_text));
        assertEquals("农历1990年六月十八", text(activity, R.id.lunar_date_text));
        assertEquals(next.toString(), text(activity, R.id.next_birthday_date));
        // Only the day count up to 星期 is compared; the weekday that follows is not checked.
        assertTrue(text(activity, R.id.next_birthday_text).startsWith("还有" + ChronoUnit.DAYS.between(today, next) + "天,星期"));
    }
}
