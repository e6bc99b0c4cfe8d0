/*
 * Computes a monthly income tax, and the pay left after it, from three text fields.
 * checkAndCompute validates and parses the input, reports problems by toast, and stores the
 * taxable amount, the deduction and the choice of bracket table in static fields. calculateTax
 * then reads those fields, so it must follow a call that returned true. The bracket table is
 * chosen by comparing the current clock with a fixed cutoff. Two helpers open explanation dialogs,
 * and a private helper rescales a bitmap.
 */
package com.teltenex.calculator.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.widget.Toast;

import com.teltenex.calculator.R;
import com.teltenex.calculator.view.ExplainDialog;

import java.text.DecimalFormat;
import java.util.Calendar;

public class TaxCalculator {

    /**
     * These three fields are shared between checkAndCompute and calculateTax. All of them are
     * overwritten on every successful parse, even when checkAndCompute then returns false.
     */
    public static double taxableAmount;
    public static double deduction;
    public static boolean newRuleActive;

    /**
     * Returns true only when both required fields are filled, all three texts parse as numbers,
     * and salary minus social insurance minus deduction is positive. otherText has no emptiness
     * check, so an empty or null value fails the parse and shows the no_number toast.
     */
    public static boolean checkAndCompute(final Context context, String salaryText, String socialInsuranceText, String otherText) {
        if (!TextUtils.isEmpty(salaryText)) {
            if (!TextUtils.isEmpty(socialInsuranceText)) {
                try {
                    double salaryMonth = Double.valueOf(salaryText);
                    double socialInsurance = Double.valueOf(socialInsuranceText);
                    double otherSpecial = Double.valueOf(otherText);
                    Calendar time = Calendar.getInstance();
                    // set() with six fields leaves milliseconds alone, so they are cleared first
                    // to make the cutoff an exact second.
                    time.set(Calendar.MILLISECOND, 0);
                    time.set(2018, 9, 1, 0, 0, 0); // 2018年10月1日0时
                    long now = System.currentTimeMillis();
                    if (now >= time.getTimeInMillis()) {//如果超过新税法生效时间
                        // Example: salary 20000, social insurance 2000 and other 0 give a
                        // deduction of 5000 and a taxable amount of 13000.
                        deduction = 5000 + otherSpecial;
                        taxableAmount = salaryMonth - socialInsurance - deduction;
                        newRuleActive = true;
                        if (taxableAmount > 0) {
                            return true;
                        } else {
                            Toast.makeText(context, context.getString(R.string.individual_check_three_2), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Before the cutoff the base deduction is 3500, and newRuleActive is
                        // cleared so calculateTax uses the second table.
                        deduction = 3500 + otherSpecial;
                        taxableAmount = salaryMonth - socialInsurance - deduction;
                        newRuleActive = false;
                        if (taxableAmount > 0) {
                            return true;
                        } else {
                            Toast.makeText(context, context.getString(R.string.individual_check_three), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, context.getString(R.string.no_number), Toast.LENGTH_SHORT).show();
                }
                return false;
            } else {
                Toast.makeText(context, context.getString(R.string.individual_check_five), Toast.LENGTH_SHORT).show();
            }
            return false;
        } else {
            Toast.makeText(context, context.getString(R.string.individual_check_six), Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    public static void showAttachDialog(final Context context) {
        // Both dialogs use the same style and differ only in their title and body strings.
        final ExplainDialog dialog = new ExplainDialog(context, R.style.commentCustomDialog, context.getString(R.string.income_tax_deduction), context.getString(R.string.attach_explain));
        dialog.show();
    }

    public static void showIndividualDialog(final Context context) {
        final ExplainDialog dialog = new ExplainDialog(context, R.style.commentCustomDialog, context.getString(R.string.income_tax_tax), context.getString(R.string.individual_explain));
        dialog.show();
    }

    /**
     * Applies progressive rates with a quick deduction per band, and each upper bound is
     * exclusive. In the table used when newRuleActive is set, adjacent bands meet without a jump:
     * 3000 gives 3000 × 0.1 − 210 = 90, the same as 3000 × 0.03. Continuing the example, 13000
     * gives 13000 × 0.2 − 1410 = 1190.
     */
    public static String[] calculateTax(final Context context) {
        double tax = 0;
        if (newRuleActive) {
            if (taxableAmount < 3000) {
                tax = (taxableAmount * 0.03);
            } else if (taxableAmount < 12000) {
                tax = (taxableAmount * 0.1) - 210;
            } else if (taxableAmount < 25000) {
                tax = (taxableAmount * 0.2) - 1410;
            } else if (taxableAmount < 35000) {
                tax = (taxableAmount * 0.25) - 2660;
            } else if (taxableAmount < 55000) {
                tax = (taxableAmount * 0.3) - 4410;
            } else if (taxableAmount < 80000) {
                tax = (taxableAmount * 0.35) - 7160;
            } else {
                tax = (taxableAmount * 0.45) - 15160;
            }
        } else {
            if (taxableAmount < 3000) {
                tax = (taxableAmount * 0.03);
            } else if (taxableAmount < 4500) {
                tax = (taxableAmount * 0.1) - 105;
            } else if (taxableAmount < 9000) {
                tax = (taxableAmount * 0.2) - 555;
            } else if (taxableAmount < 35000) {
                tax = (taxableAmount * 0.25) - 1005;
            } else if (taxableAmount < 55000) {
                tax = (taxableAmount * 0.3) - 2755;
            } else if (taxableAmount < 80000) {
                tax = (taxableAmount * 0.35) - 5505;
            } else {
                tax = (taxableAmount * 0.45) - 13505;
            }
        }
        Toast.makeText(context, context.getString(R.string.individual_check_seven), Toast.LENGTH_SHORT).show();
        // Returns {tax, net}. Net is the taxable amount plus the deduction minus the tax, which
        // equals salary minus social insurance minus tax: 18000 − 1190 = 16810 in the example. The
        // toast above is shown on every call.
        return new String[]{formatMoney(tax), formatMoney(taxableAmount + deduction - tax)};
    }

    public static String formatMoney(double d) {
        // Always writes two decimals and at least one integer digit, so 1190 gives 1190.00 and 0.5
        // gives 0.50. DecimalFormat rounds half-even and uses the default locale's symbols.
        return new DecimalFormat("#0.00").format(d);
    }

    /**
     * Scales each axis separately to the target size, so the aspect ratio is not kept. For
     * example, 200×100 to 100×100 uses factors 0.5 and 1.0, and filtering is on.
     */
    private static Bitmap scaleBitmap(final Bitmap bitmap, final float newWidth, final float newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = newWidth / width;
        float scaleHeight = newHeight / height;
        matrix.postScale(scaleWidth, scaleHeight);
        // 缩放图片
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }
}
