/*
 * Settings screen with two on/off switches, for ads and for news, stored through AppPreferences.
 * Each tap flips the stored value, redraws that switch from the value read back, and posts the
 * device's status to AppConfig.getDoWhatUrl(). Five or more taps on the title reveal a hidden
 * panel with version, channel and device identifiers. onCreate binds the views before
 * initSwitches, which reads preferences into the bound fields.
 */
package com.teltenex.calculator.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltenex.calculator.R;
import com.teltenex.calculator.utils.AppInfoUtils;
import com.teltenex.calculator.utils.UpdateHelper;

import app.almanac.AppConfig;
import app.almanac.HttpPostTask;

import app.settings.AppPreferences;

import java.util.concurrent.Executors;

import app.common.DeviceIdUtil;
import app.common.StatusBarUtils;

public class AdSettingActivity extends Activity {
    AppPreferences adSettings;
    @BindView(R.id.app_info_layout)
    RelativeLayout appInfoLayout;
    @BindView(R.id.app_info_text)
    TextView appInfoText;
    @BindView(R.id.switch_btn)
    ImageView switchBtn;
    @BindView(R.id.switch_btn1)
    ImageView switchBtn1;
    @BindView(R.id.tv_title)
    TextView titleText;
    int tapCount = 0;

    /**
     * Fire-and-forget: both callbacks are empty, so a failed upload is neither retried nor shown,
     * and each call makes a new cached thread pool to run the task.
     */
    private void uploadStatus() {
        HttpPostTask task = new HttpPostTask(this, new HttpPostTask.HttpCallback() {
            public void onSuccess(String str) {
            }

            public void onFailure() {
            }
        }, true);
        task.executeOnExecutor(Executors.newCachedThreadPool(), AppConfig.getDoWhatUrl(), UpdateHelper.buildRequestParams(this, 0, 0));
    }

    private void setupInfoTrigger() {
        final String[] deviceIds = DeviceIdUtil.getDeviceIds(this);
        // Needs at least two entries; a null or one-element array leaves the device line empty.
        // Index 1 is labelled uuid and index 0 idType.
        String info = (deviceIds == null || deviceIds.length <= 1) ? "" : "uuid：" + deviceIds[1] + "\nidType：" + deviceIds[0];
        this.appInfoLayout.setVisibility(View.GONE);
        final String deviceInfo = info;
        this.titleText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AdSettingActivity adSettingActivity = AdSettingActivity.this;
                // tapCount is never reset, so the fifth tap reveals the panel and every later tap
                // rewrites the same text.
                adSettingActivity.tapCount++;
                if (AdSettingActivity.this.tapCount >= 5) {
                    AdSettingActivity.this.appInfoLayout.setVisibility(View.VISIBLE);
                    AdSettingActivity.this.appInfoText.setText("VersionCode : " + AppInfoUtils.getVersionCode() + "\nVersionName : " + AppInfoUtils.getVersionName() + "\n渠道 : " + AppInfoUtils.getChannel() + "\n" + deviceInfo);
                }
            }
        });
    }

    private void initSwitches() {
        this.adSettings = new AppPreferences(this);
        if (this.adSettings.isAdSetting()) {
            this.switchBtn.setBackgroundResource(R.drawable.task_switch_on);
        } else {
            this.switchBtn.setBackgroundResource(R.drawable.task_switch_off);
        }
        if (this.adSettings.isNewsSetting()) {
            this.switchBtn1.setBackgroundResource(R.drawable.task_switch_on);
        } else {
            this.switchBtn1.setBackgroundResource(R.drawable.task_switch_off);
        }
        setupInfoTrigger();
    }

    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
    }

    @OnClick({2131296406, 2131297789, 2131297790})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_bt:
                onBackPressed();
                break;
            case R.id.switch_btn:
                // XOR with true flips the stored flag; the icon is then picked from the value read
                // back rather than from a local copy.
                this.adSettings.setAdSetting(this.adSettings.isAdSetting() ^ true);
                if (this.adSettings.isAdSetting()) {
                    this.switchBtn.setBackgroundResource(R.drawable.task_switch_on);
                } else {
                    this.switchBtn.setBackgroundResource(R.drawable.task_switch_off);
                }
                // Posted after every toggle, including a toggle back, so two quick taps post
                // twice.
                uploadStatus();
                break;
            case R.id.switch_btn1:
                this.adSettings.setNewsSetting(this.adSettings.isNewsSetting() ^ true);
                if (this.adSettings.isNewsSetting()) {
                    this.switchBtn1.setBackgroundResource(R.drawable.task_switch_on);
                } else {
                    this.switchBtn1.setBackgroundResource(R.drawable.task_switch_off);
                }
                uploadStatus();
                break;
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        StatusBarUtils.setStatusBar(this, Color.WHITE, true);
        setContentView(R.layout.ad_setting_layout);
        ButterKnife.bind((Activity) this);
        initSwitches();
    }
}
