/*
 * Shows the almanac for one date: a Gregorian title, lunar month, day and year texts, a day
 * section of activities and a list of hour entries. refreshDate redraws the date texts and calls
 * loadDay. loadDay serves the date from two caches keyed by yyyy-MM-dd, or else starts
 * requestDayInfo and requestHourInfo together. The two requests share the done and found flags,
 * and whichever callback finishes second calls finishLoading, which closes the loading dialog and
 * shows the no-data layout when neither request found anything. requestSeq makes callbacks from an
 * earlier date return early, so only the latest date's responses change the screen.
 */
package com.teltenex.calculator.lifeServices;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltenex.calculator.R;
import com.teltenex.calculator.lifeServices.adapter.DayEventAdapter;
import com.teltenex.calculator.lifeServices.picker.DateTextUtils;
import com.teltenex.calculator.lifeServices.picker.DatePickerDialog;
import com.teltenex.calculator.lifeServices.picker.LunarCalendar;
import com.teltenex.calculator.lifeServices.picker.LunarDate;
import com.teltenex.calculator.datepicker.DateUtils;
import com.google.gson.GsonBuilder;

import app.almanac.HttpPostTask;
import app.almanac.model.ApiUrls;

import app.almanac.model.Almanac;

import dialog.LoadingDialogs;

