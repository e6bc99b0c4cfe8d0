/*
 * Wraps a JSON reply in which Gson reads the "result" array into Province objects, next to the
 * "reason" text and the "error_code" number. Because errorCode is an int, a reply without that key
 * leaves it 0.
 */
package app.almanac.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class ApiResponse {
    @SerializedName("reason")
    private String reason;
    @SerializedName("result")
    private List<Province> result;
    @SerializedName("error_code")
    private int errorCode;

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }

    public List<Province> getResult() {
        return result;
    }

    public void setResult(List<Province> result) {
        this.result = result;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
