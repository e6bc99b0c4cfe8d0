/*
 * Zero-pads numbers below 10 to two digits, while 12 stays 12.
 */
package app.payment;

/**
 * Two-digit month and day numbers for the points history: 3 gives 03.
 */
public class NumberFormatUtil {
    public static String pad(int number) {
        return number < 10 ? "0" + number : String.valueOf(number);
    }
}
