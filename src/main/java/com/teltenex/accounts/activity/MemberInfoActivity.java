/*
 * Shows and edits the signed-in member's profile: avatar, account name, nickname, sex, phone,
 * password and the QQ and WeChat bindings. onCreate builds the views, registers InfoReceiver and
 * asks AccountManager to refresh the account. Every outcome of that refresh, or a later success
 * broadcast, sets accountInfo and calls updateViews, which fills the rows and attaches click
 * listeners that match the account's state. Most edits open sub-activities for a result, and
 * onActivityResult patches accountInfo and the affected views from the returned extras. QQ binding
 * goes through the Tencent login listener and an HTTP lookup, and WeChat binding sends a SendAuth
 * request. accountInfo, loginType, sex and the two loading dialogs are shared across these
 * callbacks.
 */
package com.teltenex.accounts.activity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltenex.accounts.view.CustomAlertDialog;
import com.teltenex.accounts.view.LoadingDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

import com.teltenex.calculator.R;

import r3.AccountManager;
import app.account.UserInfo;

import callback.AccountInfoCallback;
import callback.ResultCallback;

import app.common.CircleTransform;
import app.common.DeviceIdUtil;
import app.common.DialogUtils;
import app.common.HttpClient;
import app.common.NetworkUtil;
import app.common.StringUtils;

