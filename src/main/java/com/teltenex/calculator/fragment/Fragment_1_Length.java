/*
 * Implements a unit-conversion screen in which a custom keypad edits an input string, and each
 * edit recomputes a result box and a list of conversions into the other units. setUnitData must
 * run before the view is created, because initViews and initData read unitName, unitArray and
 * unitRateArray. Plain categories scale a value by the ratio of two rates. The category whose name
 * equals R.string.unit_10 goes instead through convertTemperature, which passes each value through
 * Kelvin, and only that category shows the sign key. fromPosition and toPosition are shared by all
 * handlers, and onItemClick saves them to SharedPreferences per category name so the last pair is
 * restored on the next visit.
 */
package com.teltenex.calculator.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.almanac.OrderInfo;

import com.teltenex.calculator.R;
import com.teltenex.calculator.adapter.UnitConversionAdapter;
import com.teltenex.calculator.skin.SkinManager;

import java.util.ArrayList;
import java.util.List;

public  class Fragment_1_Length extends UnitConversionBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    protected RecyclerView _4_Zero_dp_rv;
    protected ImageView _1_Thirty_Five_dp_tv,_15_Sixty_Six_dp_iv;
    protected RelativeLayout _8_Sixty_Seven_dp_iv;
    /**
     * Bound to unitItemList; because fillConversions clears and refills that list in place,
     * notifyDataSetChanged must follow each refill for the rows to update.
     */
    protected UnitConversionAdapter unitAdapter;
    /**
     * Stays null when getContext() returned null in initData, in which case onItemClick skips
     * saving the unit pair.
     */
    protected SharedPreferences sp;
    protected RelativeLayout _3_Zero_dp_cl;

    /**
     * As bound in initViews, these hold the input text, the input unit label, the echo of the
     * input value, the upper output unit label, the result box, the lower output unit label and
     * the input unit beside the echo.
     */
    protected  TextView
            _1_48_dp_tv,
            _1_Thirty_Eight_dp_tv, _1_Thirty_Seven_dp_tv, _1_36_dp_ac_tv,
            _1_Fifty_Six_dp_tv,  _2_One_dp_tv,
            _2_Two_dp_tv;
    /**
     * Created once in initData and shared with unitAdapter; later code only clears and refills it,
     * never replaces it.
     */
    private List<OrderInfo> unitItemList;  // 所有单位
    private String[] unitArray;  // 单位数组
    /**
     * Parallel to unitArray: a value moves from index a to index b as value * rate[b] / rate[a],
     * so rates 1 and 1000 turn 2 into 2000; the temperature category does not use it.
     */
    private double[] unitRateArray;  // 单位转化率数组
    /**
     * Both positions index unitArray directly in every label update, so they must stay within its
     * bounds for this category.
     */
    private int fromPosition;  // 输入单位位置
    private int toPosition;  // 转化单位位置
    /**
     * Besides being returned as the title, it selects the temperature path when it equals
     * R.string.unit_10 and suffixes the preference keys.
     */
    private String unitName;  // 单位名称

    /**
     * Middle view that is shown and hidden together with the keypad.
     */
    protected LinearLayout _7_fg_3_38dp;
    /**
     * Returns this so the call can be chained after construction; it must come before
     * onCreateView, since the first labels and conversions read these fields, and the arrays are
     * kept by reference.
     */
    public  Fragment_1_Length setUnitData(String unitName, String[] unitArray, double[] unitRateArray) {
        this.unitName=unitName;
        this.unitArray = unitArray;
        this.unitRateArray = unitRateArray;
        return this;
    }
    /**
     * Converts between five scales indexed 0 to 4 as the case labels mark them: each outer branch
     * first turns value into Kelvin, then the inner switch turns that Kelvin figure into the
     * target scale. It returns the formatted text, or an empty string when fromPosition is outside
     * 0 to 4.
     */
    private String convertTemperature(double value, int fromPosition, int toPosition) {
        double output=0;
        String output1="";
        switch (fromPosition) {
            // Example: 100 ℃ becomes 373.15 K, and for target 1 that gives 373.15 × 1.8 − 459.67 =
            // 212.
            case 0: // 摄氏度
                // 摄氏度转开尔文，公式：K = ℃ + 273.15
                output = value + 273.15;
                // 开尔文转其他单位
                switch (toPosition) {
                    case 1: // 转华氏度，公式：℉ = K × 1.8 - 459.67
                        output = output * 1.8 - 459.67;
                        break;
                    case 2: // 转兰氏度，公式：°Ra = K × 1.8
                        output= output * 1.8;
                        break;
                    case 3: // 转开尔文
                        break; // 不转换

                    case 4: // 转列氏度
                        // 开尔文转列氏度，公式：°Ré = (K - 273.15) × 0.8
                        output =  (output - 273.15) * 0.8;
                        break;
                }
                output1=formatNumber(output);
                break;
            // Example: 212 ℉ becomes (212 + 459.67) × 5 / 9 = 373.15 K, and for target 0 that
            // gives 373.15 − 273.15 = 100.
            case 1: // 华氏度
                // 华氏度转开尔文，公式：K = (℉ + 459.67) × (5/9)
                output = (value + 459.67) * 5 / 9;
                // 开尔文转其他单位
                switch (toPosition) {
                    case 0: // 转摄氏度，公式：℃ = K - 273.15
                        output = output - 273.15;
                        break;
                    case 2: // 转兰氏度，公式：°Ra = K × 1.8
                        output*= 1.8;
                        break;
                    case 3: // 转开尔文
                        break;

                    case 4: // 转列氏度
                        // 开尔文转列氏度，公式：°Ré = (K - 273.15) × 0.8
                        output=(output - 273.15) * 0.8;
                        break;
                }
                output1=formatNumber(output);
                break;
            case 2: // 兰氏度
                // 兰氏度转开尔文，公式：K = °Ra × 5/9
                output= value*5/9;
                // 开尔文转其他单位
                switch (toPosition) {
                    case 0: // 转摄氏度，公式：℃ = K - 273.15
                        output =  output- 273.15;
                        break;
                    case 1: // 转华氏度，公式：℉ = K × 1.8 - 459.67
                        output =  output* 1.8 - 459.67;
                        break;

                    case 3: // 转开尔文
                        break; // 不转换

                    case 4: // 转列氏度
                        // 开尔文转列氏度，公式：°Ré = (K - 273.15) × 0.8
                        output= (output - 273.15) * 0.8;
                        break;
                }
                output1=formatNumber(output);
                break;
            // Kelvin is already the pivot, so value itself is converted and formatted with no
            // first step; 373.15 K to target 4 gives (373.15 − 273.15) × 0.8 = 80.
            case 3: // 开尔文
                switch (toPosition) {
                    case 0: // 转摄氏度，公式：℃ = K - 273.15
                        value =  value- 273.15;
                        break;
                    case 1: // 转华氏度，公式：℉ = K × 1.8 - 459.67
                        value= value * 1.8 - 459.67;
                        break;
                    case 2: // 转兰氏度，公式：Ra = K × 1.8
                        value=value * 1.8;
                        break;
                    case 4: // 转列氏度
                        // 开尔文转列氏度，公式：Ré = (K - 273.15) × 0.8
                        value=(value - 273.15) * 0.8;
                        break;
                }
                output1=formatNumber(value);
                break;
            // Example: 80 °Ré becomes 80 × 5 / 4 + 273.15 = 373.15 K; there is no case 3 below, so
            // for target 3 that Kelvin figure is the result.
            case 4: // 列氏度

                // 列氏度转开尔文，公式：K = Ré × 5/4 + 273.15
                output= value* 5 / 4 + 273.15;
                // 开尔文转其他单位
                switch (toPosition) {
                    case 0: // 转摄氏度，公式：℃ = K - 273.15
                        output =  output- 273.15;
                        break;
                    case 1: // 转华氏度，公式：℉ = K × 1.8 - 459.67
                        output= output * 1.8 - 459.67;
                        break;
                    case 2: // 转兰氏度，公式：Ra = K × 1.8
                        output= output * 1.8;
                        break;

                }
                output1=formatNumber(output);
                break;
        }

        return output1;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews must run before initData, because initData writes into the views that
        // initViews looks up.
        View v = inflater.inflate(R.layout.fragment_fragment_2__length, container, false);

        initViews(v);
        initData();
        return v;
    }

    private void initViews(View v) {
        _1_36_dp_ac_tv = v.findViewById(R.id.input);
        _1_Thirty_Seven_dp_tv = v.findViewById(R.id.input_unit);
        _1_Thirty_Five_dp_tv = v.findViewById(R.id.switch_btn);
        _1_48_dp_tv = v.findViewById(R.id.output_unit_up);
        _1_Fifty_Six_dp_tv = v.findViewById(R.id.output_result);
        _2_One_dp_tv = v.findViewById(R.id.output_unit_down);
        _4_Zero_dp_rv = v.findViewById(R.id.recycler_view);
        _1_Thirty_Eight_dp_tv = v.findViewById(R.id.input_value);
        _2_Two_dp_tv= v.findViewById(R.id.input_unit_value);
        _3_Zero_dp_cl = v.findViewById(R.id.soft_keyboard);
        _15_Sixty_Six_dp_iv= v.findViewById(R.id.soft_unfold);
        _8_Sixty_Seven_dp_iv= v.findViewById(R.id.soft_fold);

        v.findViewById(R.id.num_7).setOnClickListener(this);
        v.findViewById(R.id.num_8).setOnClickListener(this);
        v.findViewById(R.id.num_9).setOnClickListener(this);
        v.findViewById(R.id.num_c).setOnClickListener(this);
        v.findViewById(R.id.num_4).setOnClickListener(this);
        v.findViewById(R.id.num_5).setOnClickListener(this);
        v.findViewById(R.id.num_6).setOnClickListener(this);
        v.findViewById(R.id.num_1).setOnClickListener(this);
        v.findViewById(R.id.num_2).setOnClickListener(this);
        v.findViewById(R.id.num_3).setOnClickListener(this);
        v.findViewById(R.id.num_0).setOnClickListener(this);
        v.findViewById(R.id.num_00).setOnClickListener(this);
        v.findViewById(R.id.num_dot).setOnClickListener(this);
        v.findViewById(R.id.num_del).setOnClickListener(this);
        View pnButton = v.findViewById(R.id.num_pn);
        // Only the category named by R.string.unit_10 keeps the sign key; every other category
        // removes it from layout with GONE, so "+/-" reaches handleInput only there.
        if (this.getString(R.string.unit_10).equals(unitName)) {
            pnButton.setOnClickListener(this);
        } else {
            pnButton.setVisibility(View.GONE);
        }
        _1_Thirty_Seven_dp_tv.setOnClickListener(this);
        _1_Thirty_Five_dp_tv.setOnClickListener(this);
        _1_48_dp_tv.setOnClickListener(this);
        _8_Sixty_Seven_dp_iv.setOnClickListener(this);
        _15_Sixty_Six_dp_iv.setOnClickListener(this);
        _7_fg_3_38dp= v.findViewById(R.id.middle_view);
        _1_36_dp_ac_tv.setOnClickListener(this);
        ((ImageView) v.findViewById(R.id.cursor_1)).setImageDrawable(SkinManager.getInstance().getDrawable("frame_anim", R.drawable.frame_anim));
        ((AnimationDrawable) ((ImageView) v.findViewById(R.id.cursor_1)).getDrawable()).start();
        v.findViewById(R.id.unit_select_1).setOnClickListener(this);
        v.findViewById(R.id.unit_select_2).setOnClickListener(this);

    }

    /**
     * Restores the saved unit pair for this category, defaulting to input 0 and output 1, labels
     * both unit displays, and shows the conversion of 1 as hints while the input is empty.
     */
    private void initData() {
        _4_Zero_dp_rv.setLayoutManager(new LinearLayoutManager(getContext()));
        fromPosition = 0;
        toPosition = 1;
        if (getContext() != null) {
            sp = getContext().getSharedPreferences("unit", Context.MODE_PRIVATE);
            fromPosition = sp.getInt("inputPosition" + unitName, 0);
            toPosition = sp.getInt("targetPosition" + unitName, 1);
        }

        // Positions read from preferences index unitArray with no bounds check, so a stored value
        // must fit this category's array.
        _1_Thirty_Seven_dp_tv.setText(formatUnitLabel(unitArray[fromPosition]));
        _2_Two_dp_tv.setText(formatUnitLabel(unitArray[fromPosition]));
        _1_48_dp_tv.setText(formatUnitLabel(unitArray[toPosition]));
        _2_One_dp_tv.setText(formatUnitLabel(unitArray[toPosition]));
        _1_36_dp_ac_tv.setHint("1");
        _1_Thirty_Eight_dp_tv.setText("");
        _1_Thirty_Eight_dp_tv.setHint("1");
        _1_Fifty_Six_dp_tv.setText("");
        // The hint is the result for an input of 1; with rates 1 at fromPosition and 1000 at
        // toPosition it reads 1000.
        if (this.getString(R.string.unit_10).equals(unitName)) {
            // 对于温度单位，使用特定的换算方法
            _1_Fifty_Six_dp_tv.setHint(convertTemperature(1, fromPosition, toPosition));
        } else {
            // 对于其他单位，使用普通的换算方法
            _1_Fifty_Six_dp_tv.setHint(formatNumber(unitRateArray[toPosition] / unitRateArray[fromPosition]));
        }
        unitItemList = new ArrayList<>();
        unitAdapter = new UnitConversionAdapter(getContext(), unitItemList);
        // 填充初始数据
        fillConversions(1, unitArray[fromPosition], unitItemList, fromPosition, unitArray, unitRateArray);
        _4_Zero_dp_rv.setAdapter(unitAdapter);
        // The list starts hidden, together with the fold button, while the keypad shows;
        // soft_unfold swaps them.
        _4_Zero_dp_rv.setVisibility(View.INVISIBLE);
        _8_Sixty_Seven_dp_iv.setVisibility(View.INVISIBLE);
    }

    @Override
    public String getCategoryTitle() {
        return unitName;
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Digit, dot, clear, delete and sign keys all go to handleInput as strings, while the unit
        // labels open the picker with 0 for the input side and 1 for the output side.
        switch (id) {
            case R.id.num_0:
                handleInput("0");
                break;
            case R.id.num_1:
                handleInput("1");
                break;
            case R.id.num_2:
                handleInput("2");
                break;
            case R.id.num_3:
                handleInput("3");
                break;
            case R.id.num_4:
                handleInput("4");
                break;
            case R.id.num_5:
                handleInput("5");
                break;
            case R.id.num_6:
                handleInput("6");
                break;
            case R.id.num_7:
                handleInput("7");
                break;
            case R.id.num_8:
                handleInput("8");
                break;
            case R.id.num_9:
                handleInput("9");
                break;
            case R.id.num_00:
                handleInput("00");
                break;
            case R.id.num_del:
                handleInput("del");
                break;
            case R.id.num_dot:
                handleInput(".");
                break;
            case R.id.num_c:
                handleInput("c");
                break;
            case R.id.num_pn:
                handleInput("+/-");
                break;
            case R.id.input_unit:
            case R.id.unit_select_1:
                showUnitPicker(0, unitArray, this);
                break;
            case R.id.output_unit_up:
            case R.id.unit_select_2:
                showUnitPicker(1, unitArray, this);
                break;
            case R.id.switch_btn:
                // The swap relabels only the output views here; the onItemClick call below, with
                // id 0 and the new fromPosition, relabels the input views, refills the list,
                // recomputes the result and saves the pair.
                int temp = toPosition;
                toPosition = fromPosition;
                fromPosition = temp;
                // 更新UI
                _1_48_dp_tv.setText(formatUnitLabel(unitArray[toPosition]));
                _2_One_dp_tv.setText(formatUnitLabel(unitArray[toPosition]));
                // 需要重新计算列表中的值
                onItemClick(null, null, fromPosition, 0);
                break;
            // Brings back the keypad and the middle view with the unfold animation, and hides the
            // list and this fold button.
            case R.id.soft_fold:
                Animation alphaAnimation_1 = AnimationUtils.loadAnimation(getContext(), R.anim.soft_key_unfold);
                _3_Zero_dp_cl.setVisibility(View.VISIBLE);
                _7_fg_3_38dp.setVisibility(View.VISIBLE);
                _3_Zero_dp_cl.startAnimation(alphaAnimation_1);
                _7_fg_3_38dp.startAnimation(alphaAnimation_1);
                _4_Zero_dp_rv.setVisibility(View.INVISIBLE);
                _8_Sixty_Seven_dp_iv.setVisibility(View.INVISIBLE);

                break;
            // Reverse of soft_fold: it hides the keypad and middle view with the fold animation,
            // then reveals the list and fold button with out_anim.
            case R.id.soft_unfold:
                Animation a1 = AnimationUtils.loadAnimation(getContext(), R.anim.out_anim);
                Animation a2 = AnimationUtils.loadAnimation(getContext(), R.anim.soft_key_fold);

                _3_Zero_dp_cl.setVisibility(View.INVISIBLE);
                _7_fg_3_38dp.setVisibility(View.INVISIBLE);
                _3_Zero_dp_cl.startAnimation(a2);
                _7_fg_3_38dp.startAnimation(a2);
                _4_Zero_dp_rv.setVisibility(View.VISIBLE);
                _8_Sixty_Seven_dp_iv.setVisibility(View.VISIBLE);
                _4_Zero_dp_rv.startAnimation(a1);
                _8_Sixty_Seven_dp_iv.startAnimation(a1);
                break;
            // The keypad reopens only while it is hidden, so repeated taps on the field do not
            // restart the animation.
            case R.id.input:
                // 隐藏的时候才展示 动画
                if (_3_Zero_dp_cl.getVisibility() == View.INVISIBLE) {

                    Animation alphaAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.soft_key_unfold);
                    _3_Zero_dp_cl.setVisibility(View.VISIBLE);
                    _7_fg_3_38dp.setVisibility(View.VISIBLE);
                    _3_Zero_dp_cl.startAnimation(alphaAnimation);
                    _7_fg_3_38dp.startAnimation(alphaAnimation);
                    _4_Zero_dp_rv.setVisibility(View.INVISIBLE);
                    _8_Sixty_Seven_dp_iv.setVisibility(View.INVISIBLE);
                }

                break;
        }
    }

    // 列表单位位置及转化单位位置
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // id picks the side: 0 sets the input unit and 1 sets the output unit, and any other id
        // only saves the current pair. Choosing the unit already held by the other side is handled
        // as a swap through onClick and returns early.
        if (id == 0) {
            // 如果点的item与出单位一样，直接调用单位互换方法
            if (toPosition == position) {
                onClick(_1_Thirty_Five_dp_tv);
                return;
            } else {
                // 更新输入项为点击的item
                fromPosition = position;
                _1_Thirty_Seven_dp_tv.setText(formatUnitLabel(unitArray[fromPosition]));

                _2_Two_dp_tv.setText(formatUnitLabel(unitArray[fromPosition]));
            }

            // 当前输入框的值, 重置列表中单位的值
            String data = _1_36_dp_ac_tv.getText().toString();
            // With no input, the list and the result hint are computed for 1, and the result text
            // is cleared so the hint is visible.
            if (TextUtils.isEmpty(data)) {  // 输入为空
                // 重置list
                fillConversions(1, unitArray[fromPosition], unitItemList, fromPosition, unitArray, unitRateArray);
                _1_Fifty_Six_dp_tv.setText("");
                if (this.getString(R.string.unit_10).equals(unitName)) {
                    // 对于温度单位，使用特定的换算方法
                    _1_Fifty_Six_dp_tv.setHint(convertTemperature(1, fromPosition, toPosition));
                } else {
                    // 对于其他单位，使用普通的换算方法
                    _1_Fifty_Six_dp_tv.setHint(formatNumber(unitRateArray[toPosition] / unitRateArray[fromPosition]));
                }
            } else {  // 输入不为空
                // 取出输入的值
                Double input = Double.valueOf(data);
                // 重置list
                fillConversions(input, unitArray[fromPosition], unitItemList, fromPosition, unitArray, unitRateArray);

                // 重新填充右侧结果框
                // 对于温度单位，使用特定的换算方法
                if (this.getString(R.string.unit_10).equals(unitName)) {
                    // 对于温度单位，使用特定的换算方法
                    _1_Fifty_Six_dp_tv.setText(convertTemperature(input, fromPosition, toPosition));
                } else {
                    // 对于其他单位，使用普通的换算方法
                    _1_Fifty_Six_dp_tv.setText(formatNumber(input * unitRateArray[toPosition] / unitRateArray[fromPosition]));
                }
            }
            // Only this branch refills the list, because its entries depend on the input unit and
            // value, not on the output unit.
            unitAdapter.notifyDataSetChanged();
        } else if (id == 1) {
            // Mirror of the input branch, except that the list is left as it is and only the
            // result box is recomputed.
            if (fromPosition == position) {
                onClick(_1_Thirty_Five_dp_tv);
                return;
            } else {
                toPosition = position;
                _1_48_dp_tv.setText(formatUnitLabel(unitArray[toPosition]));
                _2_One_dp_tv.setText(formatUnitLabel(unitArray[toPosition]));
            }
            // 当前输入框的值
            String input = _1_36_dp_ac_tv.getText().toString();
            if (TextUtils.isEmpty(input)) {  // 输入为空
                _1_Fifty_Six_dp_tv.setText("");
                if (this.getString(R.string.unit_10).equals(unitName)) {
                    // 对于温度单位，使用特定的换算方法
                    _1_Fifty_Six_dp_tv.setHint(convertTemperature(1, fromPosition, toPosition));
                } else {
                    // 对于其他单位，使用普通的换算方法
                    _1_Fifty_Six_dp_tv.setHint(formatNumber(unitRateArray[toPosition] / unitRateArray[fromPosition]));

                }
            } else {  // 输入不为空
                // 对于温度单位，使用特定的换算方法
                if (this.getString(R.string.unit_10).equals(unitName)) {
                    // 对于温度单位，使用特定的换算方法
                    _1_Fifty_Six_dp_tv.setText(convertTemperature(Double.valueOf(input), fromPosition, toPosition));
                } else {
                    // 对于其他单位，使用普通的换算方法
                    _1_Fifty_Six_dp_tv.setText(formatNumber(Double.valueOf(input) * unitRateArray[toPosition] / unitRateArray[fromPosition]));

                }
            }
        }
        // Keys are suffixed with unitName so each category keeps its own pair, and apply() writes
        // the change asynchronously.
        if (sp != null) {
            SharedPreferences.Editor edit = sp.edit();
            edit.putInt("inputPosition" + unitName, fromPosition);
            edit.putInt("targetPosition" + unitName, toPosition);
            edit.apply();
        }
    }

    // 输入框的操作
    public void handleInput(String input) {
        // Edits the input text for one key and clamps it to 18 characters and 9 decimals. It then
        // recomputes the list, the result box and the echo label from the new value. Digit keys
        // are refused with a toast once the text has 18 characters or already has 9 decimals.
        String inputStr = _1_36_dp_ac_tv.getText().toString();  // 当前输入框的值


        // 校验输入的整数位
        if (input.equals("c") || input.equals("del")
                || input.equals("+/-") || input.equals(".")) {
            // A dot is refused at 18 characters only when the text has no dot yet, since a second
            // dot does not lengthen the text.
            if (input.equals(".") && inputStr.length() >= 18 && !inputStr.contains(".")) {
                Toast.makeText(getContext(), getString(R.string.unit_tip_1) + "18" + getString(R.string.unit_tip_2), Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            if (inputStr.length() >= 18) {

                Toast.makeText(getContext(), getString(R.string.unit_tip_1) + "18" + getString(R.string.unit_tip_2), Toast.LENGTH_SHORT).show();
                return;
            }

            int position = inputStr.indexOf(".");
            // Example: in "3.123456789" the dot is at index 1, so 11 − 1 − 1 = 9 decimals and any
            // further digit is refused.
            if (position != -1 && inputStr.length() - position - 1 >= 9) {


                Toast.makeText(getContext(), getString(R.string.unit_tip_3), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // After this switch the text is cut to 18 characters and 9 decimals, which catches "00"
        // appended to a 17-character string (19 characters cut to 18).
        switch (input) {
            case "c":  // c
                if (!TextUtils.isEmpty(inputStr)) inputStr = "";
                else return;
                break;
            case "del":  // 删除
                if (TextUtils.isEmpty(inputStr)) return;
                int length = inputStr.length();
                // A lone "-" is never left behind, because deleting from "-5" or from any
                // one-character text empties the field.
                if (length == 1) inputStr = "";
                else if (length == 2) {
                    if (inputStr.charAt(0) == '-') {
                        inputStr = "";
                    } else {
                        inputStr = inputStr.substring(0, length - 1);
                    }
                } else {
                    inputStr = inputStr.substring(0, length - 1);
                }
                break;
            case "+/-":  // 正负
                if (TextUtils.isEmpty(inputStr)) return;
                // Toggles a leading minus; an empty field returns unchanged, because there is no
                // number to sign.
                if (inputStr.charAt(0) == '-') {
                    inputStr = inputStr.substring(1, inputStr.length());
                } else {
                    inputStr = "-" + inputStr;
                }
                break;
            case ".":  // 点
                // An empty field becomes "0."; when a dot already exists, the text is cut back to
                // end at its first dot, so "1.5" becomes "1.".
                if (TextUtils.isEmpty(inputStr)) inputStr = "0.";
                else {
                    inputStr += ".";

                    int firstPosition = inputStr.indexOf(".");
                    int lastPosition = inputStr.lastIndexOf(".");
                    if (firstPosition != lastPosition) {
                        inputStr = inputStr.substring(0, firstPosition + 1);
                    }
                }
                break;
            case "00":  // 00
                // "00" enters a single "0" on an empty field and does nothing on "0", and "0"
                // likewise leaves a lone "0" as it is, so leading zeros cannot pile up.
                if (TextUtils.isEmpty(inputStr)) inputStr = "0";
                else if (inputStr.equals("0")) return;
                else inputStr += "00";
                break;
            case "0":
                if ("0".equals(inputStr)) inputStr = "0";
                else inputStr += "0";
                break;
            case "1":
                inputStr += "1";
                break;
            case "2":
                inputStr += "2";
                break;
            case "3":
                inputStr += "3";
                break;
            case "4":
                inputStr += "4";
                break;
            case "5":
                inputStr += "5";
                break;
            case "6":
                inputStr += "6";
                break;
            case "7":
                inputStr += "7";
                break;
            case "8":
                inputStr += "8";
                break;
            case "9":
                inputStr += "9";
                break;

        }

        // 校验输入的整数位
        if (inputStr.length() > 18)
            inputStr = inputStr.substring(0, 18);

        // 校验输入的小数位
        int position = inputStr.indexOf(".");
        // Keeps position + 10 characters, which is 9 decimals: "1.12345678" plus "00" gives
        // "1.1234567800", which is cut to "1.123456780".
        if (position != -1 && inputStr.length() - position - 1 > 9)
            inputStr = inputStr.substring(0, position + 10);


        // The field is updated before the value is parsed, so the shown text and the computed
        // results always match.
        _1_36_dp_ac_tv.setText(inputStr);


        // An empty field falls back to the conversions of 1 as hints, as initData does, and the
        // echo label shows the hint "1".
        if (TextUtils.isEmpty(inputStr)) {
            fillConversions(1, unitArray[fromPosition], unitItemList, fromPosition, unitArray, unitRateArray);
            _1_Fifty_Six_dp_tv.setText("");
            if (this.getString(R.string.unit_10).equals(unitName)) {
                // 对于温度单位，使用特定的换算方法
                _1_Fifty_Six_dp_tv.setHint(convertTemperature(1, fromPosition, toPosition));
            } else {
                // 对于其他单位，使用普通的换算方法
                _1_Fifty_Six_dp_tv.setHint(formatNumber(unitRateArray[toPosition] / unitRateArray[fromPosition]));
            }
            _1_Thirty_Eight_dp_tv.setText("");
            _1_Thirty_Eight_dp_tv.setHint("1");
        } else {
            // 取出输入的值
            Double val = Double.valueOf(inputStr);
            // 重置list和结果框
            fillConversions(val, unitArray[fromPosition], unitItemList, fromPosition, unitArray, unitRateArray);
            // Temperature results cannot use the rate ratio because the scales have offsets, so
            // they go through convertTemperature.
            if (this.getString(R.string.unit_10).equals(unitName)) {
                // 对于温度单位，使用特定的换算方法
                _1_Fifty_Six_dp_tv.setText(convertTemperature(val, fromPosition, toPosition));
            } else {
                // 对于其他单位，使用普通的换算方法
                _1_Fifty_Six_dp_tv.setText(formatNumber(val * unitRateArray[toPosition] / unitRateArray[fromPosition]));
            }
            // The echo label shows the parsed value through formatNumber, not the raw text, so a
            // trailing-dot entry such as "5." shows as the parsed 5.0.
            _1_Thirty_Eight_dp_tv.setText(formatNumber(val));
        }
        // Both branches refilled unitItemList in place, so the adapter is refreshed once here.
        unitAdapter.notifyDataSetChanged();
    }

    /**
     * 填充list数据集合
     *
     * @param input  输入值
     * @param unit   输入单位
     * @param list   转化值集合
     * @param fromPosition  输入单位位置
     * @param unitArray     单位数组
     * @param unitRateArray 单位转化率数组
     */
    @Override
    public void fillConversions(double input, String unit, List<OrderInfo> list, int fromPosition, String[] unitArray, double[] unitRateArray) {
        // For temperature, builds one entry per unit other than fromPosition, each converted by
        // convertTemperature; other categories use the inherited rate-based fill.
        if (this.getString(R.string.unit_10).equals(unitName)) {
            // 对于温度单位，使用特定的换算方法
            list.clear();
            if (unitArray != null) {
                for (int i = 0; i < unitArray.length; i++) {
                    // Skipping the input unit yields unitArray.length − 1 entries, for example 4
                    // entries for five scales.
                    if (i != fromPosition) {
                        OrderInfo unitItem = new OrderInfo();
                        // The OrderInfo fields carry, in order, the formatted input, the source
                        // unit, the converted text and the target unit name.
                        unitItem.orderNo = formatNumber(input);
                        unitItem.orderTitle = unit;
                        unitItem.orderAmount = convertTemperature(input, fromPosition, i);
                        unitItem.orderTime = unitArray[i];
                        list.add(unitItem);
                    }
                }
            }
        } else {
            // 对于其他单位，使用普通的换算方法
            super.fillConversions(input, unit, list,fromPosition, unitArray, unitRateArray);
        }
    }

}
