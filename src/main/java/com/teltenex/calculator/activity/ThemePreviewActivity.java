/*
 * Shows a theme's preview images in a swipeable pager with a row of dot indicators, and drives one
 * action button that either applies a skin already on the device, downloads a free or bought skin,
 * or starts a paid purchase. onCreate reads an ItemModel from the "themeData" intent extra and
 * copies its fields into needPay, purchased, price, themeUniqueId and downloadUrl, which every
 * later step reads. Worker threads and network callbacks never change views themselves; they post
 * numeric codes to resultHandler, which updates the button, dialogs and activity result on the
 * main thread. A login started from the download dialog returns through onActivityResult into
 * syncThemes, which reconciles purchased theme ids with the server and ends in checkPurchase, and
 * a finished payment, reported through message 242 or through WXPayEntryActivity flags read in
 * onResume, leads to queryPayStatus.
 */
package com.teltenex.calculator.activity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import pay.PayHelper;

import com.alipay.sdk.app.PayTask;
import com.teltenex.accounts.activity.LoginActivity;
import com.teltenex.calculator.R;
import com.teltenex.calculator.adapter.ThemePagerAdapter;
import com.teltenex.calculator.skin.SkinManager;
import com.teltenex.calculator.utils.ThemeHelper;
import com.teltenex.calculator.view.AVLoadingIndicatorView;
import com.teltenex.calculator.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wang.avi.indicators.BallSpinFadeLoaderIndicator;

import app.almanac.ItemModel;
import app.almanac.PayResult;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import okio.BufferedSink;
import okio.Okio;

import org.json.JSONArray;
import org.json.JSONObject;

import r3.AccountManager;
import app.account.ApiUrls;
import app.account.HttpRequestTask;

import app.common.NetworkUtil;
import app.common.StatusBarUtils;
import app.common.StringUtils;

import http.HttpUtils;

/**
 * 皮肤预览界面
 */
