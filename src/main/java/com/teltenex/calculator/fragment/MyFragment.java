/*
 * Runs the account page: it shows the signed-in user's avatar, nickname, score and VIP badge, a
 * VIP info pager, server banners, recommended apps, life-service shortcuts and a task list, and
 * sends taps on to login, sign-in, task, purchase and web screens. Loader and network results come
 * back either through callbacks or as numbered messages on messageHandler, and each handler case
 * rebuilds the views it affects on the main thread. Three broadcast receivers keep the page in
 * step with account changes, package installs and download progress. onCreate registers them,
 * through initViews and registerReceivers, and onDestroy unregisters them. Login goes through
 * startLogin, and the static buyAfterLogin and pendingTarget flags tell onActivityResult which
 * screen to open once REQUEST_LOGIN returns OK.
 */
package com.teltenex.calculator.fragment;

import bean.BannerItem;
import bean.VipInfoItem;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import loader.BannerLoader;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.teltenex.accounts.activity.LoginActivity;
import com.teltenex.accounts.activity.MemberInfoActivity;
import com.teltenex.accounts.activity.WebViewActivity;
import com.teltenex.calculator.App;
import com.teltenex.calculator.MainActivity;
import com.teltenex.calculator.R;
import com.teltenex.calculator.SettingsActivity;
import com.teltenex.calculator.SignRewardVideoDialog;
import com.teltenex.calculator.activity.AdSettingActivity;
import com.teltenex.calculator.activity.FeedBackActivity;
import com.teltenex.calculator.adapter.AppSpreadAdapter;
import com.teltenex.calculator.adapter.VipInfoPagerAdapter;
import com.teltenex.calculator.common.BuyMemberActivity;
import com.teltenex.calculator.lifeServices.adapter.NewsListAdapter;
import com.teltenex.calculator.task.SignInActivity;
import com.teltenex.calculator.task.TaskActivity;
import com.teltenex.calculator.task.TaskPreference;
import com.teltenex.calculator.task.TaskView;
import com.teltenex.calculator.utils.AppUtils;
import app.common.StatusBarUtils;
import com.teltenex.calculator.view.IconTextView;
import com.teltenex.calculator.view.MyGridLayoutManager;

import app.ads.WeightedPicker;

import banner.BannerAdapter;

import app.almanac.AppConfig;
import app.almanac.HolidayItem;
import app.almanac.HttpPostTask;
import app.almanac.PriorityItem;

import app.almanac.model.LifeApp;
import app.almanac.model.LifeServiceRepository;

import app.lifeservice.LifeServiceCallback;

import helper.LifeServiceLauncher;

import app.settings.AppPreferences;

import store.RecommendStore;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import r3.AccountManager;
import app.account.UserInfo;

import callback.AccountInfoCallback;
import callback.ResultCallback;

import app.reward.RewardConfig;

import app.payment.PaymentApi;
import app.payment.Task;

import callback.TaskListCallback;

import app.common.StringUtils;
import app.common.CircleTransform;
import app.account.ApiUrls;

public class MyFragment extends Activity implements ViewPager.OnPageChangeListener {

    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on these together
     * with the literal codes 11, 199, 225 and 234.
     */
    public static final int REQUEST_LOGIN = 111;
    public static final int REQUEST_MEMBER_INFO = 112;
    public static final int REQUEST_USER_INFO = 113;
    public static final int REQUEST_SIGN_IN  = 114;
    public static final int REQUEST_SIGN_REWARD = 115;

    RecyclerView bannerRecycler;

    /**
     * Static, so every instance of this class in the process shares it. startLogin sets it, and
     * after a successful login onActivityResult opens BuyMemberActivity when it is true and then
     * clears it.
     */
    public static boolean buyAfterLogin = false;

    protected ViewPager viewPager;

    protected int tabIndex;

    /**
     * Values for pendingTarget; they are plain static ints and are compared with == in
     * onActivityResult.
     */
    public static int TARGET_NONE = 0;

    public static int TARGET_SIGN_IN = 1;

    public static int TARGET_TASK = 2;

    /**
     * Screen to open after the next successful login when buyAfterLogin is false; it is reset to
     * TARGET_NONE only once REQUEST_LOGIN returns OK.
     */
    public static int pendingTarget = TARGET_NONE;

    NewsListAdapter lifeServiceAdapter;

    ImageView headIcon;
    IconTextView nickName;

    /**
     * Reassigned on every refreshUserInfo call, and read by the banner click path to get the
     * access token.
     */
    AccountManager accountManager;
    UserInfo userInfo;

    ImageView topBackground;

    protected View vipDecorateView;

    protected View vipDecorateTop;

    /**
     * Refilled by handler message 12 and then handed to showBanners.
     */
    List<BannerItem> banners = new ArrayList<BannerItem>();

    protected ArrayList<VipInfoItem> vipItems;

    protected VipInfoPagerAdapter vipPagerAdapter;

    protected BannerAdapter bannerAdapter;

    private LinearLayout recommendLayout;

    ImageView memberIcon;
    ImageView signIcon;
    ImageView taskIcon;
    ImageView scoreIcon;
    ImageView settingIcon;
    ImageView feedbackIcon;

    /**
     * Recommended apps that are not yet installed. appSpreadAdapter holds this same list object,
     * so edits made by parseRecommend and packageReceiver show up after notifyDataSetChanged.
     */
    List<PriorityItem> recommendItems = new ArrayList<PriorityItem>();

    com.teltenex.calculator.adapter.AppSpreadAdapter appSpreadAdapter;

    /**
     * Read from the "setTheme" intent extra in onCreate; when true, the recommend list comes from
     * the cached response and no request is sent.
     */
    boolean setTheme = false;

    String pendingUrl = "";

    RecyclerView recommendRecycler;

    private RecommendStore recommendStore;

    List<String> lifeServiceLabels = new ArrayList<String>();

    /**
     * Only onStart reads it, to restart the VIP pager auto-advance.
     */
    private boolean pendingLoop;

    @BindView(R.id.task_view)
    TaskView taskView;

    @BindView(R.id.score_text)
    TextView scoreText;

    @BindView(R.id.score_unit_name)
    TextView scoreUnitName;

    String lastScore = "0";

    /**
     * Set from the parsed score in refreshUserInfo; a login-success broadcast resets it to 0
     * before the new account loads.
     */
    int score = 0;

    @BindView(R.id.score_text_tip)
    TextView scoreTip;

    TaskPreference taskPreference;

    List<Task> taskItems = new ArrayList<>();

    RewardConfig rewardConfig;

    /**
     * Default boost passed to SignInActivity after the reward video dialog; it is put back to 2
     * once used.
     */
    int signType = 2;

    @BindView(R.id.life_services_layout)
    RelativeLayout lifeServicesLayout;

    @BindView(R.id.life_services_recycler)
    RecyclerView lifeServicesRecycler;

