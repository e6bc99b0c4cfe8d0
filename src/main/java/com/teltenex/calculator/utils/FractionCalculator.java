/*
 * Evaluates two-operand arithmetic on whole numbers, fractions and mixed numbers written as text
 * such as "2_1/3 + 4_3/4", and records each intermediate step as a string in a list the caller
 * supplies. evaluate sends pairs of whole numbers to applyOperator and anything with "/" or "_" to
 * normalizeMixed. normalizeMixed turns mixed operands into improper fractions and hands off to
 * combineFractions or calculateFractions. calculateFractions does the arithmetic on a/b pairs and
 * ends in simplify, which divides out the common factor and calls toMixed to build the final text.
 * Step strings use "M" for a product, "A" for a sum and "S" for subtraction or a negative sign,
 * and subtraction itself is the operator "S", since "-" only marks a negative number.
 */
package com.teltenex.calculator.utils;

import app.common.StringUtils;
import java.util.List;

/**
 * Declares no fields, and every method is static, so all state travels in the arguments and the
 * step list passed down the chain.
 */
public class FractionCalculator {

	/**
	 * Evaluates input expression
	 * 
	 * @param expression two operands with spaces around the operator, e.g. "2_1/3 + 4_3/4"
	 * @param output receives the intermediate steps
	 * @return arithmetic result, or null if it cannot be evaluated
	 */
	public static String evaluate(String expression, List<String> output) {
		String num1;
		String num2;
		String operator;
		// The raw input is the default answer and is returned unchanged when it is too short to
		// hold two operands and an operator.
		String answer = expression;
		if (expression.length() < 3) {
			return answer;
		}
		// All later parsing depends on the first space: the operator is the single character right
		// after it, and the second operand starts two characters later. So "2_1/3 + 4_3/4" splits
		// into "2_1/3", "+" and "4_3/4".
		int tmp = expression.indexOf(" ");

		// An index below 1 means there is no space, or the first character is a space. Such input
		// is treated as a single fraction and passed to reduce; without a slash it is a whole
		// number and is returned as given, like an input shorter than three characters.
		if (tmp < 1) {
			System.out.println("@@@@ Please use spaces between fractions and operator");
			System.out.println("@@@@ (Ex: 2_1/3 + 4_3/4)");
			return expression.contains("/") ? reduce(expression, output) : answer;
		}
		// Any slash or underscore sends the whole expression to normalizeMixed, whatever the shape
		// of each operand.
		if (expression.contains("/") || expression.contains("_")) {
			if (expression.contains("_")) {
				operator = expression.substring(expression.indexOf(" ") + 1, expression.indexOf(" ") + 2);
				answer = normalizeMixed(expression, output);
				return answer;
			}
			answer = normalizeMixed(expression, output);
			return answer;
		} else {
			// Plain whole numbers go to applyOperator as longs; a non-numeric operand makes
			// Long.parseLong throw NumberFormatException, which is not caught here.
			num1 = expression.substring(0, expression.indexOf(" "));
			operator = expression.substring(expression.indexOf(" ") + 1, expression.indexOf(" ") + 2);
			num2 = expression.substring(expression.indexOf(" ") + 3, expression.length());
			// A lone "-" cannot be parsed as a number, so the expression is rejected with null
			// before parsing.
			if (num1.equals("-")) {
				return null;
			}
			answer = applyOperator(Long.parseLong(num1), Long.parseLong(num2), operator, output);
			return answer;
		}
	}

	/**
	 * Simplifies Fractions
	 * 
	 * @param expression fraction in a/b format
	 * @param operator operator that produced the fraction
	 * @param output receives the intermediate steps
	 * @return simplified fraction, or null if numerator or denominator is zero
	 */
	public static String simplify(String expression, String operator, List<String> output) {
		// The split is at the first slash, so a leading "-" stays with the numerator and
		// Long.parseLong gives the signed value.
		String numString = expression.substring(0, expression.indexOf("/"));
		String denomString = expression.substring(expression.indexOf("/") + 1, expression.length());
		long num = Long.parseLong(numString);
		long denom = Long.parseLong(denomString);
		// A zero numerator or denominator prints "0" or "undefined" to standard output and returns
		// null, which also keeps toMixed from dividing by zero.
		if (num == 0 || denom == 0) {
			if (num == 0 && denom != 0) {
				System.out.print("0\n");
			} else if (num != 0 && denom == 0) {
				System.out.print("undefined\n");
			} else if (num == 0 && denom == 0){
				System.out.print("0\n");
			}
			return null;
		}
		// Signs are dropped only for the factor search; num and denom keep their signs for the
		// division further down.
		long absNum = Math.abs(num);
		long absDenom = Math.abs(denom);

		// Euclid's algorithm by subtraction
		while (absNum != absDenom) {
			// Trace for 6/8: (6,8) becomes (6,2), then (4,2), then (2,2), so the loop ends with
			// absNum 2, the greatest common factor. Both values stay positive, so the loop ends.
			if (absNum > absDenom) {
				absNum = absNum - absDenom;
			} else {
				absDenom = absDenom - absNum;
			}
		}
		// With no common factor above one there is nothing to divide, so no reduction step is
		// recorded and the fraction goes straight to toMixed.
		if (absNum == 1) {
			return toMixed(expression, operator, output);
		}
		// The division is exact because absNum divides both values, and the signs carry through,
		// so -6/8 becomes -3/4.
		long newNum = num / absNum;
		long newDenom = denom / absNum;
		String fraction;
		// The first step shows each part as a product with the factor, e.g. 6/8 gives "3M2/4M2"
		// and -6/8 gives "S(3M2)/4M2"; the second step is the reduced fraction.
		if (expression.contains("-") && newDenom != 0) {
			fraction = "S(" + Math.abs(newNum) + "M" + absNum + ")/" + newDenom + "M" + absNum;
		} else {
			fraction = newNum + "M" + absNum + "/" + newDenom + "M" + absNum;
		}
		String reduced = newNum + "/" + newDenom;
		output.add(fraction);
		output.add(reduced);
		// 6/8 ends as toMixed("3/4"), which returns "3/4" because there is no whole part.
		return toMixed(reduced, operator, output);

	}

