/*
 * Builds `places` once in onCreate from every canonical location zone. Each zone is named by
 * getChineseName, sorted by the uppercase ASCII pinyin of that name, and preceded by a letter
 * header whenever the first letter changes. Headers are Option entries with selected set to true.
 * allList shows the whole list; typing fills `results` with matching places and shows resultList
 * in its place. A tap in either list calls pick, which returns the name and the zone id and closes
 * the screen.
 */
package com.teltenex.calculator.activity;

import android.app.Activity;
import android.content.Intent;
import android.icu.text.TimeZoneNames;
import android.icu.text.Transliterator;
import android.icu.util.TimeZone;
import android.icu.util.ULocale;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.teltenex.calculator.R;
import com.teltenex.calculator.adapter.SearchResultAdapter;
import com.teltenex.calculator.adapter.UniversalSearchAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import app.almanac.SettingItem;
import calculator.data.Option;

/**
 * World time's place picker: every time zone of the system's zone data as 国家 城市, in A-Z
 * sections by the pinyin of the name, with a search box. A picked place goes back to the caller
 * as result 9909 with its name ("address") and zone id ("timezone").
 */
public class UniversalSearchActivity extends Activity {
    /**
     * Returned in place of RESULT_OK, so the caller must check for 9909.
     */
    public static final int RESULT_PLACE = 9909;

    private ListView allList;
    private ListView resultList;
    private List<Option> places = new ArrayList<>();
    private List<SettingItem> results = new ArrayList<>();

    /**
     * The Chinese name of a zone: its country and city (中国 上海), else the zone's own name.
     */
    public static String getChineseName(String zoneId) {
        // TimeZone.getRegion gives a two-letter country code for zones that belong to a country
        // and longer codes such as "001" otherwise; those zones, and zones with no city name, fall
        // back to the zone's display name.
        String region = TimeZone.getRegion(zoneId);
        String city = TimeZoneNames.getInstance(ULocale.SIMPLIFIED_CHINESE).getExemplarLocationName(TimeZone.getCanonicalID(zoneId));
        if (region.length() != 2 || city == null) {
            return TimeZone.getTimeZone(zoneId).getDisplayName(ULocale.SIMPLIFIED_CHINESE);
        }
        // For Asia/Shanghai the region is CN, so the result is 中国, a space and 上海.
        return new Locale("", region).getDisplayCountry(Locale.SIMPLIFIED_CHINESE) + " " + city;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_universal_search);
        allList = (ListView) findViewById(R.id.universal_search_list);
        resultList = (ListView) findViewById(R.id.universal_search_result);
        findViewById(R.id.back_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadPlaces();
        allList.setAdapter(new UniversalSearchAdapter(this, places));
        allList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes places directly, header entries included, so the adapter shows
                // places in the same order.
                pick(places.get(position).name, places.get(position).value);
            }
        });
        final SearchResultAdapter resultAdapter = new SearchResultAdapter(this, results);
        resultList.setAdapter(resultAdapter);
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(results.get(position).name, results.get(position).description);
            }
        });
        ((EditText) findViewById(R.id.universal_search_edit)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
                resultAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * One entry a canonical zone of a country, sorted by pinyin, with a header before each letter.
     */
    private void loadPlaces() {
        // An ICU transform chain: Han characters to pinyin, accents stripped to ASCII, then upper
        // case, so 中国 上海 sorts as ZHONG GUO SHANG HAI.
        Transliterator toPinyin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Upper");
        List<String[]> entries = new ArrayList<>();
        // CANONICAL_LOCATION with no region and no offset filter lists every zone tied to a place.
        for (String zoneId : TimeZone.getAvailableIDs(TimeZone.SystemTimeZoneType.CANONICAL_LOCATION, null, null)) {
            String name = getChineseName(zoneId);
            entries.add(new String[]{toPinyin.transliterate(name), name, zoneId});
        }
        Collections.sort(entries, new Comparator<String[]>() {
            @Override
            public int compare(String[] a, String[] b) {
                return a[0].compareTo(b[0]);
            }
        });
        String letter = "";
        for (String[] entry : entries) {
            // letter is empty only before the first entry; after that a header is added whenever
            // the sort key starts with another letter, so keys beginning AI and then BA give
            // headers A and B.
            if (letter.isEmpty() || !entry[0].startsWith(letter)) {
                letter = entry[0].substring(0, 1);
                places.add(new Option(null, letter, true));
            }
            // The Chinese name goes into name and the zone id into value, which pick receives as
            // address and timezone.
            places.add(new Option(entry[1], entry[2], false));
        }
    }

    /**
     * The places whose name or zone id holds the text; the full list shows again when it is empty.
     */
    private void search(String text) {
        results.clear();
        if (text.length() > 0) {
            for (Option place : places) {
                // Headers are skipped through selected, which also keeps their null name out of
                // contains; names match exactly, while ids match ignoring case, so "shanghai"
                // finds Asia/Shanghai.
                if (!place.selected && (place.name.contains(text) || place.value.toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT)))) {
                    results.add(new SettingItem(place.name, place.value, false));
                }
            }
        }
        // An empty search text hides the results and shows the full list again.
        resultList.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
        allList.setVisibility(text.length() > 0 ? View.GONE : View.VISIBLE);
    }

    private void pick(String address, String zoneId) {
        Intent data = new Intent();
        data.putExtra("address", address);
        data.putExtra("timezone", zoneId);
        // The caller gets the place's Chinese name and its zone id.
        setResult(RESULT_PLACE, data);
        finish();
    }
}