    /**
     * lifeApps is the list lifeServiceAdapter was built with, so loadLifeServices refills it in
     * place rather than replacing it. selectedIds holds ids parsed from RecommendStore.
     */
    List<LifeApp> lifeApps = new ArrayList<LifeApp>();
    ArrayList<String> selectedIds = new ArrayList<String>();


    /**
     * Created while the activity is constructed, so it runs on the main thread and each case can
     * touch views directly. Cases: 55 opens store rating, 12 parses banners, 40 shows or hides
     * recommends, 92 builds the VIP pager, 91 advances it, and 45 and 50 show update toasts.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 55:
                    StatusBarUtils.openMarketComment(MyFragment.this);
                    break;
                case 12:
                    String content = msg.getData().getString("data");
                    try {
                        JSONObject jSONObject = new JSONObject(content);
                        // Requires a top-level "data" member. optString returns the value as text
                        // whether it is an array or a string holding one, and the text is parsed
                        // again as an array below. Missing or empty data returns early and leaves
                        // the current banners untouched.
                        if(!jSONObject.has("data") || StringUtils.isEmpty(jSONObject.optString("data"))) {
                            return true;
                        }
                        JSONArray jsonArray = new JSONArray(jSONObject.optString("data"));
                        if (jsonArray.length() <= 0) {
                            return true;
                        }
                        int length = jsonArray.length();
                        // The list is cleared only after a non-empty array is confirmed, so an
                        // empty response never wipes banners already shown.
                        banners.clear();
                        for (int i = 0; i < length; i++) {
                            JSONObject advertisement = jsonArray.getJSONObject(i);
                            BannerItem bannerItem = new BannerItem();
                            bannerItem.clickType = advertisement.optInt("clickType");
                            bannerItem.drawingUrl = advertisement.optString("drawingUrl");
                            bannerItem.clickUrl = advertisement.optString("clickUrl");
                            bannerItem.localType = advertisement.optString("localType");
                            if (advertisement.has("title")) {
                                bannerItem.title = advertisement.optString("title");
                            }
                            try {
                                // Sharing is turned on only when flag is 1 and the share title,
                                // description and image are all non-empty; for example, flag 1
                                // with an empty shareImg leaves shareEnabled false.
                                if (advertisement.optInt("flag") == 1) {
                                    bannerItem.shareEnabled = true;
                                    bannerItem.shareTitle = advertisement.optString("shareTitle");
                                    bannerItem.shareDesc = advertisement.optString("shareDesc");
                                    bannerItem.shareImage = advertisement.optString("shareImg");
                                    if (TextUtils.isEmpty(bannerItem.shareTitle) || TextUtils.isEmpty(bannerItem.shareDesc) || TextUtils.isEmpty(bannerItem.shareImage)) {
                                        bannerItem.shareEnabled = false;
                                    }
                                }
                            } catch (Exception ex) {
                                // A failure while reading the share fields keeps the banner but
                                // without sharing, instead of dropping it.
                                bannerItem.shareEnabled = false;
                                bannerItem.shareTitle = "";
                                bannerItem.shareDesc = "";
                                bannerItem.shareImage = "";
                            }
                            banners.add(bannerItem);
                        }
                        showBanners(banners);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 40:
                    // Shows the recommend section only when parseRecommend left at least one
                    // uninstalled app in the list.
                    if (recommendItems != null && recommendItems.size() > 0) {
                        if (recommendLayout != null) {
                            recommendLayout.setVisibility(View.VISIBLE);
                        }
                        if (appSpreadAdapter != null) {
                            appSpreadAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (recommendLayout != null) {
                            recommendLayout.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 92:
                    // A fresh adapter is built from vipItems each time, so a reload from
                    // loadBanners or the purchase result replaces every page; with no items the
                    // pager is hidden.
                    vipPagerAdapter = new VipInfoPagerAdapter(MyFragment.this, vipItems);
                    if (vipPagerAdapter.getCount() > 0) {
                        viewPager.setAdapter(vipPagerAdapter);
                        vipPagerAdapter.notifyDataSetChanged();
                        viewPager.setVisibility(View.VISIBLE);
                    } else {
                        viewPager.setVisibility(View.GONE);
                    }
                    break;
                case 91:
                    // Auto-advance: each message 91 moves one page forward with animation, and
                    // onPageSelected then queues the next 91 five seconds later, which keeps the
                    // loop going. With one page or none, the pending message is dropped and the
                    // loop stops.
                    if (vipPagerAdapter != null && vipPagerAdapter.getCount() > 1) {
                        int index = viewPager.getCurrentItem();
                        viewPager.setCurrentItem(index + 1, true);
                    } else {
                        messageHandler.removeMessages(91);
                    }
                    break;
                case 45:
                    Toast.makeText(MyFragment.this, R.string.update_failed, Toast.LENGTH_SHORT).show();
                    break;
                case 50:
                    Toast.makeText(MyFragment.this, R.string.no_update, Toast.LENGTH_SHORT).show();
                    break;
            }
            return true;
        }
    });

    /**
     * Keeps the page in step with account and task events; initViews registers it and onDestroy
     * unregisters it.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("doudou.action.account.login.success".equals(intent.getAction())) {
                // Zeroed so that the previous account's score is not kept while the new account
                // data loads.
                score = 0;
                loadAccountInfo();
                loadBanners();
                refreshTasks();
                loadDoWhat(AppConfig.getDoWhatUrl());
                AppUtils.syncThemes((Context) MyFragment.this,false);
            } else if ("doudou.action.account.logout".equals(intent.getAction())) {
                // With tabIndex 4 or higher, the saved theme position goes back to 0 and
                // MainActivity is relaunched with CLEAR_TOP, closing the activities above it.
                // Otherwise this page just reloads account and VIP data in place.
                if (tabIndex >= 4) {
                    new AppPreferences(context).setNewThemePos(0);
                    Intent intent1 = new Intent(context,MainActivity.class);
                    intent1.putExtra("set_theme",false);
                    intent1.putExtra("switchFlag","this");
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent1);
                    overridePendingTransition(R.anim.enter_activity, R.anim.enter_anim);
                } else {
                    loadAccountInfo();
                    loadBanners();
                }
                refreshTasks();
                loadDoWhat(AppConfig.getDoWhatUrl());
            }else if ("doudou.action.account.info.success".equals(intent.getAction())){
                refreshUserInfo();
            } else if ("com.teltenex.calculator.action.task.finish".equals(intent.getAction())) {
                refreshTasks();
                loadAccountInfo();
            } else if ("com.teltenex.calculator.action.sys.task.data".equals(intent.getAction())) {
                // A task id carried by the broadcast is reported as completed through submitTask;
                // an empty id is ignored.
                String taskId = intent.getStringExtra("taskId");
                if (!StringUtils.isEmpty(taskId)) {
                    submitTask(context, taskId);
                }
            }
        }
    };

    /**
     * Stores the list in List.toString form, such as "[3, 7]", which loadSelectedIds parses back.
     * An empty list is not written, so the stored value stays as it was.
     */
    private void saveSelectedIds() {
        if (selectedIds != null && selectedIds.size() > 0) {
            String idstring = selectedIds.toString();
            recommendStore.saveIds(idstring);
        }
    }

