/*
 * Receives the callbacks that the WeChat OpenSDK sends to this activity, and turns a granted login
 * into an account login or an account bind. onCreate and onNewIntent pass each incoming intent to
 * IWXAPI.handleIntent, which calls back onReq or onResp. When authorization succeeds, onResp
 * passes the code and the transaction tag to fetchAccessToken. That method trades the code for a
 * token over HttpClient, then either binds the account or calls fetchUserInfo. fetchUserInfo logs
 * in through AccountManager or rebroadcasts the raw profile. Failures send the login-fail
 * broadcast so that listeners outside this activity can react.
 */
package com.teltenex.calculator.wxapi;

import com.google.gson.GsonBuilder;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.teltenex.calculator.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import r3.AccountManager;
import app.account.ApiUrls;
import app.account.QqToken;

import callback.ResultCallback;

import app.common.HttpClient;
import app.common.StringUtils;

import com.google.gson.reflect.TypeToken;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_layout);
        // The same app id is also placed in the token request in fetchAccessToken, so both must
        // stay in step.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        wxApi.registerApp("YOUR_WX_APP_ID");
        // Handles the intent that started the activity, so the first result reaches onResp from
        // here.
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the latest result when the activity is reused
        // rather than recreated.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        if (baseReq.getType() == ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX) {

        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // errCode picks the outcome and getType picks the feature. A cancelled share only shows a
        // toast, while a cancelled or failed login also sends the login-fail broadcast.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Toast.makeText(this, R.string.errcode_deny, Toast.LENGTH_LONG).show();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                switch (baseResp.getType()) {
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        sendBroadcast(new Intent("doudou.action.account.login.fail"));
                        Toast.makeText(this, "取消登录", Toast.LENGTH_LONG).show();
                        break;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        Toast.makeText(this, R.string.errcode_cancel, Toast.LENGTH_LONG).show();
                        break;
                }
                break;
            case BaseResp.ErrCode.ERR_OK:
                // Only login results go on to a network request; an ERR_OK share just falls
                // through to finish below.
                if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                    SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                    String code = resp.code;
                    // transaction carries the caller's tag, such as "bind" or "withdraw", and
                    // fetchAccessToken uses it to choose the follow-up step.
                    String action = resp.transaction;
                    fetchAccessToken(code, action);
                }
                break;
            default:
                switch (baseResp.getType()) {
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        sendBroadcast(new Intent("doudou.action.account.login.fail"));
                        Toast.makeText(this, "登陆失败", Toast.LENGTH_LONG).show();
                        break;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        Toast.makeText(this, R.string.errcode_unknown, Toast.LENGTH_LONG).show();
                        break;
                }
                break;
        }

        if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) baseResp;
            String extraData = launchMiniProgramResp.extMsg;
        }
        // finish is called for every result, including a login whose token request has not yet
        // answered; the HttpClient callbacks still use this activity as their Context.
        finish();
    }

    /**
     * Trades the authorization code for access_token, openid and unionid, then routes on action.
     * "bind" attaches the WeChat identity through bindThirdAccount, "withdraw" fetches the profile
     * and rebroadcasts it, and any other value, including null or empty, fetches the profile for a
     * login.
     */
    private void fetchAccessToken(String code, final String action) {
        String url = ApiUrls.BASE_URL + "/sns/oauth2/access_token?appid=YOUR_WX_APP_ID";
        url += "&secret=YOUR_WX_APP_SECRET&code=" + code + "&grant_type=authorization_code";
        HttpClient.get(url, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject loginResult = new JSONObject(result);
                    String accessToken = loginResult.getString("access_token");
                    String openId = loginResult.getString("openid");
                    // getString throws JSONException when a key is missing. For example, a reply
                    // without unionid lands in the catch and is reported as a login failure.
                    String unionid = loginResult.getString("unionid");
                    // The tags are compared exactly, so a tag such as "Bind" takes the login path.
                    if (!StringUtils.isEmpty(action) && action.equals("bind")) {
                        AccountManager manager = new AccountManager(WXEntryActivity.this);
                        manager.bindThirdAccount(WXEntryActivity.this, accessToken, unionid, "wx", new ResultCallback() {
                            @Override
                            public void onSuccess() {
                                finish();
                            }

                            @Override
                            public void onFailure() {
                                finish();
                            }
                        });
                    } else if (!StringUtils.isEmpty(action) && action.equals("withdraw")) {
                        fetchUserInfo(accessToken, openId, action);
                    } else {
                        // Passing null makes fetchUserInfo take its login branch.
                        fetchUserInfo(accessToken, openId, null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    sendBroadcast(new Intent("doudou.action.account.login.fail"));
                    finish();
                }
            }

            @Override
            public void onFailure(Exception ex) {
                sendBroadcast(new Intent("doudou.action.account.login.fail"));
                Toast.makeText(WXEntryActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * Requests the WeChat profile with the token and openid. For "withdraw", the raw JSON goes out
     * in the "response" extra of the empower-success broadcast, and this callback neither logs in
     * nor calls finish.
     */
    private void fetchUserInfo(String accessToken, String openId, final String action) {
        String url = ApiUrls.BASE_URL + "/sns/userinfo?access_token=" + accessToken + "&openid=" + openId;
        HttpClient.get(url, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String data) {
                if (!StringUtils.isEmpty(action) && action.equals("withdraw")) {
                    Intent intent = new Intent("com.teltenex.calculator.action.wx.empower.success");
                    intent.putExtra("response", data);
                    sendBroadcast(intent);
                } else {
                    // Gson returns null for an empty body, and that case goes to the fail
                    // broadcast below.
                    QqToken token = new GsonBuilder().disableHtmlEscaping().serializeNulls().create().fromJson(data, new TypeToken<QqToken>() {
                    }.getType());
                    if (token != null) {
                        // Flips the parsed status: 1 becomes 0 and any other value becomes 1, so 0
                        // → 1 and 2 → 1.
                        if (token.getStatus() == 1) {
                            token.setStatus(0);
                        } else {
                            token.setStatus(1);
                        }
                        AccountManager manager = new AccountManager(WXEntryActivity.this);
                        // Logs in keyed by the profile's openid with "wxLogin" as the mode. Only
                        // success sends the login-success broadcast; a failed login finishes
                        // without sending the fail broadcast.
                        manager.login(token.getOpenId(), null, token, "", "wxLogin", new ResultCallback() {
                            @Override
                            public void onSuccess() {
                                sendBroadcast(new Intent("doudou.action.account.login.success"));
                                finish();
                            }

                            @Override
                            public void onFailure() {
                                finish();
                            }
                        });

                    } else {
                        sendBroadcast(new Intent("doudou.action.account.login.fail"));
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Exception ex) {
                sendBroadcast(new Intent("doudou.action.account.login.fail"));
                Toast.makeText(WXEntryActivity.this, "获取用户信息失败", Toast.LENGTH_SHORT).show();
                finish();
            }
        });

    }

}
