/*
 * A tapped row passes its record and its index in the list, while the reload and clear reports
 * carry no data.
 */
package com.teltenex.calculator;

import data.model.ExpenseRecord;

/**
 * What the fraction history popup reports back: a row tapped, the list reloaded, the list cleared.
 */
public interface ResultListener {
    void onItemClick(ExpenseRecord record, int position);

    void onRefresh();

    void onClear();
}
