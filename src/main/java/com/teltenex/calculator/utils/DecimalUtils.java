/*
 * Numeric helpers for exact decimal arithmetic, rounding and sizing chart axes. The *Precise
 * methods turn each double into a BigDecimal through its shortest decimal string, so results such
 * as 0.1 + 0.2 come out as 0.3. multiplyScaled instead starts from the float's exact binary value
 * and rounds the result to one place. orderOfMagnitude, roundUpToStep and measureMaxLabelWidth are
 * independent of each other, and no method keeps state, so calls need no particular order.
 */
package com.teltenex.calculator.utils;

import android.content.Context;
import android.graphics.Paint;

import java.math.BigDecimal;

public class DecimalUtils {

    /**
     * Starts from the exact binary value of each float and rounds half-up to one decimal place:
     * 0.1f times 3 is about 0.30000000447 before rounding and 0.3 after.
     */
    public static float multiplyScaled(float f1, float f2) {
        BigDecimal b1 = new BigDecimal(f1);
        BigDecimal b2 = new BigDecimal(f2);
        return b1.multiply(b2).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * Finds the power of ten of |f| by recursion, dividing or multiplying by ten until the value
     * lands in [1, 10). For example, 250 gives 1 + 1 + 0 = 2, and 0.05 gives -1 - 1 + 0 = -2.
     */
    public static int orderOfMagnitude(float f) {
        if (f < 0) {
            return orderOfMagnitude(-f);
        }
        if (f >= 1 && f < 10) {
            return 0;
        }
        // Zero, infinities and NaN return 0. Without this stop, zero would recurse forever,
        // because multiplying it by ten never reaches 1, and infinity or NaN would never settle
        // either.
        if (f == 0 || Float.isInfinite(f) || Float.isNaN(f)) {
            return 0;
        }
        if (f >= 10) {
            return 1 + orderOfMagnitude(f / 10);
        }
        return -1 + orderOfMagnitude(f * 10);
    }

    /**
     * 提供精确的乘法运算。
     */
    public static BigDecimal multiplyPrecise(double v1, double v2) {
        // Double.toString gives the shortest decimal text, so 0.1 becomes exactly 0.1 rather than
        // its long binary expansion. The product keeps full scale: 1.25 × 0.2 gives 0.250.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2);
    }

    /**
     * 提供精确的减法运算。
     */
    public static BigDecimal subtractPrecise(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // The result's scale is the larger input scale, so 1.5 − 0.25 gives 1.25.
        return b1.subtract(b2);
    }

    /**
     * 提供精确的除法运算。
     */
    public static BigDecimal dividePrecise(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Rounds the quotient half-up to two places, so 1 / 3 gives 0.33. A v2 of 0 makes
        // BigDecimal.divide throw ArithmeticException.
        return b1.divide(b2, 2, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * 提供精确的加法运算。
     */
    public static BigDecimal addPrecise(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // addPrecise(0.1, 0.2) gives 0.3, where plain double addition gives 0.30000000000000004.
        return b1.add(b2);
    }

    /**
     * Returns the widest pixel width, at 10dp text size, among the label texts for yMax's integer
     * part and for yMax times 0.2 up to 1.0 in tenths, each truncated toward zero. For yMax 50 the
     * measured texts are 50, 10, 15 … 50.
     */
    public static float measureMaxLabelWidth(float yMax, final Context context) {
        Paint mPaint = new Paint();
        mPaint.setTextSize(DpUtils.dpToPx(context, 10.0F));
        BigDecimal big0 = new BigDecimal((double) yMax);
        int maxY = big0.intValue();
        float orderYLen = mPaint.measureText(String.valueOf(maxY));
        for (int i = 2; i <= 10; i++) {
            double step = 0.1 * yMax;
            // step does not depend on i, so every pass takes the same branch. When yMax is below
            // 10, the result becomes the width of the float text of yMax * 10, which replaces the
            // integer width measured above.
            if (step >= 1) {
                BigDecimal big = new BigDecimal((double) yMax);
                BigDecimal big2 = new BigDecimal(i * 0.1);
                long order = big.multiply(big2).longValue();
                float len = mPaint.measureText(String.valueOf(order));
                if (len > orderYLen) {
                    orderYLen = len;
                }
            } else {
                orderYLen = mPaint.measureText(String.valueOf(yMax * 10));
            }
        }
        return orderYLen;
    }

    /**
     * 提供精确的小数位四舍五入处理。
     *
     * @param v1    需要四舍五入的数字
     * @param scale 表示需要精确到小数点以后几位。
     * @return 四舍五入后的结果
     */
    public static double roundToScale(double v1, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal("1");
        // Dividing by one at the requested scale is what does the rounding. For example, 2.345
        // with scale 2 becomes 2.35, because the decimal string avoids the binary value that sits
        // just below 2.345.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Picks the first of 1.2, 1.5, 2, 3, 4, 5, 6 and 8 that is strictly above yMax, otherwise 10.
     * Because the test is strict, exactly 2 maps to 3, not 2.
     */
    public static float roundUpToStep(float yMax) {
        float tempY;
        if (yMax < 1.2) {
            tempY = (float) 1.2;
        } else if (yMax < 1.5) {
            tempY = (float) 1.5;
        } else if (yMax < 2) {
            tempY = 2;
        } else if (yMax < 3) {
            tempY = 3;
        } else if (yMax < 4) {
            tempY = 4;
        } else if (yMax < 5) {
            tempY = 5;
        } else if (yMax < 6) {
            tempY = 6;
        } else if (yMax < 8) {
            tempY = 8;
        } else {
            tempY = 10;
        }
        return tempY;
    }
}
