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

    public String getErrorCode()
    {
        return this.errorCode;
    }

    public List<ExchangeRateItem> getResults()
    {
        return this.results;
    }

    public void setErrorCode(String errorCode)
    {
        this.errorCode = errorCode;
    }

    public void setResults(List<ExchangeRateItem> results)
    {
        this.results = results;
    }
}
