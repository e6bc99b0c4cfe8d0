/*
 * Runs a fraction calculator screen in which three keypads (whole part, numerator, denominator)
 * fill text boxes for a first operand, an operator and a second operand. After every edit,
 * calculateReset reads the boxes back into a text expression such as 1_2/3 + 1/4 and sets one
 * has-flag per filled part, so the boxes are the real state and expression and the flags are
 * derived from them. The equals key checks those flags, passes the expression to
 * FractionCalculator.evaluate, saves expression and result to history, and splits the result
 * string into result boxes plus a decimal form. The result string stays in currentInput: an
 * operator key then carries it into the first operand of the next calculation, while a digit key
 * starts over. Key sound, vibration, text size, precision and a broadcast receiver are set up and
 * released across the fragment lifecycle.
 */
package com.teltenex.calculator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.baidu.mobstat.StatService;
import com.teltenex.calculator.activity.SettingDialog;
import com.teltenex.calculator.lifeServices.fragment.BaseFragment;
import com.teltenex.calculator.utils.CalculatorSoundPlayer;
import com.teltenex.calculator.utils.DecimalUtil;
import com.teltenex.calculator.utils.FractionCalculator;
import app.common.StatusBarUtils;

import app.common.StringUtils;
import app.data.dao.IntegerKeyFractionDao;
import app.settings.AppPreferences;
import data.model.ExpenseRecord;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 分数计算器页面
 * 支持: 假分数/带分数/真分数的加减乘除
 */
public class FractionActivity extends BaseFragment {

    /**
     * Both status bar frames get status bar padding from StatusBarUtils in onCreateView.
     */
    @BindView(R.id.status_bar)
    FrameLayout status_bar;
    @BindView(R.id.guide_status_bar)
    FrameLayout guide_status_bar;

    /**
     * Placeholder digit: calculateReset shows "0" here only while expression is empty and blanks
     * it otherwise.
     */
    @BindView(R.id.tv_init_num)
    TextView tvInitNum;

    /**
     * Holds the operator with a space on each side, for example " + ". calculateReset reads this
     * text back into expression, so it is the stored operator and not only a label.
     */
    @BindView(R.id.tv_symbol)
    TextView tvSymbol;

    /**
     * Decimal form of the result in parentheses, written by showResult and blanked by
     * calculateReset.
     */
    @BindView(R.id.tvResult)
    TextView tvResult;

    /**
     * Shows " = " only after a successful calculate. calculateReset blanks it on the next edit.
     */
    @BindView(R.id.tv_equal)
    TextView tvEqual;

    @BindView(R.id.fraction_guide_layout)
    LinearLayout fractionGuideLayout;

    /**
     * Scrolled fully to the right after every rebuild and every result, so the newest input stays
     * in view.
     */
    @BindView(R.id.hsRootView)
    HorizontalScrollView horizontalScrollView;

    /**
     * Step button. It becomes visible only when calculate produced at least one step, and
     * calculateReset hides it again on any edit.
     */
    @BindView(R.id.step_bt)
    ImageView ivStep;

    /**
     * Whole, numerator and denominator boxes of the first operand, the second operand and the
     * result. initViews looks them up inside three include layouts because each include reuses the
     * ids tv_1, tv_2 and tv_3.
     */
    TextView firstWhole;
    TextView firstNumerator;
    TextView firstDenominator;
    TextView secondWhole;
    TextView secondNumerator;
    TextView secondDenominator;
    TextView resultWhole;
    TextView resultNumerator;
    TextView resultDenominator;

    /**
     * Text built by calculateReset from the boxes. The whole part is joined to the numerator with
     * "_", the denominator follows "/", and the operator sits between single spaces, with
     * subtraction written as S.
     */
    String expression;
    /**
     * Result string from FractionCalculator.evaluate, in the same operand format.
     * loadInputIntoDisplay and calculateReset empty it, so it survives only until the next edit or
     * operator key.
     */
    String currentInput;

    // 结果模式flag
    boolean resultShown = false;

    // 步骤列表
    List<String> steps = new ArrayList<String>();

    /**
     * Scale passed to DecimalUtil.divideWithScale in showResult. The 5 here is overwritten with
     * the stored "number_1" value (default 10) in initViews, setUserVisibleHint and loadPrecision.
     */
    int precision = 5;
    /**
     * Flipped by each sign key press and reset to true by every operator key, so the first sign
     * press on a new operand makes it negative.
     */
    boolean positiveSign = true;
    /**
     * Shared by the step, history and settings buttons. A tap on any of them within 1000 ms of the
     * last accepted tap on any of them is ignored.
     */
    long lastClickTime = 0;

    /**
     * Must exist before initViews runs, because initViews reads the guide flag from it.
     * loadTextSizeSettings returns early while it is null.
     */
    AppPreferences settings;
    SettingDialog settingDialog;
    View rootView;
    /**
     * Replaced on background threads by onStart and by the receiver, so it can be null when a key
     * is pressed; logKeyPress checks for that.
     */
    private CalculatorSoundPlayer voiceRecognizer;
    private Vibrator vibrator;
    /**
     * Loaded from settings in onCreateView and setUserVisibleHint, and changed live by the
     * settings dialog's shake callback.
     */
    boolean vibrateEnabled = true;

    // 语音广播
    VoiceActionReceiver voiceReceiver = new VoiceActionReceiver();
    /**
     * Set only after registerReceiver succeeds, and checked in onDestroyView before unregistering.
     */
    boolean receiverRegistered = false;

    @BindView(R.id.btnAS)
    TextView btnAS;

    @BindView(R.id.btnC)
    TextView btnC;
    @BindView(R.id.btnD)
    LinearLayout btnD;

    /**
     * Whole-part digit keys. applyTextSize gives them three points more than the fraction keys.
     */
    @BindView(R.id.btn0) TextView btn0;
    @BindView(R.id.btn1) TextView btn1;
    @BindView(R.id.btn2) TextView btn2;
    @BindView(R.id.btn3) TextView btn3;
    @BindView(R.id.btn4) TextView btn4;
    @BindView(R.id.btn5) TextView btn5;
    @BindView(R.id.btn6) TextView btn6;
    @BindView(R.id.btn7) TextView btn7;
    @BindView(R.id.btn8) TextView btn8;
    @BindView(R.id.btn9) TextView btn9;

    @BindView(R.id.add_tv)
    TextView add_tv;
    @BindView(R.id.sub_tv)
    TextView sub_tv;
    @BindView(R.id.mult_tv)
    TextView mult_tv;
    @BindView(R.id.div_tv)
    TextView div_tv;

    @BindView(R.id.input_layout)
    LinearLayout inputLayout;

    /**
     * Numerator and denominator key labels. applyTextSize sets them to the base size, three points
     * below the whole-part keys.
     */
    @BindView(R.id.num_1)
    TextView num1;
    @BindView(R.id.num_2)
    TextView num2;
    @BindView(R.id.num_3)
    TextView num3;
    @BindView(R.id.num_4)
    TextView num4;
    @BindView(R.id.num_5)
    TextView num5;
    @BindView(R.id.num_6)
    TextView num6;
    @BindView(R.id.num_7)
    TextView num7;
    @BindView(R.id.num_8)
    TextView num8;
    @BindView(R.id.num_9)
    TextView num9;
    @BindView(R.id.num_0)
    TextView num0;

