/*
 * Single-method callback that receives a TaxItem from whatever code raises the event.
 */
package app.almanac.model;

import network.TaxItem;

public interface EventCallback {
    void onEvent(TaxItem event);
}
