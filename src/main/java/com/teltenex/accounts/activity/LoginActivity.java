/*
 * Hosts the account screens as layouts inside one activity and shows one screen at a time by
 * numeric view type. The screens are mainland and overseas login, SMS and email registration,
 * three-step password recovery by mobile, and country selection. Each child view receives the
 * shared viewContainer, through which it reads activity flags, reaches sibling views, switches
 * screens and starts WeChat or QQ login. showView records the previous screen on a stack that
 * goBack pops, and the activity finishes once the stack is empty. A receiver registered in
 * onCreate refreshes account info and finishes with RESULT_OK on login success, and closes the
 * wait dialog on login failure.
 */
package com.teltenex.accounts.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.teltenex.accounts.view.CountrySelectView;
import com.teltenex.accounts.view.FindPwdByMobileCaptchaView;
import com.teltenex.accounts.view.FindPwdByMobileSavePwdView;
import com.teltenex.accounts.view.FindPwdByMobileView;
import com.teltenex.accounts.view.LoadingDialog;
import com.teltenex.accounts.view.MainlandLoginView;
import com.teltenex.accounts.view.OverseaLoginView;
import com.teltenex.accounts.view.RegisterDownSmsCaptchaView;
import com.teltenex.accounts.view.RegisterDownSmsView;
import com.teltenex.accounts.view.RegisterEmailActiveView;
import com.teltenex.accounts.view.RegisterEmailView;
import com.teltenex.accounts.view.RegisterUpSmsView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

import r3.AccountManager;
import app.account.LoginViewContainer;
import app.account.QqToken;
import app.account.UserInfo;

import callback.AccountInfoCallback;
import callback.LoginCallback;
import callback.QqAuthListener;
import callback.QqTokenCallback;
import callback.RequestErrorCallback;
import callback.ResultCallback;

import app.common.DialogUtils;
import app.common.HttpClient;
import app.common.NetworkUtil;
import app.common.StringUtils;

import com.teltenex.calculator.R;

/**
 * Implements OnClickListener for the top back buttons and LoginCallback for login results from
 * child views; viewContainer hands the activity itself out as their RequestErrorCallback.
 */
public class LoginActivity extends Activity implements View.OnClickListener, LoginCallback, RequestErrorCallback {

    /**
     * Bits of showViewType, tested with bitwise AND in bindViews; a third bit, 4, opens password
     * recovery. When several bits are set, login wins, e.g. 3 (1|2) opens screen 0.
     */
    public static final int FLAG_LOGIN = 1; // 默认
    public static final int FLAG_REGISTER = 2;

    /**
     * Read by child views through the matching viewContainer getter.
     */
    private boolean allowSwitch = true;
    private boolean allowMainlandLogin = true; // 是否允许国内登陆
    /**
     * Reported to child views via isWaitingForLogin; together with fromRegisterFlow it decides
     * whether screen 2 can be shown.
     */
    private boolean waitingForLogin = false;
    /**
     * Passed in bindViews to the down-SMS registration, find-password and mainland login views.
     */
    private boolean supportOversea = false; // 是否支持国外版
    private String presetAccount; // 预设账号
    private boolean fromRegisterFlow = false; // 从注册流程进来的
    private int showViewType = FLAG_LOGIN; // 默认显示登陆view
    /**
     * Screen currently shown; -1 means none, so showView pushes nothing onto backStack.
     */
    private int currentViewType = -1;
    boolean qqAuthPending = false;
    boolean fromChangePsw = false;//从修改密码界面进入

    /**
     * Rebuilt on each QQ login start; onActivityResult forwards Tencent results to it, so it must
     * be set before the QQ authorisation activity returns.
     */
    public QqAuthListener qqLoginHandler;
    IWXAPI wxApi;
    /**
     * Created per third-party login attempt and dismissed on each failure or completion path
     * handled here, including LoginReceiver's fail action.
     */
    public LoadingDialog loginWaitDialog;

