/*
 * Wheel adapter that shows the integers minValue to maxValue inclusive, one per index. getItem
 * chooses a label style from the size of the range: 12 items read as months, 24 and 60 as
 * zero-padded time, 13–31 as days, and other sizes as years, unless a format string replaces the
 * suffix.
 */
package com.teltenex.calculator.datepicker;

public class NumericWheelAdapter implements WheelAdapter {
    public static final int DEFAULT_MAX = 9;
    private static final int DEFAULT_MIN = 0;
    private int minValue;
    private int maxValue;
    private String labelFormat;
    /**
     * Only the boolean constructor sets plainNumbers, which gives bare numbers for 24, 60 and 366
     * items; that constructor leaves labelFormat null.
     */
    private boolean plainNumbers = false;

    public NumericWheelAdapter() {
        this(DEFAULT_MIN, DEFAULT_MAX);
    }

    public NumericWheelAdapter(int minValue, int maxValue) {
        this(minValue, maxValue, null);
    }

    /**
     * format is passed to String.format with either the int value or the padded string, depending
     * on the range size.
     */
    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.labelFormat = format;
    }

    public NumericWheelAdapter(boolean isPlain, int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.plainNumbers = isPlain;
    }

    @Override
    public int getItemsCount() {
        // The range is inclusive, so 1..31 gives 31 items.
        return maxValue - minValue + 1;
    }

    @Override
    public String getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            int value = minValue + index;
            // For example, the range 1..12 labels index 0 as "1月", and the year range 1901..2049
            // (149 items) falls through to the last branch, labelling index 0 as "1901年".
            if (getItemsCount() == 12) {
                return (labelFormat != null ? String.format(labelFormat, value) : (value) + "月");
            } else if (getItemsCount() == 24) {
                if (plainNumbers) {
                    return value + "";
                }
                return (labelFormat != null ? String.format(labelFormat, DateUtils.padTwoDigits(value)) : (DateUtils.padTwoDigits(value)));
            } else if (getItemsCount() == 60) {
                if (plainNumbers) {
                    return value + "";
                }
                return (labelFormat != null ? String.format(labelFormat, DateUtils.padTwoDigits(value)) : (DateUtils.padTwoDigits(value)));
            } else if (getItemsCount() > 12 && getItemsCount() < 32) {
                return (labelFormat != null ? String.format(labelFormat, DateUtils.padTwoDigits(value)) : (DateUtils.padTwoDigits(value) + "日"));
            } else {
                // With 366 items a label is returned only when plainNumbers is set; otherwise the
                // method falls through to null.
                if (getItemsCount() == 366) {
                    if (plainNumbers) {
                        return value + "";
                    }
                } else {
                    return (labelFormat != null ? String.format(labelFormat, value) : (value) + "年");
                }
            }
        }
        return null;
    }

    @Override
    public int getMaximumLength() {
        // The number of digits in the larger magnitude, plus one for a minus sign; for example,
        // -5..10 gives 2 + 1 = 3.
        int max = Integer.toString(Math.max(Math.abs(maxValue), Math.abs(minValue))).length();
        if (minValue < 0) {
            max++;
        }
        return max;
    }
}
