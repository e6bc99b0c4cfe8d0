/*
 * Digests the bytes with MD5 and writes each of the 16 result bytes as two hex digits, 32
 * characters in all.
 */
package com.teltenex.calculator.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The MD5 digest of some bytes as lower-case hex, the form of the device id built from the device's facts.
 */
public class HashUtils {

    public static String hash(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                // Masking with 0xff turns negative bytes into 128..255 instead of a sign-extended
                // int, so each byte prints as exactly two digits.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required algorithm on Java platforms, so this case is wrapped as unchecked
            // instead of being passed to callers.
            throw new IllegalStateException(e);
        }
    }
}
