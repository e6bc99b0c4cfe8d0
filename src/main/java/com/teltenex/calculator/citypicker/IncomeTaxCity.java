/*
 * Shows a scrollable city list for picking income-tax rates and returns the chosen IncomeTaxBean
 * to the calling activity. onCreate runs loadCityData before initViews because the adapter and the
 * section decoration are handed the same list objects. Touches on SideIndexBar scroll the adapter
 * to a section. A tap on a row reaches onCityClick, which either finishes with the bean as the
 * result or opens IncomeCustomTaxActivity for the custom entry. That screen's result comes back
 * through onActivityResult and is passed on unchanged, so the caller gets a result through either
 * path.
 */
package com.teltenex.calculator.citypicker;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltenex.calculator.R;
import com.teltenex.calculator.activity.IncomeCustomTaxActivity;
import com.teltenex.calculator.citypicker.view.SideIndexBar;
import com.teltenex.calculator.utils.ScreenUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sina.weibo.sdk.register.mobile.PinyinUtils;

import app.common.StatusBarUtils;
import app.common.StringUtils;

import adapter.CityListAdapter;
import adapter.OnCityClickListener;
import adapter.OnCityPickListener;

import decoration.CityDividerDecoration;
import decoration.CitySectionDecoration;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import bean.IncomeTaxBean;

import assets.AssetReader;
import com.google.gson.reflect.TypeToken;
import app.settings.AppPreferences;

