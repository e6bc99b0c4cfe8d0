/*
 * onCreate submits the sign-in right away, and whichever way it ends, loadAccount fills the three
 * labels from the account answer, so a failed sign-in still shows the current streak and points.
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

import app.common.ToastUtil;
import app.payment.PaymentApi;
import app.reward.RewardConfig;
import callback.ResultCallback;

/**
 * The daily sign-in: signs in once a day (boost 1, after a reward video, doubles the points), then shows the streak,
 * today's points and the account's points. Once the sign-in went through, its result is RESULT_OK and the task-finish
 * broadcast tells the My page.
 */
public class SignInActivity extends Activity {
    /**
     * Found by id in onCreate; each account answer writes all three.
     */
    TextView daysText;
    TextView todayScoreText;
    TextView scoreText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.task_sign_in_layout);
        daysText = (TextView) findViewById(R.id.sign_in_text);
        todayScoreText = (TextView) findViewById(R.id.today_score_text);
        scoreText = (TextView) findViewById(R.id.score_text);
        findViewById(R.id.back_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
            }
        });
        // The boost extra falls back to 0 when the caller passed none.
        new PaymentApi(this).submitBoost(new ResultCallback() {
            @Override
            public void onSuccess() {
                // RESULT_OK is set only on success, so a caller that started this for a result
                // keeps the default cancelled code when the sign-in fails.
                setResult(RESULT_OK);
                sendBroadcast(new Intent("com.teltenex.calculator.action.task.finish"));
                loadAccount();
            }

            @Override
            public void onFailure() {
                // The failure path still reloads the account so the labels get filled.
                ToastUtil.show(SignInActivity.this, getString(R.string.sign_in_fail));
                loadAccount();
            }
        }, getIntent().getIntExtra("boost", 0));
    }

    private void loadAccount() {
        new PaymentApi(this).loadAccountData(new AccountDataCallback() {
            @Override
            void onAccount(JSONObject account) {
                // The unit is read again on every answer and fills the unit placeholder of both
                // point strings.
                String unit = new RewardConfig(SignInActivity.this).getScoreUnitName();
                // sign_in_days takes the current streak, then the total count; missing keys show
                // as 0.
                daysText.setText(getString(R.string.sign_in_days, account.optInt("conSignIn"),
                        account.optInt("totalSignIn")));
                todayScoreText.setText(getString(R.string.sign_in_today_score, account.optInt("todayScore"), unit));
                scoreText.setText(getString(R.string.sign_in_score, account.optInt("totalScore"), unit));
            }
        });
    }
}