	/**
	 * Converts each mixed operand "w_a/b" into an improper fraction, records the conversion as a
	 * step, and then dispatches on whether each operand is whole, a plain fraction or mixed. A
	 * whole number with any fraction goes to calculateFractions with the whole number left bare.
	 * Two fractions where at least one is mixed go to combineFractions, and two plain fractions go
	 * straight to calculateFractions. It expects the same "x op y" spacing as evaluate.
	 */
	public static String normalizeMixed(String prefix, List<String> outputs) {
		String num1 = prefix.substring(0, prefix.indexOf(" "));
		String num2 = prefix.substring(prefix.indexOf(" ") + 3, prefix.length());
		String operator = prefix.substring(prefix.indexOf(" ") + 1, prefix.indexOf(" ") + 2);

		// A bare "-" cannot be parsed as an operand, so the expression is rejected with null.
		if (num1.equals("-") || num2.equals("-")) {
			return null;
		}

		// When neither operand has a slash, the whole text goes to reduce unchanged.
		if (!num1.contains("/") && !num2.contains("/")) {
			return reduce(prefix, outputs);
		} else if (!num1.contains("/") && num2.contains("/")) {
			// num1 is a whole number
			if (num2.contains("_")) {
				// num2 = 3_2/4
				String num2Prefix = num2.substring(0, num2.indexOf("_"));
				// The numerator is the text between the underscore and the slash, and the
				// denominator is everything after the slash.
				String num2Numerator = num2.substring(num2.indexOf("_") + 1, num2.indexOf("/"));
				String num2Denomator = num2.substring(num2.indexOf("/") + 1, num2.length());
				long numerator2 = Long.parseLong(num2Numerator);
				long denominator2 = Long.parseLong(num2Denomator);
				String num1New;
				String numeratorStr;
				// A prefix of just "-" is the "-_a/b" form that toMixed produces for a negative
				// proper fraction, so the operand becomes -a/b and the step shows "S" before the
				// numerator.
				if (num2Prefix.equals("-")) {
					num2 = -numerator2 + "/" + denominator2;
					numeratorStr = "S" + numerator2;
				} else {
					// The size of the whole part is combined with the fraction before the sign is
					// applied. So -2_1/3 is recorded as "S(2M3A1)/3" and means -(2 + 1/3), not -2
					// + 1/3; the contains("-") test reads the sign from the original operand text.
					long whole = Long.parseLong(num2Prefix);
					long tmp = (long) DecimalUtil.multiply2(Math.abs(whole), denominator2) + numerator2;
					if (num2.contains("-")) {
						tmp = -tmp;
						numeratorStr = "S(" + Math.abs(whole) + "M" + denominator2 + "A" + numerator2 + ")";
					} else {
						numeratorStr = whole + "M" + denominator2 + "A" + numerator2;
					}
					num2 = tmp + "/" + denominator2;
				}

				// The whole number appears as n/1 only in the recorded steps; calculateFractions
				// receives it bare and handles it as n/1 itself.
				num1New = num1 + "/1";
				outputs.add(num1New + " " + operator + " " + numeratorStr + "/" + denominator2);
				// Two steps are recorded: first the conversion written out, then the expression
				// with the improper fraction.
				outputs.add(num1New + " " + operator + " " + num2);
				return calculateFractions(operator, num1 + " " + operator + " " + num2, outputs);

			} else {
				// No mixed
				String num1New;
				num1New = num1 + "/1";
				outputs.add(num1New + " " + operator + " " + num2);
				return calculateFractions(operator, num1 + " " + operator + " " + num2, outputs);

			}

		} else if (num1.contains("/") && !num2.contains("/")) {
			// num2 is a whole number
			if (num1.contains("_")) {
				// num1 = 3_2/4
				String num1Prefix = num1.substring(0, num1.indexOf("_"));
				// Mirrors the handling of a mixed second operand above, with the whole number now
				// on the right.
				String num1Numerator = num1.substring(num1.indexOf("_") + 1, num1.indexOf("/"));
				String num1Denomator = num1.substring(num1.indexOf("/") + 1, num1.length());
				long numerator1 = Long.parseLong(num1Numerator);
				long denominator1 = Long.parseLong(num1Denomator);
				String numeratorStr;
				if (num1Prefix.equals("-")) {
					num1 = -numerator1 + "/" + denominator1;
					numeratorStr = "S" + numerator1;
				} else {
					long whole = Long.parseLong(num1Prefix);
					long tmp = (long) DecimalUtil.multiply2(Math.abs(whole), denominator1) + numerator1;
					if (num1.contains("-")) {
						tmp = -tmp;
						numeratorStr  = "S(" + Math.abs(whole) + "M" + denominator1 + "A" + numerator1 + ")";
					} else {
						numeratorStr = whole + "M" + denominator1 + "A" + numerator1;
					}
					num1 = tmp + "/" + denominator1;
				}

				outputs.add(numeratorStr + "/" + denominator1 + " " + operator + " " + num2 + "/1");
				outputs.add(num1 + " " + operator + " " + num2 + "/1");
				return calculateFractions(operator, num1 + " " + operator + " " + num2, outputs);

			} else {
				// No mixed
				outputs.add(num1 + " " + operator + " " + num2 + "/1");

				// A plain fraction with a whole number records only the n/1 form before
				// calculating.
				return calculateFractions(operator, num1 + " " + operator + " " + num2, outputs);

			}

		} else if (num1.contains("_") && num2.contains("_")) {
			// Both operands are Mixed
			String num1Prefix = num1.substring(0, num1.indexOf("_"));
			String num1Numerator = num1.substring(num1.indexOf("_") + 1, num1.indexOf("/"));
			String num1Denomator = num1.substring(num1.indexOf("/") + 1, num1.length());
			String num2Prefix = num2.substring(0, num2.indexOf("_"));
			String num2Numerator = num2.substring(num2.indexOf("_") + 1, num2.indexOf("/"));
			String num2Denomator = num2.substring(num2.indexOf("/") + 1, num2.length());
			// Each mixed operand is converted by the same rules as the single-mixed branches, each
			// with its own sign test.
			long numerator1 = Long.parseLong(num1Numerator);
			long denominator1 = Long.parseLong(num1Denomator);
			String numeratorStr1;
			String numeratorStr2;
			if (num1Prefix.equals("-")) {
				num1 = -numerator1 + "/" + denominator1;
				numeratorStr1 = "S" + numerator1;
			} else {
				long whole = Long.parseLong(num1Prefix);
				long tmp = (long) DecimalUtil.multiply2(Math.abs(whole), denominator1) + numerator1;
				if (num1.contains("-")) {
					tmp = -tmp;
					numeratorStr1  = "S(" + Math.abs(whole) + "M" + denominator1 + "A" + numerator1 + ")";
				} else {
					numeratorStr1 = whole + "M" + denominator1 + "A" + numerator1;
				}
				num1 = tmp + "/" + denominator1;
			}
			long numerator2 = Long.parseLong(num2Numerator);
			long denominator2 = Long.parseLong(num2Denomator);
			if (num2Prefix.equals("-")) {
				num2 = -numerator2 + "/" + denominator2;
				numeratorStr2 = "S" + numerator2;
			} else {
				long whole = Long.parseLong(num2Prefix);
				long tmp = (long) DecimalUtil.multiply2(Math.abs(whole), denominator2) + numerator2;
				if (num2.contains("-")) {
					tmp = -tmp;
					numeratorStr2  = "S(" + Math.abs(whole) + "M" + denominator2 + "A" + numerator2 + ")";
				} else {
					numeratorStr2 = whole + "M" + denominator2 + "A" + numerator2;
				}
				num2 = tmp + "/" + denominator2;
			}
			// The first step shows both conversions and the second the two improper fractions,
			// which combineFractions then reduces one by one before calculating.
			outputs.add(numeratorStr1 + "/" + denominator1 + " " + operator + " " + numeratorStr2  + "/" + denominator2);
			outputs.add(num1 + " " + operator + " " + num2);
			return combineFractions(num1, num2, operator, outputs);
		} else if (num1.contains("_") && !num2.contains("_")) {
			// num1 is mixed
			// num1 = 3_2/4
			String num1Prefix = num1.substring(0, num1.indexOf("_"));
			String num1Numerator = num1.substring(num1.indexOf("_") + 1, num1.indexOf("/"));
			String num1Denomator = num1.substring(num1.indexOf("/") + 1, num1.length());
			long numerator1 = Long.parseLong(num1Numerator);
			long denominator1 = Long.parseLong(num1Denomator);
			String numeratorStr;
			if (num1Prefix.equals("-")) {
				num1 = -numerator1 + "/" + denominator1;
				numeratorStr = "S" + numerator1;
			} else {
				long whole = Long.parseLong(num1Prefix);
				long tmp = (long) DecimalUtil.multiply2(Math.abs(whole), denominator1) + numerator1;
				if (num1.contains("-")) {
					tmp = -tmp;
					numeratorStr  = "S(" + Math.abs(whole) + "M" + denominator1 + "A" + numerator1 + ")";
				} else {
					numeratorStr = whole + "M" + denominator1 + "A" + numerator1;
				}
				num1 = tmp + "/" + denominator1;
			}

			// Only num1 was converted; num2 is already a plain a/b, so it appears unchanged in
			// both steps.
			String newExpression = num1 + " " + operator + " " + num2;
			outputs.add(numeratorStr + "/" + denominator1 + " " + operator + " " + num2);
			outputs.add(newExpression);
			return combineFractions(num1, num2, operator, outputs);

		} else if (!num1.contains("_") && num2.contains("_")) {
			// num2 = 3_2/4
			String num2Prefix = num2.substring(0, num2.indexOf("_"));
			String num2Numerator = num2.substring(num2.indexOf("_") + 1, num2.indexOf("/"));
			String num2Denomator = num2.substring(num2.indexOf("/") + 1, num2.length());
			// This branch parses the whole part only after checking for the "-" prefix. It also
			// subtracts the numerator for negative wholes instead of negating the total.
			long numerator2 = Long.parseLong(num2Numerator);
			long denominator2 = Long.parseLong(num2Denomator);
			String numeratorStr;
			if (num2Prefix.equals("-")) {
				num2 = -numerator2 + "/" + denominator2;
				numeratorStr = "S" + numerator2;
			} else {
				// Add these to one fraction
				long whole = Long.parseLong(num2Prefix);
				long tmp;
				if (num2.contains("-")) {
					tmp = (long) DecimalUtil.multiply2(whole, denominator2) - numerator2;
				} else {
					tmp = (long) DecimalUtil.multiply2(whole, denominator2) + numerator2;
				}
				// Unlike the other branches, the step uses the prefix text with its sign, so
				// -2_1/3 is recorded as "-2M3A1/3" rather than in "S(...)" form.
				numeratorStr = num2Prefix + "M" + denominator2 + "A" + numerator2;
				num2 = tmp + "/" + denominator2;
			}
			String newExpression = num1 + " " + operator + " " + num2;
			outputs.add(num1 + " " + operator + " " + numeratorStr + "/" + denominator2);
			outputs.add(newExpression);
			return combineFractions(num1, num2, operator, outputs);
		} else {
			// Both of the operands do not contain mixed
			String newExpression = num1 + " " + operator + " " + num2;
			// Both operands are plain fractions, so only the expression itself is recorded as a
			// step.
			outputs.add(newExpression);
			return calculateFractions(operator, newExpression, outputs);
		}
	}