    @BindView(R.id.den_1)
    TextView den1;
    @BindView(R.id.den_2)
    TextView den2;
    @BindView(R.id.den_3)
    TextView den3;
    @BindView(R.id.den_4)
    TextView den4;
    @BindView(R.id.den_5)
    TextView den5;
    @BindView(R.id.den_6)
    TextView den6;
    @BindView(R.id.den_7)
    TextView den7;
    @BindView(R.id.den_8)
    TextView den8;
    @BindView(R.id.den_9)
    TextView den9;
    @BindView(R.id.den_0)
    TextView den0;

    /**
     * Both fraction delete icons get a skin drawable in initViews and a size-dependent scale in
     * applyTextSize.
     */
    @BindView(R.id.num_del)
    ImageView numDel;

    @BindView(R.id.den_del)
    ImageView denDel;

    @BindView(R.id.btnEqual)
    TextView btnEqual;
    @BindView(R.id.btn_del)
    ImageView btnDel;

    /** boolean flags for operand elements */
    boolean hasFirstWhole = false;
    /**
     * Each flag is true when the matching box was non-empty at the last calculateReset, and
     * hasOperator when tvSymbol was. Between an edit and the next rebuild they still describe the
     * old boxes, and the delete methods rely on that.
     */
    boolean hasFirstNumerator = false;
    boolean hasFirstDenominator = false;
    boolean hasSecondWhole = false;
    boolean hasSecondNumerator = false;
    boolean hasSecondDenominator = false;
    boolean hasOperator = false;

    /**
     * Empties every box, the symbol, the equals sign and the decimal, and hides the step button.
     * It leaves expression, currentInput and the flags alone, so operator keys can still load the
     * kept result through loadInputIntoDisplay right after calling this.
     */
    private void clearDisplays() {
        firstWhole.setText("");
        firstNumerator.setText("");
        firstDenominator.setText("");
        secondWhole.setText("");
        secondNumerator.setText("");
        secondDenominator.setText("");
        resultWhole.setText("");
        resultNumerator.setText("");
        resultDenominator.setText("");
        tvSymbol.setText("");
        tvEqual.setText("");
        ivStep.setVisibility(View.GONE);
        tvResult.setText("");
    }

    /**
     * Copies the last result from currentInput into the first operand boxes, so that result
     * becomes the left side of the next calculation.
     */
    private void loadInputIntoDisplay() {
        // Nothing to load, so the first operand boxes stay empty.
        if (StringUtils.isEmpty(currentInput)) {
            return;
        }
        // Underscore without a slash: only the text before the underscore is used, as the whole
        // part.
        if (!currentInput.contains("/") && currentInput.contains("_")) {
            String firstWhole = currentInput.substring(0, currentInput.indexOf("_"));
            this.firstWhole.setText(firstWhole);
        } else if (currentInput.contains("/") && !currentInput.contains("_")) {
            String firstNumerator = currentInput.substring(0, currentInput.indexOf("/"));
            String firstDenominator = currentInput.substring(currentInput.indexOf("/") + 1, currentInput.length());
            this.firstNumerator.setText(firstNumerator);
            this.firstDenominator.setText(firstDenominator);
        } else if (currentInput.contains("/") && currentInput.contains("_")) {
            String firstWhole = currentInput.substring(0, currentInput.indexOf("_"));
            String firstNumerator = currentInput.substring(currentInput.indexOf("_") + 1, currentInput.indexOf("/"));
            String firstDenominator = currentInput.substring(currentInput.indexOf("/") + 1, currentInput.length());
            this.firstWhole.setText(firstWhole);
            this.firstNumerator.setText(firstNumerator);
            this.firstDenominator.setText(firstDenominator);
        } else if (!currentInput.contains("/") && !currentInput.contains("_")) {
            this.firstWhole.setText(currentInput);
        }
        // Emptied so the same result is not loaded a second time.
        currentInput = "";
    }

    /**
     * C key. In result mode it clears everything. Otherwise a C on a partly typed second operand
     * clears only that operand, and a second C clears the rest.
     */
    private void clearAll() {
        logKeyPress("C");

        // After a result, a full clear plus rebuild leaves an empty expression and the placeholder
        // 0.
        if (resultShown) {
            resultShown = false;
            clearDisplays();
            calculateReset();
            return;
        }

        // Uses the flags from the last rebuild. For 3 + 4, the first C empties only the second
        // boxes and leaves "3 + ". The rebuild then sets all second flags false, so the next C
        // clears the first operand and the operator too.
        if (!hasSecondWhole && !hasSecondNumerator && !hasSecondDenominator) {
            clearDisplays();
        } else {
            secondWhole.setText("");
            secondNumerator.setText("");
            secondDenominator.setText("");
        }
        calculateReset();
    }

    /**
     * Removes the last character of the denominator of the operand being typed. If that
     * denominator is empty, it removes from the whole part; the numerator is never touched.
     */
    private void deleteDenominator() {
        logKeyPress("DEL");

        // Any delete while a result is shown clears the whole screen instead of editing.
        if (resultShown) {
            resultShown = false;
            clearDisplays();
            calculateReset();
            return;
        }

        // The second operand is active once expression holds an operator. calculateReset writes
        // subtraction as " S ", so a minus sign on a negative whole part such as -3 is not taken
        // as an operator.
        boolean isSecondOperand = (!StringUtils.isEmpty(expression)
                && (expression.contains("+") | expression.contains("S")
                | expression.contains("×") | expression.contains("÷")))
                ? true : false;

        if (isSecondOperand) {
            String secondDen = secondDenominator.getText().toString();
            if (!StringUtils.isEmpty(secondDen)) {
                secondDen = secondDen.substring(0, secondDen.length() - 1);
                secondDenominator.setText(secondDen);
            } else {
                String secondWhole = this.secondWhole.getText().toString();
                if (!StringUtils.isEmpty(secondWhole)) {
                    secondWhole = secondWhole.substring(0, secondWhole.length() - 1);
                    this.secondWhole.setText(secondWhole);
                }
            }
        } else {
            String firstDen = firstDenominator.getText().toString();
            if (!StringUtils.isEmpty(firstDen)) {
                firstDen = firstDen.substring(0, firstDen.length() - 1);
                firstDenominator.setText(firstDen);
            } else {
                String firstWhole = this.firstWhole.getText().toString();
                if (!StringUtils.isEmpty(firstWhole)) {
                    firstWhole = firstWhole.substring(0, firstWhole.length() - 1);
                    this.firstWhole.setText(firstWhole);
                }
            }
        }
        // The flags still describe the boxes before this deletion. With an operator and an empty
        // second operand, as in "3 + ", nothing is removed above and this line drops the operator.
        // If a second part existed, the operator is kept until a later delete finds it empty.
        if (!hasSecondDenominator && !hasSecondNumerator && !hasSecondWhole) {
            tvSymbol.setText("");
        }
        // Rebuilds expression and the flags from the edited boxes.
        calculateReset();
    }

