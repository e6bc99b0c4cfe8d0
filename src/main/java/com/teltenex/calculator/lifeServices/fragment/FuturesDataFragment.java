/*
 * Shows a table of futures quotes that is loaded lazily through BaseFragment: lazyLoad rebuilds
 * the list, header and adapter, then loadFuturesData requests the data over HTTP. The success
 * callback scans each element of the "result" array for a fixed set of silver and gold keys. It
 * parses every match into an AlmanacDay row in dataList and refreshes the table. A missing
 * network, a failed request or a bad response shows the no-data layout instead, and the loading
 * dialog is shared across loads.
 */
package com.teltenex.calculator.lifeServices.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltenex.calculator.R;
import com.teltenex.calculator.lifeServices.adapter.CommonViewHolder;
import com.teltenex.calculator.lifeServices.view.HRecyclerView;

import app.almanac.HttpPostTask;
import app.almanac.model.ApiUrls;

import app.almanac.model.AlmanacDay;

import dialog.LoadingDialogs;

import app.common.NetworkUtil;
import app.common.StringUtils;

import com.teltenex.calculator.lifeServices.adapter.FuturesAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 期货数据Fragment
 */
public class FuturesDataFragment extends BaseFragment {
    @BindView(R.id.id_hrecyclerview)
    HRecyclerView mRecyclerView;
    @BindView(R.id.no_data_layout)
    RelativeLayout noDataLayout;
    /**
     * Rows rendered by the adapter; a new list is made on every lazyLoad, then cleared and
     * refilled by the success callback before notifyDataSetChanged.
     */
    private List<AlmanacDay> dataList;
    FuturesAdapter adapter;
    /**
     * Created on the first load and reused after that; both callbacks dismiss it.
     */
    Dialog loadingDialog;