	/**
	 * Calculates single operations
	 * 
	 * @param num1 first operand
	 * @param num2 second operand
	 * @param operator operator symbol
	 * @return result, or null for division by zero or an unknown operator
	 */
	public static String applyOperator(long num1, long num2, String operator, List<String> steps) {
		// Operators are compared as exact strings: "+", "S" for subtraction, "÷", "×", "^" and
		// "%". Anything else prints a message and returns null, and long arithmetic wraps silently
		// on overflow.
		if (operator.equals("+")) {
			return String.valueOf(num1 + num2);
		}
		if (operator.equals("S")) {
			return String.valueOf(num1 - num2);
		} else if (operator.equals("÷")) {
			if (num2 == 0) {
				return null;
			}
			// Division of whole numbers is left as the unreduced text "num1/num2", e.g. 6 ÷ 4
			// gives "6/4", and evaluate returns it as it is.
			return num1 + "/" + num2;
		} else if (operator.equals("×")) {
			return String.valueOf(num1 * num2);
		} else if (operator.equals("^")) {
			// Math.pow works in double, so the result prints with a decimal part, e.g. 2 ^ 3 gives
			// "8.0".
			return String.valueOf(Math.pow(num1, num2));
		} else if (operator.equals("%")) {
			if (num2 == 0) {
				return null;
			}
			// Java's % keeps the sign of the dividend: -7 % 3 gives "-1".
			return String.valueOf(num1 % num2);
		} else {
			System.out.println("Invalid Expression");
			return null;
		}
	}

