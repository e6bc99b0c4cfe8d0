/*
 * Null-tolerant string checks, plus a non-overlapping substring counter and a thousands-separator
 * formatter.
 */
package app.common;

public class StringUtils
{

	public static boolean isEmpty(CharSequence str)
	{
		return str == null || str.length() == 0;
	}

	public static boolean isBlank(CharSequence str)
	{
		return str == null || str.toString().trim().length() == 0;
	}

	/**
	 * 是否全部由数字组成
	 */
	public static boolean isNumeric(String str)
	{
		if (isEmpty(str))
		{
			return false;
		}
		for (int i = 0; i < str.length(); i++)
		{
			// Character.isDigit accepts any Unicode digit, while a sign or dot fails the check:
			// "-1" and "1.5" both give false.
			if (!Character.isDigit(str.charAt(i)))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * 子串在文本中出现的次数
	 */
	public static int countOf(String text, String part)
	{
		if (isEmpty(text) || isEmpty(part))
		{
			return 0;
		}
		int count = 0;
		// The search restarts after each match, so matches never overlap: counting "aa" in "aaaa"
		// gives 2.
		for (int i = text.indexOf(part); i != -1; i = text.indexOf(part, i + part.length()))
		{
			count++;
		}
		return count;
	}

	/**
	 * 整数部分每三位加逗号，小数部分不变，如 1234567.89 -> 1,234,567.89
	 */
	public static String formatThousands(String number)
	{
		int dot = number.indexOf('.');
		String integer = dot == -1 ? number : number.substring(0, dot);
		String sign = integer.startsWith("-") ? "-" : "";
		integer = integer.substring(sign.length());
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < integer.length(); i++)
		{
			// A comma goes where the digits left to write are a multiple of three. For "-1234.5",
			// i=1 leaves 3 digits, which gives "-1,234.5".
			if (i > 0 && (integer.length() - i) % 3 == 0)
			{
				sb.append(',');
			}
			sb.append(integer.charAt(i));
		}
		return sign + sb + (dot == -1 ? "" : number.substring(dot));
	}
}
