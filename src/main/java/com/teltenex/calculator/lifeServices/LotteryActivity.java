/*
 * Shows a list of lottery types, each with its latest draw. onCreate binds views, builds the
 * RecyclerView over lotteryList and starts loadLotteryList. That request replaces lotteryList with
 * one entry per type from the server, adds two entries that carry only a type and a name, sorts by
 * type, and starts one loadLotteryDetail request for each entry that has an id. Each detail
 * response fills its entry in place and refreshes the adapter. The latest ssq and dlt draw numbers
 * are kept in static fields read by LotteryCalculatorActivity, and the calculator link appears
 * once both are set.
 */
package com.teltenex.calculator.lifeServices;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
import com.teltenex.calculator.lifeServices.adapter.LotteryListAdapter;

import app.almanac.HttpPostTask;

import app.almanac.model.ApiUrls;
import app.almanac.model.HoroscopeReport;

import dialog.LoadingDialogs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

import app.common.NetworkUtil;
import app.common.StringUtils;

public class LotteryActivity extends Activity {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.lottery_cal)
    TextView lotteryCal;
    @BindView(R.id.no_data_layout)
    RelativeLayout noDataLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Created in initViews over lotteryList itself, so changes made to that list appear after
     * notifyDataSetChanged.
     */
    LotteryListAdapter adapter;

    /**
     * Created lazily on the first load and reused after that. Both request callbacks and onDestroy
     * dismiss it.
     */
    Dialog loadingDialog;
    /**
     * Static, so the values outlive this activity and LotteryCalculatorActivity can read them.
     * Each holds the lottery_no from the latest detail response for its lottery and stays empty
     * until such a response arrives.
     */
    public static String ssqResult = "";
    public static String dltResult = "";

    /**
     * Shared by the adapter and both request callbacks. loadLotteryList replaces its entries and
     * loadLotteryDetail changes them in place.
     */
    List<HoroscopeReport> lotteryList = new ArrayList<>();


    /**
     * Must run after ButterKnife.bind, because it reads tvTitle and mRecyclerView. The optional
     * title extra overrides the layout's title.
     */
    private void initViews() {
        if (getIntent().hasExtra("title")) {
            tvTitle.setText(getIntent().getStringExtra("title"));
        }

        adapter = new LotteryListAdapter(this, lotteryList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new LotteryListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes lotteryList directly, which matches what the adapter shows
                // because the adapter holds the same list. The history screen receives the entry's
                // title, which holds lottery_id, and its subtitle, which holds lottery_name.
                HoroscopeReport lottery = lotteryList.get(position);
                Intent intent = new Intent(LotteryActivity.this, LotteryHistoryActivity.class);
                intent.putExtra("lottery_id", lottery.getTitle());
                intent.putExtra("lottery_name", lottery.getSubtitle());
                startActivity(intent);
            }
        });
    }


    /**
     * Handles the back button and the calculator link. Only loadLotteryDetail makes the link
     * visible.
     */
    @OnClick({R.id.back_bt, R.id.lottery_cal})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_bt:
                finish();
                break;
            case R.id.lottery_cal:
                startActivity(new Intent(LotteryActivity.this, LotteryCalculatorActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.life_lottery_list_layout);
        // Binding must come before initViews, which dereferences the bound views.
        ButterKnife.bind(this);
        initViews();

        loadLotteryList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing before its activity is destroyed avoids a
        // leaked window.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 彩票列表
     */
    private void loadLotteryList() {
        // Without a network, the empty state and a toast are shown, and neither the request nor
        // the loading dialog is started.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showNoData(true);
            Toast.makeText(LotteryActivity.this, R.string.no_network, Toast.LENGTH_SHORT).show();
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogs.create(LotteryActivity.this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        HttpPostTask httpPostTask = new HttpPostTask(this, new HttpPostTask.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    // The dialog is dismissed first so that it closes whatever the outcome. Detail
                    // callbacks dismiss it again, which has no effect on a dialog that is no
                    // longer showing.
                    loadingDialog.dismiss();
                    if (!StringUtils.isEmpty(response)) {
                        JSONObject result = new JSONObject(response);
                        // Only a present, non-empty result continues. Any other shape, or an
                        // exception while parsing, falls through to the shared failure path below.
                        if (result.has("result") && !StringUtils.isEmpty(result.getString("result"))) {
                            // The list is cleared only once a usable result has arrived, so a
                            // failed reload leaves the old entries in the list.
                            lotteryList.clear();
                            JSONArray array = result.getJSONArray("result");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);

                                HoroscopeReport lottery = new HoroscopeReport();
                                // Server fields go into HoroscopeReport slots: title holds the
                                // lottery id, subtitle the name, summary the type id used for
                                // sorting, and content the remarks. optString gives an empty
                                // string for a missing key, so getSummary never returns null for
                                // these entries.
                                lottery.setTitle(object.optString("lottery_id"));
                                lottery.setSubtitle(object.optString("lottery_name"));
                                lottery.setSummary(object.optString("lottery_type_id"));
                                lottery.setContent(object.optString("remarks"));

                                lotteryList.add(lottery);
                            }
                            // The two appended entries have a type and a name but no title, so the
                            // detail loop below skips them. The sort orders them by their type ids
                            // 3 and 4.
                            if (lotteryList != null && lotteryList.size() > 0) {
                                HoroscopeReport lottery = new HoroscopeReport();
                                lottery.setSummary("3");
                                lottery.setSubtitle("福利彩票");
                                lotteryList.add(lottery);

                                HoroscopeReport lottery1 = new HoroscopeReport();
                                lottery1.setSummary("4");
                                lottery1.setSubtitle("体育彩票");
                                lotteryList.add(lottery1);
                                // type "3" first, then "1", and "4" before "2"
                                Collections.sort(lotteryList, new Comparator<HoroscopeReport>() {
                                    @Override
                                    public int compare(HoroscopeReport o1, HoroscopeReport o2) {
                                        // Worked cases: the pair ('1','2') returns -1 by the third
                                        // rule, ('2','4') returns 1, and ('4','4') returns 0.
                                        // Collections.sort is stable, so entries that compare
                                        // equal keep their order from the server response and the
                                        // appends.
                                        if (o1.getSummary().equals("3") && !o2.getSummary().equals("3")) {
                                            return -1;
                                        } else if (!o1.getSummary().equals("3") && o2.getSummary().equals("3")) {
                                            return 1;
                                        } else if (o1.getSummary().equals("1") && !o2.getSummary().equals("1")) {
                                            return -1;
                                        } else if (!o1.getSummary().equals("1") && o2.getSummary().equals("1")) {
                                            return 1;
                                        } else if (o1.getSummary().equals("4") && o2.getSummary().equals("2")) {
                                            return -1;
                                        } else if (o1.getSummary().equals("2") && o2.getSummary().equals("4")) {
                                            return 1;
                                        }
                                        return 0;
                                    }
                                });

                                // Only entries with a lottery id get a detail request. Each
                                // request runs on its own executor and updates only its own entry,
                                // so responses may arrive in any order.
                                for (int i = 0; i < lotteryList.size(); i++) {
                                    HoroscopeReport hr = lotteryList.get(i);
                                    if (!StringUtils.isEmpty(hr.getTitle())) {
                                        loadLotteryDetail(hr);
                                    }
                                }
                            }else {
                                // Reached when the result array is empty, in which case the
                                // cleared list is shown as empty.
                                showNoData(true);
                                adapter.notifyDataSetChanged();
                            }
                            // Returning here skips the failure toast below, for both the filled
                            // and the empty result.
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Reached for an empty response, a missing or empty result, or any exception while
                // parsing.
                showNoData(true);
                Toast.makeText(LotteryActivity.this, "获取数据失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure() {
                loadingDialog.dismiss();
                showNoData(true);
                Toast.makeText(LotteryActivity.this, "获取数据失败", Toast.LENGTH_LONG).show();
            }
        }, false);
        // Runs the request on a new cached thread pool with the types URL and an empty parameter
        // string.
        httpPostTask.executeOnExecutor(Executors.newCachedThreadPool(), ApiUrls.LOTTERY_TYPES_URL, "");
    }

    /**
     * 最近开奖信息
     */
    private void loadLotteryDetail(HoroscopeReport adi) {
        // adi is an entry of lotteryList. The response overwrites its fields in place instead of
        // adding an entry, so its position in the sorted list stays the same.
        String lottery_id = adi.getTitle();
        HttpPostTask httpPostTask = new HttpPostTask(this, new HttpPostTask.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                try {
                    if (!StringUtils.isEmpty(response)) {
                        JSONObject result = new JSONObject(response);
                        if (result.has("result") && !StringUtils.isEmpty(result.getString("result"))) {
                            // Here the result is a single object, read as a string and then parsed
                            // again, unlike the array in the type list response.
                            JSONObject lotteryDetail = new JSONObject(result.getString("result"));

                            adi.setTitle(lotteryDetail.optString("lottery_id"));
                            adi.setSubtitle(lotteryDetail.optString("lottery_name"));
                            // More slots are reused: tag holds the draw result, source the draw
                            // number, date the draw date, time lottery_exdate, level the sale
                            // amount and author the pool amount.
                            adi.setTag(lotteryDetail.optString("lottery_res"));
                            adi.setSource(lotteryDetail.optString("lottery_no"));
                            adi.setDate(lotteryDetail.optString("lottery_date"));
                            adi.setTime(lotteryDetail.optString("lottery_exdate"));
                            adi.setLevel(lotteryDetail.optString("lottery_sale_amount"));
                            adi.setAuthor(lotteryDetail.optString("lottery_pool_amount"));

                            // The id compared is whatever the detail response returned in
                            // lottery_id. Only ssq and dlt are recorded for the calculator.
                            if (adi.getTitle().equals("ssq")) {
                                ssqResult = adi.getSource();
                            } else if (adi.getTitle().equals("dlt")) {
                                dltResult = adi.getSource();
                            }
                            // Prize rows are optional. When present, each becomes a ReportItem
                            // that puts the prize name, count, amount and requirement into the
                            // name, value, label and icon slots.
                            if (lotteryDetail.has("lottery_prize")) {
                                JSONArray array = lotteryDetail.getJSONArray("lottery_prize");

                                List<HoroscopeReport.ReportItem> items = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    HoroscopeReport.ReportItem item = new HoroscopeReport.ReportItem();
                                    item.setName(object.optString("prize_name"));
                                    item.setValue(object.optString("prize_num"));
                                    item.setLabel(object.optString("prize_amount"));
                                    item.setIcon(object.optString("prize_require"));
                                    items.add(item);
                                }
                                adi.setItems(items);
                            }
                            adapter.notifyDataSetChanged();

                            // The link appears once both static values are non-empty. That can be
                            // on a later response than the one that set either value, or on the
                            // first response if an earlier visit already set both.
                            if (!StringUtils.isEmpty(ssqResult) && !StringUtils.isEmpty(dltResult)) {
                                lotteryCal.setVisibility(View.VISIBLE);
                            }
                            // Any detail response with a usable result switches from the empty
                            // state to the list.
                            showNoData(false);
                            return;
                        }
                    }
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }

                // A detail response without a usable result shows the empty state and a toast,
                // however the other entries fared.
                showNoData(true);
                Toast.makeText(LotteryActivity.this, "获取数据失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure() {
                loadingDialog.dismiss();
                showNoData(true);
                Toast.makeText(LotteryActivity.this, "获取数据失败", Toast.LENGTH_LONG).show();
            }
        }, false);
        // Sends the entry's id as the parameter string, for example lottery_id=ssq.
        httpPostTask.executeOnExecutor(Executors.newCachedThreadPool(), ApiUrls.LOTTERY_QUERY_URL, "lottery_id=" + lottery_id);
    }

    /**
     * true shows the empty-state layout and hides the list; false does the reverse.
     */
    private void showNoData(boolean b) {
        if (b) {
            noDataLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }
}
