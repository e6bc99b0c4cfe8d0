/*
 * A text row holding a dialling code and a phone pattern for the phone forms to read; reset is the
 * only method here that sets them, and it also rewrites the label.
 */
package com.teltenex.accounts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The country row of a phone form: the selected country's dialling code and the pattern its mobile numbers follow.
 * It starts at (and reset returns to) mainland China.
 */
public class SelectCountriesItemView extends TextView {
    private String countryCode;
    private String pattern;

    public SelectCountriesItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Called from the constructor, so the code and the pattern are never null even before a
        // host calls reset.
        reset();
    }

    public void reset() {
        countryCode = "+86";
        // The default pattern matches a 1 followed by ten digits: 13800000000 passes, while a
        // ten-digit number fails.
        pattern = "^1\\d{10}$";
        setText("中国 " + countryCode);
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getPattern() {
        return pattern;
    }
}
