/*
 * Reads the bookkeeping records and turns them into figures for display. Everything runs through
 * periodRange, which gives a half-open [start, end) millisecond range for a day, week, month or
 * year. filterPeriod keeps the records inside that range, and sum splits their amounts into income
 * (type 0) and expense (any other type). The summarize methods, monthTotals and fillReport build
 * on those sums. buildMonthList creates the period items whose repeatCount later picks a month or
 * year range for fillReport and hasRecordsInPeriod. All methods are static and share only the
 * colour table.
 */
package com.teltenex.calculator.utils;

import android.content.Context;
import android.text.TextUtils;

import app.almanac.StatData;
import app.almanac.TimerState;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teltenex.calculator.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import app.data.dao.IntegerKeyExpenseDao;
import app.settings.MemorandumPreferences;
import data.model.RecordEntry;

/**
 * 记账数据的读取与统计
 */
public class RecordDataUtils {

    /**
     * 旧版本把记账记录存在 SharedPreferences 中，启动时移入数据库
     */
    public static void restoreBackup(Context context) {
        MemorandumPreferences preferences = MemorandumPreferences.getInstance(context);
        String oldRecords = preferences.getExpenseMemorandum();
        // An empty or absent backup means there is nothing to migrate, so the preference is left
        // as it is.
        if (TextUtils.isEmpty(oldRecords)) {
            return;
        }
        // JSON that parses to null, such as the literal null, skips the save but still clears the
        // preference below.
        List<RecordEntry> list = new Gson().fromJson(oldRecords, new TypeToken<List<RecordEntry>>() {
        }.getType());
        if (list != null) {
            try {
                new IntegerKeyExpenseDao(context).saveAll(list);
            } catch (RuntimeException e) {
                // Nothing was saved, so the old records stay for the next start.
                return;
            }
        }
        // Reached only when saving succeeded or there was nothing to save; clearing earlier would
        // drop the records whenever saveAll throws.
        preferences.setExpenseMemorandum("");
    }

    /**
     * 按名称取分类图标，找不到时用"其他"的图标
     */
    public static int getIconRes(String name) {
        try {
            // Looks the name up as a field of R.drawable by reflection; an unknown name, or null,
            // throws and falls back to classify_other.
            return R.drawable.class.getField(name).getInt(null);
        } catch (Exception e) {
            return R.drawable.classify_other;
        }
    }

    /**
     * Eight colours handed out in turn by getColors; the ninth slice reuses the first.
     */
    private static final int[] PIE_COLORS = {R.color.record_pie_1, R.color.record_pie_2, R.color.record_pie_3,
            R.color.record_pie_4, R.color.record_pie_5, R.color.record_pie_6, R.color.record_pie_7, R.color.record_pie_8};

    /**
     * 金额两位小数
     */
    public static String formatAmount(double amount) {
        // A new DecimalFormat is built on each call and uses half-even rounding and the default
        // locale's separator: 12 gives "12.00" and 0.125 gives "0.12".
        return new DecimalFormat("0.00").format(amount);
    }

    public static double parseAmount(RecordEntry entry) {
        try {
            // A null or non-numeric expenseAmount makes parseDouble throw, so the record counts as
            // 0 in every sum.
            return Double.parseDouble(entry.expenseAmount);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 时段的起止时间 [开始, 结束)：98 当天，99 本周(周一开始)，100 本月，101 本年
     */
    public static long[] periodRange(int recordDetailType, long time) {
        Calendar calendar = Calendar.getInstance();
        // With Monday as the first day, setting DAY_OF_WEEK below moves back to the Monday of the
        // same week; a Sunday falls to the Monday six days earlier, not forward.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        int field;
        if (recordDetailType == 99) {
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            field = Calendar.WEEK_OF_YEAR;
        } else if (recordDetailType == 100) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            field = Calendar.MONTH;
        } else if (recordDetailType == 101) {
            calendar.set(Calendar.DAY_OF_YEAR, 1);
            field = Calendar.YEAR;
        } else {
            // Type 98 and any unrecognised type give a one-day range starting at midnight in the
            // default time zone.
            field = Calendar.DAY_OF_MONTH;
        }
        long start = calendar.getTimeInMillis();
        // The end is exactly one unit later and excluded; a month range, for example, ends at
        // midnight on the first of the next month. Calendar handles month lengths, leap years and
        // year rollover.
        calendar.add(field, 1);
        return new long[]{start, calendar.getTimeInMillis()};
    }

    /**
     * 时段内的记录
     */
    public static List<RecordEntry> filterPeriod(List<RecordEntry> records, long[] range) {
        List<RecordEntry> list = new ArrayList<>();
        for (RecordEntry entry : records) {
            // The start is inclusive and the end exclusive, so a record at midnight belongs only
            // to the new day; the input order is kept.
            if (entry.datetime >= range[0] && entry.datetime < range[1]) {
                list.add(entry);
            }
        }
        return list;
    }

    /**
     * 收入与支出合计：{收入, 支出}
     */
    private static double[] sum(List<RecordEntry> records) {
        double[] sum = new double[2];
        for (RecordEntry entry : records) {
            // Only type 0 is income; every other type, including unknown ones, adds to expense.
            sum[entry.type == 0 ? 0 : 1] += parseAmount(entry);
        }
        return sum;
    }

    /**
     * 所在月份的 {支出, 收入}
     */
    public static float[] monthTotals(List<RecordEntry> records, long time) {
        double[] sum = sum(filterPeriod(records, periodRange(100, time)));
        // Swapped from sum's order: expense comes first here, then income, both narrowed to float.
        return new float[]{(float) sum[1], (float) sum[0]};
    }

    private static String dayText(Context context, Calendar calendar) {
        // MONTH is zero-based, hence the +1: the fifth day of the third month gives 3, r_month, 5,
        // r_day.
        return (calendar.get(Calendar.MONTH) + 1) + context.getString(R.string.r_month)
                + calendar.get(Calendar.DAY_OF_MONTH) + context.getString(R.string.r_day);
    }

    private static String rangeText(Context context, long[] range) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(range[0]);
        String start = dayText(context, calendar);
        // The end is exclusive, so one millisecond earlier lands on the last day inside the range:
        // a week from Monday 00:00 to the next Monday 00:00 shows Monday to Sunday.
        calendar.setTimeInMillis(range[1] - 1);
        return start + " - " + dayText(context, calendar);
    }

