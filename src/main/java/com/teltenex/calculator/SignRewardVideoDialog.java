/*
 * A dialog-styled activity that offers a plain sign-in or a video sign-in and reports the choice
 * to its caller through the "sign_type" extra. onCreate sizes and dims the window and starts a
 * VolumeController whose callbacks land in onVolumeChanged. It then picks an ad entry from
 * MainActivity.adConfigs and returns SIGN_TYPE_NORMAL at once when none is picked. Otherwise it
 * shows the base and doubled point amounts taken from SignConfig.
 */
package com.teltenex.calculator;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.ads.WeightedPicker;
import app.almanac.HolidayItem;
import calculator.data.VolumeController;

import sign.SignConfig;
import app.common.StringUtils;

import java.text.DecimalFormat;

public class SignRewardVideoDialog extends Activity implements VolumeController.VolumeListener {
    private static final String TAG = "SignRewardVideoDialog";
    /**
     * Values returned in the "sign_type" extra; the code here only ever sets SIGN_TYPE_NORMAL.
     */
    public static final int SIGN_TYPE_NONE = 0;
    public static final int SIGN_TYPE_VIDEO = 1;
    public static final int SIGN_TYPE_NORMAL = 2;
    boolean cancelableFlag = true;
    private boolean videoPlayed;
    private boolean signDone;
    HolidayItem rewardInfo;

    @BindView(R.id.desc_text)
    TextView descText;
    @BindView(R.id.desc_text1)
    TextView descText1;
    @BindView(R.id.desc_text_num)
    TextView descText2;
    @BindView(R.id.layout)
    RelativeLayout layout;
    SignConfig signConfig;
    private Dialog progressDialog;
    Window dialogWindow;

    int basePoints = 5;
    int doublePoints = 10;

    private VolumeController rewardAd;
    /**
     * Volume read right after the receiver is registered; onVolumeChanged compares each new level
     * against it.
     */
    int baseProgress;
    boolean watchingProgress = true;
    boolean rewardGranted = false;

    private void refreshUi() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }
    @Override
    public void onVolumeChanged(int progress) {
        // Watching works one way only: the first volume above the starting level clears
        // watchingProgress, and later changes are ignored even if the volume drops back.
        if (!watchingProgress) {
            return;
        }

        if (progress > baseProgress) {
            watchingProgress = false;
        }
    }

    @OnClick({ R.id.video_sign, R.id.normal_sign })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.video_sign:
                // Hides the prompt and sets the window dim to zero, so the screen behind is no
                // longer darkened, before the video call.
                layout.setVisibility(View.GONE);

                if (dialogWindow != null) {
                    WindowManager.LayoutParams params = dialogWindow.getAttributes();
                    params.dimAmount = 0;
                    dialogWindow.setAttributes(params);
                }

                playRewardVideo(rewardInfo);
                break;
            case R.id.normal_sign:
                // Reports RESULT_OK with SIGN_TYPE_NORMAL and closes with the out/enter animation
                // pair.
                Intent intent = new Intent();
                intent.putExtra("sign_type", SIGN_TYPE_NORMAL);
                setResult(RESULT_OK, intent);
                this.finish();
                this.overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sign_reward_video_layout);

        dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The dialog is 85% of the screen width, e.g. 1080 px gives 918 px, and dim 0.9
            // darkens what lies behind it.
            lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85); // 宽度
            lp.dimAmount = 0.9f;
            dialogWindow.setAttributes(lp);
        }

        ButterKnife.bind(this);

        rewardAd = new VolumeController(this);
        rewardAd.setVolumeListener(this);
        // The receiver is registered before the ad check, so even the early-return path relies on
        // onDestroy to unregister it.
        rewardAd.registerReceiver();

        baseProgress = rewardAd.getCurrentVolume();

        rewardInfo = WeightedPicker.pick(MainActivity.adConfigs);
        // When no ad entry is picked, the caller gets SIGN_TYPE_NORMAL and the dialog closes
        // before SignConfig is read.
        if (rewardInfo == null) {
            Intent intent = new Intent();
            intent.putExtra("sign_type", SIGN_TYPE_NORMAL);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        signConfig = new SignConfig(this);
        basePoints = signConfig.getBasePoints();
        // The double rate is a percentage; e.g. base 5 and rate 150 give block 1.5 and
        // doublePoints 7, since the cast truncates 7.5.
        float block = signConfig.getDoubleRate() / 100.f;
        doublePoints = (int) (basePoints * block);


        // The HTML markup shows both amounts enlarged in a fixed color.
        String title = "基础奖励<font color='#fee966'><big>+"+ basePoints +"</big></font>，"+" 或翻倍奖励<font color='#fee966'><big>+"+ doublePoints +"</big></font>";

        descText.setText(Html.fromHtml(title));

        DecimalFormat df = new DecimalFormat("0.0");

        // Formatted to one decimal, then ".0" is removed: 2.0 shows as "2", while 1.5 stays "1.5".
        String mulStr = df.format(block).replace(".0","");
        if (!StringUtils.isEmpty(mulStr)){
            String tinStr = "观看完整视频，即可获取"+mulStr+"倍积分";
            descText1.setText(tinStr);
            descText2.setText(mulStr);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        // Pairs with registerReceiver in onCreate.
        if (rewardAd != null) {
            rewardAd.unregisterReceiver();
        }
    }

    private void playRewardVideo(HolidayItem rewardInfo) {
    }

    public void onAdClosed(){
    }
}
