/*
 * Callback that hands a selected TaxItem to whoever listens for it.
 */
package com.teltenex.calculator.adapter;

import network.TaxItem;

public interface ItemSelectListener {
    void onItemSelected(TaxItem currency);
}
