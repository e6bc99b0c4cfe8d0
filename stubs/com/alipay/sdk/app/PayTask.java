/* Stand-in for the Alipay payment SDK (no registry serves it; billing is not rebuilt): every payment answers "not paid". */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /**
     * Ignores activity, from which the Alipay SDK shows payment screens.
     */
    public PayTask(Activity activity) {
    }

    /** Answers as Alipay does for a payment left unfinished: resultStatus 6001, no result. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "支付未完成");
        return result;
    }
}
