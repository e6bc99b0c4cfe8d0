package app.almanac;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ExchangeResponse
{
    /**
     * The Java names differ from the JSON keys; SerializedName carries the wire names error_code and
     * result.
     */
    @SerializedName("error_code")
    private String errorCode;

    @SerializedName("result")
    private List<ExchangeRateItem> results;

    public String getCode()
    {
        return this.errorCode;
    }

    public List<ExchangeRateItem> getResult()
    {
        return this.results;
    }

    public void setCode(String errorCode)
    {
        this.errorCode = errorCode;
    }

    public void setResult(List<ExchangeRateItem> results)
    {
        this.results = results;
    }
}
