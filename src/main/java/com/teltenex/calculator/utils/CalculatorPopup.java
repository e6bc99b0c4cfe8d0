/*
 * Shows a bottom-anchored calculator keypad over an Activity, lets the user build an arithmetic
 * expression that may contain a placeholder X, and saves the outcome into a FormulaPreferences
 * store under a mode key. showCalculator must run first: it fills the static fields that every
 * helper and the shared click listener read. Digit and operator keys edit the text at the cursor,
 * while "=" and complete evaluate through CalculatorUtils.calculate. Mode "car_loan_main" stores
 * the formula and its result separately; other modes store a computed result, or the raw formula
 * when it holds X. Dismissal restores the window alpha and clears the activity, edit field, mode
 * and store references.
 */
package com.teltenex.calculator.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.teltenex.calculator.R;

import app.common.StringUtils;
import app.settings.FormulaPreferences;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 简易键盘控件
 */
public class CalculatorPopup {

    /**
     * The single popup shared by all static members; each showCalculator call replaces it with a
     * new instance.
     */
    private static PopupWindow popupWindow;

    /**
     * Static state assigned in showCalculator. Every reader assumes it ran and the popup is still
     * open, because onDismiss sets several of these fields back to null.
     */
    private static EditText equationEdit;
    /**
     * The text passed to showCalculator; it is shown as the header line and restored by the reset
     * key.
     */
    private static String defaultText;
    private static Activity activity;
    private static ResultCallback resultCallback;
    /**
     * Key under which results are saved; it also picks the "car_loan_main" behaviour and the
     * "result8Formula" header prefix.
     */
    private static String mode;
    private static FormulaPreferences dataStore;

    /**
     * Can be -1 when the field has no selection; insertText and deleteCharBefore both tolerate
     * that.
     */
    private static int getCursorPosition() {
        return equationEdit.getSelectionStart();
    }

    private static String getEquationText() {
        return equationEdit.getText().toString();
    }

    /**
     * An empty default clears the field with the cursor at 0. Otherwise the default text is
     * restored with the cursor after its last character.
     */
    private static void resetEquation() {
        if (TextUtils.isEmpty(defaultText)) {
            equationEdit.setText("");
            setCursorPosition(0);
        } else {
            equationEdit.setText(defaultText);
            setCursorPosition(equationEdit.getText().length());
        }
    }

    /**
     * Replaces the field's text with the computed value. Empty input becomes "0". An empty result
     * from calculate leaves the text unchanged without any message.
     */
    private static void evaluateEquation(Activity activity) {
        String expression = equationEdit.getText().toString();
        if (TextUtils.isEmpty(expression)) {
            equationEdit.setText("0");
            setCursorPosition(1);
            return;
        }
        String result = CalculatorUtils.calculate(activity, expression, false);
        if (StringUtils.isEmpty(result)) {
            return;
        }
        // Any run of characters other than digits, '.', 'E', 'e' or '-' marks the result as
        // unusable. For example "1.5E-3" passes, while "NaN" and "Infinity" contain other letters
        // and show the cal_5 toast.
        Pattern p = Pattern.compile("[^\\d.Ee\\-]+");
        Matcher m = p.matcher(result);
        if (m.find()) {
            Toast.makeText(activity, activity.getString(R.string.cal_5), Toast.LENGTH_SHORT).show();
            return;
        }
        equationEdit.setText(result);
        setCursorPosition(result.length());
    }

