package com.teltenex.calculator.adapter;

import tax.TaxItem;

/**
 * Receives the TaxItem the user has chosen.
 */
public interface OnItemSelectListener {
    void onSelected(TaxItem selectItem);
}
