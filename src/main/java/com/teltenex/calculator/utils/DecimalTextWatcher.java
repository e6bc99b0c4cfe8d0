/*
 * Attached to an EditText as a TextWatcher. Only afterTextChanged acts: it trims the Editable in
 * place once the digits before or after the point go past the limits given at construction.
 */
package com.teltenex.calculator.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.teltenex.calculator.R;

/**
 * Keeps a decimal field to at most integerDigits digits before the point and decimalDigits after
 * it: what is typed beyond them is cut, with a toast.
 */
public class DecimalTextWatcher implements TextWatcher {
    private Context context;
    private EditText editText;
    private int integerDigits;
    private int decimalDigits;

    public DecimalTextWatcher(Context context, EditText editText, int integerDigits, int decimalDigits) {
        this.context = context;
        this.editText = editText;
        this.integerDigits = integerDigits;
        this.decimalDigits = decimalDigits;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int dot = s.toString().indexOf('.');
        // Without a point, the whole text counts as the integer part.
        int integerLength = dot < 0 ? s.length() : dot;
        if (integerLength > integerDigits) {
            // With 3 integer digits, 12345.6 loses 45 and becomes 123.6; deleting from the
            // Editable runs afterTextChanged again, and that call then checks the decimals.
            s.delete(integerDigits, integerLength);
        } else if (dot >= 0 && s.length() - dot - 1 > decimalDigits) {
            // With 2 decimals, 1.2345 becomes 1.23.
            s.delete(dot + 1 + decimalDigits, s.length());
        } else {
            return;
        }
        // Reached only after a cut: the cursor goes to the end and the limits are shown in a
        // toast.
        editText.setSelection(s.length());
        Toast.makeText(context, context.getString(R.string.income_tax_rate_digits, integerDigits, decimalDigits), Toast.LENGTH_SHORT).show();
    }
}
