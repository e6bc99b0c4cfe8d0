/*
 * Checks RecordDataUtils on a small in-memory ledger. fillReport turns one period's records into
 * summary, pie and category items, and monthTotals sums a month. buildMonthList lays out the month
 * strip, periodRange bounds a week, and restoreBackup moves records held in preferences into the
 * database. Robolectric supplies the Context that the last test needs.
 */
package com.teltenex.calculator.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import app.almanac.StatData;
import app.almanac.TimerState;
import app.settings.MemorandumPreferences;
import data.model.RecordEntry;

@RunWith(RobolectricTestRunner.class)
public class RecordDataUtilsTest {

    private static RecordEntry entry(int type, String title, String amount, int year, int month, int day) {
        RecordEntry entry = new RecordEntry();
        entry.type = type;
        entry.expenseTitle = title;
        entry.expenseAmount = amount;
        Calendar calendar = Calendar.getInstance();
        // Calendar months count from 0, hence month - 1. Noon keeps each entry away from its day's
        // bounds, so the milliseconds left over from the current clock don't matter.
        calendar.set(year, month - 1, day, 12, 0, 0);
        entry.datetime = calendar.getTimeInMillis();
        return entry;
    }

    private static List<RecordEntry> records() {
        // Builds a fresh mutable list on every call. In March 2024 the type-1 entries sum to 30 +
        // 45.5 + 24.5 = 100 and the type-0 one to 5000. The April 999 and the 2023 entry lie
        // outside that month.
        return new ArrayList<>(Arrays.asList(
                entry(1, "餐饮", "30", 2024, 3, 5), entry(1, "餐饮", "45.5", 2024, 3, 20),
                entry(1, "交通", "24.5", 2024, 3, 31), entry(0, "工资", "5000", 2024, 3, 10),
                entry(1, "餐饮", "999", 2024, 4, 1), entry(1, "购物", "10", 2023, 3, 5)));
    }

    @Test
    public void reportTotalsAndPiePerCategory() {
        Calendar march = Calendar.getInstance();
        march.clear();
        march.set(2024, Calendar.MARCH, 1);
        TimerState period = new TimerState(3, march.getTimeInMillis(), 208, false);
        // All three fillReport calls reuse this list. The results change after each call, which
        // shows that fillReport rewrites the first items instead of appending to them.
        List<StatData> items = new ArrayList<>();

        RecordDataUtils.fillReport(items, period, records(), 214);
        assertEquals("100.00", items.get(0).expense);
        assertEquals("5000.00", items.get(0).income);
        assertEquals("4", items.get(0).count);
        assertEquals(Arrays.asList("餐饮", "交通"), items.get(1).names);
        // These are shares of the 100 spent: (30 + 45.5) / 100 gives 75.5 for 餐饮, and 24.5 / 100
        // gives 24.5 for 交通.
        assertEquals(Arrays.asList(75.5f, 24.5f), items.get(1).rates);
        assertEquals(3, items.get(1).items.size());
        assertEquals("75.5%", items.get(2).percent);
        assertEquals("75.50", items.get(2).amount);
        assertEquals("餐饮", items.get(2).color);

        RecordDataUtils.fillReport(items, period, records(), 215);
        assertEquals(Arrays.asList("工资"), items.get(1).names);
        assertEquals("100.0%", items.get(2).percent);

        RecordDataUtils.fillReport(items, period, records(), 216);
        // With 216 the category item's amount is 2, matching the two 餐饮 records of March, and the
        // pie item carries all four March records.
        assertEquals("2", items.get(2).amount);
        assertEquals(4, items.get(1).items.size());

        float[] totals = RecordDataUtils.monthTotals(records(), march.getTimeInMillis());
        assertEquals(100f, totals[0], 0.001f);
        assertEquals(5000f, totals[1], 0.001f);
    }

    @Test
    public void monthStripOfAPastYear() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2024, Calendar.JUNE, 15);
        List<TimerState> months = new ArrayList<>();
        int selected = RecordDataUtils.buildMonthList(months, records(), calendar);
        // two blanks, 2023 (it has records), twelve months, the whole year, two blanks
        assertEquals(18, months.size());
        // The indices run 0–1 padding, 2 the year 2023, 3–14 January to December, 15 the whole
        // year, 16–17 padding. So 5 is March, which has records, and 8 is June, which has none.
        assertTrue(months.get(0).finished && months.get(17).finished);
        assertEquals(209, months.get(2).repeatCount);
        assertEquals(2023, months.get(2).durationMinutes);
        // The selected index, 14, is December, the last month of the year.
        assertEquals(14, selected);
        assertEquals(12, months.get(selected).durationMinutes);
        assertEquals(207, months.get(15).repeatCount);
        assertTrue(RecordDataUtils.hasRecordsInPeriod(months.get(5), records()));
        assertFalse(RecordDataUtils.hasRecordsInPeriod(months.get(8), records()));
    }

    @Test
    public void weekStartsOnMonday() {
        Calendar sunday = Calendar.getInstance();
        sunday.set(2024, Calendar.MARCH, 10, 18, 0);
        // March 10, 2024 is a Sunday, so its Monday-based week starts on March 4.
        long[] range = RecordDataUtils.periodRange(99, sunday.getTimeInMillis());
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(range[0]);
        assertEquals(4, start.get(Calendar.DAY_OF_MONTH));
        assertEquals(7L * 24 * 3600 * 1000, range[1] - range[0]);
    }

    @Test
    public void oldDataIsMovedIntoTheDatabase() {
        Context context = RuntimeEnvironment.getApplication();
        MemorandumPreferences preferences = MemorandumPreferences.getInstance(context);
        preferences.setExpenseMemorandum("[{\"type\":1,\"expenseTitle\":\"餐饮\",\"expenseAmount\":\"12\",\"datetime\":1000}]");
        RecordDataUtils.restoreBackup(context);
        List<RecordEntry> list = RecordDataUtils.loadEntries(context);
        assertEquals(1, list.size());
        assertEquals("餐饮", list.get(0).expenseTitle);
        assertEquals("", preferences.getExpenseMemorandum());
        // the ledger lives in record.db, which the backup copies beside calculator.db
        assertTrue(context.getDatabasePath("record.db").exists());

        preferences.setMemorandumList("[{\"a\":2,\"c\":\"memorandum_logo\",\"g\":\"买菜\",\"h\":\"土豆\",\"i\":\"3月5日\",\"j\":1709600000000}]");
        // syncRecords rewrites the stored list so its values sit under the memorandumTitle and
        // datetime keys.
        RecordGrouper.syncRecords(context, preferences.getMemorandumList());
        assertTrue(preferences.getMemorandumList().contains("\"memorandumTitle\":\"买菜\""));
        assertTrue(preferences.getMemorandumList().contains("\"datetime\":1709600000000"));
    }
}
