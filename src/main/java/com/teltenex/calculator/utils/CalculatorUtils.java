/*
 * Evaluates calculator expressions and edits the keypad text around them through static methods
 * and shared static state. preprocessExpression rewrites function names into the one-character
 * operator codes that evaluateExpression reads. evaluateExpression runs a two-stack precedence
 * pass and formats the value with the digit count kept in preferences; calculate and
 * performCalculation wrap it for callers. The input helpers edit an EditText/TextView pair and
 * share the flags freshInput, needsReset and isResultShown plus the tokens/entryCount key log.
 * replaceCustomFunctions expands user functions as text, and performCalculation stores dated
 * history rows that buildHistoryItems groups under day headers.
 */
package com.teltenex.calculator.utils;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltenex.calculator.App;
import com.teltenex.calculator.InputCallback;
import com.teltenex.calculator.R;
import com.teltenex.calculator.ScienceFragment;
import com.teltenex.calculator.SettingsActivity;
import com.teltenex.calculator.activity.CarLoanActivity;
import com.teltenex.calculator.adapter.ButtonGridAdapter;
import com.teltenex.calculator.view.FunctionTipDialog;

import app.almanac.DayEntry;
import app.almanac.DayInfo;
import app.settings.AppPreferences;
import app.common.StringUtils;

import data.model.FunctionItem;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 计算器
 *
 */
public class CalculatorUtils {
    /**
     * inputOperation and deleteOperation set this to true after their edits; updateInputState is
     * the only method here that sets it to false, and only when the key pair it checks gets a
     * nonzero flag.
     */
    public static boolean needsReset = true; // 重置输入
    /**
     * preprocessExpression sets this to true. deleteOperation clears it first and sets it again
     * whenever the text falls back to "0". inputOperation leaves it false at the end of every path
     * that is not cut short by an early return.
     */
    public static boolean freshInput = true; // 重新输入
    /**
     * Holds the TextView last edited by deleteOperation or inputOperation; both assign it as their
     * final step, so an early return leaves the previous view here.
     */
    public static TextView display;
    public static TextView resultView;

    public static Toast toast; // Toast 错误信息


    /**
     * Created lazily by performCalculation on first use and then reused for every later call to
     * read the thousands-separator setting.
     */
    static AppPreferences userSettings;
    /**
     * Capacity of each of the three stacks in evaluateExpression. An expression with more than 500
     * numbers or pending operators overruns the arrays and throws ArrayIndexOutOfBoundsException,
     * which calculate turns into null.
     */
    private static final int MAX_BUFFER_SIZE = 500;
    /**
     * Count of filled slots at the start of tokens. updateInputState reads tokens[0..entryCount)
     * with compareTo, so each of those slots must be non-null. deleteOperation resets it to 0 or
     * lowers it by one.
     */
    public static int entryCount = 0; //信息数组下标
    /**
     * Key log holding strings such as digits, ".", operators, brackets and function names in input
     * order. handleDotInput rewrites its tail in place when % shifts a decimal point, so the log
     * keeps matching the shown digits.
     */
    public static String[] tokens = new String[1000]; //存放数组信息

    /**
     * Set to true by inputOperation after it writes or inserts the key text in its isOk branch and
     * after the append path.
     */
    public static boolean isResultShown = true; // 结果展示

    public static EditText inputField; // 输入

    /**
     * 上次输入的运算符
     */
    private static String lastOperator;//上次输入的操作符

    /**
     * 用来记录上次输入的运算符前面的内容
     */
    private static String lastPrefix; // 上次输入的前缀内容


    /**
     * atan(1) is π/4, so this holds π ≈ 3.14159. evaluateExpression uses it to convert degrees to
     * radians for sin, cos and tan, and radians back to degrees for asin, acos and atan.
     */
    private static double piValue = Math.atan(1) * 4;


    /*----------------------------------//

     @desc: 公用方法计算
     //----------------------------------*/
    public static String calculate(Context mContext, String string, boolean isDegree) {
        // Any exception during evaluation becomes null. An evaluation that fails with a toast also
        // returns null.
        String result; // 计算结果
        try {
            result = evaluateExpression(string, mContext, isDegree);
        } catch (Exception e) {
            return null;
        }
        if (result == null) {
            return null;
        }

        // 去掉千分位
        result = result.replaceAll(",", "");
        // Both the ASCII and the full-width comma are removed so that Double.valueOf in
        // calculateWithX and calculateWithVariable can parse the text; for example "1,234.5"
        // becomes "1234.5".
        result = result.replaceAll("，", "");

        // 有负号也要处理
        if ("-0".equals(result)) {
            // "-0" appears when a tiny negative value rounds to zero. With ten decimals,
            // -0.00000000001 formats as "-0.0000000000", and evaluateExpression trims that to
            // "-0".
            result = "0";
        }
        return result;
    }

    /**
     * 设置计算结果显示出来
     */
    public static String calculateSimple(String string0, Context mContext, boolean isDegree) {
        // Unlike calculate, this lets exceptions escape and keeps the grouping commas. A null
        // return still means evaluateExpression has already shown a toast.
        String string = evaluateExpression(string0, mContext, isDegree);
        return string;
    }


    /**
     * Multiplies 1 through the whole part of a. Any value below 1 gives 1, so factorial(0) = 1,
     * and factorial(5) = 1×2×3×4×5 = 120. evaluateExpression rejects fractional, negative and
     * above-170 arguments before calling it.
     */
    private static double factorial(double a) {
        double prod = 1;
        for (int i = 1; i <= a; i++) {
            prod *= i;
        }
        return prod;
    }


    /**
     * 按设置的小数位数格式化数字（带千分位）
     */
    public static String formatWithDigits(double value) {
        // Builds a grouped pattern with SettingsActivity.numberSetting fixed decimals. Example: a
        // setting of 3 gives "###,###,##0.000". The grouping separator is always ',' and the
        // decimal separator is always '.'.
        String dfFormatString = "###,###,##0.";
        for (int i = 0; i < SettingsActivity.numberSetting; i++) {
            dfFormatString = dfFormatString + "0";
        }
        DecimalFormat df = new DecimalFormat(dfFormatString, new DecimalFormatSymbols(Locale.US));
        // DecimalFormat rounds half-even by default. With two decimals, 0.125 becomes "0.12" and
        // 0.375 becomes "0.38"; both values are exact in binary, so the tie rule decides.
        return df.format(value);
    }

    /**
     * 保留两位小数，不使用千分位
     */
    public static String formatFixedTwo(double doubleValue){
        // NumberFormat.getInstance follows the device's default locale, so the decimal separator
        // can be a comma. In a US locale, 1234.5 gives "1234.50".
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(2);
        formatter.setMinimumFractionDigits(2);
        formatter.setRoundingMode(RoundingMode.HALF_UP); // 四舍五入
        formatter.setGroupingUsed(false); // 不使用千分位
        return formatter.format(doubleValue); //保留2位小数
    }

    /**
     * 保留两位小数，使用千分位
     */
    public static String formatGrouped(double doubleValue){
        // Same rounding as formatFixedTwo, but with grouping turned on. In a US locale, 1234.5
        // gives "1,234.50", and the separators follow the device locale.
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(2);
        formatter.setMinimumFractionDigits(2);
        formatter.setRoundingMode(RoundingMode.HALF_UP); // 四舍五入
        formatter.setGroupingUsed(true); // 使用千分位
        return formatter.format(doubleValue);
    }


    /* 判断表达式是否合法 */
    public static boolean isValidExpression(String str) {
        // Returns true only if every character belongs to the accepted set. That set covers
        // digits, '.', the arithmetic signs, the letters of the function names and their
        // one-letter codes, brackets, '!', '%', π, e, E, 'M' and the character that
        // preprocessExpression substitutes for gcd. An empty string passes because the loop never
        // runs and i stays equal to the length 0.
        int i = 0;
        for (i = 0; i < str.length(); i++) {
            if (!(str.charAt(i) >= '0' && str.charAt(i) <= '9') && !(str.charAt(i) == '.') && !(str.charAt(i) == '-')
                    && !(str.charAt(i) == '+') && !(str.charAt(i) == '×') && !(str.charAt(i) == '÷')
                    && !(str.charAt(i) == '√') && !(str.charAt(i) == '^') && !(str.charAt(i) == 's')
                    && !(str.charAt(i) == 'i') && !(str.charAt(i) == 'n') && !(str.charAt(i) == 'c')
                    && !(str.charAt(i) == 'o') && !(str.charAt(i) == 't') && !(str.charAt(i) == 'a')
                    && !(str.charAt(i) == 'l') && !(str.charAt(i) == 'g') && !(str.charAt(i) == '(')
                    && !(str.charAt(i) == ')') && !(str.charAt(i) == '!') && !(str.charAt(i) == 'p')
                    && !(str.charAt(i) == 'π') && !(str.charAt(i) == 'e') && !(str.charAt(i) == 'E')
                    && !(str.charAt(i) == 'a') && !(str.charAt(i) == 'm') && !(str.charAt(i) == 'd')
                    && !(str.charAt(i) == '%') && !(str.charAt(i) == 'M') && !(str.charAt(i) == '\u3141')) {
                break;
            }
        }
        return (i == str.length()) ? true : false;
    }

    /**
     * Computes a×b divided by their greatest common divisor, e.g. lcm2(4, 6) = 24 / 2 = 12. It
     * inherits gcd2's rule that neither argument may be zero; evaluateExpression only calls it
     * with whole numbers of at least 1.
     */
    public static long lcm2(long a, long b) {
        return a * b / gcd2(a, b);
    }

    /* 表达式预处理，替换 MOD、PI、E 等等 */
    public static String preprocessExpression(String s) {

        // The replacements run in order, and the order matters. asin, acos and atan become x, y
        // and z before sin, cos and tan are rewritten, otherwise "asin" would turn into "as".
        // Names become single codes before π and e are expanded. The later patterns insert the
        // implied ×: "2π" becomes "2×3.141592653589", "3(4)" becomes "3×(4)" and ")(" becomes
        // ")×(". "2×-3" becomes "2×(-1)×3". A digit run before √ becomes the n-th root marker ✔,
        // so "3√8" means the cube root of 8.
        s = s.replaceAll("asin", "x").replaceAll("acos", "y").replaceAll("atan", "z").replaceAll("sin", "s")
                .replaceAll("cos", "c").replaceAll("tan", "t").replaceAll("lg", "g").replaceAll("log2", "o")
                .replaceAll("ln", "l").replaceAll("mod", "m").replaceAll("lcm", "\u041c").replaceAll("gcd", "\u3141")
                .replaceAll("(([0-9])+)(\u03c0)", "$1×$3").replaceAll("(\u03c0)(([0-9]))", "$1×$3")
                .replaceAll("(([0-9])+)(e)", "$1×$3").replaceAll("(e)(([0-9]))", "$1×$3")
                .replaceAll("(%|!)(e|\u03c0)", "$1×$2")
                .replaceAll("\u03c0", "3.141592653589").replaceAll("e", "2.718281828459")
                .replaceAll("\\.\\.", ".").replaceAll("×-", "×(-1)×").replaceAll("÷-", "÷(-1)÷")
                .replaceAll("(([0-9])+)(√)", "$1✔").replaceAll("(([0-9])+)(x|y|z|s|c|t|l|g|√)", "$1×$3")
                .replaceAll("(([0-9])+)(\\()", "$1×$3").replaceAll("\\)\\(", ")×(")
                .replaceAll("%(\\(|x|y|z|s|c|t|l|g)", "%×$1").replaceAll("!([(xyzsctlg])", "!×$1")
                .replaceAll("(([0-9])+)%(([0-9])+)", "$1%×$3").replaceAll("(([0-9])+)!(([0-9])+)", "$1!×$3")
                .replaceAll("\\)([0-9]+)", ")×$1").replaceAll("\\)(x|y|z|s|c|t|l|g|√)", ")×$1");
        // s must be non-empty here, because charAt(0) throws StringIndexOutOfBoundsException on an
        // empty string. A leading +, × or ÷ has no left operand and is dropped, so "+5" becomes
        // "5".
        String head = String.valueOf(s.charAt(0));
        if (head.equals("+") || head.equals("×") || head.equals("÷")) {
            s = s.substring(1, s.length());
        }
        // The length test keeps a lone "-" intact, so the special case below can turn it into "0".
        if (s.length() > 1) {
            String su = s.substring(s.length() - 1, s.length());
            // A dangling trailing minus, times or divide is removed.
            if (su.equals("-") || su.equals("×") || su.equals("÷")) {
                s = s.substring(0, s.length() - 1);
            }
        }
        freshInput = true; // 设置flag, 这样的话, 用户再输入数字就不会是在原来的基础上输入, 而是重新输入

        // A lone minus would be a sign with no number after it, so it evaluates as zero instead.
        if (s.length() == 1 && s.equals("-")) {
            s = s.replace("-", "0");
        } else {
            // Every minus becomes "-1×", so "8-3" becomes "8-1×3", which still gives 5.
            // evaluateExpression reads this '-' as subtraction after a number, and as a sign at
            // the start or right after '('.
            s = s.replaceAll("-", "-1×");
        }
        // 末尾残留的取负片段替换为×1
        if (s.length() > 8) {
            // Only the exact tails "×(-1×1×)" and "÷(-1×1×)" are rewritten to "×1". Any other
            // eight-character tail is put back unchanged, so the string is rebuilt either way.
            String substring = s.substring(s.length() - 8, s.length());
            if (substring.equals("×(-1×1×)") || substring.equals("÷(-1×1×)")) {
                substring = "×1";
            }
            s = s.substring(0, s.length() - 8) + substring;
        }

        return s;
    }

    /* 按科学计数法格式化后重新解析为double */
    private static double parseDoubleSafe(double d) {
        double d2 = 0;
        // The pattern keeps up to ten mantissa fraction digits: 1234.56789012345 formats as
        // "1.2345678901E03" and parses back as 1234.5678901. The text uses the default locale's
        // symbols, so with a comma decimal separator Double.parseDouble fails and control moves to
        // the catch branch.
        DecimalFormat df = new DecimalFormat("#.##########E00");
        try {
            d2 = Double.parseDouble(df.format(d)); // 先尝试
        } catch (Exception e) {
            String s = String.valueOf(d);
            // 对于欧洲国家的地区，小数点是”,"来的。所以在这里需要加上逻辑处理来将”，"替换掉
            if (s.contains(",")) {
                s = s.replaceAll(",", "");
            } else if (s.contains("，")) {
                s = s.replaceAll("，", "");
            }
            d2 = Double.parseDouble(df.format(s));
        }
        return d2;
    }


