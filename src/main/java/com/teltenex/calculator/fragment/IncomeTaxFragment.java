/*
 * Collects the inputs for an income tax calculation and hands them to IncomeTaxResultActivity.
 * onCreateView binds the views, styles the toggles, and then loads city defaults from the
 * city_wages.json asset; applyCity copies a city's contribution rates and base limits into the
 * form. Clicks update shared fields such as partialPayment, paymentType, periodsCount and
 * taxThreshold, and the activities opened for deductions and for the city report back through
 * onActivityResult. calculate needs incomeTaxBean to be set first; it derives the social security
 * and provident fund bases, writes the edited rates back into that bean, and sends everything in
 * one Bundle.
 */
package com.teltenex.calculator.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltenex.calculator.R;
import com.teltenex.calculator.activity.IncomeTaxAdditionalActivity;
import com.teltenex.calculator.activity.IncomeTaxResultActivity;
import com.teltenex.calculator.activity.ActionSheetPopup;
import com.teltenex.calculator.citypicker.IncomeTaxCity;
import com.teltenex.calculator.skin.SkinManager;
import com.teltenex.calculator.utils.DecimalTextWatcher;
import app.common.DialogUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sina.weibo.sdk.register.mobile.PinyinUtils;

import app.common.StringUtils;
import app.common.ToastUtil;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import bean.IncomeTaxBean;

import assets.AssetReader;

import com.teltenex.calculator.utils.DpUtils;

public class IncomeTaxFragment extends Fragment {
    /**
     * Request codes go to the host activity's startActivityForResult, so onActivityResult compares
     * against these raw values.
     */
    public static final int REQUEST_DEDUCTION = 0;
    public static final int REQUEST_CITY = 1;
    protected View rootView;
    @BindView(R.id.et_gross_pay)
    EditText editGrossPay;
    @BindView(R.id.year_payment)
    TextView yearPaymentText;
    @BindView(R.id.monthly_payment)
    TextView monthlyPaymentText;
    @BindView(R.id.periods_count)
    TextView periodsCountText;
    @BindView(R.id.periods_layout)
    RelativeLayout periodsLayout;
    @BindView(R.id.rb_bufen_jiaona)
    TextView rb_bufen_jiaona;
    @BindView(R.id.rb_all_jiaona)
    TextView rb_all_jiaona;
    @BindView(R.id.ll_jishu_detail)
    LinearLayout jishuDetail;
    @BindView(R.id.tv_deduction_count)
    TextView tv_deduction_count;
    @BindView(R.id.et_shebao_jishu)
    EditText et_shebao_jishu;
    @BindView(R.id.et_gjj_jishu)
    EditText et_gjj_jishu;
    @BindView(R.id.et_personal_yanglao)
    EditText et_personal_yanglao;
    @BindView(R.id.et_unit_yanglao)
    EditText et_unit_yanglao;
    @BindView(R.id.et_personal_yiliao)
    EditText et_personal_yiliao;
    @BindView(R.id.et_unit_yiliao)
    EditText et_unit_yiliao;
    @BindView(R.id.et_personal_shiye)
    EditText et_personal_shiye;
    @BindView(R.id.et_unit_shiye)
    EditText et_unit_shiye;
    @BindView(R.id.et_personal_gongshang)
    EditText et_personal_gongshang;
    @BindView(R.id.et_unit_gongshang)
    EditText et_unit_gongshang;
    @BindView(R.id.et_personal_shengyu)
    EditText et_personal_shengyu;
    @BindView(R.id.et_unit_shengyu)
    EditText et_unit_shengyu;
    @BindView(R.id.et_personal_gongjijin)
    EditText et_personal_gongjijin;
    @BindView(R.id.et_unit_gongjijin)
    EditText et_unit_gongjijin;
    @BindView(R.id.ll_item_detail)
    LinearLayout itemDetail;
    /**
     * Tracks whether the ll_item_detail block is visible; onClick flips it and checks it to decide
     * whether to hide the keyboard for the two base inputs.
     */
    boolean itemDetailExpanded = false;
    @BindView(R.id.tv_sax_begin)
    TextView tv_sax_begin;
    @BindView(R.id.tv_pay_city)
    TextView tv_pay_city;
    /**
     * The current city's data: set from the first sorted entry by loadCityData, replaced by the
     * city picker result, read by calculate and mutated by checkIsEmpty.
     */
    IncomeTaxBean incomeTaxBean;
    /**
     * Replaced wholesale by loadCityData with the parsed and sorted asset list.
     */
    private List<IncomeTaxBean> cityList = new ArrayList<>();

