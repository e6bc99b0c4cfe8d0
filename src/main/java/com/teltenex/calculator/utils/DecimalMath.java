/*
 * Static helpers for decimal arithmetic and rounding, an exponent-of-ten finder, a step rounder
 * and a text-width measurer for numeric labels. The *Precise methods build each BigDecimal from
 * Double.toString, so an input such as 0.1 is taken as the decimal 0.1 rather than its binary
 * expansion. multiplyFloat and measureMaxTextWidth use the exact binary value instead. No state is
 * shared between calls.
 */
package com.teltenex.calculator.utils;

import android.content.Context;
import android.graphics.Paint;

import java.math.BigDecimal;

public class DecimalMath {


    /**
     * Uses the exact binary value of each float, rounds the product to one decimal place half up,
     * then narrows it back to float.
     */
    public static float multiplyFloat(float first, float second) {
        BigDecimal v1 = new BigDecimal(first);
        BigDecimal v2 = new BigDecimal(second);
        return v1.multiply(v2).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }


    /**
     * Counts how many times a positive value must be divided or multiplied by ten to land in [1,
     * 10). For example 250 goes to 25, then 2.5, giving 2, and 0.03 goes to 0.3, then 3, giving
     * -2. Zero returns 0.
     */
    public static int getExponent10(float n) {
        if (n >= 1 && n < 10) {
            return 0;
        }
        if (n == 0) {
            return 0;
        }
        if (n >= 10) {
            return getExponent10(n / 10) + 1;
        }
        return getExponent10(n * 10) - 1;
    }

    public static BigDecimal multiplyPrecise(double first, double second) {
        BigDecimal v1 = new BigDecimal(Double.toString(first));
        BigDecimal v2 = new BigDecimal(Double.toString(second));
        return v1.multiply(v2);
    }

    public static BigDecimal subtractPrecise(double first, double second) {
        BigDecimal v1 = new BigDecimal(Double.toString(first));
        BigDecimal v2 = new BigDecimal(Double.toString(second));
        return v1.subtract(v2);
    }

    public static BigDecimal dividePrecise(double first, double second) {
        BigDecimal v1 = new BigDecimal(Double.toString(first));
        BigDecimal v2 = new BigDecimal(Double.toString(second));
        // Quotients that do not terminate are cut to two decimals, half up, so 1 / 3 gives 0.33. A
        // zero divisor makes BigDecimal throw ArithmeticException.
        return v1.divide(v2, 2, BigDecimal.ROUND_HALF_UP);//除不尽的，保留两位数
    }

    public static BigDecimal addPrecise(double first, double second) {
        BigDecimal v1 = new BigDecimal(Double.toString(first));
        BigDecimal v2 = new BigDecimal(Double.toString(second));
        return v1.add(v2);
    }


    /**
     * Returns the widest pixel width among labels for max at a 10dp text size. For max of 10 or
     * more it measures the integer part and the truncated values of 20%, 30% ... 100% of max, so
     * 150 measures 150, 30, 45 ... 150. Below 10 it measures the float text of max * 10, so 5
     * measures "50.0".
     */
    public static float measureMaxTextWidth(float max, Context context) {
        Paint test_paint = new Paint();
        test_paint.setTextSize(DpUtils.dpToPx(context, 10));
        BigDecimal decimal = new BigDecimal(max);
        float text_1 = (float) (test_paint.measureText(String.valueOf(decimal.intValue())));
        float price = text_1;
        for (int j = 2; j <= 10; j++) {
            //小于10时按max * 10的文本测量
            if (max * 0.1 >= 1) {
                BigDecimal b = new BigDecimal(max);
                BigDecimal m = b.multiply(new BigDecimal(j * 0.1));
                float measureText = test_paint.measureText(String.valueOf(m.longValue()));
                if (measureText > price) {
                    price = measureText;
                }
            } else {
                price = (float) (test_paint.measureText(String.valueOf(max * 10)));
            }
        }
        return price;
    }


    /**
     * 按指定精度四舍五入。
     *
     * @param v1    需要处理的数值
     * @param scale 表示需要精确到小数点以后几位。
     * @return 四舍五入后的结果
     */
    public static double roundDouble(double v1, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal("1");
        // Dividing by one at the given scale is the rounding step. For example 2.345 at scale 2
        // gives 2.35, because Double.toString keeps it as the decimal 2.345.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Rounds up to the next step in 1.2, 1.5, 2, 3, 4, 5, 6, 8, 10, and anything of 8 or more
     * returns 10. The checks are strict, so a value equal to a step moves to the next one: 2
     * returns 3. The float is compared against double literals, so 1.2f, which widens to slightly
     * above 1.2, returns 1.5.
     */
    public static float roundUpToStep(float d) {
        if (d < 1.2) {
            return 1.2f;
        } else if (d < 1.5) {
            return 1.5f;
        } else if (d < 2) {
            return 2;
        } else if (d < 3) {
            return 3;
        } else if (d < 4) {
            return 4;
        } else if (d < 5) {
            return 5;
        } else if (d < 6) {
            return 6;
        } else if (d < 8) {
            return 8;
        } else {
            return 10;
        }
    }

}
