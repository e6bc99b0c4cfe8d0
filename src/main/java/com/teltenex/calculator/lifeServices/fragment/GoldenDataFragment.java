/*
 * Shows a table of precious-metal market quotes. lazyLoad first builds the row list and adapter,
 * then loadData posts a request and, on success, turns each known instrument entry of the JSON
 * result into an EventInfo row. The adapter and the parsing code share goldDataList, so the list
 * is cleared and refilled in place and the adapter is notified afterwards. setEmptyState switches
 * between the table and the no-data layout on every outcome. The views are bound through
 * ButterKnife in onCreateView, so that method must run before lazyLoad touches them.
 */
package com.teltenex.calculator.lifeServices.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.almanac.HttpPostTask;
import app.almanac.model.ApiUrls;
import app.almanac.model.EventInfo;
import app.common.NetworkUtil;
import app.common.StringUtils;

import com.teltenex.calculator.R;
import com.teltenex.calculator.lifeServices.adapter.CommonViewHolder;
import com.teltenex.calculator.lifeServices.adapter.GoldDataAdapter;
import com.teltenex.calculator.lifeServices.view.HRecyclerView;

import dialog.LoadingDialogs;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoldenDataFragment extends BaseFragment {
    @BindView(R.id.id_hrecyclerview)
    HRecyclerView mRecyclerView;
    @BindView(R.id.no_data_layout)
    RelativeLayout noDataLayout;

    /**
     * Row data owned here and handed to the adapter by reference. It is created in
     * initRecyclerView, so it stays null until lazyLoad runs, and both request callbacks depend on
     * that order.
     */
    private List<EventInfo> goldDataList;
    GoldDataAdapter adapter;
    /**
     * Created on the first load and reused on later loads; each callback dismisses it.
     */
    Dialog loadingDialog;

    /**
     * 获取黄金数据
     */
    private void loadData() {
        // With no network no request is sent and the old rows are not cleared; only the no-data
        // layout is shown.
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            setEmptyState(true);
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogs.create(getContext());
        }
        // The check avoids calling show on a dialog that is already visible from an earlier load
        // still in flight.
        if (!loadingDialog.isShowing())
            loadingDialog.show();
        // The request body is the single form field v=1.
        StringBuilder builder = new StringBuilder();
        builder.append("v=").append(1);
        // Each load runs on a new cached thread pool; both callbacks dismiss the dialog, reset the
        // list and update the view state.
        new HttpPostTask(getContext(), new HttpPostTask.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                // Cleared before any check, so that every failure branch below shows an empty
                // table rather than stale rows.
                goldDataList.clear();
                try {
                    if (StringUtils.isEmpty(response)) {
                        adapter.notifyDataSetChanged();
                        setEmptyState(true);
                        Toast.makeText(getContext(), "获取数据失败", Toast.LENGTH_LONG).show();
                        return;
                    }
                    JSONObject resultJson = new JSONObject(response);
                    // A result that exists but is not a JSON array passes this check, then fails
                    // in getJSONArray and lands in the catch block.
                    if (!resultJson.has("result") || StringUtils.isEmpty(resultJson.getString("result"))) {
                        adapter.notifyDataSetChanged();
                        setEmptyState(true);
                        Toast.makeText(getContext(), "获取数据失败", Toast.LENGTH_LONG).show();
                        return;
                    }
                    JSONArray resultArray = resultJson.getJSONArray("result");
                    JSONObject childJson = null;
                    // Each array element is probed for a fixed set of sixteen instrument keys, and
                    // rows are appended in this check order rather than the order of the keys in
                    // the response. An element holding Ag(T+D) and Au99.99 yields two rows,
                    // Au99.99 first. Each value is a string that is itself parsed as a JSON
                    // object, so one malformed value aborts the whole parse.
                    for (int i = 0; i < resultArray.length(); i++) {
                        childJson = resultArray.getJSONObject(i);
                        if(childJson.has("Au100g")){
                            JSONObject itemJson = new JSONObject(childJson.getString("Au100g"));
                            parseGoldItem(itemJson);
                        }
                        if(childJson.has("Au(T+N1)")){
                            JSONObject itemJson = new JSONObject(childJson.getString("Au(T+N1)"));
                            parseGoldItem(itemJson);
                        }
                        if(childJson.has("Au(T+D)")){
                            JSONObject itemJson = new JSONObject(childJson.getString("Au(T+D)"));
                            parseGoldItem(itemJson);
                        }
                        if(childJson.has("Au99.99")){
                            JSONObject itemJson = new JSONObject(childJson.getString("Au99.99"));
                            parseGoldItem(itemJson);
                        }
                        if(childJson.has("Au99.95")){
                            JSONObject itemJson = new JSONObject(childJson.getString("Au99.95"));
                            parseGoldItem(itemJson);
                        }
                        if(childJson.has("Au50g")){
                            JSONObject itemJson = new JSONObject(childJson.getString("Au50g"));
                            parseGoldItem(itemJson);
                        }
                        if(childJson.has("Ag99.99")){
                            JSONObject itemJson = new JSONObject(childJson.getString("Ag99.99"));
                            parseGoldItem(itemJson);
                        }
                        if(childJson.has("Ag(T+D)")){
                            JSONObject itemJson = new JSONObject(childJson.getString("Ag(T+D)"));
                            parseGoldItem(itemJson);
                        }
                        if(childJson.has("Au(T+N2)")){
                            JSONObject itemJson = new JSONObject(childJson.getString("Au(T+N2)"));
                            parseGoldItem(itemJson);
                        }
                        if(childJson.has("Pt99.95")){
                            JSONObject itemJson = new JSONObject(childJson.getString("Pt99.95"));
                            parseGoldItem(itemJson);
                        }
                        if(childJson.has("AU995")){
                            JSONObject itemJson = new JSONObject(childJson.getString("AU995"));
                            parseGoldItem(itemJson);
                        }
                        if(childJson.has("AU99.99")){
                            JSONObject itemJson = new JSONObject(childJson.getString("AU99.99"));
                            parseGoldItem(itemJson);
                        }
                        if(childJson.has("MAUTD")){
                            JSONObject itemJson = new JSONObject(childJson.getString("MAUTD"));
                            parseGoldItem(itemJson);
                        }
                        if(childJson.has("IAU99.99")){
                            JSONObject itemJson = new JSONObject(childJson.getString("IAU99.99"));
                            parseGoldItem(itemJson);
                        }
                        if(childJson.has("IAU100G")){
                            JSONObject itemJson = new JSONObject(childJson.getString("IAU100G"));
                            parseGoldItem(itemJson);
                        }
                        if(childJson.has("IAU99.5")){
                            JSONObject itemJson = new JSONObject(childJson.getString("IAU99.5"));
                            parseGoldItem(itemJson);
                        }
                    }
                    // Reached even if no key matched. In that case the table is shown with zero
                    // rows rather than the no-data layout.
                    adapter.notifyDataSetChanged();
                    setEmptyState(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    adapter.notifyDataSetChanged();
                    setEmptyState(true);
                    Toast.makeText(getContext(), "获取数据失败", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure() {
                // A failed request empties the table and shows the no-data layout, the same as an
                // unparseable response.
                loadingDialog.dismiss();
                goldDataList.clear();
                adapter.notifyDataSetChanged();
                setEmptyState(true);
                Toast.makeText(getContext(), "获取数据失败", Toast.LENGTH_LONG).show();
            }
        }, false).executeOnExecutor(Executors.newCachedThreadPool(), ApiUrls.SHGOLD_URL, builder.toString());
    }

    /**
     * Must run before loadData, because both callbacks use goldDataList and adapter; calling it
     * again replaces both with new objects.
     */
    private void initRecyclerView() {
        goldDataList = new ArrayList<>();

        //设置头部字段
        mRecyclerView.setHeaderListData(getResources().getStringArray(R.array.golden_title_name));

        //设置数据源 并 设置adapter
        adapter = new GoldDataAdapter(getContext(), goldDataList, R.layout.life_golden_data_item_layout,
                new CommonViewHolder.OnItemClickListener() {
                    // Item clicks and long clicks are accepted but do nothing.
                    @Override
                    public void onItemClick(int position) {
                    }

                    @Override
                    public void onItemLongClick(int position) {
                    }
                });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * true shows only the no-data layout and false shows only the table, so the two are never
     * visible together.
     */
    private void setEmptyState(boolean isError) {
        if (isError) {
            noDataLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The index is stored under the key pos in the arguments; nothing in this class reads it.
     */
    public static GoldenDataFragment newInstance(int index) {
        GoldenDataFragment fragment = new GoldenDataFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pos", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void lazyLoad() {
        // This order is required: the list and adapter must exist before the response callbacks
        // run.
        initRecyclerView();
        loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.life_golden_data_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 解析行情数据
     */
    private void parseGoldItem(JSONObject itemJson){
        // Copies nine fields into EventInfo slots: variety into code, latestpri into title,
        // openpri into date, maxpri into time, minpri into location, limit into summary, yespri
        // into level, totalvol into category and time into tag. optString returns an empty string
        // for a missing key, so a missing field never throws.
        EventInfo eventInfo = new EventInfo();
        eventInfo.setCode(itemJson.optString("variety"));
        eventInfo.setTitle(itemJson.optString("latestpri"));
        eventInfo.setDate(itemJson.optString("openpri"));
        eventInfo.setTime(itemJson.optString("maxpri"));
        eventInfo.setLocation(itemJson.optString("minpri"));
        eventInfo.setSummary(itemJson.optString("limit"));
        eventInfo.setLevel(itemJson.optString("yespri"));
        eventInfo.setCategory(itemJson.optString("totalvol"));
        eventInfo.setTag(itemJson.optString("time"));
        goldDataList.add(eventInfo);
    }
}
