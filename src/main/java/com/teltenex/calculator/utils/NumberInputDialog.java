/*
 * Shows a bottom popup calculator keypad over an activity, edits an expression in a single
 * EditText and hands the evaluated result back through NumberInputListener. show() stores the
 * activity, listener, popup and field in static fields that every helper and the shared button
 * listener read, so the helpers depend on show() having run and each call to show() replaces the
 * state of the previous one. Keys insert tokens at the cursor. The = key either evaluates in place
 * or, when the unknown X is present, only checks the expression. The complete key evaluates,
 * delivers the result and dismisses the popup. Evaluation goes through CalculatorUtils.calculate,
 * and a result counts as usable only when it contains nothing but digits, dots, E/e and minus
 * signs.
 */
package com.teltenex.calculator.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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

public class NumberInputDialog {
    /**
     * Set by show() and cleared on dismiss; supplies the context for toasts and evaluation.
     */
    private static Activity hostActivity;
    /**
     * Receives the final value from the complete key; it is not cleared on dismiss.
     */
    private static NumberInputListener resultCallback;
    private static PopupWindow popupWindow;
    /**
     * The expression field; it is nulled on dismiss, after which the helpers that read it must not
     * be called.
     */
    private static EditText inputField;

    private static int getCursorPosition() {
        return inputField.getSelectionStart();
    }

    private static String getInputText() {
        return inputField.getText().toString();
    }

    /**
     * Replaces the expression with its evaluated value and puts the cursor at the end, or writes 0
     * when the field is empty. If calculate returns an empty result, the text stays untouched; if
     * the result contains other characters, such as an error message, only a toast is shown.
     */
    private static void computeResult(Activity mActivity) {
        String input = inputField.getText().toString();
        if (TextUtils.isEmpty(input)) {
            inputField.setText("0");
            moveCursor(1);
        } else {
            String result = CalculatorUtils.calculate(mActivity,input,false);
            if (StringUtils.isEmpty(result)) return;

            // Anything besides a plain number means the expression could not be evaluated
            Matcher matcher = Pattern.compile("[^\\d.Ee\\-]+").matcher(result);
            if (matcher.find()){
                Toast.makeText(mActivity,mActivity.getString(R.string.cal_5), Toast.LENGTH_SHORT).show();
                return;
            } else {
                inputField.setText(result);
                moveCursor(result.length());
            }
        }
    }

    /**
     * Turns the expression into an equation: any text from the first = onward is discarded and the
     * expression is re-evaluated, so 3+4=9 becomes 3+4=7. Returns true when the field was updated;
     * empty input or a leading = yields 0.
     */
    private static boolean completeEquation(Activity mActivity) {
        String input = inputField.getText().toString();
        if (TextUtils.isEmpty(input)) {
            inputField.setText("0");
            moveCursor(1);
            return true;
        } else {
            int equalIndex = input.indexOf("=");
            if (equalIndex == 0) {
                inputField.setText("0");
                moveCursor(1);
                return true;
            } else if (equalIndex != -1) {
                input = input.substring(0, equalIndex);
            }

            String result = CalculatorUtils.calculate(mActivity,input,false);
            if (StringUtils.isEmpty(result)) return false;

            Matcher matcher = Pattern.compile("[^\\d.Ee\\-]+").matcher(result);
            if (matcher.find()){
                Toast.makeText(mActivity,mActivity.getString(R.string.cal_5), Toast.LENGTH_SHORT).show();
                return false;
            } else {
                String equation = input + "=" + result;
                inputField.setText(equation);
                moveCursor(equation.length());
                return true;
            }
        }
    }

    /**
     * Checks whether the expression can be evaluated, treating empty text as valid. The first X
     * must have an operator or a text boundary on each side, so X+5 passes but 2X fails. Every X
     * is then replaced by 100, and the expression must give a purely numeric result.
     */
    private static boolean isInputValid(Activity mActivity) {
        String input = inputField.getText().toString();
        if (TextUtils.isEmpty(input)) {
            return true;
        } else {
            int unknownIndex = input.indexOf("X");
            if (unknownIndex != -1) {
                if (unknownIndex + 1 != input.length()) {
                    char nextChar = input.charAt(unknownIndex + 1);
                    if (nextChar != '+'
                            && nextChar != '-'
                            && nextChar != '×'
                            && nextChar != '÷') {
                        return false;
                    }
                }

                if (unknownIndex != 0) {
                    char prevChar = input.charAt(unknownIndex - 1);
                    if (prevChar != '+'
                            && prevChar != '-'
                            && prevChar != '×'
                            && prevChar != '÷') {
                        return false;
                    }
                }

                // Substitute a sample value for the unknown to test whether the expression evaluates
                input = input.replaceAll("X", "100");
            }

            String result = CalculatorUtils.calculate(mActivity,input,false);
            if (StringUtils.isEmpty(result)) return false;

            // The expression is valid only if no character other than digits, dot, E/e and minus
            // appears in the result.
            Matcher matcher = Pattern.compile("[^\\d.Ee\\-]+").matcher(result);
            return !matcher.find();
        }
    }

