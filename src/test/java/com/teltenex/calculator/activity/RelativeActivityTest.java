/*
 * Types a chain of relations on RelativeActivity's keypad and checks the phrase it builds, the
 * title that "=" gives, the reverse title, and the reset after clear.
 */
package com.teltenex.calculator.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.teltenex.calculator.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RelativeActivityTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /** The keys drop a click that comes before the last one is done, so each waits for the looper. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fathersFatherIsGrandfatherAndCallsMeGrandchild() {
        RelativeActivity activity = Robolectric.buildActivity(RelativeActivity.class).setup().get();
        TextView relation = activity.findViewById(R.id.tv_relation);
        TextView result = activity.findViewById(R.id.tv_result);

        click(activity, R.id.btn_father);
        click(activity, R.id.btn_mother);
        // Delete removes the last relation added (the mother), so the chain is back to a single
        // father.
        click(activity, R.id.btn_del);
        click(activity, R.id.btn_father);
        // With the second father added, the phrase reads as the father's father.
        assertEquals("我的爸爸的爸爸", relation.getText().toString());

        click(activity, R.id.tv_equal);
        assertEquals("= 爷爷", result.getText().toString());
        click(activity, R.id.btn_reversal);
        // The reverse key turns the result into what the other person calls me.
        assertEquals("对方称呼我：孙子/孙女", result.getText().toString());

        click(activity, R.id.btn_c);
        // Clear takes the phrase back to the starting "我".
        assertEquals("我", relation.getText().toString());
    }
}
