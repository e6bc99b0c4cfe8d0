/*
 * Static helpers that read fields out of fixed-layout date strings, pad numbers, map week codes to
 * Chinese names, and place a date string on a calendar grid as a day code. The field readers take
 * their substring offsets from the DATE_TIME_FORMAT and DATE_FORMAT patterns, so input strings
 * must match those layouts character for character. The day-code methods turn dates into
 * comparable integers of the form year*10000 + month*100 + day. They return 0 for a date before
 * the range, 32 for one after it, a day position inside it, or -1 otherwise. The remaining methods
 * format Calendar and LunarCalendar values and compare calendar days through
 * LunarCalendar.toEpochDay.
 */
package com.teltenex.calculator.datepicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

	/**
	 * Cuts a longer string down to its hour and minute part and pads a one-digit hour or minute to
	 * two digits. A string of more than 5 characters keeps the text between the first space and
	 * the last colon, so a time with seconds yields hour:minute. Example: "8:5" has its colon at
	 * index 1 and becomes "08:5"; then length 4 minus colon index 2 equals 2, so it becomes
	 * "08:05". A null argument throws NullPointerException.
	 */
	public static final String normalizeTime(String timeString) {
		if (timeString.length() > 5) {
			timeString = timeString.substring(
					timeString.indexOf(" ",0) + 1, timeString.lastIndexOf(":"));
		}
		
		// A colon at index 1 means the hour has a single digit.
		if (timeString.indexOf(":",0) == 1) {
			timeString = "0".concat(timeString);
		}
		
		// Length minus colon index is 2 exactly when one character follows the colon, which means
		// a single-digit minute.
		if (timeString.length() - timeString.indexOf(":",0) == 2) {
			timeString = timeString.substring(0, timeString.indexOf(":",0) + 1)
					.concat("0")
					.concat(timeString.substring(timeString.indexOf(":",0) + 1));
		}
		return timeString;
	}
	
	/**
	 * 根据星期码返回对应的星期名
	 * @param code 星期码
	 * @return 对应星期码的中文名
	 */
	public static final String getWeekName(int code){
		// Index 0 is blank, so codes 1..7 map to Sunday..Saturday in the order of
		// Calendar.DAY_OF_WEEK; a code outside 0..7 throws ArrayIndexOutOfBoundsException.
		String[] names = {
				"",//null
				"日","一","二","三","四","五","六"
		};
		return "星期" + names[code];
	}

	/**
	 * 返回2位数整数的字符串形式，如1返回01，22返回22
	 * @param num 数字
	 * @return num的2位字符串表示
	 */
	public static final String padTwoDigits(int num) {
		// Only single-digit values are padded; three-digit numbers come back unchanged.
		if (num < 10) {
			return "0" + num;
		}
		return "" + num;
	}
	
	/**
	 * 格式为24小时制，返回日期YYYY-MM-DD HH:MM:SS中的HH
	 */
	public static final int getHour(String fullDate) {
		// HH sits at offset 11 of DATE_TIME_FORMAT, so characters 11-12 are read; a slice that is
		// not numeric throws NumberFormatException.
		String hourString = fullDate.substring(
				DATE_TIME_FORMAT.indexOf("HH"), 
				DATE_TIME_FORMAT.indexOf("HH") + 2);
		return Integer.parseInt(hourString);
	}

	/**
	 * 格式为24小时制，返回日期YYYY-MM-DD HH:MM:SS中的MM
	 */
	public static final int getMinute(String fullDate) {
		// mm sits at offset 14 of DATE_TIME_FORMAT, two characters long.
		String minuteString = fullDate.substring(
				DATE_TIME_FORMAT.indexOf("mm"),
				DATE_TIME_FORMAT.indexOf("mm") + 2);
		return Integer.parseInt(minuteString);
	}
	
	/**
	 * 返回YYYY-MM-DD中的MM
	 */
	public static final int getMonthOfDate(String ymd) {
		// MM sits at offset 5 of DATE_FORMAT; only the prefix is read, so a full date-time string
		// works as well.
		String monthString = ymd.substring(
				DATE_FORMAT.indexOf("MM"),
				DATE_FORMAT.indexOf("MM") + 2);
		return Integer.parseInt(monthString);
	}

	/**
	 * 返回YYYY-MM-DD的YYYY
	 */
	public static final int getYearOfDate(String ymd) {
		// yyyy occupies characters 0-3.
		String yearString = ymd.substring(
				DATE_FORMAT.indexOf("yyyy"),
				DATE_FORMAT.indexOf("yyyy") + 4);
		return Integer.parseInt(yearString);
	}

	
	/**
	 * 转换星期码：'1'（周日）转成'7'，其余数字减一，逗号保留
	 * @param chineseWeek 以'1'表示周日的星期码
	 * @return 以'7'表示周日的星期码
	 */
	public static final String convertWeekCodes(String chineseWeek) {
		// Example: "1,3" becomes "7,2", since '1' maps to 7 and every other digit d maps to d-1.
		String engWeek = "";
		if (chineseWeek == null) return "";
		for (int i = 0; i < chineseWeek.length(); i++) {
			if (chineseWeek.charAt(i) == ',') {
				engWeek = engWeek + ",";
			} else if (chineseWeek.charAt(i) == '1') { // Sunday = ‘1’,
														// change to '7'
				engWeek = engWeek + "7";
			} else {
				// A char minus '1' is an int, so its decimal value is appended, e.g. '3' gives 2.
				engWeek = engWeek + (chineseWeek.charAt(i) - '1');
			}
		}
		return engWeek;
	}
	
	/**
	 * 把逗号分隔的星期码转换成汉字形式返回
	 * @param engWeek 星期码
	 * @return 返回对应的汉字
	 */
	public static String toWeekNames(String engWeek) {
		String chineseWeek = "";
		if (engWeek == null) return "";
		// Index 7 is Sunday, matching the codes convertWeekCodes produces; index 0 is blank.
		String[] weekNames = { "", "一", "二", "三", "四", "五", "六", "日" };
		// Reads every second character, so the input must be single-digit codes separated by one
		// comma each; e.g. "7,2" reads '7' and '2' and gives "日,二".
		for (int i = 0; i < engWeek.length(); i += 2) {
			if (i > 0) {
				chineseWeek += ",";
			}
			chineseWeek += weekNames[engWeek.charAt(i) - '0'];
		}
		return chineseWeek;
	}
	/**
	 * 返回YYYY-MM-DD中的DD
	 */
	public static final int getDayOfDate(String ymd) {
		// dd sits at offset 8 of DATE_FORMAT.
		String dayString = ymd.substring(
				DATE_FORMAT.indexOf("dd"),
				DATE_FORMAT.indexOf("dd") + 2);
		return Integer.parseInt(dayString);
	}
	
	/**
	 * 得到日期码
	 * 当日期dateString在currentDate所处的月份内，
	 * 就计算出它对应于的日期码，否则返回-1;
	 * 当一个日期比日历最大日期还要大时，返回32
	 * 当一个日期比日历最小日期还要小时，返回0
	 * @param dateString 要计算的日期
	 * @param selectedDate 范围下限
	 * @param currentDate 范围上限
	 * @param lastDate 上限对应的日期码
	 * @return 对应日期码的int型
	 */
	public static final int getLeapAwareDayCode(String dateString,
			LunarCalendar selectedDate, LunarCalendar currentDate, int lastDate) {

		// Dates are compared as month*100+day, with getMonth() treated as zero-based. When the
		// range starts in December (getMonth() == 11), every non-December date is raised by 10000
		// so that a following January sorts after it; e.g. date month 1 day 5 gives 105+10000 =
		// 10105.
		long moveD = selectedDate.getMonth() == 11
				&& getMonthOfDate(dateString) != 12 ? 10000 : 0;
		long d = getMonthOfDate(dateString)
				* 100 + getDayOfDate(dateString) + moveD;

		// The upper bound gets the same raise whenever the start is in December, so a limit in the
		// next January compares as 10000 plus its month-day code.
		long moveH = selectedDate.getMonth() == 11 ? 10000 : 0;
		long h = (currentDate.getMonth() + 1) * 100
				+ currentDate.getDay() + moveH;

		if (d > h) {
			return 32;
		}

		if (d < (selectedDate.getMonth() + 1) * 100 + selectedDate.getDay()) {
			return 0;
		}

		// Inside the range, only dates in the upper bound's month get a code, counted back from
		// lastDate: lastDate 31, bound day 20 and date day 18 give 31-(20-18) = 29.
		String md = "-" + DateUtils.padTwoDigits(currentDate.getMonth() + 1)
				+ "-";
		if (dateString.contains(md)) {
			return lastDate - (currentDate.getDay() - getDayOfDate(dateString));
		}
		return -1;
	}
	
	/**
	 * 以范围上下限计算日期码：早于下限返回0，晚于上限返回32，
	 * 不在上下限所在月份内返回-1
	 */
	public static final int getDayCodeInRange(String dateString,
			LunarCalendar today, LunarCalendar beginning, int lastDay) {

		// Full year*10000+month*100+day codes. Here beginning acts as the upper limit and today as
		// the lower limit.
		int d = getYearOfDate(dateString) * 10000
				+ getMonthOfDate(dateString) * 100 + getDayOfDate(dateString);
		int h = beginning.getYear() * 10000
				+ (beginning.getMonth() + 1) * 100 + beginning.getDay();

		if (d > h) {
			return 32;
		}

		if (d < today.getYear() * 10000 + (today.getMonth() + 1) * 100
				+ today.getDay()) {
			return 0;
		}

		// Dates in the lower bound's month count from it: bound day 10 and date day 12 give code
		// 3.
		String md = "" + today.getYear() + "-"
				+ DateUtils.padTwoDigits(today.getMonth() + 1) + "-";

		if (dateString.contains(md)) {
			return getDayOfDate(dateString) - today.getDay() + 1;
		}

		String md2 = "" + beginning.getYear() + "-"
				+ DateUtils.padTwoDigits(beginning.getMonth() + 1) + "-";

		// Dates in the upper bound's month count back from lastDay, as in getLeapAwareDayCode.
		if (dateString.contains(md2)) {
			return lastDay - (beginning.getDay() - getDayOfDate(dateString));
		}
		return -1;
	}
	
	/**
	 * 对于给定的月,当所给日期日期大于这个月的最大日期或比最小日期还小，
	 * 则返回32或0; 对于这个日期码和它对应的日期的关系，可以理解为日历上的日期
	 */
	public static final int getDayIfInRange(String dateString,
			int selectedMonthOfYear, int selectedYear) {
		// Compares year*100+month; selectedMonthOfYear is matched against the 1-based month read
		// from the string.
		int dateCode = getYearOfDate(dateString) * 100 + getMonthOfDate(dateString);
		int monthCode = selectedYear * 100 + selectedMonthOfYear;
		
		if (dateCode < monthCode) {
			return 0;
		}
		if (getYearOfDate(dateString)* 100 + getMonthOfDate(dateString) > monthCode) {
			return 32;
		}
		
		// Same month: returns the day from characters 8-9, the same slice getDayOfDate reads.
		int day = Integer.parseInt(dateString.substring(8, 10));
		
		return day;
	}
	
	/**
	 * 对于给定的范围上下限获得日期码
	 */
	public static final int getBoundedDayCode(String dateString,
			LunarCalendar beginning, LunarCalendar ending, int lastDay) {
		// These products are computed in int before widening; for four-digit years they stay below
		// 100,000,000, well inside int range.
		long d = getYearOfDate(dateString) * 10000 + getMonthOfDate(dateString) * 100 + getDayOfDate(dateString);
		long h = beginning.getYear() * 10000 + (beginning.getMonth() + 1) * 100 + beginning.getDay();
		long g = ending.getYear() * 10000 + (ending.getMonth() + 1) * 100 + ending.getDay();
		
		if (d < h) {
			return 0;	
		}
		
		if (d > g) {
			return 32;
		}
		
		// The beginning's month is checked first, so a range that lies inside a single month is
		// coded from the beginning day: beginning day 5 and date day 7 give 3.
		String md = "" + beginning.getYear() + "-" + DateUtils.padTwoDigits(beginning.getMonth() + 1) + "-";

		if (dateString.contains(md)) {
			return getDayOfDate(dateString) - beginning.getDay() + 1;
		}

		// Otherwise dates in the ending's month count back from lastDay.
		String md2 = "" + ending.getYear() + "-" + DateUtils.padTwoDigits(ending.getMonth() + 1) + "-";

		if (dateString.contains(md2)) {
			return lastDay - (ending.getDay() - getDayOfDate(dateString));
		}
		return -1;
	}
	
	/**
	 * 以最小日期为基准得到日期码
	 */
	public static final int getDayCodeFromStart(String dateString,
			LunarCalendar beginning, LunarCalendar today) {
		
		// a December start moves dates of the following months into the next year
		long moveD = beginning.getMonth() == 11 && getMonthOfDate(dateString) != 12 ? 10000 : 0;
		// Example: with a December beginning, date month 2 day 3 gives 203+10000 = 10203.
		long day = getMonthOfDate(dateString) * 100 + getDayOfDate(dateString) + moveD;
		
		if (day < (beginning.getMonth() + 1) * 100 + beginning.getDay()) {
			return 0;
		}
		
		// The upper bound is raised the same way so both sides share the next-year shift.
		long moveH = beginning.getMonth() == 11 ? 10000 : 0;
		long h = (today.getMonth() + 1) * 100 + today.getDay() + moveH;
		
		if (day > h) {
			return 32;
		}
		
		// Only dates in the beginning's month get a positive code counted from its day; the year
		// is not compared here.
		String md = "-" +
				DateUtils.padTwoDigits(beginning.getMonth() + 1) + "-";
		if (dateString.contains(md)) {
			return getDayOfDate(dateString) - beginning.getDay() + 1;
		}

		return -1;

	}
	
	/**
	 * Calendar.MONTH is zero-based, hence +1; the time part is always the literal midnight text.
	 */
	public static final String formatCalendarDateTime(Calendar date) {
		return date.get(Calendar.YEAR) + "-" +
				DateUtils.padTwoDigits(date.get(Calendar.MONTH) + 1) + "-" +
				DateUtils.padTwoDigits(date.get(Calendar.DAY_OF_MONTH)) + " 00:00:00";
	}
	
	/**
	 * Same layout from a LunarCalendar, whose getMonth() is likewise treated as zero-based.
	 */
	public static final String formatLunarDateTime(LunarCalendar date) {
		return date.getYear() + "-" +
				DateUtils.padTwoDigits(date.getMonth() + 1) + "-" +
				DateUtils.padTwoDigits(date.getDay()) + " 00:00:00";
	}
	
	/**
	 * Same indexing as getWeekName with the shorter prefix; the picker's weekday labels use it
	 * with Calendar.DAY_OF_WEEK.
	 */
	public static final String getShortWeekName(int code){
		String[] names = {
				"",//null
				"日","一","二","三","四","五","六"
		};
		return "周" + names[code];
	}
	
	/**
	 * getHour and getMinute take their offsets from this pattern, so changing it moves the
	 * characters they read.
	 */
	private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm";
	/**
	 * getYearOfDate, getMonthOfDate and getDayOfDate take their offsets from this pattern.
	 */
	private static final String DATE_FORMAT = "yyyy-MM-dd";
	
	/**
	 * Returns a fresh formatter on every call, so callers never share one SimpleDateFormat, which
	 * is not thread-safe.
	 */
	public static SimpleDateFormat createDateTimeFormat() {
		SimpleDateFormat format;
        Calendar cal = Calendar.getInstance();

		format = new SimpleDateFormat(DATE_TIME_FORMAT);

        format.setTimeZone(cal.getTimeZone());
		return format;
	}

	/**
	 * null or -1 gives an empty string; otherwise the epoch milliseconds are formatted as yyyyMMdd
	 * in the default time zone.
	 */
	public static String formatDateYmd(Long date) {
		if (date == null || date == -1) {
			return "";
		} else {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(date);
			return dateFormat.format(calendar.getTime());
		}
	}

	/**
	 * Calendar days from the day of start to the day of end (their times left out); negative when
	 * end comes first.
	 */
	public static int daysBetween(Calendar start, Calendar end) {
		// Each side becomes an epoch-day count from its year, 1-based month and day, so the hours
		// drop out: 23:59 on one day to 00:01 on the next gives 1.
		return (int) (LunarCalendar.toEpochDay(end.get(Calendar.YEAR), end.get(Calendar.MONTH) + 1, end.get(Calendar.DAY_OF_MONTH))
				- LunarCalendar.toEpochDay(start.get(Calendar.YEAR), start.get(Calendar.MONTH) + 1, start.get(Calendar.DAY_OF_MONTH)));
	}

	/**
	 * Compares the date's calendar day in the default zone with the current day.
	 */
	public static boolean isToday(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return daysBetween(calendar, Calendar.getInstance()) == 0;
	}
}