    /**
     * Holds the activity's lock while it reads the stored account and writes the header views. It
     * must run after initViews, because headIcon and nickName are assigned there.
     */
    private void refreshUserInfo(){
        synchronized (this) {
            accountManager = new AccountManager(this);
            userInfo = accountManager.getAccount();
            if (!StringUtils.isEmpty(userInfo.getAvatar())) {
                // An avatar that contains "http" is loaded as a remote image with a circle crop,
                // and the current picture stays as placeholder until the image arrives.
                if (userInfo.getAvatar().contains("http")) {
                    Glide.with(this).load(userInfo.getAvatar())
                            .apply(new RequestOptions().transform(new CircleTransform(this))
                            .placeholder(headIcon.getDrawable())
                            .skipMemoryCache(false)
                            .dontAnimate())
                            .into(headIcon);
                } else {
                    // a built-in avatar is stored as the name of a drawable field
                    try {
                        Class cls = Class.forName("com.teltenex.calculator.R$drawable");
                        Field field = cls.getField(userInfo.getAvatar());
                        headIcon.setImageResource(field.getInt(field));
                    } catch (final Exception ex) {
                        // Handles a name with no matching drawable field, where getField throws,
                        // by showing the default portrait.
                        headIcon.setImageResource(R.drawable.account_head_portrait5);
                    }
                }
            } else {
                headIcon.setImageResource(R.drawable.account_head_portrait5);
            }
            // The display name falls back from nickname to phone number to a built-in string.
            if (!StringUtils.isEmpty(userInfo.getNickName())) {
                nickName.setText(userInfo.getNickName());
            } else {
                String phone = userInfo.getPhone();
                if (TextUtils.isEmpty(phone)) {
                    nickName.setText(getString(R.string.vip_12));
                } else {
                    nickName.setText(phone);
                }
            }
            // The score must be a decimal integer string for Integer.valueOf. The money hint is
            // score divided by exchange rate and is shown only from 0.01 up: score 250 at rate 100
            // gives 2.5, shown as 2.50, while score 5 at rate 1000 gives 0.005 and hides the tip.
            // A rate of zero also hides it.
            String balance = userInfo.getScore();
            if (!StringUtils.isEmpty(balance)) {
                int intBalance = Integer.valueOf(balance);
                scoreText.setText(balance);
                score = intBalance;
                if (score > 0) {
                    if (userInfo.getExchangeRate() != 0) {
                        float amount = (float) score / (float) userInfo.getExchangeRate();
                        if (amount >= 0.01) {
                            scoreTip.setVisibility(View.VISIBLE);
                            scoreTip.setText("约" + String.format("%.2f", amount) + "元");
                        } else {
                            scoreTip.setVisibility(View.GONE);
                        }
                    } else {
                        scoreTip.setVisibility(View.GONE);
                    }
                } else {
                    scoreTip.setVisibility(View.GONE);
                }
            } else {
                scoreText.setText("0");
                scoreTip.setVisibility(View.GONE);
            }
            // The label is the server's unit name with ": " appended, or a built-in label when
            // none is given.
            if (!StringUtils.isEmpty(userInfo.getScoreUnitName())) {
                scoreUnitName.setText(userInfo.getScoreUnitName() + ": ");
            } else {
                scoreUnitName.setText("我的豆豆: ");
            }
            updateVipState();
        }
    }