    /**
     * This field and the three below are refreshed by applyCity from the city's insurance strings;
     * calculate reads its limits straight from incomeTaxBean instead.
     */
    double providentBaseUpper = 0;  //公积金基数上限
    double providentBaseLower = 0;  //公积金基数下限

    double socialBaseUpper = 0; //社保基数上限
    double socialBaseLower = 0; //社保基数下限

    double extraValue = 0;
    /**
     * Overwritten by calculate and, while the user types, by the watcher on et_shebao_jishu; the
     * value sent is the one calculate leaves here.
     */
    double socialSecurityBase = 0; //社保基数
    double providentFundBase = 0; //公积金基数
    int taxThreshold = 5000; //个税起征点 默认是5000元
    int deductionTotal = 0;  // 专项附加扣除的总金额
    int partialPayment = 0;  //是否部分缴纳 默认0表示否，1表示是
    int periodsCount = 1; //缴纳期数
    int paymentType = 0; //缴纳方式，默认是0表示月度缴纳
    /**
     * One rounded drawable built in initViews and set as the background of whichever toggle is
     * selected; it must exist before any toggle click.
     */
    GradientDrawable selectedBackground;


    /**
     * One handler for every clickable row and toggle; each branch changes one piece of form state
     * and the matching view styling.
     */
    @OnClick({R.id.rl_sax_begin, R.id.rl_pay_item, R.id.rl_kouchu, R.id.btn_calc, R.id.rl_pay_city, R.id.rb_bufen_jiaona, R.id.rb_all_jiaona, R.id.year_payment, R.id.monthly_payment, R.id.periods_layout})
    public void onClick(View v) {
        // Hides the keyboard before any branch runs, so a popup or a new screen does not open with
        // the keyboard still up.
        DialogUtils.hideSoftInput(getActivity(), editGrossPay);
        if (itemDetailExpanded) {
            DialogUtils.hideSoftInput(getActivity(), et_shebao_jishu);
            DialogUtils.hideSoftInput(getActivity(), et_gjj_jishu);
        }
        switch (v.getId()) {
            case R.id.rl_pay_item:  //展开缴纳项目细节
                itemDetailExpanded = !itemDetailExpanded;
                if (itemDetailExpanded) {
                    itemDetail.setVisibility(View.VISIBLE);
                } else {
                    itemDetail.setVisibility(View.GONE);
                }
                break;
            // Selecting full payment sets partialPayment to 0 and hides the manual base inputs, so
            // calculate derives the bases from gross pay instead.
            case R.id.rb_all_jiaona:  //全额缴纳
                partialPayment = 0;
                jishuDetail.setVisibility(View.GONE);
                //设置样式
                rb_bufen_jiaona.setBackgroundColor(Color.TRANSPARENT);
                rb_bufen_jiaona.setTextColor(getContext().getResources().getColor(R.color.black));
                rb_all_jiaona.setTextColor(SkinManager.getInstance().getColor("record_add_text_color", R.color.record_add_text_color));
                rb_all_jiaona.setBackground(selectedBackground);
                break;
            case R.id.rb_bufen_jiaona:  //部分缴纳
                partialPayment = 1;
                //设置样式
                rb_all_jiaona.setBackgroundColor(Color.TRANSPARENT);
                rb_all_jiaona.setTextColor(getContext().getResources().getColor(R.color.black));
                rb_bufen_jiaona.setTextColor(SkinManager.getInstance().getColor("record_add_text_color", R.color.record_add_text_color));
                rb_bufen_jiaona.setBackground(selectedBackground);
                jishuDetail.setVisibility(View.VISIBLE);
                break;
            // Yearly payment sets paymentType to 1 and reveals the period row; switching back to
            // monthly hides the row but keeps periodsCount, which is still sent to the result
            // screen.
            case R.id.year_payment:  //全年
                paymentType = 1;
                //设置样式
                monthlyPaymentText.setBackgroundColor(Color.TRANSPARENT);
                monthlyPaymentText.setTextColor(getContext().getResources().getColor(R.color.black));
                yearPaymentText.setTextColor(SkinManager.getInstance().getColor("record_add_text_color", R.color.record_add_text_color));
                yearPaymentText.setBackground(selectedBackground);
                periodsLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.monthly_payment: //月度
                paymentType = 0; //月度
                periodsLayout.setVisibility(View.GONE);
                //设置样式
                yearPaymentText.setBackgroundColor(Color.TRANSPARENT);
                yearPaymentText.setTextColor(getContext().getResources().getColor(R.color.black));
                monthlyPaymentText.setTextColor(SkinManager.getInstance().getColor("record_add_text_color", R.color.record_add_text_color));
                monthlyPaymentText.setBackground(selectedBackground);
                break;
            case R.id.periods_layout:  //选择缴纳期数
                showPeriodsDialog();
                break;
            case R.id.rl_kouchu:  //跳转到专项附加扣除列表
                // The deduction screen's answer comes back as REQUEST_DEDUCTION with totalPrice
                // and count extras, handled in onActivityResult.
                Intent intent = new Intent(getActivity(), IncomeTaxAdditionalActivity.class);
                getActivity().startActivityForResult(intent, REQUEST_DEDUCTION);
                getActivity().overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;
            case R.id.rl_pay_city:
                // The location permission is requested when it is missing, but the city picker is
                // started in either case without waiting for the user's answer.
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 90);
                }
                Intent cityIntent = new Intent(getActivity(), IncomeTaxCity.class);
                getActivity().startActivityForResult(cityIntent, REQUEST_CITY);
                break;
            case R.id.btn_calc:
                calculate();
                break;
            case R.id.rl_sax_begin: //个税起征点
                showThresholdDialog();
                break;

        }
    }

    /*
    计算
     */
    private void calculate() {
        // Validation returns early with a toast at each failing step, so nothing is started unless
        // gross pay and, in partial mode, both bases parse as numbers.
        String strValue = editGrossPay.getText().toString();
        if (StringUtils.isEmpty(strValue)) {
            ToastUtil.show(getActivity(), "税前工资不能为空");
            return;
        }
        // The limits are parsed from the bean's strings on each call; a limit that is not a number
        // throws NumberFormatException here, outside the try below.
        IncomeTaxBean.Insurance insurance = incomeTaxBean.getInsurance();
        Double maxShebao = Double.valueOf(insurance.getSocialBaseUpper());
        Double minShebao = Double.valueOf(insurance.getSocialBaseLower());
        Double maxGongjijin = Double.valueOf(insurance.getProvidentBaseUpper());
        Double minGongjijin = Double.valueOf(insurance.getProvidentBaseLower());
        // Gross pay that does not parse as a number, such as ".", is rejected with a message.
        Double grossPay;
        try {
            grossPay = Double.valueOf(strValue);
        } catch (NumberFormatException e) {
            ToastUtil.show(getActivity(), "税前工资格式不正确");
            return;
        }
        // Full payment clamps gross pay into each range: with limits 3000 and 20000, gross 25000
        // gives 20000, gross 2000 gives 3000 and gross 8000 stays 8000; a value equal to a limit
        // gives that limit.
        if (partialPayment == 0) //全额缴纳
        {
            //社保基数处于社保基数上下限之间 则直接使用， 否则使用上下限基数
            socialSecurityBase = grossPay < maxShebao ? (grossPay > minShebao ? grossPay : minShebao) : maxShebao;
            providentFundBase = grossPay < maxGongjijin ? (grossPay > minGongjijin ? grossPay : minGongjijin) : maxGongjijin;
        } else { //部分缴纳
            //社保基数和公积金基数
            String socialBase = et_shebao_jishu.getText().toString();
            // Partial payment takes both bases exactly as typed, with no clamping to the city
            // limits.
            if (StringUtils.isEmpty(socialBase)) {
                Toast.makeText(getActivity(), "社保基数不能为空", Toast.LENGTH_LONG).show();
                return;
            }
            String providentBase = et_gjj_jishu.getText().toString();
            if (StringUtils.isEmpty(providentBase)) {
                Toast.makeText(getActivity(), "公积金基数不能为空", Toast.LENGTH_LONG).show();
                return;
            }
            try {
                socialSecurityBase = Double.valueOf(socialBase);
                providentFundBase = Double.valueOf(providentBase);
            } catch (NumberFormatException e) {
                ToastUtil.show(getActivity(), "社保或公积金基数格式不正确");
                return;
            }
        }
        // Must run before the bean is put into the Bundle so the edited rates, with blanks turned
        // into "0", go to the result screen.
        checkIsEmpty(insurance);
        Intent resultIntent = new Intent(getActivity(), IncomeTaxResultActivity.class);
        Bundle bundle = new Bundle();
        // The result screen receives the bean plus these values under fixed keys; the deduction
        // total travels under the key "additional" and the period number under "periodsNum".
        bundle.putSerializable("incomeTaxBean", incomeTaxBean);
        bundle.putDouble("grossPay", grossPay);
        bundle.putDouble("socialSecurityBase", socialSecurityBase);
        bundle.putDouble("providentFundBase", providentFundBase);
        bundle.putInt("taxThreshold", taxThreshold);
        bundle.putInt("additional", deductionTotal);
        bundle.putInt("periodsNum", periodsCount);
        bundle.putInt("paymentType", paymentType);
        resultIntent.putExtras(bundle);
        startActivity(resultIntent);
    }

    // 看看缴纳项目是否存在为空的情况，有的话设为0
    private void checkIsEmpty(IncomeTaxBean.Insurance insurance) {
        // Copies each of the twelve rate fields into the shared insurance object, replacing blank
        // text with "0"; the change stays on incomeTaxBean after the call, so a later calculate
        // starts from these values.
        if (!StringUtils.isEmpty(et_personal_yanglao.getText().toString())) {
            insurance.setPersonalPension(et_personal_yanglao.getText().toString());
        } else {
            insurance.setPersonalPension("0");
        }
        if (!StringUtils.isEmpty(et_unit_yanglao.getText().toString())) {
            insurance.setUnitPension(et_unit_yanglao.getText().toString());
        } else {
            insurance.setUnitPension("0");
        }
        if (!StringUtils.isEmpty(et_personal_yiliao.getText().toString())) {
            insurance.setPersonalMedical(et_personal_yiliao.getText().toString());
        } else {
            insurance.setPersonalMedical("0");
        }
        if (!StringUtils.isEmpty(et_unit_yiliao.getText().toString())) {
            insurance.setUnitMedical(et_unit_yiliao.getText().toString());
        } else {
            insurance.setUnitMedical("0");
        }
        if (!StringUtils.isEmpty(et_personal_shiye.getText().toString())) {
            insurance.setPersonalUnemployment(et_personal_shiye.getText().toString());
        } else {
            insurance.setPersonalUnemployment("0");
        }
        if (!StringUtils.isEmpty(et_unit_shiye.getText().toString())) {
            insurance.setUnitUnemployment(et_unit_shiye.getText().toString());
        } else {
            insurance.setUnitUnemployment("0");
        }
        if (!StringUtils.isEmpty(et_personal_gongshang.getText().toString())) {
            insurance.setPersonalInjury(et_personal_gongshang.getText().toString());
        } else {
            insurance.setPersonalInjury("0");
        }
        if (!StringUtils.isEmpty(et_unit_gongshang.getText().toString())) {
            insurance.setUnitInjury(et_unit_gongshang.getText().toString());
        } else {
            insurance.setUnitInjury("0");
        }
        if (!StringUtils.isEmpty(et_personal_shengyu.getText().toString())) {
            insurance.setPersonalMaternity(et_personal_shengyu.getText().toString());
        } else {
            insurance.setPersonalMaternity("0");
        }
        if (!StringUtils.isEmpty(et_unit_shengyu.getText().toString())) {
            insurance.setUnitMaternity(et_unit_shengyu.getText().toString());
        } else {
            insurance.setUnitMaternity("0");
        }
        if (!StringUtils.isEmpty(et_personal_gongjijin.getText().toString())) {
            insurance.setPersonalHousingFund(et_personal_gongjijin.getText().toString());
        } else {
            insurance.setPersonalHousingFund("0");
        }
        if (!StringUtils.isEmpty(et_unit_gongjijin.getText().toString())) {
            insurance.setUnitHousingFund(et_unit_gongjijin.getText().toString());
        } else {
            insurance.setUnitHousingFund("0");
        }
    }

    private void loadCityData() {
        try {
            // Only JSONException is caught, so reading the asset, Gson parsing and the list access
            // below can still throw out of onCreateView.
            String json = new AssetReader().read(getContext(), "city_wages.json");
            Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
            Type serverCityList = new TypeToken<List<IncomeTaxBean>>() {
            }.getType();
            JSONObject jsonObject = new JSONObject(json);
            // optString returns an empty string when "data" is absent, and Gson parses an empty
            // string to null, which is why the empty-list fallback follows.
            String list = jsonObject.optString("data");
            cityList = gson.fromJson(list, serverCityList);
            if (cityList == null) {
                cityList = new ArrayList<>();
            }
            // Sorting by the initial letter of each city's pinyin puts the list in alphabetical
            // order before the first entry is taken as the default city.
            CityComparator cityComparator = new CityComparator();
            Collections.sort(cityList, cityComparator);
            // The first city after sorting becomes the default and fills the form through
            // applyCity.
            incomeTaxBean = cityList.get(0);
            applyCity(incomeTaxBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        // The corner radius is 5 dp converted to pixels; the fill colour comes from the current
        // skin, with a resource colour as fallback.
        selectedBackground = new GradientDrawable();
        selectedBackground.setCornerRadius(DpUtils.dp2px(getActivity(), 5));
        selectedBackground.setColor(SkinManager.getInstance().getColor("white_mian_color", R.color.white_mian_color));
        //全额缴纳
        rb_bufen_jiaona.setBackgroundColor(Color.TRANSPARENT);
        rb_bufen_jiaona.setTextColor(getContext().getResources().getColor(R.color.black));
        rb_all_jiaona.setTextColor(SkinManager.getInstance().getColor("record_add_text_color", R.color.record_add_text_color));
        rb_all_jiaona.setBackground(selectedBackground);
        //缴纳期数
        periodsLayout.setVisibility(View.GONE);
        //月度缴纳
        yearPaymentText.setBackgroundColor(Color.TRANSPARENT);
        yearPaymentText.setTextColor(getContext().getResources().getColor(R.color.black));
        monthlyPaymentText.setTextColor(SkinManager.getInstance().getColor("record_add_text_color", R.color.record_add_text_color));
        monthlyPaymentText.setBackground(selectedBackground);
        //监听社保基数
        et_shebao_jishu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps socialSecurityBase in step with the typed text; blank text gives 0, and
                // calculate overwrites the value again from the same text.
                String shebao = et_shebao_jishu.getText().toString();
                if (!StringUtils.isEmpty(shebao)) {
                    // Text that does not parse as a number, such as ".", is treated as 0.
                    try {
                        socialSecurityBase = Double.valueOf(et_shebao_jishu.getText().toString());
                    } catch (NumberFormatException e) {
                        socialSecurityBase = 0;
                    }
                } else {
                    socialSecurityBase = 0;
                }
            }
        });

        //监听公积金基数
        et_gjj_jishu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String gongjijin = et_gjj_jishu.getText().toString();
                if (!StringUtils.isEmpty(gongjijin)) {
                    try {
                        providentFundBase = Double.valueOf(et_gjj_jishu.getText().toString());
                    } catch (NumberFormatException e) {
                        providentFundBase = 0;
                    }
                } else {
                    providentFundBase = 0;
                }
            }
        });

        // Each rate input gets its own DecimalTextWatcher with the arguments 3 and 2; these are
        // attached before loadCityData, so the city values set by applyCity also pass through
        // them.
        et_personal_yanglao.addTextChangedListener(new DecimalTextWatcher(getContext(), et_personal_yanglao, 3, 2));
        et_unit_yanglao.addTextChangedListener(new DecimalTextWatcher(getContext(), et_unit_yanglao, 3, 2));
        et_personal_yiliao.addTextChangedListener(new DecimalTextWatcher(getContext(), et_personal_yiliao, 3, 2));
        et_unit_yiliao.addTextChangedListener(new DecimalTextWatcher(getContext(), et_unit_yiliao, 3, 2));
        et_personal_shiye.addTextChangedListener(new DecimalTextWatcher(getContext(), et_personal_shiye, 3, 2));
        et_unit_shiye.addTextChangedListener(new DecimalTextWatcher(getContext(), et_unit_shiye, 3, 2));
        et_personal_gongshang.addTextChangedListener(new DecimalTextWatcher(getContext(), et_personal_gongshang, 3, 2));
        et_unit_gongshang.addTextChangedListener(new DecimalTextWatcher(getContext(), et_unit_gongshang, 3, 2));
        et_personal_shengyu.addTextChangedListener(new DecimalTextWatcher(getContext(), et_personal_shengyu, 3, 2));
        et_unit_shengyu.addTextChangedListener(new DecimalTextWatcher(getContext(), et_unit_shengyu, 3, 2));
        et_personal_gongjijin.addTextChangedListener(new DecimalTextWatcher(getContext(), et_personal_gongjijin, 3, 2));
        et_unit_gongjijin.addTextChangedListener(new DecimalTextWatcher(getContext(), et_unit_gongjijin, 3, 2));
    }

    /*
   选择缴纳期数
    */
    private void showPeriodsDialog() {
        // The label at index i stands for period i + 1.
        final String[] periods = {"第1期", "第2期", "第3期", "第4期", "第5期", "第6期", "第7期", "第8期", "第9期", "第10期", "第11期", "第12期"};
        new ActionSheetPopup(getActivity(), 0, "缴纳期数", periods,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The list index is zero-based, so tapping "第3期" at index 2 stores
                        // periodsCount = 3.
                        periodsCount = i + 1;
                        periodsCountText.setText(periods[i]);
                    }
                }).show();
    }

    /*
    个税起征点选择
     */
    private void showThresholdDialog() {
        final String[] thresholds = {"内地5000元", "外籍或港澳台人员6800元"};
        new ActionSheetPopup(getActivity(), 0, "个税起征点", thresholds,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Index 0 selects 5000, and any other index selects 6800; the label shows
                        // the value followed by 元.
                        if (i == 0) {
                            taxThreshold = 5000;
                        } else {
                            taxThreshold = 6800;
                        }
                        tv_sax_begin.setText(taxThreshold + "元");
                    }
                }).show();
    }

    /**
     * Fills the form from one city's data: the twelve rate fields, the four base limits and the
     * city label; it runs once on load and again for each city chosen in the picker.
     */
    public void applyCity(IncomeTaxBean wagesBean) {
        IncomeTaxBean.Insurance insurance = wagesBean.getInsurance();
        et_personal_yanglao.setText(insurance.getPersonalPension());
        et_unit_yanglao.setText(insurance.getUnitPension());
        et_personal_yiliao.setText(insurance.getPersonalMedical());
        et_unit_yiliao.setText(insurance.getUnitMedical());
        et_personal_shiye.setText(insurance.getPersonalUnemployment());
        et_unit_shiye.setText(insurance.getUnitUnemployment());
        et_personal_gongshang.setText(insurance.getPersonalInjury());
        et_unit_gongshang.setText(insurance.getUnitInjury());
        et_personal_shengyu.setText(insurance.getPersonalMaternity());
        et_unit_shengyu.setText(insurance.getUnitMaternity());
        et_personal_gongjijin.setText(insurance.getPersonalHousingFund());
        et_unit_gongjijin.setText(insurance.getUnitHousingFund());

        //公积金基数上下限
        providentBaseUpper = Double.valueOf(insurance.getProvidentBaseUpper());
        // Double.valueOf throws NumberFormatException for a limit string that is not a number, and
        // nothing here catches it.
        providentBaseLower = Double.valueOf(insurance.getProvidentBaseLower());
        //社保基数上下限
        socialBaseUpper = Double.valueOf(insurance.getSocialBaseUpper());
        socialBaseLower = Double.valueOf(insurance.getSocialBaseLower());
        tv_pay_city.setText(wagesBean.getCityName());
        // Each call adds another length watcher to editGrossPay; the watcher trims gross pay to
        // ten characters.
        editGrossPay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //最多保留10位，多出的部分删除
                if (s != null && s.length() >= 10) {
                    // Deletes from index 10 to the cursor when the cursor is past 10, otherwise to
                    // the end: 11 characters with the cursor at 11 gives delete(10, 11), leaving
                    // 10.
                    int posiition = editGrossPay.getSelectionEnd();
                    try {
                        // Editing s inside afterTextChanged calls this watcher again; with ten
                        // characters left the second delete removes nothing, and any exception
                        // from the range is swallowed.
                        s.delete(10, posiition >= 10 ? posiition : s.length());
                    } catch (Exception e) {

                    }
                    ToastUtil.show(getContext(), "最多输入10位数");
                } else {
                    // With fewer than ten characters the field is just kept enabled.
                    editGrossPay.setEnabled(true);
                }
            }
        });
    }

    /*
   回调获取城市和专项扣除
    */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK answers are used; a cancelled deduction or city screen leaves the
        // previous values in place.
        if (requestCode == REQUEST_DEDUCTION && resultCode == Activity.RESULT_OK) {
            // A total of 0 shows "0项" whatever count was returned; otherwise the label shows the
            // count followed by the total in 元.
            deductionTotal = data.getIntExtra("totalPrice", 0);
            int deductionCount = data.getIntExtra("count", 0);
            if (deductionTotal == 0) {
                tv_deduction_count.setText("0项");
            } else {
                tv_deduction_count.setText(deductionCount + "项(" + deductionTotal + "元)");
            }
        } else if (requestCode == REQUEST_CITY && resultCode == Activity.RESULT_OK) {
            // The picked city replaces incomeTaxBean, so rates edited on the form for the old city
            // are overwritten by applyCity.
            incomeTaxBean = (IncomeTaxBean) data.getExtras().getSerializable("incomeTaxBean");
            applyCity(incomeTaxBean);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without being attached; the container is passed only for its
        // layout parameters.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_wages, container, false);
        ButterKnife.bind(this, rootView);
        // The order matters: binding must come first, initViews creates selectedBackground and the
        // watchers, and loadCityData then sets incomeTaxBean, which calculate needs.
        initViews();
        // 加载城市默认缴纳数据，根据首字母排序
        loadCityData();
        return rootView;
    }

    /*
     * 根据城市首字母排序 方便查找
     * */
    public class CityComparator implements Comparator<IncomeTaxBean> {
        /**
         * Orders cities by the first letter of their pinyin; entries that are null or have an
         * empty name sort after named ones, and two such entries compare equal.
         */
        @Override
        public int compare(IncomeTaxBean a, IncomeTaxBean b) {
            //首字母比较法
            boolean isEmptya = a == null || StringUtils.isEmpty(a.getCityName());
            // A null entry counts as empty here, so the getCityName calls below are never reached
            // with a null a or b.
            boolean isEmptyb = b == null || StringUtils.isEmpty(b.getCityName());
            boolean isInValid = isEmptya && isEmptyb;
            if (isInValid) {
                return 0;
            } else if (isEmptya) {
                return 1;
            } else if (isEmptyb) {
                return -1;
            }
            // Names containing 厦门, 重庆, 长春 or 长沙 get the fixed spellings below instead of the
            // PinyinUtils result.
            String acrossGetHeadA = "";
            String acrossGetHeadB = "";
            if (!StringUtils.isEmpty(a.getCityName())) {
                if (a.getCityName().contains("厦门")) {
                    acrossGetHeadA = "xiamen";
                } else if (a.getCityName().contains("重庆")) {
                    acrossGetHeadA = "chongqing";
                } else if (a.getCityName().contains("长春")) {
                    acrossGetHeadA = "changchun";
                } else if (a.getCityName().contains("长沙")) {
                    acrossGetHeadA = "changsha";
                } else {
                    // PinyinUtils is fetched through getInstance with the activity as context on
                    // every comparison.
                    acrossGetHeadA = PinyinUtils.getInstance(getActivity()).getPinyin(a.getCityName());
                }
            }
            if (!StringUtils.isEmpty(b.getCityName())) {
                if (b.getCityName().contains("厦门")) {
                    acrossGetHeadB = "xiamen";
                } else if (b.getCityName().contains("重庆")) {
                    acrossGetHeadB = "chongqing";
                } else if (b.getCityName().contains("长春")) {
                    acrossGetHeadB = "changchun";
                } else if (b.getCityName().contains("长沙")) {
                    acrossGetHeadB = "changsha";
                } else {
                    acrossGetHeadB = PinyinUtils.getInstance(getActivity()).getPinyin(b.getCityName());
                }
            }
            boolean isEmptyAcreossGetA = StringUtils.isEmpty(acrossGetHeadA);
            boolean isEmptyAcreossGetB = StringUtils.isEmpty(acrossGetHeadB);
            // If either spelling is empty the two cities compare as equal instead of failing on
            // substring.
            if (isEmptyAcreossGetA || isEmptyAcreossGetB) {
                return 0;
            }
            // Only the first letter is compared, so "xiamen" against "beijing" gives 'x' minus
            // 'b', a positive number, and Beijing sorts first; cities with the same initial
            // compare equal and keep their order in the asset, since Collections.sort is stable.
            return acrossGetHeadA.substring(0, 1).compareTo(acrossGetHeadB.substring(0, 1));
        }
    }
}