    /**
     * 今天：{最近一笔的名称, 最近一笔的金额, 收入, 支出}
     */
    public static String[] summarizeRecent(Context context, List<RecordEntry> records, Calendar calendar) {
        List<RecordEntry> list = filterPeriod(records, periodRange(98, calendar.getTimeInMillis()));
        double[] sum = sum(list);
        // With no records today, the title is the record_day_empty text, the amount is empty and
        // both sums are "0.00".
        if (list.isEmpty()) {
            return new String[]{context.getString(R.string.record_day_empty), "", formatAmount(sum[0]), formatAmount(sum[1])};
        }
        // Sorts the new list from filterPeriod, so the caller's list is untouched; after sorting
        // by RecordEntry's natural order, the first element is taken as the latest record.
        Collections.sort(list);
        RecordEntry last = list.get(0);
        String title = TextUtils.isEmpty(last.expenseRemarks) ? last.expenseTitle : last.expenseTitle + " " + last.expenseRemarks;
        // Income (type 0) gets a + sign and everything else a - sign, so an expense of 8.5 shows
        // "-8.50".
        String amount = (last.type == 0 ? "+" : "-") + formatAmount(parseAmount(last));
        return new String[]{title, amount, formatAmount(sum[0]), formatAmount(sum[1])};
    }

    /**
     * 本周：{起止日期, 收入, 支出}
     */
    public static String[] summarizeWeek(Context context, List<RecordEntry> records, Calendar calendar) {
        return summarize(context, records, periodRange(99, calendar.getTimeInMillis()));
    }

    public static String[] summarizeMonth(Context context, List<RecordEntry> records, Calendar calendar) {
        return summarize(context, records, periodRange(100, calendar.getTimeInMillis()));
    }

    public static String[] summarizeYear(Context context, List<RecordEntry> records, Calendar calendar) {
        String[] data = summarize(context, records, periodRange(101, calendar.getTimeInMillis()));
        // The year view shows the year number and unit instead of the date span that summarize
        // produced.
        data[0] = calendar.get(Calendar.YEAR) + context.getString(R.string.record_year_unit);
        return data;
    }

    private static String[] summarize(Context context, List<RecordEntry> records, long[] range) {
        double[] sum = sum(filterPeriod(records, range));
        // Returns {date span, income, expense}; unlike monthTotals, income comes first here.
        return new String[]{rangeText(context, range), formatAmount(sum[0]), formatAmount(sum[1])};
    }

    /**
     * 报表时间项的起止时间：208 一个月，其余一年
     */
    private static long[] periodRange(TimerState period) {
        // Only repeatCount 208 gives a single month; every other value gives the whole year
        // containing startMillis.
        return periodRange(period.repeatCount == 208 ? 100 : 101, period.startMillis);
    }

    public static boolean hasRecordsInPeriod(TimerState period, List<RecordEntry> records) {
        return !filterPeriod(records, periodRange(period)).isEmpty();
    }

    private static TimerState blankState() {
        // A padding item with all zeros, marked finished; buildMonthList puts two of them at each
        // end.
        TimerState state = new TimerState(0, 0, 0, false);
        state.finished = true;
        return state;
    }

