/*
 * Shows the signed-in user's avatar, name and membership status, and lets the user pick a product
 * and pay for membership. onCreate finds the views, starts ProductLoader.loadProducts with the
 * shared handler and the productList field, and reads the account. The handler then reacts to
 * message codes: it builds the product adapter, shows pay results, starts order polling after a
 * reported success and redraws the membership text. A tap on the vip button opens
 * PayHelper.showPayPopup, after a READ_PHONE_STATE check on API 23 and up. Results also arrive
 * through onActivityResult (request 248), onRequestPermissionsResult (request 96) and static flags
 * on WXPayEntryActivity, which onResume reads.
 */
package com.teltenex.calculator.common;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import pay.PayHelper;
import pay.ProductLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.teltenex.accounts.activity.LoginActivity;
import com.teltenex.accounts.view.CustomAlertDialog;
import com.teltenex.calculator.R;
import com.teltenex.calculator.wxapi.WXPayEntryActivity;

import app.almanac.PayResult;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import r3.AccountManager;
import app.account.UserInfo;

import app.common.CircleTransform;
import app.common.StatusBarUtils;
import app.common.StringUtils;

import ui.ChoiceDialog;

import bean.ProductInfo;

/**
 * Acts as the click listener for both the back button and the vip button, so every tap on either
 * goes through onClick.
 */
