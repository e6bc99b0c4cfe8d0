/*
 * Keeps only resultStatus from the raw map; a null map or a missing key leaves it null, so
 * comparisons should put the literal first.
 */
package app.almanac;

import java.util.Map;

/**
 * The result map that Alipay's PayTask.payV2 returns; its resultStatus is "9000" when the order is paid.
 */
public class PayResult {
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
