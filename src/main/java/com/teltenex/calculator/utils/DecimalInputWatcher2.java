/*
 * Normalizes a decimal number while it is typed into one EditText. It adds a 0 before a leading
 * dot, collapses leading zero runs, cuts the text after a second dot and caps the length at
 * maxLength, with a toast for the last two. afterTextChanged detaches itself, rewrites the text,
 * restores the cursor, calls onClick2 and re-attaches in a posted Runnable, so its own setText
 * calls don't re-enter it.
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
import app.almanac.ClickListener;

public class DecimalInputWatcher2 implements TextWatcher {
	private Context context;
	private EditText editText;
	private int maxLength;
	private ClickListener callback;

	public DecimalInputWatcher2(Context context, EditText editText, int maxLength, ClickListener callback) {
		this.context = context;
		this.editText = editText;
		this.maxLength = maxLength;
		this.callback = callback;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		editText.removeTextChangedListener(this);  // 移除监听器，防止递归调用
		int len = s.length();                      // 获取当前文本长度
		int position = Selection.getSelectionEnd(s);        // 获取当前光标的位置
		String temp = s.toString();					// 获取当前文本

		if (!TextUtils.isEmpty(temp)) {             // 检查文本是否为空
			// 处理以小数点开头的情况
			if (temp.charAt(0) == '.') {           // 如果第一个字符是小数点
				temp = "0" + temp;                  // 在前面插入 '0'
				len += 1;                           // 更新长度
				position += 1;                      // 更新光标位置
			}
		}

		// 处理多个连续的0的情况
		while (!TextUtils.isEmpty(temp) && temp.length() > 1 && temp.charAt(0) == '0' && temp.charAt(1) == '0') {  
			if (temp.length() > 2) {
				temp = temp.substring(1, temp.length());  // 移除第一个字符
			} else {
				temp = "0";							// 将其设置为单个 "0"
			}
			len -= 1;                               // 更新长度
			if (position > 0) {
				position -= 1;                      // 更新光标位置
			}
		}

		// 检查是否有多个小数点
		if (!TextUtils.isEmpty(temp) && (temp.indexOf(".") != temp.lastIndexOf("."))) {
			// Keeps the text through the first dot only, so "1.2.3" becomes "1.", and the cursor
			// is clamped to the new length.
			temp = temp.substring(0, temp.indexOf(".") + 1);         // 移除多余的小数点及其后面的字符
			editText.setText(temp);												// 更新输入框的文本
			int textLength = temp.length();                                        // 获取更新后的文本长度

			if (position > textLength) {
				position = textLength;
			}

			Toast.makeText(context, context.getString(R.string.individual_check), Toast.LENGTH_SHORT).show(); // 显示错误提示
		} else if (len > maxLength) {
			// 限制输入框的最大长度
			temp = temp.substring(0, maxLength);              // 截取字符串的最大长度
			editText.setText(temp);											 // 更新输入框的文本
			int textLength = temp.length();                                      // 获取更新后的文本长度

			if (position > textLength) {
				position = textLength;
			}

			Toast.makeText(context, context.getString(R.string.individual_check_one) + this.maxLength + context.getString(R.string.individual_check_two), Toast.LENGTH_SHORT).show(); // 显示错误提示
		}  else {
            // The text is written back even when unchanged, which is how a leading-dot fix such as
            // ".5" to "0.5" reaches the field.
            temp = temp.substring(0, temp.length());          // 文本保持不变
            editText.setText(temp);												// 更新输入框的文本
        }

		Selection.setSelection(editText.getText(), position);	// 恢复光标位置
		callback.onClick2();										// 调用回调函数
		// Re-adding is posted rather than done at once, so the setText calls above finish
		// notifying without this watcher attached.
		editText.post(new Runnable() {
			@Override
			public void run() {
				editText.addTextChangedListener(DecimalInputWatcher2.this); // 重新添加监听器
			}
		});
	}
}
