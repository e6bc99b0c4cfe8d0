/*
 * onCreate only finds the views and wires the three buttons to this activity. The account is
 * loaded in onResume instead, so the totals are read again every time the page comes back to the
 * front, for example after the history or the mall.
 */
package com.teltenex.calculator.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.teltenex.calculator.R;

import org.json.JSONObject;

import app.payment.PaymentApi;
import app.reward.RewardConfig;

/**
 * The points page of the My page: the account's points and today's, the points history and the exchange mall.
 */
public class TaskActivity extends Activity implements View.OnClickListener {
    TextView scoreText;
    TextView todayScoreText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.task_activity_layout);
        scoreText = (TextView) findViewById(R.id.score_text);
        todayScoreText = (TextView) findViewById(R.id.today_score_text);
        findViewById(R.id.back_bt).setOnClickListener(this);
        findViewById(R.id.score_detail_bt).setOnClickListener(this);
        findViewById(R.id.exchange_bt).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The labels reuse the sign-in screen's strings, filled with the total and today's points;
        // missing keys show 0.
        new PaymentApi(this).loadAccountData(new AccountDataCallback() {
            @Override
            void onAccount(JSONObject account) {
                String unit = new RewardConfig(TaskActivity.this).getScoreUnitName();
                scoreText.setText(getString(R.string.sign_in_score, account.optInt("totalScore"), unit));
                todayScoreText.setText(getString(R.string.sign_in_today_score, account.optInt("todayScore"), unit));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_bt:
                finish();
                overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                // Returns early: the back case has already applied the transition, and the shared
                // call below would otherwise run a second time.
                return;
            case R.id.score_detail_bt:
                // ScoreDetailedActivity receives score_type 1 here; the withdrawal screen passes
                // 3.
                startActivity(new Intent(this, ScoreDetailedActivity.class).putExtra("score_type", 1));
                break;
            case R.id.exchange_bt:
                startActivity(new Intent(this, IntegralExchangeActivity.class));
                break;
        }
        // Both opening cases share this transition.
        overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
    }
}
