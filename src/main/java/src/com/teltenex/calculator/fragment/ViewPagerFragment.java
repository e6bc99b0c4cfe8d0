/*
 * Drives one page of a unit converter: it inflates the layout, wires a custom numeric keypad and
 * unit pickers, and keeps a typed string, an input unit index and a target unit index in step with
 * the result line and a list of conversions to every other unit. configure must run before
 * onCreateView, because bindViews and initUi read unitType, units and factors. Each keypad press
 * goes through onClick to onKeyInput, which edits the string and recomputes. Each unit pick or
 * swap goes through onItemClick, which recomputes and saves both indices in SharedPreferences
 * under keys suffixed by unitType. The conversion mode is chosen by comparing unitType with two
 * string resources: temperature uses formatTemperature, unit_17 uses convertScaled, and every
 * other type uses plain factor ratios.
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

import com.teltenex.calculator.R;
import com.teltenex.calculator.adapter.UnitConversionAdapter;
import com.teltenex.calculator.skin.SkinManager;

import calculator.data.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>通用单位换算 Fragment，支持线性换算和温度换算（依据 unitType 区分）。
 */
public class ViewPagerFragment extends UnitConversionBaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener{


    /**
     * Selector codes passed to showSelectDialog. onItemClick reads id 0 as an input-unit pick and
     * id 1 as a target-unit pick, which matches these two values.
     */
    private static final int REQUEST_UNIT_IN = 0;
    private static final int REQUEST_UNIT_OUT = 1;

    /**
     * Label for this page. It is returned as the title and compared with the unit_10 and unit_17
     * strings to pick the conversion mode. It also suffixes the preference keys, so each page
     * remembers its own units.
     */
    private String unitType;
    /**
     * units and factors are parallel arrays indexed by inputPosition and targetPosition. In linear
     * mode a ratio of two factors entries converts between the two units.
     */
    private String []units;
    private double [] factors;
    protected RecyclerView recyclerView;
    /**
     * Backing list handed to the adapter once. fillConversions clears and refills this same object
     * in place, so callers must call adapter.notifyDataSetChanged afterwards.
     */
    private List<Category> items;
    protected UnitConversionAdapter adapter;
    protected TextView inputText;
    protected TextView outputUnitUp;
    protected TextView outputUnitDown;
    protected ImageView switchButton;
    protected TextView outputResult;
    protected TextView inputValue;
    /**
     * Index of the unit the typed number is in. It is restored from preferences in initUi and
     * changed only through onItemClick or the swap button.
     */
    private int inputPosition;
    private int targetPosition;
    protected TextView inputUnitText;
    protected TextView inputUnitValue;
    protected RelativeLayout softKeyboard;//软键盘
    protected LinearLayout middleView;//遮盖
    protected ImageView softUnfoldButton;//上滑按钮
    protected ImageView cursorImage;//光标
    protected RelativeLayout softFoldLayout;//键盘展开按钮所在layout
    protected SharedPreferences prefs; // 用于缓存选中的单位索引

    /**
     * 外部注入单位类型、单位列表和换算因子。
     */
    public ViewPagerFragment configure(String unitType, String[] units, double[] factors) {
        // Returns this so the call can be chained after construction. The arrays are stored by
        // reference, and units and factors must have the same length because the same indices
        // address both.
        this.unitType = unitType;
        this.units = units;
        this.factors = factors;
        return this;
    }

