/*
 * A single-method callback that is passed one selected TaxItem.
 */
package com.teltenex.calculator.adapter;

import network.TaxItem;

public interface OnItemSelectListener {
    void onItemSelected(TaxItem selectItem);
}