public class ThemePreviewActivity extends Activity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Container that onCreate fills with one indicator image per preview page.
     */
    private ViewGroup indicatorGroup;
    /**
     * Holds one dot per entry of pageViews in the same order; onPageSelected indexes it with the
     * pager position, so both must keep the same length.
     */
    private ImageView[] indicators;

    /**
     * Filled once in onCreate before the adapter and the indicator array are built, so pages added
     * later would have no matching dot.
     */
    private ArrayList<View> pageViews;
    protected ThemePagerAdapter pagerAdapter;

    /**
     * The single action button; its label and listener are chosen in onCreate and rewritten by
     * handler cases 94 and 238 or 239 as the theme state changes.
     */
    protected TextView downloadButton;

    /**
     * Shared by downloadTheme and syncThemes; each call replaces it with a new dialog, and handler
     * cases 238, 239, 93 and 94 dismiss whichever one is current, so those codes must only arrive
     * after one of these methods has run.
     */
    protected ProgressDialog progressDialog;

    /**
     * Copied from themeData.tag; the text after its last '/' becomes the name of the saved file.
     */
    protected String downloadUrl;
    protected String themeName;

    /**
     * True when the theme must be bought before download; set in onCreate from themeData.enabled,
     * then overwritten by checkPurchase and cleared by message 248.
     */
    protected boolean needPay;
    /**
     * True when the theme is already bought; checked first in every button branch, so it wins over
     * needPay.
     */
    protected boolean purchased;
    /**
     * Amount in hundredths: it is divided by 100 for the label, so 600 is shown through
     * formatTwoDecimals(6.0f), but it is sent unchanged as total_fee and total_amount.
     */
    protected long price;
    /**
     * Static, so it is shared by all instances; onCreate only assigns it for themes that are not
     * purchased, so otherwise it keeps the value left by an earlier instance. checkPurchase, the
     * payment calls and queryPayStatus all read it.
     */
    public static String themeUniqueId;
    /**
     * Starts false and is flipped by the tip_view checkbox; a paid purchase only opens the pay
     * popup while it is true.
     */
    protected boolean agreed;
    /**
     * Shared by downloadTheme and syncThemes; it repeats forever and is cancelled only by handler
     * cases 238 and 239.
     */
    protected ObjectAnimator rotateAnimator;
    /**
     * Assigned only where the agreement tip is shown, which is also the only place tip_view gets
     * this class as its click listener, so the tip_view click case never sees it unset.
     */
    protected ImageView tipView;
    /**
     * Model passed in by the caller. This class reads url as the display name, note as
     * comma-separated preview URLs, tags as the preview URL list, tag as the download URL, key as
     * the skin file path, title as the unique id and timestamp as the price. enabled means payment
     * is needed, locked means purchased, expanded marks the built-in skin, selected disables the
     * button, and checked false means the skin can be applied at once.
     */
    ItemModel themeData;
    /**
     * Set only when tags is null and note is not blank, from note split on commas.
     */
    String[] themeUrls;

    /**
     * Spinner shown while a skin is being applied; hidden at the end of onCreate and again in
     * onDestroy.
     */
    protected AVLoadingIndicatorView loadingView;

    private boolean pendingInit = true;

    /**
     * Comma-separated URL list, the same format onCreate splits out of themeData.note.
     */
    String previewUrlsSet0 = ApiUrls.BASE_URL + "/static/calculator/theme_preview/theme_0_1.jpg," +
            ApiUrls.BASE_URL + "/static/calculator/theme_preview/theme_0_2.jpg," +
            ApiUrls.BASE_URL + "/static/calculator/theme_preview/theme_0_3.jpg," +
            ApiUrls.BASE_URL + "/static/calculator/theme_preview/theme_0_4.jpg," +
            ApiUrls.BASE_URL + "/static/calculator/theme_preview/theme_0_5.jpg";
    String previewUrlsSet1 = ApiUrls.BASE_URL + "/static/calculator/theme_preview/theme_1_1.jpg," +
            ApiUrls.BASE_URL + "/static/calculator/theme_preview/theme_1_2.jpg," +
            ApiUrls.BASE_URL + "/static/calculator/theme_preview/theme_1_3.jpg," +
            ApiUrls.BASE_URL + "/static/calculator/theme_preview/theme_1_4.jpg," +
            ApiUrls.BASE_URL + "/static/calculator/theme_preview/theme_1_5.jpg";
    String previewUrlsSet2 = ApiUrls.BASE_URL + "/static/calculator/theme_preview/theme_2_1.jpg," +
            ApiUrls.BASE_URL + "/static/calculator/theme_preview/theme_2_2.jpg," +
            ApiUrls.BASE_URL + "/static/calculator/theme_preview/theme_2_3.jpg," +
            ApiUrls.BASE_URL + "/static/calculator/theme_preview/theme_2_4.jpg," +
            ApiUrls.BASE_URL + "/static/calculator/theme_preview/theme_2_5.jpg";
    String previewUrlsSet3 = ApiUrls.BASE_URL + "/static/calculator/theme_preview/theme_3_1.jpg," +
            ApiUrls.BASE_URL + "/static/calculator/theme_preview/theme_3_2.jpg," +
            ApiUrls.BASE_URL + "/static/calculator/theme_preview/theme_3_3.jpg," +
            ApiUrls.BASE_URL + "/static/calculator/theme_preview/theme_3_4.jpg," +
            ApiUrls.BASE_URL + "/static/calculator/theme_preview/theme_3_5.jpg";

    /**
     * Local images used as the preview pages for the built-in theme in place of downloaded URLs.
     */
    int[] defaultSkinImages = new int[]{R.drawable.free_default_skin_1, R.drawable.free_default_skin_2,
            R.drawable.free_default_skin_3, R.drawable.free_default_skin_4};

    /**
     * Built while the activity is constructed on the main thread, so it binds to the main looper,
     * and worker threads may post to it safely. Codes: 238 and 239 are download success and
     * failure, 93 and 94 are sync failure and success, 242 is the raw Alipay result, 243 and 244
     * are order request failures, and 248 is a confirmed payment. Returning true marks every
     * message as handled.
     */
    private Handler resultHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Download finished: clearing checked makes the next button press apply the skin,
                // and result 241 tells the caller a new skin is now on disk.
                case 238:
                    themeData.checked = false;
                    downloadButton.setBackgroundResource(R.drawable.theme_download_bg);
                    downloadButton.setText(getString(R.string.theme_switch));
                    rotateAnimator.cancel();
                    progressDialog.dismiss();
                    setResult(241);
                    Toast.makeText(ThemePreviewActivity.this, getString(R.string.th_2), Toast.LENGTH_SHORT).show();
                    break;
                // Download failed: the button gets a retry label while checked stays true, so a
                // second press downloads again.
                case 239:
                    Toast.makeText(ThemePreviewActivity.this, getString(R.string.th_3), Toast.LENGTH_SHORT).show();
                    downloadButton.setText(getString(R.string.th_4));
                    rotateAnimator.cancel();
                    progressDialog.dismiss();
                    break;
                // Sent only from syncThemes and checkPurchase, after syncThemes has created
                // progressDialog, which is why that dialog can be dismissed here.
                case 93://同步失败
                    View noticeLayout = LayoutInflater.from(ThemePreviewActivity.this).inflate(R.layout.vip_sync_fail, null);
                    final AlertDialog dialog = new AlertDialog.Builder(ThemePreviewActivity.this, R.style.commentCustomDialog_1).create();
                    noticeLayout.findViewById(R.id.theme_positive).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            syncThemes();//重新同步
                            dialog.dismiss();
                        }
                    });
                    progressDialog.dismiss();
                    dialog.show();
                    ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    DisplayMetrics metrics = getResources().getDisplayMetrics();
                    // Dialog width is 86% of the screen, e.g. 1080 px wide gives Math.round(928.8)
                    // = 929 px.
                    p.width = Math.round(metrics.widthPixels * 0.86f);
                    // Called after show() because AlertDialog sets up its own content while
                    // showing; setting the layout first would be replaced.
                    dialog.getWindow().setContentView(noticeLayout, p);
                    // Result 95 is only reported for a logged-in user, because a logged-out user
                    // reaches this case before any sync took place.
                    if (AccountManager.isLoggedIn(ThemePreviewActivity.this)) {
                        setResult(95);
                    }
                    break;
                // Runs after checkPurchase has updated needPay, purchased and themeData.checked,
                // and rebuilds the tip and button from those values the same way onCreate does.
                case 94://同步成功
                    if (needPay && !themeData.selected) {
                        SpannableStringBuilder style = new SpannableStringBuilder(getString(R.string.th_20));
                        if (Locale.getDefault().getLanguage().equals("en")) {
                            // The span offsets assume the text of th_20: for English the highlight
                            // runs from character 17 to the end, for other languages it covers
                            // characters 5 to 8. Shortening that string makes setSpan throw
                            // IndexOutOfBoundsException.
                            style.setSpan(new ForegroundColorSpan(0xFFFF4646), 17, style.length(),
                                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            style.setSpan(new UnderlineSpan(), 17, style.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        } else {
                            style.setSpan(new ForegroundColorSpan(0xFFFF4646), 5, 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            style.setSpan(new UnderlineSpan(), 5, 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                        tipView = (ImageView) findViewById(R.id.tip_view);
                        tipView.setOnClickListener(ThemePreviewActivity.this);
                        TextView tipText = (TextView) findViewById(R.id.tip_view_text);
                        tipText.setText(style);
                        tipText.setOnClickListener(ThemePreviewActivity.this);
                        // Made visible explicitly because an earlier 94 or the onCreate else
                        // branch may have hidden these views.
                        tipView.setVisibility(View.VISIBLE);
                        tipText.setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.tip_view).setVisibility(View.INVISIBLE);
                        findViewById(R.id.tip_view_text).setVisibility(View.INVISIBLE);
                    }

                    // Same order as onCreate: a skin that can be applied comes first, then a
                    // bought theme, then the price label, then the free download label.
                    if (!themeData.checked) {
                        downloadButton.setText(getString(R.string.theme_switch));
                    } else if (purchased) {//已经购买过了
                        downloadButton.setText(getString(R.string.th_29));
                    } else if (needPay) {
                        // Label is th_8, the price with two decimals in brackets, then th_9; for
                        // example 1200 becomes th_8 + "(" + formatTwoDecimals(12.0f) + th_9 + ")".
                        String payText = getString(R.string.th_8) + "("
                                + ThemeHelper.formatTwoDecimals(price / 100f) + getString(R.string.th_9) + ")";
                        downloadButton.setText(payText);
                    } else {
                        downloadButton.setText(getString(R.string.th_10));
                    }
                    progressDialog.dismiss();
                    setResult(95);
                    break;
                case 242:
                    // msg.obj is the Map returned by PayTask.payV2 in payWithAlipay; the cast
                    // relies on that being the only sender of 242.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();

                    // Only status "9000" goes on to check the order on the server; any other
                    // status, including an empty one, shows th_6.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        queryPayStatus(ThemePreviewActivity.this, resultHandler);
                    } else {
                        showNoticeDialog(ThemePreviewActivity.this, getString(R.string.th_6));
                    }
                    break;
                // Both order request failures share this case; every sender in this class uses
                // sendEmptyMessage, so obj is null and th_7 is shown, while a non-empty obj string
                // would be shown in its place.
                case 244:
                case 243:
                    if (msg.obj != null && !TextUtils.isEmpty(msg.obj.toString())) {
                        showNoticeDialog(ThemePreviewActivity.this, msg.obj.toString());
                    } else {
                        showNoticeDialog(ThemePreviewActivity.this, getString(R.string.th_7));
                    }
                    break;
                // Sent by queryPayStatus after the server confirms payment; later button presses
                // then skip the payment path.
                case 248:
                    needPay = false;
                    findViewById(R.id.tip_view).setVisibility(View.INVISIBLE);
                    findViewById(R.id.tip_view_text).setVisibility(View.INVISIBLE);
                    break;
            }
            return true;
        }
    });
    /**
     * True for the built-in theme (themeData.expanded), which gets local preview images and skips
     * all price and download setup.
     */
    boolean isLocalTheme = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 111 is the login screen opened from the download dialog; after a successful login the
        // purchase state is synced again so bought themes are recognised.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            syncThemes();
        }
    }

    @Override
    public void onBackPressed() {
        // Also used by onCreate to close the screen when the model lacks a name, download URL or,
        // for paid themes, an id.
        finish();
        overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.theme_return:
                onBackPressed();
                break;
            case R.id.theme_download:
                // Apply branch: the button is disabled so a second tap cannot start another skin
                // load. The built-in theme resets to the default skin, any other loads from the
                // file path in themeData.key; result 242 then tells the caller to refresh before
                // the screen closes.
                if (!themeData.checked) {//准备切换
                    downloadButton.setClickable(false);
                    loadingView.show();
                    if (themeData.expanded) {
                        SkinManager.getInstance().resetSkin();
                    } else {
                        SkinManager.getInstance().loadSkin(themeData.key);
                    }
                    setResult(242);
                    finish();
                } else {
                    // Download and payment both need the network, so the check comes before any of
                    // them.
                    if (!NetworkUtil.isNetworkAvailable(this)) {
                        Toast.makeText(this, "请检查网络状态", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Order matters: a bought theme downloads straight away even when needPay is
                    // still true.
                    if (purchased) {//已经购买过了
                        downloadTheme();
                    } else if (needPay) {
                        // A paid theme needs an account; the dialog starts LoginActivity with
                        // request code 111, whose result re-runs syncThemes.
                        if (!AccountManager.isLoggedIn(this)) {//未登录时弹出登录提示
                            View noticeLayout = LayoutInflater.from(this).inflate(R.layout.theme_download_member_notice, null);
                            final AlertDialog dialog = new AlertDialog.Builder(this, R.style.commentCustomDialog_1).create();
                            noticeLayout.findViewById(R.id.theme_positive).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(ThemePreviewActivity.this, LoginActivity.class);
                                    startActivityForResult(intent, 111);
                                    overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                            ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            DisplayMetrics metrics = getResources().getDisplayMetrics();
                            p.width = Math.round(metrics.widthPixels * 0.86f);
                            dialog.getWindow().setContentView(noticeLayout, p);
                            return;
                        }
                        // The agreement box must be ticked before payment; until it is, a tap only
                        // shows the notice dialog.
                        if (agreed) {
                            //跳转至支付
                            if (Build.VERSION.SDK_INT >= 23) {
                                // PayHelper receives resultHandler, the price in hundredths and
                                // themeUniqueId, so all three must be set before this point.
                                PayHelper.showPayPopup(this, resultHandler, 2, getString(R.string.pay_title_theme),
                                        price, themeUniqueId, false);
                            } else {
                                PayHelper.showPayPopup(this, resultHandler, 2, getString(R.string.pay_title_theme),
                                        price, themeUniqueId, false);
                            }
                        } else {
                            //显示提示
                            View noticeLayout = LayoutInflater.from(this).inflate(R.layout.theme_download_notice, null);
                            final AlertDialog dialog = new AlertDialog.Builder(this, R.style.commentCustomDialog_1).create();
                            noticeLayout.findViewById(R.id.theme_positive).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                            ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            DisplayMetrics metrics = getResources().getDisplayMetrics();
                            p.width = Math.round(metrics.widthPixels * 0.86f);
                            dialog.getWindow().setContentView(noticeLayout, p);
                        }
                    } else {
                        // Free theme that is not on the device yet: download without payment.
                        downloadTheme();
                    }
                }
                break;
            case R.id.tip_view:
                // The image mirrors the agreed flag, so the two must always be changed together.
                if (agreed) {
                    agreed = false;
                    tipView.setImageResource(R.drawable.account_checkbox_unchecked);
                } else {
                    agreed = true;
                    tipView.setImageResource(R.drawable.account_checkbox_checked);
                }
                break;
            case R.id.tip_view_text:
                // The underlined part of the tip text leads to the instructions screen.
                Intent intent = new Intent(this, ThemeInstructionsActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets a white status bar; the boolean is passed through to StatusBarUtils unchanged.
        StatusBarUtils.setStatusBarColor(this, Color.WHITE, true);
        setContentView(R.layout.activity_theme_preview);
        pageViews = new ArrayList<View>();

        // The caller must pass extras containing a Serializable ItemModel under "themeData";
        // without them this line throws before any view is set up.
        themeData = (ItemModel) getIntent().getExtras().getSerializable("themeData");
        // Only warns; previews and the button are still built, and the network is checked again
        // when the button is pressed.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, "请检查网络状态", Toast.LENGTH_LONG).show();
        }
        themeName = themeData.url;
        ((TextView) findViewById(R.id.theme_name)).setText(themeName);
        if (themeData.expanded) {
            isLocalTheme = true;
        } else {
            isLocalTheme = false;
        }
        if (!isLocalTheme) {
            // A purchased theme skips reading needPay, themeUniqueId and price, so those keep
            // their defaults or, for the static id, an earlier value.
            purchased = themeData.locked;
            if (!purchased) {
                needPay = themeData.enabled;
                themeUniqueId = themeData.title;
                price = themeData.timestamp;
                // A paid theme without an id could never be ordered or checked, so the screen is
                // closed.
                if (needPay && TextUtils.isEmpty(themeUniqueId)) {
                    onBackPressed();
                }
            }
            String urls = themeData.note;
            List<String> tags = themeData.tags;
            downloadUrl = themeData.tag;
            if (TextUtils.isEmpty(themeName) || TextUtils.isEmpty(downloadUrl)) {
                onBackPressed();
            }
            // tags takes priority; note is split only when tags is null, e.g. "a.jpg,b.jpg" gives
            // two pages.
            if (tags != null) {
                for (String url : tags) {
                    pageViews.add(createUrlPageView(url));
                }
            } else if (!StringUtils.isBlank(urls)) {
                themeUrls = urls.split(",");
                for (String url : themeUrls) {
                    pageViews.add(createUrlPageView(url));
                }
            }
        } else {
            // One page per entry of defaultSkinImages, so the built-in theme always has four
            // pages.
            for (int image : defaultSkinImages) {
                pageViews.add(createResourcePageView(image));
            }
        }

        // Same tip setup as handler case 94; the views keep their layout visibility here, so any
        // change to one copy must be made in the other.
        if (needPay && !themeData.selected) {
            SpannableStringBuilder style = new SpannableStringBuilder(getString(R.string.th_20));
            if (Locale.getDefault().getLanguage().equals("en")) {
                style.setSpan(new ForegroundColorSpan(0xFFFF4646), 17, style.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                style.setSpan(new UnderlineSpan(), 17, style.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                style.setSpan(new ForegroundColorSpan(0xFFFF4646), 5, 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                style.setSpan(new UnderlineSpan(), 5, 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            tipView = (ImageView) findViewById(R.id.tip_view);
            tipView.setOnClickListener(this);
            TextView tipText = (TextView) findViewById(R.id.tip_view_text);
            tipText.setText(style);
            tipText.setOnClickListener(this);
        } else {
            findViewById(R.id.tip_view).setVisibility(View.INVISIBLE);
            findViewById(R.id.tip_view_text).setVisibility(View.INVISIBLE);
        }

        findViewById(R.id.theme_return).setOnClickListener(this);
        downloadButton = (TextView) findViewById(R.id.theme_download);
        downloadButton.setSelected(true);
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        pagerAdapter = new ThemePagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        indicatorGroup = (ViewGroup) findViewById(R.id.viewGroup);
        // Dots are sized from 8 dp: on a screen with density 3 that is 24 px, giving 48 x 48 px
        // views with 12 px left and right padding.
        indicators = new ImageView[pageViews.size()];
        int dimenDis = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
        for (int i = 0; i < pageViews.size(); ++i) {
            indicators[i] = new ImageView(this);
            indicators[i].setLayoutParams(new ViewGroup.LayoutParams(dimenDis * 2, dimenDis * 2));
            indicators[i].setPadding(dimenDis / 2, 0, dimenDis / 2, 0);
            // The first page is shown first, so only its dot starts highlighted; onPageSelected
            // takes over from there.
            if (i == 0) {
                indicators[i].setImageResource(R.drawable.theme_preview_ing);
            } else {
                indicators[i].setImageResource(R.drawable.theme_unpreview);
            }
            indicatorGroup.addView(indicators[i]);
        }

        viewPager.addOnPageChangeListener(this);

        // A selected theme gets a fixed label and no click listener, so none of the onClick
        // download paths can run for it.
        if (themeData.selected) {
            downloadButton.setClickable(false);
            downloadButton.setText(getString(R.string.th_31));
        } else {
            downloadButton.setOnClickListener(this);
            // When the skin can be applied, a purchased theme still shows th_29 in place of the
            // switch label.
            if (!themeData.checked) {
                if (purchased) {
                    downloadButton.setText(getString(R.string.th_29));
                } else {
                    downloadButton.setText(getString(R.string.theme_switch));
                }
            } else {
                if (purchased) {//已经购买过了
                    downloadButton.setText(getString(R.string.th_29));
                } else if (needPay) {
                    String payText = getString(R.string.th_8) + "("
                            + ThemeHelper.formatTwoDecimals(price / 100f) + getString(R.string.th_9) + ")";
                    downloadButton.setText(payText);
                } else {
                    downloadButton.setText(getString(R.string.th_10));
                }
            }
        }

        // -1 is the value of RESULT_OK; the handler and the apply branch later replace it with
        // 241, 242 or 95.
        setResult(-1);
        loadingView = (AVLoadingIndicatorView) findViewById(R.id.loading);
        loadingView.setIndicator(new BallSpinFadeLoaderIndicator());
        // Hidden until the apply branch in onClick shows it.
        loadingView.hide();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the spinner started by the apply branch, which finishes the activity while it is
        // still running.
        loadingView.hide();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // Highlights only the dot at the selected position and resets all others, so exactly one
        // dot is lit.
        for (int i = 0; i < indicators.length; i++) {
            if (arg0 == i) {
                indicators[arg0].setImageResource(R.drawable.theme_preview_ing);
            } else {
                indicators[i].setImageResource(R.drawable.theme_unpreview);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 96 is answered by opening the pay popup whatever grantResults contains.
        if (requestCode == 96) {
            PayHelper.showPayPopup(this, resultHandler, 2, getString(R.string.pay_title_theme),
                    price, themeUniqueId, false);
        }
    }

    @Override
    protected synchronized void onResume() {
        super.onResume();
        // These static flags are set outside this class when a WeChat payment returns; each is
        // cleared before acting so a later resume does not handle the same result again.
        if (WXPayEntryActivity.paySuccess) {
            WXPayEntryActivity.paySuccess = false;
            queryPayStatus(this, resultHandler);
        } else if (WXPayEntryActivity.payFailed) {
            WXPayEntryActivity.payFailed = false;
            showNoticeDialog(ThemePreviewActivity.this, getString(R.string.th_6));
        }
    }

    /**
     * Static so it only depends on the given context; shows the message in a dialog 86% of the
     * screen wide with a single button that closes it.
     */
    private static void showNoticeDialog(Context context, String notice) {
        View qqLayout = LayoutInflater.from(context).inflate(R.layout.pay_notify_notice, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.commentCustomDialog_1).create();
        qqLayout.findViewById(R.id.theme_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        ((TextView) qqLayout.findViewById(R.id.content)).setText(notice);
        alertDialog.show();
        ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        p.width = Math.round(metrics.widthPixels * 0.86f);
        // Content is set after show() for the same reason as in the handler dialogs.
        alertDialog.getWindow().setContentView(qqLayout, p);
    }

    /**
     * Full-screen popup with a transparent background, so the darkening and animation come from
     * the layout; each pay button starts its payment and closes the popup.
     */
    @Deprecated
    private void showPayPopup() {
        View view = getLayoutInflater().inflate(R.layout.popup_pay_layout, null);
        final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popup.setBackgroundDrawable(dw);
        popup.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        view.findViewById(R.id.anim_background).startAnimation(AnimationUtils.loadAnimation(this, R.anim.popshow_anim));
        view.findViewById(R.id.anim_effect).startAnimation(AnimationUtils.loadAnimation(this, R.anim.popshow_anim));

        view.findViewById(R.id.btn_cancel_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });

        view.findViewById(R.id.btn_zhifubao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payWithAlipay();
                popup.dismiss();
            }
        });

        view.findViewById(R.id.btn_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payWithWeChat();
                popup.dismiss();
            }
        });
    }

    /**
     * Shows a spinning progress dialog, then fetches downloadUrl with OkHttp on a background
     * thread and writes the body into the theme folder. The callbacks run off the main thread, so
     * they only touch files and post 238 or 239 a second later for the handler to update the UI.
     */
    private void downloadTheme() {
        View loaddownlayout = LayoutInflater.from(ThemePreviewActivity.this).inflate(R.layout.download_tip_layout_2, null);
        rotateAnimator = ObjectAnimator.ofFloat((ImageView) loaddownlayout.findViewById(R.id.progress_view), "rotation",
                new float[]{0, 360});
        rotateAnimator.setRepeatCount(-1);
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setDuration(2000);
        rotateAnimator.start();
        progressDialog = new ProgressDialog(ThemePreviewActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        downloadButton.setText(getString(R.string.th_13));
        progressDialog.show();
        progressDialog.setContentView(loaddownlayout);
        final String saveDir;
        // Prefers the app's external "theme" folder; when external storage is not mounted or that
        // folder is unavailable, it falls back to "theme" under internal files.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File externalDir = getExternalFilesDir("theme");
            if (externalDir != null) {
                saveDir = externalDir.getAbsolutePath();
            } else {
                saveDir = getFilesDir() + "/theme";
            }
        } else {
            saveDir = getFilesDir() + "/theme";
        }
        Request request = new Request.Builder().url(downloadUrl).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // The file name is the text after the last '/', so "x/y/blue.zip" is stored as
                // "blue.zip"; a partial file of that name is removed so no broken skin is left
                // behind.
                File targetFile = new File(saveDir, downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1));
                if (targetFile.exists()) {
                    targetFile.delete();
                }
                resultHandler.sendEmptyMessageDelayed(239, 1000);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    BufferedSink sink = null;
                    try {
                        // Streams the whole response body into the file; 238 is only posted when
                        // writing completes without an exception.
                        sink = Okio.buffer(Okio.sink(new File(saveDir, downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1))));
                        sink.writeAll(response.body().source());
                        sink.close();
                        resultHandler.sendEmptyMessageDelayed(238, 1000);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (sink != null) {
                            sink.close();
                        }
                    }
                }
                // Reached when the response was not successful or writing threw; the target file
                // is deleted and failure is reported.
                File targetFile = new File(saveDir, downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1));
                if (targetFile.exists()) {
                    targetFile.delete();
                }
                resultHandler.sendEmptyMessageDelayed(239, 1000);
            }
        });
    }

    private void payWithWeChat() {
        // The api object is captured by the worker thread and used later for sendReq, so both
        // calls use this same instance.
        final IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // Payment is only offered when the installed app reports an API level at or above this
        // fixed minimum; otherwise the th_15 toast is shown.
        boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
        if (isPaySupported) {
            api.registerApp("YOUR_WECHAT_APP_ID");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Asks the server to create a WeChat order for the price; the JSON reply
                        // supplies every field of the PayReq.
                        URL url = new URL(ApiUrls.BASE_URL + "/calculator/calculatorTheme/getWXOrderInfo");
                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                        connection.setConnectTimeout(20000);
                        connection.setReadTimeout(10000);
                        connection.setDoOutput(true);
                        connection.setDoInput(true);
                        connection.setUseCaches(false);
                        connection.setRequestMethod("POST");
                        connection.setInstanceFollowRedirects(true);
                        connection.setRequestProperty("Charset", "utf-8");
                        JSONObject object = new JSONObject();
                        object.put("body", getString(R.string.app_name) + "-" + getString(R.string.th_14));
                        // price is sent as is, in hundredths.
                        object.put("total_fee", price);
                        byte[] data = object.toString().getBytes(Charset.forName("UTF-8"));
                        connection.setRequestProperty("Content-Length", String.valueOf(data.length));
                        connection.setRequestProperty("Content-Type", "application/json");
                        connection.connect();
                        DataOutputStream os = new DataOutputStream(connection.getOutputStream());
                        os.write(data);
                        os.flush();
                        os.close();

                        if (connection.getResponseCode() == 200) {
                            InputStream inputStream = connection.getInputStream();
                            byte[] buffer = new byte[1024];
                            // Reads the reply in 1024-byte chunks and decodes each chunk
                            // separately with the default charset.
                            String res = "";
                            int hasRead;
                            while ((hasRead = inputStream.read(buffer)) != -1) {
                                res += new String(buffer, 0, hasRead);
                            }
                            inputStream.close();
                            // An empty reply counts as a failure and posts 243, the same as a
                            // non-200 status or any exception.
                            if (!TextUtils.isEmpty(res)) {
                                JSONObject orderInfo = new JSONObject(res);
                                final PayReq req = new PayReq();
                                req.appId = orderInfo.optString("appId");
                                req.partnerId = orderInfo.optString("partnerId");
                                req.prepayId = orderInfo.optString("prepayId");
                                req.packageValue = orderInfo.optString("packageValue");
                                req.nonceStr = orderInfo.optString("nonceStr");
                                req.timeStamp = orderInfo.optString("timeStamp");
                                req.sign = orderInfo.optString("sign");
                                // sendReq is posted to the main thread; the result comes back
                                // later through the WXPayEntryActivity flags read in onResume.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        api.sendReq(req);
                                    }
                                });
                            } else {
                                resultHandler.sendEmptyMessage(243);
                            }
                        } else {
                            resultHandler.sendEmptyMessage(243);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        resultHandler.sendEmptyMessage(243);
                    }
                }
            }).start();
        } else {
            Toast.makeText(this, getString(R.string.th_15), Toast.LENGTH_SHORT).show();
        }
    }

    private View createUrlPageView(String url) {
        View pageView = getLayoutInflater().inflate(R.layout.theme_pager_layout, null);
        ImageView image = (ImageView) pageView.findViewById(R.id.image);
        // Glide loads the image asynchronously, tied to this activity's lifecycle, and shows the
        // loading drawable until the image arrives.
        Glide.with(ThemePreviewActivity.this).load(url).apply(RequestOptions.placeholderOf(R.drawable.theme_preview_loading)).into(image);
        return pageView;
    }

    private View createResourcePageView(int imageId) {
        View pageView = getLayoutInflater().inflate(R.layout.theme_pager_layout, null);
        ImageView image = (ImageView) pageView.findViewById(R.id.image);
        // Built-in pages load synchronously from resources, so they need no placeholder.
        image.setImageResource(imageId);
        return pageView;
    }

    private void payWithAlipay() {
        // Everything runs on a worker thread because both the order request and PayTask.payV2
        // block until they finish.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(ApiUrls.BASE_URL + "/calculator/calculatorTheme/getAliOrderInfo");
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setConnectTimeout(20000);
                    connection.setReadTimeout(10000);
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    connection.setUseCaches(false);
                    connection.setRequestMethod("POST");
                    connection.setInstanceFollowRedirects(true);
                    connection.setRequestProperty("Charset", "utf-8");
                    JSONObject object = new JSONObject();
                    object.put("body", getString(R.string.th_14));
                    object.put("subject", getString(R.string.app_name));
                    // total_amount is sent as the raw price in hundredths, the same value as the
                    // WeChat total_fee.
                    object.put("total_amount", price);
                    byte[] data = object.toString().getBytes(Charset.forName("UTF-8"));
                    connection.setRequestProperty("Content-Length", String.valueOf(data.length));
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.connect();
                    DataOutputStream os = new DataOutputStream(connection.getOutputStream());
                    os.write(data);
                    os.flush();
                    os.close();

                    if (connection.getResponseCode() == 200) {
                        InputStream inputStream = connection.getInputStream();
                        byte[] buffer = new byte[1024];
                        String res = "";
                        int hasRead;
                        while ((hasRead = inputStream.read(buffer)) != -1) {
                            res += new String(buffer, 0, hasRead);
                        }
                        inputStream.close();
                        JSONObject orderInfo = new JSONObject(res);
                        PayTask alipay = new PayTask(ThemePreviewActivity.this);
                        // payV2 takes the "orderInfo" string from the server reply and returns a
                        // result map, which is posted unchanged as message 242.
                        Map<String, String> result = alipay.payV2(orderInfo.optString("orderInfo"), true);
                        Message msg = new Message();
                        msg.what = 242;
                        msg.obj = result;
                        resultHandler.sendMessage(msg);
                    } else {
                        resultHandler.sendEmptyMessage(244);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, including a malformed JSON reply, ends as 244, which the
                    // handler shows as th_7.
                    resultHandler.sendEmptyMessage(244);
                }
            }
        }).start();
    }

    /**
     * Shows a progress dialog, then on a worker thread makes sure the account's purchased theme
     * ids match the server and ends in checkPurchase. The "sync" flag in the "theme" preferences
     * decides whether locally backed-up ids are uploaded first; that happens once per install.
     * Every failure path posts 93, which offers a retry.
     */
    private void syncThemes() {
        View loaddownlayout = LayoutInflater.from(ThemePreviewActivity.this).inflate(R.layout.download_tip_layout, null);
        this.rotateAnimator = ObjectAnimator.ofFloat((ImageView) loaddownlayout.findViewById(R.id.progress_view), "rotation",
                new float[]{0, 360});
        this.rotateAnimator.setRepeatCount(-1);
        this.rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        this.rotateAnimator.setInterpolator(new LinearInterpolator());
        this.rotateAnimator.setDuration(2000);
        this.rotateAnimator.start();

        this.progressDialog = new ProgressDialog(ThemePreviewActivity.this);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.show();
        this.progressDialog.setContentView(loaddownlayout);

        Window window = progressDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Limits the progress dialog to 86% of the screen width, after setContentView so the
            // width applies to the new layout.
            lp.width = Math.round(getResources().getDisplayMetrics().widthPixels * 0.86f);
            window.setAttributes(lp);
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Without a login no account or token exists, so the sync fails right away and
                    // the 93 dialog is shown.
                    if (!AccountManager.isLoggedIn(ThemePreviewActivity.this)) {
                        resultHandler.sendEmptyMessage(93);
                    } else {
                        SharedPreferences sp = ThemePreviewActivity.this.
                                getSharedPreferences("theme", Context.MODE_PRIVATE);
                        boolean hasSync = sp.getBoolean("sync", false);
                        // First sync only: upload locally backed-up theme ids, then replace the
                        // account's ids with the server list.
                        if (!hasSync) {
                            //首先先同步本地皮肤
                            String themeIds = ThemeHelper.readBackupThemeString();
                            AccountManager accountManager = new AccountManager(ThemePreviewActivity.this);
                            if (!TextUtils.isEmpty(themeIds)) {
                                // The upload body is form-encoded: access_token, appId 8 and the
                                // comma-separated backup ids.
                                String params = "access_token=" + accountManager.getAccount().getAccessToken() + "&appId=" + 8 +
                                        "&themeIds=" + themeIds;
                                if (HttpUtils.post(ApiUrls.UPLOAD_THEME_IDS, params)) {//上传本地已下载的皮肤
                                    ThemeHelper.deleteSysFile();
                                    // The flag is only set after a successful upload or when there
                                    // was nothing to upload, so a failed upload is tried again on
                                    // the next sync.
                                    sp.edit().putBoolean("sync", true).apply();
                                    String[] themeIdsArray = themeIds.split(",");
                                    themeIds = "";
                                    // Rejoins the ids in reverse order with "&=&" between them;
                                    // for example "a,b,c" becomes "c&=&b&=&a".
                                    for (String themeUniqueId : themeIdsArray) {
                                        if (TextUtils.isEmpty(themeIds)) {
                                            themeIds = themeUniqueId;
                                        } else {
                                            themeIds = themeUniqueId + "&=&" + themeIds;
                                        }
                                    }
                                    new AccountManager(ThemePreviewActivity.this).appendThemeId(themeIds);
                                } else {
                                    // Posts 93 without setting the flag; the server fetch below
                                    // still runs.
                                    resultHandler.sendEmptyMessage(93);
                                }
                            } else {
                                sp.edit().putBoolean("sync", true).apply();
                            }
                            new HttpRequestTask(ThemePreviewActivity.this, new HttpRequestTask.ResponseListener() {
                                @Override
                                public void onResponse(String response) {
                                    // Local ids are cleared before the server's "themeIds" are
                                    // added, so the server list becomes the only source of
                                    // purchased ids.
                                    new AccountManager(ThemePreviewActivity.this).clearThemeIds();
                                    try {
                                        JSONObject obj = new JSONObject(response);
                                        JSONObject data = new JSONObject(obj.getString("appObj"));
                                        String serverThemeIds = data.optString("themeIds", "");
                                        if (!TextUtils.isEmpty(serverThemeIds)) {
                                            new AccountManager(ThemePreviewActivity.this).appendThemeId(serverThemeIds);
                                        }
                                        checkPurchase(ThemePreviewActivity.this);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        resultHandler.sendEmptyMessage(93);
                                    }
                                }

                                @Override
                                public void onError() {
                                    resultHandler.sendEmptyMessage(93);
                                }
                            }).executeOnExecutor(Executors.newCachedThreadPool(), ApiUrls.GET_USER_THEMES,
                                    "access_token=" + accountManager.getAccount().getAccessToken() + "&appId=" + 8);
                        } else {
                            // Later syncs skip the upload and fetch, and go straight to the
                            // purchase check.
                            checkPurchase(ThemePreviewActivity.this);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    resultHandler.sendEmptyMessage(93);
                }
            }
        }).start();
    }

    /**
     * Fetches the theme list, finds the entry whose themeUniqueId matches the static field and
     * reads its isNeedPay. A theme that needs payment and is missing from the account's ids
     * becomes payable; otherwise whether themeData.key exists on disk and themeData.locked decide
     * between apply, download and re-download. Every path ends in 94 or 93, and all field writes
     * happen before the message is posted, so the handler sees them.
     */
    private void checkPurchase(Context context) throws Exception {
        //请求服务器，获取当前的ID是否需要付费
        if (!TextUtils.isEmpty(themeUniqueId)) {
            String response = HttpUtils.fetchThemeList(context);
            JSONArray jsonArray = new JSONArray(response);
            boolean findId = false;
            boolean tmpNeedPay = false;
            // Scans the whole array; with duplicate ids the last match sets tmpNeedPay.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                String tmpThemeId = obj.optString("themeUniqueId");
                if (tmpThemeId.equals(themeUniqueId)) {
                    tmpNeedPay = obj.optBoolean("isNeedPay");
                    obj.optInt("themeVersion");
                    findId = true;
                }
            }
            if (findId) {//能找到对应的ID
                //首先拉取的充值过的主题列表
                ArrayList<String> list = new ArrayList<>();
                AccountManager manager = new AccountManager(context);
                list.addAll(manager.getThemeIds());
                // needPay becomes true only when the server says payment is needed and the id is
                // not among the account's purchased ids.
                if (!list.contains(themeUniqueId) && tmpNeedPay) {//未购买且需要付费
                    needPay = true;
                    resultHandler.sendEmptyMessage(94);//跳转到付费界面
                } else {
                    needPay = false;
                    // The skin file exists: an unlocked theme can be applied at once (checked
                    // false), a locked one is shown as bought and offered for re-download.
                    if (new File(themeData.key).exists()) {
                        if (!themeData.locked) {
                            themeData.checked = false;
                            purchased = false;
                            resultHandler.sendEmptyMessage(94);
                        } else {
                            themeData.checked = true;
                            purchased = true;
                            resultHandler.sendEmptyMessage(94);
                        }
                    } else {
                        // No skin file: the theme must be downloaded and is treated as free, so
                        // handler case 94 shows the free download label.
                        themeData.checked = true;
                        purchased = false;
                        resultHandler.sendEmptyMessage(94);
                    }
                }
            } else {//这个ID不在这个列表，直接跳过
                // The server list has no entry for this id, so the sync is reported as failed.
                Log.e("1234567", "服务器不存在这套皮肤的Id");
                resultHandler.sendEmptyMessage(93);
            }
        } else {
            resultHandler.sendEmptyMessage(93);
        }
    }

    /**
     * Shows a loading dialog and waits 3 seconds on a worker thread, then queries the server for
     * the order PayHelper.getOrderId returns using the account token. Only code 0 with data.status
     * 1 counts as paid: the skin is downloaded, the id is added to the account and 248 turns off
     * the payment path.
     */
    private void queryPayStatus(final Activity activity, final Handler handler) {
        final ProgressDialog dialog = PayHelper.showLoadingDialog(activity);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                final AccountManager accountManager = new AccountManager(activity);
                String postParams = "access_token=" + accountManager.getAccount().getAccessToken()
                        + "&orderId=" + PayHelper.getOrderId();
                new HttpRequestTask(activity, new HttpRequestTask.ResponseListener() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Any other code shows the server's "message" when present; otherwise
                            // 247 is posted.
                            if (jsonObject.has("code") && jsonObject.getInt("code") == 0) {
                                if (jsonObject.getJSONObject("data").getInt("status") == 1) {
                                    downloadTheme();
                                    // The id is added to the local list so a later checkPurchase
                                    // sees the theme as bought without a new sync.
                                    accountManager.appendThemeId(themeUniqueId);
                                    Toast.makeText(activity, activity.getString(R.string.th_5), Toast.LENGTH_SHORT).show();
                                    handler.sendEmptyMessage(248);
                                } else {
                                    PayHelper.showToast(activity, activity.getString(R.string.th_6));
                                }
                            } else {
                                if (jsonObject.has("message") && !TextUtils.isEmpty(jsonObject.getString("message"))) {
                                    PayHelper.showToast(activity, jsonObject.getString("message"));
                                } else {
                                    handler.sendEmptyMessage(247);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(247);
                        }
                        // The loading dialog is closed on every path of onResponse, and in onError
                        // too.
                        dialog.dismiss();
                    }

                    @Override
                    public void onError() {
                        handler.sendEmptyMessage(247);
                        dialog.dismiss();
                    }
                }).executeOnExecutor(Executors.newCachedThreadPool(), ApiUrls.QUERY_ORDER, postParams);
            }
        }).start();
    }
}
