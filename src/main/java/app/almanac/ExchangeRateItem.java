package app.almanac;

import json.SerialKey;

/**
 * One element of the result list in ExchangeResponse. Both values stay strings; callers do any
 * parsing.
 */
public class ExchangeRateItem
{
    @SerialKey("result")
    private String result;

    @SerialKey("exchange")
    private String exchange;

    public String getExchange()
    {
        return this.exchange;
    }

    public String getResult()
    {
        return this.result;
    }

    public void setExchange(String exchange)
    {
        this.exchange = exchange;
    }

    public void setResult(String result)
    {
        this.result = result;
    }
}
