/*
 * Runs a calculator screen with a scientific keyboard. ButterKnife binds the views, and a
 * horizontal RecyclerView that snaps into place shows the enabled custom functions. Every key
 * press goes through handleButton into handleInput, which edits the expression field and, on "=",
 * checks the expression and passes it to CalculatorUtils for evaluation. The flags cursorAtEnd,
 * inputAllowed and the static resultShown carry the input state between presses and are copied
 * back from CalculatorUtils static fields after each delegated operation. The expression is saved
 * to the "formulaRecord" preferences so onActivityCreated can restore it, and a broadcast receiver
 * reloads functions, text sizes or the sound player. onCreateView must run before
 * onActivityCreated, which reads the preferences and views prepared there.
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
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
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

import app.almanac.DayEntry;
import app.settings.AppPreferences;
import com.teltenex.calculator.activity.SettingDialog;
import com.teltenex.calculator.adapter.ButtonAdapter;
import com.teltenex.calculator.adapter.ButtonGridAdapter;
import com.teltenex.calculator.lifeServices.fragment.BaseFragment;
import com.teltenex.calculator.skin.SkinManager;
import com.teltenex.calculator.utils.CalculatorSoundPlayer;
import com.teltenex.calculator.utils.CalculatorUtils;
import com.teltenex.calculator.utils.HistoryPopup;
import com.teltenex.calculator.utils.CustomFunctionStore;
import com.teltenex.calculator.view.AutoResizeEditText;
import app.common.StatusBarUtils;
import app.common.StringUtils;
import data.model.FunctionItem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScienceFragment extends BaseFragment implements ButtonAdapter.OnButtonClickListener, InputCallback {
    /**
     * Static, so it is shared by every instance of this fragment. It is flipped by the mode item
     * in onButtonClick and by the matching branch in handleInput, and passed to
     * replaceCustomFunctions and performCalculation.
     */
    public static boolean radianMode = true;
    /**
     * Static input-state flag. The "=" branch of handleInput accepts a press only while it is true
     * and then sets it false, so repeated "=" presses are ignored until another key, a tap on the
     * field or an error toast sets it back to true.
     */
    public static boolean resultShown = true;
    /**
     * Expression text captured when "=" is accepted, before custom functions and commas are
     * rewritten; it is passed to performCalculation.
     */
    public String lastExpression;
    /**
     * Plain-notation form of the preprocessed expression that the "=" branch hands to
     * performCalculation.
     */
    public String lastResult;
    /**
     * Passed into CalculatorUtils.inputOperation and overwritten from CalculatorUtils.freshInput
     * afterwards. onButtonClick also uses it to decide between replacing the whole field and
     * inserting at the cursor.
     */
    public boolean cursorAtEnd = true;
    public double piValue = 3.141592653589;
    /**
     * handleInput sets this true at its start and again at its end, so only the branches in
     * between ever see another value.
     */
    public boolean inputAllowed = true;
    AppPreferences settingsStore;
    Unbinder unbinder;
    SettingDialog settingDialog;
    /**
     * Preferences file "formulaRecord". The key "input2" holds the last expression text;
     * onActivityCreated reads it back and handleInput rewrites or clears it after each edit.
     */
    protected SharedPreferences formulaPrefs;
    /**
     * Built in setupViews over historyItems; it stays null until then, which is why lazyLoad and
     * refreshTextSize check it before notifying.
     */
    protected ButtonGridAdapter buttonAdapter;
    /**
     * The enlarge and shrink animators are created together in setupAnimations and only started
     * from the keyboard-switch case of onViewClicked.
     */
    protected ObjectAnimator enlargeScaleY;
    protected AnimatorSet enlargeAnimSet;
    protected ObjectAnimator enlargeScaleX;
    protected ObjectAnimator shrinkScaleX;
    protected ObjectAnimator shrinkScaleY;
    protected AnimatorSet shrinkAnimSet;
    /**
     * Enabled custom functions. The list instance is shared with buttonAdapter and with
     * replaceCustomFunctions, so lazyLoad refills it in place rather than replacing it.
     */
    protected List<FunctionItem> historyItems = new ArrayList<>();
    StateListener stateListener;
    /**
     * Horizontal manager for the function strip; used to restore, save and programmatically scroll
     * its position.
     */
    protected LinearLayoutManager layoutManager;
    @BindView(R.id.status_bar)
    FrameLayout status_bar;
    @BindView(R.id.cartoon)
    LinearLayout cartoon;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.equation_TextVeiw1)
    TextView mem;
    @BindView(R.id.equation_TextVeiw2)
    AutoResizeEditText inputEditText;
    @BindView(R.id.del_img)
    ImageView textDel;
    @BindView(R.id.btn_score)
    Button btn_score;

    @BindView(R.id.cn_4)
    View recyclerViewLine;
    @BindView(R.id.btn_registration)
    Button btn_registration;
    @BindView(R.id.btn_sqrt)
    Button btn_sqrt;
    @BindView(R.id.btn_e)
    Button btn_e;
    @BindView(R.id.btn_factorial)
    Button btn_factorial;
    @BindView(R.id.btn_pai)
    Button btn_pai;
    @BindView(R.id.btn_percent)
    Button btn_percent;
    @BindView(R.id.science_keyboard_tip)
    LinearLayout scienceKeyboardTip;
    @BindView(R.id.change_ui_tip)
    ImageView changeUiTip;
    @BindView(R.id.change_ui)
    ImageView inputSwitch;
    @BindView(R.id.tip_mask)
    LinearLayout tipMask;
    @BindView(R.id.setting_tip)
    ImageView settingTip;
    @BindView(R.id.history_tip)
    ImageView historyTip;
    @BindView(R.id.count_down)
    TextView countDown;
    @BindView(R.id.yesorno_frameLayout)
    FrameLayout yesornoFrameLayout;
    @BindView(R.id.convert_TextVeiw)
    TextView convertTextVeiw;
    @BindView(R.id.tip_text)
    TextView tipText;
    @BindView(R.id.btn_copy)
    Button btn_copy;
    /**
     * Label of the copy button, read in onStart. When it is not "copy", a sound player is created
     * here and released in onStop.
     */
    private String copyLabel;

    /**
     * Updated by setUserVisibleHint and passed back into it from onActivityCreated, once the
     * activity exists and settings can be read.
     */
    private boolean fragmentVisible;
    /**
     * True while either animator set runs; the keyboard-switch handler returns early while it is
     * set, so a second tap cannot start an overlapping animation.
     */
    private boolean animating;
    /**
     * Cleared by onReset and onListUpdated.
     */
    private boolean pendingInput = false;
    private View rootView;

    /**
     * Registered in onActivityCreated and unregistered in onDestroyView; the two calls must stay
     * paired with the view lifecycle.
     */
    VoiceReceiver voiceReceiver = new VoiceReceiver();
    /**
     * Key-sound player. It is created on background threads from onStart, handleButton and the
     * receiver, so it can still be null when a key is pressed; every use checks for null first.
     */
    private CalculatorSoundPlayer formulaRecorder;

    private Vibrator vibrator;
    /**
     * Loaded from the shake setting, refreshed when the fragment becomes visible, and changed live
     * by the settings dialog callback.
     */
    boolean vibrateEnabled = true;
    /**
     * Updated by the settings dialog's thousandth callback.
     */
    boolean hintsEnabled = true;
    /**
     * Page index for the history popup; reset to 0 each time the popup opens, before the first
     * page is loaded.
     */
    int historyIndex = 0;

    /**
     * Shared debounce timestamp: a tap on settings or history within 1000 ms of the last accepted
     * tap on either is ignored.
     */
    long lastClickTime = 0;
    /**
     * Armed in onCreateView and consumed at most once, either in onActivityCreated when starting
     * in scientific mode or at the end of the shrink animation, so the guide tip is considered
     * once per view creation.
     */
    boolean tipPending = false;

    /**
     * Marks scrolls started by code. When the strip goes idle with this false, the scroll came
     * from the user and is recorded through setScienceScrollState(true), which later suppresses
     * the guide. It is cleared at every idle state.
     */
    boolean autoScrolling = true;

    /**
     * Keyboard text size from settings. Only 20, 25 and 30 are mapped in the size and scale tables
     * below; other values leave the derived fields unchanged.
     */
    float buttonTextSize = 25f;
    /**
     * Digit text size for the simple keyboard: 20 gives 29, 25 gives 34, 30 gives 38.
     */
    float largeTextSize = 29f;
    int unusedCounter = 0;
    boolean customFunctionUsed = false;
    /**
     * Scale applied to the delete icon; set by the enlarge end handler and by applyTextSize.
     */
    float scaleFactor = 1.0f;
    int errorCount = 0;
    @BindView(R.id.btn_add)
    Button btn_add;
    @BindView(R.id.btn_c)
    Button btn_c;
    @BindView(R.id.btn_div)
    Button btn_div;
    @BindView(R.id.btn_dot)
    Button btn_dot;
    @BindView(R.id.btn_eight)
    Button btn_eight;
    @BindView(R.id.btn_equal)
    Button btn_equal;
    @BindView(R.id.btn_five)
    Button btn_five;
    @BindView(R.id.btn_four)
    Button btn_four;
    @BindView(R.id.btn_mul)
    Button btn_mul;
    @BindView(R.id.btn_nine)
    Button btn_nine;
    @BindView(R.id.btn_one)
    Button btn_one;
    @BindView(R.id.btn_two)
    Button btn_two;
    @BindView(R.id.btn_three)
    Button btn_three;
    @BindView(R.id.btn_seven)
    Button btn_seven;
    @BindView(R.id.btn_six)
    Button btn_six;
    @BindView(R.id.btn_sub)
    Button btn_sub;
    @BindView(R.id.btn_zero)
    Button btn_zero;

    /**
     * Builds the mode-switch animations on the "cartoon" layout. Enlarge scales it up to about
     * 1.248 wide and 1.394 tall, then resets the scale to 1 and applies the simple-keyboard sizes
     * through applyLayout, so the final look comes from real sizes, not a transform. Shrink runs
     * from those same factors back to 1. Both last 520 ms, and the pivot set in applyLayout is the
     * bottom-right corner.
     */
    private void setupAnimations() {
        // The height term is tiny: with heightPixels of 2000, 4/2000 + 1.394 gives 1.396
        // vertically, and 1/2000 + 1.248 gives 1.2485 horizontally.
        enlargeScaleY = ObjectAnimator.ofFloat(cartoon, "scaleY", 1f, 4.0f / getResources().getDisplayMetrics().heightPixels + 1.394f);
        enlargeScaleX = ObjectAnimator.ofFloat(cartoon, "scaleX", 1f, 1.0f / getResources().getDisplayMetrics().heightPixels + 1.248f);
        enlargeAnimSet = new AnimatorSet();
        enlargeAnimSet.play(enlargeScaleX).with(enlargeScaleY);
        enlargeAnimSet.setDuration(520);
        enlargeAnimSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {

                // The scale is reset before the layout is resized, so the view is not scaled on
                // top of its new, larger sizes.
                cartoon.setScaleX(1f);
                cartoon.setScaleY(1f);

                // Icon scale for the simple keyboard: 20 gives 1.1, 25 gives 1.2, 30 gives 1.3.
                // Any other size keeps the previous scaleFactor.
                if (buttonTextSize == 20f) {
                    scaleFactor = 1.1f;
                } else if (buttonTextSize == 25f) {
                    scaleFactor = 1.2f;
                } else if (buttonTextSize == 30f) {
                    scaleFactor = 1.3f;
                }
                // GONE hides the scientific rows and function strip and switches operators to the
                // larger 60 dp and 100 dp layouts.
                applyLayout(View.GONE, largeTextSize, scaleFactor, scaleFactor);


                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        shrinkScaleY = ObjectAnimator.ofFloat(cartoon, "scaleY", 1.394f, 1f);
        shrinkScaleX = ObjectAnimator.ofFloat(cartoon, "scaleX", 1.248f, 1f);

        shrinkAnimSet = new AnimatorSet();
        shrinkAnimSet.play(shrinkScaleX).with(shrinkScaleY);
        shrinkAnimSet.setDuration(520);
        shrinkAnimSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                animating = false;
                // Guide-tip flow, run only if the tip was never marked shown and tipPending is
                // armed. The tip appears while the guide was opened fewer than 2 times and the
                // user never scrolled the strip; otherwise the tip is marked shown for good.
                // Scrolling to item 1 sets up the tap on the mask, which smooth-scrolls back to
                // item 0 as a demonstration.
                if (!settingsStore.isShowScienceTip() && tipPending) {
                    tipPending = false;
                    if (settingsStore.getGuideOpenCount() < 2) {
                        if (!settingsStore.isScienceScrollState()) {
                            settingsStore.setGuideOpenCount(settingsStore.getGuideOpenCount() + 1);
                            layoutManager.scrollToPosition(1);
                            // Flagged as a code-driven scroll, so the idle callback does not
                            // record it as a user scroll.
                            autoScrolling = true;
                            tipMask.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.out_anim));
                            tipMask.setVisibility(View.VISIBLE);
                        } else {
                            settingsStore.setShowScienceTip(true);
                        }
                    } else {
                        settingsStore.setShowScienceTip(true);
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * Sets up the function strip and the expression field. Needs settingsStore, so
     * onActivityCreated assigns it first.
     */
    private void setupViews() {
        // Preferences file "position" holds the first visible item of the strip between sessions.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("position", Context.MODE_PRIVATE);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        final int savedPosition = sharedPreferences.getInt("position", 0);

        buttonAdapter = new ButtonGridAdapter(getContext(), historyItems, this);

        recyclerView.setAdapter(buttonAdapter);
        // Snaps the horizontal strip so one item settles in place after a fling.
        new LinearSnapHelper().attachToRecyclerView(recyclerView);


        // Until the tip has been shown, the strip starts at item 1 so the guide can scroll back to
        // 0. Afterwards the saved position is restored and clamped: a saved 7 with 5 items scrolls
        // to 4 and stores 4.
        if (!settingsStore.isShowScienceTip()) {
            layoutManager.scrollToPosition(1);
        } else {
            autoScrolling = true;
            int count = buttonAdapter.getItemCount();
            if (count > savedPosition) {
                layoutManager.scrollToPosition(savedPosition);
            } else {
                layoutManager.scrollToPosition(count - 1);
                sharedPreferences.edit().putInt("position", count - 1).apply();
            }

        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Saves the first visible position only once scrolling stops, so flings do not
                // write on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    // 保存滚动位置到 SharedPreferences
                    sharedPreferences.edit().putInt("position", firstVisiblePosition).apply();

                    if (!autoScrolling) {
                        settingsStore.setScienceScrollState(true);
                    }
                    autoScrolling = false;
                }
            }


        });


        // Size table: 20 gives large 29 and scale 1, 25 gives large 34 and scale 1.1, 30 gives
        // large 38 and scale 1.2.
        buttonTextSize = settingsStore.getKeyboardTextSize();
        float scale = 1f;
        if (buttonTextSize == 20f) {
            largeTextSize = buttonTextSize + 9;
        } else if (buttonTextSize == 25f) {
            largeTextSize = buttonTextSize + 9;
            scale = 1.1f;
        } else if (buttonTextSize == 30f) {
            largeTextSize = buttonTextSize + 8;
            scale = 1.2f;
        }


        // Scientific mode shows the rows at buttonTextSize. Otherwise -1 tells applyLayout to
        // leave row visibility alone, and it uses the large digit size with the scale raised by
        // 0.1.
        if (settingsStore.isScienceKeyboard()) {
            applyLayout(View.VISIBLE, buttonTextSize, scale, scale);
        } else {
            applyLayout(-1, largeTextSize, scale + .1f, scale + .1f);
        }
        String str = inputEditText.getText().toString();
        if (!StringUtils.isEmpty(str)) {
            if (str.length() > 0) {
                // Places the cursor after the first character of any text already present.
                inputEditText.setSelection(1);
            }

        }
        inputEditText.requestFocus();
        inputEditText.setFocusable(true);
        inputEditText.setFocusableInTouchMode(true);
        inputEditText.setClickable(true);
        // Tapping the field puts it into edit mode, so the next key edits at the cursor instead of
        // starting over.
        inputEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultShown = true;
                inputAllowed = true;
                cursorAtEnd = false;
                inputEditText.setCursorVisible(true);


            }
        });
        // Prevents the system soft keyboard from opening, since input comes only from the
        // on-screen keys.
        CalculatorUtils.disableSoftKeyboard(inputEditText);
        updateCursorDrawable();
    }

    /**
     * The skin value "1" makes the five operator buttons clickable. With any other value only
     * their *_layout wrappers respond, because onViewClicked forwards those to handleButton with
     * the matching button.
     */
    private void updateClickableButtons() {
        String isClick = SkinManager.getInstance().getSkinString("input_right_bt_clickable", R.string.input_right_bt_clickable);
        if (isClick.equals("1")) {
            btn_div.setClickable(true);
            btn_add.setClickable(true);
            btn_mul.setClickable(true);
            btn_equal.setClickable(true);
            btn_sub.setClickable(true);
        } else {
            btn_div.setClickable(false);
            btn_add.setClickable(false);
            btn_mul.setClickable(false);
            btn_equal.setClickable(false);
            btn_sub.setClickable(false);
        }
    }

    /**
     * Reloads the custom functions into the shared list and narrows it with filterByEnabled. It is
     * also called by the receiver when the functions change; before setupViews the adapter is null
     * and only the list is refilled.
     */
    @Override
    public void lazyLoad() {
        historyItems.clear();
        historyItems.addAll(CustomFunctionStore.loadAlgorithms(getContext()));
        CustomFunctionStore.filterByEnabled(historyItems, true);
        if (buttonAdapter != null) {
            buttonAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Selection start of the expression field; compared with the text length to choose between
     * appending and inserting.
     */
    public int getCursorPosition() {
        return inputEditText.getSelectionStart();
    }

    public void dismissSettings() {
        if (settingDialog != null) {
            settingDialog.dismiss();
        }
    }

    /**
     * On API 29 and later the public cursor-drawable setter is used. Older versions set the
     * private TextView field "mCursorDrawableRes" by reflection, and any exception is swallowed,
     * leaving the default cursor.
     */
    public void updateCursorDrawable() {
        if (inputEditText != null) {
            if (Build.VERSION.SDK_INT >= 29) {
                inputEditText.setTextCursorDrawable(SkinManager.getInstance().getDrawable("cursor_drawable", R.drawable.cursor_drawable));
            } else {
                try {
                    final Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                    f.setAccessible(true);
                    f.set(inputEditText, SkinManager.getInstance().getDrawable("cursor_drawable", R.drawable.cursor_drawable));
                } catch (final Exception ignored) {
                }
            }
        }
    }

    public void scrollHistory() {
        CalculatorUtils.refreshHistory(historyItems, buttonAdapter, layoutManager);
    }

    /**
     * Reached from the text-size broadcast; returns early if no settings store exists yet. It
     * recomputes largeTextSize with the same table as setupViews, while applyTextSize picks the
     * delete-icon scale.
     */
    public void refreshTextSize() {
        if (settingsStore == null) {
            return;
        }
        buttonTextSize = settingsStore.getKeyboardTextSize();
        if (buttonTextSize == 20f) {
            largeTextSize = buttonTextSize + 9;
        } else if (buttonTextSize == 25f) {
            largeTextSize = buttonTextSize + 9;
        } else if (buttonTextSize == 30f) {
            largeTextSize = buttonTextSize + 8;
        }
        if (settingsStore.isScienceKeyboard()) {
            applyTextSize(buttonTextSize);
        } else {
            applyTextSize(largeTextSize);
        }
        if (buttonAdapter != null) {
            buttonAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Moves the cursor to the end of a non-empty expression and clears pendingInput.
     */
    @Override
    public void onReset() {
        if (inputEditText != null) {

            if (!StringUtils.isEmpty(inputEditText.getText().toString())) {//非空
                String s = inputEditText.getText().toString();
                inputEditText.setSelection(s.length());
            }

        }

        pendingInput = false;
    }

    /**
     * Deletes the single character before the given position, e.g. position 3 removes index 2. The
     * position must be at least 1; handleInput checks for 0 before calling.
     */
    public void deleteCharAt(int position) {
        inputEditText.getText().delete(position - 1, position);
    }

    /**
     * Shows the message for the error code and returns to edit mode, so the user can correct the
     * expression and press "=" again.
     */
    public void showErrorToast(int code) {
        String e = CalculatorUtils.getErrorMessage(code, getContext());
        Toast.makeText(getContext(), e, Toast.LENGTH_SHORT).show();
        resultShown = true;
        inputAllowed = true;
        cursorAtEnd = false;
    }

    /**
     * Runs after onCreateView. It reads the vibrator and settings, builds the views, registers the
     * receiver for three actions and restores the saved expression.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        settingsStore = new AppPreferences(getContext());
        setupViews();
        final IntentFilter filter = new IntentFilter();
        filter.addAction("voice_action");
        filter.addAction("com.teltenex.calculator.update.algorithm");
        filter.addAction("com.teltenex.calculator.input.text.size");
        getActivity().registerReceiver(voiceReceiver, filter);
        // Passes the stored visibility back in now that getActivity() is non-null, so
        // vibrateEnabled is read from settings.
        setUserVisibleHint(fragmentVisible);
        // If the saved line above the expression has text, it is shown at 0.8 scale shifted 25 dp,
        // and the state matches a just-computed result (resultShown false, cursorAtEnd true). If
        // only the expression was saved, it is restored in edit mode with the line hidden.
        String memText = formulaPrefs.getString("", "");

        if (!TextUtils.isEmpty(memText)) {
            mem.setText(memText);
            mem.setVisibility(View.VISIBLE);
            mem.setScaleX(0.8f);
            mem.setScaleY(0.8f);
            mem.setTranslationX(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25f, getResources().getDisplayMetrics()));
            mem.setTranslationY(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, getResources().getDisplayMetrics()));
            cursorAtEnd = true;
            inputAllowed = true;
            resultShown = false;
            inputEditText.setText(formulaPrefs.getString("input2", ""));
            inputEditText.setSelection(inputEditText.getText().length());
        } else {
            String memText2 = formulaPrefs.getString("input2", "");
            if (!TextUtils.isEmpty(memText2)) {
                mem.setText("");
                mem.setVisibility(View.GONE);

                cursorAtEnd = false;
                inputAllowed = true;
                resultShown = true;
                inputEditText.setText(memText2);
                inputEditText.setSelection(inputEditText.getText().length());
            }
        }
        inputEditText.setCursorVisible(true);
        // In edit mode, any change to the expression hides the line above it, so that line never
        // sits next to an edited expression.
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (resultShown) {
                    if (mem.getVisibility() == View.VISIBLE) {
                        mem.setText("");
                        mem.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Same guide-tip flow as the end of the shrink animation, for a start in scientific mode
        // where no animation runs. The switch icon is then chosen by mode.
        if (settingsStore.isScienceKeyboard()) {
            if (!settingsStore.isShowScienceTip()) {
                if (tipPending) {
                    tipPending = false;
                    if (settingsStore.getGuideOpenCount() < 2) {
                        if (!settingsStore.isScienceScrollState()) {
                            settingsStore.setGuideOpenCount(settingsStore.getGuideOpenCount() + 1);
                            layoutManager.scrollToPosition(1);
                            autoScrolling = true;
                            tipMask.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.out_anim));
                            tipMask.setVisibility(View.VISIBLE);
                        } else {
                            settingsStore.setShowScienceTip(true);
                        }
                    } else {
                        settingsStore.setShowScienceTip(true);
                    }
                }
            }
            inputSwitch.setBackground(SkinManager.getInstance().getDrawable("input_ui_change_icon1", R.drawable.input_ui_change_icon1));
        } else {
            inputSwitch.setBackground(SkinManager.getInstance().getDrawable("input_ui_change_icon", R.drawable.input_ui_change_icon));

        }
    }

    /**
     * Inflates and binds the views, arms tipPending, prepares the "formulaRecord" preferences and
     * the animators, and hides the scientific tip views. The square-root button gets the Symbola
     * font from assets.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_science_brief, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        StatusBarUtils.setStatusBarPadding(this.getActivity(), this.status_bar);
        settingsStore = new AppPreferences(getActivity());
        vibrateEnabled = settingsStore.isShake();
        tipPending = true;
        formulaPrefs = getContext().getSharedPreferences("formulaRecord", Context.MODE_PRIVATE);

        setupAnimations();
        updateClickableButtons();
        scienceKeyboardTip.setVisibility(View.GONE);
        changeUiTip.setVisibility(View.GONE);
        settingTip.setVisibility(View.GONE);
        historyTip.setVisibility(View.GONE);
        Typeface typeFaceBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Symbola-Regular.otf");
        btn_sqrt.setTypeface(typeFaceBold);
        return rootView;
    }

    /**
     * Unbinds the views, unregisters the receiver registered in onActivityCreated and closes any
     * open settings dialog.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        getActivity().unregisterReceiver(voiceReceiver);
        dismissSettings();

    }

    /**
     * The listed function keys, including delete and clear, show help through onButtonLongClick
     * and consume the event. A long press on the conversion text copies it unless it is empty or
     * the "no number" string; that case returns false.
     */
    @OnLongClick(
            {R.id.btn_sqrt, R.id.btn_del, R.id.btn_pai,
                    R.id.btn_e, R.id.btn_factorial,
                    R.id.btn_score, R.id.btn_percent, R.id.convert_TextVeiw,
                    R.id.btn_c}
    )
    public boolean onLongClick(View view) {
        int i = view.getId();
        boolean consumed = false;
        switch (i) {
            case R.id.btn_del:
            case R.id.btn_c:

            case R.id.btn_pai:
            case R.id.btn_e:
            case R.id.btn_factorial:
            case R.id.btn_sqrt:
            case R.id.btn_percent:
            case R.id.btn_score:
                onButtonLongClick(view, null);
                consumed = true;
                break;
            case R.id.convert_TextVeiw:
                // Marks the first conversion as seen and hides its overlay, whether or not the
                // text gets copied.
                new AppPreferences(getContext()).setFirstConvert(false);
                yesornoFrameLayout.setVisibility(View.GONE);
                String copytext = convertTextVeiw.getText().toString();
                if (copytext != null && !copytext.equals("") && !copytext.equals(getContext().getResources().getString(R.string.no_number))) {
                    ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(copytext);
                    Toast.makeText(getContext(), getContext().getResources().getString(R.string.Copied), Toast.LENGTH_LONG).show();
                }
                break;
        }
        return consumed;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Forwards the pause to the open settings dialog through its onShow call; onResume calls
        // onHide in the same way.
        if (this.settingDialog != null) {
            this.settingDialog.onShow();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.settingDialog != null) {
            this.settingDialog.onHide();
        }
    }

    /**
     * Key-press counter for recycling the sound player. When it reaches 1 a new player is built;
     * above 300 the player is released and the count goes back to 1, so the 301st press triggers a
     * rebuild. onStart sets it to 1 itself, so the next press makes it 2 and does not rebuild
     * again.
     */
    int calcCount = 0;

    /**
     * When the copy label is not "copy", the sound player is built on a new thread so loading does
     * not block the main thread. Exceptions are only printed, leaving the player null or partly
     * set up.
     */
    @Override
    public void onStart() {
        super.onStart();
        copyLabel = btn_copy.getText().toString();
        if (!copyLabel.equals("copy")) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        if (formulaRecorder != null) {
                            formulaRecorder.release();
                        }
                        formulaRecorder = new CalculatorSoundPlayer(getActivity());
                        formulaRecorder.initialize(getActivity());
                        calcCount = 1;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();

        }


    }

    @Override
    public void onStop() {
        super.onStop();
        if (!copyLabel.equals("copy") && formulaRecorder != null) {
            formulaRecorder.release();
        }

    }


    /**
     * Routes bound clicks. Settings and history share the 1-second debounce, the *_layout wrappers
     * forward to their operator buttons, the switch key toggles the keyboard mode, and digit,
     * function and operator keys go to handleButton.
     */
    @OnClick(
            {R.id.setting_tip, R.id.bt_history, R.id.btn_add, R.id.btn_div,
                    R.id.btn_equal, R.id.btn_mul, R.id.btn_sub, R.id.btn_add_layout,
                    R.id.btn_div_layout, R.id.change_ui, R.id.btn_equal_layout, R.id.btn_mul_layout,
                    R.id.btn_sub_layout, R.id.btn_e, R.id.btn_factorial, R.id.btn_pai,
                    R.id.equation_TextVeiw1, R.id.btn_percent, R.id.btn_score, R.id.btn_del,
                    R.id.yesorno_frameLayout, R.id.btn_c, R.id.tip_mask, R.id.btn_dot, R.id.btn_copy, R.id.btn_setting,
                    R.id.btn_change_layout, R.id.btn_registration,
                    R.id.btn_sqrt, R.id.btn_zero, R.id.btn_one, R.id.btn_two, R.id.btn_three, R.id.btn_four,
                    R.id.btn_five, R.id.btn_six, R.id.btn_seven, R.id.btn_eight, R.id.btn_nine, R.id.btn_shift}
    )
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_setting:
                if (System.currentTimeMillis() - lastClickTime < 1000) {
                    return;
                }
                if (vibrateEnabled) {
                    vibrator.vibrate(50);
                }
                lastClickTime = System.currentTimeMillis();
                // The dialog callbacks update the hint and vibration flags for this fragment
                // straight away, without re-reading settings.
                settingDialog = new SettingDialog(getContext(), new SettingDialog.SettingListener() {
                    @Override
                    public void onThousandthChanged(boolean isThousandthEnabled) {

                        hintsEnabled = isThousandthEnabled;
                    }

                    @Override
                    public void onShakeChanged(boolean isShakeEnabled) {
                        vibrateEnabled = isShakeEnabled;
                    }

                    @Override
                    public void onVoiceChanged(boolean isVoiceChanged) {
                    }
                });
                settingDialog.show();
                break;
            case R.id.bt_history:
                if (System.currentTimeMillis() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                if (vibrateEnabled) {
                    vibrator.vibrate(50);
                }
                HistoryPopup.show(getContext(), getActivity(), rootView, this.mem.getText().toString(), this.inputEditText.getText().toString(), this);
                // The page index is reset and the popup data cleared before the first page loads,
                // so stale rows from a previous opening are not shown.
                historyIndex = 0;
                HistoryPopup.clearData();
                HistoryPopup.loadPage(historyIndex);
                break;
            case R.id.btn_add_layout:
                handleButton(btn_add);
                return;
            case R.id.btn_div_layout:
                handleButton(btn_div);
                return;
            case R.id.btn_mul_layout:
                handleButton(btn_mul);
                return;
            case R.id.btn_sub_layout:
                handleButton(btn_sub);
                return;
            case R.id.btn_equal_layout:
                handleButton(btn_equal);
                return;
            case R.id.btn_change_layout:
            case R.id.change_ui:
                if (vibrateEnabled) {
                    vibrator.vibrate(50);
                }
                // Recorded before the animation guard, so even an ignored tap counts as having
                // switched; applyTextSize reads this flag to pick its scale table.
                settingsStore.setChangeScienceState(true);
                if (animating) {
                    return;
                }
                // A visible strip means scientific mode. The switch to simple keeps the rows
                // visible (-1) while the enlarge animation runs; its end handler hides them. The
                // switch back shows the rows first, then shrinks. Icon scale: 20 gives 0.9 or 1,
                // 25 gives 1 or 1.1, 30 gives 1.1 or 1.2.
                if (recyclerView.getVisibility() == View.VISIBLE) {
                    float scale = 1f;
                    if (buttonTextSize == 20f) {
                        scale = 0.9f;
                    } else {
                        if (buttonTextSize == 25f) {
                            scale = 1f;
                        } else if (buttonTextSize == 30f) {
                            scale = 1.1f;
                        }
                    }
                    settingsStore.setScienceKeyboard(false);
                    inputSwitch.setBackground(SkinManager.getInstance().getDrawable("input_ui_change_icon1", R.drawable.input_ui_change_icon));
                    applyLayout(-1, buttonTextSize, scale, scale);
                    enlargeAnimSet.start();

                } else {
                    inputSwitch.setBackground(SkinManager.getInstance().getDrawable("input_ui_change_icon", R.drawable.input_ui_change_icon1));
                    settingsStore.setScienceKeyboard(true);
                    float scale = 1f;
                    if (buttonTextSize == 20f) {
                        scale = 1f;
                    } else {
                        if (buttonTextSize == 25f) {
                            scale = 1.1f;
                        } else if (buttonTextSize == 30f) {
                            scale = 1.2f;
                        }
                    }
                    applyLayout(View.VISIBLE, buttonTextSize, scale, scale);
                    shrinkAnimSet.start();
                }


                // Lets other components know the keyboard mode has changed.
                getContext().sendBroadcast(new Intent("com.teltenex.calculator.input.state.update"));
                return;
            case R.id.btn_shift:
                String shiftStr = inputEditText.getText().toString();
                if (StringUtils.isEmpty(shiftStr)) {

                    Toast.makeText(getContext(), "请输入需要转换的数字", Toast.LENGTH_LONG).show();
                    return;
                }
                // Converts the current expression through displayResult, which fills the
                // conversion text and tip views.
                CalculatorUtils.displayResult(shiftStr, getActivity(), convertTextVeiw, tipText, btn_copy.getText().toString(), yesornoFrameLayout, null, vibrateEnabled, vibrator);
                return;
            case R.id.tip_mask://首先屏蔽点击事件，再执行滚动动画
                tipMask.setVisibility(View.GONE);
                // LinearSmoothScroller reads this as milliseconds per pixel. At 480 dpi, 150/480
                // gives about 0.31 ms per pixel, six times slower than its default of 25/dpi, so
                // the guide scroll is easy to follow.
                RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(getContext()) {
                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        return 150f / displayMetrics.densityDpi;
                    }
                };
                smoothScroller.setTargetPosition(0);
                layoutManager.startSmoothScroll(smoothScroller);
                return;
            case R.id.yesorno_frameLayout:
                settingsStore.setFirstConvert(false);
                yesornoFrameLayout.setVisibility(View.GONE);
                return;
            case R.id.btn_copy:
                if (vibrateEnabled) {
                    vibrator.vibrate(50);
                }
                String prepareCopy = inputEditText.getText().toString();
                if (!StringUtils.isEmpty(prepareCopy)) {
                    // Copies the expression text through CalculatorUtils, which also receives the
                    // vibration settings.
                    CalculatorUtils.copyToClipboard(vibrateEnabled, vibrator, prepareCopy, getActivity());
                } else {
                    Toast.makeText(getContext(), "", Toast.LENGTH_LONG).show();
                }
                return;
            case R.id.btn_c:
            case R.id.btn_dot:
            case R.id.btn_zero:
            case R.id.btn_one:
            case R.id.btn_two:
            case R.id.btn_three:
            case R.id.btn_four:
            case R.id.btn_five:
            case R.id.btn_six:
            case R.id.btn_seven:
            case R.id.btn_eight:
            case R.id.btn_nine:
            case R.id.btn_percent:
            case R.id.btn_score:
            case R.id.btn_registration:
            case R.id.btn_pai:
            case R.id.btn_e:
            case R.id.btn_factorial:
            case R.id.btn_sqrt:
            case R.id.btn_del:
            case R.id.btn_add:
            case R.id.btn_div:
            case R.id.btn_equal:
            case R.id.btn_mul:
            case R.id.btn_sub:
                handleButton(view);
                return;
            case R.id.equation_TextVeiw1:
                // Tapping the line above moves its text back into the field with every "="
                // removed, e.g. "12+3=" becomes "12+3", with the cursor at the end and the state
                // in edit mode.
                String memText = this.mem.getText().toString();
                if (!TextUtils.isEmpty(memText)) {
                    String preInput = memText.replaceAll("=", "");
                    this.mem.setText("");
                    this.mem.setVisibility(View.GONE);
                    this.inputEditText.setText(preInput);
                    this.inputEditText.setSelection(preInput.length());
                    inputEditText.setCursorVisible(true);

                    resultShown = true;
                    inputAllowed = true;
                    cursorAtEnd = false;

                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Before the fragment is attached, getActivity() is null and only the flag is stored;
     * onActivityCreated calls this again so the shake setting is read then.
     */
    @Override
    public void setUserVisibleHint(boolean isUserVisible) {
        super.setUserVisibleHint(isUserVisible);
        if (isUserVisible) {
            fragmentVisible = true;
            if (getActivity() != null) {
                if (settingsStore == null) {
                    settingsStore = new AppPreferences(getActivity());
                }
                vibrateEnabled = settingsStore.isShake();
            }
        } else {
            fragmentVisible = false;
        }
    }


    /**
     * 处理按钮点击事件
     */
    private void handleButton(View view) {
        if (vibrateEnabled) {
            vibrator.vibrate(50);
        }
        CalculatorSoundPlayer.speaking = false;

        int id = view.getId();
        String buttonText = CalculatorUtils.getButtonText(view);
        String currentInput = inputEditText.getText().toString();

        // 处理括号逻辑
        if (buttonText.equals("( )")) {
            // "(" is used when there is no input or no "(" yet, or when the last character is "(",
            // "+" or "-". Otherwise the choice comes from two StringUtils.countOf results, with
            // ")" when the first count is larger.
            if (StringUtils.isEmpty(currentInput) || !currentInput.contains("(")) {
                buttonText = "(";
            } else {
                String last = currentInput.substring(currentInput.length() - 1);
                if (last.equals("(") || last.equals("+") || last.equals("-") || last.equals("") || last.equals("")) {
                    buttonText = "(";
                } else {
                    int count1 = StringUtils.countOf(currentInput, "");
                    int count2 = StringUtils.countOf(currentInput, "");
                    buttonText = (count1 > count2) ? ")" : "(";
                }
            }
        }
        // 播放按钮音效
        String copyText = btn_copy.getText().toString();
        // Sound is skipped when the copy label reads "copy" or the player has not been built yet;
        // playback errors are only printed.
        if (!copyText.equals("copy") && formulaRecorder != null) {
            try {

                if (id == R.id.btn_sqrt) {
                    formulaRecorder.playKey("");
                } else {
                    formulaRecorder.playKey(buttonText);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Grouping commas are removed before other keys are applied, e.g. "1,234" then "5" is
        // handled on "1234". "=" and "DEL" receive the text unchanged, and the "=" branch strips
        // commas itself later.
        if (currentInput.contains(",") && (!buttonText.equals("=") && !buttonText.equals("DEL"))) {
            handleInput(currentInput.replaceAll(",", ""), buttonText);
        } else {
            handleInput(currentInput, buttonText);
        }

        // 记录计算次数，超过300次重置音效器
        calcCount++;
        if (calcCount > 300) {
            if (formulaRecorder != null) {
                formulaRecorder.release();
            }
            calcCount = 1;
        }
        if (calcCount == 1 && !copyText.equals("copy")) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        if (formulaRecorder != null) {
                            formulaRecorder.release();
                        }
                        formulaRecorder = new CalculatorSoundPlayer(getActivity());
                        formulaRecorder.initialize(getActivity());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }


    /**
     * Adapter callback for strip and keypad items. It handles conversion, copying with commas
     * removed and the text trimmed, the mode-toggle item, and insertion of a custom function
     * template; every other key goes to handleButton.
     */
    @Override
    public void onButtonClick(View view, FunctionItem item) {
        if (view.getId() == R.id.btn_shift) {
            String shiftStr = inputEditText.getText().toString();
            if (StringUtils.isEmpty(shiftStr)) {
                Toast.makeText(getContext(), "请输入需要转换的数字", Toast.LENGTH_LONG).show();
                return;
            }

            CalculatorUtils.displayResult(shiftStr, getActivity(), convertTextVeiw, tipText,
                    btn_copy.getText().toString(), yesornoFrameLayout, null, vibrateEnabled, vibrator);
        } else if (view.getId() == R.id.btn_copy) {
            if (vibrateEnabled) {
                vibrator.vibrate(50);
            }
            String prepareCopy = inputEditText.getText().toString();
            if (!StringUtils.isEmpty(prepareCopy)) {
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(prepareCopy.replaceAll("", "").replaceAll(",", "").trim());
                Toast.makeText(getContext(), getContext().getResources().getString(R.string.Copied), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getContext(), "", Toast.LENGTH_LONG).show();
            }
            return;
        } else if (item != null && "".equals(item.getText())) {
            if (radianMode) {
                radianMode = false;
                if (buttonAdapter != null) {
                    buttonAdapter.notifyDataSetChanged();
                }
                Toast.makeText(getContext(), getContext().getResources().getString(R.string.already_radian), Toast.LENGTH_LONG).show();
            } else {
                radianMode = true;
                if (buttonAdapter != null) {
                    buttonAdapter.notifyDataSetChanged();
                }
                Toast.makeText(getContext(), getContext().getResources().getString(R.string.already_angle), Toast.LENGTH_LONG).show();
            }
        } else if (view.getId() == R.id.custom_algorithm) {
            // Builds an empty call template from the item text. "abc(x)" gives "abc()" with the
            // cursor offset 4, "pow(a,b)" gives "pow(,)", and "f(a,b,c)" gives "f(,,)". A first
            // part without "(" gives an offset of 0.
            customFunctionUsed = true;
            if (vibrateEnabled) {
                vibrator.vibrate(50);
            }
            String shortCut = item.getText();

            String to = "";
            String[] split = shortCut.split(",");
            // 光标要落在第一个括号之后
            int selectionOffset = 0;

            int leng = split.length;
            if (leng == 1) {
                to = split[0].substring(0, split[0].indexOf("(") + 1);
                selectionOffset = to.length();
                if (!shortCut.endsWith("()")) {
                    shortCut = to + ")";
                }

            } else {
                for (int i = 0; i < leng; i++) {
                    if (i == 0) {
                        to += split[i].substring(0, split[i].indexOf("(") + 1);
                        selectionOffset = to.length();
                    } else if (i == leng - 1) {
                        to += ",)";
                    } else {
                        to += ",";
                    }
                }
                shortCut = to;
            }
            // While a result is shown, the template starts a fresh expression rather than
            // extending the result.
            if (!resultShown) {
                cursorAtEnd = true;
                inputAllowed = true;
                resultShown = true;
            }
            // With the cursor at the end the field is replaced by the template. Otherwise the
            // template is inserted at the cursor, and the selection becomes the offset plus the
            // text length measured before the insertion.
            if (cursorAtEnd) {
                if (getCursorPosition() == inputEditText.getText().toString().length()) {
                    cursorAtEnd = false;
                    inputAllowed = true;
                    resultShown = true;
                    inputEditText.setText(shortCut);
                    inputEditText.setSelection(selectionOffset);

                } else {
                    int i = inputEditText.getText().toString().length();
                    CalculatorUtils.insertAtCursor(shortCut, inputEditText);
                    inputEditText.setSelection(selectionOffset + i);
                    cursorAtEnd = false;
                    inputAllowed = true;
                    resultShown = true;
                }
            } else {
                // A placeholder field such as "0" or "+" with the cursor at 1 is replaced by the
                // template instead of being extended.
                if (inputEditText.getText().toString().equals("0") || inputEditText.getText().toString().equals("+") || inputEditText.getText().toString().equals("") || inputEditText.getText().toString().equals("")) {
                    if (getCursorPosition() == 1) {
                        cursorAtEnd = true;
                        inputEditText.setText(shortCut);
                        inputEditText.setSelection(selectionOffset);
                    } else {
                        int i = inputEditText.getText().toString().length();
                        CalculatorUtils.insertAtCursor(shortCut, inputEditText);
                        inputEditText.setSelection(selectionOffset + i);

                    }

                } else {
                    if (getCursorPosition() == inputEditText.getText().toString().length()) {
                        int i = inputEditText.getText().toString().length();
                        inputEditText.append(shortCut);
                        inputEditText.setSelection(selectionOffset + i);
                    } else {
                        int i = inputEditText.getText().toString().length();
                        CalculatorUtils.insertAtCursor(shortCut, inputEditText);
                        inputEditText.setSelection(selectionOffset + i);
                    }
                }
            }

        } else {
            handleButton(view);
        }
    }


    @Override
    public void onButtonLongClick(View view, FunctionItem item) {
        CalculatorUtils.showButtonHelp(view, getContext(), item);
    }

    /**
     * Entries whose position is 233 are ignored. For other entries the title, with "=" removed, is
     * fed to handleInput one character at a time, then written straight into the field with the
     * cursor at the end and the state in edit mode.
     */
    @Override
    public void onListUpdated(List<DayEntry> dates, int position) {
        if (dates.get(position).position != 233) {
            String text = dates.get(position).info.getTitle();
            inputEditText.setText("0");
            mem.setText("");
            mem.setVisibility(View.GONE);
            text = text.replace("=", "");
            cursorAtEnd = false;
            inputAllowed = true;
            resultShown = true;
            for (int i = 0; i < text.length(); i++) {
                handleInput(text, String.valueOf(text.charAt(i)));
            }
            inputEditText.setText(text);
            inputEditText.setSelection(text.length());
            pendingInput = false;
        }
    }

    @Override
    public void onInputChanged(EditText input, TextView result, boolean i3, boolean z, boolean isSystemMode, int textType, CalculatorSoundPlayer player) {

    }


    /**
     * Applies keyboard-mode sizes. A visibility of -1 leaves the scientific rows as they are; any
     * other value sets them and resizes their text, with the fraction key smaller (20 gives 18, 25
     * gives 21, 30 gives 24). Digit and operator text uses the largeTextSize parameter, which
     * hides the field of the same name.
     */
    private void applyLayout(int visibility, float largeTextSize, float scaleX, float scaleY) {
        if (visibility != -1) {
            recyclerView.setVisibility(visibility);
            recyclerViewLine.setVisibility(visibility);

            btn_pai.setVisibility(visibility);
            btn_e.setVisibility(visibility);
            btn_factorial.setVisibility(visibility);
            btn_score.setVisibility(visibility);
            btn_sqrt.setVisibility(visibility);

            // 再设置文本大小
            btn_pai.setTextSize(buttonTextSize);
            btn_e.setTextSize(buttonTextSize);
            btn_factorial.setTextSize(buttonTextSize);
            btn_sqrt.setTextSize(buttonTextSize);
            if (buttonTextSize == 20f) {
                btn_score.setTextSize(buttonTextSize - 2);
            } else {
                if (buttonTextSize == 25f) {
                    btn_score.setTextSize(buttonTextSize - 4);
                } else if (buttonTextSize == 30f) {
                    btn_score.setTextSize(buttonTextSize - 6);
                }
            }
        }
        // A bottom-right pivot makes the enlarge animation grow up and to the left. The measured
        // size is 0 before the first layout pass.
        cartoon.setPivotY(cartoon.getMeasuredHeight());
        cartoon.setPivotX(cartoon.getMeasuredWidth());
        btn_c.setTextSize(largeTextSize);
        btn_add.setTextSize(largeTextSize);
        btn_div.setTextSize(largeTextSize);
        btn_dot.setTextSize(largeTextSize);
        btn_eight.setTextSize(largeTextSize);
        btn_equal.setTextSize(largeTextSize);
        btn_five.setTextSize(largeTextSize);
        btn_four.setTextSize(largeTextSize);
        btn_mul.setTextSize(largeTextSize);
        btn_nine.setTextSize(largeTextSize);
        btn_one.setTextSize(largeTextSize);
        btn_two.setTextSize(largeTextSize);
        btn_three.setTextSize(largeTextSize);
        btn_percent.setTextSize(largeTextSize);
        btn_registration.setTextSize(largeTextSize);
        btn_seven.setTextSize(largeTextSize);
        btn_equal.setTextSize(largeTextSize);
        btn_six.setTextSize(largeTextSize);
        btn_sub.setTextSize(largeTextSize);
        btn_zero.setTextSize(largeTextSize);
        textDel.setScaleX(scaleX);
        textDel.setScaleY(scaleY);
        RelativeLayout.LayoutParams layoutParams = null;
        RelativeLayout.LayoutParams layoutParams1 = null;
        // GONE means the simple keyboard: operators 60 dp square and equals 100 dp. Otherwise
        // operators are 50 dp and equals 70 by 60 dp, all centred in their RelativeLayout parents.
        if (visibility == View.GONE) {
            layoutParams = new RelativeLayout.LayoutParams(StatusBarUtils.dp2px(getContext(), 60), StatusBarUtils.dp2px(getContext(), 60));
            layoutParams1 = new RelativeLayout.LayoutParams(StatusBarUtils.dp2px(getContext(), 100), StatusBarUtils.dp2px(getContext(), 100));
        } else {
            layoutParams = new RelativeLayout.LayoutParams(StatusBarUtils.dp2px(getContext(), 50), StatusBarUtils.dp2px(getContext(), 50));
            layoutParams1 = new RelativeLayout.LayoutParams(StatusBarUtils.dp2px(getContext(), 70), StatusBarUtils.dp2px(getContext(), 60));
        }
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        btn_div.setLayoutParams(layoutParams);
        btn_mul.setLayoutParams(layoutParams);
        btn_add.setLayoutParams(layoutParams);
        btn_sub.setLayoutParams(layoutParams);
        layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        btn_equal.setLayoutParams(layoutParams1);
    }


    /**
     * Handles the three actions registered in onActivityCreated: reload custom functions, refresh
     * text sizes, or rebuild the sound player on a background thread.
     */
    class VoiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.teltenex.calculator.update.algorithm".equals(intent.getAction())) {
                lazyLoad();
            } else if ("com.teltenex.calculator.input.text.size".equals(intent.getAction())) {
                refreshTextSize();
            } else if ("voice_action".equals(intent.getAction())) {
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            if (formulaRecorder != null) {
                                formulaRecorder.release();
                            }
                            formulaRecorder = new CalculatorSoundPlayer(getActivity());
                            formulaRecorder.initialize(getActivity());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
        }

    }

    /**
     * Returns when the views are not bound, since ButterKnife's unbind clears the bound fields and
     * the text-size broadcast can still arrive.
     */
    private void applyTextSize(float textSize) {
        if (btn_c == null) {
            return;
        }
        btn_c.setTextSize(textSize);
        btn_add.setTextSize(textSize);
        btn_div.setTextSize(textSize);
        btn_dot.setTextSize(textSize);
        btn_eight.setTextSize(textSize);
        btn_equal.setTextSize(textSize);
        btn_five.setTextSize(textSize);
        btn_four.setTextSize(textSize);
        btn_mul.setTextSize(textSize);
        btn_nine.setTextSize(textSize);
        btn_one.setTextSize(textSize);
        btn_two.setTextSize(textSize);
        btn_three.setTextSize(textSize);
        btn_percent.setTextSize(textSize);
        btn_registration.setTextSize(textSize);
        btn_seven.setTextSize(textSize);
        btn_six.setTextSize(textSize);
        btn_sub.setTextSize(textSize);
        btn_zero.setTextSize(textSize);
        btn_pai.setTextSize(textSize);
        btn_e.setTextSize(textSize);
        btn_factorial.setTextSize(textSize);
        btn_sqrt.setTextSize(textSize);

        // Delete-icon scale: after the keyboard was switched at least once, 20, 25 and 30 give
        // 1.0, 1.1 and 1.2; otherwise 1.1, 1.2 and 1.3. The fraction key is 2, 4 or 6 smaller than
        // textSize.
        if (settingsStore.isChangeScienceState()) {
            if (buttonTextSize == 20f) {
                btn_score.setTextSize(textSize - 2);
                scaleFactor = 1.0f;
            } else if (buttonTextSize == 25f) {
                btn_score.setTextSize(textSize - 4);
                scaleFactor = 1.1f;
            } else if (buttonTextSize == 30f) {
                btn_score.setTextSize(textSize - 6);
                scaleFactor = 1.2f;
            }
        } else {
            if (buttonTextSize == 20f) {
                btn_score.setTextSize(textSize - 2);
                scaleFactor = 1.1f;
            } else if (buttonTextSize == 25f) {
                btn_score.setTextSize(textSize - 4);
                scaleFactor = 1.2f;
            } else if (buttonTextSize == 30f) {
                btn_score.setTextSize(textSize - 6);
                scaleFactor = 1.3f;
            }
        }

        textDel.setScaleX(scaleFactor);
        textDel.setScaleY(scaleFactor);
    }

    public class CalcValue {
        int index;
        float weight;
    }

    /**
     * Applies one key to the expression. Each branch updates cursorAtEnd, inputAllowed and
     * resultShown, and most rewrite "input2" in formulaPrefs so the expression survives a restart.
     */
    private void handleInput(String currentExpression, String buttonText) {


        // Runs only while a result is shown. An invalid expression is replaced by "0" with the
        // cursor after it, so the next key starts fresh; in every case the block ends in edit
        // mode.
        if (!resultShown && "".indexOf(buttonText) != -1) {
            if (CalculatorUtils.isValidExpression(currentExpression)) {
                if (!buttonText.equals("1")
                        && !buttonText.equals("2")
                        && !buttonText.equals("3")
                        && !buttonText.equals("(") && !buttonText.equals(")") && "".indexOf(buttonText) != -1) {
                    cursorAtEnd = false;
                }
            } else {
                inputEditText.setText("0");
                inputEditText.setSelection(1);
                cursorAtEnd = true;
                errorCount = 0;
                inputAllowed = true;

            }
            resultShown = true;
        }

        inputAllowed = true;                             //允许输入.

        if ("".indexOf(buttonText) != -1 && inputAllowed) {
            CalculatorUtils.inputOperation(buttonText, cursorAtEnd, inputEditText, inputEditText, 1);//输入运算符合

            // inputOperation reports its state through static fields, which are copied back here
            // so the next key sees them.
            cursorAtEnd = CalculatorUtils.freshInput;
            inputAllowed = CalculatorUtils.needsReset;
            resultShown = CalculatorUtils.isResultShown;

            SharedPreferences.Editor edit = formulaPrefs.edit();
            edit.putString("input2", inputEditText.getText().toString());
            edit.putString("", "");
            edit.apply();

        } else if (buttonText.compareTo("") == 0 && inputAllowed) {
            if (radianMode) {
                radianMode = false;
                Toast.makeText(getContext(), getContext().getResources().getString(R.string.already_radian), Toast.LENGTH_LONG).show();
            } else {
                radianMode = true;
                Toast.makeText(getContext(), getContext().getResources().getString(R.string.already_angle), Toast.LENGTH_LONG).show();
            }
        } else if (buttonText.compareTo("DEL") == 0 && resultShown) { //按删除键
            customFunctionUsed = false;

            // Deletion in edit mode goes to deleteOperation; the flags are then copied from its
            // static fields.
            CalculatorUtils.deleteOperation(inputEditText, inputEditText, currentExpression, resultShown);
            inputAllowed = CalculatorUtils.needsReset;
            cursorAtEnd = CalculatorUtils.freshInput;

            SharedPreferences.Editor edit = formulaPrefs.edit();
            edit.putString("input2", inputEditText.getText().toString());
            edit.putString("", "");
            edit.apply();

        } else if (buttonText.compareTo("DEL") == 0 && !resultShown) { //按删除键
            // When a result is shown, DEL with the cursor at the end resets to "0" and hides the
            // line above. Otherwise it removes the character before the cursor, and nothing at
            // position 0. The saved expression is cleared either way.
            if (getCursorPosition() == inputEditText.getText().toString().length()) {//光标处于最后

                inputEditText.setText("0");
                inputEditText.setSelection(1);//重置
                mem.setText("");
                mem.setVisibility(View.GONE);
            } else {
                if (getCursorPosition() != 0) {
                    deleteCharAt(getCursorPosition());//光标位置删除
                }

            }
            customFunctionUsed = false;
            cursorAtEnd = true;
            errorCount = 0;
            inputAllowed = true;

            SharedPreferences.Editor edit = formulaPrefs.edit();
            edit.putString("input2", "");
            edit.putString("", "");
            edit.apply();


        } else if (buttonText.compareTo("") == 0) {
            customFunctionUsed = false;
            inputEditText.setText("0");
            inputEditText.setSelection(1);//重置
            // Hiding the line is posted to the view's message queue, so it happens after this call
            // returns.
            mem.post(new Runnable() {
                @Override
                public void run() {
                    mem.setText("");
                    mem.setVisibility(View.GONE);
                }
            });
            cursorAtEnd = true;
            errorCount = 0;
            inputAllowed = true;
            resultShown = true;
            SharedPreferences.Editor edit = formulaPrefs.edit();
            edit.putString("input2", "");
            edit.putString("", "");
            edit.apply();

        } else if (buttonText.compareTo("") == 0) {

            mem.setText("0");
            mem.setVisibility(View.VISIBLE);

        } else if (buttonText.compareTo("exit") == 0) {        //按下exit
            // Ends the whole process at once, skipping the lifecycle callbacks.
            System.exit(0);

        } else if (buttonText.compareTo("=") == 0 && inputAllowed && resultShown) {         //按下"="
            // Accepting "=" clears inputAllowed and resultShown. An early return for an error
            // keeps them only until showErrorToast restores edit mode.
            errorCount = 0;
            inputAllowed = false;
            resultShown = false;


            lastExpression = currentExpression;
            customFunctionUsed = false;
            //添加判断%,!,^是否合法
            Matcher m = Pattern.compile("%").matcher(currentExpression);
            while (m.find()) {
                int sqrtOp = m.start();
                if (sqrtOp != -1) {
                    if (sqrtOp == 0) {
                        showErrorToast(2);
                        return;
                    }
                    sqrtOp = sqrtOp - 1;
                    if (!"".contains(String.valueOf(currentExpression.charAt(sqrtOp)))) {
                        showErrorToast(2);
                        return;
                    }
                }
            }
            m = Pattern.compile("!").matcher(currentExpression);
            while (m.find()) {
                int sqrtOp = m.start();
                if (sqrtOp != -1) {
                    if (sqrtOp == 0) {
                        showErrorToast(2);
                        return;
                    }
                    sqrtOp = sqrtOp - 1;
                    if (!"".contains(String.valueOf(currentExpression.charAt(sqrtOp)))) {
                        showErrorToast(2);
                        return;
                    }
                }
            }
            // "^" at position 0 or after "(", an operator, "√" or a letter from the function-name
            // set gives error 2, e.g. "sin^2" fails on 'n', while "2^3" passes.
            m = Pattern.compile("\\^").matcher(currentExpression);
            while (m.find()) {
                int sqrtOp = m.start();
                if (sqrtOp != -1) {
                    if (sqrtOp == 0) {
                        showErrorToast(2);
                        return;
                    }
                    sqrtOp = sqrtOp - 1;
                    if ("(asincotlgmd+-×÷√".contains(String.valueOf(currentExpression.charAt(sqrtOp)))) {
                        showErrorToast(2);
                        return;
                    }
                }
            }
            String dealCustomFunc;
            try {
                //自定义运算符的处理
                dealCustomFunc = CalculatorUtils.replaceCustomFunctions(currentExpression, historyItems, radianMode);
            } catch (Exception e) {
                showErrorToast(0);
                return;
            }
            if (dealCustomFunc.contains("")) {
                dealCustomFunc = CalculatorUtils.rewriteFunction(dealCustomFunc, "");
                if (StringUtils.isEmpty(dealCustomFunc)) {
                    showErrorToast(2);
                    return;
                }
            }
            if (dealCustomFunc.contains("")) {
                dealCustomFunc = CalculatorUtils.rewriteFunction(dealCustomFunc, "");
                if (StringUtils.isEmpty(dealCustomFunc)) {
                    showErrorToast(2);
                    return;
                }
            }
            //移除所有千分位符号...
            if (dealCustomFunc.contains(",")) {
                dealCustomFunc = dealCustomFunc.replaceAll(",", "");
            }
            // Function names are stripped and the remainder is tested against a pattern; a match
            // shows error 0 before any evaluation.
            String currentExpressionRemoveNum = dealCustomFunc.replaceAll("asin", "").replaceAll("acos", "")
                    .replaceAll("atan", "").replaceAll("sin", "")
                    .replaceAll("cos", "").replaceAll("tan", "")
                    .replaceAll("", "").replaceAll("log2", "")
                    .replaceAll("", "")
                    .replaceAll("mod", "");
            if (Pattern.matches("", currentExpressionRemoveNum)) {
                showErrorToast(0);
                return;
            }
            // An empty preprocessing result resets the field to "0", hides the cursor and returns
            // to edit mode.
            String calculated = CalculatorUtils.preprocessExpression(dealCustomFunc);
            if (TextUtils.isEmpty(calculated)) {
                inputEditText.setText("0");
                inputEditText.setSelection(1);
                inputEditText.setCursorVisible(false);
                resultShown = true;
                inputAllowed = true;
                cursorAtEnd = false;
                return;
            }
            lastResult = CalculatorUtils.convertScientificToPlain(calculated);
            cursorAtEnd = CalculatorUtils.freshInput;
            mem.setVisibility(View.VISIBLE);
            // performCalculation writes the result into the field, shows the expression on the
            // line above and records it in formulaPrefs.
            CalculatorUtils.performCalculation(getContext(), lastResult, inputEditText, inputEditText, radianMode, lastExpression, btn_copy, formulaRecorder, mem, formulaPrefs, 1);//完成运算
        }
        inputAllowed = true;
    }


    /**
     * Applies the grouping setting to a plain number in the field: with grouping on, numeric text
     * is reformatted; with it off, commas are removed, e.g. "1,234.5" becomes "1234.5". The cursor
     * goes to the end; empty text is left alone.
     */
    public void formatResult(Context context) {
        boolean isThousandth = new AppPreferences(context).isThousandth();
        String result = this.inputEditText.getText().toString();
        if (!StringUtils.isEmpty(result)) {
            if (isThousandth) {
                boolean match = CalculatorUtils.isNumeric(result);
                if (match) {
                    this.inputEditText.setText(CalculatorUtils.formatResult(context, Double.valueOf(result).doubleValue()));

                    this.inputEditText.setSelection(this.inputEditText.getText().length());
                }
            } else {
                String number = result.replace(",", "");
                this.inputEditText.setText(number);

                this.inputEditText.setSelection(this.inputEditText.getText().length());
            }
        }
    }


    public interface StateListener {
        void onStateChanged(boolean isShow);
    }


}
