/*
 * Provides the screen for defining or editing a user function, given as a signature such as f(x,y)
 * plus an arithmetic formula over its parameters and an optional explanation. onCreate builds the
 * views, loads the stored function list and, when a "position" extra is present, pre-fills the
 * fields for editing. The test and save buttons both go through submitFormula, which runs the
 * signature checks and then the formula checks in a fixed order and stops at the first failure by
 * showing one error label. A valid entry is either sent to AlgorithmTestActivity or saved (new) or
 * returned to the caller (edit) with result code 235.
 */
package com.teltenex.calculator.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenex.calculator.utils.MaxLengthWatcher;
import com.teltenex.calculator.utils.CustomFunctionStore;

import com.teltenex.calculator.R;

import com.teltenex.calculator.view.ExplainDialog;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import data.model.FunctionItem;
import app.data.dao.StringKeyDao;

public class AlgorithmAdd2Activity extends Activity implements View.OnClickListener {
    /**
     * Signature field; its quick-insert buttons add parentheses and commas.
     */
    public EditText functionInput;
    /**
     * Formula field; its quick-insert buttons add parentheses and the full-width or symbol
     * operators.
     */
    public EditText formulaInput;
    public EditText explainInput;
    public TextView functionError;
    public TextView formulaError;
    /**
     * All stored functions, both built-in and custom, used on save to reject duplicate names and
     * to compute a new item's order.
     */
    public List<FunctionItem> functions;
    /**
     * Index of the edited item taken from the launching intent, or -1 when a new function is being
     * created.
     */
    public int position;
    /**
     * Stored id of the edited item, so the duplicate-name check can skip the item's own entry.
     */
    public String functionId;
    /**
     * When true, a successful save opens AlgorithmSortActivity instead of simply going back.
     */
    public boolean formSetting;

    private void initViews() {
        findViewById(R.id.algorithm_return).setOnClickListener(this);
        findViewById(R.id.algorithm_test).setOnClickListener(this);
        findViewById(R.id.algorithm_save).setOnClickListener(this);
        functionInput = findViewById(R.id.algorithm_function_input);
        functionError = findViewById(R.id.algorithm_function_error);
        formulaInput = findViewById(R.id.algorithm_formula_input);
        formulaError = findViewById(R.id.algorithm_formula_error);
        explainInput = findViewById(R.id.algorithm_explain_input);
        // Loaded once here; submitFormula relies on this snapshot, so functions stored later by
        // another screen are not seen.
        functions = CustomFunctionStore.loadAlgorithms(this);
        findViewById(R.id.function_explain).setOnClickListener(this);
        findViewById(R.id.function_quick_1).setOnClickListener(this);
        findViewById(R.id.function_quick_2).setOnClickListener(this);
        findViewById(R.id.function_quick_3).setOnClickListener(this);
        findViewById(R.id.function_quick_4).setOnClickListener(this);
        findViewById(R.id.function_quick_5).setOnClickListener(this);
        findViewById(R.id.function_quick_6).setOnClickListener(this);
        findViewById(R.id.function_quick_7).setOnClickListener(this);
        findViewById(R.id.function_quick_8).setOnClickListener(this);
        findViewById(R.id.function_quick_9).setOnClickListener(this);
        findViewById(R.id.function_quick_10).setOnClickListener(this);
        // The explanation field gets a MaxLengthWatcher with a limit argument of 50.
        explainInput.addTextChangedListener(new MaxLengthWatcher(this,explainInput,50));
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
    }

