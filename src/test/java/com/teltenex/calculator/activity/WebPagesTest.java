/*
 * Follows the web page screens from start to end, using StandInServer, which serves the banner
 * list and the page URLs. The My page loads its banners off the main thread, so the test waits for
 * the adapter before laying out the list and clicking one. Each screen is built from the intent
 * the previous one started, so the extras are checked as they arrive: the URL and title pass from
 * ADActivity into WebViewShareActivity's fields.
 */
package com.teltenex.calculator.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.teltenex.calculator.R;
import com.teltenex.calculator.fragment.MyFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.account.ApiUrls;
import standin.StandInServer;

import static com.teltenex.accounts.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web page screens: a My page banner's page with its share toolbar handing the page to the share sheet, and the
 * instructions.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * The server is started once for the class, before the My page asks for banners.
     */
    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Test
    public void aSharedBannerPageGoesToTheShareSheet() throws Exception {
        final MyFragment my = Robolectric.setupActivity(MyFragment.class);
        final RecyclerView banners = my.findViewById(R.id.recycler_layout);
        // Waits until the banner adapter exists and holds all three banners, because clicking
        // before then would find no holder at position 2.
        waitFor(() -> banners.getAdapter() != null && banners.getAdapter().getItemCount() == 3);
        // The list is given an exact phone-sized frame so that it creates holders, including the
        // third banner's.
        banners.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        banners.layout(0, 0, 1080, 1920);
        // The third banner leads to the invite page.
        banners.findViewHolderForAdapterPosition(2).itemView.performClick();
        // ADActivity receives this intent unchanged, so its URL and title come from what the
        // banner click put in it.
        Intent intent = shadowOf(my).getNextStartedActivity();
        ADActivity page = Robolectric.buildActivity(ADActivity.class, intent).setup().get();
        String url = ApiUrls.BASE_URL + "/static/task/invite.html";
        // The WebView's shadow records the last URL loaded, which must be the server base URL plus
        // the page path.
        assertEquals(url, shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals("邀请好友", ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());

        // The share button starts the share sheet with the page's URL and title instead of sharing
        // directly.
        page.findViewById(R.id.toolbar_share).performClick();
        Intent share = shadowOf(page).getNextStartedActivity();
        WebViewShareActivity sheet = Robolectric.buildActivity(WebViewShareActivity.class, share).setup().get();
        // The sheet keeps the URL and title it was given, and adds a summary text and an image URL
        // on the same server.
        assertEquals(url, sheet.targetUrl);
        assertEquals("邀请好友", sheet.shareTitle);
        assertEquals("把计算器分享给好友，好友注册后您将获得100豆豆奖励。", sheet.shareSummary);
        assertEquals(ApiUrls.BASE_URL + "/static/banner/invite.png", sheet.imageUrl);
        // No WeChat app is installed under Robolectric, so this button shows the "not installed"
        // toast.
        sheet.findViewById(R.id.weixin).performClick();
        assertEquals(page.getString(R.string.not_installed_wx), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void instructionsLeaveOnTheirButton() {
        InstructionsActivity instructions = Robolectric.buildActivity(InstructionsActivity.class).setup().get();
        instructions.findViewById(R.id.instructions_ok).performClick();
        // The button only finishes the activity and starts nothing else.
        assertTrue(instructions.isFinishing());
    }
}
