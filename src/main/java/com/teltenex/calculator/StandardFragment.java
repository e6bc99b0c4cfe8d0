/*
 * Drives a calculator keypad screen: each bound button sends its key text through onKeyPressed
 * into handleKey, which edits the input field through CalculatorUtils, evaluates the expression on
 * "=" and saves the current input and result to a SharedPreferences file. A TextWatcher on the
 * input recomputes a live preview in resultText after each edit and, when the thousandth setting
 * is on, puts digit-group commas back in. Four fragment-wide flags (resultShown, inputFresh,
 * inputEditable, resultPending), one of them static, carry the editing state between the watcher,
 * handleKey and the click handlers, and many paths reset them together. Layout sizing, optional
 * key speech, voice-volume toggling, history saving with optional cloud upload and a receiver for
 * voice and text-size broadcasts all hang off the same fragment. Views are bound in onCreateView
 * before onActivityCreated attaches the watcher and registers the receiver.
 */
package com.teltenex.calculator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearSmoothScroller;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;
import butterknife.Unbinder;

import com.teltenex.calculator.activity.SettingDialog;
import com.teltenex.calculator.adapter.ButtonAdapter;
import com.teltenex.calculator.lifeServices.fragment.BaseFragment;
import com.teltenex.calculator.skin.SkinManager;
import com.teltenex.calculator.utils.ActionCallback;
import com.teltenex.calculator.utils.CalculatorSoundPlayer;
import com.teltenex.calculator.utils.CalculatorUtils;
import com.teltenex.calculator.utils.FeatureGate;
import com.teltenex.calculator.utils.HistoryDatabase;
import com.teltenex.calculator.utils.HistoryPopup;
import com.teltenex.calculator.utils.IdGenerator;
import com.teltenex.calculator.utils.ProGate;
import com.teltenex.calculator.view.AutoResizeEditText;

import com.teltenex.calculator.utils.DpUtils;
import app.common.StringUtils;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import data.CloudUploader;
import app.almanac.DayEntry;
import app.almanac.DayInfo;
import data.HistoryRecord;

import app.common.StatusBarUtils;
import app.settings.AppPreferences;

import data.model.FunctionItem;
import r3.AccountManager;

public class StandardFragment extends BaseFragment implements ButtonAdapter.OnButtonClickListener, InputCallback{
    /**
     * Static, so it is shared by every instance; set true when a custom-function template is
     * inserted and cleared by delete, clear and a successful "=" in handleKey.
     */
    public static boolean customFunction;
    protected SharedPreferences prefs;
    protected List<FunctionItem> formulaItems = new ArrayList<>();
    /**
     * The input text at the moment "=" passes its first checks in handleKey.
     */
    public String lastExpression;
    public String lastResult;
    /**
     * Copied back from CalculatorUtils.freshInput after most edits; when true, a custom-function
     * insert with the cursor at the end replaces the whole input instead of appending to it.
     */
    public boolean resultShown = true;
    public double piValue = 3.141592653589;
    /**
     * handleKey always sets this to true before it returns, so a false value only lasts while a
     * single key is being processed.
     */
    public boolean inputEditable = true;
    /**
     * Remembers the last visibility hint so onActivityCreated can replay it once the activity and
     * settings exist.
     */
    private boolean userVisible;
    Unbinder unbinder;
    @BindView(R.id.btn_pai)
    TextView btn_pai;
    @BindView(R.id.btn_e)
    TextView btn_e;
    @BindView(R.id.btn_factorial)
    TextView btn_factorial;
    @BindView(R.id.btn_sqrt)
    TextView btn_sqrt;
    @BindView(R.id.btn_zero)
    TextView btn_zero;
    @BindView(R.id.btn_change_layout)
    TextView btnVoiceSwitch;
    /**
     * Created in onCreateView and again in onActivityCreated; most size, voice, tip and formatting
     * decisions read it.
     */
    AppPreferences settings;
    /**
     * Only ever set back to false here, by onListUpdated and onReset.
     */
    private boolean busy = false;
    /**
     * Registered in onActivityCreated and unregistered in onDestroyView, so the two calls must
     * stay paired with those lifecycle methods.
     */
    VoiceActionReceiver voiceReceiver = new VoiceActionReceiver();
    SettingDialog settingDialog;
    /**
     * Loaded from the shake setting when the view is created and when the fragment becomes
     * visible, and changed live by the setting dialog listener; each vibrate call in this class
     * checks it first.
     */
    boolean vibrateEnabled = true;
    /**
     * Written by the setting dialog's thousandth callback; the formatting code reads
     * settings.isThousandth() instead.
     */
    boolean secondFlag = true;
    @BindView(R.id.btn_score)
    TextView btn_score;
    @BindView(R.id.btn_c)
    TextView btn_c;
    @BindView(R.id.btn_copy)
    TextView btn_copy;
    @BindView(R.id.count_down)
    TextView countDown;
    @BindView(R.id.result_text)
    TextView resultText;
    @BindView(R.id.input_editview)
    AutoResizeEditText inputEditText;
    @BindView(R.id.btn_div)
    TextView btn_div;
    @BindView(R.id.btn_percent)
    TextView btn_percent;
    @BindView(R.id.btn_seven)
    TextView btn_seven;
    @BindView(R.id.btn_eight)
    TextView btn_eight;
    @BindView(R.id.btn_nine)
    TextView btn_nine;
    @BindView(R.id.btn_mul)
    TextView btn_mul;
    @BindView(R.id.btn_four)
    TextView btn_four;
    @BindView(R.id.btn_five)
    TextView btn_five;
    @BindView(R.id.btn_six)
    TextView btn_six;
    @BindView(R.id.btn_sub)
    TextView btn_sub;
    @BindView(R.id.btn_one)
    TextView btn_one;
    @BindView(R.id.btn_two)
    TextView btn_two;
    @BindView(R.id.btn_three)
    TextView btn_three;
    @BindView(R.id.btn_add)
    TextView btn_add;
    @BindView(R.id.btn_dot)
    TextView btn_dot;
    @BindView(R.id.btn_registration)
    TextView btn_registration;
    @BindView(R.id.btn_equal)
    TextView btn_equal;
    @BindView(R.id.convert_TextVeiw)
    TextView convertTextVeiw;
    @BindView(R.id.cartoon)
    LinearLayout cartoon;
    @BindView(R.id.yesorno_frameLayout)
    FrameLayout yesornoFrameLayout;
    @BindView(R.id.science_keyboard_tip)
    LinearLayout scienceKeyboardTip;
    @BindView(R.id.change_ui_tip)
    ImageView changeUiTip;
    @BindView(R.id.history_tip)
    ImageView historyTip;
    @BindView(R.id.setting_tip)
    ImageView settingTip;
    @BindView(R.id.change_ui)
    ImageView inputSwitch;
    @BindView(R.id.del_img)
    ImageView textDel;
    /**
     * Keypad grow animation, built in initAnimators once the cartoon view is bound.
     */
    protected ObjectAnimator expandScaleX;
    protected ObjectAnimator expandScaleY;
    protected AnimatorSet expandSet;

    /**
     * Set true in onCreateView and cleared the first time a tip check runs, so the guide-tip logic
     * runs at most once per created view.
     */
    boolean showTipFlag = false;
    boolean tipShown = true;
    @BindView(R.id.tip_mask)
    LinearLayout tipMask;
    protected ObjectAnimator shrinkScaleY;
    protected ObjectAnimator shrinkScaleX;
    protected AnimatorSet shrinkSet;
    /**
     * Keypad text size read from settings, expected to be 20, 25 or 30; the alternate size and the
     * delete-icon scale are derived from it, and any other value leaves them unchanged.
     */
    float baseTextSize = 25.0F;
    /**
     * Larger size used for the standard (non-science) keypad: base plus 9 for 20 and 25, base plus
     * 8 for 30, so 25 gives 34 and 30 gives 38.
     */
    float alternateTextSize = 29.0F;
    @BindView(R.id.tip_text)
    TextView tipText;
    @BindView(R.id.status_bar)
    FrameLayout status_bar;
    public class ScaleState{
        float ratio;
        int count;
    }
    /**
     * Stream volume to restore when voice is turned off, copied from MainActivity.originalVolume
     * in onActivityCreated.
     */
    protected int savedVolume;
    boolean scienceMode = false;
    private View rootView;
    private Vibrator vibrator;
    private CalculatorSoundPlayer speechHelper;
    private AudioManager audioManager;
    /**
     * Replaced by the real maximum of stream 3 in onActivityCreated; applyVolumeSetting scales the
     * stored percentage against it.
     */
    private int maxVolume = 100;
    /**
     * Set by formatDisplayNumbers just before it rewrites a field, so the watcher call that the
     * rewrite triggers skips formatting again and only clears the flag.
     */
    boolean formatting = false;
    /**
     * Static angle-unit switch passed to the evaluator; toggled by key handling and by a
     * function-list item, each toggle showing the already_radian or already_angle toast.
     */
    public static boolean angleMode = true;
    /**
     * Static flag that handleKey checks before evaluating or deleting; "=" sets it false, and most
     * resets and edit paths set it true again.
     */
    public static boolean inputFresh = true;
    /**
     * True after the watcher has shown a live preview; saveHistoryEntry then updates the row in
     * historyRowId instead of inserting a new one.
     */
    boolean resultPending = false;
    /**
     * Delete-icon scale chosen from baseTextSize; applyTextSize and the grow animation's end
     * listener overwrite it.
     */
    float scale = 1.0F;
    int clearCount = 0;
    /**
     * Key presses since the speech player was last created; onStart sets it to 1, and passing 300
     * triggers a release and a rebuild in onKeyPressed.
     */
    int calcCount = 0;
    StateListener stateListener;
    /**
     * Row id returned by the last HistoryDatabase.insert; it is cast to int when written back into
     * a record.
     */
    long historyRowId = -1;
    /**
     * Sync id paired with historyRowId; a new one is generated for every insert and reused for
     * updates.
     */
    String historyKey = "";