    @Override
    public void onClick(View v) {
        // Buttons 1 to 4 write into the signature field and buttons 5 to 10 into the formula
        // field.
        switch (v.getId()) {
        case R.id.algorithm_return:
            onBackPressed();
            break;
        case R.id.algorithm_save:
            submitFormula(false);
            break;
        case R.id.algorithm_test:
            submitFormula(true);
            break;
        case R.id.function_quick_1:
            insertIntoField(true, "()");
            break;
        case R.id.function_quick_2:
            insertIntoField(true, ",");
            break;
        case R.id.function_quick_3:
            insertIntoField(true, "(");
            break;
        case R.id.function_quick_4:
            insertIntoField(true, ")");
            break;
        case R.id.function_quick_5:
            insertIntoField(false, "(");
            break;
        case R.id.function_quick_6:
            insertIntoField(false, ")");
            break;
        case R.id.function_quick_7:
            insertIntoField(false, "＋");
            break;
        case R.id.function_quick_8:
            insertIntoField(false, "－");
            break;
        case R.id.function_quick_9:
            insertIntoField(false, "×");
            break;
        case R.id.function_quick_10:
            insertIntoField(false, "÷");
            break;
        case R.id.function_explain:
            ExplainDialog c = new ExplainDialog(AlgorithmAdd2Activity.this,
                    R.style.commentCustomDialog, getString(R.string.bc_5), getString(R.string.bc_6));
            c.show();
            break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_algorithm_add_layout);

        initViews();

        Intent i = getIntent();
        if (i != null) {
            // The edit extras are read only when "position" is present; "function", "formula",
            // "des" and "id" are expected to come with it.
            position = i.getIntExtra("position", -1);
            if (position != -1) {
                functionInput.setText(i.getStringExtra("function"));
                formulaInput.setText(i.getStringExtra("formula"));
                explainInput.setText(i.getStringExtra("des"));
                functionId = i.getStringExtra("id");
                // Cursors are moved to the end so the quick-insert buttons append rather than
                // insert at position 0.
                functionInput.setSelection(functionInput.getText().length());
                formulaInput.setSelection(formulaInput.getText().length());
                explainInput.setSelection(explainInput.getText().length());
                TextView t2 = findViewById(R.id.function_title);
                t2.setText(getString(R.string.bc_3));
            }
            if (i.hasExtra("formSetting")) {
                formSetting = i.getBooleanExtra("formSetting", false);
            }
        } else {
            position = -1;
        }
        // -1 is Activity.RESULT_OK, the default result until a save replaces it with 235.
        setResult(-1);
    }

    private void insertIntoField(boolean isFunction, String str) {
        if (isFunction) {
            insertAtCursor(functionInput, str);
        } else {
            insertAtCursor(formulaInput, str);
        }
    }

    /**
     * An in-range cursor inserts at that spot; a cursor at the very end (index equal to length) or
     * a missing one (-1) falls through to append, which gives the same visible result at the end.
     */
    public void insertAtCursor(EditText editText, String addStr) {
        //记录光标位置
        int selectionStart = editText.getSelectionStart();
        //判断光标位置是否正确
        if (selectionStart >= 0 && selectionStart < editText.getText().toString().length()) {
            //获取Edittext中当前的内容
            Editable edit = editText.getEditableText();
            //把需要插入的值填充到内容
            edit.insert(selectionStart, addStr);
        } else {
            editText.append(addStr);
        }
    }

