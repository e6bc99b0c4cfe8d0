/*
 * Checks FeedBackActivity's submit button in two steps: a blank message is refused with a toast
 * while the page stays open, then a real message is sent and the page closes with the success
 * toast.
 */
package com.teltenex.calculator.activity;

import android.widget.EditText;

import com.teltenex.calculator.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static com.teltenex.accounts.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Feedback through the feedback page against the stand-in feedback server: an empty text refused, a text sent. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @BeforeClass
    public static void startServer() {
        // Runs once before the test, so the submit below has a running StandInServer to reach.
        StandInServer.start();
    }

    @Test
    public void emptyFeedbackIsRefusedAndATextIsSent() throws Exception {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.feedback_contact)).setText("12345@qq.com");
        ((EditText) activity.findViewById(R.id.feedback_content)).setText("   ");
        // The content holds only spaces while the contact is filled, so the refusal comes from the
        // blank content alone.
        activity.findViewById(R.id.feedback_submit).performClick();
        assertEquals(text(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.feedback_content)).setText("汇率换算能否加上港币？");
        activity.findViewById(R.id.feedback_submit).performClick();
        // The send finishes off the calling thread, so the test waits until the activity is
        // finishing before it reads the toast.
        waitFor(() -> activity.isFinishing());
        assertEquals(text(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Expected toasts are read from the app's string resources, so the test does not copy their
     * wording.
     */
    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
