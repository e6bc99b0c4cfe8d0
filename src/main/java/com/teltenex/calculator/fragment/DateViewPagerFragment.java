/*
 * Fragment that shows one of four date tools in a single inflated layout: the interval between two
 * picked date-times, a solar-to-lunar date conversion, adding a count of days, hours or minutes to
 * a base time, and a world clock that compares the local zone with a chosen zone. onCreateView
 * binds the views and calls updateModeLayout, which sets mode from the title and shows or hides
 * sections. onActivityCreated then calls initDates, which relies on that mode. Pickers, the unit
 * popup and the switch write into shared Calendar and flag fields that refreshResult and the
 * calculation button read. In world-clock mode, background loops post a message each second to
 * updateHandler, which formats the times on the UI thread until onDestroyView sets isStopped.
 */
package com.teltenex.calculator.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.teltenex.calculator.R;
import com.teltenex.calculator.activity.UniversalSearchActivity;
import com.teltenex.calculator.datepicker.CalendarFormatter;
import com.teltenex.calculator.datepicker.DateTimeWheelDialog;
import com.teltenex.calculator.datepicker.LunarDatePickerDialog;
import com.teltenex.calculator.skin.SkinManager;
import com.teltenex.calculator.utils.DateCalculator;
import com.teltenex.calculator.utils.ThemeHelper;

import model.DateInterval;

import app.settings.AppPrefs;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import app.common.ToastUtil;

/**
 * Lint's check on fragments that have a non-default constructor is silenced here, because the only
 * constructor takes a Context.
 */
@SuppressLint("ValidFragment")
public class DateViewPagerFragment extends Fragment {


    /**
     * Compared with four string resources in updateModeLayout to choose mode, so setTitle must run
     * before onCreateView or the first equals call throws on null.
     */
    private String title;
    /**
     * Theme position read from AppPrefs in onCreateView; only used to pick the text colour passed
     * to DateTimeWheelDialog.
     */
    private int themeStyle;
    //0是之前的时间选择器，1是日历转换，2是日期计算, 3是世界时间
    private int mode = 0;
    /**
     * Shared between the UI thread and both polling loops: cleared in onCreateView and set in
     * onDestroyView, and each loop checks it once per one-second iteration.
     */
    boolean isStopped = false;
    /**
     * Toggled by the contain switch and handed to DateCalculator.calculateInterval as its third
     * argument, so every refresh reflects the current switch state.
     */
    private boolean isNegative;
    /**
     * Base time for mode 2; replaced by the wheel picker and cloned before adding, so repeated
     * button presses all start from the same base.
     */
    private Calendar calcBaseCalendar;
    /**
     * All three formatters use the default locale and time zone, which the world-clock math
     * depends on when it prints shifted calendars.
     */
    private SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    /**
     * The begin and end calendars are only used together once both has-selected flags are true;
     * mode 0 sets both flags in initDates so a result appears immediately.
     */
    private Calendar beginCalendar;
    private boolean hasBeginSelected;
    private Calendar endCalendar;
    private boolean hasEndSelected;
    /**
     * Last local-zone calendar built by the once-a-second handler message in mode 3.
     */
    private Calendar currentCalendar;
    /**
     * Date held for mode 1; used to seed the lunar dialog and replaced by its confirmed calendar.
     */
    private Calendar pickerCalendar;
    /**
     * Remembers the lunar dialog's last solar/lunar state so the next dialog opens in the same
     * state and the labels are arranged to match.
     */
    private boolean useSolar = true;
    /**
     * Unit for the mode 2 calculation: 0 adds days, 1 hours, 2 minutes; starts at 0, matching
     * days.
     */
    private int calcUnit;
    /**
     * Released in onDestroyView, which clears the bound view fields.
     */
    private Unbinder unbinder;