    private void submitFormula(boolean test) {
        // The signature checks run before any formula check, and each one clears the formula error
        // so only one label is visible at a time.
        String sss = functionInput.getText().toString();
        if (TextUtils.isEmpty(sss)) {
            functionError.setVisibility(View.VISIBLE);
            formulaError.setVisibility(View.GONE);
            functionError.setText(getString(R.string.aa_4));
            return;
        }
        // A leading "(" gets its own message, so this check has to come before the general
        // first-character test.
        if (Pattern.matches("^\\(.*", sss)) {
            functionError.setVisibility(View.VISIBLE);
            formulaError.setVisibility(View.GONE);
            functionError.setText(getString(R.string.aa_42));
            return;
        }
        if (!Pattern.matches("^[\\u4e00-\\u9fa5A-Za-z_].*", sss)) {
            functionError.setVisibility(View.VISIBLE);
            formulaError.setVisibility(View.GONE);
            functionError.setText(getString(R.string.aa_6));
            return;
        }
        // Spaces are dropped and full-width brackets and commas become ASCII before the structural
        // checks, so "f（x，y）" is treated as "f(x,y)".
        sss = sss.replaceAll(" ", "").replaceAll("）", ")").
                replaceAll("（", "(").replaceAll("，", ",");
        if (!Pattern.matches(".*\\)$", sss)) {
            functionError.setVisibility(View.VISIBLE);
            formulaError.setVisibility(View.GONE);
            functionError.setText(getString(R.string.aa_7));
            return;
        }
        // Allowed characters after the first are letters, digits, underscore, CJK ideographs,
        // parentheses and commas.
        if (!Pattern.matches("^[\\u4e00-\\u9fa5A-Za-z_][\\u4e00-\\u9fa5A-Za-z0-9_(),]*", sss)) {
            functionError.setVisibility(View.VISIBLE);
            formulaError.setVisibility(View.GONE);
            functionError.setText(getString(R.string.aa_8));
            return;
        }
        // Exactly one parenthesised group, placed at the end.
        if (!Pattern.matches("^[\\u4e00-\\u9fa5A-Za-z_][^()]*\\([^()]*\\)$", sss)) {
            functionError.setVisibility(View.VISIBLE);
            formulaError.setVisibility(View.GONE);
            functionError.setText(getString(R.string.aa_9));
            return;
        }
        // The name is one to three characters, e.g. "abc(x)" passes and "abcd(x)" fails.
        if (!Pattern.matches("^[\\u4e00-\\u9fa5A-Za-z_][^(),]{0,2}\\([^()]*\\)$", sss)) {
            functionError.setVisibility(View.VISIBLE);
            formulaError.setVisibility(View.GONE);
            functionError.setText(getString(R.string.aa_10));
            return;
        }
        if (sss.contains(",,")) {
            functionError.setVisibility(View.VISIBLE);
            formulaError.setVisibility(View.GONE);
            functionError.setText(getString(R.string.aa_11));
            return;
        }
        // Each parameter must start with a letter, underscore or CJK ideograph and end in a comma
        // or the closing parenthesis; the "|\)" branch accepts the empty list "f()". For example,
        // "f(1x)" fails here.
        if (!Pattern.matches("^[\\u4e00-\\u9fa5A-Za-z_][^(),]{0,2}\\((([\\u4e00-\\u9fa5A-Za-z_][^,()]*[,)])*|\\))", sss)) {
            functionError.setVisibility(View.VISIBLE);
            formulaError.setVisibility(View.GONE);
            functionError.setText(getString(R.string.aa_12));
            return;
        }
        // Same shape again, but each parameter is limited to three characters, e.g. "f(abcd)"
        // fails.
        if (!Pattern.matches("^[\\u4e00-\\u9fa5A-Za-z_][^(),]{0,2}\\((([\\u4e00-\\u9fa5A-Za-z_][^,()]{0,2}[,)])*|\\))", sss)) {
            functionError.setVisibility(View.VISIBLE);
            formulaError.setVisibility(View.GONE);
            functionError.setText(getString(R.string.aa_12_2));
            return;
        }

        String ss = formulaInput.getText().toString();
        if (TextUtils.isEmpty(ss)) {
            functionError.setVisibility(View.GONE);
            formulaError.setVisibility(View.VISIBLE);
            formulaError.setText(getString(R.string.aa_5));
            return;
        }
        // Spaces are removed here, but full-width brackets are not converted until after the
        // parameter substitution.
        ss = ss.replaceAll(" ", "");
        if (ss.contains("..")) {
            functionError.setVisibility(View.GONE);
            formulaError.setVisibility(View.VISIBLE);
            formulaError.setText(getString(R.string.aa_13));
            return;
        }
        // Rejects two operators in a row such as "+×" or "÷/", and any minus followed by an
        // operator such as "-+"; a minus after another operator, as in "2×-3", still passes.
        if (Pattern.matches("(.*([＋+×*/÷][＋+×*/÷])+.*|.*([\\-－][\\-－＋+×*/÷])+.*)", ss)) {
            functionError.setVisibility(View.GONE);
            formulaError.setVisibility(View.VISIBLE);
            formulaError.setText(getString(R.string.aa_14));
            return;
        }
        // Parameter substitution runs only for signatures that declare parameters; with "f()" the
        // formula must consist of numbers alone.
        if (!sss.endsWith("()")) {
            // 如果与正则表达式匹配
            Matcher matcher = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z_][^(),]{0,2}\\(([^()]*)\\)$").matcher(sss);
            if (matcher.matches()) {
                String bracketString = matcher.group(1); // 提取括号内的字符串
                // 字符串数组保存分割后的单词
                String[] words = bracketString.split(",");
                // Parameters are sorted by length so the loop below can replace the longest names
                // first; with "a,ab" and formula "ab+a", "ab" becomes "#" before "a", giving "#+#"
                // instead of splitting "ab".
                quickSort(words, 0, words.length - 1);
                for (int i = words.length - 1; i >= 0; i--) {
                    for (int j = 0; j < i; j++) {
                        // Every earlier index is compared with index i, so each pair is checked
                        // once before any replacement of a repeated name.
                        if (words[i].equals(words[j])) {
                            functionError.setVisibility(View.VISIBLE);
                            formulaError.setVisibility(View.GONE);
                            functionError.setText(getString(R.string.aa_15));
                            return;
                        }
                    }
                    // The name is used as a regular expression, and each occurrence in the formula
                    // becomes the marker "#".
                    ss = ss.replaceAll(words[i], "#");
                }
                // "##" means two parameters stand next to each other with no operator between
                // them, e.g. "xy" for parameters x and y.
                if (ss.contains("##")) {
                    functionError.setVisibility(View.GONE);
                    formulaError.setVisibility(View.VISIBLE);
                    formulaError.setText(getString(R.string.aa_18));
                    return;
                }
                ss = ss.replaceAll("#", "");
                // An empty result means the formula held only parameter names, such as "x" for
                // f(x).
                if (TextUtils.isEmpty(ss)) {
                    functionError.setVisibility(View.GONE);
                    formulaError.setVisibility(View.VISIBLE);
                    formulaError.setText(getString(R.string.aa_16));
                    return;
                }
            }
        }
        ss = ss.replaceAll("）", ")").replaceAll("（", "(");

