/*
 * Lets the user pick a province, city and district and lists the postal codes a remote lookup
 * returns for that area. On start it shows a fixed area label and queries with fixed ids. Tapping
 * the label loads area.json from assets once and flattens it into three static name lists that
 * stay index-aligned with the parsed Province objects. It then opens a three-level picker over
 * those lists; each pick maps the selected positions back to numeric ids and calls queryPostCode.
 * queryPostCode posts the ids and either fills the list view or switches to the empty panel
 * through setContentVisible.
 */
package com.teltenex.calculator.lifeServices;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltenex.calculator.R;
import com.teltenex.calculator.lifeServices.adapter.PostCodeListAdapter;
import com.google.gson.Gson;

import app.almanac.HttpPostTask;
import app.almanac.model.ApiResponse;
import app.almanac.model.ApiUrls;
import app.almanac.model.Province;
import app.common.NetworkUtil;
import app.common.ToastUtil;

import assets.AssetReader;
import dialog.LoadingDialogs;

import pickerbuilder.OptionsPickerBuilder;
import pickerlistener.OnOptionsSelectListener;

import pickerview.OptionsPickerView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryPostCodeActivity extends Activity {

    @BindView(R.id.tv_show_choose_text)
    TextView tvShowChooseText;
    @BindView(R.id.postCode_lv)
    ListView postCodeLv;
    @BindView(R.id.linear_data)
    LinearLayout linearData;
    @BindView(R.id.linear_img_null)
    LinearLayout linearImgNull;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Parsed asset data for this instance; once non-null, later taps skip reading and parsing and
     * go straight to the picker.
     */
    private ApiResponse areaData;

    /**
     * Static, so these lists outlive the activity and are shared by every instance; parseAreaData
     * clears and rebuilds them together so index i in each list refers to the same province.
     */
    private static List<Province> provinces = new ArrayList<>();
    private static List<String> provinceNames = new ArrayList<>();
    /**
     * cityNames.get(p) holds the city names of province p in the order of
     * provinces.get(p).getCities(), and districtNames.get(p).get(c) holds the district names of
     * that province's city c.
     */
    private static ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    //复数===3维集合
    private static ArrayList<ArrayList<ArrayList<String>>> districtNames = new ArrayList<>();

    /**
     * Replaced with a fresh list at each query and handed to the adapter once filled.
     */
    List<PostCodeItem> postCodes;
    /**
     * Created once in initView; queryPostCode calls methods on it without a null check, so
     * initView must run before any query.
     */
    private Dialog dialog;

    /**
     * On the first tap the asset is read and parsed, and parseAreaData then opens the picker;
     * later taps reuse areaData. If the asset parses to null, nothing is shown and the next tap
     * tries again.
     */
    private void loadAreaData() {
        // 1.加载城市数据
        if (areaData != null) {//已经获取过了
            showAreaPicker();
        } else {
            String areaJson = new AssetReader().read(this, "area.json");
            areaData = (ApiResponse) new Gson().fromJson(areaJson, new TypeToken<ApiResponse>() {
            }.getType());
            if (areaData != null) {
                parseAreaData(areaData);
            }
        }
    }

    /**
     * Runs once from onCreate after binding, so the bound views exist. The starting label is fixed
     * text and the starting query uses fixed ids; neither is derived from the other.
     */
    private void initView() {
        if (getIntent().hasExtra("title")) {
            tvTitle.setText(getIntent().getStringExtra("title"));
        }
        if (dialog == null) {
            dialog = LoadingDialogs.createDialog(this);
        }
        tvShowChooseText.setText("上海市 上海市 南汇区");
        queryPostCode(1,32,798);
    }

    /**
     * Returns without showing anything while the name lists are empty, for example before any
     * parse or when the asset held no provinces.
     */
    private void showAreaPicker() {
        //弹出选择器

        if (provinceNames.size() <= 0) {
            Log.d("PostCode", "获取列表为空");
            return;
        }
        // The three selected positions index both the name lists and the Province tree, because
        // parseAreaData built both in the same order.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Example: positions (0, 1, 2) give province 0's name, then its city 1, then that
                // city's district 2, joined with single spaces.
                String tx = provinceNames.get(options1)
                        + " " + cityNames.get(options1).get(options2)
                        + " " + districtNames.get(options1).get(options2).get(options3);
                Log.d("PostCode", "tx====" + tx);
                tvShowChooseText.setText(tx);

                //返回的分别是三个级别的选中位置
                int pid = Integer.parseInt(provinces.get(options1).getId());
                int cid = Integer.parseInt(provinces.get(options1).getCities().get(options2).getId());
                int did;
                // An empty name is the placeholder parseAreaData adds for a city without
                // districts; no district object exists at that position, so the id falls back to 0
                // instead of indexing getDistricts().
                if (!TextUtils.isEmpty(districtNames.get(options1).get(options2).get(options3))) {
                    did = Integer.parseInt(provinces.get(options1).getCities().get(options2).getDistricts().get(options3).getId());
                } else {
                    did = 0;
                }

                Log.d("PostCode", "pid====" + pid + " cid==" + cid + " did==" + did);
                queryPostCode(pid,cid,did);
            }
        }).build();
        // Level one takes the province names, level two the per-province city lists, and level
        // three the per-city district lists.
        pvOptions.setPicker(provinceNames, cityNames, districtNames);//三级选择器
        pvOptions.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.life_layout_postcode);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * The back image closes the screen with a custom transition; the area label opens the picker,
     * loading the area data first if needed.
     */
    @OnClick({R.id.img_back, R.id.tv_show_choose_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                // Called right after finish() so that this transition replaces the default exit
                // animation.
                this.overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;
            case R.id.tv_show_choose_text:
                loadAreaData();
                break;
        }
    }

    /**
     * Rebuilds every static list from the response, then opens the picker. Each city gets a
     * district list, with a single empty entry when its districts are null or empty, so the picker
     * always has a third-level entry to index.
     */
    public void parseAreaData(ApiResponse data) {
        List<Province> result = data.getResult();
        // The list from the response is used directly, so provinces holds the same Province
        // objects as data.
        provinces = result;
        // the name lists are static and must stay index-aligned with provinces
        provinceNames.clear();
        cityNames.clear();
        districtNames.clear();
        for (int i = 0; i < result.size(); i++) {
            provinceNames.add(result.get(i).getName());

            ArrayList<String> cityName = new ArrayList<>();
            ArrayList<ArrayList<String>> districtName = new ArrayList<>();

            for (int j = 0; j < result.get(i).getCities().size(); j++) {
                cityName.add(result.get(i).getCities().get(j).getCity());

                ArrayList<String> districtList = new ArrayList<>();
                if (result.get(i).getCities().get(j).getDistricts() != null &&
                        result.get(i).getCities().get(j).getDistricts().size() != 0) {
                    for (int q = 0; q < result.get(i).getCities().get(j).getDistricts().size(); q++) {
                        districtList.add(result.get(i).getCities().get(j).getDistricts().get(q).getName());
                    }
                } else {
                    districtList.add("");
                }
                districtName.add(districtList);
            }
            cityNames.add(cityName);
            districtNames.add(districtName);
        }
        showAreaPicker();

    }

    /**
     * A flag of 0 hides the data panel and shows the empty panel; any other value does the
     * reverse.
     */
    private void setContentVisible(int flag) {
        if (flag == 0) { //显示无网络的界面
            linearData.setVisibility(View.GONE);
            linearImgNull.setVisibility(View.VISIBLE);
        } else { //显示正常界面
            linearData.setVisibility(View.VISIBLE);
            linearImgNull.setVisibility(View.GONE);
        }
    }
    /**
     * With no network it shows the empty panel and sends nothing. Otherwise it shows the loading
     * dialog, posts key, pid, cid and did as form parameters to the postcode URL, and handles the
     * JSON reply in the callback.
     */
    private void queryPostCode(int pid,int cid,int did) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.no_network, Toast.LENGTH_SHORT).show();
            setContentVisible(0);
            return;
        }
        // The guard avoids calling show() again while an earlier request still has the dialog up.
        if (!dialog.isShowing()) {
            dialog.show();
        }

        // A new list per query, so rows from an earlier query are never appended to.
        postCodes = new ArrayList<>();
        new HttpPostTask(this, new HttpPostTask.HttpCallback() {

            @Override
            public void onSuccess(final String json) {
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // An error_code of 0 means success; any other code is handled as an empty
                    // result.
                    if (jsonObject.getInt("error_code") == 0) {
                        setContentVisible(1);
                        JSONObject jsonObject1 = (JSONObject) jsonObject.get("result");
                        // org.json represents a JSON null as JSONObject.NULL, whose equals(null)
                        // returns true, so a null list takes the empty branch.
                        if (!jsonObject1.get("list").equals(null)) {
                            JSONArray array = jsonObject1.getJSONArray("list");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject2 = (JSONObject) array.get(i);
                                String postNumber = jsonObject2.getString("PostNumber");
                                // Province, city and district each get a trailing space so the
                                // description reads as space-separated parts ahead of the address.
                                String Province = jsonObject2.getString("Province") + " ";
                                String City = jsonObject2.getString("City") + " ";
                                String District = jsonObject2.getString("District") + " ";
                                String Address = jsonObject2.getString("Address");

                                PostCodeItem item = new PostCodeItem();
                                item.setDescription("地区:" + Province + City + District + Address);
                                item.setTitle("邮编:" + postNumber);
                                postCodes.add(item);
                            }

                            // The adapter is set only after all items are added; an empty array
                            // still sets an adapter with no rows.
                            postCodeLv.setAdapter(new PostCodeListAdapter(postCodes, QueryPostCodeActivity.this));
                        }else{
                            ToastUtil.showToast(QueryPostCodeActivity.this, "查询内容为空");
                            setContentVisible(0);
                        }
                    } else {
                        ToastUtil.showToast(QueryPostCodeActivity.this, "查询内容为空");
                        setContentVisible(0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                dialog.dismiss();
                Log.d("PostCode", "请求失败");
                ToastUtil.showToast(QueryPostCodeActivity.this, "查询内容失败");
                setContentVisible(0);
            }
        }, true).executeOnExecutor(Executors.newCachedThreadPool(), ApiUrls.POSTCODE_URL, "key=" +
                "YOUR_API_KEY" + "&pid=" + pid + "&cid=" + cid + "&did=" + did);

    }
}
