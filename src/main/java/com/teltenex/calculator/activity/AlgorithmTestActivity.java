/*
 * Lets the user try out a custom function. The signature, such as f(a,b), and its formula arrive
 * as intent extras. setupInputs derives the name prefix and parameter count and prefills the input
 * with a skeleton call. validateAndCalculate checks the typed call, evaluates each argument,
 * substitutes the values into the formula and evaluates the result. The three step views show the
 * raw formula, the substituted formula and the number, while errorView carries any validation
 * message.
 */
package com.teltenex.calculator.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.teltenex.calculator.R;
import com.teltenex.calculator.utils.ExpressionEvaluator;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.regex.Pattern;

import app.common.StatusBarUtils;

/**
 *  算法公式测试
 */

public class AlgorithmTestActivity extends Activity implements View.OnClickListener {
    protected EditText inputField;
    protected TextView step1View;
    protected TextView step2View;
    protected TextView step3View;
    protected TextView errorView;
    /**
     * Signature from the intent, e.g. f(a,b); parameter names are read from it at test time.
     */
    protected String function;
    protected String formula;
    /**
     * Name with its opening bracket, e.g. "f(", which the typed call must start with; set by
     * setupInputs.
     */
    protected String functionPrefix;
    /**
     * Number of parameters, 0 for a signature ending in (); set by setupInputs and checked against
     * the typed values.
     */
    protected int paramCount;


    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.algorithm_return:
                onBackPressed();
                break;
            case R.id.algorithm_test:
                validateAndCalculate();
                break;
            // Quick keys insert at the cursor; the operator keys use the full-width and math signs
            // that the argument pattern accepts.
            case R.id.function_quick_4:
                insertText(",");
                break;
            case R.id.function_quick_5:
                insertText("(");
                break;
            case R.id.function_quick_6:
                insertText(")");
                break;
            case R.id.function_quick_7:
                insertText("＋");
                break;
            case R.id.function_quick_8:
                insertText("－");
                break;
            case R.id.function_quick_9:
                insertText("×");
                break;
            case R.id.function_quick_10:
                insertText("÷");
                break;

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE, true);
        setContentView(R.layout.activity_algorithm_test_layout);
        Intent intent = getIntent();
        function = intent.getStringExtra("function");
        formula = intent.getStringExtra("formula");
        setupInputs(function, formula);
    }

    /**
     * Checks run in order and stop at the first failure, each showing its own message in
     * errorView; setupInputs must have run first.
     */
    private void validateAndCalculate() {
        String input = inputField.getText().toString().replaceAll(" ", "");
        if (!input.startsWith(functionPrefix)) {
            errorView.setVisibility(View.VISIBLE);
            errorView.setText(getString(R.string.aa_21));
            return;
        }
        if (!input.endsWith(")")) {
            errorView.setVisibility(View.VISIBLE);
            errorView.setText(getString(R.string.aa_22));
            return;
        }
        // Full-width commas typed by the user count as separators.
        input = input.replaceAll("，", ",");
        String[] valuesString = null;
        // For f(1,2) the prefix and final bracket are cut, leaving "1,2", which splits into two
        // values. split drops trailing empty strings, so f(1,) yields one value and fails the
        // count check rather than the empty check.
        if (!input.endsWith("()")) {
            input = input.substring(functionPrefix.length(), input.length() - 1);
            valuesString = input.split(",");
        }
        // Fails when a call with parameters is typed as f(), or when the number of values differs
        // from paramCount, including arguments given to a no-parameter function.
        if ((valuesString == null && paramCount != 0)
                || valuesString != null && valuesString.length != paramCount) {
            String error;
            if (paramCount == 0) {
                error = getString(R.string.aa_23);
            } else {
                error = getString(R.string.aa_24) + paramCount + getString(R.string.aa_25);
            }
            errorView.setVisibility(View.VISIBLE);
            errorView.setText(error);
            return;
        }
        // Catches empty leading or middle values such as f(,2); valuesString is non-null here
        // whenever paramCount is above 0.
        for (int i = 0; i < paramCount; i++) {
            if (TextUtils.isEmpty(valuesString[i])) {
                errorView.setVisibility(View.VISIBLE);
                errorView.setText(getString(R.string.aa_26));
                return;
            }
        }
        // Parameter names come from the signature the same way: f(a,b) gives a and b, matched to
        // the values by position.
        String keyString = function.substring(functionPrefix.length(), function.length() - 1);
        String[] keys = keyString.split(",");
        final HashMap<String, Double> values = new HashMap<>();
        for (int i = 0; i < paramCount && valuesString != null; i++) {
            // Each value may hold only digits, dot, brackets and the listed operator signs, and is
            // evaluated as its own expression, so 2×3 becomes 6.0.
            if (Pattern.matches("^[0-9().\\-－＋+×*/÷]*", valuesString[i])) {
                try {
                    values.put(keys[i], ExpressionEvaluator.evaluate(valuesString[i]));
                } catch (Exception e) {
                    errorView.setVisibility(View.VISIBLE);
                    errorView.setText(getString(R.string.aa_28));
                    return;
                }
            } else {
                errorView.setVisibility(View.VISIBLE);
                errorView.setText(getString(R.string.aa_27));
                return;
            }
        }
        // Longest names are replaced first, so a name such as ab is not broken by an earlier
        // replacement of a.
        String[] keySet = values.keySet().toArray(new String[0]);
        Arrays.sort(keySet, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o2.length() - o1.length();
            }
        });
        String stepTwo = formula;
        for (String key : keySet) {
            // Names are matched literally through Pattern.quote, and negative values are
            // bracketed, so formula a×b with a=3, b=-2 becomes 3.0×(-2.0).
            stepTwo = stepTwo.replaceAll(Pattern.quote(key)
                    , values.get(key) < 0 ? "(" + values.get(key) + ")" : String.valueOf(values.get(key)));
        }
        step2View.setText(stepTwo);
        try {
            double result = ExpressionEvaluator.evaluate(stepTwo);
            step3View.setText(String.valueOf(result));
            errorView.setVisibility(View.GONE);
        } catch (Exception e) {
            errorView.setVisibility(View.VISIBLE);
            errorView.setText(getString(R.string.aa_29));
        }
    }

    private void insertText(String text) {
        insertAtCursor(inputField, text);
    }

    /**
     * A missing cursor (-1) or one at the end appends; otherwise the text goes in at the cursor
     * position.
     */
    public void insertAtCursor(EditText editText, String text) {
        int index = editText.getSelectionStart();
        if (index < 0 || index >= editText.getText().toString().length()) {
            editText.append(text);
        } else {
            Editable edit = editText.getEditableText();// 获取编辑框内容
            edit.insert(index, text);// 光标所在位置插入文字
        }
    }

    /**
     * Splits the signature on commas to count parameters. f(a,b,c) gives 3 and the skeleton f(,,),
     * and f(x) gives 1 and f(). A signature ending in () gives 0 and is shown unchanged.
     */
    private void setupInputs(String function, String formula) {
        String[] algorithm = function.split(",");
        String startString;
        paramCount = algorithm.length;
        if (paramCount == 1) {
            int index = algorithm[0].indexOf("(");
            functionPrefix = algorithm[0].substring(0, index + 1);
            if (function.endsWith("()")) {
                paramCount = 0;
                startString = function;
            } else {
                startString = functionPrefix + ")";
            }
        } else {
            startString = "";
            for (int i = 0; i < paramCount; i++) {
                if (i == 0) {
                    int index = algorithm[0].indexOf("(") + 1;
                    functionPrefix = algorithm[i].substring(0, index);
                    startString = startString + functionPrefix;
                } else if (i == paramCount - 1) {
                    startString = startString + ",)";
                } else {
                    startString = startString + ",";
                }
            }
        }
        inputField = (EditText) findViewById(R.id.algorithm_function_input);
        step1View = (TextView) findViewById(R.id.algorithm_step_1);
        step2View = (TextView) findViewById(R.id.algorithm_step_2);
        step3View = (TextView) findViewById(R.id.algorithm_step_3);
        errorView = (TextView) findViewById(R.id.function_test_error);
        findViewById(R.id.algorithm_test).setOnClickListener(this);
        findViewById(R.id.algorithm_return).setOnClickListener(this);

        step1View.setText(formula);
        inputField.setText(startString);
        inputField.setSelection(startString.length());
        findViewById(R.id.function_quick_4).setOnClickListener(this);
        findViewById(R.id.function_quick_5).setOnClickListener(this);
        findViewById(R.id.function_quick_6).setOnClickListener(this);
        findViewById(R.id.function_quick_7).setOnClickListener(this);
        findViewById(R.id.function_quick_8).setOnClickListener(this);
        findViewById(R.id.function_quick_9).setOnClickListener(this);
        findViewById(R.id.function_quick_10).setOnClickListener(this);
    }

}
