/*
 * Shows one editable field for each key of the "rate" object of the city passed in as
 * "incomeTaxBean", and on 保存 writes the fields back into that object. The bean is turned into a
 * JSONObject through Gson so that each rate can be read and written by its key name. The city
 * object lives in `city` from onCreate until save, which writes the whole city back into it,
 * stores it with AppPreferences and returns it parsed back into an IncomeTaxBean. save depends on
 * onCreate having built `city` and `rateEdits` first.
 */
package com.teltenex.calculator.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.teltenex.calculator.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.settings.AppPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import bean.IncomeTaxBean;

/**
 * The custom city's bases and rates: the fields of its "rate" object (IncomeTaxCity.CUSTOM_CITY_RATE_JSON)
 * to edit; 保存 keeps them for the next time and returns the custom city as "incomeTaxBean".
 */
public class IncomeCustomTaxActivity extends Activity {
    /**
     * Index i ties three things together: the rate key, the label in R.array.custom_tax_labels and
     * the field in rateEdits; the label array needs at least these sixteen entries in the same
     * order.
     */
    private static final String[] RATE_KEYS = {"shebaoMax", "shebaoMin", "gongJiJinMax", "gongJiJinMin",
        "yanglaoPerson", "yanglaoCompany", "yiliaoPerson", "yiliaoCompany", "shiyePerson", "shiyeCompany",
        "gongShangPerson", "gongShangCompany", "shengyuPerson", "shengyuCompany", "jiJinPerson", "jiJinCompany"};

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private EditText[] rateEdits = new EditText[RATE_KEYS.length];
    private JSONObject city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_custom_tax);
        ((TextView) findViewById(R.id.title_text_button)).setText(R.string.custom_tax_title);
        String[] labels = getResources().getStringArray(R.array.custom_tax_labels);
        ViewGroup rateList = (ViewGroup) findViewById(R.id.custom_rate_list);
        try {
            // Bean to JSON text to JSONObject, so the nested "rate" object can be edited by key;
            // getJSONObject throws JSONException when "rate" is missing, which skips every row.
            city = new JSONObject(gson.toJson(getIntent().getSerializableExtra("incomeTaxBean")));
            JSONObject rate = city.getJSONObject("rate");
            for (int i = 0; i < RATE_KEYS.length; i++) {
                // Inflated with attachToRoot false so the row takes its layout params from
                // rateList; addView below then attaches it.
                View row = LayoutInflater.from(this).inflate(R.layout.custom_rate_item, rateList, false);
                ((TextView) row.findViewById(R.id.custom_rate_label)).setText(labels[i]);
                rateEdits[i] = (EditText) row.findViewById(R.id.custom_rate_value);
                // optString gives an empty text for a key that is absent, so a missing rate shows
                // as a blank field.
                rateEdits[i].setText(rate.optString(RATE_KEYS[i]));
                rateList.addView(row);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        findViewById(R.id.title_left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView save = (TextView) findViewById(R.id.title_right_button);
        save.setText(R.string.custom_tax_save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /** Keeps the rates (a blank field as 0) and returns the custom city to IncomeTaxCity. */
    private void save() {
        try {
            JSONObject rate = city.getJSONObject("rate");
            for (int i = 0; i < RATE_KEYS.length; i++) {
                String value = rateEdits[i].getText().toString().trim();
                // Values are stored as trimmed strings, and a blank field becomes "0": "  " is
                // kept as "0", " 8 " as "8".
                rate.put(RATE_KEYS[i], value.isEmpty() ? "0" : value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Leaves the screen open with no result set and nothing stored.
            return;
        }
        // The same JSON text is both stored and parsed back into the bean, so the kept city and
        // the returned one always hold the same values.
        String json = city.toString();
        new AppPreferences(this).setCustomCityJson(json);
        Intent data = new Intent();
        data.putExtra("incomeTaxBean", gson.fromJson(json, IncomeTaxBean.class));
        setResult(RESULT_OK, data);
        finish();
    }
}
