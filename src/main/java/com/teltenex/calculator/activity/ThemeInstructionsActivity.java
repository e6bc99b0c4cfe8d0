/*
 * Shows a theme instructions screen under a white status bar, and closes it with a custom
 * animation on back press or a tap on the instruction button.
 */
package com.teltenex.calculator.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.teltenex.calculator.R;

import app.common.StatusBarUtils;

public class ThemeInstructionsActivity extends Activity implements View.OnClickListener {
    @Override
    public void onBackPressed() {
        finish();
        // Called right after finish() so these animations replace the default exit transition.
        overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_instruction) {
            // Reuses the back path so the button exits with the same animation.
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, Color.WHITE, true);
        setContentView(R.layout.activity_theme_instruction);
        findViewById(R.id.btn_instruction).setOnClickListener(this);
    }
}
