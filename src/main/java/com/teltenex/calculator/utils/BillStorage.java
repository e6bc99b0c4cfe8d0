/*
 * Both classify lists go through load, which writes the defaults into an empty table and then
 * appends a setting entry that is never stored. The icon pool is seeded the same way, but without
 * a sequence or a setting entry.
 */
package com.teltenex.calculator.utils;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import app.data.dao.StringKeyConvertingDao;
import app.data.dao.StringKeyExpenseDao;
import app.data.dao.StringKeyRecordDao;
import base.BaseDao;
import data.model.ClassifyItem;
import data.model.StringKeyRecord;

/**
 * 记账分类：支出分类(ExpenseClassifyData)与收入分类(IncomeClassifyData)，首次使用时写入默认分类；
 * 列表最后一项是进入分类管理的"设置"
 */
public class BillStorage {

    // 名称、图标、颜色
    private static final String[][] EXPENSE_CLASSIFIES = {
            {"餐饮", "classify_food", "#F5A623"}, {"购物", "classify_shopping", "#E94E77"},
            {"交通", "classify_traffic", "#4A90E2"}, {"住房", "classify_house", "#8B572A"},
            {"娱乐", "classify_play", "#9013FE"}, {"医疗", "classify_medical", "#D0021B"},
            {"通讯", "classify_phone", "#50E3C2"}, {"其他", "classify_other", "#7F8C8D"}};
    /**
     * Laid out like the expense defaults, with the row order becoming the sequence.
     */
    private static final String[][] INCOME_CLASSIFIES = {
            {"工资", "classify_salary", "#F5A623"}, {"奖金", "classify_bonus", "#E94E77"},
            {"理财", "classify_finance", "#4A90E2"}, {"红包", "classify_red_packet", "#D0021B"},
            {"其他", "classify_other", "#7F8C8D"}};
    // 新增分类时可选的图标
    private static final String[][] ICON_POOL = {
            {"餐饮", "classify_food", "#F5A623"}, {"购物", "classify_shopping", "#E94E77"},
            {"交通", "classify_traffic", "#4A90E2"}, {"住房", "classify_house", "#8B572A"},
            {"娱乐", "classify_play", "#9013FE"}, {"医疗", "classify_medical", "#D0021B"},
            {"通讯", "classify_phone", "#50E3C2"}, {"工资", "classify_salary", "#F8E71C"},
            {"奖金", "classify_bonus", "#417505"}, {"理财", "classify_finance", "#B8E986"},
            {"红包", "classify_red_packet", "#FF6F61"}, {"其他", "classify_other", "#7F8C8D"}};

    /**
     * 支出分类
     */
    public static List<ClassifyItem> loadItemClassifies(Context context) {
        // Each list has its own DAO, so the two are seeded and read apart.
        return load(new StringKeyConvertingDao(context), EXPENSE_CLASSIFIES);
    }

    /**
     * 收入分类
     */
    public static List<ClassifyItem> loadTagClassifies(Context context) {
        return load(new StringKeyExpenseDao(context), INCOME_CLASSIFIES);
    }

    /**
     * 新增分类时可选的图标（ClassifyAddData）
     */
    public static List<StringKeyRecord> loadIconPool(Context context) {
        StringKeyRecordDao dao = new StringKeyRecordDao(context);
        // Seeding happens only when the table is empty, so stored records are never added again.
        List<StringKeyRecord> list = dao.queryForAll();
        if (list.isEmpty()) {
            for (String[] icon : ICON_POOL) {
                StringKeyRecord record = new StringKeyRecord();
                // Records use the icon name, not the label in column 0, as their title.
                record.setTitle(icon[1]);
                record.setLogoString(icon[1]);
                // The selected icon name adds _select, so classify_food becomes
                // classify_food_select.
                record.setCheckLogoString(icon[1] + "_select");
                record.setColorSelect(Color.parseColor(icon[2]));
                dao.add(record);
            }
            list = dao.queryForAll();
        }
        return list;
    }

    private static List<ClassifyItem> load(BaseDao<ClassifyItem, String> dao, String[][] defaults) {
        // Copied into a new list, so adding the setting entry works on this copy.
        List<ClassifyItem> list = new ArrayList<>(dao.queryForAll());
        // Defaults are written only to an empty table, so removing every classify brings them back
        // on the next load.
        if (list.isEmpty()) {
            for (int i = 0; i < defaults.length; i++) {
                ClassifyItem item = new ClassifyItem();
                item.setTitle(defaults[i][0]);
                item.setLogoString(defaults[i][1]);
                item.setCheckLogoString(defaults[i][1] + "_select");
                item.setColorSelect(Color.parseColor(defaults[i][2]));
                // The sequence is the row index, so the expense defaults get 0 to 7 and the income
                // ones 0 to 4.
                item.setSequence(i);
                dao.add(item);
            }
            // Read back from the DAO so the returned items are the stored ones.
            list.addAll(dao.queryForAll());
        }
        ClassifyItem setting = new ClassifyItem();
        setting.setTitle("设置");
        setting.setLogoString("classify_setting");
        setting.setCheckLogoString("classify_setting");
        setting.setColorSelect(Color.GRAY);
        // Integer.MAX_VALUE keeps the setting entry after any stored sequence; it is built fresh
        // on every call and never passed to the DAO.
        setting.setSequence(Integer.MAX_VALUE);
        list.add(setting);
        return list;
    }
}
