/*
 * An EditText limited to numeric input of at most CODE_LENGTH characters that forwards every text
 * change to a single listener. It reports completion whenever the text reaches exactly that
 * length, and with no listener set, changes go unreported.
 */
package com.teltenex.accounts.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

/**
 * The SMS code input: digits only, at most CODE_LENGTH of them; the listener hears every change and the moment the code
 * is complete.
 */
public class VerifyCodeView extends EditText {
    /**
     * Both the length filter and the completion check use this value, so changing it moves both
     * together.
     */
    public static final int CODE_LENGTH = 6;

    public interface CodeInputListener {
        void onCodeChanged(View view, String code);

        void onCodeFinished(View view, String code);
    }

    private CodeInputListener listener;

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sets the number keyboard; the length filter below caps what any input can put in.
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces any filters from the XML attributes with this one alone.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With no listener the watcher returns at once, so text set before
                // setOnCodeFinishListener is never reported.
                if (listener == null) {
                    return;
                }
                String code = s.toString();
                listener.onCodeChanged(VerifyCodeView.this, code);
                // Fires on every change that leaves exactly six characters, so deleting a digit of
                // a full code and typing it again reports the code finished a second time.
                if (code.length() == CODE_LENGTH) {
                    listener.onCodeFinished(VerifyCodeView.this, code);
                }
            }
        });
    }

    /**
     * Holds one listener only; a second call replaces the first, and null turns the reports off.
     */
    public void setOnCodeFinishListener(CodeInputListener listener) {
        this.listener = listener;
    }

    /**
     * Goes through setText, so a listener hears onCodeChanged with an empty code.
     */
    public void clearCode() {
        setText("");
    }
}
