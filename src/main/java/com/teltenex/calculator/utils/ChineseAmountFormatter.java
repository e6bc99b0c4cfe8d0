/*
 * Converts a non-negative double amount into a Chinese uppercase currency string. The amount is
 * scaled to whole cents, and each digit is matched from the right against UNITS, which ends in 元,
 * 角 and 分. Runs of zeros collapse into one 零, and the result ends with 整 when no 角 or 分 digit was
 * written.
 */
package com.teltenex.calculator.utils;

public class ChineseAmountFormatter {
	
	private static final String[] UNITS = 
		new String[] { "万", "仟", "佰", "拾", "亿", "仟", "佰","拾", "万", "仟", "佰", "拾", "元", "角", "分" };
	private static final String[] DIGITS = 
		new String[] { "零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖" };
	private static final double MAX_AMOUNT = 9999999999999.99 ;//最大金额
	/**
   * 最大支持13位金额
   */
	public static String format(double amount) { 
		if(amount > MAX_AMOUNT){
			return "数字太大无法处理,最大支持13位整数";
		}else if(amount < 0){
			return "数字不能为负";
		}
		long fan = Math.round(amount * 100);
		if (fan == 0) return "零元整";
		String numberStr = String.valueOf(fan);
		// Aligns the last digit with 分. For 12.34, fan is 1234 with four digits, so unitPos starts
		// at 11 and the digits take 拾, 元, 角, 分, giving 壹拾贰元叁角肆分.
		int unitPos = UNITS.length - numberStr.length();
		String zero = "";
		String result = "";
		for (int i = 0; i < numberStr.length(); i++,unitPos++) {
			char ch = numberStr.charAt(i);
			if (ch == '0') {
				// A zero on a 亿, 万 or 元 position still writes that unit so the group stays
				// readable, and it drops any pending 零.
				if(UNITS[unitPos] =="亿" || UNITS[unitPos] =="万" || UNITS[unitPos] =="元"){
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
		// Removes the 万 that is written when the whole 万 group under 亿 is zero.
		result = result.replaceAll("亿万", "亿");
		return result;
	}
}
