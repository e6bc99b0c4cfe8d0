/*
 * Shows a table of precious-metal quotes fetched over HTTP once BaseFragment's lazy-load check
 * finds the fragment both visible and past onActivityCreated. lazyLoad first builds a fresh list,
 * header row and adapter, then loadGoldData checks the network, shows a reused loading dialog and
 * posts the request. The success callback walks the "result" array and turns each recognised
 * metal-and-currency entry into a DetailInfo row appended to dataList, then refreshes the table.
 * Every failure path hides the table behind the no-data layout instead.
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

import app.almanac.model.DetailInfo;

import dialog.LoadingDialogs;

import app.common.NetworkUtil;
import app.common.StringUtils;

import com.teltenex.calculator.lifeServices.adapter.PriceListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 工行贵金属数据Fragment
 */
public class AccountGoldFragment extends BaseFragment {
    @BindView(R.id.id_hrecyclerview)
    HRecyclerView mRecyclerView;
    @BindView(R.id.no_data_layout)
    RelativeLayout noDataLayout;
    /**
     * Rows given to the adapter when it is built; initRecyclerView replaces this list on every
     * lazyLoad, and the success callback clears and refills it before calling
     * notifyDataSetChanged.
     */
    private List<DetailInfo> dataList;
    PriceListAdapter adapter;
    /**
     * Created on the first load and kept, so later loads reuse the same dialog instead of creating
     * new ones.
     */
    Dialog loadingDialog;

    /**
     * The position goes into the argument bundle under "pos", which the framework keeps when it
     * recreates the fragment.
     */
    public static AccountGoldFragment newInstance(int position) {
        AccountGoldFragment fragment = new AccountGoldFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pos", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.life_golden_data_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void lazyLoad() {
        initRecyclerView();
        loadGoldData();
    }

    /**
     * Header titles come from a string-array resource, and each row of dataList is drawn with the
     * gold item layout.
     */
    private void initRecyclerView() {
        dataList = new ArrayList<>();
        String[] headStrArr = getResources().getStringArray(R.array.account_gold_title_name);
        mRecyclerView.setHeaderListData(headStrArr);
        adapter = new PriceListAdapter(getContext(), dataList, R.layout.life_account_gold_item_layout,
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
     * Keeps exactly one of the two views visible: true shows the no-data layout, false shows the
     * table.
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
     * Copies ten string fields into one DetailInfo and appends it. optString returns an empty
     * string for a missing key, so an absent price becomes a blank cell rather than an error. The
     * setters do not match the JSON keys (variety goes to title, midpri to subtitle, buypri to
     * type, and so on), so whatever reads these rows depends on this exact mapping.
     */
    private void parseGoldItem(JSONObject jsonObject) {
        DetailInfo info = new DetailInfo();
        info.setTitle(jsonObject.optString("variety"));
        info.setSubtitle(jsonObject.optString("midpri"));
        info.setType(jsonObject.optString("buypri"));
        info.setDetail(jsonObject.optString("maxpri"));
        info.setContent(jsonObject.optString("minpri"));
        info.setDescription(jsonObject.optString("sellpri"));
        info.setRemark(jsonObject.optString("todayopen"));
        info.setTag(jsonObject.optString("closeyes"));
        info.setStatus(jsonObject.optString("quantpri"));
        info.setValue(jsonObject.optString("time"));
        dataList.add(info);
    }

    private void loadGoldData() {
        // With no network the empty state is shown and no dialog appears. BaseFragment still marks
        // the data as loaded, so another fetch needs checkLazyLoadForce(true).
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            showEmptyState(true);
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogs.create(getContext());
        }
        // A dialog that is already visible is left alone rather than shown again.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        // The request body is the form string "v=1".
        int type = 1;
        StringBuilder sb = new StringBuilder();
        sb.append("v=").append(type);
        HttpPostTask task = new HttpPostTask(getContext(), new HttpPostTask.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // The dialog is dismissed before any parsing, so a parse error still closes it.
                loadingDialog.dismiss();
                try {
                    if (!StringUtils.isEmpty(result)) {
                        JSONObject jObject = new JSONObject(result);
                        // An empty response, a missing "result" key or any JSON error falls
                        // through to showEmptyState(true) below.
                        if (jObject.has("result")) {
                            JSONArray results = jObject.getJSONArray("result");
                            // The list is cleared before refilling so that a repeated load
                            // replaces the old rows instead of adding duplicates.
                            dataList.clear();
                            for (int i = 0; i < results.length(); i++) {
                                JSONObject jsonObject = results.getJSONObject(i);
                                // Each array element may hold any subset of the eight
                                // metal-and-currency keys, and they are checked in this fixed
                                // order. For example, an element holding both gold keys yields the
                                // dollar row first and then the yuan row. Each value's string form
                                // is parsed again as an object of its own.
                                if (jsonObject.has("工行纸黄金(美元)")) {
                                    // 贵金属美元
                                    parseGoldItem(new JSONObject(jsonObject.getString("工行纸黄金(美元)")));
                                }
                                if (jsonObject.has("工行纸黄金(人民币)")) {
                                    // 贵金属人民币
                                    parseGoldItem(new JSONObject(jsonObject.getString("工行纸黄金(人民币)")));
                                }

                                if (jsonObject.has("工行纸白银(美元)")) {
                                    // 贵金属美元
                                    parseGoldItem(new JSONObject(jsonObject.getString("工行纸白银(美元)")));
                                }
                                if (jsonObject.has("工行纸白银(人民币)")) {
                                    // 贵金属人民币
                                    parseGoldItem(new JSONObject(jsonObject.getString("工行纸白银(人民币)")));
                                }

                                if (jsonObject.has("工行纸铂金(美元)")) {
                                    // 贵金属美元
                                    parseGoldItem(new JSONObject(jsonObject.getString("工行纸铂金(美元)")));
                                }
                                if (jsonObject.has("工行纸铂金(人民币)")) {
                                    // 贵金属人民币
                                    parseGoldItem(new JSONObject(jsonObject.getString("工行纸铂金(人民币)")));
                                }
                                if (jsonObject.has("工行纸钯金(美元)")) {
                                    // 贵金属美元
                                    parseGoldItem(new JSONObject(jsonObject.getString("工行纸钯金(美元)")));
                                }
                                if (jsonObject.has("工行纸钯金(人民币)")) {
                                    // 贵金属人民币
                                    parseGoldItem(new JSONObject(jsonObject.getString("工行纸钯金(人民币)")));
                                }
                            }
                            // This also runs for an empty array, which shows an empty table rather
                            // than the no-data layout.
                            adapter.notifyDataSetChanged();
                            showEmptyState(false);
                            return;
                        }
                    }
                } catch (Exception e) {
                    // If parsing throws partway through, rows added before the error stay in
                    // dataList, but the adapter is not notified and the table is hidden.
                    e.printStackTrace();
                }
                showEmptyState(true);
            }

            @Override
            public void onFailure() {
                // HttpPostTask's failure callback closes the dialog and shows the no-data layout.
                loadingDialog.dismiss();
                showEmptyState(true);
            }
        }, false);
        // Each load runs on a newly created cached thread pool and posts the body to
        // ApiUrls.BANK_GOLD_URL.
        task.executeOnExecutor(Executors.newCachedThreadPool(), ApiUrls.BANK_GOLD_URL, sb.toString());
    }
}
