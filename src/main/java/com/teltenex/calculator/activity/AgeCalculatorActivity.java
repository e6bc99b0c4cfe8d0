/*
 * Age calculator: the user picks a birth date in a lunar/solar dialog, and the query button fills
 * a result panel. The panel shows star sign, Chinese zodiac, lunar and solar dates, days lived,
 * current and nominal age, a share of 80 years and the next birthday. Two pieces of state hold the
 * choice. birthInfo keeps year, month and day with an "S" or "L" mode tag, and calendar keeps the
 * picked date as a Calendar. initDate sets both to today and hides the results; a confirmed pick
 * updates them, and nothing is computed until the query button is pressed.
 */
package com.teltenex.calculator.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltenex.calculator.R;
import com.teltenex.calculator.datepicker.LunarDatePickerDialog;
import com.teltenex.calculator.datepicker.LunarCalendar;
import com.teltenex.calculator.services.BirthdayValidator;
import com.teltenex.calculator.utils.BirthdayHelper;
import com.teltenex.calculator.utils.ZodiacUtils;
import com.teltenex.calculator.datepicker.DateUtils;

import app.almanac.BirthInfo;
import app.almanac.BirthdayCalculator;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.common.StatusBarUtils;

public class AgeCalculatorActivity extends Activity {
    LunarDatePickerDialog datePicker;
    @BindView(R.id.age_text)
    TextView ageText;
    private BirthInfo birthInfo;
    Calendar calendar;
    @BindView(R.id.chinese_horoscope_text)
    TextView chineseHoroscopeText;
    @BindView(R.id.constellation_text)
    TextView constellationText;
    @BindView(R.id.count_day_text)
    TextView countDayText;
    @BindView(R.id.date_text)
    TextView dateText;
    @BindView(R.id.line)
    FrameLayout line;
    @BindView(R.id.lunar_date_text)
    TextView lunarDateText;
    @BindView(R.id.next_birthday)
    TextView nextBirthday;
    @BindView(R.id.next_birthday_date)
    TextView nextBirthdayDate;
    @BindView(R.id.next_birthday_text)
    TextView nextBirthdayText;
    @BindView(R.id.nominal_age_text)
    TextView nominalAgeText;
    @BindView(R.id.progress_text)
    TextView progressText;
    @BindView(R.id.result_layout)
    LinearLayout resultLayout;
    @BindView(R.id.solar_date_text)
    TextView solarDateText;
    /**
     * After a pick this holds the dialog's isSolarMode value, and its negation is what
     * formatBirthdayDate and ageAtNextBirthday receive as their last flag.
     */
    boolean isLunar = true;
    SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    DecimalFormat percentFormat = new DecimalFormat("#%");

    private void updateResult() {
        this.resultLayout.setVisibility(0);
        this.line.setVisibility(0);
        // Fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; MONTH is zero-based, hence realMonth
        // for the star sign and zodiac lookups.
        int year = this.calendar.get(1);
        int month = this.calendar.get(2);
        int day = this.calendar.get(5);
        int realMonth = month + 1;
        int constellationRes = ZodiacUtils.getConstellationRes(realMonth, day);
        this.constellationText.setText(constellationRes);
        int zodiacRes = ZodiacUtils.getChineseZodiacRes(this, year, realMonth, day);
        this.chineseHoroscopeText.setText(zodiacRes);
        int currentLunarYear = new LunarCalendar(Calendar.getInstance()).getYear();
        LunarCalendar lunarCalendar = new LunarCalendar(this.calendar);
        int lunarYear = lunarCalendar.getYear();
        String lunarDate = BirthdayHelper.formatBirthdayDate(this, lunarYear, lunarCalendar.getMonth(), lunarCalendar.getDay(), true);
        this.lunarDateText.setText(lunarDate);
        this.solarDateText.setText(this.chineseDateFormat.format(this.calendar.getTime()));
        int dayCount = DateUtils.daysBetween(this.calendar, Calendar.getInstance());
        this.countDayText.setText(dayCount + "天");
        Calendar instance = Calendar.getInstance();
        int diffType = new BirthdayCalculator(this, instance, this.birthInfo).getRemainingDays();
        // A remaining-days result of 0 means the birthday is today, so ageAtNextBirthday already
        // is the current age; otherwise the age is one less.
        if (diffType == 0) {
            int age = BirthdayHelper.ageAtNextBirthday(this, this.birthInfo.getYear(), this.birthInfo.getMonth(), this.birthInfo.getDay(), !this.isLunar);
            this.ageText.setText("" + age);
            // Share of an 80-year span: age 40 gives 0.5, shown by "#%" as "50%"; ages over 80 go
            // past 100%.
            this.progressText.setText(this.percentFormat.format(age / 80.0F));
        } else {
            int nextAge = BirthdayHelper.ageAtNextBirthday(this, this.birthInfo.getYear(), this.birthInfo.getMonth(), this.birthInfo.getDay(), !this.isLunar);
            // Clamp keeps the shown age at zero or above: a nextAge of 0 becomes 1, giving age 0.
            if (nextAge < 1) {
                nextAge = 1;
            }
            int age = nextAge - 1;
            this.ageText.setText("" + age);
            this.progressText.setText(this.percentFormat.format(age / 80.0F));
        }
        // Nominal age counts the lunar birth year as year one: born in lunar year Y and now in
        // Y+30 gives 31.
        this.nominalAgeText.setText("" + (currentLunarYear - lunarYear + 1));
        if (diffType == 0) {
            // On the birthday the countdown label is hidden (8 is GONE) and today's date is shown;
            // the return skips the countdown below.
            this.nextBirthday.setVisibility(8);
            this.nextBirthdayText.setText("今天生日");
            this.nextBirthdayDate.setText(this.isoDateFormat.format(Calendar.getInstance().getTime()));
            return;
        }
        this.nextBirthday.setVisibility(0);
        int daysLeft = BirthdayHelper.daysUntilNextOccurrence(this, this.birthInfo);
        this.nextBirthdayText.setText("还有" + daysLeft + "天," + BirthdayHelper.weekdayName(this, diffType));
        Calendar instance2 = Calendar.getInstance();
        // Field 5 is DAY_OF_MONTH, and add rolls over months and years, so 10 days left shows the
        // date ten days from today.
        instance2.add(5, daysLeft);
        this.nextBirthdayDate.setText(isoDateFormat.format(instance2.getTime()));
    }

