/*
 * Keeps no state; each call works only on its two arguments.
 */
package com.teltenex.calculator.utils;

/**
 * Greatest common divisor by Euclid's algorithm; gcd(a, 0) is a.
 */
public class GcdHelper {
    public long gcd(long a, long b) {
        // For example, gcd(12, 18) steps through 12,18 → 18,12 → 12,6 → 6,0 and gives 6.
        while (b != 0) {
            long r = a % b;
            a = b;
            b = r;
        }
        return a;
    }
}
