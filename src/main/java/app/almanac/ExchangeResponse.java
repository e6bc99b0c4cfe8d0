package app.almanac;

import java.util.List;

import json.SerialKey;

public class ExchangeResponse
{
    /**
     * The Java names differ from the JSON keys; SerialKey carries the wire names error_code and
     * result.
     */
    @SerialKey("error_code")
    private String errorCode;

    @SerialKey("result")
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