    @OnClick({2131296406, 2131296730, 2131297433, 2131297486})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_bt:
                finish();
                return;
            case R.id.picker_icon:
                int year = this.calendar.get(1);
                int month = this.calendar.get(2);
                int day = this.calendar.get(5);
                // The dialog opens on the fields of the held calendar and is anchored to the
                // bottom of the screen (80 is Gravity.BOTTOM).
                this.datePicker = new LunarDatePickerDialog(this, true, this.isLunar, year, month, day, true, false);
                Window window = this.datePicker.getWindow();
                window.setGravity(80);
                window.setWindowAnimations(R.style.dialogstyle);
                this.datePicker.show();
                this.datePicker.setOnConfirmListener(new LunarDatePickerDialog.ConfirmListener() {
                    public void onConfirmed(LunarDatePickerDialog lunarDatePickerDialog) {
                        int year = lunarDatePickerDialog.getYear();
                        int month = lunarDatePickerDialog.getMonth();
                        int day = lunarDatePickerDialog.getDay();
                        // Outside solar mode, the picked values go into a Calendar at midnight
                        // with milliseconds (field 14) cleared, and the values read back through
                        // LunarCalendar replace them.
                        if (!lunarDatePickerDialog.isSolarMode()) {
                            Calendar instance = Calendar.getInstance();
                            instance.set(year, month, day, 0, 0, 0);
                            instance.set(14, 0);
                            LunarCalendar lunarCalendar = new LunarCalendar(instance);
                            year = lunarCalendar.getYear();
                            month = lunarCalendar.getMonth();
                            day = lunarCalendar.getDay();
                        }
                        // State changes only when validation passes; a rejected date leaves
                        // birthInfo, calendar and the date label as they were.
                        if (BirthdayValidator.validateBirthdayDate(AgeCalculatorActivity.this, year, month, day, lunarDatePickerDialog.isSolarMode() ^ true, lunarDatePickerDialog.isWeekHidden())) {
                            AgeCalculatorActivity.this.isLunar = lunarDatePickerDialog.isSolarMode();
                            AgeCalculatorActivity.this.birthInfo.setYear(year);
                            AgeCalculatorActivity.this.birthInfo.setMonth(month);
                            AgeCalculatorActivity.this.birthInfo.setDay(day);
                            AgeCalculatorActivity.this.birthInfo.setMode(lunarDatePickerDialog.isSolarMode() ? "S" : "L");
                            // calendar copies the dialog's own Calendar, not the year, month and
                            // day just stored in birthInfo.
                            AgeCalculatorActivity.this.calendar.setTime(lunarDatePickerDialog.getCalendar().getTime());
                            AgeCalculatorActivity ageCalculatorActivity = AgeCalculatorActivity.this;
                            ageCalculatorActivity.dateText.setText(BirthdayHelper.formatBirthdayDate(ageCalculatorActivity, year, month, day, AgeCalculatorActivity.this.isLunar ^ true));
                        }
                    }
                }).show();
                return;
            case R.id.query_bt:
                // Uses whatever was last confirmed; with no pick yet it reports on today's date as
                // set by initDate.
                updateResult();
                return;
            default:
                return;
        }
    }

    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        StatusBarUtils.setStatusBar(this, Color.WHITE, true);
        setContentView(R.layout.age_calculator_layout);
        ButterKnife.bind((Activity) this);
        initDate();
    }

    private void initDate() {
        this.calendar = Calendar.getInstance();
        int year = this.calendar.get(1);
        int month = this.calendar.get(2);
        int day = this.calendar.get(5);
        this.birthInfo = new BirthInfo();
        this.birthInfo.setYear(year);
        this.birthInfo.setMonth(month);
        this.birthInfo.setDay(day);
        // isLunar starts true, so the default birthInfo is tagged "S".
        this.birthInfo.setMode(this.isLunar ? "S" : "L");
        String formattedDate = BirthdayHelper.formatBirthdayDate(this, year, month, day, this.isLunar ^ true);
        this.dateText.setText(formattedDate);
        // Results stay hidden (8 is GONE) until the first query makes them visible.
        this.resultLayout.setVisibility(8);
        this.line.setVisibility(8);
    }
}
