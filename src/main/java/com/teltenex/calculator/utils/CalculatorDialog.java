/*
 * Shows a bottom popup with a custom keypad that edits an expression field and hands the computed
 * value back through OnResultListener. show4 builds the popup, stores the activity, field, popup
 * and callback in static fields, sends every key to one click listener and dims the activity until
 * dismissal. The private helpers all read and write that shared static editText, so they depend on
 * show4 having run. Each call to show4 replaces the static references with those of the newest
 * popup.
 */
package com.teltenex.calculator.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Editable;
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
import com.teltenex.calculator.skin.SkinManager;

import app.common.StringUtils;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CalculatorDialog {
    /**
     * Static state shared by show4, its key listener and the private helpers; each show4 call
     * reassigns it, and onDismiss clears editText and activity.
     */
    private static EditText editText; // 输入框
    private static PopupWindow popupWindow; // 弹窗
    private static Activity activity;
    private static OnResultListener resultCallback; // 结果回调

    // 展示弹窗的方法
    public static void show4(final Activity activity, String value1, String value2, final OnResultListener resultCallback) {
        // Popup height is 60% of the screen height in pixels, rounded: a 2000 px tall display
        // gives a 1200 px popup.
        int softKeyboardHeight = Math.round(activity.getResources().getDisplayMetrics().heightPixels * 0.6f);

        // 加载布局
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, softKeyboardHeight);
        // Inflated without a parent, so the layout root's own size attributes are not applied and
        // the PopupWindow size set above governs.
        View calculatorView = LayoutInflater.from(activity).inflate(R.layout.calculator_num_dialog_layout, null);
        editText = calculatorView.findViewById(R.id.equation_edit); // 初始化输入框
        editText.setText(value1);
        editText.setHint(value2);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        CalculatorDialog.activity = activity;
        CalculatorDialog.resultCallback = resultCallback;

        // Stops the system keyboard from opening when the field takes focus, so typing comes from
        // the keypad buttons below.
        WindowInputUtils.disableSoftKeyboard(activity, editText);

        // 设置虚拟键盘按键点击事件
        View.OnClickListener keyListener = view -> {
            int id = view.getId();
            if (id == R.id.btn_c) {
                // 清除输入框
                editText.setText("");
            } else if (id == R.id.btn_del) {
                // 删除光标前的字符
                int cursorPos = getCursorPosition();
                if (cursorPos > 0) {
                    deleteCharBefore(cursorPos);
                }

            } else if (id == R.id.btn_complete) {
                // An empty field returns "0". Otherwise the text must pass isValidExpression and
                // calculate to a non-empty string before the callback fires and the popup closes;
                // a failure shows the cal_5 toast and keeps the popup open. The raw field text is
                // what goes to calculate here, because the X substitution happens only inside
                // isValidExpression.
                String text = editText.getText().toString();
                if (isValidExpression(activity)) {
                    String value = "";
                    if (text.isEmpty()) {
                        value = "0";
                    } else {
                        value = CalculatorUtils.calculate(activity, text, false);
                        // 检查值是否合法
                        if (StringUtils.isEmpty(value)) {
                            Toast toast = Toast.makeText(activity, activity.getString(R.string.cal_5), Toast.LENGTH_SHORT);
                            toast.show();
                            return;
                        }
                    }
                    // The callback runs before dismiss, so the caller has the value before the
                    // dismiss listener clears the static state.
                    resultCallback.onResult(value);
                    popupWindow.dismiss();
                } else {
                    Toast toast = Toast.makeText(activity, activity.getString(R.string.cal_5), Toast.LENGTH_SHORT);
                    toast.show();
                }
            } else if (id == R.id.btn_equal) {
                // Text containing X is never evaluated on equals: it shows cal_6 when the X form
                // is valid and cal_5 otherwise. Text without X is evaluated in place.
                if (editText.getText().toString().contains("X")) {
                    if (isValidExpression(activity)) {
                        Toast toast = Toast.makeText(activity, activity.getString(R.string.cal_6), Toast.LENGTH_SHORT);
                        toast.show();
                    } else {
                        Toast toast = Toast.makeText(activity, activity.getString(R.string.cal_5), Toast.LENGTH_SHORT);
                        toast.show();
                    }

                } else {
                    evaluateExpression(activity); // 计算结果
                }
            } else if (id == R.id.btn_add) {
                // × and ÷ are inserted as the literal Unicode signs, the same characters
                // isValidExpression checks around X.
                inputSymbol("+");
            } else if (id == R.id.btn_sub) {
                inputSymbol("-");
            } else if (id == R.id.btn_mul) {
                inputSymbol("×");
            } else if (id == R.id.btn_div) {
                inputSymbol("÷");
            } else if (id == R.id.btn_one) {
                inputSymbol("1");
            } else if (id == R.id.btn_two) {
                inputSymbol("2");
            } else if (id == R.id.btn_three) {
                inputSymbol("3");
            } else if (id == R.id.btn_four) {
                inputSymbol("4");
            } else if (id == R.id.btn_five) {
                inputSymbol("5");
            } else if (id == R.id.btn_six) {
                inputSymbol("6");
            } else if (id == R.id.btn_seven) {
                inputSymbol("7");
            } else if (id == R.id.btn_eight) {
                inputSymbol("8");
            } else if (id == R.id.btn_nine) {
                inputSymbol("9");
            } else if (id == R.id.btn_dot) {
                inputSymbol(".");
            } else if (id == R.id.btn_zero) {
                inputSymbol("0");
            }
        };

        // 绑定按键事件
        calculatorView.findViewById(R.id.btn_complete).setOnClickListener(keyListener);
        calculatorView.findViewById(R.id.btn_c).setOnClickListener(keyListener);
        calculatorView.findViewById(R.id.btn_del).setOnClickListener(keyListener);
        calculatorView.findViewById(R.id.btn_div).setOnClickListener(keyListener);
        calculatorView.findViewById(R.id.btn_seven).setOnClickListener(keyListener);
        calculatorView.findViewById(R.id.btn_eight).setOnClickListener(keyListener);
        calculatorView.findViewById(R.id.btn_nine).setOnClickListener(keyListener);
        calculatorView.findViewById(R.id.btn_mul).setOnClickListener(keyListener);
        calculatorView.findViewById(R.id.btn_four).setOnClickListener(keyListener);
        calculatorView.findViewById(R.id.btn_five).setOnClickListener(keyListener);
        calculatorView.findViewById(R.id.btn_six).setOnClickListener(keyListener);
        calculatorView.findViewById(R.id.btn_sub).setOnClickListener(keyListener);
        calculatorView.findViewById(R.id.btn_one).setOnClickListener(keyListener);
        calculatorView.findViewById(R.id.btn_two).setOnClickListener(keyListener);
        calculatorView.findViewById(R.id.btn_three).setOnClickListener(keyListener);
        calculatorView.findViewById(R.id.btn_add).setOnClickListener(keyListener);
        calculatorView.findViewById(R.id.btn_zero).setOnClickListener(keyListener);
        calculatorView.findViewById(R.id.btn_dot).setOnClickListener(keyListener);
        calculatorView.findViewById(R.id.btn_equal).setOnClickListener(keyListener);

        // 设置弹窗内容
        popupWindow.setContentView(calculatorView);
        // Being focusable and outside-touchable with a non-null background lets an outside tap or
        // back press dismiss the popup, which runs the dismiss listener below.
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 透明背景

        // 设置动画样式
        popupWindow.setAnimationStyle(R.style.PopupAnimation);

        // 设置透明度以实现半透明效果
        setWindowAlpha(activity, 0.5f);  // 半透明背景，设置透明度为 0.5

        // 显示弹窗
        popupWindow.showAtLocation((View) activity.findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);

        // 弹窗关闭时恢复窗口背景
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.5 dim applied before showing and drops the static activity and
                // field references.
                setWindowAlpha(activity, 1.0f);
                CalculatorDialog.activity = null;
                editText = null;
            }
        });

        // 在弹窗显示时，设置光标位置为文本末尾
        setCursorPosition(editText.getText().length());

        // Below API 29 there is no public cursor-drawable setter, so the private TextView field
        // mCursorDrawableRes is set by reflection, and any exception keeps the platform cursor.
        // From API 29 setTextCursorDrawable takes the id directly. Both paths use the id
        // SkinManager returns for "cursor_drawable", with R.drawable.cursor_drawable as its second
        // argument.
        int sdkInt = Build.VERSION.SDK_INT;

        // 根据版本设置输入框光标样式
        if (sdkInt < 29) {
            try {
                Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
                field.setAccessible(true);
                int targetDrawable = SkinManager.getInstance().getResourceId("cursor_drawable", R.drawable.cursor_drawable);
                field.set(editText, targetDrawable);
            } catch (Exception ignored) {
                // 使用默认光标
            }
        } else {
            editText.setTextCursorDrawable(SkinManager.getInstance().getResourceId("cursor_drawable", R.drawable.cursor_drawable));
        }
    }

    // 获取输入框中的文本
    private static String getInputText() {
        return editText.getText().toString();
    }

    // 获取光标位置
    private static int getCursorPosition() {
        // Returns -1 when the field has no selection, and the left edge when a range is selected.
        return editText.getSelectionStart();
    }

    // 插入符号到光标位置
    private static void inputSymbol(String symbol) {
        insertText(symbol);
    }

    // 插入文本到光标位置
    private static void insertText(String text) {
        // A lone "0" is cleared first, so pressing 5 gives "5" rather than "05" and pressing +
        // gives "+".
        String inputText = editText.getText().toString();
        if (inputText.equals("0")){
            editText.setText("");
        }
        int cursorPos = getCursorPosition();
        // A cursor strictly inside the text inserts there: "12" with the cursor at 1 plus key 3
        // gives "132". A cursor at the end, or -1, appends.
        if (cursorPos >= 0 && cursorPos < getInputText().length()) {
            editText.getEditableText().insert(cursorPos, text);
        } else {
            editText.append(text); // 插入到最后
        }
    }

    // 删除光标前的字符
    private static void deleteCharBefore(int cursorPos) {
        // Only the one character at cursorPos-1 goes, so with a range selected the character
        // before its start is deleted, not the range.
        if (cursorPos > 0) {
            Editable editable = editText.getText();
            editable.delete(cursorPos - 1, cursorPos); // 删除光标前一个字符
        }
    }

    // 设置光标位置
    private static void setCursorPosition(int position) {
        editText.setSelection(position);
    }

    // 执行计算
    private static void evaluateExpression(Activity activity) {
        String text = editText.getText().toString();

        // Empty text becomes "0" with the cursor placed after it.
        if (TextUtils.isEmpty(text)) {
            // 文本为空，设置为 "0"，并将光标放到末尾
            editText.setText("0");
            setCursorPosition(1); // 光标在数字 0 后面
        } else {
            // An empty result from calculate leaves the field untouched and shows no message.
            String result = CalculatorUtils.calculate(activity, text, false);
            if (StringUtils.isEmpty(result)) {
                return;
            }
            // 检查结果是否为数字类型
            Pattern pattern = Pattern.compile("[^\\d.Ee\\-]+");
            Matcher matcher = pattern.matcher(result);
            if (matcher.find()) {
                // 结果含有非数字字符，显示无效
                Toast toast = Toast.makeText(activity, activity.getString(R.string.cal_5), Toast.LENGTH_SHORT);
                toast.show();
            } else {
                // 结果是有效数字，显示在输入框中
                editText.setText(result);
                setCursorPosition(result.length()); // 光标移到结果的末尾
            }
        }
    }

    // 计算结果并以 "表达式=结果" 的形式显示
    private static boolean showExpressionWithResult(Activity activity) {
        // Rewrites the field as expression=result, dropping and recomputing everything from the
        // first '=': "2+3=9" becomes "2+3=5" if calculate returns 5. Empty text or a leading '='
        // resets to "0" and returns true. An empty or non-numeric result returns false.
        String text = editText.getText().toString();
        if (TextUtils.isEmpty(text)) {
            editText.setText("0");
            setCursorPosition(1);
            return true;
        }
        int equalsIndex = text.indexOf("=");
        if (equalsIndex == 0) {
            editText.setText("0");
            setCursorPosition(1);
            return true;
        }
        // 只保留等号前面的表达式
        if (equalsIndex != -1) {
            text = text.substring(0, equalsIndex);
        }
        String result = CalculatorUtils.calculate(activity, text, false);
        if (StringUtils.isEmpty(result)) {
            return false;
        }
        if (Pattern.compile("[^\\d.Ee\\-]+").matcher(result).find()) {
            Toast.makeText(activity, activity.getString(R.string.cal_5), Toast.LENGTH_SHORT).show();
            return false;
        }
        String expression = text + "=" + result;
        editText.setText(expression);
        setCursorPosition(expression.length());
        return true;
    }

    // 判断表达式是否合法
    private static boolean isValidExpression(Activity activity) {
        // Empty text counts as valid. Only the first X's neighbours are checked, and each must be
        // + - × ÷ or the string edge: "X+5" and "3×X" pass, "2X" fails. Every X is then replaced
        // with 100, and the result must be non-empty and match only the numeric characters.
        String text = editText.getText().toString();

        if (TextUtils.isEmpty(text)) {
            // 如果文本为空，直接返回 true，不需要特殊处理
            return true;
        }

        // 检查字符串中是否包含 'X'
        int xPosition = text.indexOf('X');
        if (xPosition != -1) {
            // X后面必须是空串或者 + - × ÷ 其中之一
            if (xPosition + 1 != text.length()) {
                char next = text.charAt(xPosition + 1);
                if (next != '+' && next != '-' && next != '×' && next != '÷') {
                    return false;
                }
            }
            // X前面必须是空串或者 + - × ÷ 其中之一
            if (xPosition != 0) {
                char previous = text.charAt(xPosition - 1);
                if (previous != '+' && previous != '-' && previous != '×' && previous != '÷') {
                    return false;
                }
            }
            // 用 '100' 替换 'X'
            text = text.replaceAll("X", "100");
        }

        String computText = CalculatorUtils.calculate(activity, text, false);
        if (StringUtils.isEmpty(computText)) {
            return false;
        }
        // 检查计算结果是否为非数字类型
        Pattern nonDigitPattern = Pattern.compile("[^\\d.Ee\\-]+");
        Matcher matcher = nonDigitPattern.matcher(computText);
        return !matcher.find();
    }

    // 设置窗口透明度（半透明背景）
    private static void setWindowAlpha(Activity activity, float alpha) {
        // Alpha applies to the whole activity window, so 0.5 dims everything behind the popup. The
        // attributes must be set back on the window to take effect.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;  // 设置透明度
        activity.getWindow().setAttributes(lp);
    }

    // 回调接口用于获取结果
    public interface OnResultListener {
        /**
         * Receives the value from the complete key, "0" when the field was empty.
         */
        void onResult(String result);
    }
}