    /**
     * The position is stored under "pos" in the argument bundle, which the framework keeps across
     * recreation.
     */
    public static FuturesDataFragment newInstance(int position) {
        FuturesDataFragment fragment = new FuturesDataFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pos", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the same layout as the gold fragment. It must provide id_hrecyclerview and
        // no_data_layout, because binding requires both.
        View view = inflater.inflate(R.layout.life_golden_data_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void lazyLoad() {
        initRecyclerView();
        loadFuturesData();
    }

    /**
     * The header row comes from the futures_title_name array, and rows use the futures item
     * layout.
     */
    private void initRecyclerView() {
        dataList = new ArrayList<>();
        String[] headStrArr = getResources().getStringArray(R.array.futures_title_name);
        mRecyclerView.setHeaderListData(headStrArr);
        adapter = new FuturesAdapter(getContext(), dataList, R.layout.life_futures_item_layout,
                new CommonViewHolder.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                    }

                    @Override
                    public void onItemLongClick(int position) {
                    }
                });
        //设置适配器
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Toggles between the no-data layout and the table so that exactly one of them is visible.
     */
    private void showEmptyState(boolean show) {
        if (show) {
            noDataLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads fifteen string fields from one futures entry into an AlmanacDay and appends it. The
     * setter names have nothing to do with the keys: name goes to setLunarMonth, latestpri to
     * setLunarDay, change to setSolarDate, and so on through time to setWuxing. Whatever reads
     * these rows relies on this exact pairing. A missing key gives an empty string through
     * optString rather than an exception.
     */
    private void parseFuturesItem(JSONObject jsonObject) {
        AlmanacDay futures = new AlmanacDay();
        futures.setLunarMonth(jsonObject.optString("name"));
        futures.setLunarDay(jsonObject.optString("latestpri"));
        futures.setSolarDate(jsonObject.optString("change"));
        futures.setDayFortune(jsonObject.optString("maxpri"));
        futures.setHourFortune(jsonObject.optString("minpri"));
        futures.setGanzhiYear(jsonObject.optString("buypri"));
        futures.setGanzhiMonth(jsonObject.optString("buyvol"));
        futures.setGanzhiDay(jsonObject.optString("sellpri"));
        futures.setZodiac(jsonObject.optString("sellvol"));
        futures.setConstellation(jsonObject.optString("tradvol"));
        futures.setJianChu(jsonObject.optString("open"));
        futures.setPengzu(jsonObject.optString("lastclear"));
        futures.setChongsha(jsonObject.optString("position"));
        futures.setXingxiu(jsonObject.optString("zengcang"));
        futures.setWuxing(jsonObject.optString("time"));
        dataList.add(futures);
    }

    private void loadFuturesData() {
        // With no network the empty state is shown at once. BaseFragment still sets dataLoaded, so
        // only a forced check will try again.
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            showEmptyState(true);
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogs.create(getContext());
        }
        // Showing is skipped if the dialog is already up.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        int type = 1;
        StringBuilder sb = new StringBuilder();
        // The form body is always "v=1".
        sb.append("v=").append(type);
        HttpPostTask task = new HttpPostTask(getContext(), new HttpPostTask.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // The dialog is dismissed before parsing, so it closes whether or not the response
                // can be used.
                loadingDialog.dismiss();
                try {
                    if (!StringUtils.isEmpty(result)) {
                        JSONObject jObject = new JSONObject(result);
                        // If the response is empty or has no "result" key, control falls out of
                        // the try block to showEmptyState(true).
                        if (jObject.has("result")) {
                            JSONArray results = jObject.getJSONArray("result");
                            // The old rows are cleared before refilling so that a repeated load
                            // does not duplicate them.
                            dataList.clear();
                            for (int i = 0; i < results.length(); i++) {
                                JSONObject jsonObject = results.getJSONObject(i);
                                // Twelve "白银" keys are tested first, in a fixed order, and each
                                // one present adds a row. For example, an element with "白银连续" and
                                // "白银2101" yields those two rows in that order. A value whose
                                // string form is not JSON object text throws and falls to the
                                // catch.
                                if (jsonObject.has("白银连续")) {
                                    // 期货白银连续
                                    parseFuturesItem(new JSONObject(jsonObject.getString("白银连续")));
                                }
                                if (jsonObject.has("白银2009")) {
                                    // 期货白银2009
                                    parseFuturesItem(new JSONObject(jsonObject.getString("白银2009")));
                                }
                                if (jsonObject.has("白银2011")) {
                                    // 期货白银2011
                                    parseFuturesItem(new JSONObject(jsonObject.getString("白银2011")));
                                }
                                if (jsonObject.has("白银2012")) {
                                    // 期货白银2012
                                    parseFuturesItem(new JSONObject(jsonObject.getString("白银2012")));
                                }
                                if (jsonObject.has("白银2101")) {
                                    // 期货白银2101
                                    parseFuturesItem(new JSONObject(jsonObject.getString("白银2101")));
                                }
                                if (jsonObject.has("白银2102")) {
                                    // 期货白银2102
                                    parseFuturesItem(new JSONObject(jsonObject.getString("白银2102")));
                                }
                                if (jsonObject.has("白银2103")) {
                                    // 期货白银2103
                                    parseFuturesItem(new JSONObject(jsonObject.getString("白银2103")));
                                }
                                if (jsonObject.has("白银2104")) {
                                    // 期货白银2104
                                    parseFuturesItem(new JSONObject(jsonObject.getString("白银2104")));
                                }
                                if (jsonObject.has("白银2105")) {
                                    // 期货白银2105
                                    parseFuturesItem(new JSONObject(jsonObject.getString("白银2105")));
                                }
                                if (jsonObject.has("白银2106")) {
                                    // 期货白银2106
                                    parseFuturesItem(new JSONObject(jsonObject.getString("白银2106")));
                                }
                                if (jsonObject.has("白银2107")) {
                                    // 期货白银2107
                                    parseFuturesItem(new JSONObject(jsonObject.getString("白银2107")));
                                }
                                if (jsonObject.has("白银2108")) {
                                    // 期货白银2108
                                    parseFuturesItem(new JSONObject(jsonObject.getString("白银2108")));
                                }

                                // Eight "黄金" keys follow, so within one array element every silver
                                // row comes before every gold row, and elements are processed in
                                // array order.
                                if (jsonObject.has("黄金连续")) {
                                    // 期货黄金连续
                                    parseFuturesItem(new JSONObject(jsonObject.getString("黄金连续")));
                                }
                                if (jsonObject.has("黄金2009")) {
                                    // 期货黄金2009
                                    parseFuturesItem(new JSONObject(jsonObject.getString("黄金2009")));
                                }
                                if (jsonObject.has("黄金2011")) {
                                    // 期货黄金2011
                                    parseFuturesItem(new JSONObject(jsonObject.getString("黄金2011")));
                                }
                                if (jsonObject.has("黄金2012")) {
                                    // 期货黄金2012
                                    parseFuturesItem(new JSONObject(jsonObject.getString("黄金2012")));
                                }
                                if (jsonObject.has("黄金2102")) {
                                    // 期货黄金2102
                                    parseFuturesItem(new JSONObject(jsonObject.getString("黄金2102")));
                                }
                                if (jsonObject.has("黄金2104")) {
                                    // 期货黄金2104
                                    parseFuturesItem(new JSONObject(jsonObject.getString("黄金2104")));
                                }
                                if (jsonObject.has("黄金2106")) {
                                    // 期货黄金2106
                                    parseFuturesItem(new JSONObject(jsonObject.getString("黄金2106")));
                                }
                                if (jsonObject.has("黄金2108")) {
                                    // 期货黄金2108
                                    parseFuturesItem(new JSONObject(jsonObject.getString("黄金2108")));
                                }
                            }
                            // This also runs when no keys matched, which leaves an empty table on
                            // screen rather than the no-data layout.
                            adapter.notifyDataSetChanged();
                            showEmptyState(false);
                            return;
                        }
                    }
                } catch (Exception e) {
                    // On an exception, rows parsed so far stay in dataList, but the adapter is not
                    // notified and the table is hidden.
                    e.printStackTrace();
                }
                showEmptyState(true);
            }

            @Override
            public void onFailure() {
                // HttpPostTask's failure callback closes the dialog and switches to the no-data
                // layout.
                loadingDialog.dismiss();
                showEmptyState(true);
            }
        }, false);
        // Each call creates a new cached thread pool and posts the body to ApiUrls.SHFUTURES_URL.
        task.executeOnExecutor(Executors.newCachedThreadPool(), ApiUrls.SHFUTURES_URL, sb.toString());
    }
}