    private View stepTwoLayout, stepThreeLayout, countrySelectLayout;
    private MainlandLoginView mainlandLoginView;
    private OverseaLoginView overseaLoginView;
    private RegisterEmailView registerEmailView;
    private RegisterEmailActiveView registerEmailActiveView;
    private RegisterUpSmsView registerUpSmsView; // 上行短信方式
    private RegisterDownSmsView registerDownSmsView; // 下行短信方式
    private RegisterDownSmsCaptchaView registerDownSmsCaptchaView; // 下行短信方式: 验证码
    private FindPwdByMobileView findPwdByMobileView;// 通过手机找回密码 第一步
    private FindPwdByMobileCaptchaView findPwdByMobileCaptchaView;//通过手机找回密码 第二步 输入验证码
    private FindPwdByMobileSavePwdView findPwdByMobileSavePwdView;//通过手机找回密码 第三步 重置密码
    private CountrySelectView countrySelectView;
    private TextView titleView;
    private LoadingDialog progressDialog;
    private Tencent tencent;

    private int reservedF, reservedG, reservedH;

    /**
     * History of view types; showView pushes the outgoing screen and goBack pops it.
     */
    private Stack<Integer> backStack;
     /**
      * The register and find-password sub-layouts are children of registerLayout and
      * findPwdLayout, so showing one needs its parent made visible too.
      */
     private View mainlandLoginLayout, //大陆用户登陆
            overseaLoginLayout, //国外用户登陆
            registerEmailLayout, //邮箱注册
            registerEmailActiveLayout, //邮箱激活
            registerLayout, //注册
            registerUpSmsLayout, //短信注册
            registerDownSmsLayout,
            registerDownSmsCaptchaLayout,
            findPwdLayout, //忘记密码
            findPwdStep1Layout; //忘记密码步骤1

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only this request code is handed to the Tencent SDK, which dispatches the result to
        // qqLoginHandler; every result still reaches the superclass afterwards.
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginHandler);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {

        // Finishes outright rather than stepping back a screen; screen-by-screen navigation is in
        // goBack, which calls this only when the back stack is empty.
        finish();
        overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
    }

    @Override
    public void onClick(View v) {

        // The same listener is attached to the back buttons of the login, overseas, register,
        // find-password and country layouts, so each steps back one screen.
        if (v.getId() == R.id.accounts_top_back) {
            goBack();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_login_activity);

        backStack = new Stack<>();
        // Created before bindViews because the login methods below use it.
        accountApi = new AccountManager(this);

        Intent intent = getIntent();
        // Extras are read before bindViews, which needs showViewType to choose the first screen
        // and fromChangePsw to initialise two find-password views.
        if (intent != null && intent.hasExtra("show_view_type")) {
            showViewType = intent.getIntExtra("show_view_type", FLAG_LOGIN);
        }
        if (intent != null && intent.hasExtra("fromChangePsw")) {
            fromChangePsw = intent.getBooleanExtra("fromChangePsw", false);
        }
        bindViews();
        // Paired with unregisterLoginReceiver in onDestroy, so the receiver lives for the whole
        // activity lifetime.
        registerLoginReceiver();
    }

    @Override
    protected void onDestroy() {

        // Each child view releases its resources or closes its dialogs before the activity window
        // goes away.
        if (null != mainlandLoginView) {
            mainlandLoginView.release();
        }

        if (null != registerDownSmsView) {
            registerDownSmsView.dismissDialogs();
        }

        if (null != registerUpSmsView) {
            registerUpSmsView.release();
        }

        if (null != registerEmailView) {
            registerEmailView.release();
        }

        if (null != registerDownSmsCaptchaView) {
            registerDownSmsCaptchaView.release();
        }

        if (null != registerEmailActiveView) {
            registerEmailActiveView.dismissDialogs();
        }

        if (null != findPwdByMobileView) {
            findPwdByMobileView.release();
        }
        if (null != findPwdByMobileCaptchaView) {
            findPwdByMobileCaptchaView.dismissDialog();
        }
        if (null != findPwdByMobileSavePwdView) {
            findPwdByMobileSavePwdView.release();
        }
        DialogUtils.dismiss(progressDialog);
        DialogUtils.dismiss(loginWaitDialog);
        // Unregistered before super.onDestroy so no later broadcast starts loadUserInfo on a
        // destroyed activity.
        unregisterLoginReceiver();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes the key, so the back key walks the screen stack instead of
        // finishing the activity at once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs after a login-success broadcast. Without a network it only shows a toast and leaves the
     * activity open; otherwise it shows a progress dialog and refreshes the account. Success
     * finishes with RESULT_OK and the exit animation; failure finishes without setting a result,
     * so the caller gets the default RESULT_CANCELED.
     */
    private void loadUserInfo() {

        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.no_network, Toast.LENGTH_SHORT).show();
            return;
        }
        showProgress("", "正在获取个人信息...");
        accountApi.refreshAccountInfo(new AccountInfoCallback() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
                setResult(RESULT_OK);
                finish();
                overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
            }

            @Override
            public void onFailure() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
                finish();
            }

            @Override
            public void onReloginRequired() {
            }
        });
    }

    /**
     * Looks up the nested layouts, wires each child view to viewContainer, pushes supportOversea
     * into three views, then picks the first screen from showViewType. It needs accountApi and the
     * intent extras, which onCreate sets first.
     */
    private final void bindViews() {

        mainlandLoginLayout = findViewById(R.id.accounts_login);
        overseaLoginLayout = findViewById(R.id.accounts_oversea_login);
        registerLayout = findViewById(R.id.accounts_register);
        findPwdLayout = findViewById(R.id.accounts_findpwd_view);
        countrySelectLayout = findViewById(R.id.accounts_select_countries_view);
        countrySelectLayout.findViewById(R.id.accounts_top_back).setOnClickListener(this);
        registerUpSmsLayout = registerLayout.findViewById(R.id.accounts_register_up_sms_layout);
        registerDownSmsLayout = registerLayout.findViewById(R.id.accounts_register_down_sms_layout);
        registerDownSmsCaptchaLayout = registerLayout.findViewById(R.id.accounts_register_down_sms_captcha_layout);
        registerEmailLayout = registerLayout.findViewById(R.id.accounts_register_email_layout);
        registerEmailActiveLayout = registerLayout.findViewById(R.id.accounts_register_email_active_layout);
        findPwdStep1Layout = findPwdLayout.findViewById(R.id.accounts_findpwd_step1_layout);
        stepTwoLayout = findPwdLayout.findViewById(R.id.accounts_findpwd_step2_layout);
        stepThreeLayout = findPwdLayout.findViewById(R.id.accounts_findpwd_step3_layout);

        // viewContainer is a field initialiser, so it exists already; its view getters return
        // these fields, which are non-null only after the assignments here.
        countrySelectView = (CountrySelectView) countrySelectLayout.findViewById(R.id.select_country_view);
        countrySelectView.setContainer(viewContainer);

        mainlandLoginView = (MainlandLoginView) mainlandLoginLayout.findViewById(R.id.login_view);
        mainlandLoginView.setContainer(viewContainer);

        overseaLoginView = (OverseaLoginView) overseaLoginLayout.findViewById(R.id.login_view);
        overseaLoginView.setContainer(viewContainer);

        registerDownSmsView = (RegisterDownSmsView) registerDownSmsLayout.findViewById(R.id.register_down_sms_view);
        registerDownSmsView.setContainer(viewContainer);

        registerDownSmsCaptchaView = (RegisterDownSmsCaptchaView) registerDownSmsCaptchaLayout
                .findViewById(R.id.register_down_sms_captcha_view);
        registerDownSmsCaptchaView.setContainer(viewContainer);

        registerEmailView = (RegisterEmailView) registerEmailLayout.findViewById(R.id.register_email);
        registerEmailView.setContainer(viewContainer);

        registerEmailActiveView = (RegisterEmailActiveView) registerEmailActiveLayout.findViewById(R.id.register_email_active_view);
        registerEmailActiveView.setContainer(viewContainer);

        registerUpSmsView = (RegisterUpSmsView) registerUpSmsLayout.findViewById(R.id.register_up_sms_view);
        registerUpSmsView.setContainer(viewContainer);

        findPwdByMobileView = (FindPwdByMobileView) findPwdStep1Layout.findViewById(R.id.findpwd_by_mobile_view);
        // The two find-password views set up with init also take fromChangePsw, which onCreate has
        // already read from the intent.
        findPwdByMobileView.init(viewContainer,fromChangePsw);
        findPwdByMobileCaptchaView = (FindPwdByMobileCaptchaView) stepTwoLayout.findViewById(R.id.findpwd_by_mobile_captcha_view);
        findPwdByMobileCaptchaView.setContainer(viewContainer);
        findPwdByMobileSavePwdView = (FindPwdByMobileSavePwdView) stepThreeLayout.findViewById(R.id.findpwd_by_mobile_savePwd);
        findPwdByMobileSavePwdView.init(viewContainer,fromChangePsw);

        registerDownSmsView.setSupportOversea(supportOversea);
        findPwdByMobileView.setSupportOversea(supportOversea);
        mainlandLoginView.setSupportOversea(supportOversea);
        // Chained so only one screen opens even with several bits set; a value with none of bits
        // 1, 2 or 4 opens no screen and leaves currentViewType at -1.
        if ((showViewType & FLAG_LOGIN) != 0) {
            viewContainer.showView(0);
        } else if ((showViewType & FLAG_REGISTER) != 0) {
            viewContainer.showView(3);
        }else if ((showViewType & 4) != 0) {
            viewContainer.showView(6);
        }

        // These back buttons route through onClick to goBack.
        mainlandLoginView.findViewById(R.id.accounts_top_back).setOnClickListener(this);
        overseaLoginView.findViewById(R.id.accounts_top_back).setOnClickListener(this);
        registerLayout.findViewById(R.id.accounts_top_back).setOnClickListener(this);
        findPwdLayout.findViewById(R.id.accounts_top_back).setOnClickListener(this);
        titleView = (TextView) findPwdLayout.findViewById(R.id.accounts_top_title);
        titleView.setText(R.string.accounts_findpwd_by_mobile_title);
    }//end method bindViews

    /**
     * Handed to every child view: exposes the activity's flags, sibling views, main looper and
     * callbacks, and forwards navigation (showView, goBack, finishWithAnimation) back to the
     * activity. Type 1 means WeChat and 2 means QQ in startThirdPartyLogin.
     */
    LoginViewContainer viewContainer = new LoginViewContainer() {

        @Override
        public RequestErrorCallback getRequestErrorCallback() {
            return LoginActivity.this;
        }

        @Override
        public View getFindPwdByMobileView() {
            return findPwdByMobileView;
        }

        @Override
        public View getRegisterDownSmsCaptchaView() {
            return registerDownSmsCaptchaView;
        }

        @Override
        public LoginCallback getLoginCallback() {
            return LoginActivity.this;
        }

        @Override
        public void startWxLogin() {
            startThirdPartyLogin(1);
        }

        @Override
        public View getRegisterDownSmsView() {
            return registerDownSmsView;
        }

        @Override
        public void onExtraAction() {

        }

        @Override
        public void showActivityDialog() {
            DialogUtils.showActivityDialog(LoginActivity.this);
        }

        @Override
        public boolean isWaitingForLogin() {
            return waitingForLogin;
        }

        @Override
        public View getFindPwdByMobileCaptchaView() {
            return findPwdByMobileCaptchaView;
        }

        @Override
        public String getPresetAccount() {
            return presetAccount;
        }

        @Override
        public void goBack() {
            LoginActivity.this.goBack();
        }

        @Override
        public boolean isAllowMainlandLogin() {
            return allowMainlandLogin;
        }

        @Override
        public void finishWithAnimation() {
            finish();
            overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
        }

        @Override
        public View getFindPwdByMobileSavePwdView() {
            return findPwdByMobileSavePwdView;
        }

        @Override
        public boolean isAllowSwitch() {
            return allowSwitch;
        }

        @Override
        public boolean isFromRegisterFlow() {
            return fromRegisterFlow;
        }

        @Override
        public void startQqLogin() {
            startThirdPartyLogin(2);
        }

        @Override
        public View getOverseaLoginView() {
            return overseaLoginView;
        }

        @Override
        public Looper getLooper() {
            return getMainLooper();
        }

        @Override
        public View getRegisterEmailActiveView() {
            return registerEmailActiveView;
        }

        @Override
        public View getMainlandLoginView() {
            return mainlandLoginView;
        }

        @Override
        public void showView(int viewType) {

            LoginActivity.this.showView(viewType);
        }

        @Override
        public void setOnCountryItemClickListener(CountrySelectView.OnCountryItemClickListener l) {
            countrySelectView.setOnCountryItemClickListener(l);
        }
    };

    /**
     * A login request for a known account from a child view is passed to loginWithAccount.
     */
    @Override
    public void onAccountLogin(UserInfo uinfo) {
        loginWithAccount(uinfo);
    }

    public void unregisterLoginReceiver() {
        unregisterReceiver(loginReceiver);
    }

   AccountManager accountApi;

    public void loginWithAccount(UserInfo uinfo) {
        // Password login with the "member" type and no QQ token; both callback methods do nothing
        // here.
        accountApi.login(uinfo.getAccount(), uinfo.getPassword(), null, "", "member", new ResultCallback() {

            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Pushes the current type (if any) on backStack, hides every layout, then reveals the one for
     * viewType. Type 332 is a fresh SMS-registration screen recorded as 3, so returning to it
     * later shows the plain type-3 screen without clearing inputs. Example: at screen 0,
     * showView(332) pushes 0, sets current to 3 and clears the SMS and captcha inputs.
     */
    private void showView(int viewType) {

        if (currentViewType >= 0) {
            backStack.add(currentViewType);
        }
        if (viewType == 332) {
            currentViewType = 3;
        } else {
            currentViewType = viewType;
        }

        // Every layout is hidden first so the previous screen, including a nested sub-layout,
        // never stays visible under the new one.
        mainlandLoginLayout.setVisibility(View.GONE);
        overseaLoginLayout.setVisibility(View.GONE);
        registerLayout.setVisibility(View.GONE);
        registerDownSmsLayout.setVisibility(View.GONE);
        registerDownSmsCaptchaLayout.setVisibility(View.GONE);
        registerEmailLayout.setVisibility(View.GONE);
        registerEmailActiveLayout.setVisibility(View.GONE);
        registerUpSmsLayout.setVisibility(View.GONE);
        findPwdLayout.setVisibility(View.GONE);
        findPwdStep1Layout.setVisibility(View.GONE);
        stepTwoLayout.setVisibility(View.GONE);
        stepThreeLayout.setVisibility(View.GONE);
        countrySelectLayout.setVisibility(View.GONE);

        if (viewType == 332) {

            registerLayout.setVisibility(View.VISIBLE);
            registerDownSmsLayout.setVisibility(View.VISIBLE);
            registerDownSmsView.resetCountry();
            registerDownSmsView.clearInputs();
            // The email-registration button is hidden on this screen in both the 332 and 3 paths.
            TextView toEmailBtn = (TextView)viewContainer.getRegisterDownSmsView().findViewById(R.id.register_email_button);
            toEmailBtn.setVisibility(View.GONE);
            if(registerDownSmsCaptchaView != null){
                registerDownSmsCaptchaView.clearInputs();
            }
            return;
        }

        switch (viewType) {
            case 0:
                mainlandLoginLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                registerLayout.setVisibility(View.VISIBLE);
                registerEmailLayout.setVisibility(View.VISIBLE);
                break;
            // Unlike 332, this path keeps existing inputs and only resets the country.
            case 3:
                registerLayout.setVisibility(View.VISIBLE);
                registerDownSmsLayout.setVisibility(View.VISIBLE);
                registerDownSmsView.resetCountry();
                TextView toEmailBtn = (TextView)viewContainer.getRegisterDownSmsView().findViewById(R.id.register_email_button);
                toEmailBtn.setVisibility(View.GONE);

                break;
            case 4:
                registerLayout.setVisibility(View.VISIBLE);
                registerDownSmsCaptchaLayout.setVisibility(View.VISIBLE);
                break;
            case 5:
                registerLayout.setVisibility(View.VISIBLE);
                registerEmailActiveLayout.setVisibility(View.VISIBLE);
                break;
            // Screen 2 is shown only while waiting for login in the register flow. Otherwise it
            // goes through the container to screen 3, and 2 is not pushed onto the back stack.
            case 2:
                if (fromRegisterFlow && viewContainer.isWaitingForLogin()) {
                    registerLayout.setVisibility(View.VISIBLE);
                    registerUpSmsLayout.setVisibility(View.VISIBLE);
                } else {
                    currentViewType = -1;
                    viewContainer.showView(3);
                }
                break;
            case 6:
                findPwdLayout.setVisibility(View.VISIBLE);
                findPwdStep1Layout.setVisibility(View.VISIBLE);
                findPwdByMobileView.reset();
                break;
            case 7:
                findPwdLayout.setVisibility(View.VISIBLE);
                stepTwoLayout.setVisibility(View.VISIBLE);
                break;
            case 8:
                findPwdLayout.setVisibility(View.VISIBLE);
                stepThreeLayout.setVisibility(View.VISIBLE);
                break;
            case 9:
                countrySelectLayout.setVisibility(View.VISIBLE);
                countrySelectView.showEmpty();
                // Hides the soft keyboard using the country layout's window token.
                hideKeyboard(countrySelectLayout);
                // 同时显示国外登陆view
            case 10:
                overseaLoginLayout.setVisibility(View.VISIBLE);
                overseaLoginView.refresh();
                break;
            default:
                break;
        }
    }

    /**
     * Pops the previous screen and shows it; currentViewType is cleared first so showView does not
     * push the screen being left, which would make back bounce between two screens. Example: stack
     * [0, 3] at screen 4 pops 3 and shows it, leaving [0]; two more backs show 0, then finish the
     * activity.
     */
    private void goBack() {

        if (backStack.isEmpty()) {
            onBackPressed();

        } else {
            int lastViewType = backStack.pop();
            currentViewType = -1;
            showView(lastViewType);
        }
    }

    /**
     * Empty hook; onLogin is final and only delegates here, so subclasses customise login handling
     * by overriding this method.
     */
    public void onLoginResult(UserInfo userInfo) {
    }

    @Override
    public final void onLogin(UserInfo userInfo) {
        onLoginResult(userInfo);
    }

    /**
     * Type 1 sends a WeChat SendAuth request; type 2 runs QQ authorisation through the Tencent
     * SDK. Without a network it shows a toast and creates no dialog.
     */
    public void startThirdPartyLogin(int type) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.no_network, Toast.LENGTH_SHORT).show();
            return;
        }
        loginWaitDialog = DialogUtils.createLoadingDialog(this, 1);

        if (type == 1) {
            // The WeChat API is created and registered once and reused on later attempts.
            if (wxApi == null) {
                wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
                wxApi.registerApp("YOUR_WX_APP_ID");
            }

            // When WeChat is not installed the wait dialog is dismissed and a toast shown; no
            // request is sent.
            if (wxApi == null || !wxApi.isWXAppInstalled()) {
                DialogUtils.dismiss(loginWaitDialog);
                Toast.makeText(this, "您未安装微信客户端", Toast.LENGTH_SHORT).show();
            } else {
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "doudou_wx_login";
                wxApi.sendReq(req);
            }
        } else if (type == 2) {
            // onToken continues to the union-id lookup; onCancel only closes the wait dialog.
            QqTokenCallback callback = new QqTokenCallback() {

                @Override
                public void onToken(QqToken qqToken) {
                    LoginActivity.this.handleQqToken(qqToken);
                }

                @Override
                public void onCancel() {
                    DialogUtils.dismiss(loginWaitDialog);
                }
            };
            if (tencent == null) {
                tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
            }
            // A new listener per attempt binds this attempt's callback; onActivityResult hands QQ
            // results to whichever listener is current.
            qqLoginHandler = new QqAuthListener(tencent, this, this, callback);
            // With a still-valid session the SDK logs out first, so each QQ login shows
            // authorisation again and yields a fresh token.
            if (!tencent.isSessionValid()) {
                qqAuthPending = false;
                tencent.login(this, "all", qqLoginHandler);
            } else {
                tencent.logout(this);
                tencent.login(this, "all", qqLoginHandler);
            }
        }
    }

    /**
     * Resolves the union id for a QQ access token from the QQ graph endpoint, stores it on the
     * token, then logs in with it. An empty or unwrapped body, a missing unionid or a network
     * failure just dismisses the wait dialog.
     */
    private void handleQqToken(final QqToken qqToken) {

        StringBuilder url = new StringBuilder();
        url.append("https://graph.qq.com/oauth2.0/me?")
                .append("access_token=").append(qqToken.getAccessToken())
                .append("&unionid=1");

        HttpClient.get(url.toString(), new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    if (!StringUtils.isEmpty(s) && s.contains("callback(")) {
                        // The body comes in a JSONP wrapper; removing "callback(" and each ")"
                        // leaves the JSON object, e.g. callback({"unionid":"u1"}) becomes
                        // {"unionid":"u1"}.
                        String res = s.replace("callback(", "").replace(")", "");
                        JSONObject json = new JSONObject(res);
                        // getString throws JSONException when unionid is absent, and the catch
                        // below turns that into closing the dialog.
                        String unionId = json.getString("unionid");
                        qqToken.setUnionId(unionId);
                        loginWithThirdParty(LoginActivity.this, qqToken, "qqLogin");
                    } else {
                        DialogUtils.dismiss(loginWaitDialog);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    DialogUtils.dismiss(loginWaitDialog);
                }
            }

            @Override
            public void onFailure(Exception e) {
                DialogUtils.dismiss(loginWaitDialog);
            }
        });
    }

    /**
     * Logs in with the QQ user id, no password, the token and the given login type ("qqLogin" from
     * handleQqToken); the wait dialog closes on either outcome.
     */
    private void loginWithThirdParty(Context context, QqToken qqToken, String qqLogin) {
        accountApi.login(qqToken.getUserId(), null, qqToken, "", qqLogin, new ResultCallback() {

            @Override
            public void onSuccess() {
                DialogUtils.dismiss(loginWaitDialog);
            }

            @Override
            public void onFailure() {
                DialogUtils.dismiss(loginWaitDialog);
            }
        });
    }

    /**
     * Uses the given view's window token, so the view must be attached to a window.
     */
    private void hideKeyboard(View layout) {
        if (Build.VERSION.SDK_INT >= 3) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(layout.getWindowToken(), 0);
        }
    }

    /**
     * Each call creates a new dialog and replaces progressDialog; it is shown only while the
     * activity is not finishing, so no window opens for an activity that is going away.
     */
    protected void showProgress(String title, String msg) {
        progressDialog = DialogUtils.createProgressDialog(LoginActivity.this, title, msg);
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    /**
     * Closes the dialogs of the login and register views and the progress dialog without releasing
     * the views, unlike onDestroy.
     */
    protected void releaseViews() {

        if (null != mainlandLoginView) {
            mainlandLoginView.dismissDialogs();
        }
        if (null != registerDownSmsView) {
            registerDownSmsView.dismissLoadingDialog();
        }
        if (null != registerUpSmsView) {
            registerUpSmsView.dismissDialogs();
        }
        if (null != registerEmailView) {
            registerEmailView.dismissDialogs();
        }
        if (null != registerDownSmsCaptchaView) {
            registerDownSmsCaptchaView.dismissDialogs();
        }
        DialogUtils.dismissWithContext(LoginActivity.this, progressDialog);
    }

    /********************************************************************************************
     *** 注册LoginReceiver接收器
     *********************************************************************************************/
    public void registerLoginReceiver() {
        // Both actions share one receiver; onReceive tells them apart by action string.
        IntentFilter filter = new IntentFilter();
        filter.addAction("doudou.action.account.login.success");
        filter.addAction("doudou.action.account.login.fail");
        // From Android 13 a runtime-registered receiver must declare whether it is exported;
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(loginReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(loginReceiver, filter);
        }
    }

    /**
     * Created with the activity so register and unregister act on the same instance.
     */
    private LoginReceiver loginReceiver = new LoginReceiver();

    class LoginReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Success loads the user info and ends the activity through loadUserInfo; failure only
            // closes the third-party wait dialog and leaves the current screen as it is.
            if (intent.getAction().equals("doudou.action.account.login.success")) {
                loadUserInfo();
            } else if (intent.getAction().equals("doudou.action.account.login.fail")) {
                DialogUtils.dismiss(loginWaitDialog);
            }
        }
    }

    /**
     * Returns false for every source and error code; final, so subclasses cannot change it.
     */
    @Override
    public final boolean handleRequestError(int source, int errorCode, String errorMsg) {
        return false;
    }

    @Override
    public void onRequestFailed(int source, int errorCode, String errorMsg) {

    }
}