        // Compares the number of ")" with the number of "(", so "((1)" fails with 1 against 2; the
        // order of the brackets is not checked.
        if (countOccurrences(ss, "\\)") != countOccurrences(ss, "\\(")) {
            functionError.setVisibility(View.GONE);
            formulaError.setVisibility(View.VISIBLE);
            formulaError.setText(getString(R.string.aa_17));
            return;
        }
        if (ss.contains("()")) {
            functionError.setVisibility(View.GONE);
            formulaError.setVisibility(View.VISIBLE);
            formulaError.setText(getString(R.string.aa_45));
            return;
        }
        // Once the parameters are stripped, only digits, dots, ASCII and full-width operators and
        // parentheses may remain.
        if (!Pattern.matches("[0-9.*/+\\-\u00D7\u00F7\uFF0B\uFF0D()]+", ss)) {
            functionError.setVisibility(View.GONE);
            formulaError.setVisibility(View.VISIBLE);
            formulaError.setText(getString(R.string.aa_18));
            return;
        }
        functionError.setVisibility(View.GONE);
        formulaError.setVisibility(View.GONE);
        Intent intent = new Intent();
        // The formula is read again from the field because ss was changed by the checks; the
        // stored form keeps the parameter names, with only spaces removed and brackets converted.
        ss = formulaInput.getText().toString();
        ss = ss.replaceAll(" ", "").replaceAll("）", ")").
                replaceAll("（", "(");
        if (test) {
            intent.putExtra("function", sss);
            intent.putExtra("formula", ss);
            intent.putExtra("explain", explainInput.getText().toString());
            intent.setClass(this, AlgorithmTestActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
        } else {
            // The name part before "(", e.g. "f" from "f(x,y)".
            String sss1 = sss.substring(0, sss.indexOf("("));
            if (functions != null) {
                // These names are reserved, so a function may not be named "e", "E", "%" or the pi
                // sign.
                if (sss1.equals("e") || sss1.equals("\u03C0") || sss1.equals("%") || sss1.equals("E")) {
                    functionError.setVisibility(View.VISIBLE);
                    formulaError.setVisibility(View.GONE);
                    functionError.setText(getString(R.string.aa_19));
                    return;
                }
                for (FunctionItem a : functions) {
                    // Custom entries are compared by their id with the 7-character "custom_"
                    // prefix removed; other entries are compared by their display text.
                    if (a.getId().startsWith("custom_")) {
                        if (position != -1 && a.getId().equals(functionId)) {
                            continue;
                        }
                        if (sss1.equals(a.getId().substring(7, a.getId().length()))) {
                            functionError.setVisibility(View.VISIBLE);
                            formulaError.setVisibility(View.GONE);
                            functionError.setText(getString(R.string.aa_20));
                            return;
                        }
                    } else {
                        if (sss1.equals(a.getText())) {
                            functionError.setVisibility(View.VISIBLE);
                            formulaError.setVisibility(View.GONE);
                            functionError.setText(getString(R.string.aa_20));
                            return;
                        }
                    }
                }
            }
            if (position == -1) {
                StringKeyDao store = new StringKeyDao(this);
                FunctionItem c = new FunctionItem();
                c.setId("custom_" + sss1);
                c.setText(sss);
                c.setFormula(ss);
                c.setInUse(false);
                // The new item is placed after every loaded entry and starts unused.
                c.setOrder(functions.size() + 1);
                c.setDes(explainInput.getText().toString());
                store.add(c);
                setResult(235);
            } else {
                // When editing, the changed values go back to the caller along with the original
                // position, and this activity stores nothing itself.
                Intent i = new Intent();
                i.putExtra("function", sss);
                i.putExtra("formula", ss);
                i.putExtra("des", explainInput.getText().toString());
                i.putExtra("id", "custom_" + sss1);
                i.putExtra("position", position);
                setResult(235, i);
            }
            if (formSetting) {
                startActivityForResult(new Intent(this, AlgorithmSortActivity.class), 225);
                finish();
                overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
            } else {
                onBackPressed();
            }
        }
    }

