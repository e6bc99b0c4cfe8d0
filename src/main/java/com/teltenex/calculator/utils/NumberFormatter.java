/*
 * Splits the magnitude into four-digit sections from the low end, reads each section with digit
 * and unit words, and joins the sections under 万, 亿 and so on.
 */
package com.teltenex.calculator.utils;

/**
 * Reads the integer part of a number in Chinese number words, as the key sounds speak it:
 * 1205 gives 一千二百零五, 100000005 gives 一亿零五, -3.7 gives 负三.
 */
public class NumberFormatter {
    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] UNITS = {"", "十", "百", "千"};
    private static final String[] SECTIONS = {"", "万", "亿", "万亿", "亿亿"};

    public static String format(double number) {
        // The cast drops the fraction toward zero, so -3.7 reads as three; the sign is added back
        // at the end.
        long n = (long) Math.abs(number);
        String words = "";
        boolean needZero = false;
        for (int section = 0; n > 0; section++, n /= 10000) {
            int part = (int) (n % 10000);
            if (needZero) {
                words = DIGITS[0] + words;
            }
            words = (part == 0 ? "" : readSection(part) + SECTIONS[section]) + words;
            // A section under 1000 leaves a gap before the next higher section, so a 零 goes
            // between them: 10005 becomes 一万零五.
            needZero = part > 0 && part < 1000;
        }
        if (words.isEmpty()) {
            words = DIGITS[0];
        } else if (words.startsWith("一十")) {
            words = words.substring(1);
        }
        return number < 0 ? "负" + words : words;
    }

    private static String readSection(int part) {
        String words = "";
        // Starting as if a zero had just been written drops trailing zeros: 1200 reads 一千二百, while
        // the inner zero of 1205 gives a single 零.
        boolean zero = true;
        for (int unit = 0; part > 0; unit++, part /= 10) {
            int digit = part % 10;
            if (digit == 0) {
                if (!zero) {
                    zero = true;
                    words = DIGITS[0] + words;
                }
            } else {
                zero = false;
                words = DIGITS[digit] + UNITS[unit] + words;
            }
        }
        return words;
    }
}
