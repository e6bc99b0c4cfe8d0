/*
 * Shows one lottery draw given by the extras lottery_id and lottery_no. onCreate sets up the prize
 * list over the prizes list and calls load from LotteryPageActivity, whose answer comes back to
 * showResult. showResult fills the header texts, colours the drawn numbers through showBalls and
 * appends one row per prize. It then swaps the no-data layout for the scroll view. The back and
 * calculator buttons are routed through onClick.
 */
package com.teltenex.calculator.lifeServices;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltenex.calculator.R;
import com.teltenex.calculator.lifeServices.adapter.LotteryResultAdapter;

import app.almanac.model.ApiUrls;
import app.almanac.model.HoroscopeReport;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One draw of a lottery (extras lottery_id and lottery_no): its numbers, dates, sales, pool and prizes; the
 * calculator button opens LotteryCalculatorActivity.
 */
public class LotteryResultActivity extends LotteryPageActivity {

    TextView titleText;
    RecyclerView mRecyclerView;
    TextView lotteryName;
    TextView lotteryDate;
    TextView lotterySaleAmount;
    TextView lotteryPoolAmount;
    TextView result1;
    TextView result2;
    TextView result3;
    TextView result4;
    TextView result5;
    TextView result6;
    TextView result7;
    TextView result8;
    TextView lotteryExdate;
    ScrollView scrollView;
    RelativeLayout noDataLayout;

    /**
     * Shared with LotteryResultAdapter; showResult appends to this list and then refreshes the
     * adapter.
     */
    List<HoroscopeReport.ReportItem> prizes = new ArrayList<>();
    /**
     * Stored by loadResult before the request, so that showResult can choose the ball colours for
     * this lottery.
     */
    String lotteryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.life_lottery_result_layout);
        ButterKnife.bind(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(new LotteryResultAdapter(this, prizes));
        loadResult(getIntent().getStringExtra("lottery_id"), getIntent().getStringExtra("lottery_no"));
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_bt:
                finish();
                break;
            case R.id.lottery_cal:
                startActivity(new Intent(this, LotteryCalculatorActivity.class));
                break;
        }
    }

    /**
     * 开奖详情
     */
    private void loadResult(String lotteryId, String lotteryNo) {
        this.lotteryId = lotteryId;
        load(ApiUrls.LOTTERY_QUERY_URL, "lottery_id=" + lotteryId + "&lottery_no=" + lotteryNo);
    }

    @Override
    void showResult(JSONObject detail) throws Exception {
        titleText.setText(detail.optString("lottery_name"));
        // The header line is the lottery name followed by the draw number in brackets.
        lotteryName.setText(detail.optString("lottery_name") + "  [" + detail.optString("lottery_no") + "期]");
        lotteryDate.setText("开奖日期:" + detail.optString("lottery_date"));
        lotteryExdate.setText("兑奖截止:" + detail.optString("lottery_exdate"));
        lotterySaleAmount.setText("本期销售额:" + detail.optString("lottery_sale_amount") + "元");
        lotteryPoolAmount.setText("奖池:" + detail.optString("lottery_pool_amount") + "元");
        showBalls(lotteryId, detail.optString("lottery_res").split(","));
        // A missing lottery_prize throws after the header is already filled; load then switches to
        // the no-data state, which hides the scroll view.
        JSONArray array = detail.getJSONArray("lottery_prize");
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            HoroscopeReport.ReportItem item = new HoroscopeReport.ReportItem();
            item.setName(object.optString("prize_name"));
            // Each prize row shows its name, the count of winning bets with 注, the amount with 元,
            // and the winning condition in the icon slot.
            item.setValue(object.optString("prize_num") + "注");
            item.setLabel(object.optString("prize_amount") + "元");
            item.setIcon(object.optString("prize_require"));
            prizes.add(item);
        }
        mRecyclerView.getAdapter().notifyDataSetChanged();
        showNoData(false);
    }

    /**
     * The drawn numbers on red balls, the last one (ssq) or two (dlt) on blue balls.
     */
    private void showBalls(String lotteryId, String[] numbers) {
        TextView[] balls = {result1, result2, result3, result4, result5, result6, result7, result8};
        // Numbers before index reds are red and the rest blue; any other lottery is all red. For
        // ssq with 7 numbers, balls 1 to 6 are red and ball 7 blue; for dlt with 7, balls 1 to 5
        // are red and balls 6 and 7 blue.
        int reds = "dlt".equals(lotteryId) ? 5 : "ssq".equals(lotteryId) ? 6 : numbers.length;
        for (int i = 0; i < balls.length; i++) {
            // Only eight ball views exist, so numbers past the eighth are not shown, and unused
            // balls are hidden. An empty lottery_res splits to one empty string, which shows as
            // one blank ball.
            balls[i].setVisibility(i < numbers.length ? View.VISIBLE : View.GONE);
            if (i < numbers.length) {
                balls[i].setText(numbers[i]);
                balls[i].setBackgroundResource(i < reds ? R.drawable.life_lottery_red_bg : R.drawable.life_lottery_blue_bg);
            }
        }
    }

    @Override
    void showNoData(boolean b) {
        noDataLayout.setVisibility(b ? View.VISIBLE : View.GONE);
        scrollView.setVisibility(b ? View.GONE : View.VISIBLE);
    }
}
