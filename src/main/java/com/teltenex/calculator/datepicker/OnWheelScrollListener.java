/*
 * Pair of notifications for when a wheel's scrolling starts and finishes, each receiving the wheel
 * concerned.
 */
package com.teltenex.calculator.datepicker;

public interface OnWheelScrollListener {
    void onScrollStarted(WheelView wheel);
    void onScrollFinished(WheelView wheel);
}
