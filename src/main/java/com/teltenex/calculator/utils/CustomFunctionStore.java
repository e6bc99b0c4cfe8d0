/*
 * Loads the keypad's function keys through StringKeyDao and seeds the built-in set the first time
 * the table is empty. The keys come back sorted by their order field. That sorted list can then be
 * cut down in place to enabled or disabled keys, or turned into the formula manager's rows, where
 * each key sits under one of two section titles with a row code that tells the view what kind of
 * row it is. idByName maps a stored key id back to the view id its clicks are handled under.
 */
package com.teltenex.calculator.utils;

import android.content.Context;

import com.teltenex.calculator.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import app.almanac.AlgorithmItem;
import app.data.dao.StringKeyDao;
import data.model.FunctionItem;

/**
 * The function keys of the scientific keypad, kept in the AlgorithmData table: the built-in keys
 * (id = the key's view id name) and the user's own formulas (id "custom_" + name), each enabled
 * or not and in the user's order.
 */
public class CustomFunctionStore {
    /** Rows of the formula manager: a section title, an enabled key, a key not on the keypad. */
    public static final int ROW_TITLE = 226;
    public static final int ROW_ENABLED = 227;
    public static final int ROW_DISABLED = 228;

    /** The built-in keys and their labels, in their first order. */
    private static final String[][] BUILT_IN = {
            {"btn_rdg", "弧度制"}, {"btn_sin", "sin"}, {"btn_cos", "cos"}, {"btn_tan", "tan"},
            {"btn_left", "("}, {"btn_right", ")"}, {"btn_square_two", "x²"}, {"btn_square_three", "x³"},
            {"btn_square", "xʸ"}, {"btn_sqrt_three", "∛"}, {"btn_sqrt_n", "ʸ√x"}, {"btn_log", "lg"},
            {"btn_ln", "ln"}, {"btn_log2", "log2"}, {"btn_asin", "asin"}, {"btn_acos", "acos"},
            {"btn_atan", "atan"}, {"btn_mod", "mod"}, {"btn_opposite", "±"}, {"btn_gcd", "gcd"},
            {"btn_lcm", "lcm"}, {"btn_shift", "大写"}, {"btn_copy", "复制"}};

    /** All keys, in order; the built-in keys are stored on first use. */
    public static List<FunctionItem> loadAlgorithms(Context context) {
        StringKeyDao dao = new StringKeyDao(context);
        List<FunctionItem> items = dao.queryForAll();
        // An empty table means first use: every built-in key is stored enabled, with an empty
        // formula and description, and with order 1, 2, 3... following BUILT_IN, so btn_rdg comes
        // first.
        if (items.isEmpty()) {
            for (int i = 0; i < BUILT_IN.length; i++) {
                FunctionItem item = new FunctionItem();
                item.setId(BUILT_IN[i][0]);
                item.setText(BUILT_IN[i][1]);
                item.setFormula("");
                item.setDes("");
                item.setInUse(true);
                item.setOrder(i + 1);
                // Each key is stored and also added to the returned list, so the first call needs
                // no second query.
                dao.add(item);
                items.add(item);
            }
        }
        // Sorts ascending by order, so the user's arrangement decides the keypad; Collections.sort
        // is stable, so keys with equal order keep their stored sequence.
        Collections.sort(items, new Comparator<FunctionItem>() {
            @Override
            public int compare(FunctionItem lhs, FunctionItem rhs) {
                return lhs.getOrder() - rhs.getOrder();
            }
        });
        return items;
    }

    /** Keeps only the keys whose enabled flag equals enabled. */
    public static void filterByEnabled(List<FunctionItem> items, boolean enabled) {
        // Removes through the iterator, which is how elements can be dropped while walking a list
        // without a ConcurrentModificationException; the caller's list is changed and nothing is
        // returned.
        for (Iterator<FunctionItem> it = items.iterator(); it.hasNext(); ) {
            if (it.next().isInUse() != enabled) {
                it.remove();
            }
        }
    }

    /** The formula manager's rows: the enabled keys under one title, the others under another. */
    public static List<AlgorithmItem> buildAlgorithmRows(Context context, List<FunctionItem> items) {
        List<AlgorithmItem> rows = new ArrayList<>();
        // Both titles are always added, so a section with no keys still shows its heading; within
        // each section the keys keep the sorted order of items.
        rows.add(title(context.getString(R.string.calc_keys_enabled), context.getString(R.string.calc_keys_enabled_tip)));
        for (FunctionItem item : items) {
            if (item.isInUse()) {
                rows.add(row(item, ROW_ENABLED));
            }
        }
        rows.add(title(context.getString(R.string.calc_keys_disabled), context.getString(R.string.calc_keys_disabled_tip)));
        for (FunctionItem item : items) {
            if (!item.isInUse()) {
                rows.add(row(item, ROW_DISABLED));
            }
        }
        return rows;
    }

    /** The view id a key is handled under: custom_algorithm for the user's formulas. */
    public static int idByName(String name) {
        // Every user formula shares the one custom_algorithm id, whatever its name.
        if (name.startsWith("custom_")) {
            return R.id.custom_algorithm;
        }
        try {
            // Reads the static int field of R.id whose name equals the key id, so btn_sin gives
            // R.id.btn_sin; a name with no such field throws and falls through to 0.
            return R.id.class.getField(name).getInt(null);
        } catch (Exception e) {
            return 0;
        }
    }

    private static AlgorithmItem title(String title, String subtitle) {
        AlgorithmItem row = new AlgorithmItem();
        row.title = title;
        row.subtitle = subtitle;
        row.code = ROW_TITLE;
        return row;
    }

    /**
     * A key row carries the FunctionItem itself and the code that says which section it belongs
     * to.
     */
    private static AlgorithmItem row(FunctionItem item, int code) {
        AlgorithmItem row = new AlgorithmItem();
        row.detail = item;
        row.code = code;
        return row;
    }
}