	/**
	 * Reduces fraction to lowest terms
	 * 
	 * @param expression fraction in a/b or w_a/b format
	 * @param output receives the intermediate steps
	 * @return lowest form fraction, or null if numerator or denominator is zero
	 */
	public static String reduce(String expression, List<String> output) {
		String reduced = expression;
		String num1;
		String num2;
		// whole stays empty unless the input has an underscore, which marks the mixed form w_a/b.
		String whole = "";
		if (expression.contains("_")) {
			whole = expression.substring(0, expression.indexOf("_"));
			num1 = expression.substring(expression.indexOf("_") + 1, expression.indexOf("/"));
			num2 = expression.substring(expression.indexOf("/") + 1, expression.length());
		} else {
			num1 = expression.substring(0, expression.indexOf("/"));
			num2 = expression.substring(expression.indexOf("/") + 1, expression.length());

		}
		long number1 = Long.parseLong(num1);
		long number2 = Long.parseLong(num2);
		// Zero handling matches simplify: it prints "0" or "undefined" and returns null.
		if (number1 == 0 || number2 == 0) {
			if (number1 == 0 && number2 != 0) {
				System.out.print("0\n");
			} else if (number1 != 0 && number2 == 0) {
				System.out.print("undefined\n");
			} else if (number1 == 0 && number2 == 0){
				System.out.print("0\n");
			}
			return null;
		}
		long gcd = gcdOf(num1 + "/" + num2);
		// When gcdOf reports 1 and the numerator is below the denominator, the input comes back
		// exactly as given, whole part included. Only number1 and number2 are compared, so "2_1/3"
		// and "1/3" both come back unchanged.
		if (number1 < number2 && gcd == 1) {
			return expression;
		}
		if (!StringUtils.isEmpty(whole)) {
			// A whole part of just "-" is the "-_a/b" form from toMixed and only negates the
			// numerator.
			if (whole.equals("-")) {
				reduced = (-number1) + "/" + number2;
			} else if (Long.parseLong(whole) < 0) {
				reduced = -((long) DecimalUtil.multiply2(Math.abs(Long.parseLong(whole)), number2) + number1) + "/"
						+ number2;
				output.add(
						"S(" + Math.abs(Long.parseLong(whole)) + "M" + number2 + "A" + number1 + ")/" + number2);
				output.add("S" + ((long) DecimalUtil.multiply2(Math.abs(Long.parseLong(whole)), number2) + number1) + "/" + number2);
			} else {
				reduced = (long) DecimalUtil.multiply2(Math.abs(Long.parseLong(whole)), number2) + number1 + "/"
						+ number2;
				output.add(Long.parseLong(whole) + "M" + number2 + "A" + number1 + "/" + number2);
				output.add((long) DecimalUtil.multiply2(Long.parseLong(whole), number2) + number1 + "/" + number2);
			}
		}
		// The improper fraction is reduced and turned back into mixed form by simplify and then
		// toMixed.
		return simplify(reduced, null, output);
	}