    /**
     * 报表顶部的时间项：两端各两个空白项，之前有记录的年份(可展开)，所选年份的各月与全年。
     * 返回默认选中项(当前月或该年最后一月)的位置
     */
    public static int buildMonthList(List<TimerState> months, List<RecordEntry> records, Calendar calendar) {
        int year = calendar.get(Calendar.YEAR);
        Calendar now = Calendar.getInstance();
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(periodRange(101, calendar.getTimeInMillis())[0]);
        // The TreeSet keeps each earlier year once and in ascending order, however many records it
        // has; records from this year or later are ignored.
        TreeSet<Integer> years = new TreeSet<>();
        for (RecordEntry entry : records) {
            start.setTimeInMillis(entry.datetime);
            if (start.get(Calendar.YEAR) < year) {
                years.add(start.get(Calendar.YEAR));
            }
        }
        // Appends to months without clearing it, so the returned index is an absolute position in
        // that list.
        months.add(blankState());
        months.add(blankState());
        for (int y : years) {
            start.clear();
            start.set(y, Calendar.JANUARY, 1);
            months.add(new TimerState(y, start.getTimeInMillis(), 209, true));
        }
        // For the current year the months stop at the present month; for any other year all twelve
        // are listed.
        int last = year == now.get(Calendar.YEAR) ? now.get(Calendar.MONTH) + 1 : 12;
        // clear() drops the time of day, so each item starts at midnight on the first of its month
        // in the default time zone.
        start.clear();
        start.set(year, Calendar.JANUARY, 1);
        long yearStart = start.getTimeInMillis();
        for (int m = 1; m <= last; m++) {
            start.set(Calendar.MONTH, m - 1);
            months.add(new TimerState(m, start.getTimeInMillis(), 208, false));
        }
        // The position of the last month added. In March of the current year with one earlier
        // year, the list is blank, blank, earlier year, Jan, Feb, Mar, so this gives 5.
        int selected = months.size() - 1;
        months.add(new TimerState(year, yearStart, 207, false));
        months.add(blankState());
        months.add(blankState());
        return selected;
    }

    /**
     * 饼图各块的颜色资源
     */
    public static List<Integer> getColors(int size) {
        List<Integer> colors = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            // Colours repeat every eight slices: size 10 gives colours 1 to 8, then 1 and 2; size
            // 0 gives an empty list.
            colors.add(PIE_COLORS[i % PIE_COLORS.length]);
        }
        return colors;
    }

    /**
     * 填入报表：汇总、饼图与各分类。detailType 214 支出，215 收入，216 笔数
     */
    public static void fillReport(List<StatData> items, TimerState period, List<RecordEntry> records, int detailType) {
        // The list is rebuilt from scratch in this order: header, chart, then one row per
        // category.
        items.clear();
        List<RecordEntry> list = filterPeriod(records, periodRange(period));
        double[] sum = sum(list);
        StatData head = new StatData();
        head.type = 210;
        head.detailType = detailType;
        head.income = formatAmount(sum[0]);
        head.expense = formatAmount(sum[1]);
        // The header always covers every record in the period, whatever detailType filters out
        // below.
        head.count = String.valueOf(list.size());
        items.add(head);

        StatData chart = new StatData();
        chart.type = 211;
        chart.detailType = detailType;
        Map<String, double[]> groups = new LinkedHashMap<>();
        Map<String, String> logos = new LinkedHashMap<>();
        double total = 0;
        for (RecordEntry entry : list) {
            // 214 drops income (type 0) and 215 drops everything else; 216 keeps all records and
            // counts each one as 1.
            if ((detailType == 214 && entry.type == 0) || (detailType == 215 && entry.type != 0)) {
                continue;
            }
            chart.items.add(entry);
            double value = detailType == 216 ? 1 : parseAmount(entry);
            // Groups by expenseTitle. The first record of a title supplies its logo, and the
            // LinkedHashMap keeps first-seen order.
            if (!groups.containsKey(entry.expenseTitle)) {
                groups.put(entry.expenseTitle, new double[1]);
                logos.put(entry.expenseTitle, entry.recordLogoString);
            }
            groups.get(entry.expenseTitle)[0] += value;
            total += value;
        }
        List<Map.Entry<String, double[]>> sorted = new ArrayList<>(groups.entrySet());
        // Sorts largest total first; the sort is stable, so equal totals keep first-seen order.
        Collections.sort(sorted, (a, b) -> Double.compare(b.getValue()[0], a.getValue()[0]));
        List<StatData> tails = new ArrayList<>();
        for (Map.Entry<String, double[]> group : sorted) {
            // A percent to one decimal: 1 of 3 gives 1000/3 = 333.33, rounded to 333, then 33.3. A
            // zero total gives 0 for every group, and the rates need not add up to exactly 100.
            float rate = total > 0 ? Math.round(group.getValue()[0] * 1000 / total) / 10f : 0;
            chart.names.add(group.getKey());
            chart.rates.add(rate);
            StatData tail = new StatData();
            tail.type = 212;
            tail.detailType = detailType;
            tail.title = group.getKey();
            tail.color = group.getKey();
            tail.logo = logos.get(group.getKey());
            tail.percent = rate + "%";
            // Counts (216) show as whole numbers; amounts show with two decimals.
            tail.amount = detailType == 216 ? (int) group.getValue()[0] + "" : formatAmount(group.getValue()[0]);
            tails.add(tail);
        }
        items.add(chart);
        items.addAll(tails);
    }

    /**
     * 全部记账记录，按时间倒序
     */
    public static List<RecordEntry> loadEntries(Context context) {
        // Copied into a new ArrayList, so the sort never touches the list the DAO returned.
        List<RecordEntry> list = new ArrayList<>(new IntegerKeyExpenseDao(context).queryForAll());
        Collections.sort(list);
        return list;
    }
}