    /**
     * Removes the last character of the active operand's whole part only; fraction parts stay.
     */
    private void deleteWhole() {
        logKeyPress("DEL");

        if (resultShown) {
            resultShown = false;
            clearDisplays();
            calculateReset();
            return;
        }

        boolean isSecondOperand = (!StringUtils.isEmpty(expression)
                && (expression.contains("+") | expression.contains("S")
                | expression.contains("×") | expression.contains("÷")))
                ? true : false;

        if (isSecondOperand) {
            String secondWhole = this.secondWhole.getText().toString();
            if (!StringUtils.isEmpty(secondWhole)) {
                secondWhole = secondWhole.substring(0, secondWhole.length() - 1);
                this.secondWhole.setText(secondWhole);
            }
        } else {
            String firstWhole = this.firstWhole.getText().toString();
            if (!StringUtils.isEmpty(firstWhole)) {
                firstWhole = firstWhole.substring(0, firstWhole.length() - 1);
                this.firstWhole.setText(firstWhole);
            }
        }

        // Same operator drop as in deleteDenominator, based on the flags from before this edit.
        if (!hasSecondDenominator && !hasSecondNumerator && !hasSecondWhole) {
            tvSymbol.setText("");
        }
        calculateReset();
    }

    /**
     * Removes the last character of the active operand's numerator. If it is empty, it removes
     * from the whole part; the denominator is never touched.
     */
    private void deleteNumerator() {
        logKeyPress("DEL");

        if (resultShown) {
            resultShown = false;
            clearDisplays();
            calculateReset();
            return;
        }

        boolean isSecondOperand = (!StringUtils.isEmpty(expression)
                && (expression.contains("+") | expression.contains("S")
                | expression.contains("×") | expression.contains("÷")))
                ? true : false;

        if (isSecondOperand) {
            String secondNum = secondNumerator.getText().toString();
            if (!StringUtils.isEmpty(secondNum)) {
                secondNum = secondNum.substring(0, secondNum.length() - 1);
                secondNumerator.setText(secondNum);
            } else {
                String secondWhole = this.secondWhole.getText().toString();
                if (!StringUtils.isEmpty(secondWhole)) {
                    secondWhole = secondWhole.substring(0, secondWhole.length() - 1);
                    this.secondWhole.setText(secondWhole);
                }
            }
        } else {
            String firstNum = firstNumerator.getText().toString();
            if (!StringUtils.isEmpty(firstNum)) {
                firstNum = firstNum.substring(0, firstNum.length() - 1);
                firstNumerator.setText(firstNum);
            } else {
                String firstWhole = this.firstWhole.getText().toString();
                if (!StringUtils.isEmpty(firstWhole)) {
                    firstWhole = firstWhole.substring(0, firstWhole.length() - 1);
                    this.firstWhole.setText(firstWhole);
                }
            }
        }
        // Same operator drop as in deleteDenominator, based on the flags from before this edit.
        if (!hasSecondDenominator && !hasSecondNumerator && !hasSecondWhole) {
            tvSymbol.setText("");
        }
        calculateReset();
    }

    private void initViews() {
        // Stored precision, default 10, replaces the field's initial 5.
        precision = getActivity().getSharedPreferences("volume",
                Context.MODE_PRIVATE).getInt("number_1", 10);

        // The three include layouts share child ids, so each lookup is scoped to its own include:
        // tv_1 is the whole part, tv_2 the numerator, tv_3 the denominator.
        RelativeLayout firstLayout = rootView.findViewById(R.id.include_1);
        RelativeLayout secondLayout = rootView.findViewById(R.id.include_2);
        RelativeLayout resultLayout = rootView.findViewById(R.id.include_3);

        firstWhole = firstLayout.findViewById(R.id.tv_1);
        firstNumerator = firstLayout.findViewById(R.id.tv_2);
        firstDenominator = firstLayout.findViewById(R.id.tv_3);

        secondWhole = secondLayout.findViewById(R.id.tv_1);
        secondNumerator = secondLayout.findViewById(R.id.tv_2);
        secondDenominator = secondLayout.findViewById(R.id.tv_3);

        resultWhole = resultLayout.findViewById(R.id.tv_1);
        resultNumerator = resultLayout.findViewById(R.id.tv_2);
        resultDenominator = resultLayout.findViewById(R.id.tv_3);

        // Needs settings, which onCreateView creates before calling initViews.
        loadTextSizeSettings();

        // The guide overlay stays until it is tapped; onClick then stores false through
        // setFractionGuide.
        if (settings.isFractionGuide()) {
            fractionGuideLayout.setVisibility(View.VISIBLE);
        } else {
            fractionGuideLayout.setVisibility(View.GONE);
        }

        // The three delete icons take the skin's drawable, with the bundled icon as the fallback
        // resource.
        numDel.setBackground(com.teltenex.calculator.skin.SkinManager.getInstance()
                .getDrawable("input_delect_icon", R.drawable.input_delect_icon));
        denDel.setBackground(com.teltenex.calculator.skin.SkinManager.getInstance()
                .getDrawable("input_delect_icon", R.drawable.input_delect_icon));
        btnDel.setBackground(com.teltenex.calculator.skin.SkinManager.getInstance()
                .getDrawable("input_delect_icon", R.drawable.input_delect_icon));
        String skinName = com.teltenex.calculator.skin.SkinManager.getInstance().getSkinName();
        // For one specific skin name, all three icons are replaced by a different drawable,
        // overriding the ones set just above.
        if (!StringUtils.isEmpty(skinName) && skinName.equals("free-ios-skin.skin")) {
            numDel.setBackground(com.teltenex.calculator.skin.SkinManager.getInstance()
                    .getDrawable("fraction_delect_icon", R.drawable.fraction_delect_icon));
            denDel.setBackground(com.teltenex.calculator.skin.SkinManager.getInstance()
                    .getDrawable("fraction_delect_icon", R.drawable.fraction_delect_icon));
            btnDel.setBackground(com.teltenex.calculator.skin.SkinManager.getInstance()
                    .getDrawable("fraction_delect_icon", R.drawable.fraction_delect_icon));
        }
    }

