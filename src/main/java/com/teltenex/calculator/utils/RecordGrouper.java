/*
 * Converts an older memorandum list, stored as a JSON array of objects with one-letter keys, into
 * RecordEntry objects and saves them back as Gson JSON, replacing the stored list.
 */
package com.teltenex.calculator.utils;

import android.content.Context;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.settings.MemorandumPreferences;
import data.model.RecordEntry;

/**
 * 旧版本的备忘录列表以单字母为键保存，转换为现在的格式后存回
 */
public class RecordGrouper {

    public static void syncRecords(Context context, String json) {
        List<RecordEntry> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                RecordEntry entry = new RecordEntry();
                // Missing keys fall back to defaults: type 2, logo 0, a null logo string and time
                // text, an empty title and text, and datetime 0.
                entry.type = object.optInt("a", 2);
                entry.recordLogo = object.optInt("b");
                entry.recordLogoString = object.optString("c", null);
                entry.memorandumTitle = object.optString("g", "");
                entry.memorandumText = object.optString("h", "");
                entry.recordTime = object.optString("i", null);
                entry.datetime = object.optLong("j");
                list.add(entry);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // One malformed element aborts the whole conversion, and the stored list stays
            // unchanged.
            return;
        }
        MemorandumPreferences.getInstance(context).setMemorandumList(new Gson().toJson(list));
    }
}