public class MemberInfoActivity extends Activity {
    /**
     * Request codes for startActivityForResult. Most of them are matched again in
     * onActivityResult, so each must differ from the others and from the QQ login code 11101
     * handled there.
     */
    private static final int REQUEST_ACCOUNT_SETTING = 7;
    private static final int REQUEST_PASSWORD = 6;
    private static final int REQUEST_HEAD_PORTRAIT = 5;
    private static final int REQUEST_ACCOUNT_RESET = 3;
    private static final int REQUEST_BIND_PHONE = 2;
    private static final int REQUEST_MODIFY_PHONE = 4;
    private static final int REQUEST_NICK = 1;
    /**
     * Created once in onCreate with the app id. bindQq calls login on it.
     */
    private Tencent tencent;
    /**
     * Replaced by each bindQq call. onActivityResult hands the QQ login result to whichever
     * listener is current at that moment.
     */
    IUiListener qqListener;
    /**
     * Loading dialog for the QQ and WeChat bind flows. It is dismissed from the login listener,
     * the HTTP callbacks, bindWx itself and InfoReceiver, so whichever path finishes first closes
     * it.
     */
    LoadingDialog loadingDialog;
    private IWXAPI wxApi;
    private AccountManager accountManager;
    /**
     * Separate loading dialog for unbind requests, so an unbind in progress does not share state
     * with a bind.
     */
    LoadingDialog unbindDialog;
    /**
     * Created with the activity, so registerInfoReceiver and unregisterInfoReceiver always act on
     * the same instance.
     */
    private InfoReceiver receiver = new InfoReceiver();
    String headIconName = "";
    String nickName = "";
    /**
     * Null until loadMemberInfo or InfoReceiver assigns it. The listeners that read it are
     * attached only in updateViews, which runs after that assignment.
     */
    private UserInfo accountInfo;
    private RelativeLayout logoLayout;
    private RelativeLayout nickLayout;
    private RelativeLayout accountLayout;
    private LinearLayout phonePswLayout;
    private LinearLayout qqWxLayout;
    private TextView saveLayout;
    private ImageView headIcon;
    private TextView accountText;
    private TextView nickText;
    private RelativeLayout sexLayout;
    private TextView phoneText;
    private TextView phoneActionText;
    private TextView pswHintText;
    private TextView qqStatusText;
    private TextView wxStatusText;
    /**
     * Copied from accountInfo in updateViews. The QQ and WeChat toggle listeners compare it with
     * "qqLogin" or "wxLogin" to choose between offering a rebind and offering an unbind.
     */
    private String loginType;
    TextView pswText;
    private RelativeLayout settingLayout;
    /**
     * Attached to the QQ row only while the account has no QQ id, so a click starts binding
     * straight away with no confirmation.
     */
    View.OnClickListener qqBindListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            bindQq();
        }
    };
    /**
     * Attached to the QQ row while a QQ id is bound. It checks the network first and then shows
     * one of two confirmation dialogs.
     */
    View.OnClickListener qqBindToggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!NetworkUtil.isNetworkAvailable(MemberInfoActivity.this)) {
                Toast.makeText(MemberInfoActivity.this, R.string.no_network, Toast.LENGTH_SHORT).show();
                return;
            }
            // When the session itself came from a QQ login, the confirm button rebinds through
            // bindQq; otherwise the else branch offers an unbind.
            if (loginType.equals("qqLogin")) {
                CustomAlertDialog dialog = new CustomAlertDialog.Builder(MemberInfoActivity.this)
                        .setTitle("\u63d0\u793a")
                        .setMessage("\u662f\u5426\u8981\u66ff\u6362QQ\uff1f")
                        .setConfirmButton("\u66ff\u6362", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                bindQq();
                            }
                        }).setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create();
                dialog.show();
            } else {
                CustomAlertDialog dialog = new CustomAlertDialog.Builder(MemberInfoActivity.this)
                        .setTitle("\u63d0\u793a")
                        .setMessage("\u662f\u5426\u8981\u89e3\u7ed1QQ\uff1f")
                        .setConfirmButton("\u89e3\u7ed1", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Neither unbind callback redraws the rows. They only close the
                                // loading dialog, and the views change when InfoReceiver gets an
                                // unbind success broadcast and reloads the stored account.
                                unbindDialog = DialogUtils.showLoadingDialog(MemberInfoActivity.this, 15);
                                accountManager.unbind(MemberInfoActivity.this, accountInfo.getAccessToken(), "qq", new ResultCallback() {

                                    @Override
                                    public void onFailure() {
                                        DialogUtils.dismissDialog(unbindDialog);
                                    }

                                    @Override
                                    public void onSuccess() {
                                        DialogUtils.dismissDialog(unbindDialog);
                                    }
                                });
                            }
                        }).setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create();
                dialog.show();
            }
        }
    };
    /**
     * WeChat counterpart of qqBindListener, attached while no WeChat id is bound.
     */
    View.OnClickListener wxBindListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            bindWx();
        }
    };
    /**
     * WeChat counterpart of qqBindToggleListener. It compares loginType with "wxLogin" and sends
     * "wx" as the platform to unbind. Unlike the QQ dialogs, these dialogs are set cancelable.
     */
    View.OnClickListener wxBindToggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!NetworkUtil.isNetworkAvailable(MemberInfoActivity.this)) {
                Toast.makeText(MemberInfoActivity.this, R.string.no_network, Toast.LENGTH_SHORT).show();
                return;
            }
            if (loginType.equals("wxLogin")) {
                CustomAlertDialog dialog = new CustomAlertDialog.Builder(MemberInfoActivity.this)
                        .setTitle("\u63d0\u793a")
                        .setMessage("\u662f\u5426\u8981\u66ff\u6362\u5fae\u4fe1\uff1f")
                        .setCancelable(true)
                        .setConfirmButton("\u66ff\u6362", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                bindWx();
                            }
                        }).setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create();
                dialog.show();
            } else {
                CustomAlertDialog dialog = new CustomAlertDialog.Builder(MemberInfoActivity.this)
                        .setTitle("\u63d0\u793a")
                        .setMessage("\u662f\u5426\u8981\u89e3\u7ed1\u5fae\u4fe1\uff1f")
                        .setCancelable(true)
                        .setConfirmButton("\u89e3\u7ed1", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                unbindDialog = DialogUtils.showLoadingDialog(MemberInfoActivity.this, 15);
                                accountManager.unbind(MemberInfoActivity.this, accountInfo.getAccessToken(), "wx", new ResultCallback() {

                                    @Override
                                    public void onFailure() {
                                        DialogUtils.dismissDialog(unbindDialog);
                                    }

                                    @Override
                                    public void onSuccess() {
                                        DialogUtils.dismissDialog(unbindDialog);
                                    }
                                });
                            }
                        }).setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create();
                dialog.show();
            }
        }
    };
    /**
     * The phone row opens one of two screens. With no phone stored it starts BindPhoneActivity
     * with bind=true. Otherwise it starts ModifyPhoneNumActivity with the current number and
     * member name as extras.
     */
    View.OnClickListener phoneListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!NetworkUtil.isNetworkAvailable(MemberInfoActivity.this)) {
                Toast.makeText(MemberInfoActivity.this, R.string.no_network, Toast.LENGTH_SHORT).show();
                return;
            }
            // StringUtils.isEmpty decides the branch, so an empty phone string is treated the same
            // as no phone.
            if (StringUtils.isEmpty(accountInfo.getPhone())) {
                Intent bindPhone = new Intent();
                bindPhone.putExtra("bind", true);
                bindPhone.setClass(MemberInfoActivity.this, BindPhoneActivity.class);
                startActivityForResult(bindPhone, REQUEST_BIND_PHONE);
            } else {
                Intent modifyPhone = new Intent();
                modifyPhone.putExtra("phone_num", accountInfo.getPhone());
                modifyPhone.putExtra("nick_name", accountInfo.getMemberName());
                modifyPhone.setClass(MemberInfoActivity.this, ModifyPhoneNumActivity.class);
                startActivityForResult(modifyPhone, REQUEST_MODIFY_PHONE);
            }

        }
    };
    /**
     * Passes the account's current empty-password flag under "isEmptyPwd". The REQUEST_PASSWORD
     * branch of onActivityResult updates the row label afterwards.
     */
    View.OnClickListener pswListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent modifyPsw = new Intent(MemberInfoActivity.this, ModifyPasswordActivity.class);
            modifyPsw.putExtra("isEmptyPwd", accountInfo.isEmptyPassword());
            startActivityForResult(modifyPsw, REQUEST_PASSWORD);
        }
    };
    View.OnClickListener sexListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showSexDialog(MemberInfoActivity.this);
        }
    };
    View.OnClickListener nickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent modiftyName = new Intent();
            modiftyName.putExtra("nick", accountInfo.getNick());
            modiftyName.setClass(MemberInfoActivity.this, NickActivity.class);
            startActivityForResult(modiftyName, REQUEST_NICK);
        }
    };
    View.OnClickListener headListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent modiftyIcon = new Intent(MemberInfoActivity.this, ModifyHeadPortraitActivity.class);
            modiftyIcon.putExtra("icon", accountInfo.getIcon());
            startActivityForResult(modiftyIcon, REQUEST_HEAD_PORTRAIT);
        }
    };
    /**
     * Opens AccountReset only when the account allows it. Otherwise it shows the server-supplied
     * tip, or a fixed fallback text when the tip is empty.
     */
    View.OnClickListener accountListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (accountInfo.canModifyAccount()) {
                Intent it = new Intent();
                it.setClass(MemberInfoActivity.this, AccountReset.class);
                startActivityForResult(it, REQUEST_ACCOUNT_RESET);
            } else {
                String text = accountInfo.getAccountTip();
                if (StringUtils.isEmpty(text)) {
                    text = "\u8d26\u53f7\u4e0d\u80fd\u4fee\u6539";
                }
                Toast.makeText(MemberInfoActivity.this, text, Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Logout confirmation. It cannot be dismissed by back or an outside touch, so one of the two
     * buttons must be chosen.
     */
    View.OnClickListener logoutListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CustomAlertDialog dialog = new CustomAlertDialog.Builder(MemberInfoActivity.this)
                    .setTitle("\u63d0\u793a")
                    .setMessage("\u9000\u51fa\u5c06\u65e0\u6cd5\u7ee7\u7eed\u4eab\u53d7\u4f1a\u5458\u670d\u52a1\uff0c\u8bf7\u786e\u8ba4\u662f\u5426\u8981\u9000\u51fa\uff1f")
                    .setCancelable(false)
                    .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            final LoadingDialog loading_dialog = DialogUtils.createLoadingDialog(MemberInfoActivity.this, "", "\u6b63\u5728\u9000\u51fa\u8d26\u53f7...");
                            loading_dialog.show();
                            // A fresh AccountManager is used here instead of the field. It reads
                            // the stored account and then clears it.
                            AccountManager am = new AccountManager(MemberInfoActivity.this);
                            // The account is read before clearAccount so its access token is still
                            // available for the logout request below.
                            UserInfo account = am.getAccount();
                            // Local sign-out, the logout broadcast and RESULT_OK all happen before
                            // the server call. The account is gone locally whichever way the
                            // request ends, and both callbacks close the dialog and finish.
                            am.clearAccount();
                            sendBroadcast(new Intent("doudou.action.account.logout"));
                            setResult(RESULT_OK);
                            am.logout(MemberInfoActivity.this, account.getAccessToken(), new ResultCallback() {

                                @Override
                                public void onFailure() {
                                    loading_dialog.cancel();
                                    finish();
                                }

                                @Override
                                public void onSuccess() {
                                    loading_dialog.cancel();
                                    finish();
                                }
                            });

                        }
                    }).setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).create();
            dialog.show();
        }
    };
    /**
     * Sex code used by refreshSex and the sex dialog: 0 is man, 1 is female, and 2 means neither
     * has been set. The dialog changes it as soon as an option is tapped, before any save.
     */
    int sex = 2;

    /**
     * Called on every bindWx. It builds a new IWXAPI and unregisters before registering the app
     * id, so each bind starts from a fresh registration.
     */
    private void initWxApi() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.unregisterApp();
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Saves the chosen sex. The query is built from the stored access token, the current sex field
     * and the device query suffix, and then sent through accountManager.confirmPhoneCode. Only on
     * success is the value copied into accountInfo, persisted with updateAccount and redrawn.
     */
    private void updateSex() {
        String access_token = accountManager.getAccount().getAccessToken();
        int sex_update = sex;
        String deviceIfno = DeviceIdUtil.getDeviceIdQuery(MemberInfoActivity.this);
        // Example: token "abc" and sex 1 give "access_token=abc&sex=1" followed directly by the
        // DeviceIdUtil string. No separator is added here, so any separator must come from that
        // string.
        String params = "access_token=" + access_token + "&sex=" + sex_update + deviceIfno;
        // The failure callback is empty, so a failed save leaves accountInfo and the row
        // unchanged.
        accountManager.confirmPhoneCode(params, new ResultCallback() {
            @Override
            public void onFailure() {

            }

            @Override
            public void onSuccess() {
                accountInfo.setSex(sex);
                accountManager.updateAccount(accountInfo);
                refreshSex();
            }
        });
    }

    /**
     * Maps accountInfo's sex to a drawable, a label and the sex field. Example: getSex() returning
     * 1 selects sex_female, sets sex to 1 and shows the female label. Any value other than 0 or 1
     * leaves resId at 0 and the label empty, and the field keeps whatever value it already had.
     */
    private void refreshSex() {
        int resId = 0;
        String sexText = "";
        if (accountInfo.getSex() == 0) {
            resId = R.drawable.sex_man;
            sex = 0;
            sexText = "\u7537";
        } else if (accountInfo.getSex() == 1) {
            resId = R.drawable.sex_female;
            sex = 1;
            sexText = "\u5973";
        }
        TextView sexTextView = ((TextView) sexLayout.findViewById(R.id.sex_type));
        sexTextView.setText(sexText);
        // The icon is touched only when the field is not 2, so an account that was never given a
        // sex keeps the layout's default icon.
        if (sex != 2) {
            ImageView sexIcon = ((ImageView) sexLayout.findViewById(R.id.sex_type_icon));
            sexIcon.setBackgroundResource(resId);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // request code of the QQ login
        if (requestCode == 11101) {
            // The Tencent SDK parses the login result and calls back into the qqListener that the
            // latest bindQq created.
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        }

        // The returned "icon" extra is a drawable field name. Reflection on R$drawable turns it
        // into a resource id. Example: "account_head_portrait5" resolves to the id of
        // R.drawable.account_head_portrait5. A null or unknown name throws inside the try, and the
        // old image stays.
        if (requestCode == REQUEST_HEAD_PORTRAIT) {
            if (resultCode == Activity.RESULT_OK) {
                headIconName = data.getStringExtra("icon");
                if (headIconName != null) {
                    accountInfo.setIcon(headIconName);
                }
                try {
                    // look up the drawable id by its field name
                    Class<?> cls = Class.forName("com.teltenex.calculator.R$drawable");
                    Field field = cls.getField(headIconName);
                    // getInt is given the Field object as its argument, but the drawable ids are
                    // static fields, so that argument is ignored and the static value is read.
                    headIcon.setImageResource(field.getInt(field));
                } catch (Exception e) {
                }
            }
        } else if (requestCode == REQUEST_NICK) {
            // This branch ignores resultCode. Any returned intent that carries a non-null "nick"
            // updates both the model and the label.
            if (data != null && data.hasExtra("nick")) {
                nickName = data.getStringExtra("nick");
                if (nickName != null) {
                    accountInfo.setNick(nickName);
                    nickText.setText(nickName);
                }
            }
        } else if (requestCode == REQUEST_ACCOUNT_RESET) {
            // Once a new member name comes back, the account row loses its click listener and its
            // arrow. The account cannot be reset again from this screen instance, even after
            // updateViews reattaches accountListener.
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.hasExtra("memberName")) {
                    String name = data.getStringExtra("memberName");
                    if (!StringUtils.isEmpty(name)) {
                        accountInfo.setMemberName(name);
                        accountText.setText(name);
                        if (accountLayout != null) {
                            accountLayout.setOnClickListener(null);
                            accountLayout.findViewById(R.id.arrow_icon).setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else if (requestCode == REQUEST_PASSWORD) {
            // The flag is set false before it is tested, so after a successful result the label
            // always reads as the modify-password text.
            if (resultCode == Activity.RESULT_OK) {
                accountInfo.setEmptyPassword(false);
                if (accountInfo.isEmptyPassword()) {
                    pswText.setText("\u8bbe\u7f6e\u5bc6\u7801");
                } else {
                    pswText.setText("\u4fee\u6539\u5bc6\u7801");
                }
            }
        } else if (requestCode == REQUEST_ACCOUNT_SETTING) {
            // RESULT_OK from the account settings screen is treated as a sign-out: the local
            // account is cleared, the logout broadcast is sent, and the activity finishes with
            // RESULT_OK.
            if (resultCode == Activity.RESULT_OK) {
                AccountManager am = new AccountManager(this);
                am.clearAccount();
                sendBroadcast(new Intent("doudou.action.account.logout"));
                setResult(RESULT_OK);
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * exitWithAnimation already sets the result and finishes, and super then runs its default back
     * handling.
     */
    @Override
    public void onBackPressed() {
        exitWithAnimation();
        super.onBackPressed();
    }

    /**
     * Order matters. The Tencent instance must exist before any bind. setContentView must come
     * before initTitle and initViews look up views. The receiver is registered before
     * loadMemberInfo starts. RESULT_OK is set up front so the caller receives OK however the
     * screen closes.
     */
    @Override
    protected void onCreate(final Bundle icicle) {
        super.onCreate(icicle);
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        accountManager = new AccountManager(this);
        setContentView(R.layout.account_third_account);
        setResult(RESULT_OK);
        initTitle();
        initViews();
        registerInfoReceiver();
        loadMemberInfo();
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerInfoReceiver in onCreate. Skipping this would leak the receiver,
        // which still refers to this activity.
        unregisterInfoReceiver();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces what getIntent returns from now on. Nothing else in this class reads the
        // intent.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Sets RESULT_OK and finishes. The transition override right after finish applies the
     * enter_activity and return_activity animations to this exit.
     */
    private void exitWithAnimation() {
        setResult(RESULT_OK);
        finish();
        overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
    }

    /**
     * Starts QQ authorization. It checks the network, shows the shared loading dialog and installs
     * a new listener before tencent.login. On a ret of 0 the listener passes the token and openid
     * to bindQqAccount. Cancel, error or any exception closes the dialog.
     */
    private void bindQq() {
        if (!NetworkUtil.isNetworkAvailable(MemberInfoActivity.this)) {
            Toast.makeText(MemberInfoActivity.this, R.string.no_network, Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog = DialogUtils.showLoadingDialog(MemberInfoActivity.this, 16);
        qqListener = new IUiListener() {
            @Override
            public void onCancel() {
                DialogUtils.dismissDialog(loadingDialog);
            }

            @Override
            public void onComplete(Object response) {
                try {
                    // A response that is not a JSONObject, or that lacks "ret", "openid" or
                    // "access_token", throws here and is handled by the catch below.
                    JSONObject object = (JSONObject) response;
                    int result = object.getInt("ret");
                    if (result == 0) {
                        String openId = object.getString("openid");
                        String accessToken = object.getString("access_token");
                        bindQqAccount(accessToken, openId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DialogUtils.dismissDialog(loadingDialog);
                }
            }

            @Override
            public void onError(UiError arg0) {
                DialogUtils.dismissDialog(loadingDialog);
            }
        };
        // Comma-separated list of QQ permissions requested at login, passed to the SDK as the
        // scope argument.
        tencent.login(MemberInfoActivity.this, "get_user_info,get_simple_userinfo,get_user_profile,get_app_friends,add_share,add_topic,list_album,upload_pic,add_album,set_user_face,get_vip_info,get_vip_rich_info,get_intimate_friends_weibo,match_nick_tips_weibo", qqListener);
    }

    /**
     * Starts WeChat authorization. If WeChat is installed it sends a SendAuth request with scope
     * snsapi_userinfo and transaction "bind". If not, it shows a toast asking the user to install
     * it.
     */
    private void bindWx() {
        if (!NetworkUtil.isNetworkAvailable(MemberInfoActivity.this)) {
            Toast.makeText(MemberInfoActivity.this, R.string.no_network, Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog = DialogUtils.showLoadingDialog(MemberInfoActivity.this, 16);
        initWxApi();
        try {
            boolean wxAvailable = wxApi.isWXAppInstalled();
            if (wxAvailable) {
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "none";
                // The transaction value travels with the request, so the response can be matched
                // to a bind rather than to some other auth request.
                req.transaction = "bind";
                wxApi.sendReq(req);
                return;
            } else {
                DialogUtils.dismissDialog(loadingDialog);
                Toast.makeText(MemberInfoActivity.this, "\u8bf7\u5b89\u88c5\u5fae\u4fe1\uff01", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            DialogUtils.dismissDialog(loadingDialog);
        } finally {
            // A finally block runs on every exit path, including the return after sendReq and the
            // catch, so the loading dialog is dismissed before this method returns in all cases.
            DialogUtils.dismissDialog(loadingDialog);
        }
    }

    /**
     * Redraws every row from accountInfo and reattaches listeners that depend on the account's
     * state. It dereferences accountInfo without a null check, so callers must set it first. The
     * method can run many times: after the initial load, on fallback to the stored account, and on
     * every success broadcast.
     */
    private void updateViews() {
        loginType = accountInfo.getLoginType();
        logoLayout.setOnClickListener(headListener);
        accountLayout.setOnClickListener(accountListener);
        nickLayout.setOnClickListener(nickListener);
        sexLayout.setOnClickListener(sexListener);
        nickLayout.setVisibility(View.VISIBLE);
        accountLayout.setVisibility(View.VISIBLE);
        phoneText.setVisibility(View.VISIBLE);
        pswHintText.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(accountInfo.getIcon())) {
            // Icons containing "http" are treated as remote URLs and loaded by Glide with a
            // circular transform and the default portrait as placeholder. Other values are treated
            // as local drawable names.
            if (accountInfo.getIcon().contains("http")) {
                Glide.with(MemberInfoActivity.this).load(accountInfo.getIcon())
                        .apply(new RequestOptions().transform(new CircleTransform(MemberInfoActivity.this))
                        .placeholder(R.drawable.account_head_portrait5)
                        .skipMemoryCache(false)
                        .dontAnimate())
                        .into(headIcon);
            } else {
                // Same reflective lookup as in onActivityResult. Here a missing field falls back
                // to the default portrait instead of keeping the old image.
                try {
                    // look up the drawable id by its field name
                    Class<?> cls = Class.forName("com.teltenex.calculator.R$drawable");
                    Field field = cls.getField(accountInfo.getIcon());
                    headIcon.setImageResource(field.getInt(field));
                } catch (Exception e) {
                    headIcon.setImageResource(R.drawable.account_head_portrait5);
                }
            }
        } else {
            headIcon.setImageResource(R.drawable.account_head_portrait5);
        }
        if (StringUtils.isEmpty(accountInfo.getNick())) {
            nickText.setText(R.string.no_nickname);
        } else {
            nickText.setText(accountInfo.getNick());
        }
        phonePswLayout.findViewById(R.id.bottom_layout).setOnClickListener(pswListener);
        // The top row's listener is cleared and then set again two lines later, so phoneListener
        // is the one that ends up attached.
        phonePswLayout.findViewById(R.id.top_layout).setOnClickListener(null);
        phonePswLayout.findViewById(R.id.arrow_icon_bottom_first).setVisibility(View.VISIBLE);
        phonePswLayout.findViewById(R.id.top_layout).setOnClickListener(phoneListener);
        String phone = accountInfo.getPhone();
        if (!StringUtils.isEmpty(phone)) {
            phoneText.setText(phone);
            // phoneActionText is the top row's label view. initViews first sets it to the
            // cellphone string, and this line overwrites it with the change-phone or bind-phone
            // text.
            phoneActionText.setText("\u66f4\u6362\u624b\u673a");
        } else {
            phoneText.setText(R.string.account_unbind);
            phoneActionText.setText("\u7ed1\u5b9a\u624b\u673a");
        }
        qqWxLayout.findViewById(R.id.arrow_icon_bottom_first).setVisibility(View.VISIBLE);
        qqWxLayout.findViewById(R.id.arrow_icon_bottom_second).setVisibility(View.VISIBLE);
        // An empty QQ id attaches the direct bind listener. A bound id shows the bound status and
        // attaches the confirm-first toggle listener. The WeChat row below follows the same rule.
        if (StringUtils.isEmpty(accountInfo.getQqId())) {
            qqStatusText.setText(R.string.account_unbind);
            qqWxLayout.findViewById(R.id.top_layout).setOnClickListener(qqBindListener);
        } else {
            qqStatusText.setText(R.string.account_bind);
            qqWxLayout.findViewById(R.id.top_layout).setOnClickListener(qqBindToggleListener);
        }
        if (StringUtils.isEmpty(accountInfo.getWxId())) {
            wxStatusText.setText(R.string.account_unbind);
            qqWxLayout.findViewById(R.id.bottom_layout).setOnClickListener(wxBindListener);
        } else {
            wxStatusText.setText(R.string.account_bind);
            qqWxLayout.findViewById(R.id.bottom_layout).setOnClickListener(wxBindToggleListener);
        }
        accountText.setText(accountInfo.getMemberName());
        if (accountInfo.isEmptyPassword()) {
            pswText.setText("\u8bbe\u7f6e\u5bc6\u7801");
        } else {
            pswText.setText("\u4fee\u6539\u5bc6\u7801");
        }
        // Runs last so the sex row and the sex field match the freshly assigned accountInfo before
        // the user can open the dialog.
        refreshSex();
    }

    /**
     * The title bar's left button leaves through exitWithAnimation, the same path as the back key,
     * and the right button is hidden.
     */
    private void initTitle() {
        TextView title = (TextView) findViewById(R.id.title_text_button);
        title.setText("\u4e2a\u4eba\u8d44\u6599");
        TextView right = (TextView) findViewById(R.id.title_right_button);
        right.setVisibility(View.GONE);
        TextView left = (TextView) findViewById(R.id.title_left_button);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitWithAnimation();
            }
        });
    }

    /**
     * Caches view references and sets static labels. phonePswLayout and qqWxLayout each reuse the
     * same two-row item ids, so every lookup is scoped to its container. Looking them up on the
     * activity could return the other container's view.
     */
    private void initViews() {
        sexLayout = (RelativeLayout) findViewById(R.id.sex_layout);
        logoLayout = (RelativeLayout) findViewById(R.id.logo_layout);
        accountLayout = (RelativeLayout) findViewById(R.id.account_layout);
        nickLayout = (RelativeLayout) findViewById(R.id.nick_layout);
        phonePswLayout = (LinearLayout) findViewById(R.id.phone_psw_layout);
        qqWxLayout = (LinearLayout) findViewById(R.id.qq_wx_layout);
        qqWxLayout.findViewById(R.id.more_item_top_icon).setVisibility(View.GONE);
        qqWxLayout.findViewById(R.id.more_item_bottom_icon).setVisibility(View.GONE);
        ((TextView) sexLayout.findViewById(R.id.sex_label_text)).setText("\u6027\u522b");
        ((TextView) logoLayout.findViewById(R.id.label_text)).setText(R.string.logo);
        ((TextView) accountLayout.findViewById(R.id.label_text)).setText(R.string.account);
        ((TextView) nickLayout.findViewById(R.id.label_text)).setText(R.string.nickname);
        phonePswLayout.findViewById(R.id.more_item_top_icon).setVisibility(View.GONE);
        ((TextView) phonePswLayout.findViewById(R.id.more_item_top_text)).setText(R.string.cellphone);
        phonePswLayout.findViewById(R.id.more_item_bottom_icon).setVisibility(View.GONE);
        // The bottom label of the phone and password block doubles as the password label.
        // updateViews and the REQUEST_PASSWORD branch set its text.
        pswText = (TextView) phonePswLayout.findViewById(R.id.more_item_bottom_text);
        ((TextView) qqWxLayout.findViewById(R.id.more_item_top_text)).setText(R.string.tencent);
        ((TextView) qqWxLayout.findViewById(R.id.more_item_bottom_text)).setText(R.string.weixin);
        saveLayout = (TextView) findViewById(R.id.save_layout);
        // The save_layout text view is wired to the logout confirmation, not to any save action.
        saveLayout.setOnClickListener(logoutListener);
        headIcon = (ImageView) logoLayout.findViewById(R.id.status_icon);
        accountText = (TextView) accountLayout.findViewById(R.id.content_text);
        accountText.setTextSize(13.33f);
        accountText.setTextColor(Color.parseColor("#888e92"));
        nickText = (TextView) nickLayout.findViewById(R.id.content_text);
        phoneText = (TextView) phonePswLayout.findViewById(R.id.more_item_right_first_text);
        phoneActionText = (TextView) phonePswLayout.findViewById(R.id.more_item_top_text);
        pswHintText = (TextView) phonePswLayout.findViewById(R.id.more_item_right_second_text);
        qqStatusText = (TextView) qqWxLayout.findViewById(R.id.more_item_right_first_text);
        qqStatusText.setVisibility(View.VISIBLE);
        wxStatusText = (TextView) qqWxLayout.findViewById(R.id.more_item_right_second_text);
        wxStatusText.setVisibility(View.VISIBLE);
        settingLayout = (RelativeLayout) findViewById(R.id.setting_layout);
        // Account settings are opened for a result. A RESULT_OK reply signs the user out, as
        // handled in onActivityResult.
        settingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(MemberInfoActivity.this, AccountSettingActivity.class);
                startActivityForResult(it, REQUEST_ACCOUNT_SETTING);
            }
        });
    }

    /**
     * Asks AccountManager for fresh account data. Success uses the returned account. A generic
     * failure falls back to the locally stored account, so the screen still fills when the refresh
     * fails. A relogin demand shows a dialog instead of drawing.
     */
    private void loadMemberInfo() {
        accountManager.refreshAccountInfo(new AccountInfoCallback() {

            @Override
            public void onSuccess(UserInfo account) {
                accountInfo = account;
                updateViews();
            }

            @Override
            public void onReloginRequired() {
                // The dialog cannot be cancelled. Both buttons clear the local account, send the
                // logout broadcast and close this screen. Only the positive button also opens
                // LoginActivity.
                CustomAlertDialog dialog = new CustomAlertDialog.Builder(MemberInfoActivity.this)
                        .setTitle("\u63d0\u793a")
                        .setMessage(getResources().getString(R.string.relogin))
                        .setCancelable(false)
                        .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                accountManager.clearAccount();
                                sendBroadcast(new Intent("doudou.action.account.logout"));
                                Intent login = new Intent(MemberInfoActivity.this, LoginActivity.class);
                                startActivity(login);
                                exitWithAnimation();
                            }
                        }).setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                accountManager.clearAccount();
                                sendBroadcast(new Intent("doudou.action.account.logout"));
                                exitWithAnimation();
                            }
                        }).create();
                dialog.show();
            }

            @Override
            public void onFailure() {
                accountInfo = accountManager.getAccount();
                updateViews();
            }

        });
    }

    /**
     * Public so the registration can be undone from outside as well. Here it is called only from
     * onDestroy.
     */
    public void unregisterInfoReceiver() {
        unregisterReceiver(receiver);
    }

    /**
     * Asks QQ's server for the unionid that belongs to the access token. The reply is a
     * callback(...) wrapper around JSON. The unionid is stored on accountInfo and sent to
     * bindThirdAccount with platform "qq". A reply without the wrapper, or with bad JSON, just
     * closes the loading dialog.
     */
    private void bindQqAccount(final String accessToken, final String openId) {
        String url = "https://graph.qq.com/oauth2.0/me?access_token=" + accessToken +
                "&unionid=1";
        HttpClient.get(url, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String responseInfo) {
                try {
                    if (!StringUtils.isEmpty(responseInfo) && responseInfo.contains("callback(")) {
                        // The wrapper is removed by deleting "callback(" and every ")". Example:
                        // callback({"openid":"x","unionid":"u"}) becomes
                        // {"openid":"x","unionid":"u"}, which is then parsed.
                        String body = responseInfo.replace("callback(", "").replace(")", "");
                        JSONObject json = new JSONObject(body);
                        String unionId = json.getString("unionid");
                        accountInfo.setQqUnionId(unionId);
                        // The bind callbacks only close the dialog. The QQ row is redrawn when
                        // InfoReceiver receives the bind success broadcast.
                        accountManager.bindThirdAccount(MemberInfoActivity.this, accessToken, unionId, "qq", new ResultCallback() {
                            @Override
                            public void onFailure() {
                                DialogUtils.dismissDialog(loadingDialog);
                            }

                            @Override
                            public void onSuccess() {
                                DialogUtils.dismissDialog(loadingDialog);
                            }
                        });
                    } else {
                        DialogUtils.dismissDialog(loadingDialog);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    DialogUtils.dismissDialog(loadingDialog);
                }
            }

            @Override
            public void onFailure(Exception error) {
                DialogUtils.dismissDialog(loadingDialog);
            }
        });
    }

    /**
     * Listens for account-info, bind and unbind success actions. These are what redraw the screen
     * after flows whose own callbacks only close a dialog.
     */
    public void registerInfoReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("doudou.action.account.info.success");
        filter.addAction("doudou.action.bind.success");
        filter.addAction("doudou.action.unbind.success");
        registerReceiver(receiver, filter);
    }

    /**
     * Inner, non-static receiver, so it works directly on the activity's fields. It ignores the
     * intent's contents and reloads the account from AccountManager's stored copy. It recreates
     * the manager from the receiving context if the field is null.
     */
    class InfoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("doudou.action.account.info.success")
                    || intent.getAction().equals("doudou.action.bind.success")
                    || intent.getAction().equals("doudou.action.unbind.success")) {
                // Closes the bind loading dialog for all three actions. An unbind success
                // therefore also dismisses any bind dialog still shown.
                DialogUtils.dismissDialog(loadingDialog);
                if (accountManager == null) {
                    accountManager = new AccountManager(context);
                }
                accountInfo = accountManager.getAccount();
                updateViews();
            }
        }
    }

    /**
     * Sex picker. The initial tick comes from the sex field, and 2 shows no tick. Tapping an
     * option writes the field at once. Only the confirm button sends it through updateSex, and
     * then it closes the dialog.
     */
    private void showSexDialog(Context context) {
        final CustomAlertDialog dialog = new CustomAlertDialog(context, R.style.customAlertDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.account_setting_sex, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        final ImageView manImage = (ImageView) view.findViewById(R.id.sex_man_selected);
        final ImageView femaleImage = (ImageView) view.findViewById(R.id.sex_female_selected);
        if (sex == 0) {
            manImage.setVisibility(View.VISIBLE);
            femaleImage.setVisibility(View.GONE);
        } else if (sex == 1) {
            manImage.setVisibility(View.GONE);
            femaleImage.setVisibility(View.VISIBLE);
        } else {
            manImage.setVisibility(View.GONE);
            femaleImage.setVisibility(View.GONE);
        }
        RelativeLayout manLayout = (RelativeLayout) view.findViewById(R.id.man_layout);
        manLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the field before any save. updateSex reads it when confirm is pressed.
                sex = 0;
                manImage.setVisibility(View.VISIBLE);
                femaleImage.setVisibility(View.GONE);
            }
        });
        RelativeLayout femaleLayout = (RelativeLayout) view.findViewById(R.id.female_layout);
        femaleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex = 1;
                manImage.setVisibility(View.GONE);
                femaleImage.setVisibility(View.VISIBLE);
            }
        });
        TextView confirm_layout = (TextView) view.findViewById(R.id.confirm_layout);
        confirm_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSex();
                dialog.dismiss();
            }
        });

        // Shown without a negative button. Touching outside closes it, because
        // setCanceledOnTouchOutside is true, and that does not call updateSex.
        dialog.show();

    }
}