    /**
     * Hoare-style quicksort that orders the strings by ascending length, using the element in the
     * middle of the current range as the pivot; strings of equal length keep no particular order.
     */
    public static void quickSort(String[] arr, int low, int high) {
        if (low < high) {
            int i = low, j = high;
            while (i <= j) {
                // 以arr[(low+high)/2]为基准
                String pivot = arr[(low + high) / 2];
                while (i < high && arr[i].length() < pivot.length()) {
                    i++;
                }
                while (j > low && arr[j].length() > pivot.length()) {
                    j--;
                }
                if (i <= j) {
                    // 交换arr[i]和arr[j]
                    swap(arr, i, j);
                    i++;
                    j--;
                }
            }
            if (i < high) {
                quickSort(arr, i, high);
            }
            if (j > low) {
                quickSort(arr, low, j);
            }
        }
    }

    /**
     * Exchanges two array slots in place.
     */
    public static void swap(String[] arr, int i, int j) {
        String t = arr[i];
        arr[i] = arr[j];
        arr[j] = t;
    }

    /**
     * Counts matches by the drop in length after deleting them, which equals the match count only
     * when every match is one character long, as with the single-bracket patterns used here; for
     * example, "((1)" with "\(" gives 4 − 2 = 2.
     */
    public int countOccurrences(String str, String regex) {
        String ss = str.replaceAll(regex, "");
        return str.length() - ss.length();
    }
}