	/**
	 * Calculates fractional expressions
	 * 
	 * @param operator operator symbol
	 * @param expression two operands separated by the operator
	 * @return result, or the operator itself if it is not handled
	 */
	public static String calculateFractions(String operator, String expression, List<String> outputs) {
		// 3/4 S 2/3
		String fraction1 = expression.substring(0, expression.indexOf(" "));
		// The second operand starts two characters after the first space, past the one-character
		// operator, so "3/4 S 2/3" splits into "3/4" and "2/3".
		String fraction2 = expression.substring(expression.indexOf(" ") + 3, expression.length());
		String answer = "";
		// Four shapes are handled: fraction and fraction, whole and fraction, fraction and whole,
		// and whole and whole. Each operator branch records its steps, then the raw result a/b,
		// and hands that to simplify.
		if (fraction1.contains("/") && fraction2.contains("/")) {
			// Suppose input is 1/2 - 2/3
			String f1Num = fraction1.substring(0, fraction1.indexOf("/"));
			String f1Denom = fraction1.substring(fraction1.indexOf("/") + 1, fraction1.length());
			String f2Num = fraction2.substring(0, fraction2.indexOf("/"));
			String f2Denom = fraction2.substring(fraction2.indexOf("/") + 1, fraction2.length());
			long num1 = Long.parseLong(f1Num);
			long denom1 = Long.parseLong(f1Denom);
			long num2 = Long.parseLong(f2Num);
			long denom2 = Long.parseLong(f2Denom);

			if (operator.equals("+")) {
				if (denom1 == denom2) {
					// Same denominators
					answer = (long) (DecimalUtil.add2(num1, num2)) + "/" + denom2;

					// A negative second numerator is wrapped in parentheses in the step, so
					// "1A(-2)/5" is not read as a subtraction.
					if (num2 < 0) {
						outputs.add(num1 + "A" + "(" + num2 + ")" + "/" + denom2);
					} else {
						outputs.add(num1 + "A" + num2 + "/" + denom2);
					}
					outputs.add(answer);
					return simplify(answer, operator, outputs);
				} else {
					// The denominators different
					long leastMulNum = (long) (DecimalUtil.add2((long) DecimalUtil.multiply2(num1, denom2),
							(long) (DecimalUtil.multiply2(num2, denom1))));
					// The common denominator is the plain product d1·d2, not the least common
					// multiple, so simplify does the reducing. 1/2 + 2/3 records "1M3/2M3 +
					// 2M2/2M3", "3/6 + 4/6", "3A4/6" and "7/6", and simplify returns "1_1/6".
					long leastMulDenom = (long) (DecimalUtil.multiply2(denom1, denom2));
					answer = leastMulNum + "/" + (long) (DecimalUtil.multiply2(denom1, denom2));

					outputs.add(
							num1 + "M" + denom2 + "/" + denom1 + "M" + denom2 + " " + operator + " " + num2 + "M"
									+ denom1 + "/" + denom1 + "M" + denom2);
					outputs.add((long) DecimalUtil.multiply2(num1, denom2) + "/" + leastMulDenom + " " + operator + " "
							+ (long) DecimalUtil.multiply2(num2, denom1) + "/" + leastMulDenom);
					// num2 is overwritten with its scaled value, so the parenthesis test and the
					// next step use the scaled numerator.
					num2 = (long) DecimalUtil.multiply2(num2, denom1);
					if (num2 < 0) {
						outputs.add((long) DecimalUtil.multiply2(num1, denom2) + "A" + "(" + num2 + ")" + "/" + leastMulDenom);
					} else {
						outputs.add((long) DecimalUtil.multiply2(num1, denom2) + "A" + num2 + "/" + leastMulDenom);
					}
					outputs.add(answer);

					return simplify(answer, operator, outputs);
				}

			} else if (operator.equals("S")) {
				// Denominators are same
				if (denom1 == denom2) {
					// Subtraction follows the addition branch; "S" between the numerators means
					// minus, and a negative second numerator is wrapped in parentheses, e.g.
					// "3S(-1)/4".
					answer = (long) (DecimalUtil.subtract2(num1, num2)) + "/" + denom2;
					
					if (num2 < 0) {
						
						outputs.add(num1 + "S" + "(" + num2 + ")" + "/" + denom2);

					} else {
						outputs.add(num1 + "S" + num2 + "/" + denom2);
					}
					outputs.add(answer);

					return simplify(answer, operator, outputs);
				} else {
					// The denominators different
					long leastMulNum = (long) (DecimalUtil.subtract2((long) DecimalUtil.multiply2(num1, denom2),
							(long) (DecimalUtil.multiply2(num2, denom1))));
					long leastMulDenom = (long) (DecimalUtil.multiply2(denom1, denom2));
					answer = leastMulNum + "/" + (long) (DecimalUtil.multiply2(denom1, denom2));

					outputs.add(
							num1 + "M" + denom2 + "/" + denom1 + "M" + denom2 + " " + operator + " " + num2 + "M"
									+ denom1 + "/" + denom1 + "M" + denom2);
					outputs.add((long) DecimalUtil.multiply2(num1, denom2) + "/" + leastMulDenom + " " + operator + " "
							+ (long) DecimalUtil.multiply2(num2, denom1) + "/" + leastMulDenom);
					num2 = (long) DecimalUtil.multiply2(num2, denom1);
					if (num2 < 0) {
						outputs.add((long) DecimalUtil.multiply2(num1, denom2) + "S" + "(" + num2 + ")" + "/" + leastMulDenom);
					} else {
						outputs.add((long) DecimalUtil.multiply2(num1, denom2) + "S" + num2 + "/" + leastMulDenom);
					}
					outputs.add(answer);
					return simplify(answer, operator, outputs);
				}

			} else if (operator.equals("×")) {
				// Multiplication goes straight across, numerator by numerator and denominator by
				// denominator: 2/3 × 3/4 records "2M3/3M4" and then "6/12" before simplify.
				answer = ((long) DecimalUtil.multiply2(num1, num2) + "/" + (long) DecimalUtil.multiply2(denom1, denom2));
				if (num2 < 0) {
					outputs.add(num1 + "M" + "(" + num2 + ")" + "/" + denom1 + "M" + denom2);
				} else {
					outputs.add(num1 + "M" + num2 + "/" + denom1 + "M" + denom2);
				}
				outputs.add(answer);
				return simplify(answer, operator, outputs);

			} else if (operator.equals("÷")) {
				// Division multiplies by the reciprocal, n1·d2 over d1·n2: 1/2 ÷ 3/4 records
				// "1M4/3M2" and "4/6", and simplify returns "2/3". A zero second numerator gives a
				// zero denominator, which simplify reports as undefined and returns as null.
				answer = ((long) DecimalUtil.multiply2(num1, denom2) + "/" + (long) DecimalUtil.multiply2(denom1, num2));
				if (denom2 < 0) {
					outputs.add(num1 + "M" + "(" + denom2 + ")" + "/" + num2 + "M" + denom1);
				} else {
					outputs.add(num1 + "M" + denom2 + "/" + num2 + "M" + denom1);
				}
				outputs.add(answer);
				return simplify(answer, operator, outputs);
			}
		} else if (!fraction1.contains("/") && fraction2.contains("/")) {
			// 3 + 1/2 -> 3/1 + 1/2
			String num1 = fraction1.substring(0, fraction1.length());
			String f2Num = fraction2.substring(0, fraction2.indexOf("/"));
			String f2Denom = fraction2.substring(fraction2.indexOf("/") + 1, fraction2.length());
			long numerator1 = Long.parseLong(num1);
			long num2 = Long.parseLong(f2Num);
			long denominator2 = Long.parseLong(f2Denom);
			if (operator.equals("+")) {
				if (1 == denominator2) {
					// Same denominators
					answer = (long) (DecimalUtil.add2(numerator1, num2)) + "/" + denominator2;
					
					if (num2 < 0) {
						
						outputs.add(numerator1 + "A" + "(" + num2 + ")" + "/" + denominator2);

					} else {
						outputs.add(numerator1 + "A" + num2 + "/" + denominator2);
					}
					outputs.add(answer);
					return simplify(answer, operator, outputs);
				} else {
					// The denominators different
					long leastMulNum = (long) (DecimalUtil.add2((long) DecimalUtil.multiply2(numerator1, denominator2),
							(long) (DecimalUtil.multiply2(num2, 1))));
					// The common denominator here is just denominator2: 3 + 1/2 records "3M2/1M2 +
					// 1M1/1M2", "6/2 + 1/2", "6A1/2" and "7/2", and then toMixed gives "3_1/2".
					long leastMulDenom = (long) (DecimalUtil.multiply2(1, denominator2));
					answer = leastMulNum + "/" + (long) (DecimalUtil.multiply2(1, denominator2));

					outputs.add(
							numerator1 + "M" + denominator2 + "/1" + "M" + denominator2 + " " + operator + " " + num2 + "M"
									+ "1" + "/1" + "M" + denominator2);
					outputs.add((long) DecimalUtil.multiply2(numerator1, denominator2) + "/" + leastMulDenom + " " + operator + " "
							+ (long) DecimalUtil.multiply2(num2, 1) + "/" + leastMulDenom);
					num2 = (long) DecimalUtil.multiply2(num2, 1);
					if (num2 < 0) {
						outputs.add((long) DecimalUtil.multiply2(numerator1, denominator2) + "A" + "(" + num2 + ")" + "/" + leastMulDenom);
					} else {
						outputs.add((long) DecimalUtil.multiply2(numerator1, denominator2) + "A" + num2 + "/" + leastMulDenom);
					}
					outputs.add(answer);

					return simplify(answer, operator, outputs);
				}

			} else if (operator.equals("S")) {
				// Denominators are same
				if (1 == denominator2) {
					answer = (long) (DecimalUtil.subtract2(numerator1, num2)) + "/" + (denominator2);
					
					if (num2 < 0) {
						outputs.add(numerator1 + "S" + "(" + num2 + ")" + "/" + denominator2);

					} else {
						outputs.add(numerator1 + "S" + num2 + "/" + denominator2);
					}
					outputs.add(answer);
					return simplify(answer, operator, outputs);
				} else {
					// The denominators different
					long leastMulNum = (long) (DecimalUtil.subtract2((long) DecimalUtil.multiply2(numerator1, denominator2),
							(long) (DecimalUtil.multiply2(num2, 1))));
					long leastMulDenom = (long) (DecimalUtil.multiply2(1, denominator2));
					answer = leastMulNum + "/" + (long) (DecimalUtil.multiply2(1, denominator2));

					outputs.add(
							numerator1 + "M" + denominator2 + "/1" + "M" + denominator2 + " " + operator + " " + num2 + "M"
									+ "1" + "/1" + "M" + denominator2);
					outputs.add((long) DecimalUtil.multiply2(numerator1, denominator2) + "/" + leastMulDenom + " " + operator + " "
							+ (long) DecimalUtil.multiply2(num2, 1) + "/" + leastMulDenom);
					num2 = (long) DecimalUtil.multiply2(num2, 1);
					if (num2 < 0) {
						outputs.add((long) DecimalUtil.multiply2(numerator1, denominator2) + "S" + "(" + num2 + ")" + "/" + leastMulDenom);
					} else {
						outputs.add((long) DecimalUtil.multiply2(numerator1, denominator2) + "S" + num2 + "/" + leastMulDenom);
					}
					outputs.add(answer);
					return simplify(answer, operator, outputs);
				}

			} else if (operator.equals("×")) {
				answer = ((long) DecimalUtil.multiply2(numerator1, num2) + "/" + (long) DecimalUtil.multiply2(1, denominator2));
				if (num2 < 0) {
					outputs.add(numerator1 + "M" + "(" + num2 + ")" + "/" + 1 + "M" + denominator2);
				} else {
					outputs.add(numerator1 + "M" + num2 + "/" + 1 + "M" + denominator2);
				}
				
				outputs.add(answer);
				return simplify(answer, operator, outputs);

			} else if (operator.equals("÷")) {
				answer = ((long) DecimalUtil.multiply2(numerator1, denominator2) + "/" + (long) DecimalUtil.multiply2(1, num2));
				if (num2 < 0) {
					outputs.add(numerator1 + "M" + "(" + denominator2 + ")" + "/" + num2 + "M" + 1);
				} else {
					outputs.add(numerator1 + "M" + denominator2 + "/" + num2 + "M" + 1);
				}
				outputs.add(answer);
				return simplify(answer, operator, outputs);
			}
		} else if (fraction1.contains("/") && !fraction2.contains("/")) {
			// 1/2 + 2 -> 1/2 + 2/1
			String f1Num = fraction1.substring(0, fraction1.indexOf("/"));
			String f1Denom = fraction1.substring(fraction1.indexOf("/") + 1, fraction1.length());
			String num2 = fraction2.substring(0, fraction2.length());
			long num1 = Long.parseLong(f1Num);
			long denom1 = Long.parseLong(f1Denom);
			long numerator2 = Long.parseLong(num2);
			if (operator.equals("+")) {
				if (1 == denom1) {
					// Same denominators
					answer = (long) (DecimalUtil.add2(num1, numerator2)) + "/" + 1;
					
					if (numerator2 < 0) {
						outputs.add(num1 + "A" + "(" + numerator2 + ")" + "/" + 1);

					} else {
						outputs.add(num1 + "A" + numerator2 + "/" + 1);
					}
					outputs.add(answer);

					return simplify(answer, operator, outputs);
				} else {
					// The denominators different
					long leastMulNum = (long) (DecimalUtil.add2((long) DecimalUtil.multiply2(num1, 1),
							(long) (DecimalUtil.multiply2(numerator2, denom1))));
					long leastMulDenom = (long) (DecimalUtil.multiply2(denom1, 1));
					answer = leastMulNum + "/" + (long) (DecimalUtil.multiply2(denom1, 1));

					outputs.add(
							num1 + "M" + "1" + "/" + denom1 + "M" + "1" + " " + operator + " " + numerator2 + "M"
									+ denom1 + "/" + denom1 + "M" + "1");
					outputs.add((long) DecimalUtil.multiply2(num1, 1) + "/" + leastMulDenom + " " + operator + " "
							+ (long) DecimalUtil.multiply2(numerator2, denom1) + "/" + leastMulDenom);
					numerator2 = (long) DecimalUtil.multiply2(numerator2, denom1);
					if (numerator2 < 0) {
						outputs.add((long) DecimalUtil.multiply2(num1, 1) + "A" + "(" + numerator2 + ")" + "/" + leastMulDenom);
					} else {
						outputs.add((long) DecimalUtil.multiply2(num1, 1) + "A" + numerator2 + "/" + leastMulDenom);
					}
					outputs.add(answer);

					return simplify(answer, operator, outputs);
				}

			} else if (operator.equals("S")) {
				// Denominators are same
				if (1 == denom1) {
					answer = (long) (DecimalUtil.subtract2(num1, numerator2)) + "/" + 1;
					
					if (numerator2 < 0) {
						
						outputs.add(num1 + "S" + "(" + numerator2 + ")" + "/" + 1);

					} else {
						outputs.add(num1 + "S" + numerator2 + "/" + 1);
					}
					outputs.add(answer);

					return simplify(answer, operator, outputs);
				} else {
					// The denominators different
					long leastMulNum = (long) (DecimalUtil.subtract2((long) DecimalUtil.multiply2(num1, 1),
							(long) (DecimalUtil.multiply2(numerator2, denom1))));
					long leastMulDenom = (long) (DecimalUtil.multiply2(denom1, 1));
					answer = leastMulNum + "/" + (long) (DecimalUtil.multiply2(denom1, 1));

					outputs.add(
							num1 + "M" + "1" + "/" + denom1 + "M" + "1" + " " + operator + " " + numerator2 + "M"
									+ denom1 + "/" + denom1 + "M" + "1");
					outputs.add((long) DecimalUtil.multiply2(num1, 1) + "/" + leastMulDenom + " " + operator + " "
							+ (long) DecimalUtil.multiply2(numerator2, denom1) + "/" + leastMulDenom);
					numerator2 = (long) DecimalUtil.multiply2(numerator2, denom1);
					if (numerator2 < 0) {
						outputs.add((long) DecimalUtil.multiply2(num1, 1) + "S" + "(" + numerator2 + ")" + "/" + leastMulDenom);
					} else {
						outputs.add((long) DecimalUtil.multiply2(num1, 1) + "S" + numerator2 + "/" + leastMulDenom);
					}
					outputs.add(answer);

					return simplify(answer, operator, outputs);
				}

			} else if (operator.equals("×")) {
				answer = ((long) DecimalUtil.multiply2(num1, numerator2) + "/" + (long) DecimalUtil.multiply2(denom1, 1));
				if (numerator2 < 0) {
					outputs.add(num1 + "M" + "(" + numerator2 + ")" + "/" + denom1 + "M" + 1);
				} else {
					outputs.add(num1 + "M" + numerator2 + "/" + denom1 + "M" + 1);
				}
				outputs.add(answer);
				return simplify(answer, operator, outputs);

			} else if (operator.equals("÷")) {
				// Dividing a fraction by a whole number multiplies the denominator, so 1/2 ÷ 3
				// gives "1/6". A zero divisor leaves a zero denominator, which simplify rejects
				// with null.
				answer = ((long) DecimalUtil.multiply2(num1, 1) + "/" + (long) DecimalUtil.multiply2(denom1, numerator2));
				outputs.add(num1 + "M" + 1 + "/" + numerator2 + "M" + denom1);
				outputs.add(answer);
				return simplify(answer, operator, outputs);
			}

		} else if (!fraction1.contains("/") && !fraction2.contains("/")) {
			// Simple form 2+1
			return applyOperator(Long.parseLong(fraction1), Long.parseLong(fraction2), operator, outputs);
		}

		// Reached when the operator has no branch for these operand shapes, such as "^" or "%"
		// with a fraction; the operator text itself is then returned as the result.
		return operator;
	}