    /**
     * 初始化界面控件和默认数据。
     */
    private void initUi(){
        // The defaults of 0 and 1 keep input and target different even without a context. Stored
        // values replace them only when a context exists.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        inputPosition = 0;
        targetPosition = 1;
        Context context = getContext();
        if (context != null) {
            prefs = context.getSharedPreferences("unit", Context.MODE_PRIVATE);
            inputPosition = prefs.getInt("inputPosition" + unitType, 0);
            targetPosition = prefs.getInt("targetPosition" + unitType, 1);
        }
        // Each label is shown twice, once beside the field and once beside the value line.
        inputUnitText.setText(formatLabel(units[inputPosition]));
        inputUnitValue.setText(formatLabel(units[inputPosition]));
        outputUnitUp.setText(formatLabel(units[targetPosition]));
        outputUnitDown.setText(formatLabel(units[targetPosition]));
        // With nothing typed, the result field shows a hint computed for an input of 1, so the
        // user sees the unit rate. For example, factors {1, 1000} going from 0 to 1 gives 1000.
        inputText.setHint("1");
        inputValue.setText("");
        inputValue.setHint("1");
        outputResult.setText("");
        // The same three-way mode check appears in onKeyInput, onItemClick and fillConversions. A
        // new mode has to be added in every one of them.
        if(getString(R.string.unit_10).equals(unitType)){//温度单位
            outputResult.setHint(formatTemperature(1,inputPosition,targetPosition));
        }else if (getString(R.string.unit_17).equals(unitType)){//按比例或倒数换算的单位
            outputResult.setText(convertScaled(1,inputPosition,targetPosition));
        }else{//普通线性单位换算，使用因子比例
            outputResult.setHint(formatNumber(factors[targetPosition] / factors[inputPosition]));
        }
        // The adapter is created before the list is filled. This works because fillConversions
        // mutates the same list object that the adapter holds.
        items = new ArrayList<>();
        adapter = new UnitConversionAdapter(getContext(),items);
        fillConversions(1,units[inputPosition],items,inputPosition,units,factors);
        recyclerView.setAdapter(adapter);
        // Starts collapsed: keypad and overlay are hidden, and the list and expand row are shown.
        // This is the same state that the soft_unfold click restores.
        softKeyboard.setVisibility(View.INVISIBLE);//默认折叠软键盘
        middleView.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        softFoldLayout.setVisibility(View.VISIBLE);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bindViews must run before initUi, which writes to the views that bindViews looks up.
        View view = inflater.inflate(R.layout.fragment_fragment_2__length,container,false);
        bindViews(view);
        initUi();
        return view;
    }
    /**
     * 处理软键盘输入逻辑。请根据不同的按钮进行相应的处理，并更新相应的输入值
     *
     * @param key 输入的按钮字符串标识
     */
    public void onKeyInput(String key) {
        // The field text is the only store of the typed number. It is edited as a string and
        // parsed once at the end.
        String currentStr = inputText.getText().toString();

        // Only digit keys face the 18-character and 9-decimal limits here. The point key gets its
        // own length check below.
        if (key.equals("c") || key.equals("del") || key.equals("+/-") || key.equals(".")) {
            // 这些操作不需要限制输入位数
        } else {
            if (currentStr.length() >= 18) {
                Toast.makeText(getContext(), getString(R.string.unit_tip_1) + "18" + getString(R.string.unit_tip_2), Toast.LENGTH_SHORT).show();
                return;
            }

            // For example, '3.123456789' has nine decimals (length 11, point at index 1, 11 - 1 -
            // 1 = 9), so one more digit is refused with a toast.
            int point = currentStr.indexOf(".");
            if (point != -1 && currentStr.length() - point - 1 >= 9) {
                Toast.makeText(getContext(), getString(R.string.unit_tip_3), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if (key.equals(".")) {
            // A point added to an 18-character string without a point would make it 19 characters
            // long, so it is refused.
            if (currentStr.length() >= 18 && !currentStr.contains(".")) {
                Toast.makeText(getContext(), getString(R.string.unit_tip_1) + "18" + getString(R.string.unit_tip_2), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        switch (key) {
            case "c":
                if (TextUtils.isEmpty(currentStr)) return;
                currentStr = "";
                break;
            case "del":
                if (TextUtils.isEmpty(currentStr)) return;
                int length = currentStr.length();

                // A two-character string starting with '-' is a sign plus one digit. Removing only
                // the digit would leave '-', which Double.valueOf cannot parse, so both characters
                // go: '-5' becomes empty.
                if (length == 1) {
                    currentStr = "";
                } else if (length == 2) {
                    if (currentStr.charAt(0) != '-') {
                        currentStr = currentStr.substring(0, length - 1);
                    } else {
                        currentStr = "";
                    }
                } else {
                    currentStr = currentStr.substring(0, length - 1);
                }
                break;
            case "+/-":
                // The sign toggles only on non-empty text, so this branch never produces a lone
                // '-'.
                if (TextUtils.isEmpty(currentStr)) return;
                if (currentStr.charAt(0) == '-') {
                    currentStr = currentStr.substring(1, currentStr.length());
                } else {
                    currentStr = "-" + currentStr;
                }
                break;
            case ".":
                // An empty field gets '0.' so the string stays parseable. A second point is
                // removed by cutting just after the first one, so '12.' becomes '12..' and then
                // '12.' again.
                if (TextUtils.isEmpty(currentStr)) {
                    currentStr = "0.";
                } else {
                    currentStr += ".";
                    int point = currentStr.indexOf(".");
                    int secondPoint = currentStr.lastIndexOf(".");
                    if (point != secondPoint) {
                        currentStr = currentStr.substring(0, point + 1);
                    }
                }
                break;
            case "00":
                // '00' on an empty field yields a single '0', and on '0' it does nothing, so no
                // run of leading zeros builds up.
                if (TextUtils.isEmpty(currentStr)) {
                    currentStr = "0";
                } else if (currentStr.equals("0")) {
                    return;
                } else {
                    currentStr += "00";
                }
                break;
            case "0":
                // Typing 0 on '0' keeps a single zero.
                if ("0".equals(currentStr)) {
                    currentStr = "0";
                } else {
                    currentStr += "0";
                }
                break;
            case "1":
                currentStr += "1";
                break;
            case "2":
                currentStr += "2";
                break;
            case "3":
                currentStr += "3";
                break;
            case "4":
                currentStr += "4";
                break;
            case "5":
                currentStr += "5";
                break;
            case "6":
                currentStr += "6";
                break;
            case "7":
                currentStr += "7";
                break;
            case "8":
                currentStr += "8";
                break;
            case "9":
                currentStr += "9";
                break;

        }
        // These final clamps catch '00', which adds two characters. '00' on a 17-character string
        // gives 19, which is cut back to 18. '00' after eight decimals gives ten decimals, which
        // is cut to point + 10 characters, leaving nine.
        if (currentStr.length() > 18) {
            currentStr = currentStr.substring(0, 18);
        }
        int point = currentStr.indexOf(".");
        if (point != -1 && currentStr.length() - point - 1 > 9) {
            currentStr = currentStr.substring(0, point+9+1);
        }
        inputText.setText(currentStr);
        // Empty input falls back to the rate for 1, shown as hints. This is the same state that
        // initUi sets up.
        if(TextUtils.isEmpty(currentStr)){//如果某一输入框内容被清空，则对应另一框显示提示
            fillConversions(1, units[inputPosition], items, inputPosition, units, factors);
            outputResult.setText("");
            if(getString(R.string.unit_10).equals(unitType)){
                outputResult.setHint(formatTemperature(1,inputPosition,targetPosition));
            }else if (getString(R.string.unit_17).equals(unitType)){
                outputResult.setText(convertScaled(1,inputPosition,targetPosition));
            }else {
                outputResult.setHint(formatNumber(factors[targetPosition] / factors[inputPosition]));
            }
            inputValue.setText("");
            inputValue.setHint("1");
        }else{
            // The key handling above never leaves a bare '-' or '.', so the text reaching this
            // parse is a number such as '0.' or '-12'.
            Double input = Double.valueOf(currentStr);
            fillConversions(input, units[inputPosition], items, inputPosition, units, factors);
            if(getString(R.string.unit_10).equals(unitType)){
                outputResult.setText(formatTemperature(input,inputPosition,targetPosition));
            }else if (getString(R.string.unit_17).equals(unitType)){
                outputResult.setText(convertScaled(input,inputPosition,targetPosition));
            }else {
                // Linear mode: input 2 with factors[input] = 1 and factors[target] = 100 gives 2 *
                // 100 / 1 = 200.
                outputResult.setText(formatNumber(input * factors[targetPosition] / factors[inputPosition]));
            }
            // The echoed input passes through formatNumber, so it can look different from the raw
            // typed string.
            inputValue.setText(formatNumber(input));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public String getConversionTitle() {
        // The page title is the unitType label itself.
        return unitType;
    }
    @Override
    public void onClick(View v) {
        // One listener serves the swap button, the unit labels, the keypad toggles and every
        // keypad key. Each key maps to the string token that onKeyInput switches on.
        switch (v.getId()){
            case  R.id.switch_btn://切换输入输出单位
                // Swaps the indices and updates the target labels here. It then reuses the id-0
                // path of onItemClick with the new input index, which relabels the input,
                // recomputes and saves both indices.
                int temp =  targetPosition;
                targetPosition = inputPosition;
                inputPosition =temp;
                outputUnitUp.setText(formatLabel(units[targetPosition]));
                outputUnitDown.setText(formatLabel(units[targetPosition]));
                onItemClick(null,null,inputPosition,0);
                break;
            case R.id.input_unit:
                showSelectDialog(REQUEST_UNIT_IN, units, this);
                break;
            case R.id.soft_unfold://按下展开软键盘按钮
                // Collapses the keypad: keypad and overlay are hidden with the fold animation, and
                // the list and expand row are shown with the slide animation.
                Animation slideIn = AnimationUtils.loadAnimation(getContext(), R.anim.out_anim);
                Animation unfold = AnimationUtils.loadAnimation(getContext(), R.anim.soft_key_fold);
                softKeyboard.setVisibility(View.INVISIBLE);
                middleView.setVisibility(View.INVISIBLE);
                softKeyboard.startAnimation(unfold);
                middleView.startAnimation(unfold);
                recyclerView.setVisibility(View.VISIBLE);
                softFoldLayout.setVisibility(View.VISIBLE);
                recyclerView.startAnimation(slideIn);
                softFoldLayout.startAnimation(slideIn);
                break;
            case R.id.input:
                // Tapping the input opens the keypad only when it is hidden, so repeated taps do
                // not replay the animation.
                if(softKeyboard.getVisibility() == View.INVISIBLE){
                    Animation slideIn2 = AnimationUtils.loadAnimation(getContext(), R.anim.soft_key_unfold);
                    softKeyboard.setVisibility(View.VISIBLE);
                    middleView.setVisibility(View.VISIBLE);
                    softKeyboard.startAnimation(slideIn2);
                    middleView.startAnimation(slideIn2);
                    recyclerView.setVisibility(View.INVISIBLE);
                    softFoldLayout.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.soft_fold://展开软键盘
                // Same expand steps as tapping the input, but without the visibility check.
                Animation slideIn2 = AnimationUtils.loadAnimation(getContext(), R.anim.soft_key_unfold);
                softKeyboard.setVisibility(View.VISIBLE);
                middleView.setVisibility(View.VISIBLE);
                softKeyboard.startAnimation(slideIn2);
                middleView.startAnimation(slideIn2);
                recyclerView.setVisibility(View.INVISIBLE);
                softFoldLayout.setVisibility(View.INVISIBLE);
                break;
            // Both target-unit controls open the target picker. The input-unit label and
            // unit_select_1 open the input picker instead.
            case R.id.output_unit_up:
            case R.id.unit_select_2:
                showSelectDialog(REQUEST_UNIT_OUT, units, this);
                break;
            case R.id.unit_select_1:
                showSelectDialog(REQUEST_UNIT_IN, units, this);
                break;
            case R.id.num_c:
                onKeyInput("c");
                break;
            case R.id.num_dot:
                onKeyInput(".");
                break;
            case R.id.num_del:
                onKeyInput("del");
                break;
            case R.id.num_7:
                onKeyInput("7");
                break;
            case R.id.num_8:
                onKeyInput("8");
                break;
            case R.id.num_9:
                onKeyInput("9");
                break;
            case R.id.num_4:
                onKeyInput("4");
                break;
            case R.id.num_5:
                onKeyInput("5");
                break;
            case R.id.num_6:
                onKeyInput("6");
                break;
            case R.id.num_1:
                onKeyInput("1");
                break;
            case R.id.num_2:
                onKeyInput("2");
                break;
            case R.id.num_3:
                onKeyInput("3");
                break;
            case R.id.num_0:
                onKeyInput("0");
                break;
            case R.id.num_00:
                onKeyInput("00");
                break;
            case R.id.num_pn:
                onKeyInput("+/-");
                break;
        }
    }

    /**
     * 下拉列表选择，根据 id 决定输入或输出单位。
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Picking the current target as the input is handled as a swap. onClick exchanges the
        // indices and calls back here with id 0 and the new input index. That index now differs
        // from the target, so the recursion stops after one level.
        if(id == 0){//选择初始单位
            if (targetPosition == position) {
                onClick(switchButton);//触发点击切换输入输出事件
                return;
            } else {
                inputPosition = position;
            }
            inputUnitText.setText(formatLabel(units[inputPosition]));
            inputUnitValue.setText(formatLabel(units[inputPosition]));
            // The result is recomputed from the typed text, or from 1 with hints when the field is
            // empty, mirroring onKeyInput.
            String currentStr = inputText.getText().toString();
            if (TextUtils.isEmpty(currentStr)) {
                fillConversions(1, units[inputPosition], items, inputPosition, units, factors);
                outputResult.setText("");
                if (getString(R.string.unit_10).equals(unitType)) {
                    outputResult.setHint(formatTemperature(1, inputPosition, targetPosition));
                } else if (getString(R.string.unit_17).equals(unitType)) {
                    outputResult.setText(convertScaled(1, inputPosition, targetPosition));
                } else {
                    outputResult.setHint(formatNumber(factors[targetPosition] / factors[inputPosition]));
                }
            } else {
                Double input = Double.valueOf(currentStr);
                fillConversions(input, units[inputPosition], items, inputPosition, units, factors);
                if (getString(R.string.unit_10).equals(unitType)) {
                    outputResult.setText(formatTemperature(input, inputPosition, targetPosition));
                } else if (getString(R.string.unit_17).equals(unitType)) {
                    outputResult.setText(convertScaled(input, inputPosition, targetPosition));
                } else {
                    outputResult.setText(formatNumber(input * factors[targetPosition] / factors[inputPosition]));
                }
            }
            adapter.notifyDataSetChanged();
        }else if(id == 1){//选择目标单位
            if (inputPosition == position) {
                onClick(switchButton);//传递点击事件
                return;
            } else {
                targetPosition = position;
            }
            outputUnitUp.setText(formatLabel(units[targetPosition]));
            outputUnitDown.setText(formatLabel(units[targetPosition]));
            // The list holds conversions from the input unit to every other unit. A new target
            // leaves items unchanged, so only the result line is recomputed.
            String currentStr = inputText.getText().toString();
            if (TextUtils.isEmpty(currentStr)) {
                outputResult.setText("");
                if (getString(R.string.unit_10).equals(unitType)) {
                    outputResult.setHint(formatTemperature(1, inputPosition, targetPosition));
                } else if (getString(R.string.unit_17).equals(unitType)) {
                    outputResult.setText(convertScaled(1, inputPosition, targetPosition));
                } else {
                    outputResult.setHint(formatNumber(factors[targetPosition] / factors[inputPosition]));
                }
            } else {
                if (getString(R.string.unit_10).equals(unitType)) {
                    outputResult.setText(formatTemperature(Double.valueOf(currentStr), inputPosition, targetPosition));
                } else if (getString(R.string.unit_17).equals(unitType)) {
                    outputResult.setText(convertScaled(Double.valueOf(currentStr), inputPosition, targetPosition));
                } else {
                    outputResult.setText(formatNumber(Double.valueOf(currentStr) * factors[targetPosition] / factors[inputPosition]));
                }
            }
        }
        // Both indices are saved after every pick, including the swap path. apply commits the edit
        // to memory and writes it to disk in the background.
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("inputPosition" + unitType, inputPosition);
            editor.putInt("targetPosition" + unitType, targetPosition);
            editor.apply();
        }
    }

    /**
     * 绑定布局中的视图和点击事件。
     */
    private void bindViews(View view){
        // Looks up every widget the other methods use. It runs after configure because it reads
        // unitType, and before initUi, which fills these views.
        inputText = (TextView) view.findViewById(R.id.input);
        inputUnitText = (TextView) view.findViewById(R.id.input_unit);
        switchButton = (ImageView) view.findViewById(R.id.switch_btn);
        outputUnitUp = (TextView) view.findViewById(R.id.output_unit_up);
        outputResult = (TextView) view.findViewById(R.id.output_result);
        outputUnitDown = (TextView) view.findViewById(R.id.output_unit_down);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        inputValue = (TextView) view.findViewById(R.id.input_value);
        inputUnitValue = (TextView) view.findViewById(R.id.input_unit_value);
        softKeyboard =  (RelativeLayout) view.findViewById(R.id.soft_keyboard);
        softUnfoldButton = (ImageView) view.findViewById(R.id.soft_unfold);
        softFoldLayout = (RelativeLayout) view.findViewById(R.id.soft_fold);
        cursorImage = (ImageView)view.findViewById(R.id.cursor_1);
        //小键盘
        view.findViewById(R.id.num_7).setOnClickListener(this);
        view.findViewById(R.id.num_8).setOnClickListener(this);
        view.findViewById(R.id.num_9).setOnClickListener(this);
        view.findViewById(R.id.num_c).setOnClickListener(this);
        view.findViewById(R.id.num_4).setOnClickListener(this);
        view.findViewById(R.id.num_5).setOnClickListener(this);
        view.findViewById(R.id.num_6).setOnClickListener(this);
        view.findViewById(R.id.num_1).setOnClickListener(this);
        view.findViewById(R.id.num_2).setOnClickListener(this);
        view.findViewById(R.id.num_3).setOnClickListener(this);
        view.findViewById(R.id.num_0).setOnClickListener(this);
        view.findViewById(R.id.num_00).setOnClickListener(this);
        view.findViewById(R.id.num_dot).setOnClickListener(this);
        view.findViewById(R.id.num_del).setOnClickListener(this);
        // The sign key is wired only for the temperature type. For every other type it is removed
        // from the layout, so the keypad shows no sign key.
        View numPn = view.findViewById(R.id.num_pn);
        if (getString(R.string.unit_10).equals(unitType)) {
            numPn.setOnClickListener(this);
        } else {
            numPn.setVisibility(View.GONE);
        }
        inputUnitText.setOnClickListener(this);
        switchButton.setOnClickListener(this);
        outputUnitUp.setOnClickListener(this);
        softFoldLayout.setOnClickListener(this);
        softUnfoldButton.setOnClickListener(this);
        // middleView is looked up here, before initUi and the click handlers first use it.
        middleView = (LinearLayout)view.findViewById(R.id.middle_view);
        inputText.setOnClickListener(this);
        // The cursor drawable is fetched by name through SkinManager together with the bundled
        // resource id. The cast requires it to be an AnimationDrawable, which is started so its
        // frames play.
        cursorImage.setImageDrawable(SkinManager.getInstance().getDrawable("frame_anim",R.drawable.frame_anim));
        AnimationDrawable frameDrawable = (AnimationDrawable)cursorImage.getDrawable();
        frameDrawable.start();
        view.findViewById(R.id.unit_select_1).setOnClickListener(this);
        view.findViewById(R.id.unit_select_2).setOnClickListener(this);
    }


    /**
     * 支持温度单位和特殊比例单位的换算输出。
     */
    @Override
    public void fillConversions(double value, String unit, List<Category> items, int now, String[] units, double[] factors) {
        // Temperature and unit_17 types build their rows here, and every other type defers to the
        // base class with the factors. Each row holds: name = formatted input, code = input unit
        // label, icon = converted value string, description = the other unit's name.
        if(getString(R.string.unit_10).equals(unitType)){
            items.clear();
            // A null units array leaves the list cleared and empty.
            if (units != null) {//温度换算
                for (int i = 0; i < units.length; i++) {
                    // The input unit itself is skipped, so the list has units.length - 1 rows;
                    // five units give four rows.
                    if (i == now) continue;
                    Category item = new Category();
                    item.name = formatNumber(value);
                    item.code = unit;
                    item.icon = formatTemperature(value, now, i);
                    item.description = units[i];
                    items.add(item);
                }
            }
        }else if (getString(R.string.unit_17).equals(unitType)){
            items.clear();
            if (units != null) {//按比例或倒数换算
                for (int i = 0; i < units.length; i++) {
                    if (i == now) continue;
                    Category item = new Category();
                    item.name = formatNumber(value);
                    item.code = unit;
                    item.icon = convertScaled(value, now, i);
                    item.description = units[i];
                    items.add(item);
                }
            }
        }else{
            super.fillConversions(value, unit, items, now, units, factors);
        }
    }
    private String convertScaled(double value, int fromIndex, int toIndex) {
        // Converts through the index-0 unit as the base. Indices 1, 2, 5 and 7 are proportional:
        // divide to reach the base, multiply to leave it. Indices 3, 4, 6 and 8 are reciprocal:
        // factor divided by value in both directions. For example, going from 0 to 3 with value 2
        // and factors[3] = 10 gives 10 / 2 = 5, and going back from 3 with 5 gives 10 / 5 = 2. A
        // zero value on a reciprocal step gives Infinity under double division.
        switch (fromIndex) {//原始单位到基准单位
            case 0:
                value = value;
                break;
            case 1:
                value = value / factors[1];
                break;
            case 2:
                value = value / factors[2];
                break;
            case 3:
                value = factors[3] / value;
                break;
            case 4:
                value = factors[4] / value;
                break;
            case 5:
                value = value / factors[5];
                break;
            case 6:
                value = factors[6] / value;
                break;
            case 7:
                value = value / factors[7];
                break;
            case 8:
                value = factors[8] / value;
                break;
            // An input index above 8 turns the value into 0.
            default:
                value = 0;
                break;
        }
        switch (toIndex) {//基准单位到目标单位
            case 0:
                value = value;
                break;
            case 1:
                value = value * factors[1];
                break;
            case 2:
                value = value * factors[2];
                break;
            case 3:
                value = factors[3] / value;
                break;
            case 4:
                value = factors[4] / value;
                break;
            case 5:
                value =  value * factors[5];
                break;
            case 6:
                value =  factors[6] / value;
                break;
            case 7:
                value =  value * factors[7];
                break;
            case 8:
                value =  factors[8] / value;
                break;
            // A target index above 8 returns the base value unchanged.
            default:
                break;
        }
        return formatNumber(value);
    }

    /**
     * 温度单位换算逻辑，以开尔文为中间值。
     */
    private String formatTemperature(double value, int fromIndex, int toIndex) {
        double kelvin;
        // Converts through kelvin. Indices 0, 1, 2 and 4 use the standard Celsius, Fahrenheit,
        // Rankine and Réaumur formulas, and index 3 is already kelvin. Any other input index
        // returns an empty string.
        switch (fromIndex) {//单位到开尔文
            case 0:
                kelvin = value + 273.15;
                break;
            case 1:
                kelvin = (value + 459.67) * 5.0 / 9.0;
                break;
            case 2:
                kelvin = 5.0 * value / 9.0;
                break;
            case 3:
                kelvin = value;
                break;
            case 4:
                kelvin = value * 5.0 / 4.0 + 273.15;
                break;
            default:
                return "";
        }
        // The reverse step runs only when the units differ. Index 3 and unknown targets fall to
        // default and return the kelvin value. For example, 100 going from index 0 to 1 gives
        // 373.15 K, and then 373.15 * 1.8 - 459.67 = 212.
        if (toIndex != fromIndex) {
            switch (toIndex) {//开尔文到目标单位
                case 0:
                    kelvin = kelvin - 273.15;
                    break;
                case 1:
                    kelvin = kelvin * 1.8 - 459.67;
                    break;
                case 2:
                    kelvin = kelvin * 1.8;
                    break;
                case 4:
                    kelvin = (kelvin - 273.15) * 0.8;
                    break;
                default:
                    break;
            }
        }
        return formatNumber(kelvin);
    }
}
