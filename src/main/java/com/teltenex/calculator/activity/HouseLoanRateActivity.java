/*
 * Shows a static rate screen from activity_rate under a white status bar; its only action is the
 * back button, which finishes it.
 */
package com.teltenex.calculator.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltenex.calculator.R;
import com.teltenex.calculator.skin.BaseActivity;

import app.common.StatusBarUtils;

public class HouseLoanRateActivity extends BaseActivity {

    @OnClick({R.id.back_bt})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.back_bt:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, Color.WHITE, true);
        setContentView(R.layout.activity_rate);
        // Must follow setContentView so the back_bt click handler finds its view.
        ButterKnife.bind(this);
    }
}
