/*
 * Runs under Robolectric so it can check both special-day names and zodiac resources against real
 * string ids. getSpecialDayName takes a year and a 1-based month and day. It returns a solar term,
 * a 数九 or 三伏 name, or "" for an ordinary day. The zodiac checks show the animal year turning at 立春
 * (February 4 in 2024), not on January 1, and show constellation boundaries falling on fixed
 * dates.
 */
package app.almanac;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.teltenex.calculator.R;
import com.teltenex.calculator.utils.ZodiacUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The solar terms, 数九 and 三伏 days, and the zodiac year that begins at 立春. */
@RunWith(RobolectricTestRunner.class)
public class SolarTermCalendarTest {

    @Test
    public void namesTermsNineNinesAndDogDays() {
        // An instance is built with the application context before any of the static lookups
        // below.
        new SolarTermCalendar(RuntimeEnvironment.getApplication());
        assertEquals("立春", SolarTermCalendar.getSpecialDayName(2024, 2, 4));
        assertEquals("清明", SolarTermCalendar.getSpecialDayName(2024, 4, 4));
        assertEquals("冬至", SolarTermCalendar.getSpecialDayName(2024, 12, 21));
        // the nines count from 冬至 2024-12-21
        assertEquals("二九", SolarTermCalendar.getSpecialDayName(2024, 12, 30));
        // Day 73 from 冬至: 11 days to 12-31, 31 to 1-31, 28 to 2-28, then 3-1, 3-2 and 3-3, which
        // gives 73, the first day of 九九.
        assertEquals("九九", SolarTermCalendar.getSpecialDayName(2025, 3, 3));
        // 初伏 is the third 庚 day from 夏至, 中伏 ten days on, 末伏 the first 庚 day from 立秋
        assertEquals("初伏", SolarTermCalendar.getSpecialDayName(2024, 7, 15));
        // 7-15 plus ten days.
        assertEquals("中伏", SolarTermCalendar.getSpecialDayName(2024, 7, 25));
        assertEquals("末伏", SolarTermCalendar.getSpecialDayName(2024, 8, 14));
        // A day with no term or count gives the empty string, not null.
        assertEquals("", SolarTermCalendar.getSpecialDayName(2024, 3, 1));
        // the built-in correction table moves 2020's 小暑 to July 6
        assertEquals("小暑", SolarTermCalendar.getSpecialDayName(2020, 7, 6));
    }

    @Test
    public void zodiacYearTurnsAtLichunAndSignsFollowTheDate() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(R.string.birthday_rabbit, ZodiacUtils.getChineseZodiacRes(context, 2024, 1, 20));
        // February 3 is still before 立春 2024, so the year stays the rabbit.
        assertEquals(R.string.birthday_rabbit, ZodiacUtils.getChineseZodiacRes(context, 2024, 2, 3));
        assertEquals(R.string.birthday_dragon, ZodiacUtils.getChineseZodiacRes(context, 2024, 2, 4));
        // March 21 is the first day of Aries and March 20 the last of Pisces.
        assertEquals(R.string.birthday_aries, ZodiacUtils.getConstellationRes(3, 21));
        assertEquals(R.string.birthday_pisces, ZodiacUtils.getConstellationRes(3, 20));
        assertEquals(R.string.birthday_capricorn, ZodiacUtils.getConstellationRes(12, 25));
        // Capricorn spans the turn of the year: December 25 and January 10 both fall in it.
        assertEquals(R.string.birthday_capricorn, ZodiacUtils.getConstellationRes(1, 10));
        assertEquals(R.string.birthday_sagittarius, ZodiacUtils.getConstellationRes(12, 21));
    }
}