    /**
     * Dims the whole host window; show() applies 0.5, and dismissal restores 1.0.
     */
    private static void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    private static void inputToken(String token) {
        insertToken(token);
    }

    private static void moveCursor(int position) {
        inputField.setSelection(position);
    }

    /**
     * A lone 0 is treated as a placeholder and cleared, so pressing 5 on 0 gives 5 rather than 05.
     */
    private static void insertToken(String token) {
        if (inputField.getText().toString().equals("0")) {
            inputField.setText("");
        }

        int cursorPos = getCursorPosition();
        String inputText = getInputText();
        // Inserts at the cursor when it lies inside the text; when the cursor is at the end, or
        // there is no selection (-1), the token is appended.
        if (cursorPos >= 0 && cursorPos < inputText.length()) {
            Editable editable = inputField.getEditableText();
            editable.insert(cursorPos, token);
        } else {
            inputField.append(token);
        }
    }

    /**
     * Builds the popup at full width and 60% of the screen height, wires every key to the shared
     * listener, and shows it at the bottom of the activity's content view. All static state is
     * overwritten on each call, so a second call while a popup is open sends all key handling to
     * the new field.
     */
    public static void show(Activity activity, String input, String hint, NumberInputListener listener) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int screenHeight = dm.heightPixels;
        int popupHeight = Math.round(screenHeight * 0.6F);
        popupWindow = new PopupWindow(-1, popupHeight);
        View view = LayoutInflater.from(activity).inflate(R.layout.calculator_num_dialog_layout, null);
        inputField = (EditText)view.findViewById(R.id.equation_edit);
        inputField.setText(input);
        inputField.setHint(hint);
        inputField.setFocusable(true);
        inputField.setFocusableInTouchMode(true);

        hostActivity = activity;
        resultCallback = listener;

