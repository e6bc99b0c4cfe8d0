/*
 * Checks a birthday picked in a date picker and shows a short toast whenever the check fails. A
 * day of zero or less means nothing was picked. Solar dates, and lunar dates after conversion to
 * solar, must fall no later than today. Each method returns its verdict so the caller can decide
 * whether to accept the date.
 */
package com.teltenex.calculator.services;

import android.content.Context;
import android.widget.Toast;

import com.teltenex.calculator.R;
import com.teltenex.calculator.datepicker.LunarConverter;

import java.util.Calendar;

public class BirthdayValidator {

    /**
     * 验证用户选择的生日是否合法
     * 
     * @param context 上下文对象
     * @param year 年份
     * @param month 月份（0-11）
     * @param day 日期
     * @param isLunar 是否是农历
     * @param isInvalidDay 为true时不检查日期是否在今天之后
     * @return true表示是合法的日期，false表示是非法的日期
     */
    public static boolean validateBirthdayDate(Context context, int year, int month, int day, boolean isLunar, boolean isInvalidDay) {
        boolean isValidBirthday = true;
        // Moving now to 23:59:59 means a birthday on today itself, which is set to 00:00:00, still
        // passes the before() test, while tomorrow's date fails.
        Calendar now = Calendar.getInstance();
        now.set(Calendar.HOUR_OF_DAY, 23);
        now.set(Calendar.MINUTE, 59);
        now.set(Calendar.SECOND, 59);

        // A day of zero or less always fails, whatever isLunar or isInvalidDay say, and it gets
        // the future-date message below.
        if (day > 0) {
            if (!isLunar) {
                // 阳历
                if (!isInvalidDay) {
                    Calendar birthday = Calendar.getInstance();
                    birthday.set(year, month, day, 0, 0, 0);
                    // 如果用户选择的日期在今天23:59.59之前，则为输入合法
                    isValidBirthday = birthday.before(now);
                }
            } else {
                // 农历
                if (!isInvalidDay) {
                    // The converter is given a 1-based month, so the 0-11 month gets 1 added. Its
                    // result is read as year, month and day, with a 1-based month that is turned
                    // back into 0-11 for Calendar.
                    int[] date = LunarConverter.lunarToSolar(year, month + 1, day);
                    Calendar birthday = Calendar.getInstance();
                    birthday.set(date[0], date[1] - 1, date[2], 0, 0, 0);
                    // 如果用户选择的日期在今天23:59.59之前，则为输入合法
                    isValidBirthday = birthday.before(now);
                }
            }
        } else {
            // 如果day无效，直接返回false
            isValidBirthday = false;
        }

        if (!isValidBirthday) {
            // The same future-date message is shown for a future date and for day <= 0.
            Toast.makeText(context, R.string.birthday_future_birthday_not_allowed, Toast.LENGTH_SHORT).show();
        }

        return isValidBirthday;
    }

    /**
     * 验证用户是否选中了一个日期
     * 
     * @param context 上下文对象
     * @param year 年份
     * @param month 月份（0-11）
     * @param day 日期
     * @return true表示已经选中了一个日期，false表示未选中一个日期
     */
    public static boolean isDaySelected(Context context, int year, int month, int day) {
        boolean isDaySelected = true;
        // For example, day 0 shows the "select a birthday" toast and returns false; year and month
        // are never read.
        if (day <= 0) {
            isDaySelected = false;
            Toast.makeText(context, R.string.birthday_select_birthday3, Toast.LENGTH_SHORT).show();
        }

        return isDaySelected;
    }
}
