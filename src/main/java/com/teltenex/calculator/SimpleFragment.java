/*
 * Drives the standard calculator page: each key press is filtered, echoed into the result TextView
 * and mirrored one token per key in tokenStack. Pressing "=" rewrites the displayed text into a
 * compact form that the inner Evaluator computes with an operator stack and a number stack. The
 * flags startNewNumber, acceptingInput and showingResult, together with tokenStack and tokenCount,
 * are shared by the key handlers and decide whether the next key replaces, extends or resets the
 * display. Each finished calculation is stored in the SQLite table calculatorNew, which the
 * history popup reads and replays. Other features copy the result, convert it to written money
 * text, toggle a vibration setting kept in SharedPreferences, and drive a sound player built on
 * worker threads.
 */
package com.teltenex.calculator;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.teltenex.calculator.activity.CarLoanActivity;
import com.teltenex.calculator.activity.HouseLoanActivity;
import com.teltenex.calculator.activity.IndividualIncomeTaxActivity;
import com.teltenex.calculator.activity.TaxExchangeActivity;
import data.HistoryRecord;
import com.teltenex.calculator.settings.SettingsStore;
import com.teltenex.calculator.utils.CalculatorSoundPlayer;
import app.settings.AppPreferences;
import com.teltenex.calculator.utils.ChineseMoneyFormatter;
import com.teltenex.calculator.utils.HistoryDatabase;
import com.teltenex.calculator.utils.TraditionalMoneyFormatter;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fragment whose views are inflated in onCreateView and wired in onActivityCreated. onResume reads
 * copyButton, so it relies on onActivityCreated having bound the views first, which the fragment
 * lifecycle order provides.
 */
public class SimpleFragment extends Fragment {
    /**
     * unitNames:单位名称
     * startNewNumber:标志下次输入是否重新开始一个数字，点击“=”之后置为true。
     * degreeMode:三角运算模式，true为度，false为弧度
     * pi:圆周率(pi)常量
     * acceptingInput:是否能够接受当前输入
     * showingResult:点击“=”之后为false，再次输入时恢复为true
     */
    public boolean startNewNumber = true;

    /**
     * Read by the Evaluator's sin, cos and tan cases: true converts the operand from degrees by x
     * / 180 * pi, false passes it to Math unchanged. Only the DRG branch of handleKey flips it.
     */
    public boolean degreeMode = true;
    /**
     * atan(1) is π/4, so this is π to double precision. It is used for degree conversion, while
     * the π key itself is rewritten to the shorter literal 3.14159265 before evaluation.
     */
    public double pi = 4.0 * Math.atan(1.0);
    /**
     * Cleared by checkInputRules when the pending key may not follow the previous token, which
     * makes handleKey skip pushing and echoing that key. handleKey sets it back to true at its
     * end, so a block lasts for one key only.
     */
    public boolean acceptingInput = true;
    /**
     * Set to false when "=" starts an evaluation; the next key in handleKey either carries the
     * shown result into tokenStack (operator keys) or resets the display. C and a history replay
     * set it back to true.
     */
    public boolean showingResult = true;

    private static final String[] unitNames = {"万","千","佰","拾","亿","千","佰","拾","万","千","佰","拾","圆","角","分"};//单位显示
    /**
     * Indexed by digit value, slot 0 holding the zero key through slot 9. All ten share
     * keyClickListener, which reads the button text as the key.
     */
    private Button[] digitButtons = new Button[10];//数字按钮
    private View rootView;
    private Button vibrationButton;//"振动开关"按钮
    private Button shiftButton;//"转换"按钮
    private Button recordButton;//"记录"按钮
    /**
     * A RelativeLayout rather than a Button, which is why keyClickListener identifies it by id and
     * maps it to "DEL" instead of reading button text.
     */
    RelativeLayout deleteButton;//"删除"按钮
    /**
     * Its label also acts as a mode switch across the class: the text "copy" disables the sound
     * player and the money conversion, "複製" selects TraditionalMoneyFormatter, and any other text
     * selects ChineseMoneyFormatter.
     */
    private Button copyButton;//"复制"按钮
    private Button divButton;//"/"按钮
    private Button mulButton;//"*"按钮
    private Button subButton;//"-"按钮
    private Button addButton;//"+"按钮
    private Button equalButton;//"="按钮
    private Button dotButton;//"."按钮
    private Button clearButton;//"C"按钮
    //按钮定义结束

    private TextView convertText;//“转人民币”的窗口
    /**
     * Holds the expression being typed and, after "=", the formatted result or an error message.
     * Handlers strip its comma grouping separators before parsing it.
     */
    private TextView resultText;//下方为结果显示窗口
    /**
     * Shows the last evaluated expression followed by "=", and its text is stored as the equation
     * column of each history row.
     */
    private TextView equationText;//上方为算式的显示窗口
    private TextView drgText;//角度制or弧度制的显示窗口
    TextView tipText;//转换提示文字
    /**
     * Made visible by the shift button to show the conversion; a tap hides it, and a long press on
     * convertText copies the text and hides it.
     */
    private RelativeLayout confirmOverlay;//转人民币是否确定选项

    /**
     * Rows of calculatorNew loaded by the record handlers and given to the history popup's
     * adapter; the handlers clear and refill it on each open.
     */
    private List<HistoryRecord> historyRecords;
    /**
     * Writable handle opened in onActivityCreated and used for the Evaluator's inserts, the record
     * handlers' queries and the popup's deletes.
     */
    private SQLiteDatabase historyDb;//获取数据库
    private HistoryDatabase historyDbHelper;//历史数据库

    private LinearLayout recordLayout;
    private Toast copyToast;//“复制结果”的toast提示

    private Vibrator vibrator;//震动器
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Stored under key "j" in the "saveData" preferences with default 1. The toggle only
     * increments it, so parity is the state: 1 vibrates, 2 does not, 3 vibrates again.
     */
    private int vibrateMode;//震动标志位，奇数为震动，偶数为不震动
    private Display display;
    private TextView toastText;//toast文字显示
    private String copyLabel;//复制按钮上的文字

    AppPreferences settings;
    /**
     * Read once in onCreateView; showToast and showHistoryPopup pick their brief or standard
     * resources from the same value.
     */
    int layoutStyle = 0;//布局标志位，0：标准布局；1：简洁布局
    /**
     * lastExpression:存储上一次输入算式，用于显示在算式窗口。
     * convertedExpression：根据lastExpression,将其转化为可以计算的算式，输入到计算器模块中。
     */
    public String lastExpression;
    /**
     * Built in the "=" branch of handleKey after constant substitution, implicit-multiplication
     * insertion and the "-" to "-1×" rewrite; it is the only input to Evaluator.evaluate.
     */
    public String convertedExpression;

    /**
     * Keeps a second popup from being stacked when the record button or layout is tapped again;
     * the back, item, clear and outside handlers and the dismiss listener all reset it.
     */
    private boolean historyOpen = false;
    private PopupWindow historyPopup;

    private ListView historyList;

    /**
     * Registered for "voice_action" at the end of onActivityCreated; each such broadcast rebuilds
     * the sound player.
     */
    VoiceReceiver voiceReceiver = new VoiceReceiver();

    /**
     * Mirrors the typed expression one accepted key per entry, so a multi-letter key such as "sin"
     * takes one entry. checkInputRules reads the last entry and scans all entries for dots and
     * brackets. Writes are skipped once tokenCount reaches 1000, but tokenCount keeps counting.
     */
    String[] tokenStack = new String[1000];

    /**
     * Number of entries in tokenStack; reset to 0 whenever the display returns to "0", by C, and
     * at the start of evaluation.
     */
    int tokenCount = 0;

    /**
     * 统计相关
     */
    int operationCount = 0;//单轮操作数
    int totalInputCount = 0;//总输入次数
    /**
     * Assigned on worker threads from onResume, the key listener and VoiceReceiver, and used for
     * playKey and playNumber. It is assigned before initialize runs, so other code can reach an
     * instance that is still initializing; applyPercent checks it for null first.
     */
    private CalculatorSoundPlayer inputLogger;//操作日志

    /**
     * Brackets each visible stretch of the standard page with onEventStart and onEventEnd on the
     * same event id, and records a plain event each time the page becomes visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        if(isVisible){
            StatService.onEvent(getContext(), "bz2017230", "标准");
            StatService.onEventStart(getContext(), "bz2017230", "标准");
        }else{
            StatService.onEventEnd(getContext(), "bz2017230", "标准");
        }
    }

    /**
     * Ends both the standard event and the 科学 event id, so neither timed event is left open after
     * the fragment is destroyed.
     */
    @Override
    public void onDestroy(){
        super.onDestroy();
        StatService.onEventEnd(getContext(), "bz2017230", "标准");
        StatService.onEventEnd(getContext(), "kx2017231", "科学");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads vibrateMode from the stored preferences on each resume, so the in-memory parity
        // matches what the toggle last committed.
        vibrateMode = getActivity().getSharedPreferences("saveData", Context.MODE_PRIVATE).getInt("j", 1);
        // copyLabel snapshots the label so onPause releases the player under the same condition
        // that created it here.
        copyLabel = copyButton.getText().toString();
        if(!copyLabel.equals("copy")){
            new Thread(){
                @Override
                public void run() {
                    super.run();
                    // Construction and initialization run off the main thread; inputLogger is
                    // replaced by the new instance as soon as it is constructed.
                    inputLogger = new CalculatorSoundPlayer(getActivity());
                    inputLogger.initialize(getActivity());
                }

            }.start();
        }
    }