	/**
	 * Converts fraction to mixed
	 * 
	 * @param expression fraction in a/b format
	 * @param output receives the intermediate steps
	 * @return mixed fraction
	 */
	public static String toMixed(String expression, String operator, List<String> output) {
		String num1 = expression.substring(0, expression.indexOf("/"));
		String num2 = expression.substring(expression.indexOf("/") + 1, expression.length());
		long number1 = Long.parseLong(num1);
		long number2 = Long.parseLong(num2);
		// Java's % truncates toward zero, so the remainder takes the numerator's sign and whole is
		// the truncated quotient: 7/6 gives whole 1 and remainder 1, and -7/6 gives whole -1 and
		// remainder -1.
		long remainder = number1 % number2;
		long whole = (number1 - remainder) / number2;
		// Only the whole part carries the sign in the result; the remainder and the denominator
		// are printed as magnitudes.
		remainder = Math.abs(remainder);
		long absNumber2 = Math.abs(number2);
		// A proper fraction comes back as "remainder/|denominator|", with "-_" in front when it is
		// negative: the form normalizeMixed and the fraction screen read, for example "-_1/6".
		if (whole == 0) {
			return (number1 < 0 != number2 < 0 ? "-_" : "") + remainder + "/" + absNumber2;
		}
		// An exact quotient returns only the whole number: 8/4 records "2M4/4" and gives "2", and
		// a denominator of 1 records nothing.
		if (remainder == 0) {
			if (number2 != 1) {
				if (number2 < 0) {
					output.add(whole + "M(" + number2 + ")/" + number2);
				} else {
					output.add(whole + "M" + number2 + "/" + number2);
				}
			}
			return String.valueOf(whole);
		}
		// A minus anywhere in the text records the magnitude form: -7/6 records "S(1M6A1)/6" and
		// returns "-1_1/6".
		if (expression.contains("-")) {
			output.add("S(" + Math.abs(whole) + "M" + number2 + "A" + remainder + ")/" + number2);
		} else {
			output.add(whole + "M" + number2 + "A" + remainder + "/" + number2);
		}
		return whole + "_" + remainder + "/" + absNumber2;
	}

