/*
 * Caps an EditText at maxLength characters by rewriting its text from afterTextChanged and showing
 * a toast when input is cut. The watcher detaches itself before calling setText and re-attaches
 * afterwards, because setText would otherwise call it again. The cursor position is saved first
 * and restored on the new text.
 */
package com.teltenex.calculator.utils;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.teltenex.calculator.R;

/**
 * 限制输入字符数的EditText监听器
 */
public class MaxLengthTextWatcher implements TextWatcher {

    private Context context;
    private EditText editText;

    private int maxLength;//最大输入的字符

    public MaxLengthTextWatcher(Context context, EditText editText, int maxLength) {
        this.context = context;
        this.editText = editText;
        this.maxLength = maxLength;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        //监听前清除监听事件，避免死循环
        editText.removeTextChangedListener(this);
        // Read before setText, which resets the selection.
        int selectEndIndex = Selection.getSelectionEnd(s);

        String content = s.toString();
        if (!TextUtils.isEmpty(content)) {
            if (s.length() > maxLength) {
                // With maxLength 5, pasting text until it reads "abcdefg" with the cursor at 7
                // keeps "abcde" and moves the cursor back to 5.
                content = content.substring(0, maxLength);//取maxLength位
                editText.setText(content);
                //光标位置不超过内容长度
                selectEndIndex = content.length() > selectEndIndex ? selectEndIndex : content.length();

                Toast.makeText(context, context.getString(R.string.classify_edit_judge), Toast.LENGTH_SHORT).show();
            } else {
                //过滤一次内容
                content = content.substring(0, content.length());
                editText.setText(content);
            }
        }
        // Applied to the Editable that setText created. For empty text no setText runs, and the
        // original cursor index is reused.
        Selection.setSelection(editText.getText(), selectEndIndex);

        //监听结束后重新注册监听事件
        editText.addTextChangedListener(this);
    }
}