    /**
     * Rewrites the text as "expression=result" and reports success. Pressing "=" again recomputes
     * from the part before the first "=". For example "3+4=7" is cut back to "3+4" and written
     * again as "3+4=7". Empty text, or text that starts with "=", becomes "0" and still counts as
     * success.
     */
    private static boolean solveAndAppendResult(Activity activity) {
        String expression = equationEdit.getText().toString();
        if (TextUtils.isEmpty(expression)) {
            equationEdit.setText("0");
            setCursorPosition(1);
            return true;
        }
        int index = expression.indexOf("=");
        if (index == 0) {
            equationEdit.setText("0");
            setCursorPosition(1);
            return true;
        }
        // Dropping everything from the first "=" keeps an earlier result from being fed back into
        // calculate.
        if (index != -1) {
            expression = expression.substring(0, index);
        }
        String result = CalculatorUtils.calculate(activity, expression, false);
        if (StringUtils.isEmpty(result)) {
            return false;
        }
        Pattern p = Pattern.compile("[^\\d.Ee\\-]+");
        Matcher m = p.matcher(result);
        if (m.find()) {
            Toast.makeText(activity, activity.getString(R.string.cal_5), Toast.LENGTH_SHORT).show();
            return false;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(expression);
        sb.append("=");
        sb.append(result);
        String text = sb.toString();
        equationEdit.setText(text);
        setCursorPosition(text.length());
        return true;
    }

    /**
     * Checks syntax without changing the field. Empty text counts as valid. The neighbour check
     * looks only at the first X (indexOf), which must touch an operator (+, -, ×, ÷) or the end of
     * the string on each side. After that, every X is replaced by 100 and the expression must
     * evaluate. For example "2×X" is tested as "2×100", while "2X" fails because '2' precedes the
     * X.
     */
    private static boolean isFormulaValid(Activity activity) {
        String expression = equationEdit.getText().toString();
        if (TextUtils.isEmpty(expression)) {
            return true;
        }
        int index = expression.indexOf("X");
        if (index != -1) {
            if ((index + 1) != expression.length()) {
                char nextSymbol = expression.charAt(index + 1);
                if (nextSymbol != '+' && nextSymbol != '-' && nextSymbol != '\u00d7' && nextSymbol != '\u00f7') {
                    return false;
                }
            }
            if (index != 0) {
                char prevSymbol = expression.charAt(index - 1);
                if (prevSymbol != '+' && prevSymbol != '-' && prevSymbol != '\u00d7' && prevSymbol != '\u00f7') {
                    return false;
                }
            }
            expression = expression.replaceAll("X", "100");
        }
        String result = CalculatorUtils.calculate(activity, expression, false);
        if (StringUtils.isEmpty(result)) {
            return false;
        }
        Pattern p = Pattern.compile("[^\\d.Ee\\-]+");
        Matcher m = p.matcher(result);
        if (m.find()) {
            return false;
        }
        return true;
    }

    /**
     * Appends when the cursor is unknown (-1) or at the end; otherwise inserts at the cursor so
     * edits can happen mid-expression.
     */
    private static void insertText(String text) {
        int cursorPosition = getCursorPosition();
        String equationText = getEquationText();
        if (cursorPosition < 0 || cursorPosition >= equationText.length()) {
            equationEdit.append(text);
        } else {
            equationEdit.getEditableText().insert(cursorPosition, text);
        }
    }

    /**
     * Does nothing at position 0 or -1, so delete on an empty field or without a cursor is a
     * no-op.
     */
    private static void deleteCharBefore(int cursorPosition) {
        if (cursorPosition > 0) {
            equationEdit.getText().delete(cursorPosition - 1, cursorPosition);
        }
    }

    private static void inputSymbol(String symbol) {
        insertText(symbol);
    }

    /**
     * One listener handles every key by view id. Its branches read the static fields, so it only
     * works while showCalculator's assignments are in place.
     */
    private static View.OnClickListener buttonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_one:
                    inputSymbol("1");
                    break;
                case R.id.btn_two:
                    inputSymbol("2");
                    break;
                case R.id.btn_three:
                    inputSymbol("3");
                    break;
                case R.id.btn_four:
                    inputSymbol("4");
                    break;
                case R.id.btn_five:
                    inputSymbol("5");
                    break;
                case R.id.btn_six:
                    inputSymbol("6");
                    break;
                case R.id.btn_seven:
                    inputSymbol("7");
                    break;
                case R.id.btn_eight:
                    inputSymbol("8");
                    break;
                case R.id.btn_nine:
                    inputSymbol("9");
                    break;
                case R.id.btn_zero:
                    inputSymbol("0");
                    break;
                case R.id.btn_del:
                    deleteCharBefore(getCursorPosition());
                    break;
                case R.id.btn_div:
                    inputSymbol("\u00f7");
                    break;
                case R.id.btn_mul:
                    inputSymbol("\u00d7");
                    break;
                case R.id.btn_add:
                    inputSymbol("+");
                    break;
                case R.id.btn_sub:
                    inputSymbol("-");
                    break;
                // In "car_loan_main" mode, "=" appends the result after the expression. Otherwise
                // a formula with X is only syntax-checked (cal_6 on success), and a plain formula
                // is replaced by its value.
                case R.id.btn_equal:
                    if ("car_loan_main".equals(mode)) {
                        solveAndAppendResult(activity);
                        break;
                    }
                    // 如果有X，只做语法检查
                    String _formula = equationEdit.getText().toString();
                    if (_formula.contains("X")) {
                        if (isFormulaValid(activity)) {
                            Toast.makeText(activity, activity.getString(R.string.cal_6), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity, activity.getString(R.string.cal_5), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    }
                    evaluateEquation(activity);
                    break;
                case R.id.btn_dot:
                    inputSymbol(".");
                    break;
                // Complete saves a value and closes the popup only on success. On failure it shows
                // the cal_5 toast and leaves the popup open so the user can correct the input.
                case R.id.btn_complete: {
                    // car_loan_main 模式：分别保存算式和计算结果
                    if ("car_loan_main".equals(mode)) {
                        // After a successful solveAndAppendResult the text is either "0" or
                        // "expression=result", which the split below relies on.
                        if (solveAndAppendResult(activity)) {
                            String formula = equationEdit.getText().toString();
                            if (TextUtils.isEmpty(formula)) {
                                // 空输入按 0 保存
                                dataStore.setCarLoanFormula("0");
                                dataStore.putString(mode, "0");
                            } else {
                                // The part before "=" goes to setCarLoanFormula and the part after
                                // goes under the mode key; for "3+4=7" that is "3+4" and "7".
                                int idx = formula.indexOf("=");
                                if (idx == -1) {
                                    // 没有等号，整体保存
                                    dataStore.setCarLoanFormula(formula);
                                    dataStore.putString(mode, formula);
                                } else if (idx == 0) {
                                    // 等号前为空，按 0 保存
                                    dataStore.setCarLoanFormula("0");
                                    dataStore.putString(mode, "0");
                                } else {
                                    // 等号前为算式，等号后为结果
                                    dataStore.setCarLoanFormula(formula.substring(0, idx));
                                    dataStore.putString(mode, formula.substring(idx + 1, formula.length()));
                                }
                            }
                            Toast.makeText(activity, activity.getString(R.string.cal_4), Toast.LENGTH_SHORT).show();
                            // The callback runs before dismiss, so it receives the mode while the
                            // popup is still showing. onDismiss then clears mode and the other
                            // references.
                            resultCallback.onResult(mode);
                            popupWindow.dismiss();
                        } else {
                            Toast.makeText(activity, activity.getString(R.string.cal_5), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    }
                    // Outside "car_loan_main", an empty field is saved as "0.00" and a formula
                    // with X is saved unevaluated. Any other formula is saved as its calculated
                    // value.
                    boolean _validFormula = isFormulaValid(activity);
                    if (_validFormula) {
                        String _formula2 = equationEdit.getText().toString();
                        if (TextUtils.isEmpty(_formula2)) {
                            dataStore.putString(mode, "0.00");
                        } else if (_formula2.contains("X")) {
                            dataStore.putString(mode, _formula2);
                        } else {
                            // An X-free expression is evaluated again here; isFormulaValid has
                            // already rejected results with non-numeric characters.
                            String result = CalculatorUtils.calculate(activity, _formula2, false);
                            if (StringUtils.isEmpty(result)) {
                                Toast.makeText(activity, activity.getString(R.string.cal_5), Toast.LENGTH_SHORT).show();
                                // Returning here skips both the callback and the dismissal, so the
                                // popup stays open.
                                return;
                            }
                            dataStore.putString(mode, result);
                        }
                        Toast.makeText(activity, activity.getString(R.string.cal_4), Toast.LENGTH_SHORT).show();
                        resultCallback.onResult(mode);
                        popupWindow.dismiss();
                    } else {
                        Toast.makeText(activity, activity.getString(R.string.cal_5), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                // Clear empties the field entirely, while reset restores the default text passed
                // to showCalculator.
                case R.id.btn_c:
                    equationEdit.setText("");
                    break;
                case R.id.btn_reset:
                    resetEquation();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Dims or undims the whole Activity window behind the popup: 0.5 while the popup is showing, 1
     * when it is dismissed.
     */
    private static void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow()
                .getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Looks up EditText's public setShowSoftInputOnFocus(boolean) by reflection and passes false,
     * so focusing the field does not raise the system keyboard. Any exception is printed and
     * swallowed, leaving the field's default behaviour.
     */
    public static void disableSoftKeyboard(EditText editText) {
        try {
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
            setShowSoftInputOnFocus.setAccessible(true);
            setShowSoftInputOnFocus.invoke(editText, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The offset must lie within the current text; each caller passes 0, 1 or the length of text
     * it has just set.
     */
    private static void setCursorPosition(int offset) {
        equationEdit.setSelection(offset);
    }

    /**
     * Builds and shows the keypad. The popup is 60% of the screen height: on a 1920-pixel-tall
     * display that is Math.round(1152.0) = 1152. The static fields are assigned before any
     * listener can fire. The header line is hidden for empty text; otherwise it is prefixed with
     * cal_1 for mode "result8Formula", cal_2 when the text contains X, and cal_3 in every other
     * case. The starting equation is set last, after showing, with the cursor placed at its end.
     */
    public static void showCalculator(final Activity activity, String text, String equation, ResultCallback listener, String mode, FormulaPreferences dataStore) {
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(activity.getResources().getDisplayMetrics().heightPixels * 0.6f));
        // 初始化视图
        View root = LayoutInflater.from(activity).inflate(R.layout.calculator_layout_brief, null);
        TextView equationView = (TextView) root.findViewById(R.id.equation);
        equationEdit = (EditText) root.findViewById(R.id.equation_edit);
        defaultText = text;
        CalculatorPopup.activity = activity;
        CalculatorPopup.resultCallback = listener;
        CalculatorPopup.mode = mode;
        CalculatorPopup.dataStore = dataStore;
        // Runs before any input so that the keypad, not the system keyboard, edits the field.
        disableSoftKeyboard(equationEdit);

        root.findViewById(R.id.btn_complete).setOnClickListener(buttonListener);
        root.findViewById(R.id.btn_c).setOnClickListener(buttonListener);
        root.findViewById(R.id.btn_reset).setOnClickListener(buttonListener);
        root.findViewById(R.id.btn_del).setOnClickListener(buttonListener);
        root.findViewById(R.id.btn_div).setOnClickListener(buttonListener);

        root.findViewById(R.id.btn_seven).setOnClickListener(buttonListener);
        root.findViewById(R.id.btn_eight).setOnClickListener(buttonListener);
        root.findViewById(R.id.btn_nine).setOnClickListener(buttonListener);
        root.findViewById(R.id.btn_mul).setOnClickListener(buttonListener);

        root.findViewById(R.id.btn_four).setOnClickListener(buttonListener);
        root.findViewById(R.id.btn_five).setOnClickListener(buttonListener);
        root.findViewById(R.id.btn_six).setOnClickListener(buttonListener);
        root.findViewById(R.id.btn_sub).setOnClickListener(buttonListener);

        root.findViewById(R.id.btn_one).setOnClickListener(buttonListener);
        root.findViewById(R.id.btn_two).setOnClickListener(buttonListener);
        root.findViewById(R.id.btn_three).setOnClickListener(buttonListener);
        root.findViewById(R.id.btn_add).setOnClickListener(buttonListener);

        root.findViewById(R.id.btn_zero).setOnClickListener(buttonListener);
        root.findViewById(R.id.btn_dot).setOnClickListener(buttonListener);
        root.findViewById(R.id.btn_equal).setOnClickListener(buttonListener);

        if (TextUtils.isEmpty(text)) {
            equationView.setVisibility(View.GONE);
        } else {
            if ("result8Formula".equals(mode)) {
                equationView.setText(activity.getString(R.string.cal_1) + text);
            } else if (text.contains("X")) {
                equationView.setText(activity.getString(R.string.cal_2) + text);
            } else {
                equationView.setText(activity.getString(R.string.cal_3) + text);
            }
        }

        popupWindow.setContentView(root);
        // 允许获取焦点
        popupWindow.setFocusable(true);
        // 允许触摸
        popupWindow.setTouchable(true);
        // false：外部窗口，外部响应与你无关，即点击外部，窗口不会关闭；true：点击窗口外的其他区域，窗口将关闭。
        popupWindow.setOutsideTouchable(true);
        // 使外部窗口可以响应
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置弹出动画
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        // 背景半透明
        setWindowAlpha(activity, 0.5f);
        // 在界面底部显示窗口
        popupWindow.showAtLocation((View) activity.findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        // 关闭时恢复背景透明度并释放引用
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Undoes the dimming and drops the references to the Activity and its views, so a
            // closed popup does not keep them alive through the static fields.
            @Override
            public void onDismiss() {
                setWindowAlpha(activity, 1f);
                CalculatorPopup.activity = null;
                CalculatorPopup.equationEdit = null;
                CalculatorPopup.mode = null;
                CalculatorPopup.dataStore = null;
            }
        });

        // Runs after the popup is shown, and setCursorPosition uses the resulting length so the
        // cursor lands after the last character.
        equationEdit.setText(equation);
        setCursorPosition(equationEdit.getText().length());
    }

    /**
     * Implemented by the caller, which is notified with the mode key after the value has been
     * written to the store and just before the popup closes.
     */
    public interface ResultCallback {

        /**
         * 关闭简易键盘之后处理操作
         *
         * @param mode 当前模式
         */
        void onResult(String mode);
    }
}
