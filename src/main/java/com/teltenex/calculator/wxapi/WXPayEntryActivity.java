/*
 * Receives WeChat payment results and records them in two static flags that other screens can
 * read. handleIntent routes each result to onResp. For a payment, onResp sets paySuccess when
 * errCode is 0 and payFailed otherwise, then closes through onBackPressed. This class only ever
 * sets the flags to true, so whoever reads them must clear them.
 */
package com.teltenex.calculator.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.teltenex.calculator.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxApi;
    /**
     * Both flags can end up true after two payments with different outcomes, because neither is
     * cleared here.
     */
    public static boolean paySuccess;
    public static boolean payFailed;

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == 0) {
                paySuccess = true;
            } else {
                payFailed = true;
            }
            // Reuses onBackPressed so a payment result closes the screen with the same animation
            // as pressing back; results of other types leave the screen open.
            onBackPressed();
            return;
        }
    }
}