import app.common.NetworkUtil;
import app.common.StringUtils;
import app.common.ToastUtil;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HuangLiActivity extends Activity {

    @BindView(R.id.date_title)
    TextView dateTitle;
    @BindView(R.id.lunar_year)
    TextView lunarYear;
    @BindView(R.id.luanr_month_day_text)
    TextView luanrMonthDayText;
    @BindView(R.id.week_text)
    TextView weekText;
    @BindView(R.id.back_today)
    TextView backToday;
    @BindView(R.id.yi_text)
    TextView yiText;
    @BindView(R.id.ji_text)
    TextView jiText;
    @BindView(R.id.xiongshen_text)
    TextView xiongsheneTxt;
    @BindView(R.id.jishen_text)
    TextView jishenText;
    @BindView(R.id.wuhang_text)
    TextView wuhangText;
    @BindView(R.id.pzu_text)
    TextView pzuText;
    @BindView(R.id.chongsha_text)
    TextView chongshaText;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.lunar_month_text)
    TextView lunarMonth;
    @BindView(R.id.lunar_day_text)
    TextView lunarDay;
    @BindView(R.id.no_data_layout)
    RelativeLayout noDataLayout;
    @BindView(R.id.yi_ji_taisheng_layout)
    RelativeLayout yiJiLayout;
    @BindView(R.id.shi_chen_layout)
    RelativeLayout shiChenLayout;

    /**
     * Keyed by dateKeyFormat output and filled only when a request returns a non-empty result, so
     * dates without data are fetched again on every visit.
     */
    Map<String, Almanac> dayInfoCache = new HashMap<>();
    /**
     * Holds separate lists rather than hourItems, because hourItems is cleared on each load.
     */
    Map<String, List<Almanac.HourFortune>> hourInfoCache = new HashMap<>();
    /**
     * Set by each request's callback and reset by loadDay and finishLoading. finishLoading runs
     * once both are true within the current sequence.
     */
    boolean yiJiRequestDone = false;
    boolean hourRequestDone = false;
    /**
     * Raised by each loadDay; a response whose request carries an older value is ignored.
     */
    int requestSeq = 0;
    Calendar calendar;
    Almanac dayInfo = new Almanac();
    /**
     * Gives the string used both as the cache key and as the request's date parameter; for
     * example, the second day of the third month formats as "...-03-02".
     */
    SimpleDateFormat dateKeyFormat = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat titleFormat = new SimpleDateFormat("yyyy年MM月dd日");
    /**
     * Created lazily in loadDay. The cache and offline paths return before creating it.
     */
    Dialog loadingDialog;
    DayEventAdapter adapter;
    /**
     * Shared with the adapter and refilled in place, so the adapter sees the new entries after
     * notifyDataSetChanged.
     */
    List<Almanac.HourFortune> hourItems = new ArrayList<>();
    /**
     * Recomputed by each callback and read by finishLoading to choose between the data and the
     * no-data layout.
     */
    boolean yiJiFound = false;
    boolean hourFound = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.life_huangli_layout);
        ButterKnife.bind(this);

        // The screen starts at the current date and time.
        calendar = Calendar.getInstance();
        setupRecycler();
        refreshDate();
    }

    private void finishLoading() {
        loadingDialog.cancel();
        hourRequestDone = false;
        yiJiRequestDone = false;

        // Example: day info is found but the hour list is empty. yiJiFound is true, so the no-data
        // layout is hidden, and only the hour section is hidden by its own callback.
        if (!hourFound && !yiJiFound) {
            noDataLayout.setVisibility(View.VISIBLE);
            ToastUtil.show(HuangLiActivity.this, "该日期暂时无法查询");
        } else {
            noDataLayout.setVisibility(View.GONE);
        }
    }

    private void loadDay() {
        // Responses to earlier requests are ignored from here on, and the flags start over.
        requestSeq++;
        yiJiRequestDone = false;
        hourRequestDone = false;
        // A dialog left open by an earlier load is closed here. That load's callbacks are now
        // dropped by the sequence check, so they will never reach finishLoading.
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }

        String dateKey = dateKeyFormat.format(calendar.getTime());
        // A cache hit needs the day entry, and the hour list is reused only alongside it. A date
        // with cached hours but no cached day info is fetched again in full.
        if (dayInfoCache.containsKey(dateKey)) {
            yiJiLayout.setVisibility(View.VISIBLE);
            dayInfo = dayInfoCache.get(dateKey);
            bindDayInfo();

            if (hourInfoCache.containsKey(dateKey)) {
                shiChenLayout.setVisibility(View.VISIBLE);
                // Copies the cached list into the adapter's list instead of handing it over, so
                // later clearing of hourItems leaves the cache intact.
                hourItems.clear();
                hourItems.addAll(hourInfoCache.get(dateKey));
                adapter.notifyDataSetChanged();
            } else {
                shiChenLayout.setVisibility(View.GONE);
            }
            noDataLayout.setVisibility(View.GONE);
            return;
        }
        // A date not cached cannot be loaded while offline, so the previous date's data is hidden.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.no_network, Toast.LENGTH_SHORT).show();
            yiJiLayout.setVisibility(View.GONE);
            shiChenLayout.setVisibility(View.GONE);
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogs.create(this);
        }

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // Each request method captures the current requestSeq, so both requests carry the same
        // value.
        requestDayInfo(dateKey);
        requestHourInfo(dateKey);
    }

    private void setupRecycler() {
        adapter = new DayEventAdapter(this, hourItems);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setFocusable(false);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Called after every change to calendar. The data load starts before the date texts are
     * redrawn, and its results arrive later through the callbacks.
     */
    public void refreshDate() {
        updateBackTodayButton();

        loadDay();

        dateTitle.setText(titleFormat.format(calendar.getTime()));

        LunarDate lunarDate = new LunarDate(calendar);
        lunarMonth.setText(lunarDate.getMonthText(lunarDate.getMonth() +
                1));
        lunarDay.setText(LunarDate.getDayText(lunarDate.getDay()));
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, and adding 1 gives the usual 1 to 12 month passed to the
        // lunar helpers.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        LunarCalendar lunarCalendar = new LunarCalendar(this);
        String lYear = LunarCalendar.getLunarYear(year, month, day);
        String lMonth = lunarCalendar.getLunarMonth(year, month, day) + "月";
        String lDay = lunarCalendar.getLunarDay(year, month, day) + "日";
        String gzYear = LunarCalendar.getGanZhiYear(year, month, day);
        String dayStr = DateTextUtils.getLocalizedWeekday(this, calendar.get(Calendar.DAY_OF_WEEK));
        lunarYear.setText(lYear + "(" + gzYear + ")年");
        luanrMonthDayText.setText(lMonth + lDay);
        weekText.setText(dayStr);
    }

    @OnClick({R.id.back_bt, R.id.back_today, R.id.left_bt, R.id.right_bt, R.id.date_title})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_bt:
                finish();
                break;
            case R.id.back_today:
                // A fresh instance resets the shown date to the current date and time.
                calendar = Calendar.getInstance();
                refreshDate();
                break;
            case R.id.left_bt:
                // Calendar.add carries across month and year ends; for example, one day back from
                // 1 March gives the last day of February.
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                refreshDate();
                break;
            case R.id.right_bt:
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                refreshDate();
                break;
            case R.id.date_title:
                // The picker starts on the shown date, and Calendar.MONTH is passed unchanged,
                // counting from 0.
                DatePickerDialog datePicker = new DatePickerDialog(HuangLiActivity.this, true, true, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), true);
                datePicker.setPositiveListener(new DatePickerDialog.OnDateSelectListener() {
                    @Override
                    public void onDateSelected(DatePickerDialog datePickerDialog) {
                        // The picker's calendar replaces the field, so later day steps start from
                        // the chosen date.
                        calendar = datePickerDialog.getCalendar();
                        refreshDate();
                    }
                });
                datePicker.show();
                break;
        }
    }

    public void bindDayInfo() {
        // dayInfo is null when a cached or parsed entry is null. The day section is then hidden,
        // and the old texts stay in the hidden views.
        if (dayInfo == null) {
            yiJiLayout.setVisibility(View.GONE);
        } else {
            yiText.setText(dayInfo.getYi());
            jiText.setText(dayInfo.getJi());
            xiongsheneTxt.setText(dayInfo.getXiongshen());
            jishenText.setText(dayInfo.getJishen());
            wuhangText.setText(dayInfo.getWuxing());
            chongshaText.setText(dayInfo.getChongsha());
            pzuText.setText(dayInfo.getBaiji());
        }
    }

    public void updateBackTodayButton() {
        // The back-to-today link appears only when the shown date differs from today by at least
        // one day, as DateUtils counts it.
        if (DateUtils.daysBetween(calendar, Calendar.getInstance()) == 0) {
            backToday.setVisibility(View.GONE);
        } else {
            backToday.setVisibility(View.VISIBLE);
        }
    }

    private void requestHourInfo(final String dateKey) {
        // Captures the sequence value at send time; both callbacks compare it with the current
        // value.
        final int seq = requestSeq;
        new HttpPostTask(this, new HttpPostTask.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // Example: right is tapped twice, so loadDay raises requestSeq to 1 and then to 2.
                // Responses carrying 1 see 1 != 2 and return without touching flags, lists or the
                // dialog.
                if (seq != requestSeq) {
                    return;
                }

                hourRequestDone = true;
                // hourFound is reset before parsing, so an empty body, a non-zero error_code or a
                // missing result all count as not found.
                hourFound = false;
                if (StringUtils.isEmpty(response)) {

                } else {
                    try {
                        JSONObject json = new JSONObject(response);
                        int errorCode = json.getInt("error_code");
                        if (errorCode == 0 && json.has("result")) {
                            if (!StringUtils.isEmpty(json.getString("result"))) {
                                hourFound = true;
                                JSONArray jsonArray = json.getJSONArray("result");
                                hourItems.clear();
                                List<Almanac.HourFortune> cacheList = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    String eventStr = jsonArray.getString(i);
                                    // Each array element is read as a string and parsed by Gson
                                    // into an hour entry; elements that parse to null are skipped.
                                    Almanac.HourFortune event = new GsonBuilder().disableHtmlEscaping().serializeNulls().create().fromJson(eventStr, new TypeToken<Almanac.HourFortune>() {
                                    }.getType());
                                    if (event != null) {
                                        hourItems.add(event);
                                        cacheList.add(event);
                                    }
                                }
                                // The cache key is the date the request was made for.
                                hourInfoCache.put(dateKey, cacheList);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Only the second callback of the pair sees the other flag set and finishes loading.
                if (yiJiRequestDone) {
                    finishLoading();
                }

                // Visibility is set after finishLoading, so it reflects this response even while
                // the other request is still running.
                if (!hourFound) {
                    shiChenLayout.setVisibility(View.GONE);
                } else {
                    shiChenLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure() {
                if (seq != requestSeq) {
                    return;
                }
                hourRequestDone = true;
                // A failed request counts as finished and not found, so the pair can still
                // complete.
                hourFound = false;
                shiChenLayout.setVisibility(View.GONE);

                if (yiJiRequestDone) {
                    finishLoading();
                }
            }
        }, true).executeOnExecutor(Executors.newCachedThreadPool(), ApiUrls.ALMANAC_HOURS_URL, "date=" + dateKey);
    }

    private void requestDayInfo(final String dateKey) {
        final int seq = requestSeq;
        new HttpPostTask(this, new HttpPostTask.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                if (seq != requestSeq) {
                    return;
                }

                yiJiRequestDone = true;
                yiJiFound = false;

                if (StringUtils.isEmpty(response)) {

                } else {
                    try {
                        JSONObject json = new JSONObject(response);
                        int errorCode = json.getInt("error_code");
                        if (errorCode == 0 && json.has("result")) {
                            String result = json.getString("result");
                            if (!StringUtils.isEmpty(result)) {
                                yiJiFound = true;

                                String item = result;
                                Type type = new TypeToken<Almanac>() {
                                }.getType();
                                // The result string is parsed as one Almanac object and bound at
                                // once, before the cache entry is written.
                                dayInfo = new GsonBuilder().disableHtmlEscaping().serializeNulls().create().fromJson(item, type);
                                bindDayInfo();
                                // The cache key is the date the request was made for.
                                dayInfoCache.put(dateKey, dayInfo);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (hourRequestDone) {
                    finishLoading();
                }

                if (yiJiFound) {
                    yiJiLayout.setVisibility(View.VISIBLE);
                } else {
                    yiJiLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure() {
                if (seq != requestSeq) {
                    return;
                }
                // Mirrors the hour failure path: the day section is hidden, and loading completes
                // if the hour request is already done.
                yiJiRequestDone = true;
                yiJiFound = false;
                yiJiLayout.setVisibility(View.GONE);

                if (hourRequestDone) {
                    finishLoading();
                }
            }
        }, true).executeOnExecutor(Executors.newCachedThreadPool(), ApiUrls.ALMANAC_DAY_URL, "date=" + dateKey);
    }
}