    @BindView(R.id.tv_label1)
    TextView tvLabel1;
    @BindView(R.id.date_tv_img)
    ImageView dateTvImg;
    @BindView(R.id.date_tv_choose_type)
    TextView dateTvChooseType;
    @BindView(R.id.img_choose_type)
    ImageView imgChooseType;
    @BindView(R.id.date_et_input)
    EditText dateEtInput;
    @BindView(R.id.tv_calculation)
    TextView tvCalculation;
    @BindView(R.id.tv_other_country)
    TextView tvOtherCountry;
    @BindView(R.id.tv_standardTime)
    TextView tvStandardTime;
    @BindView(R.id.date_tv_standardTime)
    TextView dateTvStandardTime;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.view4)
    FrameLayout view4;
    @BindView(R.id.tv_dst)
    TextView tvDst;
    @BindView(R.id.date_tv_dst)
    TextView dateTvDst;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.view5)
    FrameLayout view5;
    @BindView(R.id.linear_dst)
    LinearLayout linearDst;
    @BindView(R.id.linear_result)
    LinearLayout linearResult;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tv_show_calculation_result)
    TextView tvShowCalculationResult;
    @BindView(R.id.date_tv_currentTime)
    TextView dateTvCurrentTime;
    @BindView(R.id.tv_current_country)
    TextView tvCurrentCountry;
    @BindView(R.id.contain_switch)
    ImageView containSwitch;
    @BindView(R.id.tv_contain_endDate)
    TextView tvContainEndDate;
    @BindView(R.id.linear_contain_end_time)
    LinearLayout linearContainEndTime;
    @BindView(R.id.view6)
    FrameLayout view6;
    @BindView(R.id.date_tv_day)
    TextView dateTvDay;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.view8)
    FrameLayout view8;
    @BindView(R.id.date_tv_day1)
    TextView dateTvDay1;
    @BindView(R.id.tv_day1)
    TextView tvDay1;
    @BindView(R.id.view9)
    FrameLayout view9;
    @BindView(R.id.date_tv_week)
    TextView dateTvWeek;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.view11)
    FrameLayout view11;
    @BindView(R.id.date_tv_month)
    TextView dateTvMonth;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.date_tv_year)
    TextView dateTvYear;
    @BindView(R.id.view12)
    FrameLayout view12;
    @BindView(R.id.view13)
    FrameLayout view13;
    @BindView(R.id.date_tv_hour)
    TextView dateTvHour;
    @BindView(R.id.tv_hour)
    TextView tvHour;
    @BindView(R.id.view3)
    FrameLayout view3;
    @BindView(R.id.date_tv_minute)
    TextView dateTvMinute;
    @BindView(R.id.tv_minute)
    TextView tvMinute;
    @BindView(R.id.linear_date_calculation)
    LinearLayout linearDateCalculation;
    @BindView(R.id.date)
    LinearLayout date;
    @BindView(R.id.tv_begin)
    TextView tvBegin;
    @BindView(R.id.date_tv_beginTime)
    TextView dateTvBeginTime;
    @BindView(R.id.linearLayout_beginTime)
    LinearLayout linearLayoutBeginTime;
    @BindView(R.id.date_interval)
    LinearLayout dateInterval;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.date_tv_endTime)
    TextView dateTvEndTime;
    @BindView(R.id.linear_end_time)
    LinearLayout linearEndTime;
    @BindView(R.id.btn_calculation_result)
    Button btnCalculationResult;
    @BindView(R.id.date_world_time)
    LinearLayout dateWorldTime;
    @BindView(R.id.linearLayout_country)
    LinearLayout linearLayoutCountry;
    @BindView(R.id.linear_interval_days)
    LinearLayout linearIntervalDays;
    /**
     * Rebuilt on every showUnitPopup call; the unit listener dismisses whichever instance is
     * current.
     */
    private PopupWindow popupWindow;
    /**
     * Zone ID returned by the search activity; timeRunnable reads it on every tick, so a new
     * selection takes effect without restarting the thread.
     */
    private String otherTimeZone;
    /**
     * True when the chosen zone reports non-zero DST savings; decides whether the handler fills
     * both the standard and DST rows or just the standard row.
     */
    private boolean otherHasDst;
    /**
     * These labels are static and filled from resources in initDates; the calculation button
     * checks whether the begin text contains nowLabel.
     */
    private static String nowLabel;
    private static String beginPrefix;
    private static String endPrefix;
    /**
     * Context given at construction and used for prefs, dialogs, toasts, the popup and the
     * handler's resource lookups.
     */
    Context context;

    public DateViewPagerFragment(Context context) {
        this.context = context;
    }


    /**
     * Sets every working calendar to the current instant and writes the starting texts. The begin
     * row always gets date, a resource label and time first; mode 0 gives the end row the same
     * value and computes an interval between two equal instants, while mode 1 overwrites the begin
     * row with the prefixed solar date and puts the CalendarFormatter text of the same date in the
     * end row.
     */
    private void initDates() {
        nowLabel = getString(R.string.unit_date_title_1_7);
        beginPrefix = getString(R.string.unit_date_title_4_6) + " ";
        endPrefix = getString(R.string.unit_date_title_4_7) + " ";
        beginCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();
        calcBaseCalendar = Calendar.getInstance();
        pickerCalendar = Calendar.getInstance();

        dateTvBeginTime.setText(dateFormat.format(beginCalendar.getTime()) + " " +
                getString(R.string.unit_date_title_1_14) +
                " " + timeFormat.format(beginCalendar.getTime()));

        if (mode == 0) {
            dateTvEndTime.setText(dateFormat.format(endCalendar.getTime()) + " " +
                    getString(R.string.unit_date_title_1_14) +
                    " " + timeFormat.format(endCalendar.getTime()));
            hasBeginSelected = true;
            hasEndSelected = true;
            refreshResult();
        }
        if (mode == 1) {
            CalendarFormatter calendarFormatter = new CalendarFormatter(beginCalendar);
            String s = calendarFormatter.format();
            dateTvBeginTime.setText(beginPrefix + dateFormat.format(beginCalendar.getTime()));
            dateTvEndTime.setText(endPrefix + s);
        }
    }

    /**
     * Starts a new thread on each call that posts the default zone ID as a what=1 message every
     * second; the handler does the formatting because views may only be touched on the UI thread.
     */
    private void startCurrentTimeUpdates() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!isStopped) {
                    try {
                        TimeZone aDefault = TimeZone.getDefault();
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("currentCountryName", aDefault.getID());
                        message.setData(bundle);
                        message.what = 1;
                        // A fresh Message is built each pass because a sent Message belongs to the
                        // queue; an interrupt is only logged, and the loop continues until
                        // isStopped is set.
                        updateHandler.sendMessage(message);
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment, so
     * handleMessage runs there. Messages are ignored unless mode is 3: what 1 refreshes the local
     * clock, what 2 the chosen zone, and what 0 shows an error toast.
     */
    Handler updateHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mode == 3) {
                TimeZone otherTimeZone;
                TimeZone currentZone;
                Bundle bundle = msg.getData();
                switch (msg.what) {
                    case 1:
                        String currentCountryName = bundle.getString("currentCountryName");
                        currentZone = TimeZone.getTimeZone(currentCountryName);
                        currentCalendar = Calendar.getInstance(currentZone);
                        String currentTimeFormat = fullDateFormat.format(currentCalendar.getTimeInMillis());
                        // Views can be null here because unbind clears them while a loop may still
                        // post one more message before it sees isStopped.
                        if (tvCurrentCountry != null)
                            tvCurrentCountry.setText(UniversalSearchActivity.getChineseName(currentCountryName));
                        if (dateTvCurrentTime != null)
                            dateTvCurrentTime.setText(currentTimeFormat);
                        break;
                    case 2:
                        // Builds two wall-clock readings of the chosen zone from UTC now: one with
                        // the raw offset only and one with raw offset plus DST savings. For a zone
                        // with a +1 h raw offset and 1 h DST at 12:00 UTC, rawOffsetCal reads
                        // 13:00 and dstRawCal 14:00.
                        otherTimeZone = TimeZone.getTimeZone(bundle.getString("otherCountryName"));
                        Calendar zoneCalendar = Calendar.getInstance();
                        zoneCalendar.setTimeZone(otherTimeZone);

                        int dstOffset = otherTimeZone.getDSTSavings();
                        int rawOffset = otherTimeZone.getRawOffset();

                        // nowUtcCalendar holds UTC wall-clock fields in the default zone, so
                        // adding a zone's offset and printing with the default-zone fullDateFormat
                        // shows that zone's wall clock.
                        Calendar utcNow = (Calendar) nowUtcCalendar().clone();
                        Calendar rawOffsetCal = (Calendar) utcNow.clone();
                        rawOffsetCal.add(Calendar.MILLISECOND, rawOffset);

                        Calendar dstRawCal = (Calendar) utcNow.clone();
                        dstRawCal.add(Calendar.MILLISECOND, dstOffset);
                        dstRawCal.add(Calendar.MILLISECOND, rawOffset);

                        String rawCalString = fullDateFormat.format(rawOffsetCal.getTime());
                        String tawCalDstString = fullDateFormat.format(dstRawCal.getTime());

                        // zoneCalendar gives the zone's real current hour, with DST applied when
                        // it is in effect, so equality with the raw-offset hour means standard
                        // time now; the label is prefixed to whichever reading is currently in
                        // effect. In the example above, 14 differs from 13, so the DST string gets
                        // the label.
                        if (otherHasDst) {
                            //判断是夏令时还是标准时间
                            int calendarHour = zoneCalendar.get(Calendar.HOUR_OF_DAY);
                            int rawHour = rawOffsetCal.get(Calendar.HOUR_OF_DAY);
                            if (calendarHour == rawHour) {
                                //现在是标准时间
                                rawCalString = context.getResources().getString(R.string.unit_date_title_4_8) + rawCalString;
                            } else {
                                //现在是夏令时
                                tawCalDstString = context.getResources().getString(R.string.unit_date_title_4_8) + tawCalDstString;
                            }

                            if (dateTvDst != null)
                                dateTvDst.setText(tawCalDstString);
                            if (dateTvStandardTime != null)
                                dateTvStandardTime.setText(rawCalString);

                        } else {
                            // Without DST the savings are 0, so the raw-plus-DST string equals the
                            // raw one and is shown in the standard row.
                            if (dateTvStandardTime != null)
                                dateTvStandardTime.setText(tawCalDstString);
                        }

                        break;
                    case 0:
                        Toast.makeText(context, "请求资源不成功", Toast.LENGTH_LONG).show();
                        break;
                }
            }

        }

    };

    /**
     * Posts a what=2 message every second carrying the currently selected zone ID, until isStopped
     * is set.
     */
    private final Runnable timeRunnable = new Runnable() {

        @Override
        public void run() {
            while (!isStopped) {
                try {
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("otherCountryName", DateViewPagerFragment.this.otherTimeZone);
                    msg.setData(bundle);
                    msg.what = 2;
                    updateHandler.sendMessage(msg);

                    Thread.sleep(1000);    //sleep 1000ms
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Created unstarted and only started from onActivityResult; a finished Thread cannot be
     * started again, which is why that code replaces a terminated one.
     */
    Thread timeThread = new Thread(timeRunnable);


    /**
     * Derives mode from the title; if none of the four strings matches, mode keeps its previous
     * value (0 initially). Each mode then shows only its section, with null checks around the
     * container views. Mode 3 also starts the local-clock loop.
     */
    private void updateModeLayout() {
        if (title.equals(getString(R.string.unit_date_title_2))) {
            mode = 1;
        }
        if (title.equals(getString(R.string.unit_date_title_3))) {
            mode = 2;
        }
        if (title.equals(getString(R.string.unit_date_title_4))) {
            mode = 3;
        }
        if (title.equals(getString(R.string.unit_date_title_1))) {
            mode = 0;
        }

        if (mode == 1) {
            if (dateWorldTime != null)
                dateWorldTime.setVisibility(View.GONE);
            if (date != null) {
                linearContainEndTime.setVisibility(View.GONE);
                date.setVisibility(View.VISIBLE);
                dateInterval.setVisibility(View.GONE);
                linearEndTime.setVisibility(View.VISIBLE);
                tvBegin.setText(getString(R.string.unit_date_title_2_1));
                tvEnd.setText(getString(R.string.unit_date_title_2_2));
                dateTvImg.setVisibility(View.INVISIBLE);
                linearEndTime.setClickable(false);
                tvLabel1.setVisibility(View.GONE);
            }

        } else if (mode == 2) {
            if (dateWorldTime != null)
                dateWorldTime.setVisibility(View.GONE);
            if (date != null) {
                tvLabel1.setVisibility(View.GONE);
                linearContainEndTime.setVisibility(View.GONE);
                dateInterval.setVisibility(View.GONE);
                linearEndTime.setVisibility(View.GONE);

                if (linearDateCalculation != null)
                    linearDateCalculation.setVisibility(View.VISIBLE);
            }

        } else if (mode == 3) {
            if (date != null) {
                date.setVisibility(View.GONE);
            }
            if (dateWorldTime != null)
                dateWorldTime.setVisibility(View.VISIBLE);

            startCurrentTimeUpdates();
        } else if (mode == 0) {
            if (dateWorldTime != null)
                dateWorldTime.setVisibility(View.GONE);
            if (date != null) {
                date.setVisibility(View.VISIBLE);
                dateInterval.setVisibility(View.VISIBLE);
                linearEndTime.setVisibility(View.VISIBLE);
                linearContainEndTime.setVisibility(View.VISIBLE);
                tvLabel1.setVisibility(View.VISIBLE);
            }
        }
        // From Android Q the cursor drawable is set through the public setter; older releases
        // write the private TextView field by reflection, and any exception there is swallowed,
        // leaving the default cursor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            dateEtInput.setTextCursorDrawable(SkinManager.getInstance().getDrawable("cursor_drawable", R.drawable.cursor_drawable));

        } else {
            try {
                Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
                field.setAccessible(true);
                field.set(dateEtInput, SkinManager.getInstance().getDrawable("cursor_drawable", R.drawable.cursor_drawable));
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Formats the current instant in GMT and reparses that text in the default zone, so the
     * returned calendar's fields read UTC wall-clock time at second precision. At 20:00 in a UTC+8
     * zone it formats as 12:00 and parses back as 12:00 local.
     */
    public static Calendar nowUtcCalendar() {
        SimpleDateFormat dfMillis = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        dfMillis.setTimeZone(new SimpleTimeZone(0, "GMT"));
        Date d = null;
        try {
            d = sdf.parse(dfMillis.format(new Date()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        return cal;
    }

    /**
     * Runs after onCreateView, so the bound views and mode that initDates uses are already set.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initDates();
    }

    /**
     * Request 9901 matches the country row's launch and result 9909 the search activity's
     * selection; the extras "address" and "timezone" give the label and zone ID.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 9901) {
            if (resultCode == 9909) {
                String address = data.getStringExtra("address");
                otherTimeZone = data.getStringExtra("timezone");
                tvOtherCountry.setText(address);
                //判断是否有夏令时
                TimeZone timeZone = TimeZone.getTimeZone(otherTimeZone);
                // Non-zero savings only means the zone observes DST at some point in the year;
                // whether DST applies right now is decided per tick in the handler.
                int dstSavings = timeZone.getDSTSavings();
                if (dstSavings != 0) {
                    otherHasDst = true;
                    linearDst.setVisibility(View.VISIBLE);
                } else {
                    otherHasDst = false;
                    linearDst.setVisibility(View.GONE);
                }
                // The zone thread is started at most once while alive; later selections only
                // change otherTimeZone, which the running loop reads on its next tick.
                if (!timeThread.isAlive()) {
                    if (timeThread.getState() == Thread.State.TERMINATED)
                        timeThread = new Thread(timeRunnable);
                    timeThread.start();
                }

            }
        }
    }

    /**
     * Binding must precede updateModeLayout because it touches the bound views; isStopped is reset
     * so loops started for this view keep running.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AppPrefs appPrefs = new AppPrefs(context);
        themeStyle = appPrefs.resolveNewThemePos(context);
        View view = inflater.inflate(R.layout.fragment_date, container, false);
        //bindView
        unbinder = ButterKnife.bind(this, view);
        isStopped = false;
        updateModeLayout();
        return view;
    }

    /**
     * After unbind the view fields are null, and the loops only stop at their next check, up to a
     * second later.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        isStopped = true;
    }

    /**
     * Both the type label and its arrow open a freshly built unit popup anchored below the label.
     * The switch flips isNegative, swaps the icon (open from the skin, closed from resources) and
     * recomputes the interval.
     */
    @OnClick({R.id.img_choose_type, R.id.linearLayout_country, R.id.linearLayout_beginTime, R.id.linear_end_time, R.id.contain_switch, R.id.date_tv_choose_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linearLayout_beginTime:
                showDatePicker(true, dateTvBeginTime);
                break;
            case R.id.linear_end_time:
                showDatePicker(false, dateTvEndTime);

                break;
            case R.id.linearLayout_country:
                startActivityForResult(new Intent(getActivity(), UniversalSearchActivity.class), 9901);
                break;
            case R.id.date_tv_choose_type:
            case R.id.img_choose_type:
                showUnitPopup();
                popupWindow.showAsDropDown(dateTvChooseType);
                break;
            case R.id.contain_switch:
                isNegative = !isNegative;
                if (isNegative) {
                    containSwitch.setBackground(SkinManager.getInstance().getDrawable("switch_open_icon", R.drawable.switch_open_icon));
                    refreshResult();

                } else {
                    containSwitch.setBackgroundResource(R.drawable.switch_close_icon);
                    refreshResult();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing until both ends are chosen. Seconds and milliseconds are zeroed in place so
     * only whole minutes count; 10:00:59 to 10:01:00 becomes a one-minute gap instead of one
     * second.
     */
    private void refreshResult() {

        if (hasEndSelected && hasBeginSelected) {
            beginCalendar.set(Calendar.SECOND, 0);
            beginCalendar.set(Calendar.MILLISECOND, 0);

            endCalendar.set(Calendar.SECOND, 0);
            endCalendar.set(Calendar.MILLISECOND, 0);

            DateInterval interval = DateCalculator.calculateInterval(beginCalendar.getTime(), endCalendar.getTime(), isNegative);
            dateTvDay.setText(interval.getDays());
            dateTvDay1.setText(interval.getDays1());
            dateTvWeek.setText(interval.getWeeks());
            dateTvMonth.setText(interval.getMonths());
            dateTvYear.setText(interval.getYears());
            dateTvHour.setText(interval.getHours());
            dateTvMinute.setText(interval.getMinutes());
        }
    }

    public String getTitle() {
        return title;
    }

    /**
     * Each popup row sets calcUnit, updates the unit label and input hint, and closes the popup;
     * clicks on other ids change nothing.
     */
    View.OnClickListener unitClickListener = new View.OnClickListener() {

        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_day:
                    calcUnit = 0;
                    dateTvChooseType.setText(getString(R.string.unit_date_title_1_3));
                    dateEtInput.setHint(getString(R.string.unit_date_title_3_7));
                    popupWindow.dismiss();
                    break;
                case R.id.tv_hour:
                    calcUnit = 1;
                    dateTvChooseType.setText(getString(R.string.unit_date_title_1_8));
                    dateEtInput.setHint(getString(R.string.unit_date_title_3_8));
                    popupWindow.dismiss();
                    break;
                case R.id.tv_min:
                    calcUnit = 2;
                    dateTvChooseType.setText(getString(R.string.unit_date_title_1_9));
                    dateEtInput.setHint(getString(R.string.unit_date_title_3_9));
                    popupWindow.dismiss();
                    break;
            }
        }
    };

    /**
     * Builds a focusable popup from the pop layout that closes on outside touch, and wires its
     * three rows to unitClickListener; the caller must show it.
     */
    public void showUnitPopup() {
        View contentView = View.inflate(this.context, R.layout.pop, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), 100);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), bmp));
        TextView tvDay = (TextView) contentView.findViewById(R.id.tv_day);
        TextView tvHour = (TextView) contentView.findViewById(R.id.tv_hour);
        TextView tvMin = (TextView) contentView.findViewById(R.id.tv_min);
        tvDay.setOnClickListener(unitClickListener);
        tvHour.setOnClickListener(unitClickListener);
        tvMin.setOnClickListener(unitClickListener);
    }

    /**
     * Returns this for chaining; must be called before the view is created, since updateModeLayout
     * reads the title.
     */
    public DateViewPagerFragment setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Mode 1 opens the lunar dialog seeded from pickerCalendar and useSolar. In every other mode a
     * wheel dialog opens, seeded from the begin or end calendar in mode 0, from calcBaseCalendar
     * in mode 2, and from now otherwise.
     */
    private void showDatePicker(final boolean isBegin, final TextView targetView) {
        if (mode == 1) {
            int year = pickerCalendar.get(Calendar.YEAR);
            int month = pickerCalendar.get(Calendar.MONTH);
            int day = pickerCalendar.get(Calendar.DAY_OF_MONTH);
            LunarDatePickerDialog datePickerDialog = new LunarDatePickerDialog(context, true, useSolar, year, month, day);
            datePickerDialog.setOnConfirmListener(new LunarDatePickerDialog.ConfirmListener() {
                @Override
                public void onConfirmed(LunarDatePickerDialog dialog) {
                    pickerCalendar = dialog.getCalendar();
                    useSolar = dialog.isSolarMode();
                    String lunarString = new CalendarFormatter(pickerCalendar).format();
                    // In solar mode targetView gets the prefixed solar date and the end row the
                    // lunar text; otherwise the lunar text goes to targetView and the solar date
                    // to the end row.
                    if (useSolar) {
                        targetView.setText(beginPrefix + dateFormat.format(pickerCalendar.getTime()));
                        dateTvEndTime.setText(endPrefix + lunarString);
                    } else {
                        targetView.setText(endPrefix + lunarString);
                        dateTvEndTime.setText(beginPrefix + dateFormat.format(pickerCalendar.getTime()));
                    }
                }
            });
            datePickerDialog.show();
        } else {

            Calendar initialCalendar = Calendar.getInstance();
            if (mode == 0)
                initialCalendar = isBegin ? beginCalendar : endCalendar;
            else if (mode == 2)
                initialCalendar = calcBaseCalendar;
            DateTimeWheelDialog dialog = new DateTimeWheelDialog(context, true, false, initialCalendar, isBegin, ThemeHelper.getBlackColor(themeStyle, getActivity()));
            dialog.setCallback(new DateTimeWheelDialog.OnDateSelectedListener() {
                @Override
                public void onDateSelected(DateTimeWheelDialog dialog) {
                    Calendar calendar = dialog.getCalendar();
                    // Mode 0 replaces the chosen end's calendar, marks it selected and recomputes;
                    // mode 2 only stores the base, and nothing is computed until the calculation
                    // button is pressed.
                    if (mode == 0) {
                        if (isBegin) {
                            hasBeginSelected = true;
                            beginCalendar = calendar;
                        } else {
                            hasEndSelected = true;
                            endCalendar = calendar;
                        }
                        targetView.setText(dateFormat.format(calendar.getTime()) + " " + dialog.getWeekText() + " " + timeFormat.format(calendar.getTime()));
                        //进行计算
                        refreshResult();
                    } else if (mode == 2) {
                        calcBaseCalendar = calendar;
                        targetView.setText(dateFormat.format(calendar.getTime()) + " " + dialog.getWeekText() + " " + timeFormat.format(calendar.getTime()));
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Proceeds only when the begin text contains nowLabel, the input is non-empty and is not a
     * lone "+" or "-"; otherwise it shows the error toast.
     */
    @OnClick(R.id.btn_calculation_result)
    public void onViewClicked() {
        boolean isPassed = false;
        if (dateTvBeginTime.getText().toString().contains(nowLabel)) {
            if (dateEtInput.getText().length() != 0) {
                if (!(dateEtInput.getText().toString().equals("+") || dateEtInput.getText().toString().equals("-"))) {
                    isPassed = true;
                }
            }
        }

        if (isPassed) {
            int inputValue;
            try {
                // parseInt accepts a leading sign, so "-3" subtracts; non-digits or values outside
                // int range show the same toast and return.
                inputValue = Integer.parseInt(dateEtInput.getText().toString());
            } catch (NumberFormatException e) {
                ToastUtil.show(context, getString(R.string.unit_date_title_4_5));
                return;
            }
            // The base is cloned so it stays unchanged. With a base of 10:00, calcUnit 1 and input
            // -3, the result is 07:00 on the same day; an input of -11 gives 23:00 on the previous
            // day.
            Calendar resultCalendar = (Calendar) calcBaseCalendar.clone();
            if (calcUnit == 0) {
                resultCalendar.add(Calendar.DATE, inputValue);
            } else if (calcUnit == 1) {
                resultCalendar.add(Calendar.HOUR, inputValue);

            } else if (calcUnit == 2) {
                resultCalendar.add(Calendar.MINUTE, inputValue);

            }
            Date targetTime = resultCalendar.getTime();
            tvShowCalculationResult.setText(dateFormat.format(targetTime) + "  " + DateCalculator.getDayLabel(resultCalendar) + "  " + timeFormat.format(targetTime));
        } else {
            ToastUtil.show(context, getString(R.string.unit_date_title_4_5));
        }

    }
}
