/*
 * Gson maps the JSON keys result and exchange onto two strings; the accessors rename them, so
 * getAmount reads result and getRate reads exchange.
 */
package app.almanac;

import com.google.gson.annotations.SerializedName;

public class ExchangeRateItem
{
    @SerializedName("result")
    private String result;

    @SerializedName("exchange")
    private String exchange;

    public String getRate()
    {
        return this.exchange;
    }

    public String getAmount()
    {
        return this.result;
    }

    public void setRate(String exchange)
    {
        this.exchange = exchange;
    }

    public void setAmount(String result)
    {
        this.result = result;
    }
}
