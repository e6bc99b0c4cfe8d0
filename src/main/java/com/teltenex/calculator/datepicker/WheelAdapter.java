/*
 * Gives a WheelView its item count, each item's text, and the longest text length, which sets the
 * view's width.
 */
package com.teltenex.calculator.datepicker;

/**
 * The items of a WheelView.
 */
public interface WheelAdapter {
    int getItemsCount();

    /**
     * The text of the item at index, or null outside the items.
     */
    String getItem(int index);

    /**
     * The length of the longest item text.
     */
    int getMaximumLength();
}
