/*
 * A static instructions page whose back and OK buttons both go through onBackPressed, so each way
 * out finishes with the same transition.
 */
package com.teltenex.calculator.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.teltenex.calculator.R;

import app.common.StatusBarUtils;

/**
 * The settings page's usage instructions: what each page of the app does, and a button that leaves like the back key.
 */
public class InstructionsActivity extends Activity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, Color.WHITE, true);
        setContentView(R.layout.activity_instructions);
        findViewById(R.id.instructions_back).setOnClickListener(this);
        findViewById(R.id.instructions_ok).setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        finish();
        // Called after finish so that this pair of animations replaces the default exit
        // transition.
        overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }
}
