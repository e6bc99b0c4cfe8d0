/*
 * Scans the given configs in order and returns the first one whose prefix equals the key.
 */
package com.teltenex.calculator.utils;

import app.almanac.AdConfig;

import java.util.List;

/**
 * Looks up the share settings of one page (such as "adhot") among the app's configs; a config's key is its prefix.
 */
public class ConfigStore {

    public static AdConfig getAdConfig(List<AdConfig> configs, String key) {
        for (AdConfig config : configs) {
            // equals is called on key, so a config with a null prefix never matches, while a null
            // key throws.
            if (key.equals(config.prefix)) {
                return config;
            }
        }
        // Null when no config carries the key, so callers must check the result before using it.
        return null;
    }
}