	/**
	 * Reduces both fractions and calculates them
	 * 
	 * @param prefix1 first fraction in a/b format
	 * @param prefix2 second fraction in a/b format
	 * @param operator operator symbol
	 * @param output receives the intermediate steps
	 * @return result of the calculation
	 */
	private static String combineFractions(String prefix1, String prefix2, String operator, List<String> output) {
		// Each operand is divided by its own gcdOf value before the two meet, so
		// calculateFractions works on smaller numbers; gcdOf gives 1 for a zero numerator, so that
		// division cannot be by zero.
		long g1 = gcdOf(prefix1);
		long g2 = gcdOf(prefix2);
		
		String f1Num = prefix1.substring(0, prefix1.indexOf("/"));
		String f1Denom = prefix1.substring(prefix1.indexOf("/") + 1, prefix1.length());
		long dividedF1Num = Long.parseLong(f1Num)/g1;
		long dividedF1Denom = Long.parseLong(f1Denom)/g1;
		
		String num1Existing;
		String num2Existing;
		// The first operand's step shows its reduced parts times the factor, with a negative
		// operand written as "S(|n|Mg)/dMg", as in simplify.
		if (prefix1.contains("-") && dividedF1Denom != 0) {
			num1Existing = "S(" + Math.abs(dividedF1Num) + "M" + g1 + ")/" + dividedF1Denom + "M" + g1;
		} else {
			num1Existing = dividedF1Num + "M" + g1 + "/" + dividedF1Denom + "M" + g1;
		}
		
		String num1New = dividedF1Num + "/" + dividedF1Denom;
		String f2Num = prefix2.substring(0, prefix2.indexOf("/"));
		String f2Denom = prefix2.substring(prefix2.indexOf("/") + 1, prefix2.length());
		long dividedF2Num = Long.parseLong(f2Num)/g2;
		long dividedF2Denom = Long.parseLong(f2Denom)/g2;
		if (prefix2.contains("-") && dividedF2Denom != 0) {
			num2Existing = "S(" + Math.abs(dividedF2Num) + "M" + g2 + ")/" + dividedF2Denom + "M" + g2;
		} else {
			num2Existing = dividedF2Num + "M" + g2 + "/" + dividedF2Denom + "M" + g2;
		}
		String num2New = dividedF2Num + "/" + dividedF2Denom;
		// Steps are recorded only for an operand whose factor is not 1: if both factors are 1
		// nothing is added, and an operand whose factor is 1 appears as given. If gcdOf yields 2
		// for 6/8 and 1 for 2/3, the steps are "3M2/4M2 + 2/3" and "3/4 + 2/3".
		if (g2 == 1 || g1 == 1) {
			if (g1 == 1 && g2 != 1) {
				output.add(f1Num + "/" + f1Denom + " " + operator + " " + num2Existing);
				output.add(prefix1 + " " + operator + " " + num2New);
			} else if (g1 !=1 && g2 == 1) {
				output.add(num1Existing + " " + operator + " " + f2Num + "/" + f2Denom);
				output.add(num1New + " " + operator + " " + prefix2);
			}
		} else {
			output.add(num1Existing + " " + operator + " " + num2Existing);
			output.add(num1New + " " + operator + " " + num2New);
		}
		// The reduced pair is passed on as "a/b op c/d" with single spaces, the layout that
		// calculateFractions splits on.
		return calculateFractions(operator, num1New + " " + operator + " " + num2New, output);
	}
	
	/**
	 * Finds gcd of two numbers
	 * @param expression in a/b format
	 * @return number gcd, or 1 if the numerator is zero
	 */
	public static long gcdOf(String expression) {
		long number1 = 0 ;
		long number2 = 0 ;
		String num1 = expression.substring(0, expression.indexOf("/"));
		String num2 = expression.substring(expression.indexOf("/") + 1, expression.length());
		// Every "-" is removed before parsing, so the sign of either part never affects the
		// factor.
		num1 = num1.replace("-", "");
		num2 = num2.replace("-", "");
		number1 = Long.parseLong(num1);
		number2 = Long.parseLong(num2);
		// A zero numerator returns 1 without calling the helper, so 0/5 is treated as having no
		// common factor.
		if (number1 == 0) {
			return 1;
		}
		// The helper receives both magnitudes, and a zero denominator with a nonzero numerator is
		// passed to it as it is.
		GcdHelper g = new GcdHelper();
		return g.gcd(Math.abs(number1), Math.abs(number2));
	}
}
