/*
 * Converts a non-negative amount of up to 13 integer digits into uppercase traditional-script
 * financial numerals with 億/萬/圓 units down to 分, and returns a fixed message for negative or
 * oversized input. It rounds to whole 分 and walks the digits against a unit table whose last entry
 * matches the last digit. Each run of zeros is folded into a single 零.
 */
package com.teltenex.calculator.utils;

public class TraditionalMoneyFormatter {
    private static final double MAX_AMOUNT = 9.99999999999999E12D;
    private static final String[] UNITS = new String[]{"萬", "仟", "佰", "拾", "億", "仟", "佰", "拾", "萬", "仟", "佰", "拾", "圓", "角", "分"};
    private static final String[] DIGITS = new String[]{"零", "壹", "貳", "叁", "肆", "伍", "陸", "柒", "捌", "玖"};

    public static String format(double amount) {
        if (amount > 9.99999999999999E12D) {
            return "數字太大無法處理,最大支持13位整數";
        } else if (amount < 0.0D) {
            return "數字不能為負";
        } else {
            // Rounds to whole 分, so any amount under half a 分 gives the zero string.
            long val = Math.round(amount * 100.0D);
            if (val == 0L) {
                return "零圆整";
            } else {
                String str = String.valueOf(val);
                // The 15 units cover 13 integer digits plus 角 and 分. For 10000.05, val is 1000005
                // (seven digits), so unitPos starts at 8 (萬) and the result is 壹萬圓零伍分.
                int unitPos = UNITS.length - str.length();
                String money = "";
                int i = 0;

                String v;
                for(byte boo = 0; i < str.length(); ++i) {
                    v = String.valueOf(str.charAt(i));
                    int x = Integer.parseInt(v);
                    if (x == 0) {
                        // Zeros at 億, 萬 or 圓 still emit the unit and clear the pending 零; zeros
                        // elsewhere defer a single 零 to the next nonzero digit.
                        if (UNITS[unitPos] != "億" && UNITS[unitPos] != "萬" && UNITS[unitPos] != "圓") {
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

                // No 角 or 分 at the end means a whole amount, which is marked with 整.
                if (!money.endsWith("角") && !money.endsWith("分")) {
                    money = money + "整";
                }

                // Removes the 萬 emitted for an all-zero 萬 group right after 億, so 壹億萬圓整 becomes
                // 壹億圓整.
                money = money.replaceAll("億萬", "億");
                return money;
            }
        }
    }
}