    /**
     * Releases the player only when copyLabel is not "copy", matching the condition under which
     * onResume created one.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(!copyLabel.equals("copy")){
            inputLogger.release();
        }
    }

    /**
     * Chooses between the standard and brief layouts from SettingsStore. bindViews looks up the
     * same ids in whichever layout was inflated and attaches listeners to them, so both layouts
     * need those views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutStyle = new SettingsStore(getContext()).getLayoutStyle();
        if(layoutStyle == 0){
            rootView = LayoutInflater.from(getContext()).inflate(
                    R.layout.fragment_simple, container, false);
        }else{
            rootView = LayoutInflater.from(getContext()).inflate(
                    R.layout.fragment_simple_brief, container, false);
        }
        return rootView;
    }

    /**
     * Runs after onCreateView, so rootView exists. vibrateMode is read before bindViews because
     * bindViews labels the vibration button from its parity, and setupMenuPopup and bindViews run
     * before the listener wiring because the listeners are attached to the fields they fill.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        settings = new AppPreferences(getContext());
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        historyDbHelper = new HistoryDatabase(getContext());
        historyDb = historyDbHelper.getWritableDatabase();
        historyRecords = new ArrayList<>();
        prefs = getActivity().getSharedPreferences("saveData", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        vibrateMode = prefs.getInt("j", 1);

        setupMenuPopup();
        bindViews();
        //震动功能-点击
        vibrationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatService.onEvent(getContext(), "zd2017226", "震动开关");
                // Incrementing flips the parity, e.g. 1 becomes 2 (off) and 2 becomes 3 (on).
                // commit writes synchronously, so the next read in onResume sees the new value.
                vibrateMode = vibrateMode + 1;
                prefsEditor.putInt("j", vibrateMode);
                prefsEditor.commit();
                if (vibrateMode % 2 == 0) {
                    vibrationButton.setText(R.string.vibration_off);
                } else {
                    vibrationButton.setText(R.string.vibration_on);
                }
            }
        });

        //转换
        shiftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatService.onEvent(getContext(), "dxzh2017228", "大写转换");
                // One-time tip: a press while the first-convert flag is set shows tipText and
                // clears the flag; later presses hide it until a long press on convertText sets
                // the flag again.
                AppPreferences setting = new AppPreferences(getContext());
                if (setting.isFirstConvert()) {
                    tipText.setVisibility(View.VISIBLE);
                    setting.setFirstConvert(false);
                } else {
                    tipText.setVisibility(View.GONE);
                }
                //根据复制按钮的文字选择转换方式
                if (copyButton.getText().toString().equals("copy")) {
                    // With the "copy" label no conversion is offered; only a toast appears.
                    showToast();
                    toastText.setText("not support");
                    copyToast.show();
                } else if (copyButton.getText().toString().equals("複製")) {
                    confirmOverlay.setVisibility(View.VISIBLE);
                    // In this branch vibration also requires settings.isShake() in addition to an
                    // odd vibrateMode.
                    if(settings.isShake() && vibrateMode % 2 != 0){
                        vibrator.vibrate(50);
                    }
                    String input0 = resultText.getText().toString();
                    // Commas are grouping separators added by formatGrouped and must be removed
                    // before the text is parsed as a number.
                    if (input0 != null && input0.contains(",")) {
                        input0 = input0.replaceAll(",", "");
                    }
                    // Text that starts with ".", ends with "-" or contains "-." gets the no-number
                    // message. charAt(0) is read first, so the text is expected to be non-empty
                    // here.
                    if (String.valueOf(input0.charAt(0)).equals(".")
                            || input0.substring(input0.length() - 1, input0.length()).equals("-")
                            || input0.indexOf("-.") != -1) {
                        convertText.setText(R.string.no_number);
                        convertText.setTextColor(Color.parseColor("#fcfbfb"));
                    } else if (input0.substring(0, 1).equals("-") && input0.length() > 1) {
                        String input = input0.substring(1, input0.length());
                        // The class [0-9.E]+ admits exponent forms such as 1.2E5, which
                        // Double.parseDouble accepts, but not a negative exponent, since "-" is
                        // outside the class.
                        if (input.matches("[0-9.E]+")) {
                            input = TraditionalMoneyFormatter.format(Double.parseDouble(input));
                            convertText.setText(getString(R.string.minus) + input);
                            convertText.setTextColor(Color.RED);
                        } else {
                            convertText.setText(R.string.no_number);
                        }
                    } else if (input0.matches("[0-9.E]+")) {
                        String input = TraditionalMoneyFormatter.format(Double.parseDouble(input0));
                        convertText.setText(input);
                        convertText.setTextColor(Color.parseColor("#fcfbfb"));
                    } else {
                        convertText.setText(R.string.no_number);
                        convertText.setTextColor(Color.parseColor("#fcfbfb"));
                    }
                } else {
                    // Same validation and layout as the 複製 branch, but formatted with
                    // ChineseMoneyFormatter, and vibration depends only on vibrateMode.
                    confirmOverlay.setVisibility(View.VISIBLE);
                    if(vibrateMode % 2 != 0){
                        vibrator.vibrate(50);
                    }
                    String input0 = resultText.getText().toString();
                    if (input0 != null && input0.contains(",")) {
                        input0 = input0.replaceAll(",", "");
                    }
                    if (String.valueOf(input0.charAt(0)).equals(".")
                            || input0.substring(input0.length() - 1, input0.length()).equals("-")
                            || input0.indexOf("-.") != -1) {
                        convertText.setText(R.string.no_number);
                        convertText.setTextColor(Color.parseColor("#fcfbfb"));
                    } else if (input0.substring(0, 1).equals("-") && input0.length() > 1) {
                        String input = input0.substring(1, input0.length());
                        if (input.matches("[0-9.E]+")) {
                            input = ChineseMoneyFormatter.format(Double.parseDouble(input));
                            convertText.setText(getString(R.string.minus) + input);
                            convertText.setTextColor(Color.RED);
                        } else {
                            convertText.setText(R.string.no_number);
                        }
                    } else if (input0.matches("[0-9.E]+")) {
                        String input = ChineseMoneyFormatter.format(Double.parseDouble(input0));
                        convertText.setText(input);
                        convertText.setTextColor(Color.parseColor("#fcfbfb"));
                    } else {
                        convertText.setText(R.string.no_number);
                        convertText.setTextColor(Color.parseColor("#fcfbfb"));
                    }
                }
            }
        });

        //取消选中
        confirmOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the overlay hides it and clears the first-convert flag, so the tip stays
                // hidden on the next shift press.
                confirmOverlay.setVisibility(View.GONE);
                AppPreferences setting = new AppPreferences(getContext());
                setting.setFirstConvert(false);
            }
        });

        //复制
        convertText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                AppPreferences setting = new AppPreferences(getContext());
                // Sets the first-convert flag back to true, so the next shift press shows tipText
                // again.
                setting.setFirstConvert(true);
                confirmOverlay.setVisibility(View.GONE);
                String value = convertText.getText().toString();
                // Copying is skipped when the text is empty or is the no-number message, so only
                // an actual conversion reaches the clipboard.
                if (value != null && !value.equals("")
                        && !value.equals(getContext().getResources().getString(R.string.no_number))) {
                    ClipboardManager clip = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    clip.setText(value);
                    showToast();
                    toastText.setText(R.string.Copied);
                    copyToast.show();
                }
                // Returning false reports the long press as not consumed.
                return false;
            }
        });

        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                StatService.onEvent(getContext(), "lsjl2017229", "历史记录");
                if(vibrateMode % 2 != 0){
                    vibrator.vibrate(50);
                }
                // The popup is opened only if none is showing. historyRecords is then cleared and
                // refilled from the database after the popup and its adapter already exist.
                if (historyOpen == false) {
                    showHistoryPopup();
                    historyOpen = true;
                }
                historyRecords.clear();
                //查询历史记录
                try {
                    // Reads every row of calculatorNew in table order into historyRecords. A
                    // failure is only logged, leaving the list with whatever rows were added
                    // before it.
                    Cursor cursor = historyDb.query("calculatorNew", null, null, null, null, null, null);
                    //查询返回一张表
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            String equation = cursor.getString(cursor.getColumnIndex("equation"));
                            String result = cursor.getString(cursor.getColumnIndex("result"));
                            String id = cursor.getString(cursor.getColumnIndex("_id"));
                            HistoryRecord hr = new HistoryRecord(equation, result);
                            historyRecords.add(hr);
                        }
                        cursor.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Same history load as the record button, without the statistics event and vibration, and
        // with the list cleared before the popup is built.
        recordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                historyRecords.clear();
                if (historyOpen == false) {
                    showHistoryPopup();
                    historyOpen = true;
                }
                //查询历史记录
                try {
                    Cursor cursor = historyDb.query("calculatorNew", null, null, null, null, null, null);
                    //查询返回一张表
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            String equation = cursor.getString(cursor.getColumnIndex("equation"));
                            String result = cursor.getString(cursor.getColumnIndex("result"));
                            HistoryRecord hr = new HistoryRecord(equation, result);
                            historyRecords.add(hr);
                        }
                        cursor.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //复制
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatService.onEvent(getContext(), "fz2017227", "复制");
                if(vibrateMode % 2 != 0){
                    vibrator.vibrate(50);
                }
                // Copies the plain number: grouping commas are removed, so "1,234" is copied as
                // "1234".
                String result = resultText.getText().toString();
                if (result != null && result.contains(",")) {
                    result = result.replaceAll(",", "");
                }
                ClipboardManager clip = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                clip.setText(result);
                showToast();
                toastText.setText(R.string.Copied);
                copyToast.show();
            }
        });


        //接收voice_action广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("voice_action");
        // The receiver is registered on the activity; VoiceReceiver reacts to this action by
        // rebuilding the sound player.
        getActivity().registerReceiver(voiceReceiver, intentFilter);
    }

    /**
     * Builds a new custom toast on every call and stores its text view in toastText, so callers
     * must call showToast before setting toastText and showing copyToast. The toast is placed at
     * the top, lowered by a tenth of the display height, e.g. 192 px on a 1920 px tall screen.
     */
    public void showToast(){
        display = getActivity().getWindowManager().getDefaultDisplay();
        int height = display.getHeight();
        View toastView = LayoutInflater.from(getContext()).inflate(R.layout.my_toast, null);
        if(layoutStyle == 0){
            toastView.setBackgroundResource(R.drawable.toast_show3);
        }else{
            toastView.setBackgroundResource(R.drawable.toast_show_brief);
        }
        copyToast = new Toast(getContext());
        copyToast.setView(toastView);
        copyToast.setDuration(Toast.LENGTH_SHORT);
        toastText = (TextView) toastView.findViewById(R.id.TextViewInfo);
        copyToast.setGravity(Gravity.TOP, 0, height / 10);
    }

    /**
     * Needs rootView from onCreateView and vibrateMode already loaded. Every key, including the
     * percent key bound as a plain View, is routed to the single keyClickListener.
     */
    private void bindViews() {
        //三个显示窗口
        convertText = (TextView) rootView.findViewById(R.id.convert_TextVeiw);
        resultText = (TextView) rootView.findViewById(R.id.equation_TextVeiw2);
        equationText = (TextView) rootView.findViewById(R.id.equation_TextVeiw1);

        shiftButton = (Button) rootView.findViewById(R.id.bt_shift);
        recordButton = (Button) rootView.findViewById(R.id.bt_record);
        copyButton = (Button) rootView.findViewById(R.id.btn_copy);

        recordLayout = (LinearLayout) rootView.findViewById(R.id.linearLayout_record);
        confirmOverlay = (RelativeLayout) rootView.findViewById(R.id.yesorno_frameLayout);
        tipText = (TextView) rootView.findViewById(R.id.tip_text);
        //震动按钮
        vibrationButton = (Button) rootView.findViewById(R.id.btn_voice);
        // Even parity shows the off label, odd parity shows the on label.
        if (vibrateMode % 2 == 0) {
            vibrationButton.setText(R.string.vibration_off);
        } else {
            vibrationButton.setText(R.string.vibration_on);
        }
        //数字按键
        digitButtons[0] = (Button) rootView.findViewById(R.id.btn_zero);
        digitButtons[1] = (Button) rootView.findViewById(R.id.btn_one);
        digitButtons[2] = (Button) rootView.findViewById(R.id.btn_two);
        digitButtons[3] = (Button) rootView.findViewById(R.id.btn_three);
        digitButtons[4] = (Button) rootView.findViewById(R.id.btn_four);
        digitButtons[5] = (Button) rootView.findViewById(R.id.btn_five);
        digitButtons[6] = (Button) rootView.findViewById(R.id.btn_six);
        digitButtons[7] = (Button) rootView.findViewById(R.id.btn_seven);
        digitButtons[8] = (Button) rootView.findViewById(R.id.btn_eight);
        digitButtons[9] = (Button) rootView.findViewById(R.id.btn_nine);
        View percentButton = rootView.findViewById(R.id.btn_percent);
        //运算符按键
        divButton = (Button) rootView.findViewById(R.id.btn_div);
        mulButton = (Button) rootView.findViewById(R.id.btn_mul);
        addButton = (Button) rootView.findViewById(R.id.btn_add);
        subButton = (Button) rootView.findViewById(R.id.btn_sub);
        //等号
        equalButton = (Button) rootView.findViewById(R.id.btn_equal);
        //退格
        deleteButton = (RelativeLayout) rootView.findViewById(R.id.btn_del);
        dotButton = (Button) rootView.findViewById(R.id.btn_dot);
        clearButton = (Button) rootView.findViewById(R.id.btn_c);


        //按键点击监听
        for (int i = 0; i < digitButtons.length; i++) {
            digitButtons[i].setOnClickListener(keyClickListener);
        }
        divButton.setOnClickListener(keyClickListener);
        mulButton.setOnClickListener(keyClickListener);
        subButton.setOnClickListener(keyClickListener);
        addButton.setOnClickListener(keyClickListener);
        equalButton.setOnClickListener(keyClickListener);
        deleteButton.setOnClickListener(keyClickListener);
        dotButton.setOnClickListener(keyClickListener);
        subButton.setOnClickListener(keyClickListener);
        clearButton.setOnClickListener(keyClickListener);
        percentButton.setOnClickListener(keyClickListener);
    }

