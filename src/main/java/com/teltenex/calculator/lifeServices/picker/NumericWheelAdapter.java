/*
 * Wheel adapter over the integers minValue..maxValue whose label style is picked from the item
 * count: 12 items read as months, 24 and 60 as zero-padded hours or minutes, 13 to 31 as days, and
 * other counts as years. An optional format string replaces the built-in suffix.
 */
package com.teltenex.calculator.lifeServices.picker;

/**
 * 数值型数字的滚轮适配器
 */
public class NumericWheelAdapter implements WheelAdapter {

	/** The default min value */
	private static final int DEFAULT_MIN = 0;
	/**
	 * Set only by the boolean-first constructor; it makes 24-, 60- and 366-item wheels show bare
	 * numbers.
	 */
	private boolean plainLabels = false;
	/** The default max value */
	public static final int DEFAULT_MAX = 9;

	private int minValue;
	private int maxValue;

	private String labelFormat;

	/**
	 * Default constructor
	 */
	public NumericWheelAdapter() {

		this(DEFAULT_MIN, DEFAULT_MAX);
	}

	/**
	 * Constructor 
	 * @param minValue the wheel min value
	 * @param maxValue the wheel max value
	 */
	public NumericWheelAdapter(int minValue, int maxValue) {

		this(minValue, maxValue, null);
	}

	/**
	 * Constructor
	 * @param minValue the wheel min value
	 * @param maxValue the wheel max value
	 * @param format the format string
	 */
	public NumericWheelAdapter(int minValue, int maxValue, String format) {

		this.minValue = minValue;
		this.maxValue = maxValue;
		this.labelFormat = format;
	}

	/**
	 * closeWheel 为 true 时，时、分等条目只显示数字，不补零也不套用格式
	 */
	public NumericWheelAdapter(boolean closeWheel, int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue ;
		this.plainLabels = closeWheel;
	}

	@Override
	public int getItemCount() {

		// Inclusive range, so 0..23 gives 24 items.
		return maxValue - minValue + 1;
	}

	@Override
	public String getItem(int index) {

		if (index >= 0 && index < getItemCount()) {
			int value = minValue + index;
			// Branches key on the item count, not the values: a 1..12 wheel labels 5 as "5月". In
			// the 24, 60 and 13-31 branches the format receives the zero-padded string, so it
			// needs %s rather than %d.
			if(getItemCount() == 12) {
				if(labelFormat != null) {
					return String.format(labelFormat, value);
				} else {
					return value + "月";
				}
			} else if(getItemCount() == 24) {
				if(plainLabels) {
					return value + "";
				}
				if(labelFormat != null) {
					return String.format(labelFormat, DateTextUtils.twoDigits(value));
				} else {
					return DateTextUtils.twoDigits(value);
				}
			} else if(getItemCount() == 60) {
				if(plainLabels) {
					return value + "";
				}

				if(labelFormat != null) {
					return String.format(labelFormat, DateTextUtils.twoDigits(value));
				} else {
					return DateTextUtils.twoDigits(value);
				}
			} else if(getItemCount() > 12 && getItemCount() < 32) {
				if(labelFormat != null) {
					return String.format(labelFormat, DateTextUtils.twoDigits(value));
				} else {
					return DateTextUtils.twoDigits(value) + "日";
				}
			} else if(getItemCount() == 366) {
				if(plainLabels) {
					return value + "";
				}
			}else {
				if(labelFormat != null) {
					return String.format(labelFormat, value);
				} else {
					return value + "年";
				}
			}
		}
		// Indexes outside 0..count-1 give null.
		return null;
	}

	@Override
	public int getMaxTextLength() {

		// Digit count of the larger magnitude, plus one for a minus sign when minValue is
		// negative: -5..12 gives 3.
		int maxLength = Integer.toString(Math.max(Math.abs(maxValue), Math.abs(minValue))).length();
		if(minValue < 0)
			return maxLength + 1;
		else
			return maxLength;
	}
}
