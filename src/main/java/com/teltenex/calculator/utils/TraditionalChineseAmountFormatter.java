/*
 * Converts a non-negative double amount into a Traditional Chinese uppercase currency string,
 * using the same steps as ChineseAmountFormatter. The amount becomes whole cents, and each digit
 * is matched from the right against UNITS, which ends in 圓, 角 and 分. Zeros collapse into one 零,
 * and 整 is added when no 角 or 分 digit appears.
 */
package com.teltenex.calculator.utils;

public class TraditionalChineseAmountFormatter {
	
	private static final String[] UNITS =
		new String[] { "萬", "仟", "佰", "拾", "億", "仟", "佰","拾", "萬", "仟", "佰", "拾", "圓", "角", "分" };
	private static final String[] DIGITS =
		new String[] { "零", "壹", "貳", "叁", "肆", "伍", "陸", "柒", "捌", "玖" };
	private static final double MAX_AMOUNT = 9999999999999.99 ;//最大金额
	/**
   * 最大支持13位金额
   */
	public static String format(double amount) {
		if(amount > MAX_AMOUNT){
			return "數字太大無法處理,最大支持13位整數";
		}else if(amount < 0){
			return "數字不能為負";
		}
		long fan = Math.round(amount * 100);
		if (fan == 0) return "零圆整";
		String numberStr = String.valueOf(fan);
		// For 5.06, fan is 506, so unitPos starts at 12. This gives 伍圓 for the 5, a pending 零 for
		// the 0 on 角, and 陸分, which makes 伍圓零陸分.
		int unitPos = UNITS.length - numberStr.length();
		String zero = "";
		String result = "";
		for (int i = 0; i < numberStr.length(); i++,unitPos++) {
			char ch = numberStr.charAt(i);
			if (ch == '0') {
				// A zero on 億, 萬 or 圓 still writes the unit and drops the pending 零.
				if(UNITS[unitPos] =="億" || UNITS[unitPos] =="萬" || UNITS[unitPos] =="圓"){
					result += UNITS[unitPos];
					zero = "";
				}else{
					zero = "零";
				}
			} else {
				result += zero + DIGITS[Integer.parseInt(String.valueOf(ch))] + UNITS[unitPos];
				zero = "";
			}
		}
		result = result.endsWith("角") || result.endsWith("分") ? result : result + "整";
		// Removes the 萬 written when the 萬 group under 億 is all zeros.
		result = result.replaceAll("億萬", "億");
		return result;
	}
}
