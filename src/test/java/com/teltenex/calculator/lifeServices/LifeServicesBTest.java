package com.teltenex.calculator.lifeServices;

import static com.teltenex.calculator.lifeServices.LifeServicesTest.await;
import static com.teltenex.calculator.lifeServices.LifeServicesTest.shown;
import static com.teltenex.calculator.lifeServices.LifeServicesTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.teltenex.calculator.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The lottery, postcode, QQ number and quote screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LifeServicesBTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Test
    public void qqNumberGetsTheVerdictOfItsLastFourDigits() throws Exception {
        final QueryQQActivity activity = Robolectric.buildActivity(QueryQQActivity.class).setup().get();
        final View root = activity.getWindow().getDecorView();
        EditText number = activity.findViewById(R.id.et_qq_number);
        number.setText("1234");
        activity.findViewById(R.id.btn_query_qq).performClick();
        assertEquals("QQ号码不能低于五位数！", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();

        // 5678 % 80 = 78; 10080 ends in 0080, which counts as 80
        number.setText("12345678");
        activity.findViewById(R.id.btn_query_qq).performClick();
        await(() -> shown(activity, R.id.linear_data));
        assertEquals("半吉：晚苦之数（数理78）", text(root, R.id.qq_tv_test_result));
        assertEquals("祸福参半，先天智能，中年发达，晚景困苦", text(root, R.id.qq_tv_result_analyze));
        number.setText("10080");
        activity.findViewById(R.id.btn_query_qq).performClick();
        await(() -> text(root, R.id.qq_tv_test_result).equals("凶：遁吉之数（数理80）"));
    }
}