public class BuyMemberActivity extends Activity implements
        View.OnClickListener
{
    ImageView headPortrait;
    protected TextView userIdText;
    protected TextView vipInfoText;
    protected View vipDecorateView;
    protected TextView vipTipText;
    protected TextView vipButton;
    protected RecyclerView recyclerView;
    /**
     * Assigned only when message 2 arrives, so it is null until then; every later
     * getSelectedProduct call goes through it.
     */
    protected ChoiceDialog adapter;
    /**
     * Created empty in initRecyclerView and handed both to ProductLoader.loadProducts and to the
     * adapter, so both work on the same list object.
     */
    protected List<ProductInfo> productList;
    /**
     * Set in loadUserInfo and replaced on message 10; refreshVipInfo reads its expiry time from
     * here.
     */
    UserInfo userInfo;
    AccountManager accountManager;
    /**
     * Set true by message 1, which also re-enables the button; while it is true, a vip button tap
     * reloads the products instead of paying, and that tap clears it again.
     */
    private boolean payReady;
    /**
     * Receives the asynchronous results on the main thread: it is passed to ProductLoader and
     * PayHelper, and msg.what picks the branch. The unchecked warning is suppressed for the cast
     * of msg.obj to a string map in the pay-result branch.
     */
    @SuppressWarnings("unchecked")
    private Handler handler = new Handler(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            switch (msg.what)
            {
                // Builds the adapter over productList and binds it to vipButton, attaches it to
                // the list and selects the default product, so a selection exists once the button
                // is enabled.
                case 2:
                    vipButton.setEnabled(true);
                    adapter = new ChoiceDialog(
                            BuyMemberActivity.this,
                            productList,
                            vipButton);
                    recyclerView.setAdapter(
                            adapter);
                    adapter.selectDefault();
                    break;
                // Puts the screen into reload mode: the next vip button tap takes the payReady
                // branch of onClick and calls loadProducts again.
                case 1:
                    payReady = true;
                    vipButton.setEnabled(true);
                    vipButton.setText(getString(
                            R.string.vip_5));
                    Toast.makeText(
                            BuyMemberActivity.this,
                            getString(R.string.vip_1),
                            Toast.LENGTH_SHORT)
                            .show();
                    break;
                case 242
                        ://支付结果
                    PayResult payResult = new PayResult(
                            (Map<String, String>) msg
                                    .obj);
                    String resultStatus = payResult
                            .getResultStatus();
                    // Only the status "9000" counts as success; any other status, including null,
                    // shows the th_6 toast, and TextUtils.equals accepts null without throwing.
                    if (TextUtils.equals(resultStatus,
                            "9000"))
                    {//支付成功
                        // When PayHelper holds an order id, polling starts for that order with the
                        // handler and the selected product's image url; without one, only the
                        // toast appears.
                        if (!TextUtils.isEmpty(
                                PayHelper
                                        .getOrderId()))
                        {
                            ProductInfo payProduct = adapter
                                    .getSelectedProduct();
                            PayHelper
                                    .startOrderPolling(
                                            BuyMemberActivity.this,
                                            handler,
                                            payProduct.imageUrl,
                                            PayHelper.getOrderId(),
                                            getString(
                                                    R.string.th_6));
                        }
                        else
                        {
                            PayHelper.showToast(
                                    (Context) BuyMemberActivity.this,
                                    getString(
                                            R.string.th_6));
                        }
                    }
                    else
                    {//支付失败
                        PayHelper.showToast(
                                (Context) BuyMemberActivity.this,
                                getString(R.string.th_6));
                    }
                    break;
                // The three codes share one display: non-empty text in msg.obj is shown as it is,
                // and otherwise the th_7 string is shown.
                case 243:
                case 244:
                case 247://显示错误信息
                    if (msg.obj != null
                            && !TextUtils.isEmpty(msg.obj
                            .toString()))
                    {
                        PayHelper.showToast(
                                (Context) BuyMemberActivity.this,
                                msg.obj.toString());
                    }
                    else
                    {
                        PayHelper.showToast(
                                (Context) BuyMemberActivity.this,
                                getString(R.string.th_7));
                    }
                    break;
                // Handles an invalid account. Touching outside cannot dismiss this dialog, so the
                // user must choose a button; both buttons call validateAccount, broadcast the
                // logout action and close this screen, and only OK also opens LoginActivity.
                case 3: //账号失效
                {
                    // This local manager hides the field of the same name; it is final because the
                    // dialog's listeners capture it.
                    final AccountManager accountManager = new AccountManager(
                            BuyMemberActivity.this);
                    new CustomAlertDialog.Builder(
                            BuyMemberActivity.this)
                            .setTitle(
                                    "提示")
                            .setMessage(
                                    getResources().getString(
                                            R.string.relogin))
                            .setCanceledOnTouchOutside(
                                    false)
                            .setPositiveButton(R.string.alert_dialog_ok,
                                    new DialogInterface.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which)
                                        {
                                            accountManager
                                                    .validateAccount();
                                            sendBroadcast(
                                                    new Intent(
                                                            "doudou.action.account.logout"));
                                            Intent intent = new Intent(
                                                    BuyMemberActivity.this,
                                                    LoginActivity.class);
                                            startActivity(
                                                    intent);
                                            finish();
                                            overridePendingTransition(
                                                    R.anim.enter_activity,
                                                    R.anim.return_activity);
                                        }
                                    })
                            .setNegativeButton(R.string.alert_dialog_cancel,
                                    new DialogInterface.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which)
                                        {
                                            accountManager
                                                    .validateAccount();
                                            sendBroadcast(
                                                    new Intent(
                                                            "doudou.action.account.logout"));
                                            finish();
                                            overridePendingTransition(
                                                    R.anim.enter_activity,
                                                    R.anim.return_activity);
                                        }
                                    }).create()
                            .show();
                    break;
                }
                // Reloads the account into the accountManager and userInfo fields and redraws both
                // membership texts; onActivityResult queues this message after a result of 10.
                case 10
                        ://更新用户信息
                    accountManager = new AccountManager(
                            BuyMemberActivity.this);
                    userInfo = accountManager
                            .getAccount();
                    refreshVipInfo();
                    refreshVipExpiry();
                    break;
            }
            return true;
        }
    });
    /**
     * Stays true until the user taps the button on the rationale dialog; after that, taps skip the
     * permission check and open the pay popup directly.
     */
    private boolean checkPermission = true;

    /**
     * Chooses between three cases. A logged-in user whose expiry time is after now gets vip_10 and
     * the decoration; a logged-in user without that gets the fixed not-a-member text; a logged-out
     * user gets vip_9. INVISIBLE keeps the decoration's space in the layout. The method reads the
     * userInfo field, so loadUserInfo or message 10 must have set it first.
     */
    private void refreshVipInfo()
    {
        if (AccountManager.isLoggedIn(this))
        {
            if (userInfo.getVipExpireTime() > System
                    .currentTimeMillis())
            {
                vipInfoText.setText(getString(
                        R.string.vip_10));
                vipDecorateView
                        .setVisibility(View.VISIBLE);
            }
            else
            {
                vipInfoText.setText(
                        "您当前还不是VIP会员");
                vipDecorateView
                        .setVisibility(View.INVISIBLE);
            }
        }
        else
        {
            vipInfoText.setText(getString(
                    R.string.vip_9));
            vipDecorateView
                    .setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Unlike refreshVipInfo, this reads a fresh account from its own AccountManager, which lets
     * initViews call it before loadUserInfo has filled the userInfo field.
     */
    private void refreshVipExpiry()
    {
        String vipExpiry;
        if (AccountManager.isLoggedIn(this))
        {
            AccountManager accountManager = new AccountManager(
                    this);
            UserInfo userInfo = accountManager
                    .getAccount();
            long difference = userInfo
                    .getVipExpireTime()
                    - System.currentTimeMillis();
            // Only a future expiry gets a countdown; zero, a past time or being logged out all
            // show vip_20.
            if (difference > 0)
            {
                // Shows whole days from 86,400,000 ms up and whole hours below that, both by
                // integer division. 216,000,000 ms left gives vip_21 + 2 + vip_22, 18,000,000 ms
                // gives vip_21 + 5 + vip_expire, and 1,800,000 ms (half an hour) gives 0 hours.
                vipExpiry = difference >= 86400000
                        ? getString(
                        R.string.vip_21)
                        + difference
                        / 86400000
                        + getString(
                        R.string.vip_22)
                        : getString(
                        R.string.vip_21)
                                + difference
                                / 3600000
                                + getString(
                                R.string.vip_expire);
                vipTipText.setText(vipExpiry);
            }
            else
            {
                vipTipText.setText(
                        R.string.vip_20);
            }
        }
        else
        {
            vipTipText.setText(
                    R.string.vip_20);
        }
    }

    @Override
    protected void onActivityResult(
            int requestCode, int resultCode,
            Intent data)
    {
        super.onActivityResult(requestCode, resultCode,
                data);
        switch (requestCode)
        {
            // Acts only on request 248 with result 10, and ignores other codes. It passes 10 on to
            // this screen's own caller, shows an image dialog for the selected product and queues
            // message 10, so the membership text is redrawn from the reloaded account.
            case 248:
                if (resultCode == 10)
                {
                    setResult(10);
                    PayHelper
                            .showImageDialog(
                                    BuyMemberActivity.this,
                                    adapter.getSelectedProduct().imageUrl);
                    handler.sendEmptyMessage(
                            10);
                }
                break;
        }
    }

    /**
     * Skips super and finishes directly so the custom enter and return animations play on exit.
     */
    @Override
    public void onBackPressed()
    {
        finish();
        overridePendingTransition(R.anim.enter_activity,
                R.anim.return_activity);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_return:
                onBackPressed();
                break;
            // payReady picks one of two modes. Reload mode disables the button, shows vip_6 and
            // loads the products again. Otherwise the tap pays for the selected product, or shows
            // vip_7 when no product is selected.
            case R.id.vip_button:
                if (payReady)
                {
                    vipButton.setEnabled(false);
                    payReady = false;
                    vipButton.setText(getString(
                            R.string.vip_6));
                    ProductLoader.loadProducts(this,
                            handler, productList);
                    Toast.makeText(this,
                            getString(R.string.vip_4),
                            Toast.LENGTH_SHORT).show();
                }
                else
                {
                    ProductInfo payProduct = adapter
                            .getSelectedProduct();
                    if (payProduct != null)
                    {
                        // Below API 23 permissions are granted at install time, so the popup opens
                        // directly. From 23 on, READ_PHONE_STATE is checked at run time, but only
                        // while checkPermission is still true.
                        if (Build.VERSION.SDK_INT >= 23)
                        {
                            //判断是否需要 向用户解释，为什么要申请该权限
                            if (checkPermission)
                            {
                                if (ContextCompat
                                        .checkSelfPermission(
                                                this,
                                                Manifest.permission.READ_PHONE_STATE)
                                        == PackageManager.PERMISSION_GRANTED)
                                {
                                    // Every pay path here calls showPayPopup with the same
                                    // arguments: the handler, 1, the pay_title string, and the
                                    // selected product's price and id.
                                    PayHelper.showPayPopup(
                                            BuyMemberActivity.this,
                                            handler, 1,
                                            getString(
                                                    R.string.pay_title),
                                            payProduct.price,
                                            payProduct.productId,
                                            false);
                                }
                                else
                                {
                                    // When the system says a rationale should be shown, a custom
                                    // dialog explains the request first; otherwise the popup opens
                                    // at once and the permission is never requested.
                                    if (ActivityCompat
                                            .shouldShowRequestPermissionRationale(
                                                    this,
                                                    Manifest.permission.READ_PHONE_STATE))
                                    {
                                        // Show an explanation to the user *asynchronously* --
                                        // don't block
                                        // this thread waiting for the user's response! After the user
                                        // sees the explanation, try again to request the permission.
                                        final LayoutInflater s_inflater = LayoutInflater
                                                .from(
                                                        this);
                                        View layout = s_inflater.inflate(
                                                R.layout.theme_download_member_notice,
                                                null);
                                        TextView theme_positive_button = (TextView) layout
                                                .findViewById(
                                                        R.id.theme_positive);
                                        TextView content = (TextView) layout
                                                .findViewById(
                                                        R.id.content);
                                        content.setText(
                                                R.string.pay_permission);
                                        theme_positive_button
                                                .setText(
                                                        R.string.th_16);
                                        // The dialog is created with no content; the inflated
                                        // layout is set on its window only after show(), because
                                        // AlertDialog installs its own content when first shown
                                        // and would replace anything set earlier.
                                        final AlertDialog dialog = new AlertDialog.Builder(
                                                this,
                                                R.style.commentCustomDialog_1)
                                                .create();
                                        theme_positive_button
                                                .setOnClickListener(
                                                        new View
                                                                .OnClickListener()
                                                        {

                                                            @Override
                                                            public void onClick(
                                                                    View v)
                                                            {
                                                                //申请权限
                                                                ActivityCompat
                                                                        .requestPermissions(
                                                                                BuyMemberActivity.this,
                                                                                new String[]
                                                                                        {
                                                                                                Manifest.permission.READ_PHONE_STATE
                                                                                        },
                                                                                96);
                                                                // Request code 96 is matched in
                                                                // onRequestPermissionsResult; clearing
                                                                // checkPermission keeps this dialog from appearing
                                                                // on later taps.
                                                                checkPermission = false;
                                                                dialog.dismiss();
                                                            }
                                                        });
                                        ViewGroup.LayoutParams margin = new ViewGroup.LayoutParams(
                                                ViewGroup.LayoutParams.MATCH_PARENT,
                                                ViewGroup.LayoutParams.WRAP_CONTENT);
                                        // Replaces the MATCH_PARENT width with 86% of the screen
                                        // width, rounded, while the height wraps the content: a
                                        // 1080-pixel-wide screen gives round(928.8) = 929 pixels.
                                        margin.width = Math
                                                .round(getResources()
                                                        .getDisplayMetrics()
                                                        .widthPixels
                                                        * 0.86f);
                                        dialog.show();
                                        dialog.getWindow()
                                                .setContentView(
                                                        layout,
                                                        margin);
                                    }
                                    else
                                    {
                                        PayHelper.showPayPopup(
                                                BuyMemberActivity.this,
                                                handler, 1,
                                                getString(
                                                        R.string.pay_title),
                                                payProduct.price,
                                                payProduct.productId,
                                                false);
                                    }
                                }
                            }
                            else
                            {
                                PayHelper.showPayPopup(
                                        BuyMemberActivity.this,
                                        handler, 1,
                                        getString(
                                                R.string.pay_title),
                                        payProduct.price,
                                        payProduct.productId, false);
                            }
                        }
                        else
                        {
                            PayHelper.showPayPopup(
                                    BuyMemberActivity.this,
                                    handler, 1,
                                    getString(
                                            R.string.pay_title),
                                    payProduct.price,
                                    payProduct.productId, false);
                        }
                    }
                    else
                    {
                        Toast.makeText(this,
                                getString(R.string.vip_7),
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, 0, false);
        setContentView(R.layout.activity_user_info);
        // initViews must run before loadUserInfo, because it creates productList, which
        // loadUserInfo passes to ProductLoader. It also finds the views that loadUserInfo and
        // refreshVipInfo write into.
        initViews();
        loadUserInfo();
        // Result 0 (RESULT_CANCELED) stands unless onActivityResult later sets 10.
        setResult(0);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode,
                permissions, grantResults);
        switch (requestCode)
        {
            // Opens the pay popup for the selected product without reading grantResults, so
            // payment goes on after the permission prompt whatever the user answered; a null
            // selection opens nothing.
            case 96:
                ProductInfo payProduct = adapter.getSelectedProduct();
                if (payProduct != null)
                {
                    PayHelper.showPayPopup(
                            BuyMemberActivity.this,
                            handler, 1,
                            getString(
                                    R.string.pay_title),
                            payProduct.price, payProduct.productId,
                            false);
                }
                break;
        }
    }

    @Override
    protected synchronized void onResume()
    {
        super.onResume();
        // WXPayEntryActivity reports through static flags. Each flag is cleared before it is acted
        // on, so a later resume does not repeat the polling or the toast; the success path matches
        // the 9000 branch of the handler.
        if (WXPayEntryActivity.paySuccess)
        {//支付成功
            WXPayEntryActivity.paySuccess = false;
            if (!TextUtils.isEmpty(
                    PayHelper.getOrderId()))
            {
                ProductInfo payProduct = adapter
                        .getSelectedProduct();
                PayHelper
                        .startOrderPolling(
                                BuyMemberActivity.this,
                                handler,
                                payProduct.imageUrl,
                                PayHelper.getOrderId(),
                                getString(
                                        R.string.th_6));
            }
            else
            {
                PayHelper
                        .showToast((Context) BuyMemberActivity.this,
                                getString(R.string.th_6));
            }
        }
        else
        {
            if (WXPayEntryActivity.payFailed)
            { //支付失败
                WXPayEntryActivity.payFailed = false;
                PayHelper
                        .showToast((Context) BuyMemberActivity.this,
                                getString(R.string.th_6));
            }
        }
    }

    /**
     * Finds and wires the views, prepares the empty product list and shows the expiry text; the
     * account-dependent parts are filled in afterwards by loadUserInfo.
     */
    private void initViews()
    {
        findViewById(R.id.btn_return)
                .setOnClickListener(this);
        vipTipText = (TextView) findViewById(
                R.id.vip_tip_text);
        recyclerView = (RecyclerView) findViewById(
                R.id.recycler_view);
        vipButton = (TextView) findViewById(
                R.id.vip_button);
        vipDecorateView = findViewById(
                R.id.vip_decorate);
        vipButton.setOnClickListener(this);
        // The button stays disabled until message 1 or 2 arrives. Message 2 creates the adapter,
        // and message 1 enters reload mode, which does not use the adapter, so no tap can reach a
        // null adapter.
        vipButton.setEnabled(false);
        headPortrait = (ImageView) findViewById(
                R.id.head_portrait);
        userIdText = (TextView) findViewById(R.id.user_id);
        vipInfoText = (TextView) findViewById(R.id.vip_info);
        initRecyclerView();
        refreshVipExpiry();
    }

    private void initRecyclerView()
    {
        // This is the list object that loadUserInfo passes to ProductLoader and that message 2
        // hands to the adapter.
        productList = new ArrayList<>();
        recyclerView.setHasFixedSize(true);
        // Products scroll horizontally, in forward order.
        recyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Starts loading the products, then reads the account and fills in the avatar, the displayed
     * name and the membership text.
     */
    public void loadUserInfo()
    {
        ProductLoader.loadProducts(this, handler,
                productList);
        accountManager = new AccountManager(this);
        userInfo = accountManager.getAccount();
        if (!StringUtils.isEmpty(
                userInfo.getAvatar()))
        {
            // An avatar value containing "http" is loaded as a URL and cropped through
            // CircleTransform; the current drawable is the placeholder, so the old picture stays
            // up until the new one arrives.
            if (userInfo.getAvatar()
                    .contains("http"))
            {
                Glide.with(this)
                        .load(userInfo
                                .getAvatar())
                        .apply(new RequestOptions().transform(new CircleTransform(this))
                        .placeholder(headPortrait
                                .getDrawable())
                        .skipMemoryCache(false)
                        .dontAnimate())
                        .into(headPortrait);
            }
            else
            {
                // the avatar name is looked up as a drawable field of the generated resource class
                try
                {
                    // getInt receives the field itself as its target, which is ignored because
                    // drawable ids are static fields. Any failure, such as a name with no matching
                    // field, falls back to account_head_portrait5.
                    Field rClassField = Class.forName(
                            "com.teltenex.calculator.R$drawable")
                            .getField(userInfo.getAvatar());
                    headPortrait
                            .setImageResource(
                                    rClassField
                                            .getInt(rClassField));
                }
                catch (Exception e)
                {
                    headPortrait.setImageResource(
                            R.drawable.account_head_portrait5);
                }
            }
        }
        else
        {
            // An empty avatar value also gets the default portrait.
            headPortrait.setImageResource(
                    R.drawable.account_head_portrait5);
        }
        // The nickname is preferred, and an empty one falls back to the user name.
        if (!StringUtils.isEmpty(
                userInfo.getNickname()))
        {
            userIdText.setText(
                    userInfo.getNickname());
        }
        else
        {
            userIdText.setText(
                    userInfo.getUserName());
        }
        // Runs after userInfo has been read above, because refreshVipInfo reads its expiry time
        // from that field.
        refreshVipInfo();
    }
}
