/*
 * Lists the first page of past draws for the lottery named in the launch extras and opens one
 * draw's detail on a tap. onCreate wires the list to the shared draws list through
 * LotteryHistoryAdapter, then calls load from LotteryPageActivity. That load's callback comes back
 * to showResult, which appends the rows, and to showNoData for the empty state.
 */
package com.teltenex.calculator.lifeServices;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.teltenex.calculator.R;
import com.teltenex.calculator.lifeServices.adapter.LotteryHistoryAdapter;

import app.almanac.model.ApiUrls;
import app.almanac.model.PlaceInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Past draws of one lottery (extras lottery_id and lottery_name), newest first; a row opens LotteryResultActivity
 * with that draw's lottery_id and lottery_no.
 */
public class LotteryHistoryActivity extends LotteryPageActivity {

    RecyclerView mRecyclerView;
    View noDataLayout;
    /**
     * Shared with the adapter, so rows are added to this list and the adapter is told to refresh
     * rather than being given a new list.
     */
    List<PlaceInfo> draws = new ArrayList<>();
    String lotteryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.life_lottery_list_layout);
        lotteryId = getIntent().getStringExtra("lottery_id");
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("lottery_name"));
        findViewById(R.id.back_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Found before loadHistory runs, because load calls showNoData at once when there is no
        // network.
        noDataLayout = findViewById(R.id.no_data_layout);
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        LotteryHistoryAdapter adapter = new LotteryHistoryAdapter(this, draws);
        adapter.setOnItemClickListener(new LotteryHistoryAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(LotteryHistoryActivity.this, LotteryResultActivity.class);
                // The lottery id passed on is the one this page was opened with; the draw number
                // comes from the row's name field.
                intent.putExtra("lottery_id", lotteryId);
                intent.putExtra("lottery_no", draws.get(position).getName());
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(adapter);
        loadHistory();
    }

    /**
     * 历史开奖
     */
    private void loadHistory() {
        // Asks only for page 1 with ten draws, so older draws are never listed.
        load(ApiUrls.LOTTERY_HISTORY_URL, "lottery_id=" + lotteryId + "&page=1&page_size=10");
    }

    @Override
    void showResult(JSONObject result) throws Exception {
        // A missing lotteryResList throws here, and load turns that into the no-data state and a
        // failure toast.
        JSONArray array = result.getJSONArray("lotteryResList");
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            // Each draw is held in a PlaceInfo: the draw number in name, draw date in id, claim
            // deadline in type, sales in url, pool in image, drawn numbers in phone and lottery_id
            // in address.
            PlaceInfo draw = new PlaceInfo();
            draw.setAddress(object.optString("lottery_id"));
            draw.setName(object.optString("lottery_no"));
            draw.setId(object.optString("lottery_date"));
            draw.setType(object.optString("lottery_exdate"));
            draw.setUrl(object.optString("lottery_sale_amount"));
            draw.setImage(object.optString("lottery_pool_amount"));
            draw.setPhone(object.optString("lottery_res"));
            draws.add(draw);
        }
        mRecyclerView.getAdapter().notifyDataSetChanged();
        showNoData(draws.isEmpty());
    }

    @Override
    void showNoData(boolean b) {
        noDataLayout.setVisibility(b ? View.VISIBLE : View.GONE);
    }
}
