package com.teltenex.calculator;

import android.widget.EditText;
import android.widget.TextView;

import com.teltenex.calculator.utils.CalculatorSoundPlayer;

import java.util.List;

import app.almanac.DayEntry;

/**
 * What the calculator keypad and the history popup report back to the calculator screen.
 */
public interface InputCallback {
    /** The history popup closed or was cleared. */
    void onReset();

    /** A history row was tapped: the rows shown and the tapped index. */
    void onListUpdated(List<DayEntry> entries, int position);

    /** The keypad changed the input in a way the screen itself must follow up. */
    void onInputChanged(EditText input, TextView result, boolean replaceCommon, boolean showInputError,
                        boolean displayError, int valueCount, CalculatorSoundPlayer player);
}
