/*
 * Converts a non-negative amount of up to 13 integer digits into uppercase Chinese financial
 * numerals with 亿/万/元 units down to 分, and returns a fixed message string instead for negative or
 * too-large input. The amount is rounded to whole 分. Its decimal digits are then walked left to
 * right against a unit table aligned so the last digit lands on 分. Each run of zeros becomes a
 * single 零 before the next nonzero digit.
 */
package com.teltenex.calculator.utils;

public class ChineseMoneyFormatter {
    private static final double MAX_AMOUNT = 9.99999999999999E12D;
    private static final String[] UNITS = new String[]{"万", "仟", "佰", "拾", "亿", "仟", "佰", "拾", "万", "仟", "佰", "拾", "元", "角", "分"};
    private static final String[] DIGITS = new String[]{"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};

    public static String format(double amount) {
        if (amount > 9.99999999999999E12D) {
            return "数字太大无法处理,最大支持13位整数";
        } else if (amount < 0.0D) {
            return "数字不能为负";
        } else {
            // Rounds to the nearest 分, so 0.004 becomes 0 and gives 零元整, while 0.005 becomes 1 and
            // gives 壹分.
            long val = Math.round(amount * 100.0D);
            if (val == 0L) {
                return "零元整";
            } else {
                String str = String.valueOf(val);
                // Aligns the last digit with 分 at the end of UNITS; 15 units cover 13 integer
                // digits plus 角 and 分. For 1005.5, val is 100550 (six digits), so unitPos starts
                // at 9 (仟) and the output is 壹仟零伍元伍角.
                int unitPos = UNITS.length - str.length();
                String money = "";
                int i = 0;

                String v;
                for(byte boo = 0; i < str.length(); ++i) {
                    v = String.valueOf(str.charAt(i));
                    int x = Integer.parseInt(v);
                    if (x == 0) {
                        // A zero at a 亿, 万 or 元 position still writes that unit and cancels any
                        // pending 零; other zeros only mark that a 零 is owed before the next
                        // nonzero digit.
                        if (UNITS[unitPos] != "亿" && UNITS[unitPos] != "万" && UNITS[unitPos] != "元") {
                            boo = 1;
                        } else {
                            money = money + UNITS[unitPos];
                            boo = 0;
                        }
                    } else {
                        if (boo != 0) {
                            money = money + "零";
                            boo = 0;
                        }

                        money = money + DIGITS[x] + UNITS[unitPos];
                    }

                    ++unitPos;
                }

                // Without a trailing 角 or 分 the amount is whole, so 整 is appended.
                if (!money.endsWith("角") && !money.endsWith("分")) {
                    money = money + "整";
                }

                // When a whole 万 group is zero, both units are written back to back, as in 壹亿万元整
                // for 100000000; this drops the empty 万.
                money = money.replaceAll("亿万", "亿");
                return money;
            }
        }
    }
}
