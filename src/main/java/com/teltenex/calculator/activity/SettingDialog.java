/*
 * Builds a bottom popup settings panel for the calculator and keeps it in step with stored
 * preferences. Construction inflates the layout, binds the switches through ButterKnife, starts
 * dimming the host activity window in small steps, and loads the voice, shake and
 * thousands-separator states from AppPreferences. Two seek bars save a volume percentage and a
 * second value from 1 to 10 in the "volume" SharedPreferences file. The volume bar also drives the
 * music stream while voice is on. Toggles and bar changes are announced by listener callbacks and
 * broadcasts. The other entries close the panel and start further activities. The constructor must
 * run before show(), because it sets the static popup and context.
 */
package com.teltenex.calculator.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltenex.calculator.App;
import com.teltenex.calculator.MainActivity;
import com.teltenex.calculator.R;
import com.teltenex.calculator.SettingThemeActivity;
import com.teltenex.calculator.skin.SkinManager;
import com.teltenex.calculator.view.CustomSeekBar;

import app.settings.AppPreferences;

import java.util.ArrayList;

/**
 * Setting Dialog
 * 设置页面
 */
public class SettingDialog {

    /**
     * Static and shared with setWindowAlpha, which casts it to Activity, so it must be an
     * Activity. Each new SettingDialog overwrites it, so the most recently built dialog's window
     * is the one dimmed.
     */
    private static Context context;
    /**
     * Static, so each constructed dialog replaces the popup that show() and dismiss() act on.
     */
    private static PopupWindow popupWindow;
    /**
     * Current window alpha during the fade. The fade thread lowers it and reads it as its loop
     * condition.
     */
    static float dimAlpha = 1.0f;

