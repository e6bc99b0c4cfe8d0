package app.almanac.model;

import java.util.List;

/**
 * Wrapper for a reply; errorCode defaults to 0 when the key is missing.
 */
public class ApiResponse {
    @t5.c_2("reason")
    private String reason;
    @t5.c_2("result")
    private List<Province> result;
    @t5.c_2("error_code")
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