    /**
     * Turns the pressed view into a key label, strips grouping commas from the current text, and
     * lets applyPercent handle "%" first; handleKey processes the key only when applyPercent
     * returns false.
     */
    private View.OnClickListener keyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(vibrateMode % 2 != 0){
                vibrator.vibrate(50);
            }
            String keyLabel;
            // The delete key cannot be cast to Button because it is a RelativeLayout, so it and
            // the equal key are identified by id instead of by their text.
            if(view.getId() == R.id.btn_del){
                keyLabel = "DEL";
            }else if(view.getId() == R.id.btn_equal){
                keyLabel = "=";
            }else{
                keyLabel = ((Button)view).getText().toString();
            }
            String btLabel = copyButton.getText().toString();
            String result = resultText.getText().toString();
            if (result != null && result.contains(",")) {
                result = result.replaceAll(",", "");
            }
            // For non-percent keys applyPercent plays the key sound itself before returning false.
            if(!applyPercent(btLabel, keyLabel, result)){
                handleKey(result, keyLabel);
                //统计输入次数
                operationCount++;
                totalInputCount++;
                // operationCount counts keys handled since the player was last rebuilt: at 300 the
                // player is released and the count restarts at 0, so the next key, at count 1,
                // creates a fresh player in the block below.
                if (operationCount == 300) {
                    if (inputLogger != null) {
                        inputLogger.release();
                    }
                    operationCount = 0;
                }
                // Count 1 means the first key after startup or after a reset at 300. The new
                // player is built on a worker thread and replaces any instance made by onResume.
                if (operationCount == 1 && !btLabel.equals("copy")) {
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            inputLogger = new CalculatorSoundPlayer(getActivity());
                            inputLogger.initialize(getActivity());
                        }

                    }.start();
                }
            }
        }
    };

    /**
     * 根据文本框内容，加%运算符。
     * @return 是否应该屏蔽该按键
     */
    private boolean applyPercent(String btLabel, String keyLabel, String result){
        // Starts as true, so the key is reported as handled unless it is not "%". A "%" that
        // cannot be applied, or whose handling throws, is therefore still swallowed.
        boolean shouldForbidCallback = true;
        try{
            if(keyLabel.equals("%")){
                // Percent applies only while showingResult is true, that is during entry and not
                // right after "=".
                if(showingResult && !TextUtils.isEmpty(result)){
                    int lastAdd = result.lastIndexOf("+");
                    int lastMin = result.lastIndexOf("-");
                    int lastMul = result.lastIndexOf("×");
                    int lastDiv = result.lastIndexOf("÷");
                    // No operator in the text: the whole text is one number, divided by 100 by
                    // moving its decimal point two places left.
                    if(lastAdd == -1 && lastMin == -1 && lastMul == -1 && lastDiv == -1){
                        if(result.contains(".")){
                            int i = result.indexOf(".");
                            // Dot inside the number: the digits on both sides are rejoined with
                            // the dot two places further left, e.g. "3.5" gives "0.035" and
                            // "123.4" gives "1.234". These dot branches leave tokenStack as it
                            // was.
                            if((i+1) != result.length()){
                                String frontStr = result.substring(0, i);
                                String lastStr = result.substring(i+1, result.length());
                                if(frontStr.length() == 1){
                                    resultText.setText("0.0"+frontStr+lastStr);
                                }else if(frontStr.length() == 2){
                                    resultText.setText("0."+frontStr+lastStr);
                                }else{
                                    resultText.setText(frontStr.substring(0, frontStr.length() - 2)+
                                            "."+frontStr.substring(frontStr.length() - 2, frontStr.length()) + lastStr);
                                }

                            }else{
                                // Text ends with the dot, e.g. "12." gives "0.12" and "345." gives
                                // "3.45".
                                String frontStr = result.substring(0, i);
                                if(frontStr.length() == 1){
                                    resultText.setText("0.0"+frontStr);
                                }else if(frontStr.length() == 2){
                                    resultText.setText( "0."+frontStr);
                                }else{
                                    resultText.setText(frontStr.substring(0, frontStr.length() - 2)+
                                            "."+frontStr.substring(frontStr.length() - 2, frontStr.length()));
                                }
                            }
                            if(!btLabel.equals("copy") && inputLogger != null){
                                try{
                                    inputLogger.playKey(keyLabel);
                                }catch(Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }else{
                            // No dot: the same shift is applied to the text, and tokenStack is
                            // rewritten so its last entries spell the new text, keeping the dot
                            // count in checkInputRules correct.
                            if(result.length() == 1){
                                if("0".equals(result)){
                                    // Starting from "0", the text becomes "0.00", which the next
                                    // digit must extend rather than replace.
                                    startNewNumber = false;
                                }
                                result="0.0"+result;
                                //同步调整符号栈中的记录
                                if(tokenCount != 0){
                                    String operator = tokenStack[tokenCount - 1];
                                    tokenStack[tokenCount - 1] = "0";
                                    tokenStack[tokenCount] = ".";
                                    tokenCount++;
                                    tokenStack[tokenCount] = "0";
                                    tokenCount++;
                                    tokenStack[tokenCount] = operator;
                                    tokenCount++;
                                }else{
                                    tokenStack[tokenCount] = "0";
                                    tokenCount++;
                                    tokenStack[tokenCount] = ".";
                                    tokenCount++;
                                    tokenStack[tokenCount] = "0";
                                    tokenCount++;
                                    tokenStack[tokenCount] = "0";
                                    tokenCount++;
                                }
                            }else if(result.length() == 2){
                                // Two digits, e.g. "12": the last two slots become "0" and ".",
                                // then "1" and "2" are pushed again, spelling "0.12". This path
                                // reads tokenStack[tokenCount - 2], so it expects at least two
                                // tokens.
                                result="0."+result;
                                //同步调整符号栈中的记录
                                String operator = tokenStack[tokenCount - 2];
                                String operator1 = tokenStack[tokenCount - 1];
                                tokenStack[tokenCount - 2] = "0";
                                tokenStack[tokenCount - 1]= ".";
                                tokenStack[tokenCount] = operator;
                                tokenCount++;
                                tokenStack[tokenCount] = operator1;
                                tokenCount++;
                            }else{
                                // Three or more digits, e.g. "345": tokens [.., "3", "4", "5"]
                                // become [.., "3", ".", "4", "5"] by moving the last two up one
                                // slot and putting "." before them.
                                result=result.substring(0, result.length() - 2)+
                                        "."+result.substring(result.length() - 2, result.length());
                                //同步调整符号栈中的记录
                                String operator = tokenStack[tokenCount - 2];
                                String operator1 = tokenStack[tokenCount - 1];
                                tokenStack[tokenCount - 2] = ".";
                                tokenStack[tokenCount - 1] = operator;
                                tokenStack[tokenCount] = operator1;
                                tokenCount++;
                            }
                            resultText.setText(result);
                            if(!btLabel.equals("copy") && inputLogger != null){
                                try{
                                    inputLogger.playKey(keyLabel);
                                }catch(Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }
                    }else{
                        // Operator present. The clamp chain below raises each index to at least
                        // the previous one, so lastDiv ends as the position of the rightmost
                        // operator; e.g. in "12+345" only lastAdd is 2, so lastDiv becomes 2.
                        if(lastAdd <= -2){
                            lastAdd = -2;
                        }
                        if(lastMin <= lastAdd){
                            lastMin = lastAdd;
                        }
                        if(lastMul <= lastMin){
                            lastMul = lastMin;
                        }
                        if(lastDiv <= lastMul){
                            lastDiv = lastMul;
                        }
                        // If the text ends with the operator there is no number to convert and the
                        // key is simply swallowed. Otherwise frontStr keeps everything through the
                        // operator and only the trailing number is shifted, e.g. "12+345" becomes
                        // "12+3.45".
                        if((lastDiv+1) != result.length()){
                            String frontStr = result.substring(0, lastDiv+1);
                            String lastStr = result.substring(lastDiv+1, result.length());
                            // Same dot handling as the no-operator case, applied only to the
                            // trailing number, e.g. "12×3.5" gives "12×0.035".
                            if(lastStr.contains(".")){
                                int i = lastStr.indexOf(".");
                                if((i+1) != lastStr.length()){
                                    String lle = lastStr.substring(0, i);
                                    String lastStr1 = lastStr.substring(i+1, lastStr.length());
                                    if(lle.length() == 1){
                                        resultText.setText(frontStr+"0.0"+lle+lastStr1);
                                    }else if(lle.length() == 2){
                                        resultText.setText(frontStr+"0."+lle+lastStr1);
                                    }else{
                                        resultText.setText(frontStr + lle.substring(0, lle.length() - 2)+
                                                "."+lle.substring(lle.length() - 2, lle.length()) + lastStr1);
                                    }

                                }else{
                                    String lle = lastStr.substring(0, i);
                                    if(lle.length() == 1){
                                        resultText.setText(frontStr+"0.0"+lle);
                                    }else if(lle.length() == 2){
                                        resultText.setText(frontStr+"0."+lle);
                                    }else{
                                        resultText.setText(frontStr+ lle.substring(0, lle.length() - 2)+
                                                "."+lle.substring(lle.length() - 2, lle.length()));
                                    }
                                }
                                if(!btLabel.equals("copy") && inputLogger != null){
                                    try{
                                        inputLogger.playKey(keyLabel);
                                    }catch(Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            }else{
                                // Same token rewrite as the no-operator case for the trailing
                                // number, e.g. "12+5" becomes "12+0.05".
                                if(lastStr.length() == 1){
                                    lastStr="0.0"+lastStr;
                                    //同步调整符号栈中的记录
                                    String operator = tokenStack[tokenCount-1];
                                    tokenStack[tokenCount-1] = "0";
                                    tokenStack[tokenCount] = ".";
                                    tokenCount++;
                                    tokenStack[tokenCount] = "0";
                                    tokenCount++;
                                    tokenStack[tokenCount] = operator;
                                    tokenCount++;

                                }else if(lastStr.length() == 2){
                                    lastStr="0."+lastStr;
                                    //同步调整符号栈中的记录
                                    String operator = tokenStack[tokenCount-2];
                                    String operator1 = tokenStack[tokenCount-1];
                                    tokenStack[tokenCount-2] = "0";
                                    tokenStack[tokenCount-1] = ".";
                                    tokenStack[tokenCount] = operator;
                                    tokenCount++;
                                    tokenStack[tokenCount] = operator1;
                                    tokenCount++;
                                }else{
                                    lastStr=lastStr.substring(0, lastStr.length() - 2)+
                                            "."+lastStr.substring(lastStr.length() - 2, lastStr.length());
                                    //同步调整符号栈中的记录
                                    String operator = tokenStack[tokenCount-2];
                                    String operator1 = tokenStack[tokenCount-1];
                                    tokenStack[tokenCount-2] = ".";
                                    tokenStack[tokenCount-1] = operator;
                                    tokenStack[tokenCount] = operator1;
                                    tokenCount++;
                                }
                                // The full text is rebuilt from the unchanged prefix through the
                                // operator and the shifted trailing number.
                                resultText.setText(frontStr+lastStr);
                                if(!btLabel.equals("copy") && inputLogger != null){
                                    try{
                                        inputLogger.playKey(keyLabel);
                                    }catch(Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
            }else{
                // Any other key: its sound is played here and false is returned, so
                // keyClickListener passes it on to handleKey.
                if(!btLabel.equals("copy") && inputLogger != null){
                    try{
                        inputLogger.playKey(keyLabel);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
                shouldForbidCallback = false;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return shouldForbidCallback;
    }


    /**
     * resultText1 is the comma-free display text from before this key. The method first resolves
     * the after-"=" state, then asks checkInputRules whether the key may follow the last token,
     * then pushes and echoes it if still accepted or runs one of the command keys. acceptingInput
     * is restored at the end, so a block affects only this key.
     */
    private void handleKey(String resultText1, String key) {
        // The indexOf tests are substring matches against a key list, so multi-letter keys such as
        // "sin" and "n!" are found as well as single characters, while "DEL", "C" and "=" are not.
        if (showingResult == false && "0123456789.()sincostanlnlogn!+-×÷√^".indexOf(key) != -1) {
            // A result made only of expression characters stays on screen. An operator key
            // continues from it by pushing each of its characters, e.g. "15" then "+" pushes "1"
            // and "5" so later checks see a number before "+". A digit key instead replaces it,
            // since startNewNumber is still true from "=".
            if (isValidInput(resultText1) == true) {
                if ("+-×÷√^)".indexOf(key) != -1) {
                    for (int i = 0; i < resultText1.length(); i = i + 1) {
                        if (tokenCount < 1000)
                            tokenStack[tokenCount] = String.valueOf(resultText1.charAt(i));
                        tokenCount = tokenCount + 1;
                    }
                    startNewNumber = false;
                }
            } else {
                // Text that is not an expression, such as an error message from showError, is
                // replaced by "0" and all entry state is reset before the key is processed.
                resultText.setText("0");
                startNewNumber = true;
                tokenCount = 0;
                acceptingInput = true;
            }
            showingResult = true;
        }

        // The previous token decides what this key may follow; "#" is passed when the token stack
        // is empty.
        if ((tokenCount > 0) && (tokenCount < 1001))
            checkInputRules(tokenStack[tokenCount - 1], key);
        else if (tokenCount == 0)
            checkInputRules("#", key);

        // Only keys from the expression set are pushed, and only if checkInputRules left
        // acceptingInput true; "π", "e" and "E" are accepted in this list.
        if (("0123456789.()sincostanlnlogn!+-×÷√^πeE".indexOf(key) != -1) && acceptingInput == true) {
            if (tokenCount < 1000)
                tokenStack[tokenCount] = key;
            tokenCount = tokenCount + 1;
        }

        // appendInput updates the display for the same keys that were just pushed.
        if (("0123456789.()sincostanlnlogn!+-×÷√^πeE".indexOf(key) != -1) && acceptingInput == true) {
            appendInput(key);
        } else if (key.compareTo("DRG") == 0 && acceptingInput == true) {
            //角度制and弧度制转换
            if (degreeMode == true) {
                degreeMode = false;
                drgText.setText("   " + "RAD");
            } else {
                degreeMode = true;
                drgText.setText("   " + "DEG");
            }
        } else if (key.compareTo("DEL") == 0 && showingResult == true) {//退格
            // Deletes one token's worth of characters: functionLength reports 3 for a trailing
            // sin, cos, tan or log, 2 for ln or n!, else 1, so "12sin" becomes "12". Deleting the
            // only token shows "0" and resets the token stack.
            if (functionLength(resultText1) == 3) {
                if (resultText1.length() > 3)
                    resultText.setText(resultText1.substring(0, resultText1.length() - 3));
                else if (resultText1.length() == 3) {
                    resultText.setText("0");
                    startNewNumber = true;
                    tokenCount = 0;
                }
            } else if (functionLength(resultText1) == 2) {
                if (resultText1.length() > 2)
                    resultText.setText(resultText1.substring(0, resultText1.length() - 2));
                else if (resultText1.length() == 2) {
                    resultText.setText("0");
                    startNewNumber = true;
                    tokenCount = 0;
                }
            } else if (functionLength(resultText1) == 1) {
                // For one-character deletes, text that is not an expression, such as an error
                // message, is cleared entirely instead of trimmed.
                if (isValidInput(resultText1) == true) {
                    if (resultText1.length() > 1) {
                        resultText.setText(resultText1.substring(0, resultText1.length() - 1));
                    } else if (resultText1.length() == 1) {
                        resultText.setText("0");
                        startNewNumber = true;
                        tokenCount = 0;
                    }
                } else {
                    resultText.setText("0");
                    startNewNumber = true;
                    tokenCount = 0;
                }
            }

            // A lone "-" left after deleting is reset to "0".
            if ((resultText.getText().toString().compareTo("-") == 0) || (showingResult == false)) {
                resultText.setText("0");
                startNewNumber = true;
                tokenCount = 0;
            }
            acceptingInput = true;
            // One DEL removes one token, matching the characters removed above, because a function
            // name was pushed as a single token.
            if (tokenCount > 0)
                tokenCount = tokenCount - 1;

        } else if (key.compareTo("DEL") == 0 && showingResult == false) {
            // DEL while a result is shown clears it entirely.
            resultText.setText("0");
            startNewNumber = true;
            tokenCount = 0;
            acceptingInput = true;
        } else if (key.compareTo("C") == 0) {//清零
            // C also clears the expression line and returns to entry mode.
            resultText.setText("0");
            equationText.setText("");
            startNewNumber = true;
            tokenCount = 0;
            acceptingInput = true;
            showingResult = true;
        } else if (key.compareTo("MC") == 0) {//记忆
            equationText.setText("0");
        } else if (key.compareTo("exit") == 0) {//程序退出
            // Ends the whole process, not just this fragment.
            System.exit(0);
        } else if ((key.compareTo("=") == 0) && (acceptingInput == true)) {
            // Evaluation needs an expression-only text and entry mode; otherwise "=" is ignored,
            // e.g. a second "=" right after a result.
            if ((!isValidInput(resultText1)) || (showingResult == false)) {
            } else {
                // The state switches to result mode before evaluating, so any key after a result
                // or an error goes through the reset logic at the top of handleKey.
                tokenCount = 0;
                acceptingInput = false;
                showingResult = false;

                // 保存输入的算式
                lastExpression = resultText1;

                //科学计数法中的负指数先展开为普通小数
                if (resultText1.indexOf("E-") != -1) {
                    // Expands a negative exponent into a plain decimal. Trace for "1.5E-3+2": the
                    // tail after "E-" is "3+2", operators become "#", so the exponent digits are
                    // "3" and exponentLength is 2; BigDecimal("1.5E-3").toPlainString() gives
                    // "0.0015", and the last two characters "+2" are appended, giving "0.0015+2".
                    String keyDouble = resultText1.substring(resultText1.indexOf("E-") + 2, resultText1.length()).
                            replaceAll("-", "#").replaceAll("\\+", "#").replaceAll("×", "#").replaceAll("÷", "#");

                    Pattern p = Pattern.compile("#");
                    Matcher m = p.matcher(keyDouble);
                    if (m.find()) {
                        keyDouble = keyDouble.substring(0, m.start());
                        exponentDigits = keyDouble;
                        exponentLength = resultText1.substring(resultText1.indexOf("E-") + 2, resultText1.length()).length() - 1;
                    }

                    String key2Double = resultText1.substring(0, resultText1.indexOf("E-") + 2) + exponentDigits;
                    BigDecimal bd = new BigDecimal(key2Double);
                    String resultNew = bd.toPlainString();
                    resultText1 = resultNew + resultText1.substring(resultText1.length() - exponentLength, resultText1.length());
                    resultText1 = resultText1.replaceAll("0.0E", "");
                }
                // Shortens function names to the one-letter forms the Evaluator splits on (s, c,
                // t, g, l, !), turns a minus after × or ÷ into a bracketed -1 factor, substitutes
                // decimal values for π and e, and inserts × where multiplication is implied, e.g.
                // "3sin30" becomes "3×s30" and "2π" becomes "2×3.14159265".
                String str1 = resultText1.replaceAll("sin", "s").replaceAll("cos", "c").replaceAll("tan", "t").replaceAll("log", "g").
                        replaceAll("ln", "l").replaceAll("n!", "!").
                        replaceAll("\\.\\.", ".").replaceAll("×-", "×(-1×)").replaceAll("÷-", "÷(-1×)").
                        replaceAll("π", "3.14159265").replaceAll("e", "2.71828183").
                        replaceAll("(([0-9])+)(3.14159265)", "$1×$3").replaceAll("(3.14159265)(([0-9]))", "$1×$3").
                        replaceAll("(([0-9])+)(2.71828183)", "$1×$3").replaceAll("(2.71828183)(([0-9]))", "$1×$3").
                        replaceAll("(([0-9])+)(s|c|t|l|g|√|!)", "$1×$3").replaceAll("(([0-9])+)(\\()", "$1×$3").
                        replaceAll("\\)\\(", ")×(").replaceAll("!", "!(");

                // A leading +, × or ÷ has no left operand and is dropped; a trailing "-" is
                // dropped as well.
                String calculatedString = String.valueOf(str1.charAt(0));
                if (calculatedString.equals("+") || calculatedString.equals("×") || calculatedString.equals("÷"))
                    str1 = str1.substring(1, str1.length());
                if (str1.length() > 1) {
                    if (str1.substring(str1.length() - 1, str1.length()).equals("-"))
                        str1 = str1.substring(0, str1.length() - 1);
                }

                // Makes the first digit typed after the result start a new number.
                startNewNumber = true;

                // Every "-" becomes "-1×", so whatever follows a minus, whether number, function
                // or bracket, is multiplied by a literal 1 that carries the sign: "-5" becomes
                // "-1×5", read as -1 then ×5, and "5-3" becomes "5-1×3". A lone "-" evaluates as
                // "0".
                if ((str1.length() == 1) && str1.equals("-")) {
                    convertedExpression = str1.replace("-", "0");
                } else {
                    convertedExpression = str1.replaceAll("-", "-1×");
                }

                // Trace for "5×-": it became "5×(-1×)" above and "5×(-1×1×)" here; the
                // eight-character tail is replaced by "×1", leaving "5×1". A trailing "÷-" is
                // treated the same way.
                if (convertedExpression.length() > 8) {
                    String s2 = convertedExpression.substring(convertedExpression.length() - 8, convertedExpression.length());
                    if(s2.equals("×(-1×1×)") || s2.equals("÷(-1×1×)")){
                        s2 = "×1";
                    }
                    convertedExpression = convertedExpression.substring(0, convertedExpression.length() - 8) + s2;
                }

                // The Evaluator writes the result or an error message directly into resultText.
                Evaluator evaluator = new Evaluator();
                evaluator.evaluate(convertedExpression);
            }
        }
        // Unblocks the next key whatever happened above.
        acceptingInput = true;
    }

    /**
     * Working values of appendInput: the character before the newest one and the text before those
     * two. Being fields, they keep their last values when the text is one character long.
     */
    private String lastOperator;
    private String operandPrefix;
    /**
     * Exponent digits and tail length found by the negative-exponent expansion in handleKey.
     */
    private String exponentDigits;
    private int exponentLength;

    /**
     * Echoes an accepted key into resultText. A fresh number replaces the text, as does a key
     * typed over "0" or a lone +, × or ÷, with "." shown as "0.". Otherwise the key is appended
     * and the end of the text is normalized so a new operator replaces the previous one, except
     * that a minus may follow × or ÷ as the sign of the next factor.
     */
    private void appendInput(String key) {
        if (startNewNumber) {
            resultText.setText(key);
            if (key.equals(".")) {
                resultText.setText("0" + key);
            }
        } else if (resultText.getText().toString().equals("0")
                || resultText.getText().toString().equals("+")
                || resultText.getText().toString().equals("×")
                || resultText.getText().toString().equals("÷")) {
            startNewNumber = true;
            resultText.setText(key);
            if (String.valueOf(resultText.getText().toString().charAt(0)).equals(".")) {
                resultText.setText("0.");
            }
        } else {
            resultText.append(key);
            // A new × or ÷ after a "×-" or "÷-" pair replaces the whole pair, e.g. "5×-÷" becomes
            // "5÷".
            if (resultText.getText().toString().indexOf("×-×") != -1) {
                String input0 = resultText.getText().toString().replaceAll("×-×", "×");
                resultText.setText(input0);
            }
            if (resultText.getText().toString().indexOf("÷-×") != -1) {
                String input0 = resultText.getText().toString().replaceAll("÷-×", "×");
                resultText.setText(input0);
            }
            if (resultText.getText().toString().indexOf("×-÷") != -1) {
                String input0 = resultText.getText().toString().replaceAll("×-÷", "÷");
                resultText.setText(input0);
            }
            if (resultText.getText().toString().indexOf("÷-÷") != -1) {
                String input0 = resultText.getText().toString().replaceAll("÷-÷", "÷");
                resultText.setText(input0);
            }
            String input0 = resultText.getText().toString();
            System.out.println("@@@ input0 is " + input0);
            if (input0 == null || input0.equals("")) {
                return;
            }
            // operator1 is the newest character, lastOperator the one before it, and operandPrefix
            // everything before those two.
            String operator1 = input0.substring(input0.length() - 1, input0.length());
            if (input0.length() > 1) {
                lastOperator = input0.substring(input0.length() - 2, input0.length() - 1);
                operandPrefix = input0.substring(0, input0.length() - 2);
            }
            System.out.println("@@@ input1 " + operator1 + "     " + lastOperator);
            if (lastOperator == null || lastOperator.equals("")) {
                return;
            }
            // A × or ÷ after "-" is kept as typed here and replaced by the later checks, so "5-×"
            // ends as "5×".
            if ((operator1.equals("×") && lastOperator.equals("-"))
                    || (operator1.equals("÷") && lastOperator.equals("-"))
            ) {
                resultText.setText(operandPrefix + lastOperator + operator1);
            } else if ((operator1.equals("+") || operator1.equals("-") || operator1.equals("÷") || operator1.equals("×"))
                    && (lastOperator.equals("+") || lastOperator.equals("-"))
                    ) {
                // A new operator replaces a preceding + or -, e.g. "5+×" becomes "5×" and "5-+"
                // becomes "5+".
                String key0 = input0.substring(input0.length() - 1, input0.length());
                resultText.setText(operandPrefix + key0);
            }
            // Also replaces a "×-" pair followed by + or ÷, or a "÷-" pair followed by +, × or ÷,
            // e.g. "5×-+" becomes "5+".
            if (input0.length() > 3) {
                String input1 = input0.substring(input0.length() - 3, input0.length() - 1);
                String input2 = input0.substring(0, input0.length() - 3);
                if (input1.equals("×-") && (operator1.equals("+") || operator1.equals("÷"))) {
                    input1 = input1.replace("×-", operator1);
                    resultText.setText(input2 + input1);
                }
                if (input1.equals("÷-") && (operator1.equals("+") || operator1.equals("×") || operator1.equals("÷"))) {
                    input1 = input1.replace("÷-", operator1);
                    resultText.setText(input2 + input1);
                }
            }

            // A new ×, ÷ or + replaces a preceding × or ÷, e.g. "5×÷" becomes "5÷"; a "-" after ×
            // or ÷ is kept as the sign of the next factor.
            if (lastOperator.equals("×")
                    && (operator1.equals("×") || operator1.equals("÷") || operator1.equals("+"))) {
                resultText.setText(operandPrefix + operator1);
            }
            if (lastOperator.equals("÷")
                    && (operator1.equals("×") || operator1.equals("÷") || operator1.equals("+"))) {
                resultText.setText(operandPrefix + operator1);
            }
            if (lastOperator.equals("-") && operator1.equals("×")) {
                resultText.setText(operandPrefix + operator1);
            }
            if (lastOperator.equals("÷") && operator1.equals("×")) {
                resultText.setText(operandPrefix + operator1);
            }
            if (lastOperator.equals("-") && operator1.equals("÷")) {
                resultText.setText(operandPrefix + operator1);
            }
        }
        // After any echoed key a number is in progress, so the next key extends the text.
        startNewNumber = false;
    }

    /**
     * True only when every character can appear in an expression: digits, ".", the four operators,
     * √, ^, brackets, !, E, π, e and the letters of sin, cos, tan, log and ln. Error messages fail
     * this test, which is how handleKey recognizes them. An empty string passes, since the loop
     * ends with i equal to its length, 0.
     */
    private boolean isValidInput(String resultTxt) {//检测是否只含合法字符
        boolean validInput = false;
        int i = 0;
        for (i = 0; i < resultTxt.length(); i++) {
            if ((resultTxt.charAt(i) != '0') && (resultTxt.charAt(i) != '1') && (resultTxt.charAt(i) != '2')
                    && (resultTxt.charAt(i) != '3') && (resultTxt.charAt(i) != '4') && (resultTxt.charAt(i) != '5')
                    && (resultTxt.charAt(i) != '6') && (resultTxt.charAt(i) != '7') && (resultTxt.charAt(i) != '8')
                    && (resultTxt.charAt(i) != '9') && (resultTxt.charAt(i) != '.') && (resultTxt.charAt(i) != '-')
                    && (resultTxt.charAt(i) != '+') && (resultTxt.charAt(i) != '×') && (resultTxt.charAt(i) != '÷')
                    && (resultTxt.charAt(i) != '√') && (resultTxt.charAt(i) != '^') && (resultTxt.charAt(i) != 's')
                    && (resultTxt.charAt(i) != 'i') && (resultTxt.charAt(i) != 'n') && (resultTxt.charAt(i) != 'c')
                    && (resultTxt.charAt(i) != 'o') && (resultTxt.charAt(i) != 't') && (resultTxt.charAt(i) != 'a')
                    && (resultTxt.charAt(i) != 'l') && (resultTxt.charAt(i) != 'g') && (resultTxt.charAt(i) != '(')
                    && (resultTxt.charAt(i) != ')') && (resultTxt.charAt(i) != '!') && (resultTxt.charAt(i) != 'E')
                    && (resultTxt.charAt(i) != 'π') && (resultTxt.charAt(i) != 'e')) {
                break;
            }
        }
        if (i == resultTxt.length())
            validInput = true;
        else
            validInput = false;

        return validInput;
    }

    /**
     * Compares the last three characters against the function names. Each group checks the last
     * character first, so a mismatch there stops the lookback, e.g. "5" returns 1 without reading
     * further back.
     */
    private int functionLength(String str) {
        if (((str.charAt(str.length() - 1)) == 'n') && ((str.charAt(str.length() - 2)) == 'i') && ((str.charAt(str.length() - 3)) == 's')
                || ((str.charAt(str.length() - 1)) == 's') && ((str.charAt(str.length() - 2)) == 'o') && ((str.charAt(str.length() - 3)) == 'c')
                || ((str.charAt(str.length() - 1)) == 'n') && ((str.charAt(str.length() - 2)) == 'a') && ((str.charAt(str.length() - 3)) == 't')
                || ((str.charAt(str.length() - 1)) == 'g') && ((str.charAt(str.length() - 2)) == 'o') && ((str.charAt(str.length() - 3)) == 'l'))
            return 3;
        else if (((str.charAt(str.length() - 1)) == 'n') && ((str.charAt(str.length() - 2)) == 'l') || ((str.charAt(str.length() - 1)) == '!') && ((str.charAt(str.length() - 2)) == 'n'))
            return 2;
        else
            return 1;
    }

    /**
     * Sorts the previous token and the new key into types (1 "(", 2 ")", 3 ".", 4 digit, 5 + - ×
     * ÷, 6 ^, 7 function or √, 8 π, 9 e, 0 anything else) and tests whether the pair is forbidden.
     * Any nonzero disableInput clears acceptingInput for this key; the individual codes matter
     * only as zero or nonzero.
     */
    private void checkInputRules(String lastkey, String key) {//检测输入是否合法
        int disableInput = 0;

        // At the start of an expression only ")" and "^" are refused.
        if ((lastkey.compareTo("#") == 0) && ((key.compareTo(")") == 0) || (key.compareTo("^") == 0)))
            disableInput = -1;
        else if (lastkey.compareTo("#") == 0)
            disableInput = 0;
        else {
            int lastkeyType = 0;
            int keyType = 0;
            // Type of the previous token. The function test is a substring match, so a single
            // letter of a function name, as pushed when history is replayed character by
            // character, also counts as type 7.
            if (lastkey.compareTo("(") == 0)
                lastkeyType = 1;
            else if (lastkey.compareTo(")") == 0)
                lastkeyType = 2;
            else if (lastkey.compareTo(".") == 0)
                lastkeyType = 3;
            else if (("0123456789".indexOf(lastkey)) != -1)
                lastkeyType = 4;
            else if (("+-×÷".indexOf(lastkey)) != -1)
                lastkeyType = 5;
            else if (("^".indexOf(lastkey)) != -1)
                lastkeyType = 6;
            else if (("sincostanlogln√n!".indexOf(lastkey)) != -1)
                lastkeyType = 7;
            else if (("π".indexOf(lastkey)) == 0)
                lastkeyType = 8;
            else if (("e".indexOf(lastkey)) == 0)
                lastkeyType = 9;
            else
                lastkeyType = 0;

            // Type of the new key, sorted the same way.
            if (key.compareTo("(") == 0)
                keyType = 1;
            else if (key.compareTo(")") == 0)
                keyType = 2;
            else if (key.compareTo(".") == 0)
                keyType = 3;
            else if (("0123456789".indexOf(key)) != -1)
                keyType = 4;
            else if (("+-×÷".indexOf(key)) != -1)
                keyType = 5;
            else if (("^".indexOf(key)) != -1)
                keyType = 6;
            else if (("sincostanlogln√n!".indexOf(key)) != -1)
                keyType = 7;
            else if (key.compareTo("π") == 0)
                keyType = 8;
            else if (key.compareTo("e") == 0)
                keyType = 9;
            else
                keyType = 0;

            // Forbidden pairs: "(" then ")", "^" or an operator other than "-"; ")" then a digit,
            // "." or function; a digit then "e"; an operator then ")" or "^"; "^" then ")", an
            // operator, "^" or function; a function then ")", an operator or "^"; "." then "(", a
            // function, ".", π or e; π then "(", a function, π or "."; e then "(", a function, a
            // digit, e or ".".
            switch (lastkeyType) {
                case 0:
                    disableInput = 0;
                    break;
                case 1:
                    if ((keyType == 2) || ((keyType == 5) && (key.compareTo("-") != 0)) || (keyType == 6))
                        disableInput = 1;
                    break;
                case 2:
                    if ((keyType == 3) || (keyType == 4) || (keyType == 7))
                        disableInput = 2;
                    else
                        disableInput = 0;
                    break;
                case 3:
                    if ((keyType == 1) || (keyType == 7))
                        disableInput = 3;
                    else
                        disableInput = 0;

                    if ((keyType == 3) || (keyType == 8) || (keyType == 9))
                        disableInput = 8;

                    break;
                case 4:
                    if (keyType == 9)
                        disableInput = 4;
                    else
                        disableInput = 0;
                    break;
                case 5:
                    if ((keyType == 2) || (keyType == 6))
                        disableInput = 5;
                    else
                        disableInput = 0;
                    break;
                case 6:
                    if ((keyType == 2) || (keyType == 5) || (keyType == 6) || (keyType == 7))
                        disableInput = 6;
                    else
                        disableInput = 0;
                    break;
                case 7:
                    if ((keyType == 2) || (keyType == 5) || (keyType == 6))
                        disableInput = 7;
                    else
                        disableInput = 0;
                    break;
                case 8:
                    if ((keyType == 1) || (keyType == 7))
                        disableInput = 3;
                    else
                        disableInput = 0;

                    if ((keyType == 8) || (keyType == 3))
                        disableInput = 8;

                    break;
                case 9:
                    if ((keyType == 1) || (keyType == 7) || (keyType == 4))
                        disableInput = 3;
                    else
                        disableInput = 0;

                    if ((keyType == 9) || (keyType == 3))
                        disableInput = 8;

                    break;
            }
        }

        // A second dot in one number is refused: the scan counts dots but restarts at every
        // operator, function or bracket token. Tokens "1", ".", "5" give a count of 1, so another
        // "." is refused; "1", ".", "5", "+", "2" give 0, so the dot is allowed.
        if ((disableInput == 0) && key.compareTo(".") == 0) {
            int dotCount = 0;
            for (int i = 0; i < tokenCount; i = i + 1) {
                if (tokenStack[i].compareTo(".") == 0)
                    dotCount = dotCount + 1;
                if ((tokenStack[i].compareTo("sin") == 0) || (tokenStack[i].compareTo("cos") == 0) ||
                        (tokenStack[i].compareTo("tan") == 0) || (tokenStack[i].compareTo("log") == 0) ||
                        (tokenStack[i].compareTo("ln") == 0) || (tokenStack[i].compareTo("n!") == 0) ||
                        (tokenStack[i].compareTo("√") == 0) || (tokenStack[i].compareTo("^") == 0) ||
                        (tokenStack[i].compareTo("÷") == 0) || (tokenStack[i].compareTo("×") == 0) ||
                        (tokenStack[i].compareTo("-") == 0) || (tokenStack[i].compareTo("+") == 0) ||
                        (tokenStack[i].compareTo("(") == 0) || (tokenStack[i].compareTo(")") == 0))
                    dotCount = 0;
            }

            if ((dotCount + 1) > 1)
                disableInput = 8;
        }

        if ((disableInput == 0) && key.compareTo("π") == 0) {
        }
        if ((disableInput == 0) && key.compareTo("e") == 0) {
        }

        // For "=", an expression ending in a function, √, ^ or "(" is refused, which makes
        // handleKey skip its "=" branch.
        if ((disableInput == 0) && key.compareTo("=") == 0) {
            int BracketCount = 0;
            for (int i = 0; i < tokenCount; i = i + 1) {
                if (tokenStack[i].compareTo("(") == 0)
                    BracketCount = BracketCount + 1;
                if (tokenStack[i].compareTo(")") == 0)
                    BracketCount = BracketCount - 1;
            }
            //函数或左括号后不能直接求值
            if ("√^sincostanloglnn!(".indexOf(lastkey) != -1)
                disableInput = 6;
        }

        if ((key.compareTo("MC") == 0)) {
        }
        if ((key.compareTo("C") == 0)) {
        }
        if ((key.compareTo("DRG") == 0)) {
        }
        if ((key.compareTo("Bksp") == 0)) {
        }

        if ((key.compareTo("sin") == 0)) {
        }
        if ((key.compareTo("cos") == 0)) {
        }
        if ((key.compareTo("tan") == 0)) {
        }
        if ((key.compareTo("log") == 0)) {
        }
        if ((key.compareTo("ln") == 0)) {
        }
        if ((key.compareTo("n!") == 0)) {
        }
        if ((key.compareTo("√") == 0)) {
        }
        if ((key.compareTo("^") == 0)) {
        }

        // Only sets the block; handleKey lifts it after the key is processed.
        if (disableInput != 0)
            acceptingInput = false;
    }

    /**
     * Creates a new full-screen popup below the activity's view R.id.adjust on each call; callers
     * check historyOpen first so only one is shown at a time. Its list adapter is built over
     * historyRecords, the list the record handlers fill.
     */
    private void showHistoryPopup() {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView;
        if(layoutStyle == 0){
            popupView = layoutInflater.inflate(R.layout.popwindowlayout, null);
        }else{
            popupView = layoutInflater.inflate(R.layout.popwindowlayout_brief, null);
        }
        // MATCH_PARENT in both directions, with clipping disabled, lets the popup cover the whole
        // screen and extend past the window bounds.
        historyPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        historyPopup.setFocusable(true);
        historyPopup.setClippingEnabled(false);
        historyPopup.showAsDropDown(getActivity().findViewById(R.id.adjust));
        historyPopup.setAnimationStyle(R.style.mypopwindow_anim_style);
        //返回按钮
        Button btnBack = (Button) popupView.findViewById(R.id.bt_Back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                historyPopup.dismiss();
                historyOpen = false;
            }
        });
        //历史记录
        final HistoryAdapter adapter = new HistoryAdapter(getContext(), historyRecords, layoutStyle);
        historyList = (ListView) popupView.findViewById(R.id.listView);
        historyList.setAdapter(adapter);
        // Replays the chosen equation: the "=" is stripped, entry state is set up, and each
        // character is fed to handleKey so tokenStack is rebuilt as if typed, e.g. "12+3=" feeds
        // "1", "2", "+", "3". The text is then set to the equation itself, whatever the replay
        // displayed.
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
                String equation = historyRecords.get(arg2).getEquation();
                resultText.setText("0");
                equationText.setText("");
                equation = equation.replace("=", "");
                startNewNumber = false;
                acceptingInput = true;
                showingResult = true;
                for (int i = 0; i < equation.length(); i++) {
                    String next = String.valueOf(equation.charAt(i));
                    handleKey(equation, next);
                }
                resultText.setText(equation);
                historyPopup.dismiss();
                historyOpen = false;
            }
        });
        //清除记录按钮
        Button clearListButton = (Button) popupView.findViewById(R.id.bt_Empty);
        clearListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes all rows and sets the table's sqlite_sequence counter to 0, so
                // AUTOINCREMENT ids start again from 1.
                historyDb.execSQL("DELETE FROM calculatorNew");
                historyDb.execSQL("update sqlite_sequence set seq=0 where name='calculatorNew'");
                historyRecords.clear();
                adapter.notifyDataSetChanged();
                historyPopup.dismiss();
                historyOpen = false;
            }
        });
        //点击空白处收起
        RelativeLayout recordLayout = (RelativeLayout) popupView.findViewById(R.id.relativeLayout_record);
        recordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                historyPopup.dismiss();
                historyOpen = false;
            }
        });

        TextView equationTextView1 = (TextView) popupView.findViewById(R.id.equation_TextVeiw1);
        TextView resultTextView2 = (TextView) popupView.findViewById(R.id.equation_TextVeiw2);
        // The popup has its own copies of the two display lines, filled from the current texts
        // when it opens.
        equationTextView1.setText(equationText.getText().toString());
        resultTextView2.setText(resultText.getText().toString());

        // Covers dismissals that bypass the popup's buttons, such as the back key, so historyOpen
        // is reset on those as well.
        historyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                historyOpen = false;
            }
        });
    }

    /**
     * Evaluates the rewritten expression by operator precedence: numbers go on numberStack,
     * operators on operator with their priorities on priorityStack, and an operator whose priority
     * is not above the top forces reductions first. Results and errors are written straight into
     * the fragment's resultText.
     */
    public class Evaluator {
        /**
         * Each of the three stacks holds up to this many entries.
         */
        final int capacity = 500;

        public void evaluate(String str) {
            int topOp = 0, topNum = 0;
            // -1 marks the next number as negative because a "-" stood at the start or right after
            // "("; such a "-" is not pushed as an operator.
            int numberSign = 1;
            int[] priorityStack = new int[capacity];//操作符优先级
            double[] numberStack = new double[capacity];//数字
            char[] operator = new char[capacity];//操作符类型

            int priority = 0;
            int numberOfBracket = 0;
            char ch;

            try {
                String calculatedExpression = str;//算式
                System.out.println("@@@ str is " + str);
                // The delimiters are exactly the operator and function letters, so nextToken
                // returns the numeric runs in order, in step with the character scan below.
                StringTokenizer tokenizer = new StringTokenizer(calculatedExpression, "+-×÷()sctgl!√^");
                for (int i = 0; i < calculatedExpression.length(); i++) {
                    ch = calculatedExpression.charAt(i);
                    if (i == 0) {
                        if (ch == '-')
                            numberSign = -1;
                    } else if (calculatedExpression.charAt(i - 1) == '(' && ch == '-')
                        numberSign = -1;

                    // At the first character of a number the next token is taken and i is moved
                    // past the number. Trace for "12+3": the loop leaves i at 3, it is set back to
                    // 1, and the for loop's i++ lands on "+" at index 2. At the end of the text i
                    // is set back by one instead, so the loop stops.
                    if ((ch <= '9' && ch >= '0') || ch == '.' || ch == 'E') {
                        String str_number = tokenizer.nextToken();
                        char next = ch;
                        while (i < calculatedExpression.length() &&
                                ((next <= '9' && next >= '0') || next == '.' || next == 'E')) {
                            next = calculatedExpression.charAt(i);
                            i++;
                        }
                        if (i >= calculatedExpression.length())
                            i--;
                        else
                            i -= 2;

                        // A bare "." is read as 0; otherwise the sign is applied and reset for the
                        // next number.
                        if (str_number.compareTo(".") == 0) {
                            numberStack[topNum] = 0;
                            topNum++;
                        } else {
                            numberStack[topNum] = numberSign * Double.parseDouble(str_number);
                            topNum++;
                            numberSign = 1;
                        }
                    }

                    // Each open bracket raises the priority of everything inside by 4, more than
                    // the highest base priority, so e.g. in "2×(3+4)" the + gets 1 + 4 = 5, above
                    // the × at 2, and is reduced first.
                    if (ch == '(')
                        numberOfBracket += 4;
                    if (ch == ')')
                        numberOfBracket -= 4;
                    // Base priorities are + and - 1, × and ÷ 2, functions and ! 3, √ and ^ 4 (the
                    // default case). A "-" counts as an operator only when numberSign is 1, that
                    // is, when it was not taken as the sign of the next number.
                    if ((ch == '-' && numberSign == 1) || ch == '+' || ch == '×' || ch == '÷' || ch == 's' || ch == 'c' ||
                            ch == 't' || ch == 'g' || ch == 'l' || ch == '!' || ch == '√' || ch == '^'
                            ) {
                        switch (ch) {
                            case '!':
                            case 's':
                            case 't':
                            case 'c':
                            case 'g':
                            case 'l':
                                priority = 3 + numberOfBracket;
                                break;
                            case '+':
                            case '-':
                                priority = 1 + numberOfBracket;
                                break;
                            case '×':
                            case '÷':
                                priority = 2 + numberOfBracket;
                                break;
                            default:
                                priority = 4 + numberOfBracket;
                                break;
                        }

                        System.out.println("@@## topOp is " + topOp);
                        // Higher priority than the top: push and wait for the right operand.
                        if (topOp == 0 || priorityStack[topOp - 1] < priority) {//优先级高/待处理的操作符，入操作栈
                            priorityStack[topOp] = priority;
                            operator[topOp] = ch;
                            topOp++;
                        } else {//先计算栈顶优先级不低于当前操作符的运算
                            // Otherwise every stacked operator of equal or higher priority is
                            // reduced first, which makes equal priorities group from the left:
                            // "8÷2÷2" computes 8÷2 = 4 before the second ÷ is pushed, then 4÷2 =
                            // 2.
                            while (topOp > 0 && priorityStack[topOp - 1] >= priority) {
                                char operatorType = operator[topOp - 1];
                                // Binary operators combine the top two numbers into the lower
                                // slot, and the shared topNum-- below drops the top. Unary ones
                                // (√, sin, cos, tan, !, log, ln) replace the top in place and
                                // first add 1 to topNum, so the shared decrement leaves the count
                                // unchanged.
                                switch (operatorType) {
                                    case '+':
                                        numberStack[topNum - 2] = numberStack[topNum - 2] + numberStack[topNum - 1];
                                        break;
                                    case '-':
                                        numberStack[topNum - 2] = numberStack[topNum - 2] - numberStack[topNum - 1];
                                        break;
                                    case '×':
                                        numberStack[topNum - 2] = numberStack[topNum - 2] * numberStack[topNum - 1];
                                        System.out.println("@@@ number[topNum-2] is " + numberStack[topNum - 2] + "   " + numberStack[topNum - 1]);
                                        break;
                                    case '÷':
                                        // Division by zero stops evaluation with error 1.
                                        if (numberStack[topNum - 1] == 0) {//除以0，错误提示。
                                            showError(1, lastExpression);
                                            return;
                                        } else
                                            numberStack[topNum - 2] = numberStack[topNum - 2] / numberStack[topNum - 1];
                                        break;
                                    case '^':
                                        numberStack[topNum - 2] = Math.pow(numberStack[topNum - 2], numberStack[topNum - 1]);
                                        break;
                                    case '√':
                                        numberStack[topNum - 1] = Math.sqrt(numberStack[topNum - 1]);
                                        topNum++;
                                        break;
                                    case 's'://sin
                                        // Degree mode converts by x / 180 * pi, e.g. 30 becomes pi
                                        // / 6.
                                        if (degreeMode)
                                            numberStack[topNum - 1] = Math.sin((numberStack[topNum - 1] / 180) * pi);
                                        else
                                            numberStack[topNum - 1] = Math.sin(numberStack[topNum - 1]);
                                        topNum++;
                                        break;
                                    case 'c'://cos
                                        if (degreeMode)
                                            numberStack[topNum - 1] = Math.cos((numberStack[topNum - 1] / 180) * pi);
                                        else
                                            numberStack[topNum - 1] = Math.cos(numberStack[topNum - 1]);
                                        topNum++;
                                        break;
                                    case 't'://tan
                                        if (degreeMode) {
                                            // tan is refused where |x| / 90 leaves remainder 1
                                            // modulo 2, e.g. 90 or 270 degrees, where the tangent
                                            // has no value.
                                            if ((Math.abs(numberStack[topNum - 1]) / 90) % 2 == 1) {
                                                showError(2, lastExpression);
                                                return;
                                            } else
                                                numberStack[topNum - 1] = Math.tan((numberStack[topNum - 1] / 180) * pi);
                                        } else {
                                            if ((Math.abs(numberStack[topNum - 1]) / (pi / 2)) % 2 == 1) {
                                                showError(2, lastExpression);
                                                return;
                                            } else
                                                numberStack[topNum - 1] = Math.tan(numberStack[topNum - 1]);
                                        }
                                        topNum++;
                                        break;
                                }
                                // A second switch handles the operators with domain checks: !
                                // needs a value from 0 to 170, log and ln need a positive value; a
                                // failure stops with error 3 or 2.
                                switch (operatorType) {
                                    case '!'://阶乘(有限的精度)
                                        if (numberStack[topNum - 1] > 170) {//170!是double能表示的最大阶乘
                                            showError(3, lastExpression);
                                            return;
                                        } else if (numberStack[topNum - 1] < 0) {
                                            showError(2, lastExpression);
                                            return;
                                        } else {
                                            numberStack[topNum - 1] = factorial(numberStack[topNum - 1]);
                                            topNum++;
                                        }
                                        break;
                                    case 'g'://log
                                        if (numberStack[topNum - 1] <= 0) {//取值范围x>0
                                            showError(2, lastExpression);
                                            return;
                                        } else {
                                            numberStack[topNum - 1] = Math.log10(numberStack[topNum - 1]);
                                            topNum++;
                                        }
                                        break;
                                    case 'l'://ln
                                        if (numberStack[topNum - 1] <= 0) {
                                            showError(2, lastExpression);
                                            return;
                                        } else {
                                            numberStack[topNum - 1] = Math.log(numberStack[topNum - 1]);
                                            topNum++;
                                        }
                                }
                                // Pops the reduced operator and, for binary ones, the right
                                // operand.
                                topNum--;
                                topOp--;
                            }
                            // After the reductions the current operator is pushed.
                            priorityStack[topOp] = priority;
                            operator[topOp] = ch;
                            topOp++;
                        }
                    }
                }
                System.out.println("@@@ topOp is " + topOp);
                // At the end of the text all remaining operators are reduced from the top down,
                // with the same stack rules as above.
                while (topOp > 0) {
                    char operatorType = operator[topOp - 1];
                    System.out.println("@@@ operator[topOp-1] is " + operatorType);
                    switch (operatorType) {
                        case '+':
                            numberStack[topNum - 2] = numberStack[topNum - 2] + numberStack[topNum - 1];
                            break;
                        case '-':
                            numberStack[topNum - 2] = numberStack[topNum - 2] - numberStack[topNum - 1];
                            break;
                        case '×':
                            numberStack[topNum - 2] = numberStack[topNum - 2] * numberStack[topNum - 1];
                            System.out.println("@@@ ####number[topNum-2] is " + numberStack[topNum - 2] + "   " + numberStack[topNum - 1]);
                            break;
                        case '÷':
                            if (numberStack[topNum - 1] == 0) {
                                showError(1, lastExpression);
                                return;
                            } else
                                numberStack[topNum - 2] = numberStack[topNum - 2] / numberStack[topNum - 1];
                            break;
                        case '^':
                            numberStack[topNum - 2] = Math.pow(numberStack[topNum - 2], numberStack[topNum - 1]);
                            break;
                        case '√':
                            numberStack[topNum - 1] = Math.sqrt(numberStack[topNum - 1]);
                            topNum++;
                            break;
                        case 's':
                            if (degreeMode) {
                                // In this final pass sin of a multiple of 180 degrees is set to
                                // exactly 0, avoiding the residue that sin(π) leaves in double
                                // arithmetic, about 1.2E-16.
                                if (numberStack[topNum - 1] % 180 == 0)
                                    numberStack[topNum - 1] = Math.sin(0);
                                else
                                    numberStack[topNum - 1] = Math.sin((numberStack[topNum - 1] / 180) * pi);
                            } else
                                numberStack[topNum - 1] = Math.sin(numberStack[topNum - 1]);
                            topNum++;
                            break;
                        case 'c':
                            if (degreeMode) {
                                // cos is set to exactly 0 where x / 90 leaves remainder 1 modulo
                                // 2, e.g. 90 or 270 degrees.
                                if ((numberStack[topNum - 1] / 90) % 2 == 1)
                                    numberStack[topNum - 1] = 0;
                                else
                                    numberStack[topNum - 1] = Math.cos((numberStack[topNum - 1] / 180) * pi);
                            } else
                                numberStack[topNum - 1] = Math.cos(numberStack[topNum - 1]);
                            topNum++;
                            break;
                        case 't':
                            if (degreeMode) {
                                // tan refuses the same odd multiples of 90 as in the first pass
                                // and gives exactly 0 for multiples of 180.
                                if ((Math.abs(numberStack[topNum - 1]) / 90) % 2 == 1) {
                                    showError(2, lastExpression);
                                    return;
                                } else if (numberStack[topNum - 1] % 180 == 0)
                                    numberStack[topNum - 1] = Math.sin(0);
                                else
                                    numberStack[topNum - 1] = Math.tan((numberStack[topNum - 1] / 180) * pi);
                            } else {
                                if ((Math.abs(numberStack[topNum - 1]) / (pi / 2)) % 2 == 1) {
                                    showError(2, lastExpression);
                                    return;
                                } else
                                    numberStack[topNum - 1] = Math.tan(numberStack[topNum - 1]);
                            }
                            topNum++;
                            break;
                        case '!':
                            if (numberStack[topNum - 1] > 170)
                            {
                                showError(3, lastExpression);
                                return;
                            }
                            else if (numberStack[topNum - 1] < 0) {
                                showError(2, lastExpression);
                                return;
                            }
                            else {
                                numberStack[topNum - 1] = factorial(numberStack[topNum - 1]);
                                topNum++;
                            }
                            break;
                        case 'g':
                            if (numberStack[topNum - 1] <= 0) {
                                showError(2, lastExpression);
                                return;
                            } else {
                                numberStack[topNum - 1] = Math.log10(numberStack[topNum - 1]);
                                topNum++;
                            }
                            break;
                        case 'l':
                            if (numberStack[topNum - 1] <= 0) {
                                showError(2, lastExpression);
                                return;
                            } else {
                                numberStack[topNum - 1] = Math.log(numberStack[topNum - 1]);
                                topNum++;
                            }
                    }

                    topNum--;
                    topOp--;
                }
                // Values above 7.3E306 are reported as too large instead of displayed.
                if (numberStack[0] > 7.3E306)
                    showError(3, lastExpression);
                else {
                    // The value is first rounded by roundValue. The grouped form is shown when it
                    // is shorter than 18 characters; otherwise String.valueOf is shown, which Java
                    // writes in E notation for very large or very small magnitudes.
                    String inputValue = String.valueOf(roundValue(numberStack[0]));
                    if (formatGrouped(roundValue(numberStack[0])).length() < 18) {
                        inputValue = formatGrouped(roundValue(numberStack[0]));
                        resultText.setText(inputValue);
                    } else {
                        resultText.setText(String.valueOf(roundValue(numberStack[0])));
                    }
                    // Removes a trailing ".0", e.g. "12.0" becomes "12". inputValue keeps the
                    // String.valueOf form when the grouped form was too long, so that form is the
                    // one checked then.
                    if (inputValue.contains(".0")) {
                        String sss = inputValue.substring(inputValue.length() - 1, inputValue.length());
                        String sst = inputValue.substring(inputValue.length() - 2, inputValue.length() - 1);
                        if (sst.equals(".") && sss.equals("0")) {
                            inputValue = inputValue.substring(0, inputValue.length() - 2);
                            resultText.setText(inputValue);
                        }
                    }
                    // A negative value that rounds to zero prints as "-0" and is shown as "0".
                    if (resultText.getText().toString().equals("-0"))
                        resultText.setText("0");
                    resultText.startAnimation(AnimationUtils.loadAnimation(getContext(), R.animator.translate));
                    // After a 10 ms pause on a worker thread, the comma-free result text is handed
                    // to the sound player's playNumber.
                    if (!copyButton.getText().toString().equals("copy")) {
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    sleep(10);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                inputLogger.playNumber(resultText.getText().toString().replaceAll(",", ""));
                            }
                        }.start();
                    }

                    // The expression line shows the text as typed, saved in lastExpression, not
                    // the rewritten form.
                    equationText.setText(lastExpression + "=");

                    try {//算式窗口动画
                        // Runs the expression line's animation; a failure to load it is only
                        // logged and does not stop the result from being saved.
                        final Animator set = AnimatorInflater.loadAnimator(getContext(), R.animator.anim_set);
                        set.setTarget(equationText);
                        set.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Each successful result is stored. When the insert brings the table to 101
                    // rows, the row with the smallest _id, the oldest, is deleted, which holds the
                    // table at 100 rows once it is full.
                    ContentValues values = new ContentValues();
                    values.put("equation", equationText.getText().toString());
                    values.put("result", resultText.getText().toString());
                    historyDb.insert("calculatorNew", null, values);

                    Cursor cursor = historyDb.query("calculatorNew", null, null, null, null, null, null);
                    if (cursor != null) {
                        if (cursor.getCount() == 101) {
                            historyDb.execSQL("delete from calculatorNew where _id=(select min(_id) from calculatorNew)");//删除最早的一条
                        }
                        cursor.close();
                    }
                }
            } catch (Exception e) {//不合理的操作
                // Any exception during parsing or reduction, for example a stack index out of
                // range or a token Double.parseDouble rejects, is shown as the general expression
                // error.
                e.printStackTrace();
                showError(0, lastExpression);
                return;
            }
        }

        /**
         * Formats with the default locale's grouping separator and as many fraction digits as the
         * value's shortest decimal form has, so no digits are cut, e.g. 1234567.25 has scale 2 and
         * becomes "1,234,567.25" in an English locale. NaN and infinity keep the format's default
         * fraction limit.
         */
        private String formatGrouped(double value) {
            NumberFormat number = NumberFormat.getInstance();
            number.setGroupingUsed(true);
            if (!Double.isNaN(value) && !Double.isInfinite(value)) {
                number.setMaximumFractionDigits(Math.max(0, BigDecimal.valueOf(value).scale()));
            }
            return number.format(value);
        }

        /**
         * Rounds by formatting with the pattern "#.##########E00", which keeps at most ten
         * fraction digits in the mantissa, and parsing the text back, e.g. 0.1 + 0.2, stored as
         * 0.30000000000000004, comes back as 0.3. A locale with a comma decimal separator makes
         * the first parse fail, so the catch swaps the comma for "." and parses again.
         */
        public double roundValue(double value) {
            double result_value = 0;
            String fmt_string = "#.##########E00"; //值的取舍方式
            DecimalFormat fmt0 = new DecimalFormat(fmt_string);
            try {
                result_value = Double.parseDouble(fmt0.format(value));
            } catch (Exception e) {
                String valueStr = fmt0.format(value);
                if (valueStr.contains(",")) {
                    valueStr = valueStr.replaceAll(",", ".");
                } else if (valueStr.contains("，")) {
                    valueStr = valueStr.replaceAll("，", ".");
                }
                result_value = Double.parseDouble(valueStr);
            }
            return result_value;
        }

        /**
         * Multiplies 1 through the integer part of x, so 5 gives 120 and 4.5 gives 24; 0 and
         * values below 1 give 1.
         */
        public double factorial(double x) {
            double y = 1.0;
            for (int i = 1; i <= x; i = i + 1)
                y = y * i;
            return y;
        }

        /**
         * Maps the error code to a message: 1 division by zero, 2 function domain error, 3 value
         * too large, anything else the general expression message. The message replaces the result
         * text; showingResult is already false here, so the next key clears it through handleKey.
         */
        public void showError(int errorNumber, String lastEx) {
            String message;

            switch (errorNumber) {
                case 1:
                    message = getString(R.string.zero);
                    break;
                case 2:
                    message = getString(R.string.function_error);
                    break;
                case 3:
                    message = getString(R.string.max);
                    break;
                default:
                    message = "表达式异常";
                    break;
            }

            resultText.setText(message);
        }
    }

    /**
     * In English locales the menu anchor is hidden and no popup is built. Otherwise one 120 dp
     * wide popup is built once and reused; the transparent background together with
     * outside-touchable lets a tap outside close it, and each of the four entries starts its
     * activity with a custom transition, records a statistics event and closes the popup.
     */
    private void setupMenuPopup(){
        if(Locale.getDefault().getLanguage().equals("en")){
            rootView.findViewById(R.id.popup_window).setVisibility(View.INVISIBLE);
        }else{
            final View view = rootView.findViewById(R.id.popup_window);
            View contentView = getLayoutInflater().inflate(R.layout.menu_popwindow, null);
            final PopupWindow pop = new PopupWindow(contentView,
                    (int)(120 * getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            pop.setContentView(contentView);
            pop.setFocusable(true);
            pop.setOutsideTouchable(true);
            pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            final View house = contentView.findViewById(R.id.house_select);
            final View individual = contentView.findViewById(R.id.individual_select);
            final View exchange = contentView.findViewById(R.id.exchange_select);
            final View car = contentView.findViewById(R.id.car_select);
            house.setSelected(true);
            individual.setSelected(true);
            exchange.setSelected(true);
            car.setSelected(true);
            house.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), HouseLoanActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                    StatService.onEvent(getContext(), "点击房贷计算器", "点击房贷计算器");
                    pop.dismiss();
                }
            });

            individual.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), IndividualIncomeTaxActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                    StatService.onEvent(getContext(), "点击个税转换器", "点击个税转换器");
                    pop.dismiss();
                }
            });

            exchange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), TaxExchangeActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                    StatService.onEvent(getContext(), "点击汇率转换器", "点击汇率转换器");
                    pop.dismiss();
                }
            });

            car.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), CarLoanActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                    StatService.onEvent(getContext(), "点击购车计算器", "点击购车计算器");
                    pop.dismiss();
                }
            });

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the popup only when it is not already showing. x is the screen width
                    // minus the popup width, so it sits against the right edge, and y is the
                    // status bar height plus 43 dp; e.g. at density 3 on a 1080 px wide screen x
                    // is 1080 - 360 = 720.
                    if (!pop.isShowing()) {
                        pop.showAtLocation((View) getActivity().findViewById(android.R.id.content), Gravity.TOP, getResources().getDisplayMetrics().widthPixels - Math.round(120 * getResources().getDisplayMetrics().density), getStatusHeight(getContext())
                                + Math.round(43 * getResources().getDisplayMetrics().density));
                        StatService.onEvent(getContext(), "点击菜单栏", "点击菜单栏");
                    }
                }
            });
        }
    }

    /**
     * 获取状态栏高度
     */
    private static int getStatusHeight(Context context) {
        // Looks up the platform dimension status_bar_height; when the identifier is not found it
        // is 0 and the height is taken as 0.
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return identifier > 0 ? context.getResources().getDimensionPixelOffset(identifier) : 0;
    }

    /**
     * On "voice_action" it rebuilds the sound player on a worker thread, the same way onResume and
     * the key listener do, replacing whatever inputLogger held.
     */
    class VoiceReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("voice_action")){
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        inputLogger = new CalculatorSoundPlayer(getActivity());
                        inputLogger.initialize(getActivity());
                    }

                }.start();
            }
        }
    }

}
