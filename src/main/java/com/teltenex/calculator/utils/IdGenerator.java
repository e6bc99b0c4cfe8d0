/*
 * Random UUIDs with the four hyphens removed, which cuts 36 characters down to 32.
 */
package com.teltenex.calculator.utils;

import java.util.UUID;

/** Ids for records that are synced: 32 hex digits, unique across devices. */
public class IdGenerator {
    public static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
