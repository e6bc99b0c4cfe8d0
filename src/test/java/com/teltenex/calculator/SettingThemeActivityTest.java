package com.teltenex.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.teltenex.calculator.activity.ThemePreviewActivity;
import com.teltenex.accounts.activity.LoginActivity;
import com.teltenex.accounts.activity.LoginActivityTest;
import com.teltenex.calculator.skin.SkinManager;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import r3.AccountManager;
import standin.StandInServer;
import standin.ThemesApi;

/** The theme centre: the list from the server, a skin downloaded and applied, a paid theme that stays locked. */
@RunWith(RobolectricTestRunner.class)
public class SettingThemeActivityTest {

    @BeforeClass
    public static void startServer() {
        // Started once for the whole class; every test below talks to the same server.
        StandInServer.start();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        // Each round sleeps 10 ms of real time for background HTTP threads, then advances the main
        // looper 10 ms so their posted callbacks run; at most 1000 rounds.
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // Checks once more, so the test fails if the condition is still false after about ten
        // seconds.
        assertTrue(done.call());
    }

    static SettingThemeActivity openThemeCentre() throws Exception {
        final SettingThemeActivity activity = Robolectric.setupActivity(SettingThemeActivity.class);
        // The centre counts as open only once the paid grid shows rows, which arrive from the
        // server.
        waitFor(() -> !labels(activity.paidThemeFragment).isEmpty());
        return activity;
    }

