/*
 * Retrofit implements this interface through ServiceFactory, whose blocking adapter lets each
 * method return the parsed model instead of a Call. The key goes as a query parameter on every
 * request.
 */
package network;

import app.almanac.ExchangeResponse;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The exchange-rate service: the rate of one currency pair and the list of currencies. Each call
 * blocks and answers null when the server cannot be reached.
 */
public interface ExchangeApi {

    @GET("exchange/currency")
    ExchangeResponse getExchangeRate(@Query("key") String key, @Query("from") String from, @Query("to") String to);

    /**
     * Fills TaxResponse from the exchange/query path.
     */
    @GET("exchange/query")
    TaxResponse queryTaxes(@Query("key") String key);
}