    /**
     * Builds the grow and shrink animator pairs; it must run after ButterKnife binding because
     * both target the bound cartoon view.
     */
    private void initAnimators(){
        //设置放大动画
        expandScaleY = ObjectAnimator
                .ofFloat(cartoon, "scaleY",
                        1.0F,
                        1.394F+(4.0F / getResources().getDisplayMetrics().heightPixels));
        // X grows to 1.248 plus one pixel's share of screen height, a smaller correction than Y's
        // 4/heightPixels; on a 2000 px screen Y ends near 1.396 and X near 1.2485.
        expandScaleX = ObjectAnimator
                .ofFloat(cartoon,"scaleX",
                        1.0F,
                        1.248F + (1F/getResources().getDisplayMetrics().heightPixels));
        //将X轴和Y轴的动画设置为一起执行
        expandSet = new AnimatorSet();
        // Playing both axes together keeps the keypad corner-anchored because applyLayout sets the
        // pivot to the bottom-right corner.
        expandSet.play(expandScaleX).with(expandScaleY);
        expandSet.setDuration(520L);
        // The end listener swaps the temporary scale transform for a real relayout, so the grown
        // look stays without keeping a scale on the view.
        expandSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Scale is set back to 1 before applyLayout enlarges the text and buttons, so the
                // keypad is not scaled twice.
                cartoon.setScaleX(1.0F);
                cartoon.setScaleY(1.0F);
                // Maps base size to delete-icon scale: 20 gives 1.1, 25 gives 1.2, 30 gives 1.3;
                // any other size keeps the previous scale.
                if(baseTextSize == 20){
                    scale = 1.1F;
                } else if(baseTextSize == 25) {
                    scale = 1.2F;
                } else if(baseTextSize == 30){
                    scale = 1.3F;
                }
                // GONE hides the science-only keys and selects the larger 60 dp and 100 dp
                // operator and equals button sizes.
                applyLayout(View.GONE, alternateTextSize,scale, scale);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });


        //设置缩小动画
        shrinkScaleY = ObjectAnimator.ofFloat(cartoon,"scaleY",1.394F,1.0F);
        // Shrink starts from the fixed 1.394 and 1.248 factors, without the per-screen correction
        // added in the grow animation.
        shrinkScaleX = ObjectAnimator.ofFloat(cartoon,"scaleX",1.248F,1.0F);
        //将X轴和Y轴的动画设置为一起执行
        shrinkSet = new AnimatorSet();
        shrinkSet.play(shrinkScaleX).with(shrinkScaleY);
        shrinkSet.setDuration(520L);
        // After shrinking, the science-keyboard guide may be shown; the same rules are repeated in
        // onActivityCreated for science mode.
        shrinkSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // Only runs while the tip has not been marked shown and this view has not yet
                // checked it, and clears showTipFlag so it runs once.
                if (!settings.isShowScienceTip() && showTipFlag) {
                    showTipFlag = false;
                    // The guide appears on at most two openings: each display raises the stored
                    // count, and once the count reaches 2 the tip is marked shown for good.
                    if (settings.getGuideOpenCount() < 2) {
                        // If the user has already scrolled the science keys, the guide is skipped
                        // and permanently marked as shown.
                        if (!settings.isScienceScrollState()) {
                            settings.setGuideOpenCount(settings.getGuideOpenCount() + 1);
                            tipShown = true;
                            tipMask.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.out_anim));
                            tipMask.setVisibility(View.VISIBLE);
                        } else {
                            settings.setShowScienceTip(true);
                        }
                    } else {
                        settings.setShowScienceTip(true);
                    }
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Reads the keyboard text size, derives the alternate size and delete-icon scale, lays the
     * keypad out for the current mode, then prepares the input field for cursor editing without a
     * soft keyboard.
     */
    private void setupInputView(){
        float scale = 1.0F;
        baseTextSize = settings.getKeyboardTextSize();
        // Base 20 keeps scale 1.0, 25 gives 1.1 and 30 gives 1.2; the standard keypad adds 0.1
        // below, so 30 ends at 1.3 with text size 38.
        if(baseTextSize == 20.0F){
            alternateTextSize = baseTextSize + 9.0F;
        } else if(baseTextSize == 25.0F) {
            alternateTextSize = baseTextSize + 9.0F;
            scale = 1.1F;
        } else if(baseTextSize == 30.0F){
            alternateTextSize = baseTextSize + 8.0F;
            scale = 1.2F;
        }
        // Science mode shows the extra function keys at base size; standard mode passes -1 so
        // applyLayout leaves their visibility alone and uses the larger alternate size.
        if(scienceMode){
            applyLayout(View.VISIBLE, baseTextSize, scale, scale);
        } else {
            scale += 0.1f;
            applyLayout(-1, alternateTextSize, scale, scale);
        }
        String equation = inputEditText.getText().toString();
        // Puts the cursor after the first character whenever the field has any text.
        if (!StringUtils.isEmpty(equation) && equation.length() > 0) {
            inputEditText.setSelection(1);
        }
        // Long-click (and with it the system copy menu) follows the ProGate lock state.
        updateLongClickState();
        inputEditText.requestFocus();
        inputEditText.setFocusable(true);
        inputEditText.setFocusableInTouchMode(true);
        inputEditText.setClickable(true);
        // Tapping the field switches back to editing mode so later keys edit the text instead of
        // replacing a shown result.
        inputEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputFresh = true;
                inputEditable = true;
                resultShown = false;
                inputEditText.setCursorVisible(true);
            }
        });
        // The soft keyboard is disabled because all input comes from the on-screen keypad buttons.
        CalculatorUtils.disableSoftKeyboard((TextView)inputEditText);
        updateCursorDrawable();
        updateVoiceIcon();
    }
    /**
     * Puts stream 3 back to the volume saved when the fragment started; nothing happens if the
     * audio manager has not been obtained yet.
     */
    private void restoreVolume() { if (this.audioManager != null) this.audioManager.setStreamVolume(3, this.savedVolume, 8); }


    /**
     * Records the current input and result as one history entry, shows it in the history strip,
     * and optionally uploads it; skipped when the input is empty or exactly "0".
     */
    private void saveHistoryEntry() {
        String equation = this.inputEditText.getText().toString();
        String res = this.resultText.getText().toString();
        if (!StringUtils.isEmpty(equation) && !equation.equals("0")) {
            // The strip is updated from the same equation and result strings that go into the
            // record.
            showHistoryItem(equation, res);

            HistoryRecord record = new HistoryRecord();
            record.setEquation(equation);
            record.setResult(res);
            // The date is formatted with a fixed locale, so the stored day string does not depend
            // on the device language.
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
            record.setDate(today);
            record.setCreatedTime(System.currentTimeMillis());
            // A user id is copied from settings only when the new record has none and settings
            // holds a non-negative id.
            if (record.getUserId() < 0 && this.settings.getUserId() >= 0) {
                record.setUserId(this.settings.getUserId());
            }
            // resultPending selects update or insert: with a pending live preview the existing row
            // and sync id are reused, otherwise a new row and a new sync id are created.
            if (this.resultPending) {
                // A sync id is generated if none exists yet, so an updated row always carries one.
                if (StringUtils.isEmpty(this.historyKey)) this.historyKey = IdGenerator.newId();
                record.setId((int)this.historyRowId);
                record.setNote("");
                record.setSyncId(this.historyKey);
                HistoryDatabase.update(record);
            } else {
                // Each insert gets a new sync id, so two identical calculations still become
                // separate history rows.
                this.historyKey = IdGenerator.newId();
                record.setSyncId(this.historyKey);
                record.setNote("");
                // The inserted row id is kept so a later update can target the same row.
                this.historyRowId = HistoryDatabase.insert(record);
                record.setId((int)this.historyRowId);
            }
            // Upload happens only when the feature is available and an account is logged in; the
            // record is sent as a one-item list.
            if (FeatureGate.isAvailable(getContext()) && AccountManager.isLoggedIn(getContext())) {
                List<HistoryRecord> records = new ArrayList<>();
                records.add(record);
                // The upload names the calchist collection and uses createdTime as its field
                // argument.
                new CloudUploader<HistoryRecord>(getContext()).upload(records, "calchist", "createdTime");
            }

        }

    }
    /**
     * The skin string input_right_bt_clickable decides whether the five right-column operator keys
     * take taps; only the exact value "1" enables them.
     */
    private void updateOperatorClickable() {
        if (SkinManager.getInstance().getString("input_right_bt_clickable", R.string.input_right_bt_clickable).equals("1")) {
            this.btn_div.setClickable(true);
            this.btn_add.setClickable(true);
            this.btn_mul.setClickable(true);
            this.btn_equal.setClickable(true);
            this.btn_sub.setClickable(true);
        } else {
            this.btn_div.setClickable(false);
            this.btn_add.setClickable(false);
            this.btn_mul.setClickable(false);
            this.btn_equal.setClickable(false);
            this.btn_sub.setClickable(false);
        }
    }
    /**
     * Applies the stored voice volume percentage (default 35) only while voice is on.
     */
    private void applyVolumeSetting() {
        SharedPreferences volumeStore = getActivity().getSharedPreferences("volume", 0);
        // The value is a percentage of the maximum stream volume, not an absolute level.
        int percent = volumeStore.getInt("volume_1", 35);
        if (settings.isVoice()) {
            // With 35 percent and a maximum of 15 the target is round(5.25) = 5.
            int target = Math.round((float)percent / 100.0F * (float)maxVolume);
            this.audioManager.setStreamVolume(3, target, 8);
        }
    }

    /**
     * Removes the single character just before position; the caller must pass a position of at
     * least 1, which handleKey ensures by skipping 0.
     */
    public void deleteCharAt(int position) {
        Editable eb = this.inputEditText.getText();
        eb.delete(position - 1, position);
    }

    /**
     * The cursor is the selection start; the custom-function and delete paths compare it with the
     * text length to tell whether it sits at the end.
     */
    public int getCursorPosition() {
        return this.inputEditText.getSelectionStart();
    }

    /**
     * Safe to call before any dialog has been opened, since it checks for null first.
     */
    public void dismissSettingDialog() {
        if (this.settingDialog != null) this.settingDialog.dismiss();
    }
    /**
     * Applies the skin's cursor drawable to the input field, using the public setter on API 29 and
     * above and reflection on older versions.
     */
    public void updateCursorDrawable() {
        if (inputEditText != null) {
            // setTextCursorDrawable exists only from API 29, so older devices go through the
            // private TextView field instead.
            if (Build.VERSION.SDK_INT >= 29) {
                Drawable d = SkinManager.getInstance().getDrawable("cursor_drawable", R.drawable.cursor_drawable);
                inputEditText.setTextCursorDrawable(d);
            } else
                try {
                    // Any reflection failure is swallowed, leaving the default cursor.
                    Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                    f.setAccessible(true);
                    f.set(inputEditText, SkinManager.getInstance().getDrawable("cursor_drawable", R.drawable.cursor_drawable));
                } catch (Exception exception) {}
        }
    }
    /**
     * Long-click on the input is disabled while ProGate reports the feature as locked and enabled
     * otherwise; it does nothing until both the view and settings exist.
     */
    public void updateLongClickState() {
        if (this.inputEditText != null && settings != null) {
            // The gate dialogs' onConfirm callbacks call this method again, so unlocking takes
            // effect without reopening the screen.
            if (ProGate.isLocked(getContext())) {
                this.inputEditText.setLongClickable(false);
            } else {
                this.inputEditText.setLongClickable(true);
            }
        }
    }
    /**
     * Re-reads the text size after a size broadcast and resizes the keys for the current mode,
     * without changing layout params or key visibility.
     */
    public void updateTextSizes() {
        if (this.settings == null)
            return;
        // Same size rules as setupInputView: 20 and 25 add 9, 30 adds 8 for the alternate size.
        this.baseTextSize = settings.getKeyboardTextSize();
        if(baseTextSize == 20.0F){
            alternateTextSize = baseTextSize + 9.0F;
        } else if(baseTextSize == 25.0F) {
            alternateTextSize = baseTextSize + 9.0F;
        } else if(baseTextSize == 30.0F){
            alternateTextSize = baseTextSize + 8.0F;
        }
        // Science mode uses the base size, the standard keypad the larger alternate size.
        if(scienceMode){
            applyTextSize(baseTextSize);
        } else {
            applyTextSize(alternateTextSize);
        }
    }
    /**
     * Does nothing unless both settings and the voice button exist, since it can run from the
     * receiver before or after binding.
     */
    public void updateVoiceIcon() { if (this.settings != null && this.btnVoiceSwitch != null) if (this.settings.isVoice()) { this.btnVoiceSwitch.setText(""); } else { this.btnVoiceSwitch.setText(""); }  }



    /**
     * Second setup stage after the view is bound: reads the keypad mode, prepares input and audio,
     * registers the receiver, attaches the live-preview watcher, then restores the last saved
     * input.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The mode comes from the argument bundle built by newInstance; without arguments the
        // standard keypad is used.
        if (getArguments() != null) this.scienceMode = getArguments().getBoolean("isScienceKeyboard");
        this.vibrator = (Vibrator)getActivity().getSystemService("vibrator");
        // Settings are created again here before setupInputView reads the text size.
        this.settings = new AppPreferences(getContext());
        // setupInputView needs the bound views and settings, so it runs after both exist.
        setupInputView();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("voice_action");
        intentFilter.addAction("com.teltenex.calculator.input.text.size");
        // The receiver handles the voice toggle broadcast sent by this fragment and a text-size
        // change broadcast.
        getActivity().registerReceiver(this.voiceReceiver, intentFilter);
        // The audio manager is fetched only once; the maximum for stream 3 replaces the default of
        // 100.
        if (this.audioManager == null) this.audioManager = (AudioManager)getActivity().getSystemService("audio");
        if (this.audioManager != null) this.maxVolume = this.audioManager.getStreamMaxVolume(3);
        // The volume captured by MainActivity becomes the one restored when voice is switched off.
        this.savedVolume = MainActivity.originalVolume;
        // Replays the visibility hint stored before the activity existed so vibrateEnabled is read
        // from settings.
        setUserVisibleHint(this.userVisible);
        this.inputEditText.setCursorVisible(true);
        // Recomputes the live result after each edit and handles the comma formatting pass.
        this.inputEditText.addTextChangedListener(new TextWatcher() {
            // previousLength and currentLength are kept between calls but no branch here reads
            // them for a decision.
            int previousLength = 0;
            int currentLength = 0;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable == null)
                    currentLength = editable.length();
                // Reads the field itself instead of the Editable argument, so the text after any
                // earlier nested setText is what gets evaluated.
                String equation = inputEditText.getText().toString();
                // A formatting pass runs only when not already formatting, the thousandth setting
                // is on and the text is over 3 characters; its setText re-enters this watcher with
                // formatting set.
                if (!formatting && settings.isThousandth() && !StringUtils.isEmpty(equation) && equation.length() > 3) {
                    // The cursor index is captured before formatting and restored afterwards, so
                    // it keeps its numeric position even when commas are inserted before it.
                    int cursor = inputEditText.getSelectionStart();
                    formatDisplayNumbers(inputEditText);
                    inputEditText.setSelection(cursor);
                } else {
                    // Reached on the nested call after formatting as well as on ordinary edits;
                    // clearing formatting here lets the next real edit format again.
                    previousLength = currentLength;
                    if (formatting) {
                        formatting = false;
                    }
                    // When a result has just been produced by "=", the watcher does not recompute
                    // a preview.
                    if(!inputFresh)
                        return;
                    // An emptied field is refilled with "0" with a hidden cursor, and the preview
                    // is cleared.
                    if (TextUtils.isEmpty(equation)) {
                        resultPending = false;
                        inputEditText.setText("0");
                        inputEditText.setSelection(1);
                        inputEditText.setCursorVisible(false);
                        resultText.setText("");
                        inputFresh = true;
                        inputEditable = true;
                        resultShown = false;
                    } else {
                        // Commas from the display formatting are removed before the text is handed
                        // to the evaluator.
                        if(equation.contains(","))
                            equation = equation.replaceAll(",","");
                        if(equation.equals("0"))
                            resultPending = false;
                        // Preprocessing can return empty, and in that case the field is reset to
                        // "0" below instead of being evaluated.
                        String prepared = CalculatorUtils.preprocessExpression(equation);
                        // resultShown follows the evaluator's freshInput flag after preprocessing.
                        resultShown = CalculatorUtils.freshInput;
                        if (TextUtils.isEmpty(prepared)) {
                            inputEditText.setText("0");
                            inputEditText.setSelection(1);
                            inputEditText.setCursorVisible(false);
                            inputFresh = true;
                            inputEditable = true;
                            resultShown = false;
                        }else {
                            // The plain-notation expression is kept in lastResult and then
                            // evaluated with the current angle mode.
                            lastResult = CalculatorUtils.convertScientificToPlain(prepared);
                            // A plain "0" or empty expression clears the preview instead of
                            // evaluating.
                            if(!StringUtils.isEmpty(lastResult) && !lastResult.equals("0")) {
                                // An empty evaluation clears the preview and returns early, so
                                // resultPending keeps its previous value.
                                String formattedResult = CalculatorUtils.calculateSimple(lastResult, getContext(), angleMode);
                                if(StringUtils.isEmpty(formattedResult)) {
                                    resultText.setText("");
                                    return;
                                } else {
                                    // Commas are kept only when the thousandth setting is on;
                                    // otherwise they are removed from the preview.
                                    if (!(settings.isThousandth() || StringUtils.isEmpty(formattedResult) || !formattedResult.contains(",")))
                                        formattedResult = formattedResult.replaceAll(",", "");
                                    // The preview and current input are saved together so they can
                                    // be restored when the fragment is recreated.
                                    resultText.setText(formattedResult);
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.putString("input2", inputEditText.getText().toString());
                                    editor.putString("", formattedResult);
                                    editor.apply();
                                }
                            } else
                                resultText.setText("");
                            // Marks that a preview exists for the current input, which makes the
                            // next saveHistoryEntry update a row instead of inserting.
                            resultPending = true;
                        }
                    }
                }
            }
        });
        // Restores the last saved input, and the saved result when it contains "=", from the same
        // preferences file the watcher writes.
        String result = this.prefs.getString("", "");
        String input = this.prefs.getString("input2", "");
        // Restoring sets the editing flags first so the watcher started by setText evaluates the
        // restored text.
        if (!StringUtils.isEmpty(input)) {
            inputFresh = true;
            inputEditable = true;
            resultShown = false;
            CalculatorUtils.freshInput = false;
            // A saved result that contains "=" replaces the saved input, with the "=" removed.
            if (result.contains("="))
                input = result.replace("=", "");
            // Saved text may hold commas from an earlier formatted session; they are dropped when
            // the thousandth setting is off.
            if (!settings.isThousandth() && input.contains(","))
                input = input.replaceAll(",", "");
            // The restored text goes through the watcher, so the preview is recomputed instead of
            // being read back directly.
            inputEditText.setText(input);
            inputEditText.setSelection(inputEditText.getText().length());
        }
        // In science mode the guide-tip check runs here too, and the mode switch button gets the
        // skin icon matching the current mode.
        if (this.scienceMode) {
            // Same once-per-view, at-most-two-openings rule as the shrink animation's end
            // listener.
            if (!this.settings.isShowScienceTip() && this.showTipFlag) {
                this.showTipFlag = false;
                if (this.settings.getGuideOpenCount() < 2) {
                    if (!this.settings.isScienceScrollState()) {
                        this.settings.setGuideOpenCount(this.settings.getGuideOpenCount() + 1);
                        this.tipShown = true;
                        this.tipMask.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.out_anim));
                        this.tipMask.setVisibility(View.VISIBLE);
                    } else {
                        this.settings.setShowScienceTip(true);
                    }
                } else {
                    this.settings.setShowScienceTip(true);
                }
            }
            // Science and standard modes use different skin icons on the mode switch button.
            this.inputSwitch.setBackground(SkinManager.getInstance().getDrawable("input_ui_change_icon1", R.drawable.input_ui_change_icon1));
        } else {
            this.inputSwitch.setBackground(SkinManager.getInstance().getDrawable("input_ui_change_icon", R.drawable.input_ui_change_icon));
        }
    }

    /**
     * Inflates and binds the layout, loads settings and the preferences file, builds the animators
     * and hides the one-off tip views; onActivityCreated relies on everything created here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_standard_layout, container, false);
        // Binding must come before any field access, since every @BindView field is null until
        // then.
        unbinder = ButterKnife.bind(this, rootView);
        StatusBarUtils.setStatusBarPadding(getActivity(),status_bar);
        // Settings are read here so vibrateEnabled is right before the first key press.
        this.settings=new AppPreferences(getActivity());
        this.vibrateEnabled = this.settings.isShake();
        this.showTipFlag = true;//lets the keyboard tip be checked once
        // The "atandardFormulaRecord" file holds the saved input and result; the watcher,
        // handleKey and onActivityCreated all use it.
        this.prefs = getContext().getSharedPreferences("atandardFormulaRecord", 0);

        // Animators capture the bound cartoon view, so this runs after ButterKnife.bind.
        initAnimators();
        updateOperatorClickable();
        this.scienceKeyboardTip.setVisibility(View.GONE);
        this.changeUiTip.setVisibility(View.GONE);
        this.settingTip.setVisibility(View.GONE);
        this.historyTip.setVisibility(View.GONE);
        // The square-root key gets a symbol font loaded from the app's assets.
        Typeface typface = Typeface.createFromAsset(getActivity().getAssets(),"fonts/Symbola-Regular.otf");
        this.btn_sqrt.setTypeface(typface);
        return rootView;
    }

    /**
     * Unbinds views, unregisters the receiver registered in onActivityCreated, and closes any open
     * setting dialog.
     */
    @Override
    public void onDestroyView(){
        super.onDestroyView();
        unbinder.unbind();
        // Unregistering here matches the registration in onActivityCreated, so each created view
        // registers the receiver once.
        getActivity().unregisterReceiver(this.voiceReceiver);
        dismissSettingDialog();
    }
    /**
     * Long-press shows help for the listed function keys and copies the conversion text; it
     * returns true only for the help keys.
     */
    @OnLongClick({R.id.convert_TextVeiw,R.id.btn_pai,R.id.btn_del,R.id.btn_percent,R.id.btn_e,R.id.btn_c,R.id.btn_score,R.id.btn_sqrt,R.id.btn_factorial})
    public boolean onLongClick(View view){
        boolean handled = false;
        switch (view.getId()){
            case R.id.btn_c:
            case R.id.btn_e:
            case R.id.btn_del:
            case R.id.btn_pai:
            case R.id.btn_percent:
            case R.id.btn_factorial:
            case R.id.btn_score:
            case R.id.btn_sqrt:
                // Help comes from CalculatorUtils.showButtonHelp with no FunctionItem for these
                // fixed keys.
                onButtonLongClick(view,null);
                handled = true;
                break;
            // Long-pressing the conversion text also dismisses the first-time conversion hint for
            // good.
            case R.id.convert_TextVeiw:{
                AppPreferences settings = new AppPreferences(getContext());
                settings.setFirstConvert(false);
                this.yesornoFrameLayout.setVisibility(View.GONE);
                String resultString = this.convertTextVeiw.getText().toString();
                // Copying is skipped when the text is empty or equals the no_number message.
                if (resultString != null && !resultString.equals("") && !resultString.equals(this.getContext().getResources().getString(R.string.no_number))) {
                    ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService("clipboard");
                    cmb.setText(resultString);
                    Toast.makeText(getContext(), this.getContext().getResources().getString(R.string.Copied), Toast.LENGTH_LONG).show();
                }
                break;
            }
            default:
                break;
        }

        // The conversion case leaves handled false, so the framework may still treat that long
        // press as unhandled.
        return handled;
    }
    /**
     * The setting dialog is told to hide on pause and to show on resume, keeping it in step with
     * the fragment.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (this.settingDialog != null)
            this.settingDialog.onHide();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.settingDialog != null)
            this.settingDialog.onShow();
    }

    /**
     * Copy-key label captured in onStart; while it equals "copy", key speech is never set up.
     */
    private String copyLabel;

    /**
     * Starts the speech player on a background thread unless the copy key's label is "copy";
     * creating it resets calcCount to 1.
     */
    @Override
    public void onStart() {
        super.onStart();
        // The label is read before the check so onStop can repeat the same condition.
        this.copyLabel = this.btn_copy.getText().toString();
        // Any old player is released before a new one is built, so at most one stays in use after
        // this thread finishes.
        if (!this.copyLabel.equals("copy")) (new Thread() {
            public void run() {
                try {
                    if (StandardFragment.this.speechHelper != null)
                        StandardFragment.this.speechHelper.release();
                    StandardFragment.this.speechHelper = new CalculatorSoundPlayer(StandardFragment.this.getActivity());
                    StandardFragment.this.speechHelper.initialize(StandardFragment.this.getActivity());
                    StandardFragment.this.calcCount = 1;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Releases the speech player under the same label condition that created it in onStart.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (!this.copyLabel.equals("copy"))
            this.speechHelper.release();
    }
    /**
     * Routes every bound tap: keypad keys go to onKeyPressed, and the rest toggle voice, show
     * history, copy, convert, open settings or move the result into the input.
     */
    @OnClick({R.id.btn_del, R.id.btn_setting, R.id.btn_copy, R.id.btn_shift, R.id.btn_div, R.id.btn_percent, R.id.btn_score, R.id.btn_sqrt, R.id.btn_c, R.id.btn_seven, R.id.btn_eight, R.id.btn_nine, R.id.btn_mul, R.id.btn_four, R.id.btn_five, R.id.btn_six, R.id.btn_sub, R.id.btn_one, R.id.btn_two, R.id.btn_three, R.id.btn_add, R.id.btn_dot, R.id.btn_registration,R.id.btn_pai,R.id.btn_e,R.id.btn_zero,R.id.btn_change_layout,R.id.result_text,R.id.tip_mask,R.id.change_ui,R.id.btn_add_layout,R.id.btn_sub_layout,R.id.btn_mul_layout,R.id.btn_equal_layout,R.id.btn_div_layout,R.id.bt_history,R.id.yesorno_frameLayout,R.id.btn_equal,R.id.btn_factorial})
    public void onViewClicked(View view) {
        // Digit, operator and function keys share one path; the *_layout containers forward to
        // their inner operator button so a tap on the larger area acts like the key itself.
        switch (view.getId()) {
            case R.id.btn_c:
            case R.id.btn_e:
            case R.id.btn_pai:
            case R.id.btn_sqrt:
            case R.id.btn_div:
            case R.id.btn_percent:
            case R.id.btn_score:
            case R.id.btn_seven:
            case R.id.btn_eight:
            case R.id.btn_nine:
            case R.id.btn_mul:
            case R.id.btn_four:
            case R.id.btn_five:
            case R.id.btn_six:
            case R.id.btn_sub:
            case R.id.btn_one:
            case R.id.btn_two:
            case R.id.btn_three:
            case R.id.btn_zero:
            case R.id.btn_dot:
            case R.id.btn_registration:
            case R.id.btn_equal:
            case R.id.btn_factorial:
            case R.id.btn_add:
            case R.id.btn_del:
                onKeyPressed(view);
                break;
                //input UI
            case R.id.change_ui:
                // Voice toggle: turning voice off restores the saved volume; turning it on sets
                // stream 3 to the stored percentage of its maximum.
                if (this.vibrateEnabled) this.vibrator.vibrate(50L);
                //打开，关闭界面上的语音
                AudioManager audioManager = (AudioManager)getActivity().getSystemService("audio");
                // Off path: the stream goes back to savedVolume directly and again through
                // restoreVolume, then the icon refreshes.
                if (this.settings.isVoice()) {
                    if (audioManager != null)
                        audioManager.setStreamVolume(3, this.savedVolume, 8);
                    this.settings.setVoice(false);
                    updateVoiceIcon();
                    restoreVolume();
                } else {
                    // On path: with 35 percent and a maximum of 15, round(5.25) sets volume 5, and
                    // applyVolumeSetting then repeats that with maxVolume.
                    SharedPreferences volumeStore = getActivity().getSharedPreferences("volume", 0);
                    int percent = volumeStore.getInt("volume_1", 35);
                    if (audioManager != null)
                        audioManager.setStreamVolume(3, Math.round((float)percent / 100.0F * (float)audioManager.getStreamMaxVolume(3)), 8);
                    this.settings.setVoice(true);
                    updateVoiceIcon();
                    applyVolumeSetting();
                }
                // The broadcast also reaches this fragment's own receiver, which refreshes the
                // icon and rebuilds the speech player.
                getActivity().sendBroadcast(new Intent("voice_action"));
                break;
            // The larger operator container areas forward to onKeyPressed with the inner button,
            // so the key text comes from that button.
            case R.id.btn_add_layout:
                onKeyPressed(btn_add);
                break;
            case R.id.btn_div_layout:
                onKeyPressed(btn_div);
                break;
            case R.id.btn_equal_layout:
                onKeyPressed(btn_equal);
                break;
            case R.id.btn_mul_layout:
                onKeyPressed(btn_mul);
                break;
            case R.id.btn_sub_layout:
                onKeyPressed(btn_sub);
                break;
            // Same voice toggle as change_ui, repeated for the layout switch button.
            case R.id.btn_change_layout:
                if (this.vibrateEnabled) this.vibrator.vibrate(50L);
                //打开，关闭界面上的语音
                AudioManager audio = (AudioManager)getActivity().getSystemService("audio");
                if (this.settings.isVoice()) {
                    if (audio != null)
                        audio.setStreamVolume(3, this.savedVolume, 8);
                    this.settings.setVoice(false);
                    updateVoiceIcon();
                    restoreVolume();
                } else {
                    SharedPreferences volumeStore = getActivity().getSharedPreferences("volume", 0);
                    int percent = volumeStore.getInt("volume_1", 35);
                    if (audio != null)
                        audio.setStreamVolume(3, Math.round((float)percent / 100.0F * (float)audio.getStreamMaxVolume(3)), 8);
                    this.settings.setVoice(true);
                    updateVoiceIcon();
                    applyVolumeSetting();
                }
                getActivity().sendBroadcast(new Intent("voice_action"));
                break;
            // Tapping the guide mask hides it and sets up a slow smooth scroller aimed at position
            // 0.
            case R.id.tip_mask:
                tipMask.setVisibility(View.GONE);
                // Speed is 150 ms per inch divided by screen density, so at 480 dpi each pixel
                // takes 0.3125 ms.
                LinearSmoothScroller smoothScroller = new LinearSmoothScroller(getContext()) {
                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        final float MILLISECONDS_PER_INCH = 150f;
                        return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
                    }
                };

                smoothScroller.setTargetPosition(0);
                break;
            // History opens at most once per second; lastClickTime is shared with the settings
            // button.
            case R.id.bt_history:
                if (System.currentTimeMillis() - lastClickTime < 1000) {
                    break;
                }
                lastClickTime = System.currentTimeMillis();
                if (vibrateEnabled) vibrator.vibrate(50L);
                // The popup gets the current result and input plus this fragment, and is then
                // reset to page 0 and loaded.
                HistoryPopup.show(getContext(), getActivity(), rootView, resultText.getText().toString(), inputEditText.getText().toString(), this);
                historyIndex = 0;
                HistoryPopup.clearData();
                HistoryPopup.loadPage(historyIndex);
                break;
            // Tapping the conversion hint hides it and records that the first conversion is done.
            case R.id.yesorno_frameLayout:
                this.settings.setFirstConvert(false);
                this.yesornoFrameLayout.setVisibility(View.GONE);
                break;
            // Tapping the result moves it into the input, without "=" or commas, and returns to
            // editing with the cursor at the end.
            case R.id.result_text:
                String expression = this.resultText.getText().toString();
                if (!TextUtils.isEmpty(expression)) {
                    String putExpression = expression.replaceAll("=", "").replaceAll(",","");
                    this.resultText.setText("");
                    this.inputEditText.setText(putExpression);
                    this.inputEditText.setSelection(putExpression.length());
                    this.inputEditText.setCursorVisible(true);
                    inputFresh = true;
                    inputEditable = true;
                    resultShown = false;
                    break;
                }
                break;
            // Copy is gated: while locked, the gate dialog opens and a confirmation refreshes
            // long-click state; nothing is copied on that tap.
            case R.id.btn_copy:{
                if (ProGate.isLocked(getContext())) {
                    ProGate.show(this.getContext(), new ActionCallback() {
                        @Override
                        public void onConfirm() {
                            updateLongClickState();
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                    return;
                }
                // The input text is handed to CalculatorUtils.copyToClipboard along with the
                // vibrate setting.
                if (vibrateEnabled) vibrator.vibrate(50L);
                String str= inputEditText.getText().toString();
                if(StringUtils.isEmpty(str)){
                    Toast.makeText(getContext(), "", Toast.LENGTH_LONG).show();
                } else {
                    CalculatorUtils.copyToClipboard(vibrateEnabled,vibrator, str,getActivity());
                }
                break;
            }
            // Conversion is gated like copy, and then shows the converted form of the current
            // input through CalculatorUtils.displayResult.
            case R.id.btn_shift: {
                if (ProGate.isLocked(getContext())) {
                    ProGate.show(getContext(), new ActionCallback() {
                        @Override
                        public void onConfirm() {
                            updateLongClickState();
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                    return;
                }
                String expression2 = inputEditText.getText().toString();
                if(StringUtils.isEmpty(expression2)){
                    Toast.makeText(getContext(), "\u8bf7\u8f93\u5165\u9700\u8981\u8f6c\u6362\u7684\u6570\u5b57", Toast.LENGTH_LONG).show();
                } else {
                    // The copy key's current label is passed to displayResult along with the views
                    // it fills.
                    CalculatorUtils.displayResult(expression2,getActivity(),convertTextVeiw,tipText,btn_copy.getText().toString(),yesornoFrameLayout,null,vibrateEnabled,vibrator);
                }
                break;
            }
            // Settings are gated, debounced to one per second through lastClickTime, and open a
            // new dialog whose callbacks update the vibrate and thousandth fields.
            case R.id.btn_setting:
                if (ProGate.isLocked(getContext())) {
                    ProGate.show(getContext(), new ActionCallback() {
                        @Override
                        public void onConfirm() {
                            updateLongClickState();
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                    return;
                }
                if(System.currentTimeMillis() - this.lastClickTime < 1000){
                    return;
                }
                if (vibrateEnabled) vibrator.vibrate(50L);
                this.lastClickTime = System.currentTimeMillis();
                // A new dialog is made on each open and kept in settingDialog so pause, resume and
                // onDestroyView can reach it.
                this.settingDialog = new SettingDialog(getContext(),new SettingDialog.SettingListener(){
                    @Override
                    public void onShakeChanged(boolean long_click){
                        vibrateEnabled = long_click;
                    }

                    @Override
                    public void onThousandthChanged(boolean ishj){
                        secondFlag = ishj;
                    }

                    @Override
                    public void onVoiceChanged(boolean refresh) {}
                });
                this.settingDialog.show();
                break;

        }
    }
    /**
     * Records visibility and, once attached, refreshes vibrateEnabled from settings, creating
     * settings on demand when needed.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){//fragment 可见
            userVisible = true;
            if(this.getActivity()!= null){
                if (settings == null)
                    settings=new AppPreferences(getActivity());
                // Re-read each time the fragment becomes visible, so a change made on another
                // screen applies here.
                vibrateEnabled = settings.isShake();
            }
        } else {
            userVisible = false;
        }
    }
    /**
     * The factory stores the mode under isScienceKeyboard, the key onActivityCreated reads back.
     */
    public static StandardFragment newInstance(boolean isScienceKeyboard){
        StandardFragment standardFragment = new StandardFragment();
        Bundle args = new Bundle();
        args.putBoolean("isScienceKeyboard",isScienceKeyboard);
        standardFragment.setArguments(args);
        return standardFragment;
    }
    /**
     * historyIndex is reset to 0 on each history open and passed to HistoryPopup.loadPage.
     */
    int historyIndex = 0;
    /**
     * Shared debounce time for the history and settings buttons.
     */
    long lastClickTime = 0;
    public static boolean isPlainNumber(String txt){
        return !StringUtils.isEmpty(txt) &&
                !txt.contains("") &&
                !txt.contains("") &&
                !StringUtils.isNumeric(txt) &&
                "".indexOf(txt) != -1;

    }

    /**
     * Shows the error text for the code from CalculatorUtils and puts the flags back into editing
     * mode, so the user can fix the input.
     */
    public void showError(int code) {
        String errmsg = CalculatorUtils.getErrorMessage(code, getContext());
        Toast.makeText(this.getContext(), errmsg, Toast.LENGTH_SHORT).show();
        inputFresh = true;
        this.inputEditable = true;
        this.resultShown = false;
    }


    /**
     * StateListener is declared below and stored here.
     */
    public void setStateListener(StandardFragment.StateListener stateListener) { this.stateListener = stateListener; }

    // shows the last calculation in the history strip and lets a tap bring it back
    private void showHistoryItem(final String equation, String result) {
        // Looks up the strip views on each call through rootView, so it works only after
        // onCreateView has run.
        TextView resultView = (TextView) rootView.findViewById(R.id.tv_result);
        ((TextView) rootView.findViewById(R.id.tv_equation)).setText(equation);
        resultView.setText(" = " + result);
        ((LinearLayout) rootView.findViewById(R.id.item_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap listener keeps the final equation; tapping puts it back into the input
                // with editing flags set, and the watcher then recomputes its preview.
                if (!StringUtils.isEmpty(equation)) {
                    inputFresh = true;
                    inputEditable = true;
                    CalculatorUtils.freshInput = false;
                    resultShown = false;
                    inputEditText.setText(equation);
                    inputEditText.setSelection(inputEditText.getText().toString().length());
                }
            }
        });
        // Posting the scroll lets it run after the new text has been laid out, so the strip
        // scrolls to its real right edge.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                ((HorizontalScrollView) rootView.findViewById(R.id.history_layout)).fullScroll(View.FOCUS_RIGHT);
            }
        });
    }

    /**
     * The InputCallback hook is implemented with an empty body.
     */
    @Override
    public void onInputChanged(EditText editText, TextView textView, boolean first, boolean second, boolean third, int mode, CalculatorSoundPlayer helper) {

    }

    /**
     * Callback carrying a single boolean state; setStateListener stores it.
     */
    public interface StateListener {
        void onStateChanged(boolean state);
    }

    /**
     * Handles keys from the function-button adapter: conversion, copy, angle-unit toggle,
     * custom-function templates, and everything else through onKeyPressed.
     */
    @Override
    public void onButtonClick(View view, FunctionItem item) {
        // Same conversion behaviour as the btn_shift click case, but without the ProGate check.
        if(view.getId() == R.id.btn_shift){
            String num = inputEditText.getText().toString();
            if(StringUtils.isEmpty(num)){
                Toast.makeText(getContext(), "\u8bf7\u8f93\u5165\u9700\u8981\u8f6c\u6362\u7684\u6570\u5b57", Toast.LENGTH_LONG).show();
            } else {
                CalculatorUtils.displayResult(num,getActivity(),convertTextVeiw,tipText,btn_copy.getText().toString(),yesornoFrameLayout,null,vibrateEnabled,vibrator);
            }
        } else if(view.getId() == R.id.btn_copy){
            // Copy from the adapter is gated like the direct copy key, but copies the text here
            // after trimming and removing commas.
            if (ProGate.isLocked(getContext())) {
                ProGate.show(this.getContext(), new ActionCallback() {
                    @Override
                    public void onConfirm() {
                        updateLongClickState();
                    }

                    @Override
                    public void cancel() {
                    }
                });
                return;
            }
            if (vibrateEnabled) vibrator.vibrate(50L);
            String str= inputEditText.getText().toString();
            if(StringUtils.isEmpty(str)){
                Toast.makeText(getContext(), "", Toast.LENGTH_LONG).show();
            } else {
                // The copied text has commas removed and whitespace trimmed before it goes to the
                // clipboard.
                String copyString = str.replaceAll("","").replaceAll(",","").trim();
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(copyString);
                Toast.makeText(getContext(), getContext().getResources().getString(R.string.Copied), Toast.LENGTH_LONG).show();
            }
        } else if(item != null && "".equals(item.getText())){
            if (angleMode) {
                angleMode = false;
                Toast.makeText(getContext(), getContext().getResources().getString(R.string.already_radian), Toast.LENGTH_LONG).show();
            } else {
                angleMode = true;
                Toast.makeText(getContext(), getContext().getResources().getString(R.string.already_angle), Toast.LENGTH_LONG).show();
            }
        }else if (view.getId() == R.id.custom_algorithm) {
            // A custom function's text is turned into an empty call template and inserted, with
            // the cursor placed just after its "(".
            customFunction = true;
            if (this.vibrateEnabled) this.vibrator.vibrate(50L);
            // item is read here without a null check, so this branch expects the adapter to always
            // supply an item.
            String expression = item.getText();
            int len = 0;
            StringBuilder constructor = new StringBuilder();
            // Splitting on "," counts the arguments: "sqrt(x)" gives one part, "pow(a,b)" gives
            // two.
            String[] items = expression.split(",");
            int n = items.length;
            // One argument: "sqrt(x)" gives prefix "sqrt(", len 5 and template "sqrt()", unless
            // the text already ends with "()".
            if (items.length == 1) {
                // indexOf returns -1 when there is no "(", so the prefix becomes empty and len 0.
                String pre = items[0].substring(0, items[0].indexOf("(") + 1);
                len = pre.length();
                if(!expression.endsWith("()"))
                    expression = pre + ")";
            } else {
                // Several arguments keep the first prefix and add one comma per extra argument,
                // ending with ",)": "pow(a,b)" becomes "pow(,)" with len 4.
                for (int i = 0; i < n; i++) {
                    if (i == 0) {
                        String pre = items[i].substring(0, items[i].indexOf("(") + 1);
                        constructor.append(pre);
                        len = constructor.length();
                    } else if (i == n - 1) {
                        constructor.append(",)");
                    } else {
                        constructor.append(",");
                    }
                }
                expression = constructor.toString();
            }
            // After a shown result (inputFresh false), the insert is treated as starting fresh
            // input.
            if(!inputFresh){
                resultShown = true;
                this.inputEditable = true;
                inputFresh = true;
            }
            // With the cursor at the end of a shown result, the template replaces the text;
            // otherwise it is inserted at the cursor.
            if(resultShown){
                // When the template replaces everything, the selection is len, placing the cursor
                // inside the parentheses.
                if(getCursorPosition() == inputEditText.getText().toString().length()) {
                    //光标在最后
                    resultShown = false;
                    this.inputEditable = true;
                    inputFresh = true;
                    inputEditText.setText(expression);
                    inputEditText.setSelection(len);
                } else {
                    // For inserts, the selection is the old text length plus len.
                    int cursor = inputEditText.getText().toString().length();
                    CalculatorUtils.insertAtCursor(expression,inputEditText);
                    inputEditText.setSelection(cursor + len);
                    resultShown = false;
                    this.inputEditable = true;
                    inputFresh = true;
                }
            } else if(inputEditText.getText().toString().equals("0") || inputEditText.getText().toString().equals("+")
                    || inputEditText.getText().toString().equals("") || inputEditText.getText().toString().equals("")){
                // On a placeholder input such as "0" or "+", a cursor at index 1 means the
                // template replaces it.
                if(getCursorPosition() == 1){
                    resultShown = true;
                    inputEditText.setText(expression);
                    inputEditText.setSelection(len);
                } else {
                    int cursor = inputEditText.getText().toString().length();
                    CalculatorUtils.insertAtCursor(expression,inputEditText);
                    inputEditText.setSelection(cursor + len);
                }
            } else {
                // In ordinary input the template is appended when the cursor is at the end and
                // inserted at the cursor otherwise.
                if (getCursorPosition() == inputEditText.getText().toString().length()) {
                    int cursor = inputEditText.getText().toString().length();
                    inputEditText.append(expression);
                    inputEditText.setSelection(cursor + len);
                } else {
                    int cursor = inputEditText.getText().toString().length();
                    CalculatorUtils.insertAtCursor(expression, inputEditText);
                    inputEditText.setSelection(cursor + len);
                }
            }
        }else
            onKeyPressed(view);
    }

    /**
     * Long-press on an adapter key shows help for that key and its item.
     */
    @Override
    public void onButtonLongClick(View view, FunctionItem item) {
        CalculatorUtils.showButtonHelp(view,getContext(),item);
    }

    /**
     * Loads a chosen list entry's title as a new expression: the input is reset, checked, replayed
     * key by key, and then set in full.
     */
    @Override
    public void onListUpdated(List<DayEntry> list, int position) {
        // Entries whose position field equals 233 are ignored.
        if(list.get(position).position == 233)return;
        DayInfo item = list.get(position).info;
        inputEditText.setText("0");
        resultText.setText("");
        // The "=" is removed from the title before the expression is checked and loaded.
        String expression = item.getTitle().replace("=", "");
        // Expressions with "!" are rejected with the not_format message and not loaded.
        if(expression.contains("!")){
            Toast.makeText(getContext(),getString(R.string.not_format),Toast.LENGTH_SHORT).show();
        } else if(Pattern.matches("", expression)){
            Toast.makeText(getContext(),getString(R.string.not_format),Toast.LENGTH_SHORT).show();
        } else {
            if (!(settings.isThousandth() || StringUtils.isEmpty(expression) || !expression.contains(",")))
                expression = expression.replaceAll(",", "");
            resultPending = false;
            resultShown = false;
            inputEditable = true;
            inputFresh = true;
            // Each character goes through handleKey with the whole expression as num, which
            // updates flags, persisted text and possibly angleMode before the final setText.
            for (int i = 0; i < expression.length(); i++) {
                String str = String.valueOf(expression.charAt(i));
                handleKey(expression,str);
            }
            // The final setText overwrites whatever the per-character replay left in the field.
            inputEditText.setText(expression);
            try {
                inputEditText.setSelection(inputEditText.getText().toString().length());
            } catch (Exception ignored) {

            }
            // Clears busy once the expression has been loaded.
            busy = false;
        }

    }

    /**
     * lazyLoad and refreshView have empty bodies here.
     */
    @Override
    public void lazyLoad() {

    }

    public void refreshView() {

    }

    /**
     * Moves the cursor to the end of any non-empty input and clears busy.
     */
    @Override
    public void onReset() {
        if (this.inputEditText != null && !StringUtils.isEmpty(this.inputEditText.getText().toString())) {
            String text = this.inputEditText.getText().toString();
            this.inputEditText.setSelection(text.length());
        }
        this.busy = false;
    }

    /**
     * Applies key visibility, text sizes, delete-icon scale and operator button sizes in one pass;
     * visibility -1 means leave the science keys as they are.
     */
    private void applyLayout(int visibility, float sizeA, float scaleX, float scaleY) {
        // Only a real visibility value touches the five science keys; their sizes come from
        // baseTextSize, not sizeA.
        if(visibility != -1) {
            btn_pai.setVisibility(visibility);
            btn_e.setVisibility(visibility);
            btn_factorial.setVisibility(visibility);
            btn_score.setVisibility(visibility);
            btn_sqrt.setVisibility(visibility);
            btn_pai.setTextSize(baseTextSize);
            btn_e.setTextSize(baseTextSize);
            btn_factorial.setTextSize(baseTextSize);
            btn_sqrt.setTextSize(baseTextSize);
            if (baseTextSize == 20.0F) {
                btn_score.setTextSize(baseTextSize - 2);
            } else if (baseTextSize == 25.0F) {
                btn_score.setTextSize(baseTextSize - 4);

            } else if (baseTextSize == 30.0F) {
                btn_score.setTextSize(baseTextSize - 6);

            }
        }
        RelativeLayout.LayoutParams lp1;
        RelativeLayout.LayoutParams lp2;

        // The pivot is the bottom-right corner, so the grow and shrink animations scale toward
        // that corner.
        cartoon.setPivotY(cartoon.getMeasuredHeight());
        cartoon.setPivotX(cartoon.getMeasuredWidth());
        // Operator symbols and key 8 use sizeA minus 3; the other keys use sizeA.
        btn_c.setTextSize(sizeA);
        btn_add.setTextSize(sizeA - 3.0F);
        btn_div.setTextSize(sizeA - 3.0F);
        btn_dot.setTextSize(sizeA);
        btn_eight.setTextSize(sizeA - 3.0F);
        btn_equal.setTextSize(sizeA);
        btn_five.setTextSize(sizeA);
        btn_four.setTextSize(sizeA);
        btn_mul.setTextSize(sizeA - 3.0F);
        btn_nine.setTextSize(sizeA);
        btn_one.setTextSize(sizeA);

        btn_two.setTextSize(sizeA);
        btn_three.setTextSize(sizeA);
        btn_percent.setTextSize(sizeA);
        btn_registration.setTextSize(sizeA);
        btn_seven.setTextSize(sizeA);
        btn_equal.setTextSize(sizeA);
        btn_six.setTextSize(sizeA);
        btn_sub.setTextSize(sizeA - 3.0F);
        btn_zero.setTextSize(sizeA);
        // The delete icon is scaled rather than resized, using the scale worked out by the caller.
        this.textDel.setScaleX(scaleX);
        this.textDel.setScaleY(scaleY);
        // GONE (standard keypad) uses 60 dp operators and a 100 dp equals key; other values use 50
        // dp operators and a 70 by 60 dp equals key.
        if (visibility == View.GONE) {
            lp1 = new RelativeLayout.LayoutParams(DpUtils.dpToPx(getContext(), 60.0F), DpUtils.dpToPx(getContext(), 60.0F));
            lp2 = new RelativeLayout.LayoutParams(DpUtils.dpToPx(getContext(), 100.0F), DpUtils.dpToPx(getContext(), 100.0F));
        } else {
            lp1 = new RelativeLayout.LayoutParams(DpUtils.dpToPx(getContext(), 50.0F), DpUtils.dpToPx(getContext(), 50.0F));
            lp2 = new RelativeLayout.LayoutParams(DpUtils.dpToPx(getContext(), 70.0F), DpUtils.dpToPx(getContext(), 60.0F));
        }

        // One params object is shared by all four operator buttons, so they always get the same
        // size and centring.
        lp1.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
        lp1.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
        btn_div.setLayoutParams(lp1);
        btn_mul.setLayoutParams(lp1);
        btn_add.setLayoutParams(lp1);
        btn_sub.setLayoutParams(lp1);
        lp2.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
        lp2.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
        btn_equal.setLayoutParams(lp2);
    }
    /**
     * Resizes every key from one size and picks the delete-icon scale from baseTextSize and the
     * science-state setting; it returns early when views are not bound.
     */
    private void applyTextSize(float size){
        // The receiver can call this after onDestroyView has unbound the views, so a null key
        // means it does nothing.
        if(btn_c == null)return;
        btn_c.setTextSize(size);
        btn_add.setTextSize(size - 3.0F);
        btn_div.setTextSize(size-3.0f);
        btn_dot.setTextSize(size);
        btn_eight.setTextSize(size);
        btn_equal.setTextSize(size-3.0f);
        btn_five.setTextSize(size);
        btn_four.setTextSize(size);
        btn_mul.setTextSize(size-3.0f);
        btn_nine.setTextSize(size);
        btn_one.setTextSize(size);

        btn_two.setTextSize(size);
        btn_three.setTextSize(size);
        btn_percent.setTextSize(size);
        btn_registration.setTextSize(size);
        btn_seven.setTextSize(size);
        btn_six.setTextSize(size);
        btn_sub.setTextSize(size-3.0f);
        btn_zero.setTextSize(size);
        btn_pai.setTextSize(size);
        btn_e.setTextSize(size);
        btn_factorial.setTextSize(size);
        btn_sqrt.setTextSize(size);
        // The science-state setting lowers the delete-icon scale by 0.1 for each base size.
        boolean smallMode = this.settings.isChangeScienceState();
        // Base 25 with the setting off gives score size minus 4 and scale 1.2; with it on the
        // scale is 1.1.
        if (baseTextSize == 20.0F) {
            btn_score.setTextSize(size - 2.0F);
            if(smallMode){
                scale = 1.0F;
            } else {
                scale = 1.1F;
            }
        } else if (baseTextSize == 25.0F) {
            btn_score.setTextSize(size - 4.0F);
            if(smallMode){
                scale = 1.1F;
            } else {
                scale = 1.2F;
            }
        } else if (baseTextSize == 30.0F) {
            btn_score.setTextSize(size - 6.0F);
            if(smallMode){
                scale = 1.2F;
            } else {
                scale = 1.3F;
            }
        }
        this.textDel.setScaleX(scale);
        this.textDel.setScaleY(scale);
    }
    /**
     * Shared entry for keypad taps: vibrates, resolves the bracket key to "(" or ")", may speak
     * the key, strips display commas and hands the key to handleKey, then manages the speech
     * player's lifetime.
     */
    private void onKeyPressed(View view){
        if(this.vibrateEnabled)this.vibrator.vibrate(50L);
        // Clears the player's static speaking flag before the new key is handled.
        CalculatorSoundPlayer.speaking = false;
        int id = view.getId();
        String str = CalculatorUtils.getButtonText(view);
        String current = inputEditText.getText().toString();
        // The combined bracket key opens a bracket when the input is empty or has no "(" yet;
        // otherwise the last character and the bracket counts decide.
        if (str.equals("( )"))
            if(StringUtils.isEmpty(current) || !current.contains("("))
                str = "(";
            else {
                // A trailing "(" or "+" or "-" means another opening bracket is expected.
                String lastStr = current.substring(current.length() - 1);
                if(lastStr.equals("(")
                        || lastStr.equals("+")
                        || lastStr.equals("-")
                        || lastStr.equals("")
                        || lastStr.equals("")
                        || StringUtils.countOf(current,"") <= StringUtils.countOf(current,""))
                    str = "(";
                else
                    str = ")";
            }
        // Speech is skipped while the copy label is "copy" or before the player has been created.
        String copyLabel = this.btn_copy.getText().toString();
        if (!copyLabel.equals("copy") && this.speechHelper != null)
            try {
                // The square-root key speaks its own text instead of the key label.
                if (id == R.id.btn_sqrt) {
                    this.speechHelper.playKey("");
                } else {
                    this.speechHelper.playKey(str);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        // Commas are kept for "=" and "DEL" and removed for every other key before handleKey sees
        // the text.
        if(current.contains(",") && !str.equals("=") && !str.equals("DEL"))
            current = current.replaceAll(",","");
        handleKey(current,str);
        // The counter starts at 0 and onStart sets it to 1; the first press after 0 and each press
        // after passing 300 rebuild the player.
        this.calcCount++;
        // After 300 presses the player is released and the counter reset to 1, so the check below
        // rebuilds it on a fresh thread.
        if (this.calcCount > 300) {
            if (this.speechHelper != null)
                this.speechHelper.release();
            this.calcCount = 1;
        }
        // Building the player on a background thread keeps the key tap from waiting on its setup.
        if (this.calcCount == 1 && !copyLabel.equals("copy")) (new Thread() {
            public void run() {
                try {
                    if (StandardFragment.this.speechHelper != null)
                        StandardFragment.this.speechHelper.release();
                    StandardFragment.this.speechHelper = new CalculatorSoundPlayer(StandardFragment.this.getActivity());
                    StandardFragment.this.speechHelper.initialize(StandardFragment.this.getActivity());
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * Applies one key to expression num: editing keys go to CalculatorUtils, delete and clear
     * reset state and the saved text, and "=" validates, evaluates, saves history and shows the
     * result.
     */
    private void handleKey(String num , String key){
        String res, input2;
        SharedPreferences.Editor editor;
        // A key arriving while a result is shown first checks the expression: a valid one keeps
        // it, and an invalid one resets the field to "0".
        if (!inputFresh && "".indexOf(key) != -1){
            // For a valid expression, keys other than 1, 2, 3 and the brackets also clear
            // resultShown.
            if(CalculatorUtils.isValidExpression(num)) {
                if (!key.equals("1") && !key.equals("2") && !key.equals("3") && !key.equals("(") && !key.equals(")")
                        && "".indexOf(key) != -1 ){
                    resultShown = false;
                }
            }
            else {
                inputEditText.setText("0");
                inputEditText.setSelection(1);
                resultShown = true;
                clearCount = 0;
                inputEditable = true;
            }
            // After this block input is marked fresh again, so the key below edits instead of
            // being ignored.
            inputFresh = true;
        }
        // Forcing inputEditable true here means each following branch that checks it is always
        // entered when its key matches.
        inputEditable = true;
        // Editing keys are applied by CalculatorUtils.inputOperation with the current resultShown,
        // then its static flags are copied back.
        if ("".indexOf(key) != -1 && this.inputEditable) {
            boolean fr = this.resultShown;
            CalculatorUtils
                    .inputOperation(key, fr, this.inputEditText, this.inputEditText, 0);
            // The three flags are copied from CalculatorUtils statics under different names:
            // freshInput, needsReset and isResultShown.
            this.resultShown = CalculatorUtils.freshInput;
            this.inputEditable = CalculatorUtils.needsReset;
            inputFresh = CalculatorUtils.isResultShown;
            // After each edit the new input is saved and the saved result cleared.
            editor = this.prefs.edit();
            input2 = this.inputEditText.getText().toString();
            res = "";
            editor.putString("input2", input2);
            editor.putString("", res);
            editor.apply();
        } else if (key.compareTo("") == 0 && this.inputEditable) {
            if (angleMode) {
                angleMode = false;
                Toast.makeText(getContext(), getContext().getResources().getString(R.string.already_radian), Toast.LENGTH_LONG).show();
            } else {
                angleMode = true;
                Toast.makeText(getContext(), getContext().getResources().getString(R.string.already_angle), Toast.LENGTH_LONG).show();
            }
        } else if (key.compareTo("DEL") == 0 && StandardFragment.inputFresh) {
            // DEL while editing lets CalculatorUtils delete at the cursor and copies its flags
            // back.
            customFunction = false;
            AutoResizeEditText inputView = this.inputEditText;
            // The same field is passed as both views, along with the comma-stripped or raw text
            // passed in by the caller.
            CalculatorUtils.deleteOperation(inputView, inputView, num, StandardFragment.inputFresh);
            this.inputEditable = CalculatorUtils.needsReset;
            this.resultShown = CalculatorUtils.freshInput;
            SharedPreferences.Editor editor2 = this.prefs.edit();
            String str = this.inputEditText.getText().toString();
            input2 = "";
            editor2.putString("input2", str);
            editor2.putString("", input2);
            editor2.apply();
        } else  if (key.compareTo("DEL") == 0 && !StandardFragment.inputFresh) {
            // DEL while a result is shown clears everything when the cursor is at the end, or
            // removes the one character before the cursor.
            if(getCursorPosition() == inputEditText.getText().toString().length()){
                inputEditText.setText("0");
                inputEditText.setSelection(1);
                resultText.setText("");
            } else {
                int cursorPosition = getCursorPosition();
                // A cursor at 0 has nothing before it, so nothing is deleted.
                if (cursorPosition != 0)
                    deleteCharAt(cursorPosition);
            }
            customFunction = false;
            this.resultShown = CalculatorUtils.freshInput;
            this.clearCount = 0;
            this.inputEditable = true;
            SharedPreferences.Editor editor2 = this.prefs.edit();
            res = "";
            input2 = "";
            editor2.putString("input2", res);
            editor2.putString("", input2);
            editor2.apply();
        } else if (key.compareTo("") == 0) {
            // This reset saves the current calculation as a new history row when input is fresh,
            // then sets the field back to "0" and clears both saved entries.
            if (StandardFragment.inputFresh) {
                resultPending = false;
                saveHistoryEntry();
            }
            customFunction = false;
            inputEditText.setText("0");
            inputEditText.setSelection(1);
            resultText.setText("");
            resultPending = false;
            this.resultShown = true;
            this.clearCount = 0;
            this.inputEditable = true;
            inputFresh = true;
            SharedPreferences.Editor editor2 = this.prefs.edit();
            res = "";
            input2 = "";
            editor2.putString("input2", res);
            editor2.putString("", input2);
            editor2.apply();
        } else if (key.compareTo("") == 0) {
            // This branch only writes "0" into the result view.
            resultText.setText("0");
        } else if (key.compareTo("exit") == 0) {
            // The "exit" key ends the whole process.
            System.exit(0);
        } else if (key.compareTo("=") == 0 && this.inputEditable && CalculatorUtils.isValidExpression(num) && StandardFragment.inputFresh) {
            // "=" runs only on a valid, editable, fresh expression; the flags are cleared first so
            // a shown result is not evaluated again.
            this.clearCount = 0;
            // handleKey ends by setting inputEditable back to true, so only inputFresh stays false
            // after a successful evaluation.
            this.inputEditable = false;
            inputFresh = false;
            // The expression is kept before any rewriting, while the checks below read the same
            // unchanged num.
            this.lastExpression = num;
            customFunction = false;
            //math format error detect
            Pattern pattern = Pattern.compile("%");
            // A "%" at index 0 is rejected with error 2; otherwise the character before it is
            // checked.
            Matcher matchper = pattern.matcher(num);
            int index = -1;
            while (matchper.find()) {
                index = matchper.start();
                if (index != -1) {
                    if (index == 0) {
                        showError(2);
                        return;
                    }else {// index > 0
                        String out = String.valueOf(num.charAt(index - 1));
                        if (!"".contains(out)){
                            showError(2);
                            return;
                        }
                    }
                }
            }
            // The same position check is done for "!", which may not start the expression.
            matchper = Pattern.compile("!").matcher(num);
            while (matchper.find()) {
                index = matchper.start();
                if (index != -1) {
                    if (index == 0) {
                        showError(2);
                        return;
                    }else {// index > 0
                        String out = String.valueOf(num.charAt(index - 1));
                        if (!"".contains(out)){
                            showError(2);
                            return;
                        }
                    }
                }
            }
            // "^" may not start the expression or follow "(", a function letter, an operator or
            // "√"; for example "2+^3" fails because "+" comes before it.
            matchper = Pattern.compile("\\^").matcher(num);
            while (matchper.find()) {
                index = matchper.start();
                if (index != -1) {
                    if (index == 0) {
                        showError(2);
                        return;
                    }else {// index > 0
                        String out = String.valueOf(num.charAt(index - 1));
                        // The character just before "^" is checked against this list of
                        // characters.
                        if("(asincotlgmd+-×÷√".contains(out)){
                            showError(2);
                            return;
                        }
                    }
                }
            }
            String result;
            try {
                // Custom functions are expanded using formulaItems and the angle mode, and any
                // exception becomes error 0.
                result = CalculatorUtils.replaceCustomFunctions(num,formulaItems,angleMode);
            } catch (Exception exception) {
                this.showError(0);
                return;
            }
            // Each rewrite may return empty, which means a malformed call and ends with error 2.
            if(result.contains("")){
                result = CalculatorUtils.rewriteFunction(result,"");
                if(StringUtils.isEmpty(result)){
                    this.showError(2);
                    return;
                }
            }
            if(result.contains("")){
                result = CalculatorUtils.rewriteFunction(result,"");
                if(StringUtils.isEmpty(result)){
                    this.showError(2);
                    return;
                }
            }
            // Display commas are removed once all rewrites are done.
            if(result.contains(",")){
                result = result.replaceAll(",","");
            }
            // Known function names are removed from a copy, and the remainder is matched against a
            // pattern that selects error 0.
            String testStr = result;
            testStr = testStr.replaceAll("asin","");
            testStr = testStr.replaceAll("acos","");
            testStr = testStr.replaceAll("atan","");
            testStr = testStr.replaceAll("sin","");
            testStr = testStr.replaceAll("cos","");
            testStr = testStr.replaceAll("tan","");
            testStr = testStr.replaceAll("","");
            testStr = testStr.replaceAll("log2","");
            testStr = testStr.replaceAll("","");
            testStr = testStr.replaceAll("mod","");
            // A match on the stripped copy reports error 0; otherwise the original result string
            // is evaluated.
            if(Pattern.matches("",testStr)){
                this.showError(0);
            } else {
                // An empty preprocessed expression resets the field to "0" in editing mode instead
                // of showing an error.
                String prepare = CalculatorUtils.preprocessExpression(result);
                if (TextUtils.isEmpty(prepare)) {
                    inputEditText.setText("0");
                    inputEditText.setSelection(1);
                    inputEditText.setCursorVisible(false);
                    inputFresh = true;
                    this.inputEditable = true;
                    this.resultShown = false;
                } else {
                    // freshInput and resultShown are set before evaluation, so a failed evaluation
                    // must clear resultShown again below.
                    lastResult = CalculatorUtils.convertScientificToPlain(prepare);
                    CalculatorUtils.freshInput = true;
                    resultShown = true;
                    // "0" or an empty expression clears the result view and skips history.
                    if (!StringUtils.isEmpty(lastResult) && !lastResult.equals("0")) {
                        // Evaluation uses the current angle mode; an empty answer puts the flags
                        // back into editing and shows nothing.
                        String formattedResult = CalculatorUtils.calculateSimple(lastResult, getContext(), angleMode);
                        if (StringUtils.isEmpty(formattedResult)) {
                            inputFresh = true;
                            inputEditable = true;
                            this.resultShown = false;
                            resultText.setText("");
                        } else {
                            // Commas stay only when the thousandth setting is on.
                            if (!(settings.isThousandth() || StringUtils.isEmpty(formattedResult) || !formattedResult.contains(",")))
                                formattedResult = formattedResult.replaceAll(",", "");
                            resultText.setText(formattedResult);
                            res = formattedResult;
                            // The saved input is still the expression here, not the answer.
                            SharedPreferences.Editor editor2 = this.prefs.edit();
                            input2 = this.inputEditText.getText().toString();
                            editor2.putString("input2", input2);
                            editor2.putString("", res);
                            editor2.apply();
                            // resultPending is cleared before saving so each "=" inserts a new
                            // history row.
                            resultPending = false;
                            // History must be saved while the input still holds the expression and
                            // resultText the answer; the next lines overwrite both.
                            saveHistoryEntry();
                            // The answer becomes the new input with the cursor at its end, so the
                            // next key continues from it.
                            this.inputEditText.setText(res);
                            this.inputEditText.setSelection(inputEditText.getText().toString().length());
                            this.resultText.setText("");
                            // The answer is spoken on a background thread without commas, and only
                            // when a player exists.
                            if (!StringUtils.isEmpty(res) && this.speechHelper != null) {
                                final String value = res;
                                (new Thread() {
                                    public void run() {
                                        speechHelper.playNumber(value.replace(",", ""));
                                    }
                                }).start();
                            }
                        }

                    } else {
                        this.resultText.setText("");
                    }
                }
            }
        }
        // Each call leaves inputEditable true, whatever the branch did to it.
        this.inputEditable = true;
    }
    /**
     * Reapplies or removes comma grouping on both views after the thousandth setting changes,
     * moving the cursor to the end.
     */
    public void reformatDisplay(Context context) {
        AppPreferences settings = new AppPreferences(context);
        // The flag named scientific holds the thousandth setting.
        boolean scientific = settings.isThousandth();
        String equation = this.inputEditText.getText().toString();
        if (!StringUtils.isEmpty(equation)) {
            // Grouping is applied to the input first and then to the result view.
            if (scientific) {
                formatDisplayNumbers(this.inputEditText);
                AutoResizeEditText autoResizeEditText = this.inputEditText;
                autoResizeEditText.setSelection(autoResizeEditText.getText().length());
                formatDisplayNumbers(this.resultText);
            } else {
                // With grouping off, every comma is removed from the input and from a non-empty
                // result.
                equation = equation.replaceAll(",", "");
                this.inputEditText.setText(equation);
                AutoResizeEditText autoResizeEditText = this.inputEditText;
                autoResizeEditText.setSelection(autoResizeEditText.getText().length());
                String removeComma = this.resultText.getText().toString();
                if (!StringUtils.isEmpty(removeComma)) {
                    removeComma = removeComma.replaceAll(",", "");
                    this.resultText.setText(removeComma);
                }
            }
        }
    }

    /**
     * Puts digit grouping into a view by replacing each token of more than 3 characters with its
     * StringUtils.formatThousands form, and removes commas from shorter tokens that have them.
     */
    private void formatDisplayNumbers(TextView control) {
        String current = control.getText().toString();
        if (!StringUtils.isEmpty(current))
            try {
                // The view's text is split into tokens with StringTokenizer; each token is
                // rewritten by string replacement inside the full text.
                StringTokenizer st = new StringTokenizer(current, "");
                while (st.hasMoreTokens()) {
                    String item = st.nextToken();
                    // "=" is removed from each token before its length is measured, and commas are
                    // removed for the 3-character test, so "1,234" counts as 4 characters.
                    item = item.replace("=", "");
                    if (!StringUtils.isEmpty(item)) {
                        String itemTouse = item;
                        itemTouse = itemTouse.replaceAll(",", "");
                        if (!StringUtils.isEmpty(itemTouse)) {
                            // The flag is set before setText so the watcher started by this
                            // rewrite skips another formatting pass.
                            this.formatting = true;
                            // For example "12345" becomes formatThousands("12345"), while a short
                            // token such as "1,2" loses its comma.
                            if (itemTouse.length() > 3) {
                                String tem = StringUtils.formatThousands(itemTouse);
                                current = current.replace(item, tem);
                            } else if (item.contains(",")) {
                                current = current.replace(item, itemTouse);
                            }
                        }
                    }
                }
                // The view is rewritten only when at least one token was handled; any exception
                // leaves the text unchanged.
                if (this.formatting)
                    control.setText(current);
            } catch (Exception exception) {}
    }

    /**
     * Inner receiver with access to the fragment; registered and unregistered with the view
     * lifecycle.
     */
    class VoiceActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A text-size broadcast resizes the keys, using the mode the fragment is already in.
            if ("com.teltenex.calculator.input.text.size".equals(intent.getAction())) {
                StandardFragment.this.updateTextSizes();
            } else if ("voice_action".equals(intent.getAction())) {
                // A voice broadcast refreshes the icon and rebuilds the speech player off the main
                // thread, releasing any old one first.
                StandardFragment.this.updateVoiceIcon();
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            if (StandardFragment.this.speechHelper != null)
                                StandardFragment.this.speechHelper.release();
                            StandardFragment.this.speechHelper = new CalculatorSoundPlayer(StandardFragment.this.getActivity());
                            StandardFragment.this.speechHelper.initialize(StandardFragment.this.getActivity());
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                }.start();
            }
        }
    }


}
