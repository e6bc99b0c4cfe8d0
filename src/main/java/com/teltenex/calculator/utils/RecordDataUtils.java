package com.teltenex.calculator.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teltenex.calculator.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.data.dao.IntegerKeyExpenseDao;
import app.settings.MemorandumPreferences;
import data.model.RecordEntry;

/**
 * 记账数据的读取与统计
 */
public class RecordDataUtils {

    /**
     * 旧版本把记账记录存在 SharedPreferences 中，启动时移入数据库
     */
    public static void restoreBackup(Context context) {
        MemorandumPreferences preferences = MemorandumPreferences.getInstance(context);
        String oldRecords = preferences.getExpenseMemorandum();
        if (TextUtils.isEmpty(oldRecords)) {
            return;
        }
        List<RecordEntry> list = new Gson().fromJson(oldRecords, new TypeToken<List<RecordEntry>>() {
        }.getType());
        if (list != null) {
            new IntegerKeyExpenseDao(context).saveAll(list);
        }
        preferences.setExpenseMemorandum("");
    }

    /**
     * 按名称取分类图标，找不到时用"其他"的图标
     */
    public static int getIconRes(String name) {
        try {
            return R.drawable.class.getField(name).getInt(null);
        } catch (Exception e) {
            return R.drawable.classify_other;
        }
    }

    /**
     * 全部记账记录，按时间倒序
     */
    public static List<RecordEntry> loadEntries(Context context) {
        List<RecordEntry> list = new ArrayList<>(new IntegerKeyExpenseDao(context).queryForAll());
        Collections.sort(list);
        return list;
    }
}