    /** The theme names and button words of one page, as its grid shows them. */
    static List<String> labels(Fragment page) {
        RecyclerView grid = page.getView().findViewById(R.id.recycler_view);
        // A 20000-pixel height lets the grid lay out every item instead of only a screen's worth,
        // so getChildCount counts all themes.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 20000);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            labels.add(((TextView) grid.getChildAt(i).findViewById(R.id.theme_text)).getText().toString());
        }
        return labels;
    }

    static ThemePreviewActivity preview(SettingThemeActivity centre, Fragment page, int position) {
        RecyclerView grid = page.getView().findViewById(R.id.recycler_view);
        // The position is a child index, so it relies on the grid having been laid out by an
        // earlier labels call.
        grid.getChildAt(position).performClick();
        // The centre starts the preview for a result; Robolectric does not launch it, so the
        // intent is taken here and built by hand.
        Intent intent = shadowOf(centre).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(ThemePreviewActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheServersThemesOnTheFreeAndPaidPages() throws Exception {
        SettingThemeActivity centre = openThemeCentre();
        // the built-in blue skin, the plain default (in use), then the server's three free themes
        assertEquals(5, labels(centre.freeThemeFragment).size());
        // Index 1 is the default skin, marked as in use; index 2 is the first of the server's free
        // themes, offered for use.
        assertEquals("使用中", labels(centre.freeThemeFragment).get(1));
        assertEquals("使用", labels(centre.freeThemeFragment).get(2));
        List<String> paid = labels(centre.paidThemeFragment);
        // Four paid themes, each showing only the buy label.
        assertEquals(4, paid.size());
        for (String label : paid) {
            assertEquals("购买", label);
        }
    }

    @Test
    public void downloadsAFreeSkinAndItsColoursTakeOver() throws Exception {
        SettingThemeActivity centre = openThemeCentre();
        // Position 2 is the first free theme from the server, which still needs downloading.
        final ThemePreviewActivity preview = preview(centre, centre.freeThemeFragment, 2);
        final TextView button = preview.findViewById(R.id.theme_download);
        assertEquals("下载", button.getText().toString());
        button.performClick();
        // The button changes from download to use once the file has arrived.
        waitFor(() -> "使用".equals(button.getText().toString()));

        // Downloading alone leaves the colours as they were; only the second tap applies the skin.
        assertEquals(0xFF2196F3, SkinManager.getInstance().getColor("white_mian_color", R.color.white_mian_color));
        button.performClick();
        waitFor(() -> SkinManager.getInstance().isSkinLoaded());
        assertEquals(0xFF1565C0, SkinManager.getInstance().getColor("white_mian_color", R.color.white_mian_color));
        // Applying the skin sets result code 242 on the preview.
        assertEquals(242, shadowOf(preview).getResultCode());

        // Resets the shared SkinManager so later tests start from the default colours.
        SkinManager.getInstance().resetSkin();
        assertEquals(0xFF2196F3, SkinManager.getInstance().getColor("white_mian_color", R.color.white_mian_color));
    }

    @Test
    public void appliesTheBuiltInBlueSkin() throws Exception {
        SettingThemeActivity centre = openThemeCentre();
        ThemePreviewActivity preview = preview(centre, centre.freeThemeFragment, 0);
        preview.findViewById(R.id.theme_download).performClick();
        waitFor(() -> SkinManager.getInstance().isSkinLoaded());
        assertEquals(0xFF5B7FA6, SkinManager.getInstance().getColor("white_mian_color", R.color.white_mian_color));
        assertEquals("free_blue_skin.skin", SkinManager.getInstance().getSkinName());
        SkinManager.getInstance().resetSkin();
    }

    /** The first paid theme's preview after its login notice led to a login, which syncs the account's theme ids. */
    static ThemePreviewActivity previewPaidThemeAfterLogin(String phone, boolean bought) throws Exception {
        SettingThemeActivity centre = openThemeCentre();
        ThemePreviewActivity preview = preview(centre, centre.paidThemeFragment, 0);
        // The paid theme shows its price instead of a download.
        assertEquals("购买(6.00元)", ((TextView) preview.findViewById(R.id.theme_download)).getText().toString());
        preview.findViewById(R.id.theme_download).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Buying while logged out shows a notice asking for a login instead of the payment
        // options.
        TextView notice = ShadowDialog.getLatestDialog().findViewById(R.id.content);
        assertEquals("付费皮肤需要登录后购买", notice.getText().toString());
        notice.getRootView().findViewById(R.id.theme_positive).performClick();
        // The notice's positive button starts LoginActivity for a result, which is handed back
        // below.
        Intent login = shadowOf(preview).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        LoginActivityTest.register(phone, "secret");
        LoginActivityTest.logIn(phone, "secret");
        if (bought) {
            // Marks the theme id as paid for this account's access token on the server, so the
            // later sync reports it as owned.
            ThemesApi.markPaid(new AccountManager(preview).getAccount().getAccessToken(), "m3Aq6iVaSd9Eg3Vt");
        }
        // Delivering the login result makes the preview sync the account's theme ids; the wait
        // below lasts until its dialog closes.
        shadowOf(preview).receiveResult(login, Activity.RESULT_OK, null);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return preview;
    }

    @Test
    public void aPaidThemeStaysLockedWhenThePaymentIsNotConfirmed() throws Exception {
        // Each paid test registers its own phone number, so neither depends on the other's
        // account.
        ThemePreviewActivity preview = previewPaidThemeAfterLogin("13800000051", false);
        TextView button = preview.findViewById(R.id.theme_download);
        assertEquals("购买(6.00元)", button.getText().toString());
        preview.findViewById(R.id.tip_view).performClick();
        button.performClick();
        // The buy button opens the payment popup.
        PopupWindow pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pay.getContentView().findViewById(R.id.btn_zhifubao).performClick();
        // With no payment confirmed, a dialog shows and the theme stays at its price.
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        assertEquals("购买(6.00元)", button.getText().toString());
        // The paid skin file exists in neither the internal nor the external theme directory.
        assertFalse(new File(preview.getFilesDir(), "theme/pay-xiuxian-skin.skin").exists());
        assertFalse(new File(preview.getExternalFilesDir("theme"), "pay-xiuxian-skin.skin").exists());
    }

    @Test
    public void aPaidThemeTheAccountOwnsDownloads() throws Exception {
        ThemePreviewActivity preview = previewPaidThemeAfterLogin("13800000052", true);
        // An owned theme offers a download instead of its price.
        assertEquals("下载", ((TextView) preview.findViewById(R.id.theme_download)).getText().toString());
    }

    @Test
    public void theQuestionMarkOpensTheInstructions() throws Exception {
        SettingThemeActivity centre = openThemeCentre();
        centre.findViewById(R.id.theme_question).performClick();
        assertEquals("com.teltenex.calculator.activity.ThemeInstructionsActivity",
                shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        // Opening the instructions leaves the centre's result code at canceled.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(centre).getResultCode());
    }
}
