/*
 * Shows a dialog anchored to the bottom of the screen with year, month and day wheels; the user
 * picks a date in solar or lunar form and the getters report it back as a solar date. setup
 * inflates the layout and wires the click handlers once, then setDate rebuilds all three wheel
 * adapters for the current mode. The solar/lunar controls read the current date through getYear,
 * getMonth and getDay before flipping solarMode and calling setDate, so the same day survives a
 * switch. In lunar mode the month wheel may hold an extra leap-month entry, and the getters decode
 * wheel positions through LunarConverter.lunarToSolar. A row of five labels shows the weekdays
 * around the selection.
 */
package com.teltenex.calculator.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltenex.calculator.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class LunarDatePickerDialog extends Dialog {

	/**
	 * Lowest wheel year; the year wheel index is year - minYear, so index 0 is 1901.
	 */
	private static int minYear = 1901;

	/**
	 * Highest wheel year; the five-argument constructor switches to lunar mode when the year
	 * exceeds it.
	 */
	private static int maxYear = 2048;

	// 公历农历切换；
	private boolean solarMode;

	/**
	 * When false, the lunar month wheel has no leap entry, and the getters skip the leap-position
	 * decoding.
	 */
	private boolean showLeapMonth = true;

	/**
	 * Called after the positive button dismisses the dialog; the listener reads the result through
	 * the dialog's getters.
	 */
	public interface ConfirmListener {
		void onConfirmed(LunarDatePickerDialog dialog);
	}

	/**
	 * Called after dismissal when the deadline row is tapped; that row only gets a handler when
	 * showDeadLine is true.
	 */
	public interface DeadLineListener {

		void onDeadLineSelected(LunarDatePickerDialog dialog);
	}

	private ConfirmListener confirmListener;

	private DeadLineListener deadLineListener;

	/**
	 * Makes setup choose between the deadline row and the lunar checkbox row; only the first
	 * constructor sets it.
	 */
	private boolean showDeadLine = false;

	private WheelView yearWheel;

	private WheelView monthWheel;

	private WheelView dayWheel;

	/**
	 * Static, so they hold the views of the dialog most recently set up; updateWeekLabels writes
	 * to them.
	 */
	private static TextView weekText1, weekText2, weekText3, weekText4, weekText5;

	/**
	 * Besides the week row, false hides the year wheel in setDate and makes getMonthNames and
	 * getDayNames ignore the leap month.
	 */
	private boolean showWeek;

	/**
	 * Static week row; the year-row click handler reaches it by its qualified name because a local
	 * of the same name shadows it in setup.
	 */
	private static LinearLayout weekLayout;

	Context context;

	/**
	 * setup must run first, since it inflates the layout that findViewById searches; afterwards
	 * the year toggle row and the week row are hidden whatever showWeek is.
	 */
	public LunarDatePickerDialog(Context context, boolean showWeek, boolean solarMode, int year, int month, int day,
                                 boolean showLeapMonth, boolean showDeadLine) {
		super(context);
		this.context = context;
		this.showWeek = showWeek;
		this.showLeapMonth = showLeapMonth;
		this.showDeadLine = showDeadLine;
		setup(solarMode, year, month, day);
		this.findViewById(R.id.year_select_layout).setVisibility(View.GONE);
		this.findViewById(R.id.week_layout).setVisibility(View.GONE);
	}

	/**
	 * After setup, shows both the year toggle row and the week row, overriding the visibility
	 * setup chose from showWeek.
	 */
	public LunarDatePickerDialog(Context context, boolean showWeek, boolean solarMode, int year, int month, int day,
                                 boolean showLeapMonth) {
		super(context);
		this.context = context;
		this.showWeek = showWeek;
		this.showLeapMonth = showLeapMonth;
		setup(solarMode, year, month, day);
		this.findViewById(R.id.year_select_layout).setVisibility(View.VISIBLE);
		this.findViewById(R.id.week_layout).setVisibility(View.VISIBLE);
	}

	/**
	 * Always shows weeks and keeps showLeapMonth at its default true; a year beyond maxYear forces
	 * lunar mode before setup.
	 */
	public LunarDatePickerDialog(Context context, boolean solarMode, int year, int month, int day) {
		super(context);
		this.context = context;
		this.showWeek = true;
		if (year > maxYear) {
			solarMode = false;
		}
		setup(solarMode, year, month, day);
		this.findViewById(R.id.year_select_layout).setVisibility(View.GONE);
	}

	/**
	 * showLeapMonth keeps its default true here.
	 */
	public LunarDatePickerDialog(Context context, boolean showWeek, boolean solarMode, int year, int month, int day) {
		super(context);
		this.context = context;
		this.showWeek = showWeek;
		setup(solarMode, year, month, day);
		this.findViewById(R.id.year_select_layout).setVisibility(View.VISIBLE);
	}

	/**
	 * Must run once per instance before any getter, since it inflates the layout and its final
	 * setDate call creates the wheel adapters. month is zero-based, as in Calendar. The cancel
	 * handler captures the arguments and restores them.
	 */
	private void setup(final boolean solarMode, final int year, final int month, final int day) {
		// month is 0 based
		this.solarMode = solarMode;
		// requestWindowFeature has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(true);
		setContentView(R.layout.birthday_picker_date_layout);
		// 设置dialog的位置
		Window win = getWindow();
		win.setBackgroundDrawableResource(android.R.color.transparent);
		WindowManager.LayoutParams params = win.getAttributes();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.BOTTOM;

		weekText1 = (TextView) this.findViewById(R.id.week_text1);
		weekText2 = (TextView) this.findViewById(R.id.week_text2);
		weekText3 = (TextView) this.findViewById(R.id.week_text3);
		weekText4 = (TextView) this.findViewById(R.id.week_text4);
		weekText5 = (TextView) this.findViewById(R.id.week_text5);
		weekLayout = (LinearLayout) this.findViewById(R.id.week_layout);
		final TextView solarText = (TextView) this.findViewById(R.id.solar_calendar);
		final TextView lunarText = (TextView) this.findViewById(R.id.lunar_calendar);
		if (solarMode) {
			solarText.setTextColor(android.graphics.Color.WHITE);
			lunarText.setTextColor(android.graphics.Color.BLACK);
			solarText.setBackgroundResource(R.drawable.picker_solar_selected_shape_corner);
			lunarText.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		} else {
			lunarText.setTextColor(android.graphics.Color.WHITE);
			solarText.setTextColor(android.graphics.Color.BLACK);
			lunarText.setBackgroundResource(R.drawable.picker_solar_selected_shape_corner);
			solarText.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		}

		// The date is read while solarMode still holds its old value, so the getters decode the
		// wheels in the old mode before setDate redraws them in the new one.
		solarText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				solarText.setTextColor(android.graphics.Color.WHITE);
				lunarText.setTextColor(android.graphics.Color.BLACK);
				solarText.setBackgroundResource(R.drawable.picker_solar_selected_shape_corner);
				lunarText.setBackgroundColor(android.graphics.Color.TRANSPARENT);
				int year = getYear();
				int month = getMonth();
				int day = getDay();
				LunarDatePickerDialog.this.solarMode = true;
				setDate(year, month, day);
			}
		});
		// Same order as the solar tab: read the date, then flip the mode, then redraw.
		lunarText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				lunarText.setTextColor(android.graphics.Color.WHITE);
				solarText.setTextColor(android.graphics.Color.BLACK);
				lunarText.setBackgroundResource(R.drawable.picker_solar_selected_shape_corner);
				solarText.setBackgroundColor(android.graphics.Color.TRANSPARENT);
				int year = getYear();
				int month = getMonth();
				int day = getDay();
				LunarDatePickerDialog.this.solarMode = false;
				setDate(year, month, day);
			}
		});
		if (showWeek) {
			weekLayout.setVisibility(View.VISIBLE);
		}else {
			weekLayout.setVisibility(View.GONE);
		}
		// Only one of the deadline row and the lunar checkbox row is active; the other is hidden.
		if (showDeadLine) {
			((ViewGroup) this.findViewById(R.id.dead_line_select_layout)).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Dismisses before notifying, so the listener runs with the dialog already
					// closing.
					dismiss();
					if (deadLineListener != null) {
						deadLineListener.onDeadLineSelected(LunarDatePickerDialog.this);
					}
				}
			});
			((ViewGroup) this.findViewById(R.id.lunar_select_layout)).setVisibility(View.GONE);

		} else {
			final ViewGroup layout = (ViewGroup) this.findViewById(R.id.lunar_select_layout);
			ImageView theCheckBox = (ImageView) layout.findViewById(R.id.box);
			// The checkbox shows checked for lunar mode and unchecked for solar mode.
			if (solarMode) {
				theCheckBox.setImageResource(R.drawable.picker_box);
			} else {
				theCheckBox.setImageResource(R.drawable.picker_box_checked);
			}

			layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 切换
					int year = getYear();
					int month = getMonth();
					int day = getDay();
					// Flipped only after the date is read, for the same reason as in the
					// solar/lunar tabs.
					LunarDatePickerDialog.this.solarMode = !LunarDatePickerDialog.this.solarMode;
					ImageView box = (ImageView) v.findViewById(R.id.box);

					if (LunarDatePickerDialog.this.solarMode) {
						box.setImageResource(R.drawable.picker_box);
					} else {
						box.setImageResource(R.drawable.picker_box_checked);
					}
					setDate(year, month, day);
				}
			});
			this.findViewById(R.id.dead_line_select_layout).setVisibility(View.GONE);

		}
		// This local weekLayout is the year toggle row, not the static week row; it starts hidden,
		// and some constructors show it again.
		ViewGroup weekLayout = (ViewGroup) this.findViewById(R.id.year_select_layout);
		weekLayout.setVisibility(View.GONE);
		// box1 is checked when weeks are hidden.
		ImageView theCheckBox1 = (ImageView) weekLayout.findViewById(R.id.box1);
		if (showWeek) {
			theCheckBox1.setImageResource(R.drawable.picker_box);
		} else {
			theCheckBox1.setImageResource(R.drawable.picker_box_checked);
		}

		weekLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 切换
				int year = getYear();
				int month = getMonth();
				int day = getDay();
				// showWeek changes how the lunar month list and the getters treat leap months, so
				// the date is read before the flip and setDate rebuilds the wheels afterwards.
				showWeek = !showWeek;
				ImageView box1 = (ImageView) v.findViewById(R.id.box1);

				if (showWeek) {
					box1.setImageResource(R.drawable.picker_box);
				} else {
					box1.setImageResource(R.drawable.picker_box_checked);
				}
				if (showWeek) {
					// The qualified name reaches the static week row rather than the local year
					// row.
					LunarDatePickerDialog.weekLayout.setVisibility(View.VISIBLE);
				} else {
					LunarDatePickerDialog.weekLayout.setVisibility(View.GONE);
				}
				setDate(year, month, day);
			}
		});
		// Cancel restores the mode and date that were passed to setup, then closes.
		findViewById(R.id.negative_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LunarDatePickerDialog.this.solarMode = solarMode;
				setDate(year, month, day);
				LunarDatePickerDialog.this.dismiss();
			}
		});
		findViewById(R.id.positive_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (confirmListener != null) {
					confirmListener.onConfirmed(LunarDatePickerDialog.this);
				}
			}
		});
		setDate(year, month, day);
	}

	public boolean isWeekHidden() {
		return !showWeek;
	}

	/**
	 * Rebuilds the three wheels from a solar date with a zero-based month; in lunar mode that date
	 * is first converted through LunarCalendar. Each call replaces the adapters and current
	 * positions.
	 */
	public void setDate(int year, int month, int day) {
		Calendar chineseCalendar = Calendar.getInstance();
		chineseCalendar.set(year, month, day);
		LunarCalendar lunarCalendar = new LunarCalendar(chineseCalendar);
		// Months with 31 and 30 days, as strings compared against String.valueOf of the 1-based
		// month; any other month is treated as February.
		String[] months_big = new String[] { "1", "3", "5", "7", "8", "10", "12" };
		String[] months_small = new String[] { "4", "6", "9", "11" };
		final List<String> list_big = Arrays.asList(months_big);
		final List<String> list_little = Arrays.asList(months_small);

		// year
		yearWheel = (WheelView) this.findViewById(R.id.year);
		if (showWeek == false) {
			yearWheel.setVisibility(View.GONE);
		}else {
			yearWheel.setVisibility(View.VISIBLE);
		}
		// Solar mode positions the wheel at the solar year; lunar mode positions it at the
		// converted lunar year.
		NumericWheelAdapter yearAdapter = new NumericWheelAdapter(minYear, maxYear);
		yearWheel.setAdapter(yearAdapter);
		yearWheel.setCyclic(false);
		if (solarMode) {
			yearWheel.setCurrentItem(year - minYear);
		} else {
			yearWheel.setCurrentItem(lunarCalendar.getYear() - minYear);
		}

		// month
		monthWheel = (WheelView) this.findViewById(R.id.month);
		if (solarMode) {
			NumericWheelAdapter monthAdapter = new NumericWheelAdapter(1, 12);
			monthWheel.setAdapter(monthAdapter);
			monthWheel.setCurrentItem(month);
		} else {
			String[] monthNamesOfTheYear = getMonthNames(lunarCalendar.getYear());
			ArrayWheelAdapter<String> monthAdapter = new ArrayWheelAdapter<String>(monthNamesOfTheYear);
			monthWheel.setAdapter(monthAdapter);
			// lunarMonth is 1-based. When a leap month precedes it, or it is itself the leap
			// month, its entry sits one place later in the list. Example: leap month 4 and month 6
			// give position 7, index 6.
			int lunarMonth = lunarCalendar.getMonth() + 1;

			if (showLeapMonth && showWeek) {
				if (lunarMonth > LunarCalendar.getLeapMonth(lunarCalendar.getYear())
						&& LunarCalendar.getLeapMonth(lunarCalendar.getYear()) > 0 || lunarCalendar.isLeapMonth()) {
					lunarMonth = lunarMonth + 1;
				}
			}

			monthWheel.setCurrentItem(lunarMonth - 1);
		}
		monthWheel.setCyclic(true);

		// day
		dayWheel = (WheelView) findViewById(R.id.day);
		dayWheel.setCyclic(true);
		if (solarMode) {
			int newMonth = month + 1; // wheel view 's month is 1 based
			if (list_big.contains(String.valueOf(newMonth))) {
				dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
			} else if (list_little.contains(String.valueOf(newMonth))) {
				dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
			} else {
				// Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400; so 1900
				// gets 28 days and 2000 gets 29.
				if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
					dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
				else
					dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
			}
			dayWheel.setCurrentItem(day - 1);
		} else {
			// Uses the wheels' current year and month positions; getDayNames resolves a leap-month
			// position itself.
			String[] dayNames = getDayNames(yearWheel.getCurrentItem() + minYear, monthWheel.getCurrentItem() + 1);
			dayWheel.setAdapter(new ArrayWheelAdapter<String>(dayNames));
			dayWheel.setCurrentItem(lunarCalendar.getDay() - 1);
		}

		updateWeekLabels();

		// solarMode here is the dialog field, so the current mode decides. In solar mode only the
		// day count is rebuilt. In lunar mode the month list is rebuilt too, because the new year
		// may add or remove a leap entry.
		OnWheelChangedListener yearListener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {

				int year_num = newValue + minYear;
				if (solarMode) {
					if (list_big.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
						dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
					} else if (list_little.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
						dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
					} else {
						if ((year_num % 4 == 0 && year_num % 100 != 0) || year_num % 400 == 0)
							dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
						else
							dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
					}
				} else {
					// adjust the month
					monthWheel.setAdapter(new ArrayWheelAdapter<String>(getMonthNames(year_num)));
					// adjust the day
					dayWheel.setAdapter(new ArrayWheelAdapter<String>(getDayNames(year_num,
							monthWheel.getCurrentItem() + 1)));
				}
				// A shorter month list can leave the old index past its end, for example 13
				// entries down to 12, so the index is moved to the last entry.
				if (monthWheel.getCurrentItem() >= monthWheel.getAdapter().getItemsCount()) {
					monthWheel.setCurrentItem(monthWheel.getAdapter().getItemsCount() - 1, true);
				}
				dayWheel.getCurrentItem();
				dayWheel.getAdapter().getItemsCount();
				updateWeekLabels();
			}
		};
		yearWheel.addChangingListener(yearListener);

		// A month change rebuilds only the day wheel; in solar mode the year wheel supplies the
		// year for February.
		OnWheelChangedListener monthListener = new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {

				int newMonth = newValue + 1; // wheel's value is 0 based while
												// the real month is 1 based
				int year_num;
				if (solarMode) {
					if (list_big.contains(String.valueOf(newMonth))) {
						dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
					} else if (list_little.contains(String.valueOf(newMonth))) {
						dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
					} else {
						year_num = yearWheel.getCurrentItem() + minYear;
						if (year_num % 4 == 0 && year_num % 100 != 0 || year_num % 400 == 0)
							dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
						else
							dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
					}
				} else {
					// adjust the day
					dayWheel.setAdapter(new ArrayWheelAdapter<String>(getDayNames(
							yearWheel.getCurrentItem() + minYear, newMonth)));
				}
				dayWheel.getCurrentItem();
				dayWheel.getAdapter().getItemsCount();
				updateWeekLabels();
			}
		};
		monthWheel.addChangingListener(monthListener);

		// A day change only refreshes the weekday labels.
		OnWheelChangedListener dayListener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateWeekLabels();
			}
		};
		dayWheel.addChangingListener(dayListener);
	}

	/**
	 * Reads the selection as a solar date through the getters, so it works in both modes. The
	 * middle label shows 今天 for today's date and the weekday otherwise. The other labels show the
	 * two days before and the two days after, with Calendar.add rolling across month and year
	 * edges.
	 */
	private void updateWeekLabels() {
		int year = getYear();
		int month = getMonth();
		int day = getDay();
		Calendar today = Calendar.getInstance();
		Calendar chineseCalendar = Calendar.getInstance();
		chineseCalendar.set(year, month, day);
		if (chineseCalendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)
				&& chineseCalendar.get(Calendar.MONTH) == today.get(Calendar.MONTH)
				&& chineseCalendar.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)) {
			weekText3.setText("今天");
		}else {
			weekText3.setText(DateUtils.getShortWeekName(chineseCalendar.get(Calendar.DAY_OF_WEEK)));
		}

		// Cloned so the selected date stays intact for the later pair; each add moves the clone
		// one more day.
		Calendar calendar = (Calendar) chineseCalendar.clone();

		calendar.add(Calendar.DATE, -1);
		weekText2.setText(DateUtils.getShortWeekName(calendar.get(Calendar.DAY_OF_WEEK)));

		calendar.add(Calendar.DATE, -1);
		weekText1.setText(DateUtils.getShortWeekName(calendar.get(Calendar.DAY_OF_WEEK)));

		calendar = (Calendar) chineseCalendar.clone();

		calendar.add(Calendar.DATE, +1);
		weekText4.setText(DateUtils.getShortWeekName(calendar.get(Calendar.DAY_OF_WEEK)));

		calendar.add(Calendar.DATE, +1);
		weekText5.setText(DateUtils.getShortWeekName(calendar.get(Calendar.DAY_OF_WEEK)));
	}

	/**
	 * Builds twelve names, plus a leap entry right after month i when showLeapMonth is on and i is
	 * the leap month; e.g. leap month 4 gives 13 entries, with the leap entry at index 4.
	 */
	private String[] getMonthNames(int chineseYear) {
		List<String> list = new ArrayList<String>();
		int leapMonth = LunarCalendar.getLeapMonth(chineseYear);

		if (!showWeek) {
			leapMonth = 0;
		}
		for (int i = 1; i <= 12; i++) {
			list.add(LunarCalendar.getMonthName(i, false));
			if (showLeapMonth) {
				if (i == leapMonth) { // add a leap month aside
					String leapMonthName = LunarCalendar.getMonthName(i, true);
					list.add(leapMonthName);
				}
			}
		}
		// change List to String array
		String[] monthNamesOfTheYear = new String[list.size()];
		list.toArray(monthNamesOfTheYear);
		return monthNamesOfTheYear;
	}

	/**
	 * monthOfTheYear is the 1-based wheel position. When a leap entry is listed, position
	 * leapMonth+1 is the leap month and later positions stand for month position-1. Example: leap
	 * month 4 and position 6 mean month 5.
	 */
	private String[] getDayNames(int chineseYear, int monthOfTheYear) {
		List<String> list = new ArrayList<String>();
		int leapMonth = LunarCalendar.getLeapMonth(chineseYear);

		if (!showWeek) {
			leapMonth = 0;
		}
		int maxDay;
		if (showLeapMonth) {
			if (leapMonth != 0 && monthOfTheYear == leapMonth + 1) {
				// leap month
				maxDay = LunarCalendar.getLeapMonthDays(chineseYear);
			} else {
				if (leapMonth != 0 && monthOfTheYear > leapMonth) {
					maxDay = LunarCalendar.getMonthDays(chineseYear, monthOfTheYear - 1);
				} else {
					maxDay = LunarCalendar.getMonthDays(chineseYear, monthOfTheYear);
				}
			}
		} else {
			maxDay = LunarCalendar.getMonthDays(chineseYear, monthOfTheYear);
		}

		for (int i = 1; i <= maxDay; i++) {
			list.add(LunarCalendar.getDayName(i));
		}
		// change List to String array
		String[] dayNames = new String[list.size()];
		list.toArray(dayNames);
		return dayNames;
	}

	/**
	 * Returns this so calls can be chained.
	 */
	public LunarDatePickerDialog setOnConfirmListener(ConfirmListener listener) {
		this.confirmListener = listener;
		return this;
	}

	public LunarDatePickerDialog setOnDeadLineListener(DeadLineListener listener) {
		this.deadLineListener = listener;
		return this;
	}

	/**
	 * Solar date with hour and minute at zero; seconds and milliseconds keep their values from the
	 * current instant.
	 */
	public Calendar getCalendar() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(getYear(), getMonth(), getDay(), 0, 0);
		return calendar;
	}

	/**
	 * Solar mode returns the wheel index plus minYear. In lunar mode the position becomes a month
	 * number, with a leap position encoded as month+12, and element 0 of lunarToSolar is taken as
	 * the year. Example: leap month 4 and index 4 give month 5, decremented to 4; that equals the
	 * leap month, so it becomes 16.
	 */
	public int getYear() {

		if (solarMode) {
			return yearWheel.getCurrentItem() + minYear;
		} else {
			int month = monthWheel.getCurrentItem() + 1;
			if (showLeapMonth && showWeek) {
				int leapMonth = LunarCalendar.getLeapMonth(yearWheel.getCurrentItem() + minYear);
				if (leapMonth > 0 && month > leapMonth) {
					--month;
					if (month == leapMonth) {
						month += 12;
					}
				}
			}
			int year = LunarConverter.lunarToSolar(yearWheel.getCurrentItem() + minYear, month,
					dayWheel.getCurrentItem() + 1)[0];
			return year;
		}
	}

	/**
	 * Decodes the month the same way as getYear, then turns element 1 zero-based to match
	 * Calendar.
	 */
	public int getMonth() {
		if (solarMode) {
			return monthWheel.getCurrentItem();
		} else {
			int month = monthWheel.getCurrentItem() + 1;
			if (showLeapMonth && showWeek) {
				int leapMonth = LunarCalendar.getLeapMonth(yearWheel.getCurrentItem() + minYear);
				if (leapMonth > 0 && month > leapMonth) {
					--month;
					if (month == leapMonth) {
						month += 12;
					}
				}
			}
			return LunarConverter.lunarToSolar(yearWheel.getCurrentItem() + minYear, month, dayWheel.getCurrentItem() + 1)[1] - 1;
		}
	}

	/**
	 * Decodes the month the same way as getYear and takes element 2 as the solar day.
	 */
	public int getDay() {
		if (solarMode) {
			return dayWheel.getCurrentItem() + 1;
		} else {
			int month = monthWheel.getCurrentItem() + 1;
			if (showLeapMonth && showWeek) {
				int leapMonth = LunarCalendar.getLeapMonth(yearWheel.getCurrentItem() + minYear);
				if (leapMonth > 0 && month > leapMonth) {
					--month;
					if (month == leapMonth) {
						month += 12;
					}
				}
			}
			int day = LunarConverter.lunarToSolar(yearWheel.getCurrentItem() + minYear, month, dayWheel.getCurrentItem() + 1)[2];
			return day;
		}
	}

	/**
	 * Raw wheel index; in lunar mode it can count the leap entry.
	 */
	public int getMonthIndex() {
		return monthWheel.getCurrentItem();
	}

	/**
	 * Raw 1-based day-wheel position, which is a lunar day number in lunar mode.
	 */
	public int getSelectedDay() {
		return dayWheel.getCurrentItem() + 1;
	}

	public boolean isSolarMode() {
		return solarMode;
	}

}