    /**
     * Created with no explicit Looper, so it runs on the looper of the thread that first loads
     * this class. Fade steps posted from the background thread therefore change the window on that
     * looper.
     */
    static Handler alphaHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A what value of 1 marks a fade step, and obj carries the new alpha as a boxed Float.
            if (msg.what == 1) {
                setWindowAlpha((float) msg.obj);
            }
        }
    };

    protected SeekBar numberSeekBar;
    protected int textSizeLevel;
    CustomSeekBar textSizeSeekBar;  //输入字体调节
    private TextView numberText;
    private TextView volumeText;
    private SeekBar volumeSeekBar;
    private AudioManager audioManager; // 音量调解控制
    /**
     * Stays at 100 until the AudioManager reports the music stream's real maximum.
     */
    private int maxVolume = 100;
    /**
     * Set only by stepVolumeDown/stepVolumeUp and cleared after the next progress change. That
     * change then uses FLAG_SHOW_UI, so the system volume indicator appears. Drags run with it
     * false and change the volume silently.
     */
    private boolean volumeKeyAdjusted;
    private ArrayList<String> labels = new ArrayList<>();
    protected AppPreferences settings;
    SettingListener listener;

    @BindView(R.id.btn_voice)
    ImageView btn_voice;
    @BindView(R.id.btn_shake)
    ImageView btn_shake;
    @BindView(R.id.btn_thousandth)
    ImageView btn_thousandth;

    View popupView;

    /**
     * All setup happens here, so the context must be an Activity with a window before the dialog
     * is built.
     */
    public SettingDialog(Context context, SettingListener listener) {
        this.context = context;
        this.listener = listener;

        initViews();
    }

    private void initViews() {
        popupView = LayoutInflater.from(context).inflate(R.layout.activity_net_setting, null);
        ButterKnife.bind(this, popupView);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that touches outside the popup can dismiss it. It is
        // transparent so the layout's own look is unchanged.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Consumes every touch on the popup root. A finger lifted above the visible panel restores
        // full opacity and closes the popup.
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Top of pop_layout inside popupView. Any y above it counts as the empty area
                // outside the panel.
                int height = popupView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        setWindowAlpha(1.0f);
                        popupWindow.dismiss();
                    }
                }
                return true;
            }
        });

        // dimAlpha is static, so it is reset here so that each new dialog fades from full opacity
        // again.
        dimAlpha = 1.0f;
        // Every 4 ms the alpha drops by 0.05 and is posted to the handler. From 1.0, roughly
        // twelve steps (about 50 ms) bring it near 0.4, and float rounding decides whether one
        // more step runs. The fade starts at construction, not at show().
        new Thread(new Runnable() { //开启线程更改价Window透明度，实现渐变效果
            @Override
            public void run() {
                while (dimAlpha > 0.4f) {
                    try {
                        Thread.sleep(4);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Message message = alphaHandler.obtainMessage();
                    message.what = 1;
                    dimAlpha -= 0.05f;
                    message.obj = dimAlpha;
                    alphaHandler.sendMessage(message);
                }
            }
        }).start();

        // Queued fade steps are removed first, so a pending step cannot dim the window again after
        // it is restored to 1.0.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                alphaHandler.removeCallbacksAndMessages(null);
                setWindowAlpha(1.0f);
            }
        });
        settings = new AppPreferences(context);
        // Off uses the built-in switch drawable. On asks SkinManager for the themed
        // "switch_open_icon", with the packaged resource as fallback.
        if (!settings.isVoice()) {
            btn_voice.setBackgroundResource(R.drawable.switch_close_icon);
        } else {
            btn_voice.setBackground(SkinManager.getInstance().getDrawable("switch_open_icon", R.drawable.switch_open_icon));
        }

        if (!settings.isShake()) {
            btn_shake.setBackgroundResource(R.drawable.switch_close_icon);
        } else {
            btn_shake.setBackground(SkinManager.getInstance().getDrawable("switch_open_icon", R.drawable.switch_open_icon));
        }

        if (!settings.isThousandth()) {
            btn_thousandth.setBackgroundResource(R.drawable.switch_close_icon);
        } else {
            btn_thousandth.setBackground(SkinManager.getInstance().getDrawable("switch_open_icon", R.drawable.switch_open_icon));
        }

        // settings must already exist here, because both the volume and the text size setup read
        // it.
        initVolumeData();

        initTextSizeData();
    }

    private void initVolumeData() {
        volumeSeekBar = popupView.findViewById(R.id.seek_bar);
        volumeText = popupView.findViewById(R.id.adjust_volume);
        numberSeekBar = popupView.findViewById(R.id.seek_bar_number);
        numberText = popupView.findViewById(R.id.adjust_number);
        volumeSeekBar.setProgressDrawable(SkinManager.getInstance().getDrawable("seekbar_shape", R.drawable.seekbar_shape));
        numberSeekBar.setProgressDrawable(SkinManager.getInstance().getDrawable("seekbar_shape", R.drawable.seekbar_shape));
        // The "volume" file holds volume_1, a 0 to 100 percentage defaulting to 35, and number_1,
        // defaulting to 10.
        final SharedPreferences volume = context.getSharedPreferences("volume", Context.MODE_PRIVATE);
        int volumeProgress = volume.getInt("volume_1", 35);
        volumeText.setText(volumeProgress + "%");
        volumeSeekBar.setProgress(volumeProgress);

        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioManager != null) {
            // Converts the bar's percentage into stream steps. For example, progress 35 with a
            // maximum of 15 gives round(5.25) = 5.
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
        // Keeps MainActivity.initialVolume as the stream level that restoreVolume and the
        // voice-off toggle put back.
        textSizeLevel = MainActivity.initialVolume;
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //当拖动条的滑块位置发生改变时触发该方法,在这里直接使用参数progress，即当前滑块代表的进度值
                synchronized (this) {
                    volumeText.setText(progress + "%");
                    // The stream is changed only while voice is enabled, but the percentage is
                    // saved either way so re-enabling voice can apply it.
                    if (audioManager != null && settings.isVoice()) {
                        final int newVolume = Math.round((progress / 100f) * maxVolume);
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume,
                                volumeKeyAdjusted ? AudioManager.FLAG_SHOW_UI : AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                    }
                    SharedPreferences.Editor edit = volume.edit();
                    edit.putInt("volume_1", progress);
                    edit.apply();
                    // Cleared after each change, so only the change caused by a volume-key step
                    // shows the system UI.
                    volumeKeyAdjusted = false;

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                //滑块第一次被拖动时调用此方法
                volumeKeyAdjusted = false;
                // App.flagI is false while the user drags the volume slider and true again on
                // release.
                App.flagI = false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //滑块停止被拖动时回调此方法
                App.flagI = true;
            }

        });

        // Stored values above 10 are capped at 10. The bar is zero-based, so the stored value
        // minus one becomes its progress and the listener adds one back. For example, a stored 12
        // becomes 10, progress 9, and saves back as 10.
        int numberProgress = volume.getInt("number_1", 10);

        if (numberProgress > 10) {
            numberProgress = 10;
        }
        numberText.setText(numberProgress + "位");
        numberSeekBar.setProgress(numberProgress - 1);
        numberSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //当拖动条的滑块位置发生改变时触发该方法,在这里直接使用参数progress，即当前滑块代表的进度值
                int real = progress + 1;
                numberText.setText(real + "位");
                SharedPreferences.Editor edit = volume.edit();
                edit.putInt("number_1", real);
                edit.apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                //滑块第一次被拖动时调用此方法
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //滑块停止被拖动时回调此方法
                context.sendBroadcast(new Intent("com.teltenex.calculator.number.length.update"));
            }

        });
    }

    /**
     * Keyboard text sizes 20, 25 and 30 map to bar levels 0, 1 and 2. Any stored size other than
     * 25 or 30 shows as level 0.
     */
    private void initTextSizeData() {
        float textSize = settings.getKeyboardTextSize();
        int level=0;
        if (textSize == 25f) {
            level=1;
        } else if (textSize == 30f) {
            level=2;
        }
        textSizeSeekBar = popupView.findViewById(R.id.myCustomSeekBar);
        labels.clear();
        labels.add("小");
        labels.add("中");
        labels.add("大");


        textSizeSeekBar.setLabels(labels);
        textSizeSeekBar.setProgress(level);
        // The touched index moves the bar, is saved as a text size, and is broadcast. Any index
        // above 1 maps to size 30.
        textSizeSeekBar.setResponseOnTouch(new CustomSeekBar.ProgressListener() {
            @Override
            public void onProgress(int progress) {
                textSizeSeekBar.setProgress(progress);
                switch (progress) {
                    case 0:
                        settings.setKeyboardTextSize(20);
                        break;

                    case 1:
                        settings.setKeyboardTextSize(25);
                        break;

                    default:
                        settings.setKeyboardTextSize(30);
                        break;
                }
                context.sendBroadcast(new Intent("com.teltenex.calculator.input.text.size"));
            }

        });
    }

    /**
     * Puts the music stream back to the level kept in textSizeLevel, without sound or vibration.
     */
    private void restoreVolume() {
        //恢复系统音量
        if (audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, textSizeLevel,
                    AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        }
    }

    /**
     * Reloads the saved percentage into the label (with no percent sign) and into the bar. If
     * voice is on, it applies that percentage to the stream. A SeekBar fires its change listener
     * when setProgress alters the value, so this can also re-save the percentage.
     */
    private void restoreSavedVolume() {
        SharedPreferences prefs = context.getSharedPreferences("volume", Context.MODE_PRIVATE);
        final int volumeProgress = prefs.getInt("volume_1", 35);
        volumeText.setText(volumeProgress + "");
        volumeSeekBar.setProgress(volumeProgress);
        if (settings.isVoice()) {
            final int newVolume = Math.round((volumeProgress / 100f) * maxVolume);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume,
                    AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        }
    }

    /**
     * Does nothing while already showing. The y offset is the negative of popupView's current
     * screen top.
     */
    public void show() {
        if (popupWindow != null && popupView != null && !popupWindow.isShowing()) {
            int[] location = new int[2];
            popupView.getLocationOnScreen(location);
            popupWindow.showAtLocation(popupView, Gravity.BOTTOM | Gravity.LEFT, 0, -location[1]);
        }

    }

    /**
     * Single handler for all bound views. Navigation entries close the panel first, then start an
     * activity. Request codes 242, 234, 225 and 229 let the host activity tell the results apart.
     * Feedback is started without a result.
     */
    @OnClick({R.id.theme_manager_layout, R.id.btn_voice, R.id.btn_shake, R.id.custom_function, R.id.algorithm_manager, R.id.btn_return, R.id.data_backups, R.id.service_support, R.id.btn_thousandth})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.theme_manager_layout:
                popupWindow.dismiss();
                Intent intent = new Intent(context, SettingThemeActivity.class);
                ((Activity) context).startActivityForResult(intent, 242);
                ((Activity) context).overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;

            // Turning voice off sets the stream to textSizeLevel, both directly and through
            // restoreVolume. Turning it on computes the stream level from the saved percentage and
            // the current maximum, then restoreSavedVolume applies it again and resyncs the bar.
            case R.id.btn_voice:
                AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                if (settings.isVoice()) {
                    if (mAudioManager != null) {
                        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, textSizeLevel,
                                AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                    }
                    settings.setVoice(false);
                    btn_voice.setBackgroundResource(R.drawable.switch_close_icon);
                    restoreVolume();
                } else {
                    SharedPreferences preferences = context.getSharedPreferences("volume", Context.MODE_PRIVATE);
                    int volumeProgress = preferences.getInt("volume_1", 35);
                    if (mAudioManager != null) {
                        final int newVolume = Math.round((volumeProgress / 100f) * mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
                        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume,
                                AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                    }
                    settings.setVoice(true);
                    btn_voice.setBackground(SkinManager.getInstance().getDrawable("switch_open_icon", R.drawable.switch_open_icon));
                    restoreSavedVolume();
                }
                // Sent for both directions of the toggle.
                context.sendBroadcast(new Intent("voice_action"));
                break;

            case R.id.btn_shake:
                if (settings.isShake()) {
                    settings.setShake(false);
                    btn_shake.setBackgroundResource(R.drawable.switch_close_icon);
                } else {
                    settings.setShake(true);
                    btn_shake.setBackground(SkinManager.getInstance().getDrawable("switch_open_icon", R.drawable.switch_open_icon));
                }
                // The new stored state is read back from settings, so the listener always receives
                // what was persisted.
                if (listener != null) {
                    listener.onShakeChanged(settings.isShake());
                }
                context.sendBroadcast(new Intent("toChangeShake"));
                break;

            case R.id.btn_thousandth:
                if (settings.isThousandth()) {
                    settings.setThousandth(false);
                    btn_thousandth.setBackgroundResource(R.drawable.switch_close_icon);
                } else {
                    settings.setThousandth(true);
                    btn_thousandth.setBackground(SkinManager.getInstance().getDrawable("switch_open_icon", R.drawable.switch_open_icon));
                }

                if (listener != null) {
                    listener.onThousandthChanged(settings.isThousandth());
                }

                context.sendBroadcast(new Intent("com.teltenex.calculator.thousandth.update"));

                break;

            case R.id.custom_function://自定义
                popupWindow.dismiss();
                Intent intent12 = new Intent(context, AlgorithmAddActivity.class);
                intent12.putExtra("formSetting", true);
                ((Activity) context).startActivityForResult(intent12, 234);
                ((Activity) context).overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                break;

            case R.id.algorithm_manager:
                popupWindow.dismiss();
                ((Activity) context).startActivityForResult(new Intent(context, AlgorithmSortActivity.class), 225);
                ((Activity) context).overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;

            case R.id.btn_return:
                // Opacity is restored explicitly before dismissing, in addition to the dismiss
                // listener.
                setWindowAlpha(1.0f);
                popupWindow.dismiss();
                break;

            case R.id.data_backups://数据备份
                popupWindow.dismiss();
                ((Activity) context).startActivityForResult(new Intent(context, DataBackupsActivity.class), 229);
                ((Activity) context).overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;

            case R.id.service_support://问题和反馈
                popupWindow.dismiss();
                context.startActivity(new Intent(context, FeedBackActivity.class));
                ((Activity) context).overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;

        }
    }

    public void onShow() {

    }


    public void onHide() {

    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Moves the volume bar down 7 points, not below 0. For example, 5 goes to -2 and is clamped to
     * 0. The flag is set first so the resulting change shows the system volume UI. From Android N
     * the non-animated setProgress overload is used.
     */
    public synchronized void stepVolumeDown() {
        if (volumeSeekBar != null) {
            volumeKeyAdjusted = true;
            int progress = volumeSeekBar.getProgress();
            progress -= 7;
            progress = Math.max(progress, 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                volumeSeekBar.setProgress(progress, false);
            } else {
                volumeSeekBar.setProgress(progress);
            }
        }
    }

    /**
     * Moves the volume bar up 7 points, capped at 100. For example, 98 goes to 105 and is clamped
     * to 100.
     */
    public synchronized void stepVolumeUp() {
        if (volumeSeekBar != null) {
            volumeKeyAdjusted = true;
            int progress = volumeSeekBar.getProgress();
            progress += 7;
            progress = Math.min(progress, 100);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                volumeSeekBar.setProgress(progress, false);
            } else {
                volumeSeekBar.setProgress(progress);
            }
        }
    }


    /**
     * Changes the host activity window's own alpha and adds FLAG_DIM_BEHIND. It is static so the
     * handler and touch code can call it without an instance.
     */
    public static void setWindowAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) context).getWindow().setAttributes(lp);
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }


    public void setListener(SettingListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks receive the new value after a toggle has been saved.
     */
    public interface SettingListener {
        void onThousandthChanged(boolean thousandth);

        void onShakeChanged(boolean shake);

        void onVoiceChanged(boolean voice);

    }
}