    /**
     * When logged out, the header is redrawn at once from the stored account. When logged in, a
     * server refresh is requested, but its callbacks take no action here; the header is redrawn
     * when loginReceiver gets the account-info action.
     */
    private void loadAccountInfo(){
        if (!AccountManager.isLoggedIn(this)) {
            refreshUserInfo();
            return;
        }
        new AccountManager(this).refreshAccountInfo(new AccountInfoCallback() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess(UserInfo info) {
            }

            @Override
            public void onReloginRequired() {
            }
        });
    }

    /**
     * Parses the List.toString form written by saveSelectedIds: "[3, 7]" loses its brackets and
     * splits on commas into "3" and " 7", and each piece is trimmed. The list is cleared first, so
     * repeated calls do not duplicate ids.
     */
    private void loadSelectedIds() {
        selectedIds.clear();
        if (!StringUtils.isEmpty(recommendStore.getIds())) {
            String ids = recommendStore.getIds().replace("[", "");
            ids = ids.replace("]", "");
            String[] idarray = ids.split(",");
            for (int i = 0; i < idarray.length; i++) {
                selectedIds.add(idarray[i].trim());
            }
        }
    }

    /**
     * Starts a fresh VIP info load with a new list and the current token; handler case 92 is where
     * the pager is rebuilt from vipItems.
     */
    private void loadBanners() {
        vipItems = new ArrayList<VipInfoItem>();
        String token = new AccountManager(this).getAccount().getToken();
        BannerLoader.loadVipInfo(this, token, messageHandler, vipItems);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_USER_INFO:
            case REQUEST_MEMBER_INFO:
                // -1 is Activity.RESULT_OK; any other result leaves the header as it was.
                if (resultCode == -1) {
                    refreshUserInfo();
                }
                break;
            case REQUEST_LOGIN:
                if (resultCode == -1) {
                    // A purchase request takes priority over pendingTarget. Both flags are cleared
                    // only when login succeeds, so a cancelled login keeps them for the next
                    // attempt.
                    if (buyAfterLogin) {
                        startBuyMember();
                    } else {
                        if (pendingTarget == TARGET_SIGN_IN) {
                            // When the sign-in state is 0, video is enabled and task rewards are
                            // open, the reward video dialog opens if MainActivity holds any ad
                            // configs, and SignInActivity opens directly with boost 0 if it holds
                            // none. When those conditions do not all hold, SignInActivity opens
                            // with boost 2.
                            if (rewardConfig.getSignInState() == 0 && rewardConfig.isVideoEnabled()
                                    && taskPreference.isTaskRewardOpen()) {
                                List<HolidayItem> adConfigs = MainActivity.adConfigs;
                                if (adConfigs != null && adConfigs.size() > 0) {
                                    Intent intent = new Intent(this, SignRewardVideoDialog.class);
                                    startActivityForResult(intent, REQUEST_SIGN_REWARD);
                                } else {
                                    Intent intent = new Intent(this, SignInActivity.class);
                                    intent.putExtra("boost", 0);
                                    startActivityForResult(intent, REQUEST_SIGN_IN);
                                    overridePendingTransition(R.anim.out_anim,R.anim.enter_anim);
                                }
                            } else {
                                Intent intent = new Intent(this, SignInActivity.class);
                                intent.putExtra("boost", 2);
                                startActivityForResult(intent, REQUEST_SIGN_IN);
                                overridePendingTransition(R.anim.out_anim,R.anim.enter_anim);
                            }
                        } else if (pendingTarget == TARGET_TASK) {
                            Intent intent = new Intent(MyFragment.this, TaskActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.out_anim,R.anim.enter_anim);
                        }
                    }
                    buyAfterLogin = false;
                    pendingTarget = TARGET_NONE;
                }
                break;
            case 11:
                // 11 is the request code used by startBuyMember. Result 10 shows the VIP
                // decoration and label and reloads the VIP pager data.
                if (resultCode == 10) { // vip购买回调刷新数据
                    vipDecorateView.setVisibility(View.VISIBLE);
                    nickName.addLabel();
                    vipItems = new ArrayList<VipInfoItem>();
                    String token = new AccountManager(this).getAccount().getToken();
                    BannerLoader.loadVipInfo(this, token, messageHandler, vipItems);
                }
                break;
            case 199:
                // Result 11 reports the task held in taskView.pendingTaskId as done, if one is
                // set.
                if (resultCode == 11) {
                    if (taskView != null) {
                        String taskId = taskView.pendingTaskId;
                        if (!StringUtils.isEmpty(taskId)) {
                            submitTask(this, taskId);
                        }
                    }
                }
                break;
            case REQUEST_SIGN_REWARD:
                // The dialog's "sign_type" extra, default 2, becomes SignInActivity's boost.
                // signType goes back to 2 afterwards so that a later flow starts from the default,
                // and the login check keeps a logged-out user out of sign-in.
                if (resultCode == -1 && AccountManager.isLoggedIn(this)) {
                    signType = data.getIntExtra("sign_type", 2);
                    Intent intent = new Intent(this, SignInActivity.class);
                    intent.putExtra("boost", signType);
                    startActivityForResult(intent, REQUEST_SIGN_IN);
                    overridePendingTransition(R.anim.out_anim,R.anim.enter_anim);
                    signType = 2;
                }
                break;
            case 225:
            case 234:
                // Either request code with result 223 or 235 sends the update.algorithm broadcast.
                if (resultCode == 223||resultCode == 235) {
                    Intent intent = new Intent("com.teltenex.calculator.update.algorithm");
                    sendBroadcast(intent);
                }
                break;
            default:

                break;
        }
    }

    /**
     * ButterKnife wires this handler to each listed view id when ButterKnife.bind runs in
     * onCreate.
     */
    @OnClick({R.id.btn_praise, R.id.privacy_policy, R.id.use_instructions, R.id.back_bt, R.id.user_protocol, R.id.ad_setting_layout,
            R.id.fack_layout, R.id.check_update, R.id.account_info, R.id.sign_in_bt, R.id.score_text, R.id.score_unit_name, R.id.score_text_tip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.account_info:
                // Logged in: member info opens, and the header refreshes on OK. Logged out: any
                // pending purchase or target is cleared so this login opens nothing afterwards,
                // and isFirst1 is stored as false in the theme_use preferences.
                if (AccountManager.isLoggedIn(this)) {
                    Intent intent = new Intent(this, MemberInfoActivity.class);
                    startActivityForResult(intent, REQUEST_MEMBER_INFO);
                } else {
                    buyAfterLogin = false;
                    pendingTarget = TARGET_NONE;
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent, REQUEST_LOGIN);
                    SharedPreferences sharedPreferences = getSharedPreferences("theme_use",MODE_MULTI_PROCESS);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("isFirst1", false);
                    editor.apply();
                }
                overridePendingTransition(R.anim.out_anim,R.anim.enter_anim);
                break;
            case R.id.sign_in_bt:
                if (AccountManager.isLoggedIn(this)) {
                    // Same reward-offer test as the login-return path in onActivityResult, but
                    // here the dialog opens only when WeightedPicker returns an ad config. Both
                    // direct sign-in branches here pass boost 0.
                    if (rewardConfig.getSignInState() == 0 && rewardConfig.isVideoEnabled()
                            && taskPreference.isTaskRewardOpen()) {
                        if (WeightedPicker.pick(MainActivity.adConfigs) != null) {
                            Intent intent = new Intent(this, SignRewardVideoDialog.class);
                            startActivityForResult(intent, REQUEST_SIGN_REWARD);
                        } else {
                            Intent intent = new Intent(this, SignInActivity.class);
                            intent.putExtra("boost", 0);
                            startActivityForResult(intent, REQUEST_SIGN_IN);
                            overridePendingTransition(R.anim.out_anim,R.anim.enter_anim);
                        }
                    } else {
                        Intent intent = new Intent(this, SignInActivity.class);
                        intent.putExtra("boost", 0);
                        startActivityForResult(intent, REQUEST_SIGN_IN);
                        overridePendingTransition(R.anim.out_anim,R.anim.enter_anim);
                    }
                } else {
                    // Remembered so that onActivityResult opens sign-in once login succeeds.
                    pendingTarget = TARGET_SIGN_IN;
                    startLogin(this, false);
                }
                break;
            case R.id.score_text:
            case R.id.score_unit_name:
            case R.id.score_text_tip:
                if (AccountManager.isLoggedIn(this)) {
                    Intent intent = new Intent(this, TaskActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.out_anim,R.anim.enter_anim);
                } else {
                    pendingTarget = TARGET_TASK;
                    startLogin(this, false);
                }
                break;
            // The update check is given messageHandler, whose cases 45 and 50 show the failure and
            // no-update toasts.
            case R.id.check_update:
                SettingsActivity.checkUpdate(
                        ApiUrls.BASE_URL + "/app/AppUpdate", this, messageHandler);
                break;
            case R.id.ad_setting_layout: {
                Intent intent = new Intent(this, AdSettingActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter_activity,R.anim.return_activity);
                break;
            }
            case R.id.fack_layout:
                Intent intent = new Intent(this, FeedBackActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                break;
            case R.id.use_instructions:
                WebViewActivity.start(this, AppConfig.getHelpDocUrl(), "");
                overridePendingTransition(R.anim.out_anim,R.anim.enter_anim);
                break;
            case R.id.privacy_policy:
                // The channel code read through App.getMetaDataValue is added to the privacy URL
                // as the source parameter, followed by the aidx parameter.
                String channelCode = com.teltenex.calculator.App.getMetaDataValue(this, "BaiduMobAd_CHANNEL");
                WebViewActivity.start(this, AppConfig.getPrivacyUrl() + "source=" + channelCode + "&aidx=8", "隐私政策");
                overridePendingTransition(R.anim.out_anim,R.anim.enter_anim);
                break;
            case R.id.user_protocol:
                WebViewActivity.start(this, ApiUrls.BASE_URL + "/app/userAgreement.html","用户协议");
                overridePendingTransition(R.anim.enter_activity,R.anim.return_activity);
                break;
            case R.id.back_bt:
                this.finish();
                break;
            case R.id.btn_praise: {
                // Opens store rating and records in comment_event that the user clicked, with
                // openCount set to 3.
                StatusBarUtils.openMarketComment(this);
                SharedPreferences.Editor editor = getSharedPreferences("comment_event", MODE_PRIVATE).edit();
                editor.putInt("openCount", 3);
                editor.putBoolean("clickComment", true);
                editor.apply();
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: ButterKnife.bind must run before initViews uses the bound
        // lifeServicesRecycler, and initViews must assign headIcon and nickName before
        // refreshUserInfo writes to them.
        super.onCreate(savedInstanceState);
        StatusBarUtils.applyStatusBar(this,0,false);
        setContentView(R.layout.fragment_my);
        ButterKnife.bind(this);
        taskPreference = new TaskPreference(this);
        rewardConfig = new RewardConfig(MyFragment.this);
        if (getIntent() != null) {
            setTheme = getIntent().getBooleanExtra("setTheme", false);
        }
        initViewPager();
        initViews();
        refreshUserInfo();
        registerReceivers();
        // For a logged-in user, loadDoWhat only hides the recommend section. With setTheme, the
        // cached recommend response is parsed and no request is sent.
        if (!setTheme) {
            loadDoWhat(ApiUrls.BASE_URL + "/app/doWhat");
        } else {
            AppPreferences appPreferences = new AppPreferences(this);
            String doWhat = appPreferences.getRecommendInfo();
            if (doWhat != null && !doWhat.equals("")) {
                parseRecommend(doWhat);
            }
        }
        refreshTasks();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // loginReceiver is unregistered here because initViews registered it; the other two
        // receivers come from registerReceivers.
        unregisterReceiver(loginReceiver);
        unregisterReceivers();
        if (taskView != null) {
            taskView.release();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Each page change, whether from a swipe or from message 91, restarts the five-second
        // timer, so a manual swipe also delays the next automatic step.
        messageHandler.removeMessages(91);
        messageHandler.sendEmptyMessageDelayed(91, 5000);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 97 is the permission request code handled here. If any result is a denial, a dialog
        // lists the missing permissions from AppUtils.getMissingPermissionsText, and both of its
        // buttons only dismiss it.
        if (requestCode == 97) {
            boolean permissionsGranted = true;
            for (int permission : grantResults) {
                if (permission == PackageManager.PERMISSION_DENIED) {
                    permissionsGranted = false;
                    break;
                }
            }
            if (!permissionsGranted) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.alertDialog);
                View checkView = getLayoutInflater().inflate(R.layout.delete_layout_4, null);
                checkView.setBackgroundResource(R.drawable.white_circle);
                String content = "权限已被拒绝\n请手动授予以下权限去参与活动\n\n" + AppUtils.getMissingPermissionsText(this);
                ((TextView) checkView.findViewById(R.id.text)).setText(content);
                final AlertDialog dialog = builder.create();
                TextView positiveButton = (TextView) checkView.findViewById(R.id.positive);
                positiveButton.setText("确定");
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                checkView.findViewById(R.id.negative).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                dialog.setContentView(checkView);
                Window window = dialog.getWindow();
                if (window != null) {
                    WindowManager.LayoutParams lp = window.getAttributes();
                    // The dialog is 86 percent of the screen width: on a 1080-pixel display, 1080
                    // × 0.86 = 928.8, which rounds to 929 pixels.
                    lp.width = Math.round(getResources().getDisplayMetrics().widthPixels * 0.86f);
                    window.setAttributes(lp);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // pendingLoop gates the restart of auto-advance when the page becomes visible again.
        if (pendingLoop) {
            messageHandler.sendEmptyMessageDelayed(91, 5000);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removing pending 91 messages stops the pager from advancing while the page is not
        // visible.
        messageHandler.removeMessages(91);
    }

    private void unregisterReceivers() {
        // Pairs with registerReceivers.
        unregisterReceiver(packageReceiver);
        unregisterReceiver(downloadReceiver);
    }

    private void loadLifeServices() {
        // Failure hides the whole life services block. Success copies items and labels into the
        // lists shared with the adapter and shows the block.
        LifeServiceRepository lifeServiceRepository = new LifeServiceRepository(this);
        lifeServiceRepository.loadLifeApps(new LifeServiceCallback() {
            @Override
            public void onFailure() {
                Log.d("MyFragment", "onFail");
                lifeServicesLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(List<LifeApp> items, List<String> labels) {
                lifeServicesLayout.setVisibility(View.VISIBLE);
                lifeApps.clear();
                lifeApps.addAll(items);
                lifeServiceLabels.clear();
                lifeServiceLabels.addAll(labels);
                // setItems is called only when more than eight apps arrive. With eight or fewer,
                // the adapter keeps the list it was built with, which already holds the new items
                // because lifeApps is refilled in place.
                if (lifeApps != null && lifeApps.size() > 8) {
                    lifeServiceAdapter.setItems(lifeApps);
                }
                lifeServiceAdapter.notifyDataSetChanged();
            }
        });
    }

    private void refreshTasks() {
        // A logged-out user sees no tasks, and the view's data is cleared. A null or empty list
        // from the server leaves the task view as it was.
        if (!AccountManager.isLoggedIn(this)) {
            if (taskView != null) {
                taskView.setVisibility(View.GONE);
                taskView.setData(null);
            }
            return;
        }
        PaymentApi paymentApi = new PaymentApi(MyFragment.this);
        paymentApi.loadTaskList(new TaskListCallback() {
            @Override
            public void onFailure() {

            }

            @Override
            public void onSuccess(List<Task> taskList) {
                if (taskList != null && taskList.size() > 0) {
                    taskItems.clear();
                    Task task;
                    for (int i = 0; i < taskList.size(); i++) {
                        task = taskList.get(i);
                        if (task != null) {
                            // download tasks are only listed while the app is not installed
                            if ("DownloadApp".equals(task.type)) {
                                if (StringUtils.isEmpty(task.packageName)) {
                                    taskItems.add(task);
                                } else {
                                    if (!StatusBarUtils.isAppInstalled(MyFragment.this, task.packageName)) {
                                        taskItems.add(task);
                                    }
                                }
                            } else {
                                taskItems.add(task);
                            }
                        }
                    }
                    // The view is hidden when every task was filtered out, for example when all
                    // are download tasks for apps already installed.
                    if (taskView != null && taskItems != null && taskItems.size() > 0) {
                        taskView.setVisibility(View.VISIBLE);
                        taskView.setData(taskItems);
                    } else {
                        taskView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void initViews() {
        // Besides finding views, this builds the five-column recommend grid and the four-column
        // life-service grid, registers loginReceiver and starts the life-service load.
        bannerRecycler = (RecyclerView) findViewById(R.id.recycler_layout);
        headIcon = (ImageView) findViewById(R.id.head_portrait);
        nickName = (IconTextView) findViewById(R.id.nick_name);
        vipDecorateTop = findViewById(R.id.vip_decorate);

        recommendLayout = (LinearLayout) findViewById(R.id.doudou_3);
        // The adapter holds recommendItems itself, so parseRecommend and packageReceiver change
        // what it shows by editing that list.
        appSpreadAdapter = new com.teltenex.calculator.adapter.AppSpreadAdapter(this, this.recommendItems);
        recommendRecycler = (RecyclerView) findViewById(R.id.recycler_view);
        GridLayoutManager gm = new GridLayoutManager(this, 5);
        recommendRecycler.setLayoutManager(gm);
        recommendRecycler.setHasFixedSize(true);
        recommendRecycler.setAdapter(this.appSpreadAdapter);
        TextView versionText = (TextView) findViewById(R.id.tv_version);
        String version = AppUtils.getVersionName((Context) this);
        versionText.setText("V " + version);
        topBackground = (ImageView) findViewById(R.id.user_top_background);
        recommendStore = new RecommendStore(this);
        loadSelectedIds();
        lifeServiceAdapter = new NewsListAdapter(this, lifeApps);
        lifeServicesRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        lifeServicesRecycler.setHasFixedSize(true);
        lifeServicesRecycler.setNestedScrollingEnabled(false);
        lifeServicesRecycler.setAdapter(lifeServiceAdapter);
        lifeServiceAdapter.setOnItemClickListener(new NewsListAdapter.NewsItemClickListener() {
            @Override
            public void onItemClick(int pos, LifeApp lifeApp) {
                // The ids are reloaded before launching so the launcher sees the stored set, and
                // whatever it leaves in selectedIds is then saved.
                loadSelectedIds();
                LifeServiceLauncher.open(MyFragment.this,lifeApp,selectedIds, lifeApps, lifeServiceLabels);
                saveSelectedIds();
            }
        });
        loadLifeServices();

        IntentFilter filter = new IntentFilter();
        filter.addAction("doudou.action.account.login.success");
        filter.addAction("doudou.action.account.logout");
        filter.addAction("doudou.action.account.info.success");
        filter.addAction("com.teltenex.calculator.action.task.finish");
        filter.addAction("com.teltenex.calculator.action.sys.task.data");
        // Registered as not exported on API 33 and above, as LoginActivity does, so that only the
        // app's own broadcasts reach it: a task data broadcast reports a task as completed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(loginReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(loginReceiver, filter);
        }
        BannerLoader.prefetchAdSources(this, messageHandler);
    }

    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        vipDecorateView = findViewById(R.id.vip_decorate);
        // Pages move vertically instead of sliding sideways: translationX of -position × width
        // cancels the pager's own horizontal offset, while translationY and alpha follow position.
        // At -0.5 a page is half transparent and shifted up by half its height; at 0.5 it is
        // shifted down by half. Pages more than one page away are fully transparent.
        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                int width = page.getWidth();
                int height = page.getHeight();
                if (position < -1) {
                    page.setAlpha(0);
                } else if (position <= 0) {
                    page.setAlpha(1 + position);
                    page.setTranslationY(height * position);
                    page.setTranslationX(-position * width);
                } else if (position <= 1) {
                    page.setAlpha(1 - position);
                    page.setTranslationY(height * position);
                    page.setTranslationX(-position * width);
                } else {
                    page.setAlpha(0);
                }
            }
        });
        // This activity receives page changes, which drive the auto-advance timer.
        viewPager.addOnPageChangeListener(this);
        // The pager's first data load starts here, before initViews runs.
        vipItems = new ArrayList<VipInfoItem>();
        String token = new AccountManager(this).getAccount().getToken();
        BannerLoader.loadVipInfo(this, token, messageHandler, vipItems);
    }

    /**
     * VIP counts as active while the expiry time, in epoch milliseconds, is later than now. An
     * expired VIP or a logged-out user gets INVISIBLE, so the decoration keeps its layout space.
     */
    private void updateVipState() {
        if (AccountManager.isLoggedIn(this)) {
            if (userInfo.getVipExpireTime() > System.currentTimeMillis()) {
                vipDecorateTop.setVisibility(View.VISIBLE);
                nickName.addLabel();
            } else {
                vipDecorateTop.setVisibility(View.INVISIBLE);
                nickName.removeLabel();
            }
        } else {
            vipDecorateTop.setVisibility(View.INVISIBLE);
            nickName.removeLabel();
        }
    }

    /**
     * On success the task-finish broadcast goes out, and loginReceiver answers it by reloading
     * tasks and account info; failures are ignored.
     */
    public void submitTask(final Context context, String taskId) {
        PaymentApi paymentApi = new PaymentApi(context);
        paymentApi.completeTask(taskId, new ResultCallback() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess() {
                context.sendBroadcast(new Intent("com.teltenex.calculator.action.task.finish"));
            }
        });
    }

    /**
     * Only is_recommend 1 replaces the list. Installed apps are skipped, and each kept app gets
     * the next sortOrder, so sortOrder counts only uninstalled apps: with A installed and B and C
     * not, B gets 0 and C gets 1. A missing recomVos array leaves the list cleared without posting
     * message 40.
     */
    private void parseRecommend(String strResponse) {
        try {
            JSONObject object = new JSONObject(strResponse);
            int flag;
            flag = object.optInt("is_recommend");
            if (flag == 1) {
                recommendItems.clear();
                JSONArray json = object.optJSONArray("recomVos");
                if (json == null) {
                    return;
                }
                int itemIndex = 0;
                for (int i = 0; i < json.length(); i++) {
                    // get throws when a key is missing. The outer catch then ends the loop and
                    // logs the error, and the items parsed so far are neither sorted nor announced
                    // with message 40.
                    JSONObject o = (JSONObject) json.get(i);
                    PriorityItem item = new PriorityItem();
                    item.name = String.valueOf(o.get("imgUrl"));
                    item.iconUrl = String.valueOf(o.get("title"));
                    item.summary = String.valueOf(o.get("apkUrl"));
                    item.packageName = String.valueOf(o.get("apkname"));
                    boolean pinned = (StatusBarUtils.isAppInstalled(this, String.valueOf(o.get("apkname"))));
                    if (!pinned) {
                        item.pinned = false;
                        item.sortOrder = itemIndex;
                        itemIndex++;
                        recommendItems.add(item);
                    } else {
                        item.pinned = true;
                    }
                }
                // The order follows PriorityItem's own compareTo. Message 40 then shows or hides
                // the section on the main thread.
                Collections.sort(recommendItems);
                messageHandler.sendEmptyMessage(40);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPendingUrl(String url, Context context) {
        pendingUrl = url;
    }

    /**
     * Glide's get blocks, so the download runs on a new thread, and decoding and scaling then run
     * on the UI thread. context must be an Activity because it is cast to one. Without a view or a
     * URL nothing is started.
     */
    private void loadScaledImage(final Context context, final ImageView imageView, final String url, int height) {
        if (imageView == null || StringUtils.isEmpty(url)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File file = Glide.with(context)
                            .load(url)
                            .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)
                            .get();
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                            int width = bitmap.getWidth();
                            int bitmapHeight = bitmap.getHeight();
                            Matrix matrix = new Matrix();
                            // Uniform scale that makes the height 35 dp in pixels: with density 3
                            // and a 70-pixel-high image the factor is 105 / 70 = 1.5, so 40 × 70
                            // becomes 60 × 105.
                            float scaleHeight = StatusBarUtils.getDensity(context) * 35.0f / bitmapHeight;
                            matrix.postScale(scaleHeight, scaleHeight);
                            Bitmap resizedBitmap = Bitmap.createBitmap(
                                    bitmap, 0, 0, width, bitmapHeight, matrix, true);
                            imageView.setImageBitmap(resizedBitmap);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void showBanners(List<BannerItem> items) {
        // Span count by banner count: 1 gives one column, 3 gives three, more than 4 gives three,
        // and 2 or 4 give two, so four banners form a 2 × 2 grid. Scrolling is turned off, and
        // each call replaces the adapter.
        if (items == null || items.size() <= 0) {
            return;
        }
        bannerRecycler.setVisibility(View.VISIBLE);
        MyGridLayoutManager lm;
        if (items.size() == 1) {
            lm = new MyGridLayoutManager(this, 1);
        } else if (items.size() == 3) {
            lm = new MyGridLayoutManager(this, 3);
        } else if (items.size() > 4) {
            lm = new MyGridLayoutManager(this, 3);
        } else {
            lm = new MyGridLayoutManager(this, 2);
        }
        lm.setScrollEnabled(false);
        bannerRecycler.setLayoutManager(lm);
        bannerAdapter = new BannerAdapter(this, items);
        bannerRecycler.setHasFixedSize(false);
        bannerRecycler.setAdapter(bannerAdapter);
        bannerAdapter.setOnItemClickListener(new BannerAdapter.BannerClickListener() {
            @Override
            public void onItemClick(BannerItem item) {
                if (item == null) {
                    return;
                }
                // For clickType 0, local type "1" buys membership, logging in first with
                // buyAfterLogin set, and "2" opens tasks, logging in first with TARGET_TASK. The
                // text "null" counts as no local type.
                if ((item.clickType == 0) && (!StringUtils.isEmpty(item.localType)) && (!item.localType.equals("null"))) {
                    if (item.localType.equals("1")) {
                        if (AccountManager.isLoggedIn(MyFragment.this)) {
                            startBuyMember();
                        } else {
                            startLogin(MyFragment.this, true);
                        }
                    } else if (item.localType.equals("2")) {
                        if (AccountManager.isLoggedIn(MyFragment.this)) {
                            Intent intent = new Intent(MyFragment.this, TaskActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.out_anim,R.anim.enter_anim);
                        } else {
                            pendingTarget = TARGET_TASK;
                            startLogin(MyFragment.this, false);
                        }
                    }
                } else if (item.clickType == 1) {
                    // clickType 1 handles the same two local types and otherwise opens the click
                    // URL in a web view, passing the banner's share fields.
                    if (!StringUtils.isEmpty(item.localType) && item.localType.equals("1")) {
                        if (AccountManager.isLoggedIn(MyFragment.this)) {
                            startBuyMember();
                        } else {
                            startLogin(MyFragment.this, true);
                        }
                    } else if (!StringUtils.isEmpty(item.localType) && item.localType.equals("2")) {
                        if (AccountManager.isLoggedIn(MyFragment.this)) {
                            Intent intent = new Intent(MyFragment.this, TaskActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.out_anim,R.anim.enter_anim);
                        } else {
                            pendingTarget = TARGET_TASK;
                            startLogin(MyFragment.this, false);
                        }
                    } else {
                        if (!StringUtils.isEmpty(item.clickUrl) && !item.clickUrl.equals("null")) {
                            // A banner with this exact title needs a login and gets the access
                            // token added as a query parameter. Without a login, it starts login
                            // with no pending target.
                            if ("豆豆抽奖".equals(item.title)) {
                                if (AccountManager.isLoggedIn(MyFragment.this)) {
                                    com.teltenex.accounts.activity.WebViewActivity.launchWithShareTitle(MyFragment.this,
                                            item.clickUrl + "?access_token=" + accountManager.getAccount().getAccessToken(), "");
                                } else {
                                    startLogin(MyFragment.this, false);
                                }
                            } else {
                                com.teltenex.accounts.activity.WebViewActivity.launchWithSharePrompt(MyFragment.this, item.clickUrl, item.shareEnabled,
                                        item.shareTitle, item.shareDesc, item.shareImage);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Reacts to package installs; the filter uses the "package" data scheme, so the
     * scheme-specific part of the data URI is the installed package name.
     */
    private BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public synchronized void onReceive(Context context, Intent intent) {
            try {
                Uri uri = intent.getData();
                if (uri != null && Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                    String packageName = uri.getSchemeSpecificPart();
                    // 50 marks a package that is not in the recommend list
                    int position = 50;
                    if (recommendItems != null) {
                        for (int i = 0; i < recommendItems.size(); i++) {
                            if (packageName.equals(recommendItems.get(i).packageName)) {
                                position = i;
                                break;
                            }
                        }
                    }
                    // Removing the installed app shrinks the recommend list and shifts later list
                    // indexes, while sortOrder values stay the same; findRecommendPosition relies
                    // on this. The section hides once the adapter is empty.
                    if (position != 50) {
                        if (appSpreadAdapter != null) {
                            recommendItems.get(position).pinned = true;
                            recommendItems.remove(position);
                            appSpreadAdapter.notifyDataSetChanged();
                            if (appSpreadAdapter.getItemCount() == 0) {
                                recommendLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                    // Runs for every installed package, whether or not it was recommended.
                    completeTaskForPackage(context, packageName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * App.getParamMap pairs task ids with package names. The first entry whose package matches is
     * submitted and removed, and the method returns at once, so the loop never advances over the
     * map it has just changed.
     */
    public void completeTaskForPackage(Context context, String packageName) {
        Map<String, String> configs = App.getParamMap();
        if (configs == null || configs.size() <= 0) {
            return;
        }
        Set<Map.Entry<String, String>> entries = configs.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            String taskId = entry.getKey();
            String taskPackageName = entry.getValue();
            if (!StringUtils.isEmpty(taskPackageName) && taskPackageName.equals(packageName)) {
                submitTask(context, taskId);
                configs.remove(taskId);
                return;
            }
        }
    }

    /**
     * Passes download broadcasts to both the recommend grid and the task view; "position" defaults
     * to 10 when the extra is missing.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public synchronized void onReceive(Context context, Intent intent) {
            if ("DOU_DOU_BIRD_DOWNLOADING_DYNAMIC".equals(intent.getAction())) {
                int resultPosition = intent.getIntExtra("position", 10);
                // "result" is a percentage, so 45 becomes 0.45 for the progress view.
                int progress = intent.getIntExtra("result", 0);

                if (appSpreadAdapter != null) {
                    showDownloadProgress(resultPosition, (float) progress / 100f);
                }

                if (intent.hasExtra("task_id")) {
                    String taskId = intent.getStringExtra("task_id");
                    if (taskView != null && !StringUtils.isEmpty(taskId)) {
                        taskView.updateProgress(progress, resultPosition, taskId);
                    }
                }
            } else if ("DOU_DOU_BIRD_DOWNLOADED_FAIL".equals(intent.getAction())) {
                // Failure, completion and cancel each hide that item's progress and reset the task
                // state; only failure shows a toast.
                int resultPosition = intent.getIntExtra("position", 10);
                if (appSpreadAdapter != null) {
                    resetDownloadItem(resultPosition, 0);
                }
                if (taskView != null) {
                    taskView.resetTaskState(resultPosition);
                }
                String tip = getString(R.string.download_fail);
                Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
            } else if ("DouDouDownloadComplete.com.doudou.calculator".equals(intent.getAction())) {
                int resultPosition = intent.getIntExtra("position", 10);
                if (appSpreadAdapter != null) {
                    resetDownloadItem(resultPosition, 0);
                }
                if (taskView != null) {
                    taskView.resetTaskState(resultPosition);
                }
            } else if ("DOWNLOAD_CANCELL".equals(intent.getAction())) {
                int resultPosition = intent.getIntExtra("position", 10);
                resetDownloadItem(resultPosition, 0);
                if (taskView != null) {
                    taskView.resetTaskState(resultPosition);
                }
            }
        }
    };

    /**
     * Finds the list index from the download position, hides the progress view if that row is on
     * screen, and marks the item as not hidden. A position beyond the list makes get throw, and
     * the catch logs it.
     */
    private void resetDownloadItem(int resultPosition, float progress) {
        try {
            int position = findRecommendPosition(resultPosition);
            RecyclerView view = recommendRecycler;
            RecyclerView.ViewHolder viewHolder = view.findViewHolderForAdapterPosition(position);
            if (viewHolder != null && viewHolder instanceof AppSpreadAdapter.AppSpreadViewHolder) {
                AppSpreadAdapter.AppSpreadViewHolder holder = (AppSpreadAdapter.AppSpreadViewHolder) viewHolder;
                holder.progressView.setProgress(progress);
                holder.progressView.setVisibility(View.GONE);
            }
            PriorityItem priorityItem = recommendItems.get(position);
            priorityItem.hidden = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startLogin(Context context, boolean buyAfter) {
        // The flag is set before launching so that onActivityResult knows whether to open the
        // purchase screen after login. context is cast to Activity, so it must be one.
        buyAfterLogin = buyAfter;
        Activity activity = (Activity) context;
        Intent intent = new Intent(this, LoginActivity.class);
        activity.startActivityForResult(intent, REQUEST_LOGIN);
        activity.overridePendingTransition(R.anim.out_anim,R.anim.enter_anim);
    }

    private void registerReceivers() {
        // Both receivers are unregistered together in unregisterReceivers.
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addDataScheme("package");
        registerReceiver(packageReceiver, packageFilter);
        IntentFilter downloadFilter = new IntentFilter();
        downloadFilter.addAction("DOU_DOU_BIRD_DOWNLOADING_DYNAMIC");
        downloadFilter.addAction("DOU_DOU_BIRD_DOWNLOADED_FAIL");
        downloadFilter.addAction("DouDouDownloadComplete.com.doudou.calculator");
        downloadFilter.addAction("DOWNLOAD_CANCELL");
        registerReceiver(downloadReceiver, downloadFilter);
    }

    public void startBuyMember() {
        // Uses request code 11, which onActivityResult answers with a VIP refresh when the result
        // is 10.
        Intent intent = new Intent(this, BuyMemberActivity.class);
        startActivityForResult(intent, 11);
        overridePendingTransition(R.anim.out_anim,R.anim.enter_anim);
    }

    protected void loadDoWhat(String url) {
        // A logged-in user gets the recommend section hidden and no request. Otherwise the
        // response is cached in AppPreferences, the cache onCreate reads when setTheme is set, and
        // then parsed.
        if (AccountManager.isLoggedIn(this)) {
            recommendLayout.setVisibility(View.GONE);
            return;
        }
        HttpPostTask.HttpCallback httpCallback = new HttpPostTask.HttpCallback() {
            @Override
            public void onFailure() {

            }

            @Override
            public void onSuccess(String strResponse) {
                try {
                    AppPreferences appPreferences = new AppPreferences(MyFragment.this);
                    appPreferences.setRecommendInfo(strResponse);
                    parseRecommend(strResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        new HttpPostTask(this, httpCallback, true).executeOnExecutor(Executors.newCachedThreadPool(), AppConfig.getDoWhatUrl(), SettingsActivity.buildRequestParams(this));
    }

    /**
     * Maps a download position to a list index by matching sortOrder: after the item with
     * sortOrder 0 is removed, the list [B(1), C(2)] maps position 2 to index 1. When nothing
     * matches, the position itself is returned.
     */
    private int findRecommendPosition(int resultPosition) {
        if (recommendItems != null) {
            for (int i = 0; i < recommendItems.size(); i++) {
                if (resultPosition == recommendItems.get(i).sortOrder) {
                    return i;
                }
            }
        }
        return resultPosition;
    }

    private void showDownloadProgress(int resultPosition, float progress) {
        // Only a row bound on screen is updated; an off-screen row has no view holder and is
        // skipped.
        int position = findRecommendPosition(resultPosition);
        RecyclerView view = recommendRecycler;
        RecyclerView.ViewHolder viewHolder = view.findViewHolderForAdapterPosition(position);
        if (viewHolder != null && viewHolder instanceof AppSpreadAdapter.AppSpreadViewHolder) {
            AppSpreadAdapter.AppSpreadViewHolder holder = (AppSpreadAdapter.AppSpreadViewHolder) viewHolder;
            holder.progressView.setVisibility(View.VISIBLE);
            holder.progressView.setProgress(progress);
        }
    }
}