public class IncomeTaxCity extends AppCompatActivity implements
    SideIndexBar.OnIndexChangedListener, OnCityClickListener {


    /**
     * Request code for IncomeCustomTaxActivity; onActivityResult forwards only results that carry
     * this code.
     */
    public static final int REQUEST_CODE_CUSTOM_TAX = 0;
    /**
     * JSON for an IncomeTaxBean whose cityName is the same literal that onCityClick checks before
     * opening the custom screen; all rate values are stored as strings.
     */
    public static final String CUSTOM_CITY_RATE_JSON =
        "{\"cityName\":\"自定义\",\"rate\":{\"shebaoMax\":\"23118.0\",\"shebaoMin\":\"4624.0\",\"gongJiJinMax\":\"23118.0\",\"gongJiJinMin\":\"2273.0\",\"yanglaoCompany\":\"19.0\",\"yanglaoPerson\":\"8.0\",\"yiliaoCompany\":\"10.0\",\"yiliaoPerson\":\"2.0\",\"shiyeCompany\":\"0.8\",\"shiyePerson\":\"0.2\",\"gongShangCompany\":\"0.4\",\"gongShangPerson\":\"0.0\",\"shengyuCompany\":\"0.8\",\"shengyuPerson\":\"0.0\",\"jiJinCompany\":\"12.0\",\"jiJinPerson\":\"12.0\"}}";

    private TextView titleLeftButton;

    /**
     * Full city list, sorted by pinyin initial, with a header entry at index 0; the adapter and
     * CitySectionDecoration share it by reference.
     */
    private List<IncomeTaxBean> cities = new ArrayList<>();
    /**
     * Hot-city list whose first element is the custom entry read from preferences, followed by the
     * entries from hotcity_wages.json.
     */
    private List<IncomeTaxBean> hotCities = new ArrayList<>();
    private CityListAdapter adapter;
    private LinearLayoutManager layoutManager;

    private RecyclerView recyclerView;
    private SideIndexBar sideIndexBar;
    private TextView overlayView;

    /**
     * Optional extra callback; when it is set, onCityClick notifies it before acting.
     */
    private OnCityPickListener onCityPickListener;

    AppPreferences cityRepository;


    /**
     * Fills hotCities and cities from preferences and two asset files. It must run before
     * initViews, because cities is reassigned here and the views keep whichever list object exists
     * at that moment. A JSONException is printed and leaves the lists partly filled.
     */
    private void loadCityData() {
        cityRepository = new AppPreferences(this);
        try {
            hotCities.clear();
            Gson gson =
                new GsonBuilder().disableHtmlEscaping().serializeNulls()
                    .create();
            Type type = new TypeToken<IncomeTaxBean>() {
            }.getType();
            // The custom entry is added first so that it leads the hot list.
            hotCities.add(gson.fromJson(cityRepository.getCustomCityJson(), type));
            type = new TypeToken<List<IncomeTaxBean>>() {
            }.getType();
            String hotcityStrings = new AssetReader().read(this, "hotcity_wages.json");
            JSONObject jsonObject = new JSONObject(hotcityStrings);
            // Both asset files wrap the list in a "data" field; optString yields an empty string
            // if that field is missing.
            hotCities.addAll((List<IncomeTaxBean>) gson.fromJson(jsonObject.optString("data"), type));
            String citiesStrings = new AssetReader().read(this, "city_wages.json");
            jsonObject = new JSONObject(citiesStrings);
            cities = gson.fromJson(jsonObject.optString("data"), type);
            // Replaces a null result from Gson with an empty list, so the sort and the header
            // insert below still run.
            cities = cities == null ? new ArrayList<IncomeTaxBean>() : cities;
            IncomeTaxCity.PinyinComparator comparator = new PinyinComparator();
            Collections.sort(cities, comparator);
            // The header is inserted after sorting so it stays at index 0; its name matches the
            // first SideIndexBar label.
            cities.add(0, new IncomeTaxBean("热门", null));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.cp_city_recyclerview);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Decorations are added at fixed indexes, so section headers come before dividers in the
        // decoration order.
        recyclerView.addItemDecoration(new CitySectionDecoration(this, cities), 0);
        recyclerView.addItemDecoration(new CityDividerDecoration(this), 1);
        adapter = new CityListAdapter(this, cities, hotCities);
        adapter.setOnCityClickListener(this);
        adapter.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // 添加滑动监听，滑动停止时通知适配器
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Notifies the adapter only once scrolling has stopped, not on every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    adapter.onScrollIdle();
                }
            }
        });

        overlayView = (TextView)findViewById(R.id.cp_overlay);
        sideIndexBar = (SideIndexBar) findViewById(R.id.cp_side_index_bar);
        // onSizeChanged uses this height to tell a navigation-bar resize apart from other resizes.
        sideIndexBar.setNavigationBarHeight(ScreenUtils.getNavigationBarHeight(this));
        sideIndexBar.setOverlayView(overlayView).setOnIndexChangedListener(this);

        titleLeftButton = (TextView) findViewById(R.id.title_left_button);
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CUSTOM_TAX
            && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, Color.WHITE, true);
        setContentView(R.layout.cp_dialog_city_picker);
        ButterKnife.bind(this);
        loadCityData();
        initViews();
    }

    @Override
    public void onIndexChanged(String str, int position) {
        adapter.scrollToSection(str);
    }

    @Override
    public void onCityClick(View view, int position, IncomeTaxBean incomeTaxBean) {
        if (onCityPickListener != null) {
            onCityPickListener.onPick(position, incomeTaxBean);

        }
        if (incomeTaxBean.getCityName().equals("自定义")) {
            Intent intent = new Intent(IncomeTaxCity.this, IncomeCustomTaxActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("incomeTaxBean", incomeTaxBean);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_CODE_CUSTOM_TAX);
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("incomeTaxBean", incomeTaxBean);
            intent.putExtras(bundle);
            this.setResult(RESULT_OK, intent);
            this.finish();
        }
    }

    public void setOnCityPickListener(OnCityPickListener onCityPickListener) {
        this.onCityPickListener = onCityPickListener;
    }

    /**
     * Orders beans by the first letter of their city name's pinyin only. Names that share an
     * initial compare as equal and, because Collections.sort is stable, keep their file order.
     * Null beans and empty names sort last: a null bean against a named one returns 1.
     */
    public class PinyinComparator implements Comparator<IncomeTaxBean> {

        @Override
        public int compare(IncomeTaxBean lhs, IncomeTaxBean rhs) {
            boolean f1 = lhs == null || StringUtils.isEmpty(lhs.getCityName());
            boolean f2 = rhs == null || StringUtils.isEmpty(rhs.getCityName());
            if (f1 && f2) {
                return 0;
            } else if (f1) {
                return 1;
            } else if (f2) {
                return -1;
            }
            String pinyin1 = PinyinUtils.getInstance(IncomeTaxCity.this).getPinyin(lhs.getCityName());
            // 多音字城市名使用固定拼音
            if (!StringUtils.isEmpty(lhs.getCityName())) {
                if (lhs.getCityName().equals("厦门")) {
                    pinyin1 = "xiamen";
                } else if (lhs.getCityName().equals("重庆")) {
                    pinyin1 = "chongqing";
                } else if (lhs.getCityName().equals("长春")) {
                    pinyin1 = "changchun";
                } else if (lhs.getCityName().equals("长沙")) {
                    pinyin1 = "changsha";
                }

            }
            String pinyin2 = PinyinUtils.getInstance(IncomeTaxCity.this).getPinyin(rhs.getCityName());
            if (!StringUtils.isEmpty(rhs.getCityName())) {
                if (rhs.getCityName().equals("厦门")) {
                    pinyin2 = "xiamen";
                } else if (rhs.getCityName().equals("重庆")) {
                    pinyin2 = "chongqing";
                } else if (rhs.getCityName().equals("长春")) {
                    pinyin2 = "changchun";
                } else if (rhs.getCityName().equals("长沙")) {
                    pinyin2 = "changsha";
                }

            }
            // If either pinyin is empty, the pair counts as equal, so substring(0, 1) never runs
            // on an empty string.
            if (StringUtils.isEmpty(pinyin1) || StringUtils.isEmpty(pinyin2)) {
                return 0;
            } else {
                // For example, "chongqing" against "changsha" compares "c" with "c" and returns 0,
                // while "xiamen" against "changsha" returns a positive value.
                return pinyin1.substring(0, 1).compareTo(pinyin2.substring(0, 1));
            }
        }
    }
}
