/*
 * Computes Chinese calendar values for Gregorian dates: the day each of 24 numbered terms falls
 * on, year, month and day stem-branch names, the zodiac animal, and 九 and 伏 day names. A term's
 * day comes from a base instant plus a per-year step plus a per-term offset, and may then be
 * replaced from a correction table that loadTermTable reads from a private file or rebuilds.
 * Context and term names are static and set only by the constructor, which must run before any
 * term lookup.
 */
package app.almanac;

import android.content.Context;
import android.content.SharedPreferences;

import com.teltenex.calculator.R;
import com.teltenex.calculator.datepicker.LunarCalendar;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SolarTermCalendar {

    /**
     * Shape: year -> month 1-12 -> computed day -> corrected day, all keys strings; every
     * loadTermTable call reassigns it.
     */
    static JSONObject termTable = null;


    /**
     * One offset in minutes per term index 0-23, multiplied by 60000 into milliseconds; terms 2n
     * and 2n+1 use month key n+1 in the correction table.
     */
    static final long[] termOffsets = new long[]{0L, 21208L, 42467L, 63836L, 85337L, 107014L, 128867L, 150921L, 173149L,
            195551L, 218072L, 240693L, 263343L, 285989L, 308563L, 331033L, 353350L, 375494L, 397447L, 419210L, 440795L,
            462224L, 483532L, 504758L};

    // 保存节气修正表的文件名
    public static final String CACHE_FILE = "SolarTermException";
    /**
     * Set only by the constructor; getTermDates and getSpecialDayName throw NullPointerException
     * until then.
     */
    private static String[] termNames;
    /**
     * Shared by all instances, so the latest constructor call wins; a null value makes
     * loadTermTable throw.
     */
    private static Context appContext = null;

    public SolarTermCalendar(Context appContext) {
        super();
        this.appContext = appContext;
        if (appContext != null && appContext.getResources() != null) {
            termNames = appContext.getResources().getStringArray(R.array.solar_term);
        }
    }

    public static void checkNotEmpty(String[] switchData) throws Exception {
        int length = switchData.length;
    }


    /**
     * Month is one-based. January, and February before term 2's day, count as the previous year;
     * then (year - 4) % 12 picks the animal. Example: 2020-03-01 gives 2016 % 12 = 0, 鼠;
     * 2020-01-10 gives 2015 % 12 = 11, 猪.
     */
    public static String getZodiacAnimal(int varYear, int varMonth, int day) {


        if (varMonth == 1) {
            varYear--;
        }
        if (varMonth == 2 && day < getTermDay(varYear, 2)) {
            varYear--;
        }
        varYear = varYear - 4;
        int y;
        y = varYear % 12;

        return zodiacAnimals[y];

    }
    static String [] zodiacAnimals = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};

    /**
     * Returns a year stem-branch pair, switching on term 2's day in February. Example: 2020 on or
     * after that day gives 2020 - 1900 + 36 = 156, so tg[6] and dz[0], 庚子; before it, 155 gives
     * 己亥.
     */
    public static String getGanzhiMonth(int varYear, int varMonth, int day) {


        // Both calendars keep the current time of day, and c is created second, so the term day
        // itself normally compares as not earlier and picks the new year.
        Calendar c2 = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        // Month here is passed straight to Calendar, so it is zero-based, as is the comparison
        // date's month 1 (February) for term 2.
        c.set(varYear,varMonth,day);
        c2.set(varYear, 1, getSolarTermDay(varYear, 2));
        if (c.getTime().getTime() - c2.getTime().getTime() >= 0) {
            return getGanzhiYear(varYear - 1900 + 36);
        }
        return getGanzhiYear(varYear - 1900 + 36 - 1);

    }


    /**
     * Month is one-based; January and February become months 13 and 14 of the previous year, with
     * d the century and f the year within it. Example: 2000-01-01 gives d = 19, f = 99, e = 0, gan
     * = 605 -> tg[5] 戊, zhi = 691 -> dz[7] 午.
     */
    public String getDayGanzhi(int year, int month, int day) {
        if (month == 1 || month == 2) {
            month += 12;
            year--;
        }
        int d = year / 100, f = year % 100;
        int e = 0;
        // Tested after the shift, so January (13) is odd and February (14) even.
        if (month % 2 == 0) {
            e = 6;
        }

        double gan = 4 * d + Math.floor(d / 4) + 5 * f + Math.floor(f / 4)
                + Math.floor(3 * (month + 1) / 5) + day - 3;
        double zhi = 8 * d + Math.floor(d / 4) + 5 * f + Math.floor(f / 4)
                + Math.floor(3 * (month + 1) / 5) + day + 7 + e;
        String[] tg = {"癸", "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬"}, dz = {
                "亥", "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌"};
        return tg[(int) gan % 10] + dz[(int) zhi % 12];
    }



    /**
     * Month is one-based, and term (month - 1) * 2 opens it; days before that term belong to the
     * previous stem-branch month, hence offset 11. Example: 2020-03-10 on or after that term gives
     * 120 * 12 + 3 + 12 = 1455, 己卯.
     */
    public String getMonthGanzhi(int year, int month, int day) {
        int offset;
        if (day >= getSolarTermDay(year, (month - 1) * 2)) {
            offset = 12;
        } else {
            offset = 11;
        }

        int index = (year - 1900) * 12 + month + offset;
        return getGanzhiYear(index);

    }

    /**
     * Same index as getMonthGanzhi taken mod 12, its position in getGanzhiYear's branch table;
     * 1455 gives 3.
     */
    public int getMonthIndex(int year, int month, int day) {
        int offset;
        if (day >= getSolarTermDay(year, (month - 1) * 2)) {
            offset = 12;
        } else {
            offset = 11;
        }
        int index = (year - 1900) * 12 + month + offset;
        return index % 12;


    }

    /**
     * Same year shift as getZodiacAnimal, returning the index into zodiacAnimals instead of the
     * name.
     */
    public int getZodiacIndex(int varYear, int varMonth, int day) {

        if (varMonth == 1) {
            varYear--;
        }
        if (varMonth == 2 && day < getTermDay(varYear, 2)) {
            varYear--;
        }
        varYear = varYear - 4;

        return varYear % 12;


    }


    /**
     * Position i holds term i with any table correction applied; termNames must already be loaded.
     */
    public static Calendar[] getTermDates(int _year) {
        Calendar[] result = new Calendar[termNames.length];
        for (int i = 0; i < termNames.length; i++) {
            result[i] = getTermCalendar(_year, i);

        }
        return result;
    }
    /**
     * Same moment and correction as getTermDay, but returns the Calendar with its computed time of
     * day; only the day of month may be replaced.
     */
    private static Calendar getTermCalendar(int _year, int _n) {



        Calendar c = Calendar.getInstance();
        c.set(1900,0,6,2,5,0);
        long  baseTime = c.getTime().getTime();

        double  yearOffset = 31556925974.7 * (_year - 1900);

        double termTime = yearOffset+  termOffsets [_n] * 60000L+ (double) baseTime;
        long termMillis  = (long)termTime;

        Calendar cday = Calendar.getInstance();
        cday.setTime(new Date(termMillis));
        JSONObject json = loadTermTable();
        try {
            int day = cday.get(Calendar.DAY_OF_MONTH);
            JSONObject yearInfo = json.getJSONObject("" + _year);
            // Term 23, for example, uses month key "12"; a missing year, month or day key throws
            // JSONException and the computed day is kept.
            JSONObject monthInfo = yearInfo.getJSONObject("" + (_n / 2 + 1));
            day = monthInfo.getInt("" + day);
            cday.set(Calendar.DAY_OF_MONTH, day);
        } catch (JSONException e) {
        }
        return cday;
    }





    public static int getSolarTermDay(int _year, int _n) {
        return getTermDay(_year, _n);
    }

    // 由干支序号得到干支名
    public static final String getGanzhiYear(int num) {
        // Stems repeat every 10 and branches every 12, so num and num + 60 give the same pair; num
        // must not be negative. Example: 36 gives tg[6] 庚 and dz[0] 子.
        String[] tg = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
        String[] dz = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
        return tg[num % 10] + dz[num % 12];
    }

    /**
     * Takes the base 1900-01-06 02:05:00 in local time, adds a fixed millisecond step per year
     * since 1900 and termOffsets[_n] minutes, and then lets the correction table replace the day.
     * Example: with the built-in table, 2008 terms 2 and 3 turn a computed 4 into 5.
     */
    private static int getTermDay(int _year, int _n) {

        Calendar c = Calendar.getInstance();
        c.set(1900,0,6,2,5,0);
         long  baseTime = c.getTime().getTime();
        double  yearOffset = 31556925974.7 * (_year - 1900);
        double termTime = yearOffset+  termOffsets [_n] * 60000L+ (double) baseTime;

        long termMillis  = (long)termTime;

        Calendar cday = Calendar.getInstance();
        cday.setTime(new Date(termMillis));
        JSONObject json = loadTermTable();
        try {
            int day = cday.get(Calendar.DAY_OF_MONTH);
            JSONObject yearInfo = json.getJSONObject("" + _year);
            JSONObject monthInfo = yearInfo.getJSONObject("" + (_n / 2 + 1));
            day = monthInfo.getInt("" + day);
            return day;
        } catch (JSONException e) {
            return cday.get(Calendar.DAY_OF_MONTH);
        }
    }

    /**
     * Calendar months are zero-based, hence the + 1 for getSpecialDayName.
     */
    public static String getSpecialDayOfDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return getSpecialDayName(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }


    /**
     * Month is one-based. The month's two terms are checked first, so a term day wins over 九 and 伏
     * names; returns an empty string when nothing matches.
     */
    public static String getSpecialDayName(int year, int month, int day) {
        String specialName = "";
        int termIndex = (month - 1) * 2;
        if (day == getTermDay(year, termIndex)) {
            specialName = termNames[termIndex];
        } else if (day == getTermDay(year, termIndex + 1)) {
            specialName = termNames[termIndex + 1];
        } else {
            specialName = getShuJiuName(year, month, day);
            if (specialName.equals("")) {
                return getFuName(year, month, day);
            }
        }
        return specialName;
    }

    /**
     * Anchors on term 23: this year's for December dates on or after it, otherwise last year's.
     * Eight 9-day steps reach the starts of periods 2 to 9, named getChineseNumber(i + 1) plus 九;
     * the anchor day itself returns empty. Example: anchor Dec 21 matches Dec 30 at i = 1.
     */
    public static String getShuJiuName(int year, int month, int day) {


        Calendar calendar = Calendar.getInstance();
        int m;
        m = getTermDay(year, 23);

        if (month >= 12 && day >= m) {
            calendar.set(year, 11, m);
        } else {
            calendar.set(year - 1, 11, getTermDay(year - 1, 23));
        }
        for (int i = 1; i < 9; i++) {
            calendar.add(Calendar.DAY_OF_MONTH,9);
            int day1;
            int month1;
            int year1;
            year1 = calendar.get(Calendar.YEAR);
            day1 = calendar.get(Calendar.DAY_OF_MONTH);
            month1 = calendar.get(Calendar.MONTH) + 1;
            if (year1 == year && month1 == month && day1 == day) {
                return LunarCalendar.getChineseNumber(i + 1)+"九";
            }
        }
        return "";


    }

    /**
     * From term 11 (month key 6), the first day with getWeekdayCode 7, plus 20 days, is 初伏, and 10
     * more is 中伏; from term 14 (month key 8), the first code-7 day is 末伏. Only month and day are
     * compared, as all three fall in varYear.
     */
    public static String getFuName(int varYear, int month, int day) {

        Calendar calender = Calendar.getInstance();
        calender.set(varYear, 5, getTermDay(varYear, 11));
        int value = getWeekdayCode(varYear, 6, calender.get(Calendar.DAY_OF_MONTH));
        int addDays = 0;
        // Codes cycle every 10 days, so this lands on code 7: value 9 adds 8, value 3 adds 4,
        // value 7 adds 0.
        if (value > 7) {
            addDays = 17 - value;
        } else {
            addDays = 7 - value;
        }
        addDays = addDays + 20;
        calender.add(Calendar.DAY_OF_MONTH, addDays);

        int month1, day1;
        month1 = calender.get(Calendar.MONTH) + 1;
        day1 = calender.get(Calendar.DAY_OF_MONTH);
        if (month1 == month && day1 == day) {
            return "初伏";
        }
        calender.add(Calendar.DAY_OF_MONTH, 10);
        month1 = calender.get(Calendar.MONTH) + 1;
        day1 = calender.get(Calendar.DAY_OF_MONTH);
        if (month1 == month && day1 == day) {
            return "中伏";
        }

        calender.set(varYear, 7, getTermDay(varYear, 14));
        value = getWeekdayCode(varYear, 8, calender.get(Calendar.DAY_OF_MONTH));
        if (value > 7) {
            addDays = 17 - value;
        } else {
            addDays = 7 - value;
        }
        calender.add(Calendar.DAY_OF_MONTH, addDays);

        month1 = calender.get(Calendar.MONTH) + 1;
        day1 = calender.get(Calendar.DAY_OF_MONTH);
        if (month1 == month && day1 == day) {
            return "末伏";
        }
        return "";
    }
    /**
     * Same formula as the stem part of getDayGanzhi, so results 0-9 index its stem table, 7 being
     * 庚; month is one-based.
     */
    private static int getWeekdayCode(int year, int month, int day) {
        if (month == 1 || month == 2) {
            month += 12;
            year--;
        }
        int d = year / 100, f = year % 100;
        double week_code = 4 * d + Math.floor(d / 4) + 5 * f + Math.floor(f / 4)
                + Math.floor((month + 1) * 3 / 5) + day - 3;
        int week = (int) week_code % 10;
        return week;
    }
    /**
     * Same three dates as getFuName, kept as day -> name when they fall in the given one-based
     * month; the map is empty otherwise.
     */
    public Map<Integer, String> getFuDaysInMonth(int year, int month) {
        Map<Integer, String> result = new HashMap<>();

        Calendar calender = Calendar.getInstance();
        calender.set(year, 5, getTermDay(year, 11));
        int value = getWeekdayCode(year, 6, calender.get(Calendar.DAY_OF_MONTH));
        int addDays = 0;
        if (value > 7) {
            addDays = 17 - value;
        } else {
            addDays = 7 - value;
        }
        addDays = addDays + 20;
        calender.add(Calendar.DAY_OF_MONTH, addDays);
        int day;
        if (calender.get(Calendar.MONTH) + 1 == month) {
            day = calender.get(Calendar.DAY_OF_MONTH);
            result.put(day, "初伏");
        }


        calender.add(Calendar.DAY_OF_MONTH, 10);
        if (calender.get(Calendar.MONTH) + 1 == month) {
            day = calender.get(Calendar.DAY_OF_MONTH);
            result.put(day, "中伏");
        }

        calender.set(year, 7, getTermDay(year, 14));
        value = getWeekdayCode(year, 8, calender.get(Calendar.DAY_OF_MONTH));
        if (value > 7) {
            addDays = 17 - value;
        } else {
            addDays = 7 - value;
        }
        calender.add(Calendar.DAY_OF_MONTH, addDays);
        if (calender.get(Calendar.MONTH) + 1 == month) {
            day = calender.get(Calendar.DAY_OF_MONTH);
            result.put(day, "末伏");
        }

        return result;
    }

    private static JSONObject loadTermTable() {
        // When the stored version is 0, it becomes 1 and any cached file is deleted, forcing one
        // rebuild from the built-in entries.
        SharedPreferences sf = appContext.getSharedPreferences("jieqi_ver", 0);
        int version1 = sf.getInt("ver", 0);
        if (version1 == 0) {
            SharedPreferences.Editor editor = sf.edit();
            editor.putInt("ver", 1).commit();
            File file = appContext.getApplicationContext().getFileStreamPath(CACHE_FILE);
            String filename = file.getPath();
            File f1 = new File(filename);
            if (f1.exists()) {
                try {
                    f1.delete();
                } catch (Exception e2) {
                }
            }
        }
        // The file is read and parsed on every call; lines are joined with no separator.
        String toload = "";
        try {

            FileInputStream stream = appContext.openFileInput(CACHE_FILE);
            InputStreamReader reader = null;
            reader = new InputStreamReader(stream);

            BufferedReader br = new BufferedReader(reader);
            String line = "";
            while ((line = br.readLine()) != null) {
                toload =toload+ line;
            }
            br.close();
            reader.close();
            stream.close();
            termTable = new JSONObject(toload);


        } catch (Exception e) {
            // A missing or empty file or bad JSON leaves toload empty, which triggers the rebuild
            // below.
            toload = "";
        }

        if (toload .equals("")) {
            termTable = new JSONObject();
            // Built-in corrections, e.g. "2010" month "2" turns a computed 5 into 4; the table is
            // then written to the file for later calls.
            try {
                termTable.put("1990",
                        (new JSONObject()).put("6", (new JSONObject()).put("22", 21)));
                termTable.put("2008",
                        (new JSONObject()).put("2", (new JSONObject()).put("4", 5)));
                termTable.put("2009",
                        (new JSONObject()).put("2", (new JSONObject()).put("3", 4)));
                termTable.put("2007",
                        (new JSONObject()).put("2", (new JSONObject()).put("4", 5)));
                termTable.put("2004",
                        (new JSONObject()).put("2", (new JSONObject()).put("4", 5)));
                termTable.put("2003",
                        (new JSONObject()).put("2", (new JSONObject()).put("4", 5)));
                termTable.put(
                        "2011",
                        (new JSONObject()).put("11",
                                (new JSONObject()).put("22", 23)));
                termTable.put(
                        "2010",
                        (new JSONObject()).put("2", (new JSONObject()).put("5", 4))
                                .put("8", (new JSONObject()).put("8", 7)));
                termTable.put("2000",
                        (new JSONObject()).put("2", (new JSONObject()).put("4", 5)));
                termTable.put(
                        "2013",
                        (new JSONObject()).put("2", (new JSONObject()).put("3", 4))
                                .put("7", (new JSONObject()).put("23", 22))
                                .put("12", (new JSONObject()).put("21", 22)));
                termTable
                        .put("2012",
                                (new JSONObject())
                                        .put("5", (new JSONObject()).put("21", 20))
                                        .put("12", (new JSONObject()).put("6", 7))
                                        .put("1", (new JSONObject()).put("20", 21)));
                termTable.put("2014",
                        (new JSONObject()).put("3", (new JSONObject()).put("5", 6)));

                termTable.put("2015",
                        (new JSONObject()).put("1", (new JSONObject()).put("5", 6)));
                termTable
                        .put("2016",
                                (new JSONObject()).put("2", (new JSONObject()).put("5", 4))
                                        .put("12", (new JSONObject()).put("6", 7)));

                termTable
                        .put("2017",
                                (new JSONObject()).put("7", (new JSONObject()).put("23", 22))
                                        .put("12", (new JSONObject()).put("21", 22)));

                termTable.put("2018",
                        (new JSONObject()).put("2", (new JSONObject()).put("18", 19))
                                .put("3", (new JSONObject()).put("20", 21)));
                termTable.put("2019",
                        (new JSONObject()).put("6", (new JSONObject()).put("22", 21)));
                termTable.put(
                        "2020",
                        (new JSONObject()).put("7", (new JSONObject()).put("7", 6))
                                .put("8", (new JSONObject()).put("23", 22))
                                .put("12", (new JSONObject()).put("6", 7)));
                String termTable_str = termTable.toString();
                FileOutputStream outStream = appContext.openFileOutput(CACHE_FILE, Context.MODE_PRIVATE);
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outStream);
                outputStreamWriter.write(termTable_str);
                outputStreamWriter.close();
                outStream.close();
            } catch (Exception e) {
            }
        }
        return termTable;
    }

    /**
     * Months before December anchor on last year's term 23, December on this year's; steps landing
     * in the given year and month are kept as day -> name. Example: anchor 2020-12-21 and January
     * 2021 give days 8, 17 and 26, numbered 3, 4 and 5.
     */
    public Map<Integer, String> getNineDaysInMonth(int year, int month) {

        Map<Integer, String> result = new HashMap<Integer, String>();
        int day;
        Calendar calender = Calendar.getInstance();
        day = getTermDay(year, 23);
        if (month < 12) {
            calender.set(year - 1, 11, getTermDay(year - 1, 23));
        } else {
            calender.set(year, 11, day);
        }
        int year1;
        int month1;
        int day1;

        for (int i = 1; i < 9; i++) {
            calender.add(Calendar.DAY_OF_MONTH, 9);
            year1 = calender.get(Calendar.YEAR);
            month1 = calender.get(Calendar.MONTH) + 1;
           if (year1 == year && month1 == month) {
                day1 = calender.get(Calendar.DAY_OF_MONTH);
                result.put(day1, LunarCalendar.getChineseNumber(i + 1)+"九");
            }

        }

        return result;
    }

}