    /* 表达式求值 */
    public static String evaluateExpression(String strinput, Context mContext, boolean isDegree) {

        // A trailing root sign has no radicand. Code 0 falls to the generic message in
        // getErrorMessage, and the method returns null before any stack work.
        if (strinput.endsWith("✔") || strinput.endsWith("√")) {
            showToast(mContext, getErrorMessage(0, mContext));
            return null;
        }

        // Three parallel stacks. op holds pending operator codes, priority holds each one's
        // precedence including bracket depth, and val holds operands; top_op and top_val are the
        // next free slots.
        int priority[] = new int[MAX_BUFFER_SIZE];
        double val[] = new double[MAX_BUFFER_SIZE];
        char op[] = new char[MAX_BUFFER_SIZE];
        int sign;
        // bracketCount adds 4 for each open bracket. Base priorities run from 1 to 4, so any
        // operator inside a bracket (5 or more) outranks every operator outside it.
        int top_op = 0, top_val = 0, bracketCount = 0;

        // 负号标志: 1 - 正数, -1 - 负数
        sign = 1;

        // 数字转换
        StringTokenizer stk = new StringTokenizer(strinput, "+-×÷()sctgol!√^xyzm✔%\u041c\u3141");

        // The tokenizer splits on every operator character, so its tokens are the number runs in
        // left-to-right order. The character loop consumes one token each time it meets a digit,
        // '.' or 'E' and jumps i past it, which keeps both in step. For "12+3.5", i=0 reads "12"
        // and jumps to i=1, '+' is handled as an operator, and i=3 reads "3.5".
        for (int i = 0; i < strinput.length(); i++) {
            char c = strinput.charAt(i);
            // A '-' at the very start or right after '(' is a sign, not subtraction. sign becomes
            // -1, the operator test below skips this '-' because it requires sign == 1, and the
            // next number is negated.
            if (i == 0) {
                if (c == '-') {
                    sign = -1;
                }
            } else {
                if (strinput.charAt(i - 1) == '(' && c == '-') {
                    sign = -1;
                }
            }

            /* 匹配整数小数 */
            if ((c <= '9' && c >= '0') || c == '.' || c == 'E') {
                // Takes the whole number run that starts here, such as "3.5" or "1E5", and moves i
                // to its last character. A token that is only "." is pushed as 0.
                String nums = stk.nextToken();
                i = i + nums.length() - 1;

                if (nums.compareTo(".") == 0) {
                    val[top_val++] = 0;
                } else {
                    // The pending sign is applied and then reset, so "(-4" pushes -4 and the
                    // following numbers are positive again.
                    val[top_val++] = sign * Double.parseDouble(nums);
                    sign = 1;
                }
            }

            /* 判断括号，每层括号优先级加4 */
            if (c == '(') {
                bracketCount += 4;
            }
            if (c == ')') {
                bracketCount -= 4;
            }

            /* 综合判断运算符的优先级 */
            if ((c == '-' && sign == 1) || c == '+' || c == '×' || c == '÷' || c == 's'
                    || c == 'c' || c == 't' || c == 'g' || c == 'o' || c == 'l' || c == '!' || c == '√'
                    || c == '^' || c == '\u3141' || c == '\u041c' || c == 'x' || c == 'y' || c == 'z' || c == 'm'
                    || c == '✔' || c == '%') {

                // Base priorities: + and - are 1; ×, ÷ and mod are 2; the functions, ^, lcm and
                // gcd are 3; % and both root forms are 4. The current bracket depth is added on
                // top.
                int curPriority;
                switch (c) {
                    case 's': // sin
                    case 'c': // cos
                    case 't': // tan
                    case 'x':
                    case 'y':
                    case 'z':
                        curPriority = bracketCount + 3;
                        break;
                    case 'g': // lgx
                    case 'o': // log2x
                    case 'l': // lnx
                    case '!': // n!
                        curPriority = bracketCount + 3;
                        break;
                    case '^': // 幂级
                        curPriority = bracketCount + 3;
                        break;
                    case '+': // 加
                    case '-': // 减
                        curPriority = bracketCount + 1;
                        break;
                    case '×': // 乘
                    case '÷': // 除
                    case 'm': // mod
                        curPriority = bracketCount + 2;
                        break;
                    case '%': // %
                        curPriority = bracketCount + 4;
                        break;
                    case '\u041c': // 数字最小公倍数
                    case '\u3141': // 数字最大公约数
                        curPriority = bracketCount + 3;
                        break;
                    default: // √、✔
                        curPriority = bracketCount + 4;
                        break;
                }

                // A strictly higher priority is pushed. An equal or lower one first applies the
                // stacked operators, which makes equal priorities left-associative: "8÷4÷2" gives
                // (8÷4)÷2 = 1, and "2^3^2" gives 64. For "2×3+4", reaching '+' (1) applies the
                // stacked × (2) to get 6, then pushes '+', and the final loop gives 10.
                if (top_op == 0 || priority[top_op - 1] < curPriority) {
                    // 如果当前优先级高于栈顶的优先级则压入
                    priority[top_op] = curPriority;
                    op[top_op] = c;
                    top_op++;
                } else {
                    // 如果当前符号的优先级不高于栈顶，则先按栈里的符号进行运算
                    // 直至栈顶符号的优先级小于当前优先级
                    while ((top_op > 0) && (priority[top_op - 1] >= curPriority)) {
                        // Each case works on the top of val. Binary cases store their result in
                        // val[top_val-2], and the shared decrement after the switch drops the
                        // right operand. Unary cases overwrite val[top_val-1] and increment
                        // top_val, so that decrement leaves the value count unchanged.
                        switch (op[top_op - 1]) {
                            case '√':
                                try {
                                    // A negative radicand makes Math.sqrt return NaN rather than
                                    // throw.
                                    val[top_val - 1] = Math.sqrt(val[top_val - 1]);
                                    top_val++;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case '+':
                                if ((top_val - 2) >= 0) {
                                    // The guard leaves the stack untouched when fewer than two
                                    // values exist, for example when an operator has no left
                                    // operand.
                                    val[top_val - 2] = DecimalUtil.add2(val[top_val - 2], val[top_val - 1]);
                                }
                                break;
                            case '-':
                                if ((top_val - 2) >= 0) {
                                    val[top_val - 2] = DecimalUtil.subtract2(val[top_val - 2], val[top_val - 1]);
                                }
                                break;
                            case 's':
                                // Degrees are converted with /180×π, so sin of 30 computes
                                // Math.sin(30/180×π) ≈ 0.5.
                                if (isDegree) {
                                    val[top_val - 1] = Math.sin(val[top_val - 1] / 180 * piValue);
                                } else {
                                    val[top_val - 1] = Math.sin(val[top_val - 1]);
                                }
                                top_val++;
                                break;
                            case 'c':
                                if (isDegree) {
                                    val[top_val - 1] = Math.cos(val[top_val - 1] / 180 * piValue);
                                } else {
                                    val[top_val - 1] = Math.cos(val[top_val - 1]);
                                }
                                top_val++;
                                break;
                            case 't':
                                if (isDegree) {
                                    // Rejects odd multiples of 90 degrees, where tangent is
                                    // undefined. For 90, 90/90 % 2 = 1, so it is rejected; for
                                    // 180, 2 % 2 = 0, so it is allowed. The radian branch applies
                                    // the same test with π/2 as the unit.
                                    if ((Math.abs(val[top_val - 1]) / 90 % 2) == 1) {
                                        showToast(mContext, getErrorMessage(2, mContext));
                                        return null;
                                    }
                                    val[top_val - 1] = Math.tan(val[top_val - 1] / 180 * piValue);
                                } else {
                                    if ((Math.abs(val[top_val - 1]) / (piValue / 2) % 2) == 1) {
                                        showToast(mContext, getErrorMessage(2, mContext));
                                        return null;
                                    }
                                    val[top_val - 1] = Math.tan(val[top_val - 1]);
                                }
                                top_val++;
                                break;
                            case 'g':// log
                                // Logarithms need a positive argument. Zero or a negative value
                                // shows the code 2 message and ends evaluation with null.
                                if (val[top_val - 1] <= 0) {
                                    showToast(mContext, getErrorMessage(2, mContext));
                                    return null;
                                }
                                val[top_val - 1] = Math.log10(val[top_val - 1]);
                                top_val++;
                                break;
                            case 'o':// log2
                                if (val[top_val - 1] <= 0) {
                                    showToast(mContext, getErrorMessage(2, mContext));
                                    return null;
                                }
                                // Change of base: log2(8) = ln 8 / ln 2 = 3.
                                val[top_val - 1] = Math.log(val[top_val - 1]) / Math.log(2);
                                top_val++;
                                break;
                            case 'l':// ln
                                if (val[top_val - 1] <= 0) {
                                    showToast(mContext, getErrorMessage(2, mContext));
                                    return null;
                                }
                                val[top_val - 1] = Math.log(val[top_val - 1]);
                                top_val++;
                                break;
                            case 'x':
                                // asin only accepts values in [-1, 1]. In degree mode the result
                                // is converted back with ×180/π, so asin(1) gives 90.
                                if (val[top_val - 1] < -1 || val[top_val - 1] > 1) {
                                    showToast(mContext, getErrorMessage(2, mContext));
                                    return null;
                                }
                                if (isDegree) {
                                    val[top_val - 1] = Math.asin(val[top_val - 1]) * 180 / piValue;
                                    top_val++;
                                } else {
                                    val[top_val - 1] = Math.asin(val[top_val - 1]);
                                    top_val++;
                                }
                                break;
                            case 'y':
                                if (val[top_val - 1] < -1 || val[top_val - 1] > 1) {
                                    showToast(mContext, getErrorMessage(2, mContext));
                                    return null;
                                }
                                if (isDegree) {
                                    val[top_val - 1] = Math.acos(val[top_val - 1]) * 180 / piValue;
                                    top_val++;
                                } else {
                                    val[top_val - 1] = Math.acos(val[top_val - 1]);
                                    top_val++;
                                }
                                break;
                            case 'z':
                                if (isDegree) {
                                    // atan accepts any value, so no range check is needed; in
                                    // degree mode atan(1) gives 45.
                                    val[top_val - 1] = Math.atan(val[top_val - 1]) * 180 / piValue;
                                    top_val++;
                                } else {
                                    val[top_val - 1] = Math.atan(val[top_val - 1]);
                                    top_val++;
                                }
                                break;
                            case '!':
                                // The limit 170 exists because 171! is beyond the range of double.
                                // Fractional arguments are rejected here as in the final pass.
                                if (!String.valueOf(val[top_val - 1]).endsWith(".0") && String.valueOf(val[top_val - 1]).contains(".")) {
                                    showToast(mContext, "阶乘只支持正整数");
                                    return null;
                                }
                                if (val[top_val - 1] > 170) {
                                    showToast(mContext, getErrorMessage(3, mContext));
                                    return null;
                                }
                                if (val[top_val - 1] < 0) {
                                    showToast(mContext, getErrorMessage(2, mContext));
                                    return null;
                                }
                                val[top_val - 1] = factorial(val[top_val - 1]);
                                top_val++;
                                break;
                            case '×':
                                val[top_val - 2] = DecimalUtil.multiply2(val[top_val - 2], val[top_val - 1]);
                                break;
                            case '÷':
                                // A zero divisor is rejected with the code 1 message before the
                                // depth guard is checked.
                                if (val[top_val - 1] == 0) {
                                    showToast(mContext, getErrorMessage(1, mContext));
                                    return null;
                                }
                                if ((top_val - 2) >= 0) {
                                    val[top_val - 2] = DecimalUtil.divide2(val[top_val - 2], val[top_val - 1]);
                                }
                                break;
                            case '^':
                                // The left operand is the base and the right one the exponent, so
                                // 2^10 = 1024.
                                val[top_val - 2] = Math.pow(val[top_val - 2], val[top_val - 1]);
                                break;
                            case 'm':
                                if (val[top_val - 1] == 0) {
                                    showToast(mContext, getErrorMessage(1, mContext));
                                    return null;
                                }
                                if ((top_val - 2) >= 0) {
                                    // Java's % on doubles keeps the sign of the dividend: -7 mod 3
                                    // gives -1, and 7.5 mod 2 gives 1.5.
                                    val[top_val - 2] = (val[top_val - 2] % val[top_val - 1]);
                                }

                                break;
                            case '✔':
                                // The n-th root marker takes the left operand as the root index,
                                // so "3✔8" computes pow(8, 1/3) = 2.
                                val[top_val - 2] = Math.pow(val[top_val - 1], 1.0 / val[top_val - 2]);
                                break;
                            case '%':
                                // Percent is unary and divides by 100, so 50% becomes 0.5; the
                                // increment cancels the shared decrement.
                                val[top_val - 1] /= 100;
                                top_val++;
                                break;
                            case '\u041c':
                                try {
                                    // 先检测是否小于1，再检测是否为整数，不符合条件则Toast提示
                                    if (val[top_val - 2] < 1 || val[top_val - 1] < 1) {
                                        showToast(mContext, getErrorMessage(13, mContext));
                                        return null;
                                    } else {
                                        if (!(val[top_val - 2] == (long) val[top_val - 2])
                                                || !(val[top_val - 1] == (long) val[top_val - 1])) {
                                            showToast(mContext, getErrorMessage(14, mContext));
                                            return null;
                                        } else {
                                            // Both operands are whole numbers of at least 1 by
                                            // now, so the long casts lose nothing. For 4 and 6,
                                            // lcm2 gives 12.
                                            val[top_val - 2] = lcm2((long) val[top_val - 2],
                                                    (long) val[top_val - 1]);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case '\u3141':
                                try {
                                    // 先检测是否小于1，再检测是否为整数，不符合条件则Toast提示
                                    if (val[top_val - 2] < 1 || val[top_val - 1] < 1) {
                                        showToast(mContext, getErrorMessage(15, mContext));
                                        return null;
                                    } else {
                                        if (!(val[top_val - 2] == (long) val[top_val - 2])
                                                || !(val[top_val - 1] == (long) val[top_val - 1])) {
                                            showToast(mContext, getErrorMessage(16, mContext));
                                            return null;
                                        } else {
                                            // Same checks as for lcm, with their own messages. For
                                            // 12 and 18, gcd2 gives 6.
                                            val[top_val - 2] = gcd2((long) val[top_val - 2],
                                                    (long) val[top_val - 1]);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                break;
                        }

                        top_val--;
                        top_op--;
                    }

                    // Once the stack top ranks below the new operator, the new operator is pushed
                    // with its own priority.
                    priority[top_op] = curPriority;
                    op[top_op] = c;
                    top_op++;
                }
            }
        }


        // At the end of input, the remaining operators are applied from the stack top down, so
        // lower-priority operators pushed earlier are applied last. For "2+3×4", × gives 12 first
        // and then + gives 14. The cases mirror the loop above, and the final value is left in
        // val[0].
        while (top_op > 0) {
            switch (op[top_op - 1]) {
                case '√':
                    val[top_val - 1] = Math.sqrt(val[top_val - 1]);
                    top_val++;
                    break;
                case '+':
                    val[top_val - 2] = DecimalUtil.add2(val[top_val - 2], val[top_val - 1]);
                    break;
                case '-':
                    val[top_val - 2] = DecimalUtil.subtract2(val[top_val - 2], val[top_val - 1]);
                    break;
                case 's':
                    if (isDegree) {
                        val[top_val - 1] = Math.sin(val[top_val - 1] / 180 * piValue);
                    } else {
                        val[top_val - 1] = Math.sin(val[top_val - 1]);
                    }
                    top_val++;
                    break;
                case 'c':
                    if (isDegree) {
                        val[top_val - 1] = Math.cos(val[top_val - 1] / 180 * piValue);
                    } else {
                        val[top_val - 1] = Math.cos(val[top_val - 1]);
                    }
                    top_val++;
                    break;
                case 't':

                    if (isDegree) {
                        if ((Math.abs(val[top_val - 1]) / 90 % 2) == 1) {
                            showToast(mContext, getErrorMessage(2, mContext));
                            return null;
                        }
                        val[top_val - 1] = Math.tan(val[top_val - 1] / 180 * piValue);
                    } else {
                        if ((Math.abs(val[top_val - 1]) / (piValue / 2) % 2) == 1) {
                            showToast(mContext, getErrorMessage(2, mContext));
                            return null;
                        }
                        val[top_val - 1] = Math.tan(val[top_val - 1]);
                    }
                    top_val++;
                    break;
                case 'g':// log
                    if (val[top_val - 1] <= 0) {
                        showToast(mContext, getErrorMessage(2, mContext));
                        return null;
                    }
                    val[top_val - 1] = Math.log10(val[top_val - 1]);
                    top_val++;
                    break;
                case 'o':// log2
                    if (val[top_val - 1] <= 0) {
                        showToast(mContext, getErrorMessage(2, mContext));
                        return null;
                    }
                    val[top_val - 1] = Math.log(val[top_val - 1]) / Math.log(2);
                    top_val++;
                    break;
                case 'l':// ln
                    if (val[top_val - 1] <= 0) {
                        showToast(mContext, getErrorMessage(2, mContext));
                        return null;
                    }
                    val[top_val - 1] = Math.log(val[top_val - 1]);
                    top_val++;
                    break;
                case 'x':
                    if (val[top_val - 1] < -1 || val[top_val - 1] > 1) {
                        showToast(mContext, getErrorMessage(2, mContext));
                        return null;
                    }
                    if (isDegree) {
                        val[top_val - 1] = Math.asin(val[top_val - 1]) * 180 / piValue;
                        top_val++;
                    } else {
                        val[top_val - 1] = Math.asin(val[top_val - 1]);
                        top_val++;
                    }
                    break;
                case 'y':
                    if (val[top_val - 1] < -1 || val[top_val - 1] > 1) {
                        showToast(mContext, getErrorMessage(2, mContext));
                        return null;
                    }
                    if (isDegree) {
                        val[top_val - 1] = Math.acos(val[top_val - 1]) * 180 / piValue;
                        top_val++;
                    } else {
                        val[top_val - 1] = Math.acos(val[top_val - 1]);
                        top_val++;
                    }
                    break;
                case 'z':
                    if (isDegree) {
                        val[top_val - 1] = Math.atan(val[top_val - 1]) * 180 / piValue;
                        top_val++;
                    } else {
                        val[top_val - 1] = Math.atan(val[top_val - 1]);
                        top_val++;
                    }
                    break;
                case '!':
                    if (!String.valueOf(val[top_val - 1]).endsWith(".0") && String.valueOf(val[top_val - 1]).contains(".")) {
                        showToast(mContext, "阶乘只支持正整数");
                        return null;
                    } else if (val[top_val - 1] > 170) {
                        showToast(mContext, getErrorMessage(3, mContext));
                        return null;
                    } else if (val[top_val - 1] < 0) {
                        showToast(mContext, getErrorMessage(2, mContext));
                        return null;
                    }
                    val[top_val - 1] = factorial(val[top_val - 1]);
                    top_val++;
                    break;
                case '×':
                    val[top_val - 2] = DecimalUtil.multiply2(val[top_val - 2], val[top_val - 1]);
                    break;
                case '÷':
                    if (val[top_val - 1] == 0) {
                        showToast(mContext, getErrorMessage(1, mContext));
                        return null;
                    }
                    val[top_val - 2] = DecimalUtil.divide2(val[top_val - 2], val[top_val - 1]);
                    break;
                case '^':
                    val[top_val - 2] = Math.pow(val[top_val - 2], val[top_val - 1]);
                    break;
                case 'm':
                    if (val[top_val - 1] == 0) {
                        showToast(mContext, getErrorMessage(1, mContext));
                        return null;
                    }
                    val[top_val - 2] = (val[top_val - 2] % val[top_val - 1]);
                    break;
                case '✔':
                    val[top_val - 2] = Math.pow(val[top_val - 1], 1.0 / val[top_val - 2]);
                    break;
                case '%':
                    val[top_val - 1] /= 100;
                    top_val++;
                    break;
                case '\u041c':
                    try {
                        // 先检测是否小于1，再检测是否为整数，不符合条件则Toast提示
                        if (val[top_val - 2] < 1 || val[top_val - 1] < 1) {
                            showToast(mContext, getErrorMessage(13, mContext));
                            return null;
                        } else {
                            if (!(val[top_val - 2] == (long) val[top_val - 2])
                                    || !(val[top_val - 1] == (long) val[top_val - 1])) {
                                showToast(mContext, getErrorMessage(14, mContext));
                                return null;
                            } else {
                                val[top_val - 2] = lcm2((long) val[top_val - 2], (long) val[top_val - 1]);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case '\u3141':
                    try {
                        // 先检测是否小于1，再检测是否为整数，不符合条件则Toast提示
                        if (val[top_val - 2] < 1 || val[top_val - 1] < 1) {
                            showToast(mContext, getErrorMessage(15, mContext));
                            return null;
                        } else {
                            if (!(val[top_val - 2] == (long) val[top_val - 2])
                                    || !(val[top_val - 1] == (long) val[top_val - 1])) {
                                showToast(mContext, getErrorMessage(16, mContext));
                                return null;
                            } else {
                                val[top_val - 2] = gcd2((long) val[top_val - 2], (long) val[top_val - 1]);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        System.out.println("@@@@@@@ e is " + e.getMessage());
                    }
                    break;
            }

            top_val--;
            top_op--;
        }

        // A final value above 7.3E306 is reported with the overflow message (code 3) instead of
        // being formatted.
        if (val[0] > 7.3E306) {
            // Overflow !!!
            showToast(mContext, getErrorMessage(3, mContext));
            return null;
        }
        // 将结果转为字符串
        String strRet = "";
        // The digit count is read again from the "volume" preferences (key "number_1", default 10)
        // into the shared SettingsActivity.numberSetting on every call, because formatWithDigits
        // and formatScientific read that static field.
        SharedPreferences pref = mContext.getSharedPreferences("volume", Context.MODE_PRIVATE);
        SettingsActivity.numberSetting = pref.getInt("number_1", 10);
        int size;
        // Values below 1E9, which includes every negative value, get fixed decimals; anything
        // larger goes to formatScientific.
        if (val[0] < 1E9) {
            strRet = formatWithDigits(val[0]);

            // 去除结果后面的0
            int indexDot = strRet.indexOf(".");
            // Trailing zeros of the fraction are trimmed: "2.5000000000" becomes "2.5". An
            // all-zero fraction drops the dot too, so "3.0000000000" becomes "3".
            if (indexDot != -1 && indexDot != strRet.length() - 1) {
                String strRet0 = strRet.substring(0, indexDot);
                String strRet1 = strRet.substring(indexDot + 1);
                char[] nums = strRet1.toCharArray();
                for (size = nums.length - 1; size >= 0; size--) {
                    if (nums[size] != '0') {
                        break;
                    }
                }
                if (size < 0) {
                    strRet = strRet0;
                } else {
                    strRet1 = strRet1.substring(0, size + 1);
                    strRet = strRet0 + "." + strRet1;
                }
            }

        } else {
            strRet = formatScientific(val[0]);
        }

        //去除 0.0 变成 0
        if (strRet.contains(".0")) {
            // 取得最后一位
            String s_one = strRet.substring(strRet.length() - 1, strRet.length());
            // 取得倒数第二位
            String s2 = strRet.substring(strRet.length() - 2, strRet.length() - 1);
            // 如果为.0 则直接去除
            if (s2.equals(".") && s_one.equals("0")) {
                String result = strRet.substring(0, strRet.length() - 2);
                return result;
            }
        }

        return strRet;
    }

    /* 判断字符串是否为小数 */
    public static boolean isDecimal(String str) {
        try {
            Double.parseDouble(str);
            if (str.contains(".")) {
                return true;
            }
        } catch (NumberFormatException e) {
            return false;
        }
        return false;
    }

    /* 判断字符串是否为整数 */
    public static boolean isInteger(String str) {
        // Accepts text that Integer.parseInt accepts, such as "7", "+7" and "-7". "3000000000" is
        // outside the int range and "2.0" has a dot, so both return false.
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /* 判断字符串是否为数字 */
    public static boolean isNumeric(String str) {
        // Combines the two checks, so "1e5" is rejected: it is not an int and has no dot.
        if (isInteger(str) || isDecimal(str)) {
            return true;
        } else {
            return false;
        }
    }


    /* 显示TOAST */
    private static void showToast(Context mContext, String info) {
        Toast.makeText(mContext, info, Toast.LENGTH_SHORT).show();
    }


    /**
     * 对于车贷中带X的公式，用给定的数值代入X后计算，出错时返回"0"
     */
    public static String calculateWithX(Context context, String equation, double rate) {
        String xStr;
        double result;
        String finalResult = "0";
        try {
            // Each X is replaced by the decimal text of rate, so "1000×X" with 0.05 becomes
            // "1000×0.05". The result is evaluated in radian mode (the flag only affects
            // trigonometry) and passed as a double to CarLoanActivity.formatMoney.
            if (equation.contains("X")) {
                xStr = equation.replaceAll("X", String.valueOf(rate));
                result = Double.valueOf(CalculatorUtils.calculate(context, xStr, false));
                finalResult = CarLoanActivity.formatMoney(result);
            } else {
                // Without an X, the equation must already be a plain number that Double.valueOf
                // can parse.
                finalResult = CarLoanActivity.formatMoney(Double.valueOf(equation));
            }
        } catch (Exception e) {
            finalResult = "0";
        }

        return finalResult;
    }


    /**
     * 根据输入字符串末尾的函数名确定要删除的字符长度
     */
    public static int getFunctionLength(String string) {
        // Longer names are tested first, so "asin" removes 4 characters instead of the 3 the "sin"
        // test would give. Examples: "2+asin" gives 4, "5mod" gives 3, "ln" gives 2 and "12" gives
        // 1. Only a name at the very end of the string counts.
        if (string.length() >= 4) {
            if ((string.charAt(string.length() - 1) == 'n') && (string.charAt(string.length() - 2) == 'i')
                    && (string.charAt(string.length() - 3) == 's') && (string.charAt(string.length() - 4) == 'a')) {
                return 4;
            } else if ((string.charAt(string.length() - 1) == 's') && (string.charAt(string.length() - 2) == 'o')
                    && (string.charAt(string.length() - 3) == 'c') && (string.charAt(string.length() - 4) == 'a')) {
                return 4;
            } else if ((string.charAt(string.length() - 1) == 'n') && (string.charAt(string.length() - 2) == 'a')
                    && (string.charAt(string.length() - 3) == 't') && (string.charAt(string.length() - 4) == 'a')) {
                return 4;
            }
        }

        if (string.length() >= 3) {
            if ((string.charAt(string.length() - 1) == 'd') && (string.charAt(string.length() - 2) == 'o')
                    && (string.charAt(string.length() - 3) == 'm')) {
                return 3;
            } else if ((string.charAt(string.length() - 1) == 'n') && (string.charAt(string.length() - 2) == 'i')
                    && (string.charAt(string.length() - 3) == 's')) {
                return 3;
            } else if ((string.charAt(string.length() - 1) == 's') && (string.charAt(string.length() - 2) == 'o')
                    && (string.charAt(string.length() - 3) == 'c')) {
                return 3;
            } else if ((string.charAt(string.length() - 1) == 'n') && (string.charAt(string.length() - 2) == 'a')
                    && (string.charAt(string.length() - 3) == 't')) {
                return 3;
            } else if ((string.charAt(string.length() - 1) == 'g') && (string.charAt(string.length() - 2) == 'o')
                    && (string.charAt(string.length() - 3) == 'l')) {
                return 3;
            }
        }

        if (string.length() >= 2) {
            if ((string.charAt(string.length() - 1) == 'n') && (string.charAt(string.length() - 2) == 'l')) {
                return 2;
            } else if ((string.charAt(string.length() - 1) == '!') && (string.charAt(string.length() - 2) == 'n')) {
                return 2;
            } else if ((string.charAt(string.length() - 1) == 'g') && (string.charAt(string.length() - 2) == 'l')) {
                return 2;
            }
        }

        return 1;
    }

    /**
     * 获取输入框文本
     */
    public static String getInputText(EditText t) {
        return t.getText().toString();
    }

    /**
     * 把 gcd(a,b) / lcm(a,b) 形式改写为 (a)运算符(b) 的形式
     *
     * @param string:传入的表达式
     * @param symbol:要改写的函数符号
     * @return 改写后的表达式
     */
    public static String rewriteFunction(String string, String symbol) {
        // Splits at the first occurrence of symbol. symbol must be present, because an index of -1
        // makes substring throw StringIndexOutOfBoundsException.
        String startStr = string.substring(0, string.indexOf(symbol));
        String endStr = string.substring(string.indexOf(symbol));
        // Only the parts before and after the first comma are used. For "1+gcd(12,18)", strFirst
        // is "gcd(12" and strSecond is "18)". Without a comma, the string is returned unchanged.
        String[] endStrs = endStr.split(",");
        if (endStrs != null && endStrs.length > 1) {
            String strFirst = endStrs[0];
            String strSecond = endStrs[1];
            // A call with an empty argument on either side, such as "gcd(,5)", yields an empty
            // string.
            if (StringUtils.isEmpty(strFirst) || StringUtils.isEmpty(strSecond)) {
                return "";
            }
            char[] c = strSecond.toCharArray();
            int i = 0;
            // a starts at 1 for the bracket already opened after the name. The scan stops at the
            // ')' that closes it, so for "18)" i ends at 2.
            int a = 1;
            for (i = 0; i < c.length; i++) {
                if (c[i] == '(') {
                    a = a + 1;
                } else if (c[i] == ')') {
                    a = a - 1;
                }
                if (a == 0) {
                    break;
                }
            }
            // 没有找到匹配的右括号
            if (i == c.length) {
                // With no matching bracket, the second argument's brackets stay empty and all of
                // strSecond follows them.
                i = 0;
            }

            // For the example, the result is "1+(" followed by "(12)", the gcd operator character,
            // "(18)" and the leftover ")". Each argument sits in its own brackets, so
            // evaluateExpression sees a plain binary operator.
            if (symbol.equals("gcd")) {
                endStr = "(" + strFirst.replace(symbol, "") + ")\u3141(" + strSecond.substring(0, i)
                        + ")" + strSecond.substring(i);
            } else {
                endStr = "(" + strFirst.replace(symbol, "") + ")\u041c(" + strSecond.substring(0, i)
                        + ")" + strSecond.substring(i);
            }
        }
        string = startStr + endStr;
        return string;
    }

    /**
     * 两个数的最大公约数
     *
     * @param a
     * @param b
     * @return
     */
    public static long gcd2(long a, long b) {
        // Euclid's algorithm, reordering the arguments so the larger is always divided by the
        // smaller: gcd2(12, 18) calls gcd2(12, 6), which returns 6. A zero argument becomes small
        // and makes % throw ArithmeticException, so callers must pass nonzero values.
        long big = a > b ? a : b;
        long small = a < b ? a : b;
        if (big % small != 0) {
            return gcd2(small, big % small);
        } else {
            return small;
        }
    }

    /**
     * Applies the same formatting as the end of evaluateExpression to an already computed value.
     * It refreshes numberSetting from preferences, uses fixed decimals with trailing zeros trimmed
     * below 1E9, and scientific notation otherwise.
     */
    public static String formatResult(Context mContext, double value) {
        String strRet = null;
        SharedPreferences pref = mContext.getSharedPreferences("volume", Context.MODE_PRIVATE);
        SettingsActivity.numberSetting = pref.getInt("number_1", 10);
        int size;
        if (value < 1E9) {
            strRet = formatWithDigits(value);

            // 去除结果后面的0
            int indexDot = strRet.indexOf(".");
            if (indexDot != -1 && indexDot != strRet.length() - 1) {
                String strRet0 = strRet.substring(0, indexDot);
                String strRet1 = strRet.substring(indexDot + 1);
                char[] nums = strRet1.toCharArray();
                for (size = nums.length - 1; size >= 0; size--) {
                    if (nums[size] != '0') {
                        break;
                    }
                }
                // With ten digits, 7 formats as "7.0000000000"; every fraction digit is zero, so
                // size ends at -1 and only "7" remains.
                if (size < 0) {
                    strRet = strRet0;
                } else {
                    strRet1 = strRet1.substring(0, size + 1);
                    strRet = strRet0 + "." + strRet1;
                }
            }

        } else {
            strRet = formatScientific(value);
        }

        //去除 0.0 变成 0
        if (strRet.contains(".0")) {
            // 取得最后一位
            String s_one = strRet.substring(strRet.length() - 1, strRet.length());
            // 取得倒数第二位
            String s2 = strRet.substring(strRet.length() - 2, strRet.length() - 1);
            // 如果为.0 则直接去除
            if (s2.equals(".") && s_one.equals("0")) {
                String result = strRet.substring(0, strRet.length() - 2);
                return result;
            }
        }

        return strRet;
    }

    /**
     * @param value //
     * @desc 科学计数法格式化数字
     */
    private static String formatScientific(double value) {
        // The pattern is "#." plus one '#' per configured decimal plus "E00", so 3 decimals give
        // "#.###E00". Optional digits drop trailing zeros, and the exponent shows at least two
        // digits. The symbols come from the default locale.
        String dfFormatString = "#.";
        for (int i = 0; i < SettingsActivity.numberSetting; i++) {
            dfFormatString = dfFormatString + "#";
        }
        dfFormatString = dfFormatString + "E00";
        DecimalFormat df = new DecimalFormat(dfFormatString);

        try {
            return df.format(value);
        } catch (Exception e) {
            String s = String.valueOf(value);
            // 对于欧洲国家的地区，小数点是”,"来的。所以在这里需要加上逻辑处理看能不能将”，"替换掉
            if (s.contains(",")) {
                s = s.replaceAll(",", ".");
            } else if (s.contains("，")) {
                s = s.replaceAll("，", ".");
            }
            return df.format(s);
        }
    }

    /* 获取错误信息 */
    public static String getErrorMessage(int msg, Context mContext) {

        String msgContent = "";

        // Codes 1, 2 and 3 come from string resources. evaluateExpression uses 1 for a zero
        // divisor or modulus, 2 for a function argument outside its domain, and 3 for overflow or
        // a factorial above 170. Codes 13 to 16 are fixed Chinese texts for lcm and gcd. Any other
        // code, including 0, gives the generic expression-error text.
        switch (msg) {
            case 1:
                msgContent = mContext.getString(R.string.zero);
                break;
            case 2:
                msgContent = mContext.getString(R.string.function_error);
                break;
            case 3:
                msgContent = mContext.getString(R.string.max);
                break;

            // lcm函数错误提示 (输入小于1)
            case 13:
                msgContent = "最小公倍数需为正整数";
                break;

            // lcm函数错误提示 (输入有小数)
            case 14:
                msgContent = "最小公倍数需为整数";
                break;

            // gcd函数错误提示 (输入小于1)
            case 15:
                msgContent = "最大公约数需为正整数";
                break;

            // gcd函数错误提示 (输入有小数)
            case 16:
                msgContent = "最大公约数需为整数";
                break;

            default:
                msgContent = "表达式异常";
                break;
        }

        // Each lookup also sets ScienceFragment.resultShown, so asking for a message changes that
        // shared flag even if no toast follows.
        ScienceFragment.resultShown = true;

        return msgContent;
    }


    /**
     * 用给定的字符串代入公式中的X后计算
     */
    public static String calculateWithVariable(Context mContext, String string, String rate) {
        double result;
        String finalResult;
        // Same substitution as calculateWithX, but rate is inserted as given and nothing is
        // caught. A null from calculate, or text that does not parse, throws to the caller.
        if (string.contains("X")) {
            string = string.replaceAll("X", rate);
            result = Double.valueOf(CalculatorUtils.calculate(mContext, string, false));
            finalResult = CarLoanActivity.formatMoney(result);
        } else {
            finalResult = CarLoanActivity.formatMoney(Double.valueOf(string));
        }
        return finalResult;
    }


    /**
     * 根据类型和金额获取费用
     */
    public static String getLoanRate(Context context, String type, double result) {
        // Picks a fixed fee by amount band: below 300000, below 500000, or above. For example, the
        // dialog_n_2 type with 400000 gives "900". type is compared with localized resource
        // strings, so it must come from the same resources; any other value gives "0".
        if (context.getString(R.string.dialog_n_1).equals(type)) {
            if (result < 300000) {
                return "400";
            } else if (result < 500000) {
                return "585";
            } else {
                return "850";
            }
        } else if (context.getString(R.string.dialog_n_2).equals(type)) {
            if (result < 300000) {
                return "570";
            } else if (result < 500000) {
                return "900";
            } else {
                return "1100";
            }
        } else if (context.getString(R.string.dialog_n_3).equals(type)) {
            if (result < 300000) {
                return "760";
            } else if (result < 500000) {
                return "1170";
            } else {
                return "1500";
            }
        } else if (context.getString(R.string.dialog_n_4).equals(type)) {
            if (result < 300000) {
                return "1140";
            } else if (result < 500000) {
                return "1780";
            } else {
                return "2250";
            }
        }
        return "0";
    }

    /**
     * 历史记录按日期分组
     *
     * @param context
     * @param items
     * @param infos   入参 日期
     */
    public static void buildHistoryItems(Context context, List<DayEntry> items, List<DayInfo> infos) {
        DayEntry dayEntry;
        // Null lists do nothing. items is only appended to, never cleared, so the caller must pass
        // an empty list to get a fresh grouping.
        if (infos == null) {
            return;
        }
        if (items == null) {
            return;
        }

        // label remembers the last date note that received a header, so infos must keep equal
        // notes next to each other. Notes A, A, B produce header A, item, item, header B, item. A
        // date that returns after another one gets a second header.
        String label = null;
        for (DayInfo dayInfo : infos) {
            dayEntry = new DayEntry();
            // 判断日期是否为空
            if (TextUtils.isEmpty(dayInfo.getNote())) {
                dayEntry.position = 232; // 类型 232 条目 233 标题
                dayEntry.info = dayInfo; // 值
                items.add(dayEntry);
                continue;
            }

            // 如果日期(标识)同上 Item
            if (dayInfo.getNote().equals(label)) {
                dayEntry.position = 232; // 类型 232 条目 233 标题
                dayEntry.info = dayInfo; // 值
                items.add(dayEntry);
                continue;
            } else { // 日期不同的时候 做标识
                label = dayInfo.getNote();

                dayEntry.position = 233;
                // Header rows carry only the display key from formatDateLabel. Item rows carry the
                // DayInfo, and position tells them apart.
                dayEntry.key = CalculatorUtils.formatDateLabel(context, label);
                items.add(dayEntry);

                // 同时添加条目
                dayEntry = new DayEntry();
                dayEntry.position = 232;
                dayEntry.info = dayInfo;
                items.add(dayEntry);
            }
        }
    }

    /**
     * 判断日期 格式化 今天 与 昨天
     *
     * @desc formatDateLabel
     */
    private static String formatDateLabel(Context context, String label) {
        // Expects year-month-day joined by '-', the shape performCalculation writes with
        // "yyyy-MM-dd". Integer.valueOf accepts leading zeros, so "05" matches month 5. Any other
        // shape, any other date, or numbers that fail to parse (swallowed by the catch) leave
        // label unchanged.
        try {
            String dateArr[]; // 分割标识
            int year; // 年
            int month; // 月
            int date; // 日
            if (!TextUtils.isEmpty(label) && label.contains("-")) {
                dateArr = label.split("-");
                if (dateArr.length == 3) {
                    Calendar cal = Calendar.getInstance();
                    year = cal.get(Calendar.YEAR);
                    // Calendar.MONTH counts from 0, so 1 is added to compare with the written
                    // month.
                    month = cal.get(Calendar.MONTH) + 1;
                    date = cal.get(Calendar.DATE);

                    // 标识是今天
                    if (year == Integer.valueOf(dateArr[0]) &&
                            month == Integer.valueOf(dateArr[1]) &&
                            date == Integer.valueOf(dateArr[2])) {
                        label = context.getString(R.string.r_today);
                    } else {
                        // 标识是昨天
                        cal.add(Calendar.DATE, -1);
                        year = cal.get(Calendar.YEAR);
                        month = cal.get(Calendar.MONTH) + 1;
                        date = cal.get(Calendar.DATE);
                        if (year == Integer.valueOf(dateArr[0]) &&
                                month == Integer.valueOf(dateArr[1]) &&
                                date == Integer.valueOf(dateArr[2])) {
                            label = context.getString(R.string.r_yesterday);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // 日期解析失败时原样返回
        }
        return label;
    }


    //将 1.1228014194E-10 这种科学计数形式 变成正常的数字形式
    public static String convertScientificToPlain(String scientificNm) {
        // Only the first "E-" is handled. In "1.5E-3+2", the text after "E-" is "3+2" and the
        // first operator is at offset 1, so the exponent is "3". "1.5E-3" becomes "0.0015" via
        // BigDecimal.toPlainString, and the trailing "+2" is attached again, giving "0.0015+2".
        try {
            //只处理负指数形式  1.0E-11
            if (scientificNm.indexOf("E-") != -1) {
                //把指数后面出现的运算符(+ - × ÷)统一替换为#
                String numberStr = scientificNm.substring(scientificNm.indexOf("E-") + 2, scientificNm.length())
                        .replaceAll("-", "#").replaceAll("\\+", "#").replaceAll("×", "#").replaceAll("÷", "#");
                Pattern pattern = Pattern.compile("#");
                Matcher matcher = pattern.matcher(numberStr);

                String matchStr = numberStr;
                int symblLength = 0;
                //取出第一次出现的运算符的位置
                if (matcher.find()) {
                    matchStr = numberStr.substring(0, matcher.start());
                    //取出后面保留的长度
                    symblLength = numberStr.length() - matcher.start();
                }
                //拼出指数部分
                String str = scientificNm.substring(0, scientificNm.indexOf("E-") + 2) + matchStr;

                //去除E记法求值  例:1.0E-6
                BigDecimal decimal = new BigDecimal(str);
                String dataStr = decimal.toPlainString(); //转化后的数字
                scientificNm = dataStr + scientificNm.substring(scientificNm.length() - symblLength, scientificNm.length()); //放入转换后的数字和运算字符串
                // This is a regular expression: '0', any one character, '0', 'E'. Any text of that
                // shape is removed.
                scientificNm = scientificNm.replaceAll("0.0E", "");  //去除0.0E
                return scientificNm;
            }

        } catch (Exception e) {
            // If BigDecimal rejects the extracted number, the stack trace is printed and the input
            // is returned unchanged.
            e.printStackTrace();
        }
        return scientificNm;
    }

    /**
     * 复制到剪贴板
     *
     * @param vibratorOn
     * @param vibrator
     * @param value
     * @param activity
     */
    public static void copyToClipboard(boolean vibratorOn, Vibrator vibrator, String value, final FragmentActivity activity) {
        if (value != null && value.contains(",")) { // 去除千分位的逗号
            value = value.replaceAll(",", "");
        }
        // Commas are already removed, so the pasted text is a plain number: "1,234.5" is copied as
        // "1234.5". A long toast confirms the copy.
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(value);
        Toast toast = Toast.makeText(activity, activity.getResources().getString(R.string.Copied), Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * 删除操作：光标在末尾时按函数长度删除，否则删除光标前的一个字符
     */
    public static void deleteOperation(EditText inputScreen, TextView resultScreen, String t, boolean ef) {
        Log.d("CalcInput", "DelOperation ef==" + ef);
        int ch = 0, start = 0;
        freshInput = false;
        // t must be the current text of resultScreen. The end-of-text branch compares
        // inputScreen's cursor with resultScreen's text length and removes a whole function name
        // at once via getFunctionLength, so "2+sin" becomes "2+". If the text is exactly that name
        // or a single character, it becomes "0" with the cursor after it, and input restarts with
        // freshInput true and entryCount 0.
        if (inputScreen.getSelectionStart() == resultScreen.getText().toString().length()) {
            ch = getFunctionLength(t);
            if (ch == 4) {// 字符串的删除
                if (t.length() > 4) {
                    t = t.substring(0, t.length() - 4);
                    resultScreen.setText(t);
                    inputScreen.setSelection(resultScreen.getText().toString().length());
                } else if (t.length() == 4) {
                    t = "0";
                    resultScreen.setText(t);
                    inputScreen.setSelection(1);
                    freshInput = true;
                    entryCount = 0;
                }
            } else if (ch == 3) {
                if (t.length() > 3) {
                    t = t.substring(0, t.length() - 3);
                    resultScreen.setText(t);
                    inputScreen.setSelection(resultScreen.getText().toString().length());
                } else if (t.length() == 3) {
                    t = "0";
                    resultScreen.setText(t);
                    inputScreen.setSelection(1);

                    freshInput = true;
                    entryCount = 0;
                }
            } else if (ch == 2) {
                if (t.length() > 2) {
                    t = t.substring(0, t.length() - 2);
                    resultScreen.setText(t);
                    inputScreen.setSelection(resultScreen.getText().toString().length());
                } else if (t.length() == 2) {
                    t = "0";
                    resultScreen.setText(t);
                    inputScreen.setSelection(1);

                    freshInput = true;
                    entryCount = 0;
                }
            } else if (ch == 1) {
                if (t.length() > 1) {
                    String s1 = t.substring(t.length() - 1, t.length());
                    // A trailing comma is a grouping separator, so the key does nothing. The
                    // return also skips updating display.
                    if(!StringUtils.isEmpty(s1) && s1.contains(",")){
                        return;
                    }
                    t = t.substring(0, t.length() - 1);
                    resultScreen.setText(t);
                    inputScreen.setSelection(resultScreen.getText().toString().length());
                } else if (t.length() == 1) {
                    t = "0";
                    resultScreen.setText(t);
                    inputScreen.setSelection(1);

                    freshInput = true;
                    entryCount = 0;
                }
            }

            // A lone "-" left behind also resets to "0". With ef false, every deletion at the end
            // clears the whole expression this way.
            if (resultScreen.getText().toString().compareTo("-") == 0 || !ef) {
                resultScreen.setText("0");
                inputScreen.setSelection(1);
                freshInput = true;
                entryCount = 0;
            }

            // Every end-of-text deletion sets needsReset. entryCount drops by one entry even when
            // several characters were removed, and never goes below zero.
            needsReset = true;
            if (entryCount > 0) {
                entryCount--;
            }
        }
        // 删除任意位置字符
        else {
            // Away from the end, only the character before the cursor is removed through the
            // Editable. A cursor at position 0 deletes nothing, and a comma there is left in
            // place.
            int index = inputScreen.getSelectionStart();
            if (index > 0) {
                start = index - 1;
                String s1 = t.substring(start, index);
                if(!StringUtils.isEmpty(s1) && s1.contains(",")){
                    return;
                }
                inputScreen.getText().delete(start, index);
            }
        }
        display = resultScreen;
    }


    /**
     * 普通输入框的输入操作
     */
    public static void inputOperation(String str, boolean isOk, EditText inputScreen,
                                      TextView resultScreen, int valueType) {

        String t = "";

        // valueType 1 turns key names into their typed forms: "sin" becomes "sin(", "n!" becomes
        // "!" and "lcm" becomes "lcm(,)". replaceAll matches substrings, so "asin" also becomes
        // "asin(".
        if (valueType == 1) {
            str = str.replaceAll("sin", "sin(");
            str = str.replaceAll("cos", "cos(");
            str = str.replaceAll("tan", "tan(");
            str = str.replaceAll("ln", "ln(");
            str = str.replaceAll("lg", "lg(");
            str = str.replaceAll("log2", "log2(");
            str = str.replaceAll("n!", "!");
            str = str.replaceAll("lcm", "lcm(,)");
            str = str.replaceAll("gcd", "gcd(,)");
        }

        System.out.println("@@@@@ str is " + str);

        // With isOk true and the cursor at the end, keys that need a left operand, such as "^(2)",
        // "%", "mod" or ")", are ignored, and any other key replaces the whole text. ".", "!",
        // "×", "÷" and "+" get a leading "0", so "×" becomes "0×" with the cursor after it. Away
        // from the end, the key is inserted at the cursor.
        if (isOk) {
            // 如果光标不在最末尾，将插入运算符后面的数字重新计算显示
            int cursorIndex = CalculatorUtils.getCursorPosition(inputScreen);
            if (cursorIndex == resultScreen.getText().toString().length()) {// 光标在最末尾（或光标位置未定义），需要考虑计算时的语法问题
                if (str.equals("^(2)") || str.equals("%") || str.equals("^") || str.equals("^(3)")
                        || str.equals("mod") || str.equals("×(-1)") || str.equals(")") || str.equals("^(-1)")) {
                    return;
                } else {
                    resultScreen.setText(str);
                    freshInput = false;
                    needsReset = true;
                    isResultShown = true; // 已经输出了结果
                    if (str.equals(".")) {
                        resultScreen.setText("0.");
                        inputScreen.setSelection(2);
                    } else if (str.equals("!")) {
                        resultScreen.setText("0!");
                        inputScreen.setSelection(2);
                    } else if (str.equals("×")) {
                        resultScreen.setText("0×");
                        inputScreen.setSelection(2);
                    } else if (str.equals("÷")) {
                        resultScreen.setText("0÷");
                        inputScreen.setSelection(2);
                    } else if (str.equals("+")) {
                        resultScreen.setText("0+");
                        inputScreen.setSelection(2);
                    } else {
                        inputScreen.setSelection(resultScreen.getText().toString().length());
                    }
                }
            } else {// 光标不在末尾，直接在光标处插入
                CalculatorUtils.insertAtCursor(str, inputScreen);
                freshInput = false;
                needsReset = true;
                isResultShown = true; // 已经输出了结果
            }

            Log.d("CalcInput", "detection equals_flag==true");
        }
        else if (!resultScreen.getText().toString().equals("0")
                && !resultScreen.getText().toString().equals("+")
                && !resultScreen.getText().toString().equals("×")
                && !resultScreen.getText().toString().equals("÷")) {

            // 如果光标不在输入框末尾，直接将字符插入在光标指定的位置
            int cursorIndex = CalculatorUtils.getCursorPosition(inputScreen);
            // Append path for text other than "0" or a lone operator. valueType 0 collapses an
            // operator, minus, operator triple to the last operator, so "5×-÷" becomes "5÷". Other
            // valueTypes do the same with one regex that also covers mod.
            if (cursorIndex == resultScreen.getText().toString().length()) {// 光标在最末尾（或光标位置未定义），需要考虑计算时的语法问题
                resultScreen.append(str);
                if (valueType == 0) {
                    if (resultScreen.getText().toString().indexOf("×-×") != -1) {
                        resultScreen.setText(resultScreen.getText().toString().replaceAll("×-×", "×"));
                    }

                    if (resultScreen.getText().toString().indexOf("÷-×") != -1) {
                        resultScreen.setText(resultScreen.getText().toString().replaceAll("÷-×", "×"));
                    }

                    if (resultScreen.getText().toString().indexOf("×-÷") != -1) {
                        resultScreen.setText(resultScreen.getText().toString().replaceAll("×-÷", "÷"));
                    }

                    if (resultScreen.getText().toString().indexOf("÷-÷") != -1) {
                        resultScreen.setText(resultScreen.getText().toString().replaceAll("÷-÷", "÷"));
                    }
                } else {
                    resultScreen.setText(resultScreen.getText().toString()
                            .replaceAll("(×|÷|mod)-(×|÷|mod)", "$2"));
                }

                t = resultScreen.getText().toString();

                if (t == null || t.equals("")) {
                    return;
                }
                // tempOp is the character just added. lastOperator and lastPrefix describe the
                // character before it and the text before that.
                String tempOp = String.valueOf(t.charAt(t.length() - 1));
                if (t.length() > 1) {
                    lastOperator = t.substring(t.length() - 2, t.length() - 1);
                    lastPrefix = t.substring(0, t.length() - 2);
                }

                // 判断是否为空 为空直接返回
                if (lastOperator == null || lastOperator.equals("")) {
                    return;
                }
                // Each rule below rebuilds the text from t as it was before any of them ran, so
                // when several match, the last setText wins. "5+-" becomes "5-". "5-×" first keeps
                // "5-×", then ends as "5×" because the later rule for "-" followed by "×"
                // overrides it.
                if (tempOp.equals("×") && lastOperator.equals("-") || tempOp.equals("÷")
                        && lastOperator.equals("-")) {
                    resultScreen.setText(lastPrefix + lastOperator + tempOp);
                } else if (tempOp.equals("+") || tempOp.equals("-") || tempOp.equals("÷") || tempOp.equals("×")) {
                    if (lastOperator.equals("+") || lastOperator.equals("-")) {
                        String lastSuffix = t.substring(t.length() - 1, t.length());
                        resultScreen.setText(lastPrefix + lastSuffix);
                    }
                }
                // With more than three characters, a minus following an operator is replaced
                // together with that operator. "2×-+" first becomes "2×+" via the rule above, then
                // this block turns it into "2+".
                if (t.length() > 3) {
                    String lastOp = t.substring(t.length() - 3, t.length() - 1);
                    String lastPrefix = t.substring(0, t.length() - 3);
                    if (lastOp.equals("×-") && (tempOp.equals("+") || tempOp.equals("÷"))) {
                        lastOp = lastOp.replace("×-", tempOp);
                        resultScreen.setText(lastPrefix + lastOp);
                    }
                    if (lastOp.equals("÷-") && (tempOp.equals("+") || tempOp.equals("×") || tempOp.equals("÷"))) {
                        lastOp = lastOp.replace("÷-", tempOp);
                        resultScreen.setText(lastPrefix + lastOp);
                    }
                }
                if (lastOperator.equals("×") && (tempOp.equals("×") || tempOp.equals("÷") || tempOp.equals("+"))) {
                    resultScreen.setText(lastPrefix + tempOp);
                }
                if (lastOperator.equals("÷") && (tempOp.equals("×") || tempOp.equals("÷") || tempOp.equals("+"))) {
                    resultScreen.setText(lastPrefix + tempOp);
                }
                if (lastOperator.equals("-") && (tempOp.equals("×"))) {
                    resultScreen.setText(lastPrefix + tempOp);
                }
                if (lastOperator.equals("÷") && (tempOp.equals("×"))) {
                    resultScreen.setText(lastPrefix + tempOp);
                }
                if (lastOperator.equals("-") && (tempOp.equals("÷"))) {
                    resultScreen.setText(lastPrefix + tempOp);
                }
                // Final cleanup on the refreshed text. Doubled √, % and ^ collapse. An operator
                // pair keeps its second operator, so "5-×" becomes "5×". ".." becomes ".", a
                // second dot after digits is dropped ("1.5." becomes "1.5"), and a dot right after
                // an operator gets a leading zero ("3×." becomes "3×0.").
                t = resultScreen.getText().toString(); // 刷新 t
                t = t.replaceAll("√√", "√");
                t = t.replaceAll("%%", "%");
                t = t.replaceAll("\\^\\^", "^");
                t = t.replaceAll("(×|÷|mod|-)(×|÷|mod)", "$2");
                t = t.replaceAll("\\.\\.", ".");
                t = t.replaceAll("\\.(\\d+)\\.", ".$1"); // 数字.数字.
                // The pattern has a single group, so Java reads "$10." as group 1 followed by the
                // literal "0.", not as group 10.
                t = t.replaceAll("(\\+|-|×|÷)\\.", "$10.");
                t = t.replaceAll("(\\+|-|×|÷|mod|\\^|√)\\.", "$10.");

                resultScreen.setText(t); // 重新赋值
                inputScreen.setSelection(resultScreen.getText().toString().length());
            } else {
                CalculatorUtils.insertAtCursor(str, inputScreen);

            }
        } else {
            // 如果第一个字符是0，判断是否光标位置是1
            int cursorIndex = CalculatorUtils.getCursorPosition(inputScreen);
            // The text is "0" or a lone +, × or ÷. With the cursor just after that character, the
            // key replaces it. ".", "!", "×", "÷" and "+" get a leading "0", and "×(-1)" becomes
            // "0×(-1)" with the cursor at 6. Elsewhere the key is inserted at the cursor.
            if (cursorIndex == 1) {// 光标在0后面，需要考虑计算时的语法问题
                freshInput = true;
                resultScreen.setText(str);

                String st = String.valueOf(resultScreen.getText().toString().charAt(0));
                if (st.equals(".")) {
                    resultScreen.setText("0.");
                    inputScreen.setSelection(2);
                } else if (st.equals("!")) {
                    resultScreen.setText("0!");
                    inputScreen.setSelection(2);
                } else if (st.equals("×")) {
                    if (str.equals("×(-1)")) {
                        resultScreen.setText("0×(-1)");
                        inputScreen.setSelection(6);
                    } else {
                        resultScreen.setText("0×");
                        inputScreen.setSelection(2);
                    }
                } else if (st.equals("÷")) {
                    resultScreen.setText("0÷");
                    inputScreen.setSelection(2);
                } else if (st.equals("+")) {
                    resultScreen.setText("0+");
                    inputScreen.setSelection(2);
                } else {
                    inputScreen.setSelection(1);
                    inputScreen.setSelection(resultScreen.getText().toString().length());
                }
            } else {// 其它情况可以直接将光标做插入操作
                CalculatorUtils.insertAtCursor(str, inputScreen);
            }
        }

        // Paths that reach this point leave freshInput false and display pointing at resultScreen.
        // The early returns above skip both.
        freshInput = false;
        display = resultScreen;
    }


    /**
     * 获取光标位置
     */
    public static int getCursorPosition(EditText txtMessage) {
        // getSelectionStart returns -1 when the text has no cursor or selection; insertAtCursor
        // treats that like a cursor at the end.
        return txtMessage.getSelectionStart();
    }

    /**
     * 在光标处插入
     *
     * @param value
     */
    public static void insertAtCursor(String value, EditText editText) {
        // A cursor inside the text inserts there. A cursor at the end, or -1, appends instead.
        int cursorPos = getCursorPosition(editText);
        if ((cursorPos >= 0) && (cursorPos < getInputText(editText).length())) {
            // 在光标后面插入
            editText.getEditableText().insert(cursorPos, value);
        } else {
            // 末尾添加
            editText.append(value);
        }
    }

    /**
     * 根据前后两个按键判断输入状态，状态不为0时 needsReset 为 false
     * prevKey: 前一个按键
     * nextKey: 下一个按键
     */
    public static void updateInputState(String prevKey, String nextKey) {
        int flag = 0;
        // With prevKey "#", a next key of ")" or "^" gives flag -1, and any other key gives 0.
        if (prevKey.compareTo("#") == 0 && (nextKey.compareTo(")") == 0 || nextKey.compareTo("^") == 0)) {
            flag = -1;
        } else if (prevKey.compareTo("#") == 0) {
            flag = 0;
        } else {
            int state1 = 0;
            // 0:其他
            // 1:insert (
            // 2:insert )
            // 3:insert .
            // 4:insert 0~9
            // 5:insert + - * /
            // 6:insert ^
            // 7:insert sin,cos,tan,log,ln,n!,√
            // 8:input π
            // 9:input e
            if (prevKey.compareTo("(") == 0) {
                state1 = 1;
            } else if (prevKey.compareTo(")") == 0) {
                state1 = 2;
            } else if (prevKey.compareTo(".") == 0) {
                state1 = 3;
            } else if ("0123456789".indexOf(prevKey) != -1) {
                state1 = 4;
            } else if ("+-×÷".indexOf(prevKey) != -1) {
                state1 = 5;
            } else if ("^".indexOf(prevKey) != -1) {
                state1 = 6;
            } else if ("sincostanlogln√n!".indexOf(prevKey) != -1) {
                state1 = 7;
            } else if ("π".indexOf(prevKey) == 0) {
                state1 = 8;
            } else if ("e".indexOf(prevKey) == 0) {
                state1 = 9;
            }
            int state2 = 0;
            if (nextKey.compareTo("(") == 0) {
                state2 = 1;
            } else if (nextKey.compareTo(")") == 0) {
                state2 = 2;
            } else if (nextKey.compareTo(".") == 0) {
                state2 = 3;
            } else if ("0123456789".indexOf(nextKey) != -1) {
                state2 = 4;
            } else if ("+-×÷".indexOf(nextKey) != -1) {
                state2 = 5;
            } else if ("^".indexOf(nextKey) != -1) {
                state2 = 6;
            } else if ("sincostanlogln√n!".indexOf(nextKey) != -1) {
                state2 = 7;
            } else if (nextKey.compareTo("π") == 0) {
                state2 = 8;
            } else if (nextKey.compareTo("e") == 0) {
                state2 = 9;
            }

            // Flag rules by previous key: after "(", a ")", "^" or any operator except "-" gives
            // 1. After ")", a ".", digit or function gives 2. After ".", "(" or a function gives
            // 3, while ".", π or e gives 8. After a digit, only e gives 4. After an operator, ")"
            // or "^" gives 5. After "^", ")", an operator, "^" or a function gives 6. After a
            // function, ")", an operator or "^" gives 7. Every other pair gives 0.
            switch (state1) {
                case 1:// insert (
                    flag = 1;
                    if (state2 != 2 && (state2 != 5 || nextKey.compareTo("-") == 0)
                            && state2 != 6) {
                        flag = 0;
                    }
                    break;
                case 2:// insert )
                    flag = 2;
                    if (!(state2 == 3 || state2 == 4 || state2 == 7)) {
                        flag = 0;
                    }
                    break;
                case 3:// insert .
                    flag = 0;
                    if (state2 == 1 || state2 == 7) {
                        flag = 3;
                    }
                    if (state2 == 3 || state2 == 8 || state2 == 9) {
                        flag = 8;
                    }
                    break;
                case 4:// insert 0~9
                    if (state2 == 9) {
                        flag = 4;
                    }
                    break;
                case 5:// insert + - * /
                    flag = 5;
                    if (!(state2 == 2 || state2 == 6)) {
                        flag = 0;
                    }
                    break;
                case 6:// insert ^
                    flag = 6;
                    if (!(state2 == 2 || state2 == 5 || state2 == 6 || state2 == 7)) {
                        flag = 0;
                    }
                    break;
                case 7:// insert sin,cos,tan,log,ln,n!,√
                    flag = 7;
                    if (!(state2 == 2 || state2 == 5 || state2 == 6)) {
                        flag = 0;
                    }
                    break;
                // After π, "(" or a function gives 3, and π or "." gives 8. After e, "(", a
                // function or a digit gives 3, and e or "." gives 8.
                case 8:// insert π
                    flag = 0;
                    if (state2 == 1 || state2 == 7) {
                        flag = 3;
                    }
                    if (state2 == 8 || state2 == 3) {
                        flag = 8;
                    }
                    break;
                case 9:// insert e
                    flag = 0;
                    if (state2 == 1 || state2 == 7 || state2 == 4) {
                        flag = 3;
                    }
                    if (state2 == 9 || state2 == 3) {
                        flag = 8;
                    }
                    break;
                default:
                    flag = 0;
                    break;
            }

        }

        // A new "." is checked against the key log. n counts dots in tokens[0..entryCount), resets
        // at every operator, function or bracket, then counts the new dot. tokens "1", ".", "5"
        // give 2, so flag 8 marks a second dot in the same number; a "+" in between restarts the
        // count.
        if (flag == 0 && nextKey.compareTo(".") == 0) {
            int n = 0;
            for (int i = 0; i < entryCount; i++) {
                if (tokens[i].compareTo(".") == 0) {
                    n++;
                }
                if (tokens[i].compareTo("sin") == 0 || tokens[i].compareTo("cos") == 0
                        || tokens[i].compareTo("tan") == 0 || tokens[i].compareTo("log") == 0
                        || tokens[i].compareTo("ln") == 0 || tokens[i].compareTo("n!") == 0
                        || tokens[i].compareTo("√") == 0 || tokens[i].compareTo("^") == 0
                        || tokens[i].compareTo("÷") == 0 || tokens[i].compareTo("×") == 0
                        || tokens[i].compareTo("-") == 0 || tokens[i].compareTo("+") == 0
                        || tokens[i].compareTo("(") == 0 || tokens[i].compareTo(")") == 0) {
                    n = 0;
                }
            }
            n++;
            if (n > 1) {
                flag = 8;
            }
        }

        if (flag == 0 && nextKey.compareTo("π") == 0) {

        }
        if (flag == 0 && nextKey.compareTo("e") == 0) {

        }

        if (flag == 0 && nextKey.compareTo("=") == 0) {
            for (int i = 0; i < entryCount; i++) {
                if (tokens[i].compareTo("(") == 0) {

                } else if (tokens[i].compareTo(")") == 0) {

                }
            }
            // For "=", a previous key of √, ^, a function name or "(" gives flag 6. Being a
            // substring test, any key that occurs inside that text also counts.
            if ("√^sincostanloglnn!(".indexOf(prevKey) != -1) {
                flag = 6;
            }
        }

        if (nextKey.compareTo("MC") == 0) {

        }
        if (nextKey.compareTo("C") == 0) {

        }
        if (nextKey.compareTo("DRG") == 0) {

        }
        if (nextKey.compareTo("Bksp") == 0) {

        }
        if (nextKey.compareTo("sin") == 0) {

        } else if (nextKey.compareTo("cos") == 0) {

        } else if (nextKey.compareTo("tan") == 0) {

        } else if (nextKey.compareTo("log") == 0) {

        } else if (nextKey.compareTo("ln") == 0) {

        }
        if (nextKey.compareTo("n!") == 0) {

        }
        if (nextKey.compareTo("√") == 0) {

        }
        if (nextKey.compareTo("^") == 0) {

        }
        // Only a nonzero flag has an effect: it clears needsReset. This method never sets
        // needsReset to true and keeps no other result.
        if (flag != 0) {
            needsReset = false;
        }
    }

    /**
     * 把结果转换后显示出来
     *
     * @param str    要转换的结果
     * @param copy   按钮文字
     * @desc displayResult
     */
    public static void displayResult(String str, FragmentActivity mContext,
                                     TextView resultScreen, TextView t_copyhint, String copy,
                                     FrameLayout frameTrans, RelativeLayout rlClip,
                                     boolean vibratorOn, Vibrator vibrator) {
        // AppPreferences records whether a conversion has happened before, so the copy hint
        // appears only on the first one.
        AppPreferences mPref = new AppPreferences(mContext);

        // 第一次转换时显示复制提示
        if (mPref.isFirstConvert() == true) {
            t_copyhint.setVisibility(View.VISIBLE);
            mPref.setFirstConvert(false);
        } else {
            t_copyhint.setVisibility(View.GONE);
        }
        // copy selects the formatter. "copy" only shows a "not support" toast, "複製" formats with
        // TraditionalMoneyFormatter, and any other text uses ChineseMoneyFormatter. Both
        // formatting branches apply the same checks.
        if (copy.equals("copy")) {
            Toast toast = Toast.makeText(mContext, "not support", Toast.LENGTH_LONG);
            toast.show();

        } else if (copy.equals("複製")) {

            if (frameTrans != null) {
                frameTrans.setVisibility(View.VISIBLE);
            }
            if (rlClip != null) {
                rlClip.setVisibility(View.VISIBLE);
            }
            //震动反馈
            if (vibratorOn) {
                // A 50 millisecond vibration when feedback is on.
                vibrator.vibrate(50);
            }
            if (str != null && str.contains(",")) {
                str = str.replaceAll(",", "");
            }
            // str must be non-empty, because the comma step accepts null but charAt(0) does not.
            // Text starting with ".", ending with "-" or containing "-." shows the no_number
            // resource.
            if (String.valueOf(str.charAt(0)).equals(".")
                    || str.substring(str.length() - 1, str.length()).equals("-")
                    || str.indexOf("-.") != -1) {
                resultScreen.setText(R.string.no_number);
                resultScreen.setTextColor(Color.parseColor("#fcfbfb"));
            } else if (str.substring(0, 1).equals("-") && str.length() > 1) {
                str = str.substring(1, str.length());
                if (str.matches("[0-9.E]+")) {
                    String st = TraditionalMoneyFormatter.format(Double.parseDouble(str));
                    resultScreen.setText(mContext.getString(R.string.minus) + st);
                    resultScreen.setTextColor(Color.RED);
                } else {
                    resultScreen.setText(R.string.no_number);
                }
            } else {
                // A value without a sign must consist only of digits, '.' and 'E'; anything else
                // shows no_number.
                if (str.matches("[0-9.E]+")) {
                    str = TraditionalMoneyFormatter.format(Double.parseDouble(str));
                    resultScreen.setText(str);
                    resultScreen.setTextColor(Color.parseColor("#fcfbfb"));
                } else {
                    resultScreen.setText(R.string.no_number);
                    resultScreen.setTextColor(Color.parseColor("#fcfbfb"));
                }
            }

        } else {
            if (frameTrans != null) {
                frameTrans.setVisibility(View.VISIBLE);
            }
            if (rlClip != null) {
                rlClip.setVisibility(View.VISIBLE);
            }
            //震动反馈
            if (vibratorOn) {
                vibrator.vibrate(50);
            }

            if (str != null && str.contains(",")) {
                str = str.replaceAll(",", "");
            }
            if (String.valueOf(str.charAt(0)).equals(".")
                    || str.substring(str.length() - 1, str.length()).equals("-")
                    || str.indexOf("-.") != -1) {
                resultScreen.setText(R.string.no_number);
                resultScreen.setTextColor(Color.parseColor("#fcfbfb"));
            } else if (str.substring(0, 1).equals("-") && str.length() > 1) {
                str = str.substring(1, str.length());
                if (str.matches("[0-9.E]+")) {
                    String st = ChineseMoneyFormatter.format(Double.parseDouble(str));
                    resultScreen.setText(mContext.getString(R.string.minus) + st);
                    resultScreen.setTextColor(Color.RED);
                } else {
                    resultScreen.setText(R.string.no_number);
                }
            } else {
                if (str.matches("[0-9.E]+")) {
                    str = ChineseMoneyFormatter.format(Double.parseDouble(str));
                    resultScreen.setText(str);
                    resultScreen.setTextColor(Color.parseColor("#fcfbfb"));
                } else {
                    resultScreen.setText(R.string.no_number);
                    resultScreen.setTextColor(Color.parseColor("#fcfbfb"));
                }
            }
        }
    }


    /**
     * 替换表达式中包含的自定义函数(带参数或者不带参数)
     *
     * @param result1 表达式
     * @return 替换后的表达式
     * @throws Exception 表达式或参数错误
     */
    public static String replaceCustomFunctions(String result1, List<FunctionItem> mData, boolean isRad) throws Exception {

        // Only items whose id starts with "custom_" are expanded. mData itself is not changed; a
        // filtered copy is sorted and used.
        if (mData != null) {
            List<FunctionItem> data = new ArrayList<>(); // 筛选自定义函数 添加到data
            for (FunctionItem function : mData) {
                if (function.getId().startsWith("custom_")) {
                    data.add(function);
                }
            }

            /**
             * 考虑到包含关系的函数优先替换名称长的函数 将data按函数名称长度降序排序
             */
            if (data.size() > 1) {
                // Sorted by name length up to and including "(", longest first, so a name that
                // contains a shorter one is replaced first. With "ab(" and "b(" both defined,
                // "ab(" is handled before "b(" could match inside it.
                Collections.sort(data, new Comparator<FunctionItem>() {
                    @Override
                    public int compare(FunctionItem lhs, FunctionItem rhs) {
                        String text1 = lhs.getText().substring(0, lhs.getText().indexOf("(") + 1);
                        String text2 = rhs.getText().substring(0, rhs.getText().indexOf("(") + 1);
                        return text2.length() - text1.length();
                    }
                });
            }
            for (FunctionItem function : data) {
                /**
                 * custom_为添加的自定义函数的id前缀
                 */
                if (function.getId().startsWith("custom_")) {
                    String f = function.getText();
                    // A name ending in "()" takes no arguments. Each occurrence is replaced by the
                    // value of its formula, with negative values wrapped in brackets such as
                    // "(-2.0)" and others written as text such as "3.0".
                    if (f.endsWith("()")) {// 不带任何参数的
                        while (result1.contains(f)) {
                            int start = result1.indexOf(f);
                            int end = start + f.length();
                            // 计算si
                            double d = ExpressionEvaluator.evaluate(function.getFormula());
                            String si = null;
                            if (d < 0) {
                                si = "(" + d + ")";
                            } else {
                                si = d + "";
                            }

                            // 判断si前面的字符是不是运算符 因为si等可以紧跟在运算符后面
                            if (start - 1 >= 0) {
                                String operator = String.valueOf(result1.charAt(start - 1));
                                if (!"×÷＋－*/+-√^!(".contains(operator)) {
                                    // 如果不是运算符又不是函数名，我们就默认添加乘号
                                    if ("ngsd".contains(operator)) {
                                        if (start - 4 >= 0) {
                                            if (!Pattern
                                                    .matches(".*(asin|acos|atan|sin|cos|tan|mod|lg|ln)$",
                                                            result1.substring(start - 4, start))) {
                                                si = "×" + si;
                                            }
                                        } else if (start - 3 >= 0) {
                                            if (!Pattern.matches(".*(sin|cos|tan|mod|lg|ln)$",
                                                    result1.substring(start - 3, start))) {
                                                si = "×" + si;
                                            }
                                        } else if (start - 2 >= 0) {
                                            if (!Pattern.matches(".*(lg|ln)$",
                                                    result1.substring(start - 2, start))) {
                                                si = "×" + si;
                                            }
                                        } else {
                                            si = "×" + si;
                                        }
                                    } else {
                                        si = "×" + si;
                                    }
                                }
                            }
                            // 函数后面的字符是不是运算符
                            if (end < result1.length()) {
                                String operator = String.valueOf(result1.charAt(end));
                                if (!"×÷＋－*/+-)^%".contains(operator)) {
                                    // 如果不是运算符又不是括号，我们就默认添加乘号
                                    if (end < result1.length() - 3) {
                                        if (!result1.substring(end, end + 3).equals("mod")) {
                                            si = si + "×";
                                        }
                                    } else {
                                        si = si + "×";
                                    }
                                }
                            }
                            // replaceFirst with the quoted name replaces the first occurrence, the
                            // one handled above. The loop repeats until no occurrence remains.
                            result1 = result1.replaceFirst(Pattern.quote(f), si);
                        }

                    } else {// 带参数的
                        // For a name like "g(a,b)", start becomes "g(" and charArray holds the
                        // parameter names "a" and "b", with the closing bracket stripped from the
                        // last one.
                        String[] charArray = f.split(",");
                        // 函数名加左括号 例如 sisi(
                        String start = charArray[0]
                                .substring(0, charArray[0].indexOf("(") + 1);
                        charArray[0] = charArray[0].substring(start.length(),
                                charArray[0].length());
                        if (charArray.length == 1) {
                            charArray[0] = charArray[0].substring(0,
                                    charArray[0].length() - 1);
                        } else {
                            charArray[charArray.length - 1] = charArray[charArray.length - 1]
                                    .substring(0, charArray[charArray.length - 1].length() - 1);
                        }

                        while (result1.contains(start)) {
                            int index = result1.indexOf(start);// 对于每个自定义函数不能只处理一个，我们要全部处理完
                            char[] c = result1.toCharArray();
                            int i = start.length() + index;
                            // num starts at 1 for the bracket in start, and the scan stops at the
                            // ')' that matches it. A call left unclosed throws "表达式异常".
                            int num = 1;// 计算括号的数量
                            for (; i < c.length; i++) {
                                if (c[i] == '(') {
                                    num = num + 1;
                                } else if (c[i] == ')') {
                                    num = num - 1;
                                }
                                if (num == 0) {
                                    break;
                                }
                            }
                            if (num != 0) {
                                throw new Exception("表达式异常");
                            }
                            // fStr is the whole call, e.g. "g(2,3)". Splitting it on commas gives
                            // the actual arguments, whose count must equal the parameter count.
                            String fStr = result1.substring(index, i + 1);
                            // 临时变量
                            String[] temp = fStr.split(",");
                            // 判断参数个数是否正确
                            if (temp.length != charArray.length) {
                                throw new Exception("参数个数异常");
                            } else {
                                // 截取实参
                                temp[0] = temp[0].substring(start.length(), temp[0].length());
                                if (temp.length == 1) {
                                    temp[0] = temp[0].substring(0, temp[0].length() - 1);
                                } else {
                                    temp[temp.length - 1] = temp[temp.length - 1]
                                            .substring(0, temp[temp.length - 1].length() - 1);
                                }
                                HashMap<String, Double> map = new HashMap<String, Double>();
                                for (int j = 0; j < charArray.length; j++) {
                                    // Each argument may contain only digits, brackets, '.',
                                    // operator signs, π, e, % and the letters of the built-in
                                    // names. It is then evaluated by
                                    // ExpressionEvaluator.evaluateFunction in the isRad mode and
                                    // stored under its parameter name; a failure there becomes
                                    // "参数计算错误".
                                    Pattern pattern = Pattern
                                            .compile("^[0-9().\\-－＋+×*/÷modcstanilg^!e%π]*");
                                    Matcher matcher = pattern.matcher(temp[j]);
                                    boolean isActualParam = matcher.matches();
                                    if (!isActualParam) {// 如果参数中含有非法字符
                                        throw new Exception("输入的参数含有非法字符");
                                    } else {
                                        try {
                                            map.put(charArray[j], ExpressionEvaluator
                                                    .evaluateFunction(temp[j], isRad));// 先计算再存储
                                        } catch (Exception e) {
                                            throw new Exception("参数计算错误");
                                        }
                                    }
                                }
                                // Parameter names are substituted longest first, so "ab" is
                                // replaced before "a" could hit part of it. Each value goes in as
                                // text, negative ones in brackets. Formula "a+b" with arguments 2
                                // and 3 becomes "2.0+3.0", which evaluates to 5.0.
                                String[] st = map.keySet().toArray(new String[0]);
                                Arrays.sort(st, new Comparator<String>() {
                                    @Override
                                    public int compare(String str1, String str2) {
                                        return str2.length() - str1.length();
                                    }
                                });
                                // 本质就是替换字符
                                String changeallfunc = function.getFormula();
                                for (String key : st) {
                                    String quotedKey = Pattern.quote(key);
                                    changeallfunc = changeallfunc.replaceAll(quotedKey, (map.get(key) < 0 ? "(" + map.get(key) + ")"
                                            : map.get(key) + ""));
                                }
                                // 获得改变后的自定义函数的结果
                                double value = ExpressionEvaluator.evaluate(changeallfunc);
                                // 变成字符串
                                String si = value < 0 ? "(" + value + ")" : value + "";
                                /**
                                 * 填充处理已经替换好的自定义函数 1.先填充自定义函数左边的拼凑字符 2.再填充自定义函数右边的拼凑字符
                                 */
                                // 1.先填充自定义函数左边的拼凑字符 Begin
                                // 判断si前面的字符是不是运算符
                                // 因为si等可以紧跟在运算符后面
                                if (index - 1 >= 0) {
                                    String operator = String.valueOf(result1.charAt(index - 1));
                                    if (!"×÷＋－*/+-√^!(".contains(operator)) {
                                        // 如果不是运算符又不是函数名，我们就默认添加乘号
                                        if ("ngsd".contains(operator)) {
                                            if (index - 4 >= 0) {
                                                if (!Pattern.matches(
                                                        ".*(asin|acos|atan|sin|cos|tan|mod|lg|ln)$",
                                                        result1.substring(index - 4, index))) {
                                                    si = "×" + si;
                                                }
                                            } else if (index - 3 >= 0) {
                                                if (!Pattern.matches(".*(sin|cos|tan|mod|lg|ln)$",
                                                        result1.substring(index - 3, index))) {
                                                    si = "×" + si;
                                                }
                                            } else if (index - 2 >= 0) {
                                                if (!Pattern.matches(".*(lg|ln)$",
                                                        result1.substring(index - 2, index))) {
                                                    si = "×" + si;
                                                }
                                            } else {
                                                si = "×" + si;
                                            }
                                        } else {
                                            si = "×" + si;
                                        }
                                    }
                                }
                                // 1.先填充自定义函数左边的拼凑字符 End
                                // 2.再填充自定义函数右边的拼凑字符
                                if (i + 1 < result1.length()) {
                                    String operator = String.valueOf(result1.charAt(i + 1));
                                    if (!"×÷＋－*/+-)^%".contains(operator)) {
                                        // 如果不是运算符又不是括号，我们就默认添加乘号
                                        if (i + 1 < result1.length() - 3) {
                                            if (!result1.substring(i + 1, i + 1 + 3).equals("mod")) {
                                                si = si + "×";
                                            }
                                        } else {
                                            si = si + "×";
                                        }

                                    }
                                }
                                // The first occurrence of the exact call text is the one found at
                                // index, so only that call is replaced on this pass.
                                result1 = result1.replaceFirst(Pattern.quote(fStr), si);
                            }
                        }
                    }
                }
            }
        }
        return result1;
    }


    /**
     * 重新加载函数列表并回到第一项
     *
     * @param mData          //
     * @param mAdapter       //
     * @param mLinearManager //
     */
    public static void refreshHistory(List<FunctionItem> mData, ButtonGridAdapter mAdapter,
                                      LinearLayoutManager mLinearManager) {
        // Rebuilds the list in place: clear it, reload all stored algorithms, keep those that
        // filterByEnabled(..., true) leaves, then notify the adapter. The saved "position" index
        // is reset to 0 and the list scrolls to the top so both agree.
        mData.clear(); // 清空
        mData.addAll(CustomFunctionStore.loadAlgorithms(App.getAppContext())); // 重新加载数据
        CustomFunctionStore.filterByEnabled(mData, true);
        mAdapter.notifyDataSetChanged();

        SharedPreferences pref = App.getAppContext().getSharedPreferences("position", Context.MODE_PRIVATE);
        pref.edit().putInt("position", 0).apply(); // 当前索引清0
        mLinearManager.scrollToPosition(0);
    }


    /**
     * 处理百分号按键：把数字除以100，并同步按键记录
     *
     * @param f             复制按钮的文字
     * @param string        当前按键
     * @param result        当前输入内容
     * @param inputScreen   输入框
     * @param resultScreen  结果框
     * @param valueCount    按键记录数
     * @return 非百分号按键时返回 false
     */
    @TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN)
    public static boolean handleDotInput(String f, String string, String result, EditText inputScreen,
                                         TextView resultScreen, boolean replaceCommon, boolean showInputErr, boolean displayError, int valueCount,
                                         CalculatorSoundPlayer player, InputCallback callback) {
        // 光标可见且光标不在运算表达式末尾
        if (inputScreen.isCursorVisible()
                && CalculatorUtils.getCursorPosition(inputScreen) != resultScreen.getText()
                .toString().length()) {
            // The % key divides the number before the cursor by 100 as text, by moving its decimal
            // point two places left: "5" becomes "0.05", "45" becomes "0.45", "345" becomes
            // "3.45", "12.5" becomes "0.125" and "12." becomes "0.12". The flags and valueCount
            // are local copies, so their changes reach the caller only through
            // callback.onInputChanged. The callback is called on each path, and the key sound
            // plays unless f is "copy".
            try {
                if (string.equals("%")) { // 当前按键%
                    // Here the cursor lies inside the text. Only the part left of the cursor is
                    // converted, and the part right of it (postion) is appended again.
                    int index = CalculatorUtils.getCursorPosition(inputScreen);
                    if (index != 0) {
                        String postion;//焦点右边
                        if (index == resultScreen.getText().toString().length()) {
                            postion = "";
                        } else {
                            postion = result.substring(index, result.length()); // 从index开始到键尾
                        }

                        String start = result.substring(0, index); // 焦点左边部分

                        // Conversion happens only with showInputErr set and some text before the
                        // cursor; otherwise the callback runs with nothing changed.
                        if (showInputErr && !TextUtils.isEmpty(start)) {
                            int lastAdd = start.lastIndexOf("+"); // 最后面 + 号的位置
                            int lastReduce = start.lastIndexOf("-");
                            int lastMultiply = start.lastIndexOf("×");
                            int lastDiv = start.lastIndexOf("÷");

                            // lastAdd ends as the index of the last +, -, × or ÷ before the cursor
                            // and then moves one past it. strPre keeps the operator, and strEnd is
                            // the number that follows it.
                            if (lastAdd != -1 || lastReduce != -1 || lastMultiply != -1 || lastDiv != -1) {
                                // 判断最后一个运算符的位置
                                if (lastAdd <= -2) {
                                    lastAdd = -2;
                                }
                                if (lastReduce > lastAdd) {
                                    lastAdd = lastReduce;
                                }
                                if (lastMultiply > lastAdd) {
                                    lastAdd = lastMultiply;
                                }
                                if (lastDiv > lastAdd) {
                                    lastAdd = lastDiv;
                                }

                                lastAdd++;
                                // If the operator sits directly before the cursor, there is no
                                // number to convert, so "7+" stays as it is.
                                if (lastAdd != start.length()) { // 运算符后面有数字
                                    String strPre = start.substring(0, lastAdd);//运算符左边的值(包括运算符)
                                    String strEnd = start.substring(lastAdd,
                                            start.length()); //运算符右边的值
                                    if (strEnd.contains(".")) {
                                        int index1 = strEnd.indexOf(".");
                                        int index2 = index1 + 1;
                                        if (index2 != strEnd.length()) {
                                            String str1 = strEnd.substring(0, index1);
                                            String str2 = strEnd.substring(index2, strEnd.length());
                                            if (str1.length() == 1) {
                                                strEnd = "0.0" + str1 + str2;
                                            } else if (str1.length() == 2) {
                                                strEnd = "0." + str1 + str2;
                                            } else {
                                                // With three or more digits before the dot, the dot
                                                // moves two places: "1234.5" becomes "12.345".
                                                int cutPos = str1.length() - 2;
                                                strEnd = str1.substring(0, cutPos) + "."
                                                        + str1.substring(cutPos, str1.length()) + str2;
                                            }

                                            result = strPre + strEnd;
                                            inputScreen.setText(result + postion);
                                            inputScreen.setSelection(result.length());
                                        } else {
                                            String str1 = strEnd.substring(0, index1);
                                            if (str1.length() == 1) {
                                                strEnd = "0.0" + str1;
                                            } else if (str1.length() == 2) {
                                                strEnd = "0." + str1;
                                            } else {
                                                int length = str1.length();
                                                if (length > 2) {
                                                    int cutPos = length - 2;
                                                    String str2 = str1.substring(0, cutPos);
                                                    String str3 = str1.substring(cutPos, length);
                                                    strEnd = str2 + "." + str3;
                                                }
                                            }

                                            result = strPre + strEnd;
                                            inputScreen.setText(result + postion);
                                            inputScreen.setSelection(result.length());
                                        }

                                        if (!(f.equals("copy")) && player != null) {
                                            try {
                                                player.playKey(string);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        callback.onInputChanged(inputScreen, resultScreen,
                                                replaceCommon,
                                                showInputErr,
                                                displayError,
                                                valueCount,
                                                player);
                                        return true;
                                    }

                                    // Digits only: "5" becomes "0.05", "45" becomes "0.45" and
                                    // "345" becomes "3.45". "12+345" becomes "12+3.45", with the
                                    // cursor placed after the converted number.
                                    if (strEnd.length() == 1) {
                                        strEnd = "0.0" + strEnd;
                                    } else if (strEnd.length() == 2) {
                                        strEnd = "0." + strEnd;
                                    } else {
                                        int length = strEnd.length();
                                        int cutPos = length - 2;
                                        String str1 = strEnd.substring(0, cutPos);
                                        String str2 = strEnd.substring(cutPos, length);
                                        strEnd = str1 + "." + str2;
                                    }

                                    result = strPre + strEnd;
                                    inputScreen.setText(result + postion);
                                    inputScreen.setSelection(result.length());

                                    if (!f.equals("copy") && player != null) {
                                        try {
                                            player.playKey(string);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    callback.onInputChanged(inputScreen, resultScreen, replaceCommon,
                                            showInputErr,
                                            displayError,
                                            valueCount,
                                            player);
                                    return true;
                                }

                                callback.onInputChanged(inputScreen, resultScreen, replaceCommon,
                                        showInputErr,
                                        displayError,
                                        valueCount,
                                        player);
                                return true;

                            }

                            // 前面没有加减乘除：整个数字除以100
                            if (!start.contains(".")) {
                                if (start.length() == 1) {
                                    if ("0".equals(start)) {
                                        displayError = false;
                                    }
                                    start = "0.0" + start;
                                } else if (start.length() == 2) {
                                    start = "0." + start;
                                } else {
                                    String s1 = start;
                                    int length = s1.length();
                                    String str1 = s1.substring(0, length - 2);
                                    String str2 = s1.substring(length - 2, length);
                                    start = str1 + "." + str2;
                                }
                            } else { // 前面数字含有"."
                                String t1 = start.substring(0, start.indexOf(".")); // “.”前面的值
                                String t2 = start.substring(start.indexOf(".") + 1,
                                        start.length()); // “.”后面的值
                                if (t1.length() == 1) {
                                    start = "0.0" + t1 + t2;
                                } else if (t1.length() == 2) {
                                    start = "0." + t1 + t2;
                                } else {
                                    String s1 = t1;
                                    int length = s1.length();
                                    String str1 = s1.substring(0, length - 2);
                                    String str2 = s1.substring(length - 2, length);
                                    start = str1 + "." + str2 + t2;
                                }
                            }
                            inputScreen.setText(start + postion);
                            inputScreen.setSelection(start.length());

                            if (!f.equals("copy") && player != null) {
                                try {
                                    player.playKey(string);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            callback.onInputChanged(inputScreen, resultScreen, replaceCommon, showInputErr,
                                    displayError, valueCount, player);
                            return true;
                        }
                    }

                    callback.onInputChanged(inputScreen, resultScreen, replaceCommon, showInputErr,
                            displayError, valueCount, player);
                    return true;
                }

                if (!f.equals("copy") && player != null) {
                    try {
                        player.playKey(string);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                callback.onInputChanged(inputScreen, resultScreen, replaceCommon, showInputErr,
                        displayError, valueCount, player);
                // A key other than % still plays its sound and reports the state, but returns
                // false.
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                callback.onInputChanged(inputScreen, resultScreen, replaceCommon, showInputErr,
                        displayError, valueCount, player);
                // Any exception still reports the current state through the callback and returns
                // true.
                return true;
            }
        } else { // 光标不可见或者光标是在运算表达式末尾
            try {
                if (string.equals("%")) { // 当前按键%
                    // At the end of the text, or without a visible cursor, the whole text is the
                    // input. If replaceCommon was false, the three flags are switched
                    // (replaceCommon and showInputErr on, displayError off) before converting.
                    if (!replaceCommon) {
                        replaceCommon = true;
                        showInputErr = true;
                        displayError = false;
                    }
                    if (replaceCommon) {
                        // An empty expression only reports the state and returns true.
                        if (TextUtils.isEmpty(result)) {
                            callback.onInputChanged(inputScreen, resultScreen, replaceCommon, showInputErr,
                                    displayError, valueCount, player);
                            return true;
                        }
                        int preAdd = result.lastIndexOf("+"); // 最后面+号的位置
                        int preReduce = result.lastIndexOf("-");
                        int preMultiply = result.lastIndexOf("×");
                        int preDiv = result.lastIndexOf("÷");

                        // 含有加减乘除的情况
                        if (preAdd != -1 || preReduce != -1 || preMultiply != -1 || preDiv != -1) {
                            // 最后一个运算符的位置
                            int lastPlus = -2;
                            // lastPlus becomes the largest of the four lastIndexOf results, the
                            // position of the last operator. A leading "-" counts, so "-5" becomes
                            // "-0.05".
                            if (preAdd > -2) {
                                lastPlus = preAdd;
                            }
                            if (preReduce > lastPlus) {
                                lastPlus = preReduce;
                            }
                            if (preMultiply > lastPlus) {
                                lastPlus = preMultiply;
                            }
                            if (preDiv > lastPlus) {
                                lastPlus = preDiv;
                            }
                            // An operator at the very end leaves nothing to convert.
                            if (lastPlus + 1 == result.length()) {
                                callback.onInputChanged(inputScreen, resultScreen, replaceCommon, showInputErr,
                                        displayError, valueCount, player);
                                return true;
                            }

                            String prefix = result.substring(0, lastPlus + 1);
                            String s2 = result.substring(lastPlus + 1,
                                    result.length());
                            String result1;
                            if (s2.contains(".")) {
                                int index1 = s2.indexOf(".");
                                int index2 = index1 + 1;
                                if (index2 != s2.length()) {
                                    String str1 = s2.substring(0, index1);
                                    String str2 = s2.substring(index2, s2.length());
                                    if (str1.length() == 1) {
                                        result1 = prefix + "0.0" + str1 + str2;
                                    } else if (str1.length() == 2) {
                                        result1 = prefix + "0." + str1 + str2;
                                    } else {
                                        int cutPos = str1.length() - 2;
                                        String str11 = str1.substring(0, cutPos);
                                        str1 = str1.substring(cutPos, str1.length());
                                        result1 = prefix + str11 + "." + str1 + str2;
                                    }
                                } else {
                                    String str1 = s2.substring(0, index1);
                                    if (str1.length() == 1) {
                                        str1 = "0.0" + str1;
                                    } else if (str1.length() == 2) {
                                        str1 = "0." + str1;
                                    } else {
                                        int length = str1.length();
                                        int cutPos = length - 2;
                                        str1 = str1.substring(0, cutPos) + "." + str1.substring(cutPos, length);
                                    }
                                    result1 = prefix + str1;
                                }
                                inputScreen.setText(result1);
                                inputScreen.setSelection(result1.length());

                                if (!(f.equals("copy")) && player != null) {
                                    try {
                                        player.playKey(string);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                callback.onInputChanged(inputScreen, resultScreen, replaceCommon,
                                        showInputErr,
                                        displayError,
                                        valueCount,
                                        player);
                                return true;
                            }

                            // 最后一个数字不含“.”，同时调整按键记录
                            String s1;
                            // The key log is rewritten to match the new characters. For a
                            // one-digit number whose log ends with "5", the last entries become
                            // "0", ".", "0", "5" and valueCount grows by 3.
                            if (s2.length() == 1) {
                                s1 = "0.0" + s2;
                                if (valueCount >= 1) {
                                    String prev = tokens[valueCount - 1];
                                    tokens[valueCount - 1] = "0";
                                    tokens[valueCount] = ".";
                                    valueCount++;
                                    tokens[valueCount] = "0";
                                    valueCount++;
                                    tokens[valueCount] = prev;
                                    valueCount++;
                                }
                            } else if (s2.length() == 2) {
                                // Two digits: log entries "4", "5" become "0", ".", "4", "5", and
                                // valueCount grows by 2. This assumes the last two log entries are
                                // those two digits.
                                s1 = "0." + s2;
                                if (valueCount >= 2) {
                                    String v1 = tokens[valueCount - 2];
                                    String v2 = tokens[valueCount - 1];
                                    tokens[valueCount - 2] = "0";
                                    tokens[valueCount - 1] = ".";
                                    tokens[valueCount] = v1;
                                    valueCount++;
                                    tokens[valueCount] = v2;
                                    valueCount++;
                                }
                            } else {
                                int length = s2.length();
                                int cutPos = length - 2;
                                String str1 = s2.substring(0, cutPos);
                                String str2 = s2.substring(cutPos, length);
                                s1 = str1 + "." + str2;// 添加"."
                                // Three or more digits: log entries "3", "4", "5" become "3", ".",
                                // "4", "5", so only a dot is inserted before the last two digits
                                // and valueCount grows by 1.
                                if (valueCount >= 2) {
                                    String v1 = tokens[valueCount - 2];
                                    String v2 = tokens[valueCount - 1];
                                    tokens[valueCount - 2] = ".";
                                    tokens[valueCount - 1] = v1;
                                    tokens[valueCount] = v2;
                                    valueCount++;
                                }
                            }

                            result1 = prefix + s1;
                            inputScreen.setText(result1);
                            inputScreen.setSelection(result1.length());

                            if (!(f.equals("copy")) && player != null) {
                                try {
                                    player.playKey(string);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            callback.onInputChanged(inputScreen, resultScreen, replaceCommon, showInputErr,
                                    displayError, valueCount, player);
                            return true;
                        }

                        // 无运算符表达式的处理
                        if (!result.contains(".")) {
                            if (result.length() == 1) {
                                if ("0".equals(result)) {// 为0的时候不闪烁
                                    displayError = false;
                                }
                                result = "0.0" + result;
                                // A single-digit text whose log is empty gets four fresh entries,
                                // "0", ".", "0", "0", whatever the digit is.
                                if (valueCount != 0) {
                                    // 将上一个值移到后面，前面补 0.0
                                    String v1 = tokens[valueCount - 1];
                                    tokens[valueCount - 1] = "0";
                                    tokens[valueCount] = ".";
                                    valueCount++;
                                    tokens[valueCount] = "0";
                                    valueCount++;
                                    tokens[valueCount] = v1;
                                    valueCount++;
                                } else {
                                    tokens[valueCount] = "0";
                                    valueCount++;
                                    tokens[valueCount] = ".";
                                    valueCount++;
                                    tokens[valueCount] = "0";
                                    valueCount++;
                                    tokens[valueCount] = "0";
                                    valueCount++;
                                }
                            } else if (result.length() == 2) {
                                result = "0." + result;
                                if (valueCount >= 2) {
                                    String v1 = tokens[valueCount - 2];
                                    String v2 = tokens[valueCount - 1];
                                    tokens[valueCount - 2] = "0";
                                    tokens[valueCount - 1] = ".";
                                    tokens[valueCount] = v1;
                                    valueCount++;
                                    tokens[valueCount] = v2;
                                    valueCount++;
                                }
                            } else {
                                int pos = result.length() - 2;
                                String s1 = result.substring(0, pos);
                                String s2 = result.substring(pos, result.length());//百分位	"00"
                                result = s1 + "." + s2;
                                if (valueCount >= 2) {
                                    String v1 = tokens[valueCount - 2];
                                    String v2 = tokens[valueCount - 1];

                                    tokens[valueCount - 2] = ".";
                                    tokens[valueCount - 1] = v1;
                                    tokens[valueCount] = v2;
                                    valueCount++;
                                }
                            }

                            inputScreen.setText(result);
                            inputScreen.setSelection(result.length());

                            if (!(f.equals("copy")) && player != null) {
                                try {
                                    player.playKey(string);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            callback.onInputChanged(inputScreen, resultScreen, replaceCommon,
                                    showInputErr,
                                    displayError,
                                    valueCount, player);
                            return true;
                        }
                        // A whole text with a dot and no operator moves its dot two places, the
                        // same way as above: "12.5" becomes "0.125".
                        String t1 = result.substring(0,
                                result.indexOf("."));
                        String t2 = result
                                .substring(result.indexOf(".") + 1, result.length());
                        if (t1.length() == 1) {
                            t1 = "0.0" + t1 + t2;
                        } else if (t1.length() == 2) {
                            t1 = "0." + t1 + t2;
                        } else {
                            String s1 = t1;
                            int length = s1.length();
                            String str1 = s1.substring(0, length - 2);
                            String str2 = s1.substring(length - 2, length);
                            t1 = str1 + "." + str2 + t2;
                        }
                        result = t1;
                        inputScreen.setText(result);
                        inputScreen.setSelection(result.length());

                        if (!(f.equals("copy")) && player != null) {
                            try {
                                player.playKey(string);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        callback.onInputChanged(inputScreen, resultScreen, replaceCommon, showInputErr,
                                displayError, valueCount, player);
                        return true;
                    }

                    callback.onInputChanged(inputScreen, resultScreen, replaceCommon, showInputErr,
                            displayError, valueCount, player);
                    return true;
                }

                if (!(f.equals("copy")) && player != null) {
                    try {
                        player.playKey(string);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                callback.onInputChanged(inputScreen, resultScreen, replaceCommon, showInputErr,
                        displayError, valueCount, player);
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                callback.onInputChanged(inputScreen, resultScreen, replaceCommon, showInputErr,
                        displayError, valueCount, player);
            }
        }


        // Reached after the catch in the end-of-text branch, which has already reported the state.
        return true;
    }

    /**
     * 计算表达式并显示结果，同时保存输入和历史记录
     */
    @SuppressLint("ResourceType")
    public static void performCalculation(Context context, String result, TextView resultScreen,
                                          EditText inputScreen, boolean isDrg,
                                          String f, Button copy, CalculatorSoundPlayer player,
                                          TextView tv,
                                          SharedPreferences sp, int index) {
        try {
            String result1 = "";
            // index selects the slot. 0 uses calculateSimple and saves under "input1" and "mem1";
            // any other value uses evaluateExpression and "input2" and "mem2". Both compute the
            // same result, since calculateSimple only forwards to evaluateExpression.
            if (index == 0) {
                result1 = calculateSimple(result, App.getAppContext(), isDrg);
            } else {
                result1 = evaluateExpression(result, App.getAppContext(), isDrg);
            }
            // A null result means evaluateExpression has already shown its toast, so nothing is
            // displayed or saved.
            if (TextUtils.isEmpty(result1)) {
                return;
            }
            // 检查千分位停用情况
            if (userSettings == null) {
                userSettings = new AppPreferences(context);
            }
            // formatWithDigits always groups with ',', so the commas are removed here when the
            // thousands setting is off.
            resultScreen.setText(userSettings.isThousandth() == false ? result1.replace(",", "") : result1);

            if (resultScreen.getText().toString().equals("-0")) {
                resultScreen.setText("0");
            }
            Animation animation = AnimationUtils.loadAnimation(App.getAppContext(), R.animator.translate);
            resultScreen.startAnimation(animation);
            // Unless the copy button reads "copy", the result without commas is passed to
            // player.playNumber on a separate thread.
            if (!copy.getText().toString().equals("copy")) {
                new Thread() {
                    @Override
                    public void run() {
                        player.playNumber(resultScreen.getText().toString().replace(",", ""));
                    }
                }.start();
            }

            tv.setText(f + "=");
            inputScreen.setSelection(resultScreen.getText().toString().length());
            inputScreen.setCursorVisible(false);

            Animator anim1 = null;
            try {
                anim1 = AnimatorInflater.loadAnimator(App.getAppContext(), R.animator.anim_set);
                anim1.setTarget(tv);
                anim1.start();
            } catch (Exception e) {
                e.printStackTrace();
            }

            SharedPreferences.Editor edit = sp.edit();
            if (index == 0) {
                edit.putString("input1", result1);
                edit.putString("mem1", tv.getText().toString());
                edit.apply();
            } else {
                edit.putString("input2", result1);
                edit.putString("mem2", tv.getText().toString());
                edit.apply();
            }

            // Each successful calculation becomes a history row. The title is the expression with
            // "=", the subtitle is the result, and the note is today's date as yyyy-MM-dd, the
            // form that buildHistoryItems groups by and formatDateLabel parses.
            DayInfo dayInfo1 = new DayInfo();
            dayInfo1.setTitle(tv.getText().toString());
            dayInfo1.setSubtitle(result1);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            dayInfo1.setNote(dateFormat.format(new Date()));
            HistoryDatabase.insert(dayInfo1);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception shows the generic message (code 0 falls to the default text) through
            // the application context.
            String msg = getErrorMessage(0, App.getAppContext());
            Toast.makeText(App.getAppContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void disableSoftKeyboard(TextView mEdtInput) {
        try {
            // setShowSoftInputOnFocus is found by reflection and called with false, so focusing
            // the view does not open the soft keyboard. Any failure, such as the method missing on
            // the platform, is printed and ignored.
            final Method method = EditText.class.getMethod("setShowSoftInputOnFocus", new Class[]{Boolean.TYPE});
            method.setAccessible(true);
            method.invoke(mEdtInput, new Object[]{Boolean.valueOf(false)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 获取按钮对应的输入文本
    public static String getButtonText(View v) {
        // Maps scientific-key ids to the text they insert: btn_square_two gives "^(2)",
        // btn_opposite gives "×(-1)" and btn_score gives "^(-1)". All other ids are resolved by
        // ThemeHelper.getButtonText.
        int id = v.getId();
        if (id == R.id.btn_del) {
            return "DEL";
        } else if (id == R.id.btn_sin) {
            return "sin";
        } else if (id == R.id.btn_cos) {
            return "cos";
        } else if (id == R.id.btn_tan) {
            return "tan";
        } else if (id == R.id.btn_square_two) {
            return "^(2)";
        } else if (id == R.id.btn_square_three) {
            return "^(3)";
        } else if (id == R.id.btn_square) {
            return "^";
        } else if (id == R.id.btn_sqrt_three) {
            return "3√";
        } else if (id == R.id.btn_sqrt_n) {
            return "√";
        } else if (id == R.id.btn_mod) {
            return "mod";
        } else if (id == R.id.btn_opposite) {
            return "×(-1)";
        } else if (id == R.id.btn_score) {
            return "^(-1)";
        } else if (id == R.id.btn_c) {
            return "C";
        } else if (id == R.id.btn_percent) {
            return "%";
        } else if (id == R.id.btn_equal) {
            return "=";
        } else if (id == R.id.btn_lcm) {
            return "lcm";
        } else if (id == R.id.btn_gcd) {
            return "gcd";
        } else {
            return ThemeHelper.getButtonText(v);
        }
    }

    public static void setupButtons(View rootView, FragmentActivity activity) {
    }


    public static void showButtonHelp(View v, Context context, FunctionItem functionItem) {
        // No help is shown when the device language is English. Each listed button id opens a
        // FunctionTipDialog with a title and up to four lines of text. The lcm and gcd dialogs use
        // fixed Chinese texts, and ids not listed do nothing.
        String locale = Locale.getDefault().getLanguage();

        // 英文环境不显示说明
        if (locale.equals("en")) {
            return;
        }
        switch (v.getId()) {
            case R.id.custom_algorithm:

                // For a custom function, the title is its name up to "(", so the name must contain
                // "(". The description line is added only when one is stored.
                String name = functionItem.getText();
                String nature = functionItem.getDes();
                if (TextUtils.isEmpty(nature)) {
                    new FunctionTipDialog(context, R.style.commentCustomDialog,
                            name.substring(0, name.indexOf("(")),
                            context.getString(R.string.aa_1) + name,
                            context.getString(R.string.aa_2)
                                    + functionItem.getFormula(),
                            "", ""

                    ).show();
                } else {
                    new FunctionTipDialog(context, R.style.commentCustomDialog,
                            name.substring(0, name.indexOf("(")),
                            context.getString(R.string.aa_1) + name,
                            context.getString(R.string.aa_2)
                                    + functionItem.getFormula(),
                            context.getString(R.string.aa_3) + nature,
                            ""
                    ).show();
                }
                break;
            case R.id.btn_del: //del
                new FunctionTipDialog(context, R.style.commentCustomDialog,
                        context.getString(R.string.del),
                        context.getString(R.string.btn_del_1),
                        context.getString(R.string.btn_del_2), "", ""

                ).show();
                break;
            case R.id.btn_sin: //sin
                new FunctionTipDialog(context, R.style.commentCustomDialog, "sin",
                        context.getString(R.string.btn_sin_1),
                        context.getString(R.string.btn_sin_2),
                        context.getString(R.string.btn_sin_3),
                        context.getString(R.string.btn_sin_4)

                ).show();
                break;
            case R.id.btn_cos: //cos
                new FunctionTipDialog(context, R.style.commentCustomDialog, "cos",
                        context.getString(R.string.btn_cos_1),
                        context.getString(R.string.btn_cos_2),
                        context.getString(R.string.btn_cos_3),
                        context.getString(R.string.btn_cos_4)

                ).show();
                break;
            case R.id.btn_tan: //tan
                new FunctionTipDialog(context, R.style.commentCustomDialog, "tan",
                        context.getString(R.string.btn_tan_1),
                        context.getString(R.string.btn_tan_2),
                        context.getString(R.string.btn_tan_3),
                        context.getString(R.string.btn_tan_4)

                ).show();
                break;
            case R.id.btn_asin: //asin
                new FunctionTipDialog(context, R.style.commentCustomDialog, "asin",
                        context.getString(R.string.btn_asin_1),
                        context.getString(R.string.btn_asin_2),
                        context.getString(R.string.btn_asin_3),
                        context.getString(R.string.btn_asin_4)

                ).show();
                break;
            case R.id.btn_acos: //acos
                new FunctionTipDialog(context, R.style.commentCustomDialog, "acos",
                        context.getString(R.string.btn_acos_1),
                        context.getString(R.string.btn_acos_2),
                        context.getString(R.string.btn_acos_3),
                        context.getString(R.string.btn_acos_4)

                ).show();
                break;
            case R.id.btn_atan: //atan
                new FunctionTipDialog(context, R.style.commentCustomDialog, "atan",
                        context.getString(R.string.btn_atan_1),
                        context.getString(R.string.btn_atan_2),
                        context.getString(R.string.btn_atan_3),
                        context.getString(R.string.btn_atan_4)

                ).show();
                break;
            case R.id.btn_sqrt: //sqrt  根号
                new FunctionTipDialog(context, R.style.commentCustomDialog, "√",
                        context.getString(R.string.btn_sqrt_1),
                        context.getString(R.string.btn_sqrt_2),
                        context.getString(R.string.btn_sqrt_3),
                        context.getString(R.string.btn_sqrt_4)

                ).show();
                break;
            case R.id.btn_sqrt_n: //n√
                new FunctionTipDialog(context, R.style.commentCustomDialog, "n√",
                        context.getString(R.string.btn_sqrt_n_1),
                        context.getString(R.string.btn_sqrt_n_2),
                        context.getString(R.string.btn_sqrt_n_3),
                        context.getString(R.string.btn_sqrt_n_4)

                ).show();
                break;
            case R.id.btn_sqrt_three: //三次方根
                new FunctionTipDialog(context, R.style.commentCustomDialog, "3√",
                        context.getString(R.string.btn_sqrt_three_1),
                        context.getString(R.string.btn_sqrt_three_2),
                        context.getString(R.string.btn_sqrt_three_3),
                        context.getString(R.string.btn_sqrt_three_4)

                ).show();
                break;
            case R.id.btn_square: //square x^n
                new FunctionTipDialog(context, R.style.commentCustomDialog, "x" + "ⁿ",
                        context.getString(R.string.btn_square_1),
                        context.getString(R.string.btn_square_2),
                        context.getString(R.string.btn_square_3),
                        context.getString(R.string.btn_square_4)

                ).show();
                break;
            case R.id.btn_square_three: //square
                new FunctionTipDialog(context, R.style.commentCustomDialog, "x³",
                        context.getString(R.string.btn_square_three_1),
                        context.getString(R.string.btn_square_three_2),
                        context.getString(R.string.btn_square_three_3),
                        context.getString(R.string.btn_square_three_4)

                ).show();
                break;
            case R.id.btn_square_two: //square
                new FunctionTipDialog(context, R.style.commentCustomDialog, "x²",
                        context.getString(R.string.btn_square_two_1),
                        context.getString(R.string.btn_square_two_2),
                        context.getString(R.string.btn_square_two_3),
                        context.getString(R.string.btn_square_two_4)

                ).show();
                break;
            case R.id.btn_log: //log
                new FunctionTipDialog(context, R.style.commentCustomDialog, "lg",
                        context.getString(R.string.btn_log_1),
                        context.getString(R.string.btn_log_2),
                        context.getString(R.string.btn_log_3),
                        context.getString(R.string.btn_log_4)

                ).show();
                break;
            case R.id.btn_log2: //log2
                new FunctionTipDialog(context, R.style.commentCustomDialog, "lg",
                        context.getString(R.string.btn_log_12),
                        context.getString(R.string.btn_log_22),
                        context.getString(R.string.btn_log_13),
                        context.getString(R.string.btn_log_14)

                ).show();
                break;
            case R.id.btn_ln: //ln
                new FunctionTipDialog(context, R.style.commentCustomDialog, "ln",
                        context.getString(R.string.btn_ln_1),
                        context.getString(R.string.btn_ln_2),
                        context.getString(R.string.btn_ln_3),
                        context.getString(R.string.btn_ln_4)

                ).show();
                break;
            case R.id.btn_factorial: //n!
                new FunctionTipDialog(context, R.style.commentCustomDialog, "n!",
                        context.getString(R.string.btn_factorial_1),
                        context.getString(R.string.btn_factorial_2),
                        context.getString(R.string.btn_factorial_3),
                        context.getString(R.string.btn_factorial_4)

                ).show();
                break;
            case R.id.btn_c: //C

                new FunctionTipDialog(context, R.style.commentCustomDialog,
                        context.getString(R.string.btn_clear),
                        context.getString(R.string.btn_c_1),
                        context.getString(R.string.btn_c_2), "", ""


                ).show();
                break;
            case R.id.btn_percent: //%


                new FunctionTipDialog(context, R.style.commentCustomDialog, "%",
                        context.getString(R.string.btn_percent_1),
                        context.getString(R.string.btn_percent_2),
                        context.getString(R.string.btn_percent_3),
                        context.getString(R.string.btn_percent_4)
                ).show();
                break;
            case R.id.btn_pai:  //pai

                new FunctionTipDialog(context, R.style.commentCustomDialog, "π",
                        context.getString(R.string.btn_pai_1),
                        context.getString(R.string.btn_pai_2), "", ""


                ).show();

                break;
            case R.id.btn_e:  //e

                new FunctionTipDialog(context, R.style.commentCustomDialog, "e",
                        context.getString(R.string.btn_e_1),
                        context.getString(R.string.btn_e_2), "", ""


                ).show();
                break;
            case R.id.btn_lcm: // lcm

                new FunctionTipDialog(context, R.style.commentCustomDialog,
                        "公倍",
                        "功能：最小公倍数",
                        "示例：整数3和7的最小公倍数是21",
                        "操作：依次按下\n“公倍”，“3”，“7”，“=”",
                        "记作：lcm(3,7)=21"

                ).show();
                break;
            case R.id.btn_gcd: // gcd
                new FunctionTipDialog(context, R.style.commentCustomDialog,
                        "公约",
                        "功能：最大公约数",
                        "示例：整数3和9的最大公约数是3",
                        "操作：依次按下\n“公约”，“3”，“9”，“=”",
                        "记作：gcd(3,9)=3"

                ).show();
                break;
            case R.id.btn_mod:  //mod

                new FunctionTipDialog(context, R.style.commentCustomDialog,
                        context.getString(R.string.remainder),
                        context.getString(R.string.btn_mod_1),
                        context.getString(R.string.btn_mod_2),
                        context.getString(R.string.btn_mod_3) + "“" + context.getString(R.string.remainder) + context.getString(R.string.btn_mod_3_add),
                        context.getString(R.string.btn_mod_4)
                ).show();


                break;
            case R.id.btn_opposite:  //opposite


                new FunctionTipDialog(context, R.style.commentCustomDialog,
                        context.getString(R.string.opposite),
                        context.getString(R.string.btn_opposite_1),
                        context.getString(R.string.btn_opposite_2),
                        context.getString(R.string.btn_opposite_3) + context.getString(R.string.opposite) + context.getString(R.string.btn_opposite_3_add),
                        context.getString(R.string.btn_opposite_4)

                ).show();
                break;
            case R.id.bt_history:  //record

                new FunctionTipDialog(context, R.style.commentCustomDialog,
                        context.getString(R.string.history),
                        context.getString(R.string.bt_record_1),
                        context.getString(R.string.bt_record_2), "", "").show();
                break;
            case R.id.btn_score:  //1/X
                new FunctionTipDialog(context, R.style.commentCustomDialog, "1/X",
                        context.getString(R.string.btn_score_1),
                        context.getString(R.string.btn_score_2),
                        context.getString(R.string.btn_score_3),
                        context.getString(R.string.btn_score_4)

                ).show();
                break;
            case R.id.btn_shift:  //shift
                new FunctionTipDialog(context, R.style.commentCustomDialog,
                        context.getString(R.string.upcasing),
                        context.getString(R.string.btn_shift_1),
                        context.getString(R.string.btn_shift_2), "", ""

                ).show();
                break;
            case R.id.btn_copy:  //copy
                new FunctionTipDialog(context, R.style.commentCustomDialog,
                        context.getString(R.string.copy),
                        context.getString(R.string.btn_copy_1),
                        context.getString(R.string.btn_copy_2), "", ""

                ).show();
                break;
        }
    }
}