    /**
     * 核心计算: 调用FractionCalculator进行精确分数运算
     */
    private void calculate() {
        // With an empty expression the equals key does nothing.
        if (!StringUtils.isEmpty(expression)) {
            // 校验
            if ((hasFirstNumerator && !hasFirstDenominator) || (!hasFirstNumerator && hasFirstDenominator)
                    || (hasSecondNumerator && !hasSecondDenominator) || (!hasSecondNumerator && hasSecondDenominator)
                    || ((hasFirstWhole || (hasFirstNumerator && hasFirstDenominator))
                    && hasOperator && !hasSecondWhole && !hasSecondNumerator && !hasSecondDenominator)) {
                Toast.makeText(getContext(), "表达式不正确", Toast.LENGTH_LONG).show();
                return;
            }

            // Emptied first so evaluate fills it with this run's steps only. The step popup shows
            // this list.
            steps.clear();
            // An empty return value means evaluation failed, and the same message is shown as for
            // rejected input.
            currentInput = FractionCalculator.evaluate(expression, steps);

            if (StringUtils.isEmpty(currentInput)) {
                Toast.makeText(getContext(), "表达式不正确", Toast.LENGTH_LONG).show();
                return;
            }

            // 保存历史记录
            IntegerKeyFractionDao dao = new IntegerKeyFractionDao(getContext());
            // Every successful calculation is saved with its expression, result and current time
            // in milliseconds. Picking a history item later loads that expression back through
            // fillDisplayFromText.
            ExpenseRecord record = new ExpenseRecord();
            record.setExpression(expression);
            record.setResult(currentInput);
            record.setDateTime(Calendar.getInstance().getTimeInMillis());
            dao.add(record);

            // 显示步骤按钮
            if (steps != null && steps.size() > 0) {
                ivStep.setVisibility(View.VISIBLE);
            } else {
                ivStep.setVisibility(View.GONE);
            }

            // Result mode: the next digit starts a new expression, the next operator carries
            // currentInput forward, and any delete or C clears the screen.
            resultShown = true;
            tvEqual.setText(" = ");
            showResult();
        }
    }

