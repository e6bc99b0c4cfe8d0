/*
 * Supplies shared helpers for unit conversion pages: subclasses give a category title, open a unit
 * picker, and fill a list of OrderInfo rows, one per target unit. fillConversions converts a
 * number by the ratio of scale factors and formats it with formatNumber, while updateUnitItems
 * converts a digit string between number bases with convertRadix. formatUnitLabel shortens and
 * line-breaks unit names for display. onCreate must have run before formatNumber, since it creates
 * both number formats.
 */
package com.teltenex.calculator.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.AdapterView;

import com.teltenex.calculator.R;
import com.teltenex.calculator.activity.ActionSheetPopup;

import app.almanac.OrderInfo;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public abstract class UnitConversionBaseFragment extends Fragment {
    private NumberFormat plainFormat;
    private DecimalFormat scientificFormat;

    public abstract String getCategoryTitle();

    public void showUnitPicker(int currentIndex, String[] listItem, AdapterView.OnItemClickListener listener) {
        Context mContext = getContext();
        // Without a context, as when the fragment is not attached, no picker is shown.
        if (mContext != null) {
            String title = mContext.getResources().getString(R.string.unit_select);
            new ActionSheetPopup(mContext, currentIndex, title, listItem, listener).show();
        }
    }

    //显示单位换算格式，过长的会换行显示
    public static String formatUnitLabel(String txt) {
        if (!TextUtils.isEmpty(txt)) {
            // Everything from the first "(" on is dropped, so "abc(xy)" becomes "abc".
            if (txt.contains("(") || txt.contains(")")) {
                txt = txt.substring(0, txt.indexOf("("));
            }
            if (txt.length() >= 5) {
                // A five-character label with neither "/" nor "·" is split two plus three, so
                // "abcde" becomes "ab\ncde".
                if (txt.length() == 5) {
                    if (!txt.contains("/") && !txt.contains("·")) {
                        txt = txt.substring(0, 2) + "\n" + txt.substring(2, 5);
                    }
                } else {
                    // Longer labels break just after the first "/", so "km/hour" becomes
                    // "km/\nhour"; without a slash, a "·" at index 4 breaks before index 3, so
                    // "abcd·ef" becomes "abc\nd·ef".
                    int index = txt.indexOf("/");
                    if (index != -1) {
                        txt = txt.substring(0, index + 1) + "\n" + txt.substring(index + 1, txt.length());
                    } else {
                        index = txt.indexOf("·");
                        if (index == 4) {
                            txt = txt.substring(0, 3) + "\n" + txt.substring(3, txt.length());
                        }
                    }
                }
            }
        }
        // Null or empty input comes back unchanged.
        return txt;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The scientific pattern keeps up to nine fraction digits and a two-digit exponent; the
        // plain format uses the default locale with grouping and up to nine fraction digits.
        scientificFormat = new DecimalFormat("#.#########E00");
        plainFormat = NumberFormat.getInstance();
        plainFormat.setMaximumFractionDigits(9);
        plainFormat.setGroupingUsed(true);
    }

    /**
     * Clears the list and adds a row for every unit but srcIndex, with amount times scales[i]
     * divided by scales[srcIndex]; with scales {1, 100}, srcIndex 0 and amount 2, the row for unit
     * 1 shows 200. data and scales are read by the same index, and null data leaves the list
     * empty.
     */
    public void fillConversions(double amount,String unitTitle, List<OrderInfo> list, int srcIndex, String[] data, double[] scales) {
        OrderInfo orderInfo;
        list.clear();
        if (data != null) {
            for (int i = 0; i < data.length; i++) {
                if (i != srcIndex) {
                    orderInfo = new OrderInfo();
                    orderInfo.orderNo = formatNumber(amount);
                    orderInfo.orderTitle = unitTitle;
                    orderInfo.orderAmount = formatNumber((amount * scales[i]) / scales[srcIndex]);
                    orderInfo.orderTime = data[i];
                    list.add(orderInfo);
                }
            }
        }
    }

    /**
     * Same row layout, but the title is the source unit's name and each index is passed to
     * convertRadix as a base code, so data must be ordered decimal, binary, octal, hexadecimal.
     */
    public void updateUnitItems(String amount, List<OrderInfo> list, int srcIndex, String[] data) {
        OrderInfo orderInfo;
        list.clear();
        if (data != null) {
            for (int i = 0; i < data.length; i++) {
                if (i != srcIndex) {
                    orderInfo = new OrderInfo();
                    orderInfo.orderNo = amount;
                    orderInfo.orderTitle = data[srcIndex];
                    orderInfo.orderAmount = convertRadix(amount, srcIndex, i);
                    orderInfo.orderTime = data[i];
                    list.add(orderInfo);
                }
            }
        }
    }

    public String formatNumber(double amount) {
        String output = "";
        // Magnitudes strictly between 1e-8 and 1e9 use the plain grouped format, zero prints "0",
        // and everything else, such as 1e9 or 1e-9, falls to scientific form.
        if ((amount > 0 && amount > 1e-8 && amount < 1e9) || (amount < 0 && amount < -1e-8 && amount > -1e9)) {
            output = plainFormat.format(amount);
        } else if (amount == 0) {
            output = "0";
        } else {
            output = scientificFormat.format(amount);
        }

        // A trailing ".0" is removed from whichever format produced the text.
        if (output.endsWith(".0")) {
            output = output.substring(0, output.length() - 2);
        }

        return output;
    }

    //转换器
    public static String convertRadix(String number, int fromRadix, int toRadix) {
        // Base codes are 0 decimal, 1 binary, 2 octal and 3 hexadecimal; for example "10" from 0
        // to 3 gives "a", and Long's methods print hexadecimal in lower case. Equal codes, or
        // codes outside 0 to 3, return the input unchanged.
        if (fromRadix == toRadix)
            return number;
        switch (fromRadix) {
            case 0:
                switch (toRadix) {
                    case 1:
                        // Digits invalid for the source base, or values beyond long range, make
                        // Long parsing throw NumberFormatException; a negative decimal prints as
                        // its 64-bit two's-complement binary.
                        number = Long.toBinaryString(Long.parseLong(number, 10));
                        break;
                    case 2:
                        number = Long.toOctalString(Long.parseLong(number, 10));
                        break;
                    case 3:
                        number = Long.toHexString(Long.parseLong(number, 10));
                        break;
                }
                break;
            case 1:
                switch (toRadix) {
                    case 0:
                        number = Long.valueOf(number, 2).toString();
                        break;
                    case 2:
                        number = Long.toOctalString(Long.parseLong(number, 2));
                        break;
                    case 3:
                        number = Long.toHexString(Long.parseLong(number, 2));
                        break;
                }
                break;
            case 2:
                switch (toRadix) {
                    case 0:
                        number = Long.valueOf(number, 8).toString();
                        break;
                    case 1:
                        number = Long.toBinaryString(Long.valueOf(number, 8));
                        break;
                    case 3:
                        number = Long.toHexString(Long.valueOf(number, 8));
                        break;
                }
                break;
            case 3:
                switch (toRadix) {
                    case 0:
                        number = Long.valueOf(number, 16).toString();
                        break;
                    case 1:
                        number = Long.toBinaryString(Long.valueOf(number, 16));
                        break;
                    case 2:
                        number = Long.toOctalString(Long.valueOf(number, 16));
                        break;
                }
                break;
        }
        return number;
    }
}