        // Keeps the system keyboard from appearing, so input comes only from the popup keys while
        // the field still shows a cursor.
        ScreenUtils.disableSoftInput(activity,inputField);
        view.findViewById(R.id.btn_complete).setOnClickListener(buttonListener);
        view.findViewById(R.id.btn_c).setOnClickListener(buttonListener);
        view.findViewById(R.id.btn_del).setOnClickListener(buttonListener);
        view.findViewById(R.id.btn_div).setOnClickListener(buttonListener);
        view.findViewById(R.id.btn_seven).setOnClickListener(buttonListener);
        view.findViewById(R.id.btn_eight).setOnClickListener(buttonListener);
        view.findViewById(R.id.btn_nine).setOnClickListener(buttonListener);
        view.findViewById(R.id.btn_mul).setOnClickListener(buttonListener);
        view.findViewById(R.id.btn_four).setOnClickListener(buttonListener);
        view.findViewById(R.id.btn_five).setOnClickListener(buttonListener);
        view.findViewById(R.id.btn_six).setOnClickListener(buttonListener);
        view.findViewById(R.id.btn_sub).setOnClickListener(buttonListener);
        view.findViewById(R.id.btn_one).setOnClickListener(buttonListener);
        view.findViewById(R.id.btn_two).setOnClickListener(buttonListener);
        view.findViewById(R.id.btn_three).setOnClickListener(buttonListener);
        view.findViewById(R.id.btn_add).setOnClickListener(buttonListener);
        view.findViewById(R.id.btn_zero).setOnClickListener(buttonListener);
        view.findViewById(R.id.btn_dot).setOnClickListener(buttonListener);
        view.findViewById(R.id.btn_equal).setOnClickListener(buttonListener);
        popupWindow.setContentView(view);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        // With a background drawable set, a touch outside dismisses the popup and runs the dismiss
        // listener below.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        setWindowAlpha(activity,0.5F);
        popupWindow.showAtLocation((View) activity.findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        // Restores full window brightness and drops the activity and field references;
        // resultCallback and popupWindow keep their last values.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                NumberInputDialog.setWindowAlpha(activity,1.0F);
                NumberInputDialog.hostActivity = null;
                NumberInputDialog.inputField = null;
            }
        });

        // Places the cursor after any preset text, so new keys append to it.
        moveCursor(inputField.getText().length());
        if (Build.VERSION.SDK_INT >= 29) {
            inputField.setTextCursorDrawable(SkinManager.getInstance().getSkinDrawable("cursor_drawable",R.drawable.cursor_drawable));
        } else {
            // Older platforms only allow changing the cursor through the hidden field
            try {
                // If the reflective lookup fails, the exception is ignored and the default cursor
                // stays.
                Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                mCursorDrawableRes.setAccessible(true);
                mCursorDrawableRes.set(inputField,SkinManager.getInstance().getSkinDrawable("cursor_drawable",R.drawable.cursor_drawable));
            } catch (Exception ignored) {

            }
        }

    }

    /**
     * Dispatches key presses by view id. It reads the static state, so it only works while a popup
     * opened by show() is active.
     */
    private static OnClickListener buttonListener = new OnClickListener() {
        public void onClick(View v) {
            int buttonId = v.getId();
            String input;
            boolean valid;
            switch (buttonId) {
                case R.id.btn_add:
                    inputToken("+");
                    break;
                case R.id.btn_c:
                    inputField.setText("");
                    break;
                case R.id.btn_complete:
                    // Validates the expression, evaluates non-empty text and passes the result to
                    // resultCallback before dismissing; empty text is reported as 0. An empty
                    // evaluation keeps the popup open with an error toast.
                    if (isInputValid(NumberInputDialog.hostActivity)) {
                        input = inputField.getText().toString();
                        if (!TextUtils.isEmpty(input)) {
                            input = CalculatorUtils.calculate(hostActivity,input,false);
                            boolean flag = StringUtils.isEmpty(input);
                            if (flag) {
                                Toast.makeText(NumberInputDialog.hostActivity,hostActivity.getString(R.string.cal_5), Toast.LENGTH_SHORT).show();
                                break;
                            }
                        } else {
                            input = "0";
                        }
                        NumberInputDialog.resultCallback.onResult(input);
                        NumberInputDialog.popupWindow.dismiss();
                    } else {
                        Toast.makeText(NumberInputDialog.hostActivity,hostActivity.getString(R.string.cal_5), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.btn_del:
                    deleteCharBefore(getCursorPosition());
                    break;
                case R.id.btn_div:
                    inputToken("÷");
                    break;
                case R.id.btn_dot:
                    inputToken(".");
                    break;
                case R.id.btn_eight:
                    inputToken("8");
                    break;
                case R.id.btn_equal:
                    // With the unknown X present, = can only report whether the expression is well
                    // formed (cal_6) or not (cal_5); otherwise the field is replaced by the
                    // computed value.
                    String input_x = inputField.getText().toString();
                    if (input_x.contains("X")) {
                        valid = isInputValid(NumberInputDialog.hostActivity);
                        if (valid) {
                            Toast.makeText(NumberInputDialog.hostActivity,hostActivity.getString(R.string.cal_6), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(NumberInputDialog.hostActivity,hostActivity.getString(R.string.cal_5), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        computeResult(NumberInputDialog.hostActivity);
                    }
                    break;
                case R.id.btn_five:
                    inputToken("5");
                    break;
                case R.id.btn_four:
                    inputToken("4");
                    break;
                case R.id.btn_mul:
                    inputToken("×");
                    break;
                case R.id.btn_nine:
                    inputToken("9");
                    break;
                case R.id.btn_one:
                    inputToken("1");
                    break;
                case R.id.btn_seven:
                    inputToken("7");
                    break;
                case R.id.btn_six:
                    inputToken("6");
                    break;
                case R.id.btn_sub:
                    inputToken("-");
                    break;
                case R.id.btn_three:
                    inputToken("3");
                    break;
                case R.id.btn_two:
                    inputToken("2");
                    break;
                case R.id.btn_zero:
                    inputToken("0");
                    break;
            }
        }
    };

    /**
     * Removes the character just before the cursor; at position 0 nothing happens.
     */
    private static void deleteCharBefore(int cursorPosition) {
        if (cursorPosition > 0) {
            Editable editable = inputField.getText();
            editable.delete(cursorPosition - 1, cursorPosition);
        }
    }

    /**
     * Implemented by the caller of show() to receive the value produced by the complete key.
     */
    public interface NumberInputListener {
        void onResult(String result);
    }
}
