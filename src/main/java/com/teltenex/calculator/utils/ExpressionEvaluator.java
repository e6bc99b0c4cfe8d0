/*
 * Evaluates calculator input strings to doubles along two independent paths. evaluate handles
 * plain arithmetic in three steps. normalizeExpression maps full-width and × ÷ signs to ASCII and
 * makes implicit multiplication explicit. toPostfix then turns the characters into a postfix
 * character list, in which '<' marks a negative operand and a space separates operands. Finally
 * evaluatePostfix, with parseNumber and applyOperator, folds that list on a stack.
 * evaluateFunction handles scientific input: it rewrites function names to single letters,
 * substitutes π and e, and runs its own two-array precedence evaluator. formatNumber turns a
 * result into display text, and the class keeps no state between calls.
 */
package com.teltenex.calculator.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.LinkedList;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpressionEvaluator {
    /**
     * The three steps must run in this order. toPostfix only recognises ASCII + - * /, so the
     * full-width and × ÷ signs must already be replaced, and evaluatePostfix relies on the '<' and
     * space markers that toPostfix writes. For example "2×(3+4)" becomes "2*(3+4)", then the list
     * 2, space, 3, space, 4, +, *, which folds to 14.
     */
    public static double evaluate(String expression) throws Exception {
      String expressionFor = normalizeExpression(expression);
      LinkedList<Character> expressionPo = toPostfix(expressionFor.toCharArray());
      return evaluatePostfix(expressionPo);
    }
    private static String normalizeExpression(String expression) throws Exception {
      expression=expression.replaceAll("＋", "+");
      expression=expression.replaceAll("－", "-");
      expression=expression.replaceAll("×", "*");
      expression=expression.replaceAll("÷", "/");
      // Rejects two adjacent operators from + × * / ÷ (such as "2+*3") and any minus followed by
      // an operator or another minus (such as "2-+3" or "2--3"). An operator followed by a minus,
      // as in "2*-3", passes, so a unary minus survives.
      if (Pattern.matches("(.*([＋+×*/÷][＋+×*/÷])+.*|.*([\\-－][\\-－＋+×*/÷])+.*)", expression)) {
          throw new Exception("运算符含有非法操作");
      }
      // Implicit multiplication is made explicit before tokenising: ")(" becomes ")*(", a digit
      // run before "(" gets a "*", and a digit run after ")" gets one too, so "2(3)4" becomes
      // "2*(3)*4".
      expression=expression.replaceAll("\\)\\(", ")*(");
      expression=expression.replaceAll("(([0-9])+)(\\()", "$1*$3");
      expression=expression.replaceAll("\\)([0-9]+)", ")*$1");
      return expression;
    }
    private static LinkedList<Character> toPostfix(char[] ch) throws Exception{
      // stack holds pending operators and '(' markers, and linkedList receives the output. Digits
      // and '.' are copied one by one, so a multi-digit operand stays a run of characters that
      // parseNumber later rebuilds.
      Stack<Character> stack = new Stack<>();
      LinkedList<Character> linkedList = new LinkedList<>();
      for (int i = 0, len = ch.length; i < len; i++) {
        if (ch[i] >= '0' && ch[i] <= '9' || ch[i] == '.') {
          linkedList.add(ch[i]);
        } else if (ch[i] == '(') {
          stack.push(ch[i]);
        } else if (ch[i] == ')') {
          // Pops operators back to the matching '('. If no '(' is left, Stack.peek on the empty
          // stack throws EmptyStackException.
          while (stack.peek() != '(') {
            linkedList.add(stack.pop());
          }
          stack.pop();
        } else if (isOperator(ch[i])) {
          boolean flag = true;
          if(ch[i] == '-') {
            // A minus counts as unary at the start, after '(' or after another operator; it emits
            // '<' and is never pushed as an operator. Before '(' it emits -1 and pushes a '*'.
            if (i == 0 || ch[i - 1] == '(' || isOperator(ch[i - 1])) {
              linkedList.add('<');
              // Worked case: "-(2+3)" yields '<', '1', space, then 2, space, 3, '+', and finally
              // the pushed '*'. This evaluates as -1 times 5, giving -5.
              if (i + 1 < len && ch[i + 1] == '(') {
                linkedList.add('1');
                linkedList.add(' ');
                stack.push('*');
              }
              flag = false;
            }
          }
          if (flag) {
            // The space ends the operand written before this operator, so two numbers never run
            // together in the list. An operator popped into the list also acts as a boundary,
            // because parseNumber stops at any non-digit.
            linkedList.add(' ');
            // Popping while the stacked precedence is greater or equal makes operators of one
            // level left-associative, so "8-3-2" gives (8-3)-2 = 3. '(' has precedence 0 and so
            // stays on the stack until its ')' arrives.
            while (!stack.isEmpty() && operatorPrecedence(stack.peek()) >= operatorPrecedence(ch[i])) {
              linkedList.add(stack.pop());
            }
            stack.add(ch[i]);
          }
        }else {throw new Exception("发现不明字符");}
      }
      // Flushes the operators still pending after the last character, latest pushed first.
      while (!stack.isEmpty()) {
        linkedList.add(stack.pop());
      }
      return linkedList;
    }

    /**
     * Consumes one operand from the front of the list. Any '<' markers set the sign flag, integer
     * digits accumulate into num, and after one '.' the fraction digits keep accumulating while
     * len counts them. For example '<', '1', '2', '.', '5' gives num 125 with len 1, then 12.5
     * after scaling and -12.5 after the sign. An operand starting with '.', such as ".5", reads no
     * integer digits and yields 0.5.
     */
    private static double parseNumber(LinkedList<Character> linkedList) throws Exception {
      double num = 0;
      int len = 0;
      boolean flag = false;
      while (!linkedList.isEmpty() &&
              (linkedList.peek() == '<' || (linkedList.peek() >= '0' && linkedList.peek() <= '9'))) {
        if (linkedList.peek() == '<') {
          flag = true;
          linkedList.pop();
        } else {
          num = num * 10 + (linkedList.pop() - 48);
        }
      }
      if (!linkedList.isEmpty() && linkedList.peek() == '.') {
        linkedList.pop();
        while (!linkedList.isEmpty() && linkedList.peek() >= '0' && linkedList.peek() <= '9') {
          num = num * 10 + (linkedList.pop() - 48);
          len++;
        }
      }
      // A second '.' right after the fraction digits, as in "1.2.3", is rejected here.
      if(!linkedList.isEmpty() && linkedList.peek() == '.'){
        throw new Exception("小数点错误");
      }
      // Scales down by dividing by ten once per fraction digit instead of computing a power.
      for (int i = len; i != 0; i--) {
        num /= 10;
      }
      return flag ? -num : num;
    }

    /**
     * Magnitudes strictly between 1e-8 and 1e9 are printed with at most two fraction digits,
     * rounded half-up and without grouping, so 1234.567 becomes "1234.57" and 2.0 becomes "2".
     * Zero prints as "0", and every other value uses the scientific pattern with up to nine
     * fraction digits and an exponent of at least two digits. NumberFormat.getInstance follows the
     * default locale, so the decimal separator can vary.
     */
    public static String formatNumber(double number){
      String numStr;
      if (number > 0 && number > 1e-8 && number < 1e9 || number < 0 && number < -1e-8 && number > -1e9) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(2);
        nf.setRoundingMode(RoundingMode.HALF_UP);
        nf.setGroupingUsed(false);
        numStr = nf.format(number);
      }else if (number == 0) {
        numStr = "0";
      }else{
        numStr = new DecimalFormat("#.#########E00").format(number);}
      return numStr.endsWith(".0") ? numStr.substring(0, numStr.length() - 2) : numStr;
    }
    /**
     * Walks the list from the front. A '<', '.' or digit starts an operand that parseNumber
     * consumes whole, a space is dropped, and any other character is handed to applyOperator. The
     * value left on top of the stack is the result, and an empty list makes the final pop throw
     * EmptyStackException.
     */
    private static double evaluatePostfix(LinkedList<Character> linkedList)throws Exception {
      Stack<Double> stack = new Stack<>();
      while (!linkedList.isEmpty()) {
        if((linkedList.peek() == '<' || linkedList.peek() == '.'
                || (linkedList.peek() >= '0' && linkedList.peek() <= '9'))) {
          stack.push(parseNumber(linkedList));
        } else if (linkedList.peek() == ' ') {
          linkedList.pop();
        } else {
          applyOperator(stack, linkedList);
        }
      }
      return stack.pop();
    }
    private static void applyOperator(Stack<Double> stack, LinkedList<Character> linkedList) {
      // The right operand is popped first, so for the list 8, space, 3, '-' the variable b is 3
      // and the call is subtract2(8, 3). A character outside the four cases is consumed and
      // ignored.
      switch (linkedList.pop()) {
        case '+':
          double b = stack.pop();
          stack.push(DecimalUtil.add2(stack.pop(),b));
          break;
        case '-':
          b = stack.pop();
           stack.push(DecimalUtil.subtract2(stack.pop(),b));
          break;
        case '*':
          b = stack.pop();
          stack.push(DecimalUtil.multiply2(stack.pop(),b));
          break;
        case '/':
          b = stack.pop();
          stack.push(DecimalUtil.divide2(stack.pop(),b));
          break;
      }
    }

  //----------------------------------------解析函数--------------------------------------------//
  public static double evaluateFunction(String expression,boolean isRad) throws Exception{
    // Evaluates scientific input. When isRad is true, angles are taken as degrees: sin, cos and
    // tan convert their argument with x/180·π, and asin, acos and atan convert their result back
    // with ·180/π. When it is false, the Math functions get radians directly. This first check
    // requires each '%' to follow a digit, e, π, '.' or ')', and rejects one at the start.
    Pattern pattern = Pattern.compile("%");//百分号
    Matcher matcher = pattern.matcher(expression);
    while (matcher.find()) {
      int start = matcher.start();
      if(start != -1) {
        if (start == 0) {
          throw new Exception("函数格式错误");
        }
        start--;
        if (!"0123456789e\u03C0.)".contains(String.valueOf(expression.charAt(start)))) {
          throw new Exception("函数格式错误");
        }
      }
    }
    // Same placement rule for the factorial sign: "5!" and "(2+1)!" pass, while "!5" and "+!"
    // throw.
    pattern = Pattern.compile("!");//阶乘
    matcher = pattern.matcher(expression);
    while (matcher.find()) {
      int start = matcher.start();
      if(start != -1) {
        if (start == 0) {
          throw new Exception("函数格式错误");
        }
        start--;
        if (!"0123456789e\u03C0.)".contains(String.valueOf(expression.charAt(start)))) {
          throw new Exception("函数格式错误");
        }
      }
    }
    // '^' may not open the expression or follow '(', an operator, '√', or any letter of the
    // function names, so "2^3" passes and "2+^3" throws.
    pattern = Pattern.compile("\\^");
    matcher = pattern.matcher(expression);
    while (matcher.find()) {//^前面不合法的字符,0-9e\u03C0可以作为指数
      int start = matcher.start();
      if(start != -1) {
        if (start == 0) {
          throw new Exception("函数格式错误");
        }
        start--;
        if ("(asincotlgmd+-×÷√".contains(String.valueOf(expression.charAt(start)))) {
          throw new Exception("函数格式错误");
        }
      }

    }
    // The inverse names are rewritten before sin, cos and tan; otherwise "asin" would become "as"
    // and the 'a' would be left over. After this step every function is one letter: x, y and z for
    // the inverse functions, plus s, c, t, g for lg, l for ln, and m for mod.
    expression = expression
            .replaceAll("asin", "x")  //arcsin
            .replaceAll("acos", "y")  //arccos
            .replaceAll("atan", "z")  //arctan
            .replaceAll("sin", "s").replaceAll("cos", "c").replaceAll("tan", "t")
            .replaceAll("lg", "g").replaceAll("ln", "l").replaceAll("mod", "m");

    // Inserts × between a number and an adjacent π or e, and after % or !, before the constants
    // are replaced by their decimal values. Once replaced, "2e" would read as the single number
    // "22.718281828459", so it must first become "2×e".
    expression = expression.replaceAll("(([0-9])+)(\u03C0)", "$1×$3").replaceAll("(\u03C0)(([0-9]))", "$1×$3");
    expression = expression.replaceAll("(([0-9])+)(e)", "$1×$3").replaceAll("(e)(([0-9]))", "$1×$3");
    expression = expression.replaceAll("(%|!)(e|\u03C0)", "$1×$2");
    expression = expression.replaceAll("\u03C0", "3.141592653589").replaceAll("e", "2.718281828459");

    // Each non-overlapping pair of dots collapses to one, so "1..5" becomes "1.5" but "..." leaves
    // "..".
    expression = expression.replaceAll("\\.\\.", ".");
    // A minus right after × or ÷ becomes a bracketed factor -1 and the same operator, so "2×-3"
    // turns into "2×(-1)×3" and the sign binds only to the next operand.
    expression = expression.replaceAll("×-", "×(-1)×");
    expression = expression.replaceAll("÷-", "÷(-1)÷");
    // A number directly before √ is an index. "3√8" becomes "3✔8", which the evaluator computes as
    // 8 raised to 1/3, about 2.
    expression = expression.replaceAll("(([0-9])+)(√)", "$1✔");
    //前面数字和字母,括号,根式
    expression = expression.replaceAll("(([0-9])+)(x|y|z|s|c|t|l|g|√)", "$1×$3");//根号
    expression = expression.replaceAll("(([0-9])+)(\\()", "$1×$3");
    expression = expression.replaceAll("\\)\\(", ")×(");
    expression = expression.replaceAll("%(\\(|x|y|z|s|c|t|l|g)", "%×$1");
    expression = expression.replaceAll("!([(xyzsctlg])", "!×$1");
    expression = expression.replaceAll("(([0-9])+)%(([0-9])+)", "$1%×$3");
    expression = expression.replaceAll("(([0-9])+)!(([0-9])+)", "$1!×$3");
    expression = expression.replaceAll("\\)([0-9]+)", ")×$1");

    // An empty expression makes charAt(0) throw StringIndexOutOfBoundsException here, before the
    // try block. A leading +, × or ÷ is dropped, so "×5" evaluates as "5".
    String Get1 = String.valueOf(expression.charAt(0));
    if(Get1.equals("+") || Get1.equals("×") || Get1.equals("÷") )//0开头有效符号+ × ÷
      expression = expression.substring(1,expression.length());
    // A trailing '-' is dropped unless it is the whole expression, which becomes "0" below.
    if(expression.length()>1 && expression.substring(expression.length()-1,expression.length()).equals("-"))//末尾有效符号-
      expression = expression.substring(0,expression.length()-1);
    // Every other '-' becomes "-1×", so "5-3" turns into "5-1×3", a binary minus of 1×3. A leading
    // "-3" turns into "-1×3", where -1 is read as a negative number multiplied by 3.
    if(expression.length()==1 && expression.equals("-"))//如果只有一个-
      expression = expression.replace("-","0");
    else
      expression = expression.replaceAll("-", "-1×"); //负号前加乘
    // Input ending in "×-" or "÷-" has by now become "...×(-1×1)×" or "...÷(-1×1)÷". Those last
    // eight characters are replaced by "×1", so "2×-" evaluates as 2.
    if (expression.length() > 8) {//末尾残留的乘除负号改为×1
      String tail = expression.substring(expression.length() - 8, expression.length());
      String replacement = tail.equals("×(-1×1)×") || tail.equals("÷(-1×1)÷") ? "×1" : tail;
      expression = expression.substring(0, expression.length() - 8) + replacement;
    }
    // store is the operand stack, with top1 as its size; sym and priority form the operator stack,
    // with top2 as its size. Each holds at most 500 entries, and an index beyond that throws
    // inside the try.
    double[] store = new double[500];//栈1--数字
    // Every exception raised inside the try, including the specific messages thrown below, is
    // caught and rethrown with one generic expression-error message.
    try {
      if (expression.endsWith("✔")||expression.endsWith("√")) throw new Exception("表达式异常");
      int [] priority = new int[500];
      char []sym = new char [500];//栈2--运算符号
      // Tokens are the numeric runs between operator and bracket characters. nextToken is only
      // called when the scan index reaches the start of such a run, and index then skips the rest
      // of it, keeping the tokenizer and the character scan in step.
      StringTokenizer st = new StringTokenizer(expression, "+-×÷()sctgl!√^xyzm✔%");
      int index = 0, top2 = 0, top1 = 0;
      int ok = 1, breackets = 0;
      char sign;
      String term;
      double num= 0;
      for (;;)//持续运算
      {
        if (index >= expression.length())break;
        sign = expression.charAt(index);
        // A '-' at the very start or right after '(' is a sign. ok becomes -1, this '-' is then
        // skipped rather than pushed, and the next number is stored negated before ok resets to 1.
        if ((index== 0 )?(sign == '-'):(expression.charAt(index- 1) == '(' && sign == '-'))
        //负号
          ok = -1;
        if ((sign <= '9' && sign >= '0') || sign == '.' || sign == 'E')
        {
          term = st.nextToken();
          index += term.length()- 1;
          // A token that is only "." is stored as 0.
          if (term.compareTo(".") == 0)
          {
            store[top1++] = 0;
          } else {
            num = Double.parseDouble(term);
            store[top1++] = ok * num;
            ok = 1;
          }
        }
        // Each open bracket raises all later priorities by 4 and each close bracket lowers them
        // again. Since base priorities run from 1 to 4, an operator one bracket level deeper
        // outranks every operator outside it; brackets themselves are never pushed. In "(3+4)×2"
        // the + gets 5, so the × at 2 reduces it first and the result is 14.
        if (sign == '(')
          breackets += 4;
        if (sign == ')')
          breackets -= 4;
        //  运算符: +-×÷ s, c, t, g, l, !, √, ^, x, y, z, m, ✔, %
        if (!((sign == '-' && ok == 1) || sign == '+' || sign == '×' || sign == '÷' || sign == 's' || sign == 'c' || sign == 't' || sign == 'g' || sign == 'l' || sign == '!' || sign == '√' || sign == '^' || sign == 'x' || sign == 'y' ||sign == 'z'||sign=='m'||sign=='✔'||sign=='%')) {
          index++;
          continue;
        }
        int prio;
        // Priorities before the bracket offset are 1 for + and -, 2 for ×, ÷ and mod, 3 for the
        // one-argument functions and !, and 4 for √, ^, the indexed root and the default case,
        // which here is %.
        switch (sign)
        {

          case '!'://阶乘
            prio = breackets + 3;
            break;
          case '+':
          case '-':
            prio = breackets + 1;
            break;
          case 'c':
          case 'g':    // 函数优先级
            prio = breackets + 3;
            break;
          case '×':
          case '÷':
            prio = breackets + 2;
            break;
          case 's':
          case 't':
          case 'l':    // 函数优先级
            prio = breackets + 3;
            break;
          case 'x':
          case 'y':
          case 'z':    // 三角函数优先级
            prio = breackets + 3;
            break;
          case '√':
          case '^':
            prio = breackets + 4;
            break;
          case 'm':
            prio=breackets+2;
            break;
          case '✔':
            prio=breackets+4;
            break;
          default:
            prio = breackets + 4;
        }
        // Operators on the stack with priority at least prio are applied before the new one is
        // pushed, so equal levels run left to right: "2^3^2" gives (2^3)^2 = 64.
        if (top2 != 0 && priority[top2 - 1] >= prio )
        {
          while (top2 > 0)
          {
            if (priority[top2-1] < prio)break;
            switch (sym[top2-1])
            {

              // Binary cases write into store[top1-2] and rely on the shared top1-- below to drop
              // the right operand. One-argument cases rewrite store[top1-1] and add top1++ first,
              // so the shared decrement leaves the operand count unchanged.
              case '√':
                store[top1-1] = Math.sqrt(store[top1-1]);
                top1++;
                break;
              case '^':
                store[top1-2] = Math.pow(store[top1-2], store[top1-1]);
                break;
              case '✔':
                // For the indexed root the left value is the index and the right one the radicand,
                // so with 3 and 8 stored this is Math.pow(8, 1/3).
                store[top1-2] = Math.pow(store[top1-1], 1 / store[top1-2]);
                break;
              case '×':
                store[top1-2] = DecimalUtil.multiply2(store[top1-2],store[top1-1]);
                break;
              case '÷':
                // Division and mod by exactly zero are rejected before computing.
                if (store[top1-1] == 0)
                  throw new Exception("零不能作除数");
                if (top1- 2 >= 0)
                  store[top1-2] = DecimalUtil.divide2(store[top1-2],store[top1-1]);
                break;
              case '+':
                if (top1- 2 >= 0)
                  store[top1-2] = DecimalUtil.add2(store[top1-2],store[top1-1]);
                break;
              case '-':
                if (top1- 2 >= 0)
                  store[top1-2] = DecimalUtil.subtract2(store[top1-2],store[top1-1]);
                break;
              case 'm':
                if (store[top1-1] == 0)
                  throw new Exception("零不能作除数");
                if (top1- 2 >= 0)
                  store[top1-2] %= store[top1-1];
                break;
              case 's':
                // In degree mode, 30 becomes 30/180·π, so "s30" gives approximately 0.5.
                if (isRad)
                  store[top1-1] = (Math.sin(store[top1- 1] / 180 * 3.141592653589793));
                else
                  store[top1-1] = (Math.sin(store[top1- 1]));
                top1++;
                break;
              case 't':
                if (isRad) {
                  // Rejects odd multiples of 90 in degree mode: 90 and 270 give 1 and 3 after
                  // division, both 1 modulo 2. The radian branch makes the same test against π/2
                  // with exact floating-point equality.
                  if (Math.abs(store[top1-1]) / 90 % 2 == 1)
                    throw new Exception("函数格式错误");
                  store[top1-1] = (Math.tan(store[top1- 1] / 180 * 3.141592653589793));
                } else {
                  if (Math.abs(store[top1-1]) / 1.5707963267948966 % 2 == 1)
                    throw new Exception("函数格式错误");
                  store[top1-1] = (Math.tan(store[top1- 1]));
                }
                top1++;
                break;
              case 'c':
                if (isRad)
                  store[top1-1] = (Math.cos(store[top1- 1] / 180 * 3.141592653589793));
                else
                  store[top1-1] = (Math.cos(store[top1- 1]));
                top1++;
                break;
              case 'l':
                if (store[top1-1] <= 0)
                  throw new Exception("函数格式错误");
                store[top1-1] = (Math.log(store[top1-1]));
                top1++;
                break;
              case 'g':
                if (store[top1-1] <= 0)
                  throw new Exception("函数格式错误");
                store[top1-1] = (Math.log10(store[top1-1]));
                top1++;
                break;
              case 'y':
                if (isRad)
                  store[top1-1] = (Math.acos(store[top1 - 1]) * 180 / 3.141592653589793);
                else
                  store[top1-1] = (Math.acos(store[top1 - 1]));
                top1++;
                break;
              case 'x':
                if (isRad)
                  store[top1-1] = (Math.asin(store[top1 - 1]) * 180 / 3.141592653589793);
                else
                  store[top1-1] = (Math.asin(store[top1 - 1]));
                top1++;
                break;
              case 'z':
                if (isRad) {
                  store[top1-1] = (Math.atan(store[top1 - 1]) * 180 / 3.141592653589793);
                } else {
                  if (Math.abs(store[top1-1]) / 1.5707963267948966 % 2 == 1)
                    throw new Exception("函数格式错误");
                  store[top1-1] = (Math.atan(store[top1 - 1]));
                }
                top1++;
                break;
              case '!':
                // 171! exceeds the largest double, so arguments above 170 are refused, as are
                // negative ones.
                if (store[top1-1] > 170)
                  throw new Exception("值太大了，超出范围");
                else if (store[top1-1] < 0)
                  throw new Exception("函数格式错误");
                store[top1-1] = factorial(store[top1-1]);
                top1++;
                break;
              case '%':
                // Percent divides by 100, so "50%" becomes 0.5; a negative operand is refused.
                if (store[top1-1] < 0)
                  throw new Exception("函数格式错误");
                else
                  store[top1-1] = store[top1-1] / 100;
                top1++;
                break;
            }
            top1--;
            top2--;
          }
          sym[top2] = sign;
          priority[top2] = prio;
          top2++;
        } else {
          sym[top2] = sign;
          priority[top2] = prio;
          top2++;
        }
        index++;
      }
      //剩余的运算符依次出栈计算
      while (top2 > 0)
      {
        // Once the scan ends, the operators still stacked are applied from the top down, so the
        // most recently pushed, highest-priority ones run first. Several one-argument cases here
        // round near-special angles to exact values, which the same operators do not do when
        // reduced earlier during the scan.
        switch (sym[top2-1])
        {

          case '√':
            store[top1-1] = Math.sqrt(store[top1-1]);
            top1++;
            break;
          case '^':
            store[top1-2] = Math.pow(store[top1-2], store[top1-1]);
            break;
          case '✔':
            store[top1-2] = Math.pow(store[top1-1], 1 / store[top1-2]);
            break;
          case '×':
            store[top1-2] = DecimalUtil.multiply2(store[top1-2],store[top1-1]);
            break;
          case '÷':
            if (store[top1-1] == 0)
              throw new Exception("零不能作除数");
            store[top1-2] = DecimalUtil.divide2(store[top1-2],store[top1-1]);
            break;
          case '+':
            store[top1-2] = DecimalUtil.add2(store[top1-2],store[top1-1]);
            break;
          case '-':
            store[top1-2] = DecimalUtil.subtract2(store[top1-2],store[top1-1]);
            break;
          case 'm':
            if (store[top1-1] == 0)
              throw new Exception("零不能作除数");
            store[top1-2] %= store[top1-1];
            break;
          case 's':
            if (isRad) {
              // In degree mode, multiples of 180 return exactly 0, so "s180" gives 0 rather than a
              // tiny nonzero value.
              if (store[top1- 1] % 180 == 0) {
                store[top1-1] = (Math.sin(0));
              } else {
                store[top1-1] = (Math.sin(store[top1- 1] / 180 * 3.141592653589793));
              }
            } else {
              // In radian mode the argument is reduced modulo 3.14159265. It counts as a multiple
              // of π when the remainder is below 0.01 or lies between 3.14 and 3.15, and the sine
              // is then 0.
              double mod = Math.abs(store[top1-1]) % 3.14159265;
              if (mod == 0 || mod > 3.14 && mod < 3.15 || mod < 0.01) {
                store[top1-1] = (Math.sin(0));
              } else {
                store[top1-1] = (Math.sin(store[top1- 1]));
              }
            }
            top1++;
            break;
          case 't':
            if (isRad) {
              if (Math.abs(store[top1-1]) / 90 % 2 == 1)
                throw new Exception("函数格式错误");
              else if (store[top1- 1] % 180 == 0) {
                store[top1-1] = (Math.sin(0));
              } else {
                store[top1-1] = (Math.tan(store[top1- 1] / 180 * 3.141592653589793));
              }
            } else {
              double mod = Math.abs(store[top1-1]) % 3.14159265;
              if (mod == 0 || mod > 3.14 && mod < 3.15 || mod < 0.01) {
                store[top1-1] = (Math.tan(0));
              } else {
                if (Math.abs(store[top1-1]) / 1.5707963267948966 % 2 == 1)
                  throw new Exception("函数格式错误");
              }
              store[top1-1] = (Math.tan(store[top1- 1]));
            }
            top1++;
            break;
          case 'c':
            if (isRad) {
              // Degree-mode cosine of 90 or 270, whose quotient by 90 is odd, is returned as
              // exactly 0.
              if ((store[top1-1]) / 90 % 2 == 1) {
                store[top1-1] = (0);
              } else {
                store[top1-1] = (Math.cos(store[top1- 1] / 180 * 3.141592653589793));
              }
            } else
              store[top1-1] = (Math.cos(store[top1- 1]));
            top1++;
            break;
          case 'l':
            if (store[top1-1] <= 0)
              throw new Exception("函数格式错误");
            store[top1-1] = (Math.log(store[top1-1]));
            top1++;
            break;
          case 'g':
            if (store[top1-1] <= 0)
              throw new Exception("函数格式错误");
            store[top1-1] = (Math.log10(store[top1-1]));
            top1++;
            break;
          case 'y':
            if (isRad)
              if ((store[top1 - 1]) / 90 % 2 == 1) {
                store[top1-1] = (0);
              } else {
                store[top1-1] = (Math.acos(store[top1 - 1]) * 180 / 3.141592653589793);
              }
            else
              store[top1-1] = (Math.acos(store[top1 - 1]));
            top1++;
            break;
          case 'x':
            if (isRad)
              if (store[top1 - 1] % 180 == 0) {
                store[top1-1] = (Math.asin(0));
              } else {
                store[top1-1] = (Math.asin(store[top1 - 1]) * 180 / 3.141592653589793);
              }
            else {
              double mod = Math.abs(store[top1-1]) % 3.14159265;
              if (mod == 0 || mod > 3.14 && mod < 3.15 || mod < 0.01) {
                store[top1-1] = (Math.asin(0));
              } else
                store[top1-1] = (Math.asin(store[top1 - 1]));
            }
            top1++;
            break;
          case 'z':
            if (isRad) {
              store[top1-1] = (Math.atan(store[top1 - 1]) * 180 / 3.141592653589793);
            } else {
              double mod = Math.abs(store[top1-1]) % 3.14159265;
              if (mod == 0 || mod > 3.14 && mod < 3.15 || mod < 0.01) {
                store[top1-1] = (Math.atan(0));
              } else {
                if (Math.abs(store[top1-1]) / 1.5707963267948966 % 2 == 1)
                  throw new Exception("函数格式错误");
              }
              store[top1-1] = (Math.atan(store[top1 - 1]));
            }
            top1++;
            break;
          case '!':
            if (store[top1-1] > 170)
              throw new Exception("值太大了，超出范围");
            else if (store[top1-1] < 0)
              throw new Exception("函数格式错误");
            store[top1-1] = factorial(store[top1-1]);
            top1++;
            break;
          case '%':
            if (store[top1-1] < 0)
              throw new Exception("函数格式错误");
            else
              store[top1-1] = store[top1-1] / 100;
            top1++;
            break;
        }
        top1--;
        top2--;
      }
      // store[0], the bottom of the operand stack, holds the final value. The bound lies just
      // above 170!, about 7.26E306, so the largest allowed factorial still passes.
      if(store[0] > 7.3E306)throw new Exception("值太大了，超出范围");
      return store[0];
    }
    catch (Exception e) {throw new Exception("表达式错误");}
  }
     /**
      * Multiplies 1 through the largest integer not above num, so a fractional argument is
      * truncated (3.7 gives 3! = 6) and anything below 1 gives 1.
      */
     public static double factorial(double num) {
      double result = 1.0;
      for(int i = 1;i <= num;i++)
        result *= i;
      return result;
    }

    /**
     * Only the four ASCII operators count, which is why normalizeExpression must rewrite × and ÷
     * before toPostfix runs.
     */
    private static boolean isOperator(char foo_char) {
        return foo_char == '*' || foo_char == '+' || foo_char == '-' || foo_char == '/';
    }

    /**
     * '(' ranks 0, below every operator, so the popping loop in toPostfix stops at it; any other
     * unlisted character gets -1.
     */
    private static int operatorPrecedence(char foo_char) {
        switch (foo_char) {
            case '*':
            case '/':
                return 2;
            case '+':
            case '-':
                return 1;
            case '(':
                return 0;
            default:
                return -1;
        }
    }
}