    /**
     * 显示计算结果
     */
    private void showResult() {
        // Four result shapes are handled, chosen by whether the text holds "/" and "_". For an
        // underscore without a slash, only the whole part is shown and no decimal is written.
        if (!currentInput.contains("/") && currentInput.contains("_")) {
            String resultWholeStr = currentInput.substring(0, currentInput.indexOf("_"));
            resultWhole.setText(resultWholeStr);
        } else if (currentInput.contains("/") && !currentInput.contains("_")) {
            // Plain fraction: numerator and denominator go to their boxes, and tvResult gets their
            // quotient from DecimalUtil.divideWithScale at the current precision, in parentheses.
            String numStr = currentInput.substring(0, currentInput.indexOf("/"));
            String denStr = currentInput.substring(currentInput.indexOf("/") + 1, currentInput.length());
            resultNumerator.setText(numStr);
            resultDenominator.setText(denStr);
            long num = Long.valueOf(numStr);
            long den = Long.valueOf(denStr);
            tvResult.setText("("
                    + DecimalUtil.divideWithScale(num, den, precision) + ")");
        } else if (currentInput.contains("/") && currentInput.contains("_")) {
            // Mixed result: the fraction part is split out as in loadInputIntoDisplay before the
            // whole part is examined.
            String wholeStr = currentInput.substring(0, currentInput.indexOf("_"));
            String numStr = currentInput.substring(currentInput.indexOf("_") + 1, currentInput.indexOf("/"));
            String denStr = currentInput.substring(currentInput.indexOf("/") + 1, currentInput.length());
            resultNumerator.setText(numStr);
            resultDenominator.setText(denStr);

            long num = Long.valueOf(numStr);
            long den = Long.valueOf(denStr);

            // A whole part of just "-" marks a negative proper fraction. For -_1/2 the whole box
            // shows "-" and the decimal of 1/2 is written with a leading minus.
            if (wholeStr.equals("-")) {
                resultWhole.setText("-");
                tvResult.setText("(-"
                        + DecimalUtil.divideWithScale(num, den, precision) + ")");
            } else if (wholeStr.contains("-")) {
                // Negative mixed number, for example -1_1/2: improperNum = |-1| × 2 + 1 = 3, and
                // the decimal of 3/2 gets a leading minus. The absolute value keeps the sign from
                // being applied twice.
                resultWhole.setText(wholeStr);
                long whole = Long.valueOf(wholeStr);
                long improperNum = Math.abs(whole) * den + num;
                tvResult.setText("(-"
                        + DecimalUtil.divideWithScale(improperNum, den, precision) + ")");
            } else {
                // Positive mixed number, for example 2_1/3: improperNum = 2 × 3 + 1 = 7, so the
                // decimal shown is that of 7/3.
                resultWhole.setText(wholeStr);
                long whole = Long.valueOf(wholeStr);
                long improperNum = Math.abs(whole) * den + num;
                tvResult.setText("("
                        + DecimalUtil.divideWithScale(improperNum, den, precision) + ")");
            }
        } else if (!currentInput.contains("/") && !currentInput.contains("_")) {
            // Integer result: the same text goes to the whole box and, in parentheses, to the
            // decimal line.
            resultWhole.setText(currentInput);
            tvResult.setText("(" + currentInput + ")");
        }
        // 显示结果并展开滚动条
        new android.os.Handler().post(new Runnable() {
            // Posted to the main thread's queue, so the scroll runs after this update has finished
            // and not in the middle of it.
            public void run() {
                horizontalScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
        });
    }

    /**
     * 重新组装表达式
     */
    private void calculateReset() {
        // 清除结果显示
        tvEqual.setText("");

        // Clears every flag and the derived text first, then rebuilds them from the boxes.
        // Example: whole 1, numerator 2, denominator 3, symbol " + ", second numerator 1,
        // denominator 4 gives 1 → 1_2 → 1_2/3 → "1_2/3 + " → "1_2/3 + 1" → "1_2/3 + 1/4".
        hasOperator = false;
        hasFirstWhole = false;
        hasFirstNumerator = false;
        hasFirstDenominator = false;
        hasSecondNumerator = false;
        hasSecondDenominator = false;
        hasSecondWhole = false;
        expression = "";
        currentInput = "";
        tvResult.setText("");
        ivStep.setVisibility(View.GONE);

        // 构建表达式
        String fwStr = firstWhole.getText().toString();
        if (!StringUtils.isEmpty(fwStr)) {
            hasFirstWhole = true;
            expression = fwStr;
        }

        String fnStr = firstNumerator.getText().toString();
        if (!StringUtils.isEmpty(fnStr)) {
            // A numerator follows the whole part after "_", or starts the expression when there is
            // no whole part.
            if (hasFirstWhole) {
                expression = expression + "_" + fnStr;
            } else {
                expression = fnStr;
            }
            hasFirstNumerator = true;
        }

        String fdStr = firstDenominator.getText().toString();
        if (!StringUtils.isEmpty(fdStr)) {
            // The denominator is always appended after "/". hasFirstDenominator lets calculate
            // reject a denominator typed without a numerator.
            expression = expression + "/" + fdStr;
            hasFirstDenominator = true;
        }

        String operatorStr = tvSymbol.getText().toString();
        if (!StringUtils.isEmpty(operatorStr)) {
            // The minus symbol becomes " S ", so every operator is one character between two
            // spaces. fillDisplayFromText and the operand checks in the edit methods depend on
            // that shape.
            if (operatorStr.contains("-")) {
                operatorStr = " S ";
            }
            expression = expression + operatorStr;
            hasOperator = true;
        }

        String swStr = secondWhole.getText().toString();
        if (!StringUtils.isEmpty(swStr)) {
            // The second whole part is appended directly after the operator's trailing space.
            expression = expression + swStr;
            hasSecondWhole = true;
        }

        String snStr = secondNumerator.getText().toString();
        if (!StringUtils.isEmpty(snStr)) {
            if (hasSecondWhole) {
                // The second numerator follows its whole part after "_", or directly after the
                // operator.
                expression = expression + "_" + snStr;
            } else {
                expression = expression + snStr;
            }
            hasSecondNumerator = true;
        }

        String sdStr = secondDenominator.getText().toString();
        if (!StringUtils.isEmpty(sdStr)) {
            expression = expression + "/" + sdStr;
            hasSecondDenominator = true;
        }

        // 更新初始数字显示
        if (!StringUtils.isEmpty(expression)) {
            tvInitNum.setText("");
        } else {
            tvInitNum.setText("0");
        }
        // 展开滚动条
        new android.os.Handler().post(new Runnable() {
            public void run() {
                horizontalScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
        });
    }

    /**
     * 切换正负号
     */
    private void toggleSign(boolean positiveSign) {
        // Adds or removes a minus sign on the whole part of the operand being typed, then
        // rebuilds.
        logKeyPress("tap");
        // Only the result boxes are cleared. The operand boxes and expression stay, so the sign
        // goes to the operand that expression points at.
        if (resultShown) {
            resultShown = false;
            resultWhole.setText("");
            resultNumerator.setText("");
            resultDenominator.setText("");
        }
        boolean isSecondOperand = (!StringUtils.isEmpty(expression)
                && (expression.contains("+") | expression.contains("S")
                | expression.contains("×") | expression.contains("÷")))
                ? true : false;

        if (isSecondOperand) {
            // Going positive strips every "-" from the whole box. Going negative prefixes one,
            // even to an empty box. A lone "-" there with 1/2 rebuilds as -_1/2, the negative
            // proper fraction that showResult also handles.
            if (positiveSign) {
                secondWhole.setText(secondWhole.getText().toString().replace("-", ""));
            } else {
                secondWhole.setText("-" + secondWhole.getText().toString());
            }
        } else {
            if (positiveSign) {
                firstWhole.setText(firstWhole.getText().toString().replace("-", ""));
            } else {
                firstWhole.setText("-" + firstWhole.getText().toString());
            }
        }
        calculateReset();
    }

    /**
     * 输入分母数字
     */
    private void appendDenominatorDigit(int number) {
        // Every key press vibrates and plays its digit's sound before any input check.
        logKeyPress(String.valueOf(number));
        // After a result, expression is emptied so the operand check below picks the first operand
        // and a new calculation starts.
        if (resultShown) {
            expression = "";
            resultShown = false;
            clearDisplays();
        }

        boolean isSecondOperand = (!StringUtils.isEmpty(expression)
                && (expression.contains("+") | expression.contains("S")
                | expression.contains("×") | expression.contains("÷")))
                ? true : false;

        if (isSecondOperand) {
            String denStr = secondDenominator.getText().toString();
            // A 0 into an empty denominator is ignored, so a typed denominator never begins with
            // 0. Pressing 0 then 5 gives 5.
            if (number == 0 && StringUtils.isEmpty(denStr)) {
                return;
            }
            secondDenominator.setText(denStr + number);
        } else {
            String denStr = firstDenominator.getText().toString();
            if (number == 0 && StringUtils.isEmpty(denStr)) {
                return;
            }
            firstDenominator.setText(denStr + number);
        }
        calculateReset();
    }

    /**
     * 输入整数部分数字
     */
    private void appendWholeDigit(int number) {
        // Same result-mode reset and operand choice as for the denominator keys.
        logKeyPress(String.valueOf(number));
        if (resultShown) {
            expression = "";
            resultShown = false;
            clearDisplays();
        }

        boolean isSecondOperand = (!StringUtils.isEmpty(expression)
                && (expression.contains("+") | expression.contains("S")
                | expression.contains("×") | expression.contains("÷")))
                ? true : false;

        if (isSecondOperand) {
            String whStr = secondWhole.getText().toString();
            if (number == 0 && StringUtils.isEmpty(whStr)) {
                return;
            }
            // Besides a leading 0, a 0 right after a lone "-" is also ignored, so the whole part
            // cannot start with -0.
            if (number == 0 && whStr.equals("-")) {
                return;
            }
            secondWhole.setText(whStr + number);
        } else {
            String whStr = firstWhole.getText().toString();
            if (number == 0 && StringUtils.isEmpty(whStr)) {
                return;
            }
            if (number == 0 && whStr.equals("-")) {
                return;
            }
            firstWhole.setText(whStr + number);
        }
        calculateReset();
    }

    /**
     * 输入分子数字
     */
    private void appendNumeratorDigit(int number) {
        // Same result-mode reset and operand choice as the other digit keys.
        logKeyPress(String.valueOf(number));
        if (resultShown) {
            expression = "";
            resultShown = false;
            clearDisplays();
        }

        boolean isSecondOperand = (!StringUtils.isEmpty(expression)
                && (expression.contains("+") | expression.contains("S")
                | expression.contains("×") | expression.contains("÷")))
                ? true : false;

        if (isSecondOperand) {
            String numStr = secondNumerator.getText().toString();
            // A leading 0 is ignored, so a typed numerator never begins with 0.
            if (number == 0 && StringUtils.isEmpty(numStr)) {
                return;
            }
            secondNumerator.setText(numStr + number);
        } else {
            String numStr = firstNumerator.getText().toString();
            if (number == 0 && StringUtils.isEmpty(numStr)) {
                return;
            }
            firstNumerator.setText(numStr + number);
        }
        calculateReset();
    }

    /**
     * 释放设置弹窗
     */
    public void releaseSettingDialog() {
        // Dismisses the dialog if one was ever opened. Called from onDestroyView.
        if (settingDialog != null) {
            settingDialog.dismiss();
        }
    }

    /**
     * Base key size and a derived fraction size, both replaced by loadTextSizeSettings once
     * settings exist.
     */
    float baseTextSize = 25f;
    float fractionTextSize = 29f;
    /**
     * Reads the keyboard text size from settings, derives the fraction size and resizes the keys.
     * It also runs when the text-size broadcast arrives.
     */
    public void loadTextSizeSettings() {
        if (settings == null) {
            return;
        }
        baseTextSize = settings.getKeyboardTextSize();
        // 20 gives 29, 25 gives 34, 30 gives 38. Any other size leaves fractionTextSize at its
        // previous value.
        if (baseTextSize == 20f) {
            fractionTextSize = baseTextSize + 9;
        } else if (baseTextSize == 25f) {
            fractionTextSize = baseTextSize + 9;
        } else if (baseTextSize == 30f) {
            fractionTextSize = baseTextSize + 8;
        }
        applyTextSize(baseTextSize);
    }

    @OnClick({R.id.btnAdd, R.id.btnSub, R.id.btnMult, R.id.btnDiv,
            R.id.btnC, R.id.btnD, R.id.btnMD,
            R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4,
            R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9,
            R.id.btnZ0, R.id.btnZ1, R.id.btnZ2, R.id.btnZ3, R.id.btnZ4,
            R.id.btnZ5, R.id.btnZ6, R.id.btnZ7, R.id.btnZ8, R.id.btnZ9,
            R.id.btnM0, R.id.btnM1, R.id.btnM2, R.id.btnM3, R.id.btnM4,
            R.id.btnM5, R.id.btnM6, R.id.btnM7, R.id.btnM8, R.id.btnM9,
            R.id.btnZD, R.id.btnAS, R.id.setting_bt, R.id.history_bt,
            R.id.fraction_guide_layout, R.id.step_bt, R.id.btn_equal_layout})
    protected void onClick(View v) {
        // One handler for every key and button. Digit, delete and operator keys all end in
        // calculateReset, directly or through a helper.
        switch (v.getId()) {
            // Tapping the guide hides it and stores false, so it does not return on the next
            // visit.
            case R.id.fraction_guide_layout:
                fractionGuideLayout.setVisibility(View.GONE);
                settings.setFractionGuide(false);
                break;
            case R.id.step_bt: {
                // Debounce using the shared lastClickTime. The step popup gets steps, currentInput
                // and expression from the last calculate.
                long clickTime = System.currentTimeMillis();
                if (clickTime - lastClickTime < 1000L) return;
                lastClickTime = System.currentTimeMillis();
                com.teltenex.calculator.view.StepPopup.show(getContext(), steps, currentInput, expression);
                break;
            }
            case R.id.btn_equal_layout:
                // The analytics event is sent only while App.inBackground is true. The flag is
                // cleared right after, so later presses send none until it is true again.
                if (App.inBackground) {
                    StatService.onEvent(getContext(), "分数按等号", "分数按等号");
                }
                App.inBackground = false;
                // Coarse gate: the first operand needs a whole part or both fraction parts, and
                // either there is no operator or the second operand has a whole part or both
                // fraction parts. calculate then checks for half fractions. The single | and &
                // only evaluate both boolean sides.
                if ((hasFirstWhole
                        | (hasFirstNumerator && hasFirstDenominator))
                        & (!hasOperator | (hasSecondWhole
                        | (hasSecondDenominator && hasSecondNumerator)))) {
                    logKeyPress("=");
                    calculate();
                }
                break;
            case R.id.history_bt: {
                long clickTime = System.currentTimeMillis();
                if (clickTime - lastClickTime < 1000L) return;
                lastClickTime = System.currentTimeMillis();
                com.teltenex.calculator.view.HistoryPopup.show3(getContext(),
                        new com.teltenex.calculator.ResultListener() {
                            @Override
                            public void onItemClick(ExpenseRecord record, int position) {
                                // The saved expression is split back into the boxes, result mode
                                // is dropped and the expression rebuilt, so the entry can be
                                // edited or calculated again.
                                String expr = record.getExpression();
                                fillDisplayFromText(expr, false);
                                resultShown = false;
                                calculateReset();
                            }

                            @Override
                            public void onRefresh() {
                            }

                            @Override
                            public void onClear() {
                            }
                        });
                break;
            }
            case R.id.setting_bt: {
                long clickTime = System.currentTimeMillis();
                if (clickTime - lastClickTime < 1000L) return;
                lastClickTime = System.currentTimeMillis();
                // Only the shake switch takes effect on this screen, by updating vibrateEnabled at
                // once.
                settingDialog = new SettingDialog(getContext(), new SettingDialog.SettingListener() {
                    @Override
                    public void onThousandthChanged(boolean enabled) {
                    }

                    @Override
                    public void onVoiceChanged(boolean enabled) {
                    }

                    @Override
                    public void onShakeChanged(boolean enabled) {
                        vibrateEnabled = enabled;
                    }
                });
                settingDialog.show();
                break;
            }
            case R.id.btnDiv:
                // Operator keys work only when the first operand has a whole part or both fraction
                // parts.
                if (hasFirstWhole | (hasFirstNumerator && hasFirstDenominator)) {
                    logKeyPress("÷");
                    positiveSign = true;
                    // After a result, the result becomes the first operand: the screen is cleared,
                    // currentInput is loaded into the first boxes, the operator is set, then the
                    // rebuild runs. loadInputIntoDisplay must run before calculateReset, which
                    // empties currentInput. Example: result 7/3 followed by ÷ gives "7/3 ÷ ".
                    if (resultShown) {
                        resultShown = false;
                        clearDisplays();
                        loadInputIntoDisplay();
                        tvSymbol.setText(" ÷ ");
                        calculateReset();
                    } else {
                        // Without a result, the new symbol overwrites any earlier operator, so a
                        // second operator press replaces the first.
                        if (!StringUtils.isEmpty(expression)) {
                            tvSymbol.setText(" ÷ ");
                            calculateReset();
                        }
                    }
                }
                break;
            case R.id.btnC:
                clearAll();
                break;
            // Whole-part delete key.
            case R.id.btnD: {
                // 删除整数部分最后一位数字
                deleteWhole();
                break;
            }
            case R.id.btnZD: {
                // 删除分子最后一位数字
                deleteNumerator();
                break;
            }
            case R.id.btnMD:
                // 删除分母最后一位数字
                deleteDenominator();
                break;
            case R.id.btnMult:
                // Same flow as the division key, with ×.
                if (hasFirstWhole | (hasFirstNumerator && hasFirstDenominator)) {
                    logKeyPress("×");
                    positiveSign = true;
                    if (resultShown) {
                        resultShown = false;
                        clearDisplays();
                        loadInputIntoDisplay();
                        tvSymbol.setText(" × ");
                        calculateReset();
                    } else {
                        if (!StringUtils.isEmpty(expression)) {
                            tvSymbol.setText(" × ");
                            calculateReset();
                        }
                    }
                }
                break;
            case R.id.btnSub:
                // Same flow as the division key. tvSymbol keeps " - " for display, and
                // calculateReset turns it into " S " in expression.
                if (hasFirstWhole | (hasFirstNumerator && hasFirstDenominator)) {
                    logKeyPress("-");
                    positiveSign = true;
                    if (resultShown) {
                        resultShown = false;
                        clearDisplays();
                        loadInputIntoDisplay();
                        tvSymbol.setText(" - ");
                        calculateReset();
                    } else {
                        if (!StringUtils.isEmpty(expression)) {
                            tvSymbol.setText(" - ");
                            calculateReset();
                        }
                    }
                }
                break;
            case R.id.btnAS: {
                // 切换正负号
                if (StringUtils.isEmpty(expression)) {
                    break;
                }
                positiveSign = !positiveSign;
                toggleSign(positiveSign);
                break;
            }
            // btnM0 to btnM9 append to the active denominator.
            case R.id.btnM0:
                appendDenominatorDigit(0);
                break;
            case R.id.btnM1:
                appendDenominatorDigit(1);
                break;
            case R.id.btnM2:
                appendDenominatorDigit(2);
                break;
            case R.id.btnM3:
                appendDenominatorDigit(3);
                break;
            case R.id.btnM4:
                appendDenominatorDigit(4);
                break;
            case R.id.btnM5:
                appendDenominatorDigit(5);
                break;
            case R.id.btnM6:
                appendDenominatorDigit(6);
                break;
            case R.id.btnM7:
                appendDenominatorDigit(7);
                break;
            case R.id.btnM8:
                appendDenominatorDigit(8);
                break;
            case R.id.btnM9:
                appendDenominatorDigit(9);
                break;
            // btnZ0 to btnZ9 append to the active numerator.
            case R.id.btnZ0:
                appendNumeratorDigit(0);
                break;
            case R.id.btnZ1:
                appendNumeratorDigit(1);
                break;
            case R.id.btnZ2:
                appendNumeratorDigit(2);
                break;
            case R.id.btnZ3:
                appendNumeratorDigit(3);
                break;
            case R.id.btnZ4:
                appendNumeratorDigit(4);
                break;
            case R.id.btnZ5:
                appendNumeratorDigit(5);
                break;
            case R.id.btnZ6:
                appendNumeratorDigit(6);
                break;
            case R.id.btnZ7:
                appendNumeratorDigit(7);
                break;
            case R.id.btnZ8:
                appendNumeratorDigit(8);
                break;
            case R.id.btnZ9:
                appendNumeratorDigit(9);
                break;
            // btn0 to btn9 append to the active whole part.
            case R.id.btn0:
                appendWholeDigit(0);
                break;
            case R.id.btn1:
                appendWholeDigit(1);
                break;
            case R.id.btn2:
                appendWholeDigit(2);
                break;
            case R.id.btn3:
                appendWholeDigit(3);
                break;
            case R.id.btn4:
                appendWholeDigit(4);
                break;
            case R.id.btn5:
                appendWholeDigit(5);
                break;
            case R.id.btn6:
                appendWholeDigit(6);
                break;
            case R.id.btn7:
                appendWholeDigit(7);
                break;
            case R.id.btn8:
                appendWholeDigit(8);
                break;
            case R.id.btn9:
                appendWholeDigit(9);
                break;
            case R.id.btnAdd:
                // Same flow as the division key, with +.
                if (hasFirstWhole | (hasFirstNumerator && hasFirstDenominator)) {
                    logKeyPress("+");
                    positiveSign = true;
                    if (resultShown) {
                        resultShown = false;
                        clearDisplays();
                        loadInputIntoDisplay();
                        tvSymbol.setText(" + ");
                        calculateReset();
                    } else {
                        if (!StringUtils.isEmpty(expression)) {
                            tvSymbol.setText(" + ");
                            calculateReset();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The layout is inflated from this fragment's context without attaching it; the fragment
        // framework attaches the returned view.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_fraction, viewGroup, false);
        // Binding must come first, because every later step uses the bound views.
        ButterKnife.bind(this, rootView);
        StatusBarUtils.setStatusBarPadding(getActivity(), status_bar);
        StatusBarUtils.setStatusBarPadding(getActivity(), guide_status_bar);
        vibrator = (Vibrator) getActivity().getSystemService(getActivity().VIBRATOR_SERVICE);
        // settings is created before initViews and before vibrateEnabled is read from it.
        settings = new AppPreferences(getActivity());
        vibrateEnabled = settings.isShake();
        initViews();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("voice_action");
        intentFilter.addAction("com.teltenex.calculator.input.text.size");
        // One receiver handles both the sound-player rebuild and text-size changes. The flag lets
        // onDestroyView unregister it.
        getActivity().registerReceiver(voiceReceiver, intentFilter);
        receiverRegistered = true;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Closes any open settings dialog and unregisters the receiver when the view goes away.
        super.onDestroyView();
        releaseSettingDialog();
        if (receiverRegistered && voiceReceiver != null) {
            getActivity().unregisterReceiver(voiceReceiver);
        }
    }

    @Override
    public void onPause() {
        // Passes the pause on to an open settings dialog, and onResume passes the matching show.
        super.onPause();
        if (settingDialog != null) {
            settingDialog.onHide();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (settingDialog != null) {
            settingDialog.onShow();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The key-sound player is built off the main thread, releasing any previous one first.
        // logKeyPress plays no sound while the field is still null.
        new Thread() {
            public void run() {
                try {
                    if (voiceRecognizer != null) {
                        voiceRecognizer.release();
                    }
                    voiceRecognizer = new CalculatorSoundPlayer(getActivity());
                    voiceRecognizer.initialize(getActivity());
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        // the player is created on a background thread and may not exist yet
        if (voiceRecognizer != null) {
            voiceRecognizer.release();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Each time the page becomes visible, the shake setting and precision are reloaded, so
        // changes made elsewhere take effect here.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // This can run before the fragment is attached, so the settings work is skipped while
            // there is no activity.
            if (getActivity() != null) {
                if (settings == null) {
                    settings = new AppPreferences(getActivity());
                }
                vibrateEnabled = settings.isShake();
                precision = getActivity().getSharedPreferences("volume",
                        Context.MODE_PRIVATE).getInt("number_1", 10);
            }
            // ivStep is null until onCreateView has bound the views.
            if (ivStep != null) {
                // The white step icon is the default. Five named skins switch it to the other
                // icon.
                ivStep.setBackgroundResource(R.drawable.fraction_step_white_icon);
                String skinName = com.teltenex.calculator.skin.SkinManager.getInstance().getSkinName();
                if (!StringUtils.isEmpty(skinName) && (skinName.equals("free-haoyue-skin.skin")
                        || skinName.equals("free-xiangrikui-skin.skin")
                        || skinName.equals("free-qingshou-skin.skin")
                        || skinName.equals("pay-xiuxian-skin.skin")
                        || skinName.equals("free-liushabai-skin.skin"))) {
                    ivStep.setBackgroundResource(R.drawable.fraction_step_icon);
                }
            }
        }
    }

    @Override
    public void lazyLoad() {
    }

    /**
     * 按键日志 (振动 + 音效)
     */
    private void logKeyPress(String key) {
        // Vibrates for 50 ms when shaking is enabled, then plays the key's sound if the player
        // exists.
        if (vibrateEnabled) {
            vibrator.vibrate(50L);
        }
        if (voiceRecognizer != null) {
            // Sound errors are printed and swallowed, so a failing player does not stop the key's
            // edit.
            try {
                voiceRecognizer.playKey(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 从表达式文本填充显示框
     */
    private void fillDisplayFromText(String expression, boolean isSecondOperand) {
        // Loads a stored expression into the boxes. An empty string changes nothing, not even the
        // current display.
        if (StringUtils.isEmpty(expression)) {
            return;
        }
        clearDisplays();
        // No space, or a space at position 0, means there is no operator, and the text is split as
        // a single operand.
        if (expression.indexOf(" ") < 1) {
            // 无运算符, 只有一个操作数
            if (!expression.contains("/") && expression.contains("_")) {
                String whole = expression.substring(0, expression.indexOf("_"));
                firstWhole.setText(whole);
            } else if (expression.contains("/") && !expression.contains("_")) {
                String num = expression.substring(0, expression.indexOf("/"));
                String den = expression.substring(expression.indexOf("/") + 1, expression.length());
                firstNumerator.setText(num);
                firstDenominator.setText(den);
            } else if (expression.contains("/") && expression.contains("_")) {
                String whole = expression.substring(0, expression.indexOf("_"));
                String num = expression.substring(expression.indexOf("_") + 1, expression.indexOf("/"));
                String den = expression.substring(expression.indexOf("/") + 1, expression.length());
                firstWhole.setText(whole);
                firstNumerator.setText(num);
                firstDenominator.setText(den);
            } else if (!expression.contains("/") && !expression.contains("_")) {
                firstWhole.setText(expression);
            }
        } else {
            // 有运算符: 两个操作数
            String operand1 = expression.substring(0, expression.indexOf(" "));
            // Assumes one space, a one-character operator, then one space. For 1_2/3 S 1/4 the
            // first space is at 5, operand1 is 1_2/3, op is S (shown as -), and operand2 starts at
            // 8 and is 1/4.
            String operand2 = expression.substring(expression.indexOf(" ") + 3, expression.length());
            String op = expression.substring(expression.indexOf(" ") + 1, expression.indexOf(" ") + 2);
            tvSymbol.setText(" " + op.replace("S", "-") + " ");

            // operand1
            if (!operand1.contains("/") && operand1.contains("_")) {
                String whole = operand1.substring(0, operand1.indexOf("_"));
                firstWhole.setText(whole);
            } else if (operand1.contains("/") && !operand1.contains("_")) {
                String num = operand1.substring(0, operand1.indexOf("/"));
                String den = operand1.substring(operand1.indexOf("/") + 1, operand1.length());
                firstNumerator.setText(num);
                firstDenominator.setText(den);
            } else if (operand1.contains("/") && operand1.contains("_")) {
                String whole = operand1.substring(0, operand1.indexOf("_"));
                String num = operand1.substring(operand1.indexOf("_") + 1, operand1.indexOf("/"));
                String den = operand1.substring(operand1.indexOf("/") + 1, operand1.length());
                firstWhole.setText(whole);
                firstNumerator.setText(num);
                firstDenominator.setText(den);
            } else if (!operand1.contains("/") && !operand1.contains("_")) {
                firstWhole.setText(operand1);
            }

            // operand2
            if (!operand2.contains("/") && operand2.contains("_")) {
                String whole = operand2.substring(0, operand2.indexOf("_"));
                secondWhole.setText(whole);
            } else if (operand2.contains("/") && !operand2.contains("_")) {
                String num = operand2.substring(0, operand2.indexOf("/"));
                String den = operand2.substring(operand2.indexOf("/") + 1, operand2.length());
                secondNumerator.setText(num);
                secondDenominator.setText(den);
            } else if (operand2.contains("/") && operand2.contains("_")) {
                String whole = operand2.substring(0, operand2.indexOf("_"));
                String num = operand2.substring(operand2.indexOf("_") + 1, operand2.indexOf("/"));
                String den = operand2.substring(operand2.indexOf("/") + 1, operand2.length());
                secondWhole.setText(whole);
                secondNumerator.setText(num);
                secondDenominator.setText(den);
            } else if (!operand2.contains("/") && !operand2.contains("_")) {
                secondWhole.setText(operand2);
            }
        }
    }

    /**
     * 从偏好设置加载精度
     */
    public void loadPrecision(Context context) {
        // Same stored key and default as initViews, for callers outside this class.
        precision = context.getSharedPreferences("volume",
                Context.MODE_PRIVATE).getInt("number_1", 10);
    }

    private void applyTextSize(float textSize) {
        // Returns when the views are not bound yet, for example when the text-size broadcast comes
        // before or after the view exists.
        if (btnC == null) return;

        // Whole-part digits, C, the sign key, the four operators and equals get base + 3. At base
        // 25 they are 28, while the numerator and denominator keys stay at 25.
        btnC.setTextSize(textSize + 3);
        btnAS.setTextSize(textSize + 3);
        btn0.setTextSize(textSize + 3);
        btn1.setTextSize(textSize + 3);
        btn2.setTextSize(textSize + 3);
        btn3.setTextSize(textSize + 3);
        btn4.setTextSize(textSize + 3);
        btn5.setTextSize(textSize + 3);
        btn6.setTextSize(textSize + 3);
        btn7.setTextSize(textSize + 3);
        btn8.setTextSize(textSize + 3);
        btn9.setTextSize(textSize + 3);

        num0.setTextSize(textSize);
        num1.setTextSize(textSize);
        num2.setTextSize(textSize);
        num3.setTextSize(textSize);
        num4.setTextSize(textSize);
        num5.setTextSize(textSize);
        num6.setTextSize(textSize);
        num7.setTextSize(textSize);
        num8.setTextSize(textSize);
        num9.setTextSize(textSize);

        den0.setTextSize(textSize);
        den1.setTextSize(textSize);
        den2.setTextSize(textSize);
        den3.setTextSize(textSize);
        den4.setTextSize(textSize);
        den5.setTextSize(textSize);
        den6.setTextSize(textSize);
        den7.setTextSize(textSize);
        den8.setTextSize(textSize);
        den9.setTextSize(textSize);

        add_tv.setTextSize(textSize + 3);
        sub_tv.setTextSize(textSize + 3);
        mult_tv.setTextSize(textSize + 3);
        div_tv.setTextSize(textSize + 3);

        btnEqual.setTextSize(textSize + 3);

        // Delete icon scale follows the base size: 20 gives 1.0, 25 gives 1.1, 30 gives 1.2, any
        // other size 1.0. btnDel is not scaled.
        float delScale = 1.0f;
        if (baseTextSize == 20f) {
            delScale = 1.0f;
        } else if (baseTextSize == 25f) {
            delScale = 1.1f;
        } else if (baseTextSize == 30f) {
            delScale = 1.2f;
        }
        numDel.setScaleX(delScale);
        numDel.setScaleY(delScale);
        denDel.setScaleX(delScale);
        denDel.setScaleY(delScale);
    }

    /**
     * Rebuilds the key-sound player whenever a "voice_action" broadcast arrives, on a background
     * thread, in the same way as onStart, and applies a new key text size when the settings send one.
     */
    class VoiceActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A text-size broadcast rereads the size from settings and resizes the keys on the
            // spot.
            if ("com.teltenex.calculator.input.text.size".equals(intent.getAction())) {
                loadTextSizeSettings();
            } else if ("voice_action".equals(intent.getAction())) {
                new Thread() {
                    public void run() {
                        try {
                            if (voiceRecognizer != null) {
                                voiceRecognizer.release();
                            }
                            voiceRecognizer = new CalculatorSoundPlayer(getActivity());
                            voiceRecognizer.initialize(getActivity());
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                }.start();
            }
        }
    }
}
