/*
 * Callback that a wheel change reports with the old and new item indices; the date dialog adds
 * MIN_YEAR or 1 to newValue to get a year or month.
 */
package com.teltenex.calculator.datepicker;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
