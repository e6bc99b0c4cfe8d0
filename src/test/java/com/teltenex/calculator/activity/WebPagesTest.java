package com.teltenex.calculator.activity;

import android.content.Intent;
import android.widget.TextView;

import com.teltenex.calculator.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.account.ApiUrls;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web page screens: a page with its share toolbar handing the page to the share sheet, and the instructions. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Test
    public void aSharedPageGoesToTheShareSheet() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ADActivity.class);
        String url = ApiUrls.BASE_URL + "/app/help.html";
        intent.putExtra("url", url);
        intent.putExtra(CommonShareActivity.EXTRA_SHARE_MODE, true);
        intent.putExtra(CommonShareActivity.EXTRA_TITLE, "常见问题");
        intent.putExtra(CommonShareActivity.EXTRA_TEXT, "计算器的常见问题");
        intent.putExtra(CommonShareActivity.EXTRA_URL, "local");
        ADActivity page = Robolectric.buildActivity(ADActivity.class, intent).setup().get();
        assertEquals(url, shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals("常见问题", ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());

        page.findViewById(R.id.toolbar_share).performClick();
        Intent share = shadowOf(page).getNextStartedActivity();
        WebViewShareActivity sheet = Robolectric.buildActivity(WebViewShareActivity.class, share).setup().get();
        assertEquals(url, sheet.targetUrl);
        assertEquals("常见问题", sheet.shareTitle);
        assertEquals("计算器的常见问题", sheet.shareSummary);
        assertEquals("local", sheet.imageUrl);
        sheet.findViewById(R.id.weixin).performClick();
        assertEquals(page.getString(R.string.not_installed_wx), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void instructionsLeaveOnTheirButton() {
        InstructionsActivity instructions = Robolectric.buildActivity(InstructionsActivity.class).setup().get();
        instructions.findViewById(R.id.instructions_ok).performClick();
        assertTrue(instructions.isFinishing());
    }
}
