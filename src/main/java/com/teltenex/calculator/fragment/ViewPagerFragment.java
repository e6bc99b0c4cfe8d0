/*
 * Drives one tab of a unit converter: it shows a typed number, its conversion into a chosen target
 * unit, and a list of conversions into every other unit of the same category. setUnitData supplies
 * the category, the unit names and the ratios before onCreateView. onCreateView binds the views
 * and restores the last chosen unit pair from SharedPreferences. Key presses go through
 * onKeyInput, which edits the input string and recomputes everything. Unit choices and the swap
 * button go through onItemClick, which saves the pair again. Two categories, matched by string
 * resources unit_10 and unit_17, use their own formulas; every other category scales by the ratio
 * array.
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

import app.almanac.OrderInfo;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerFragment extends UnitConversionBaseFragment implements
        View.OnClickListener,
        AdapterView.OnItemClickListener {
    protected TextView inputText;
    protected TextView inputUnit;
    protected TextView outputUnitUp;
    protected TextView outputResult;
    protected TextView outputUnitDown;
    protected ImageView switchButton;
    protected RecyclerView recyclerView;
    protected UnitConversionAdapter adapter;

    protected TextView inputValue;
    protected TextView inputUnitValue;

    protected RelativeLayout softKeyboard;
    protected RelativeLayout softFold;
    protected LinearLayout middleView;

    protected ImageView softUnfoldButton;
    protected ImageView cursorView;

    protected SharedPreferences preferences;

    /**
     * Parallel arrays indexed by unit position: unitNames[i] labels the unit whose factor is
     * unitRatios[i]; both must be set through setUnitData before the view is built.
     */
    private String[] unitNames;
    private double[] unitRatios;
    /**
     * Indices into unitNames for the source and target units; they stay different, because
     * choosing one side's unit for the other side triggers a swap instead.
     */
    private int inputPosition;
    private int targetPosition;
    /**
     * Backing list handed to the adapter; fillConversions clears and refills it in place, so the
     * adapter keeps the same list and only needs notifyDataSetChanged.
     */
    private List<OrderInfo> items;

    private String unitType;

    @Override
    public String getCategoryTitle() {
        return unitType;
    }

    // ==================== 接口 ====================

    /**
     * 传入当前 Tab 对应的单位数据，需在视图创建之前调用。
     *
     * @param unitType 单位类别
     * @param names    单位名称数组
     * @param ratios   单位换算系数数组
     */
    public ViewPagerFragment setUnitData(String unitType, String[] names, double[] ratios) {
        // Must run before onCreateView, because bindViews and initUnits read unitType and index
        // unitNames and unitRatios without null checks.
        this.unitType = unitType;
        this.unitNames = names;
        this.unitRatios = ratios;
        return this;
    }

    // ==================== onCreateView ====================

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fragment_2__length,
                container, false);

        // bindViews has to come first, since initUnits writes into the views it looks up.
        bindViews(view);
        initUnits();

        return view;
    }

    private void bindViews(View view) {
        inputText = view.findViewById(R.id.input);
        inputUnit = view.findViewById(R.id.input_unit);
        switchButton = view.findViewById(R.id.switch_btn);
        outputUnitUp = view.findViewById(R.id.output_unit_up);
        outputResult = view.findViewById(R.id.output_result);
        outputUnitDown = view.findViewById(R.id.output_unit_down);
        recyclerView = view.findViewById(R.id.recycler_view);
        inputValue = view.findViewById(R.id.input_value);
        inputUnitValue = view.findViewById(R.id.input_unit_value);
        softKeyboard = view.findViewById(R.id.soft_keyboard);
        softUnfoldButton = view.findViewById(R.id.soft_unfold);
        softFold = view.findViewById(R.id.soft_fold);
        cursorView = view.findViewById(R.id.cursor_1);

        // 数字键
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

        // 交互
        View pnView = view.findViewById(R.id.num_pn);
        // The sign key is only wired for the unit_10 category; in every other category it is
        // removed from the layout, so onKeyInput never receives "+/-" there.
        if (this.getString(R.string.unit_10).equals(unitType)) {
            pnView.setOnClickListener(this);
        } else {
            pnView.setVisibility(View.GONE);
        }

        inputUnit.setOnClickListener(this);
        switchButton.setOnClickListener(this);
        outputUnitUp.setOnClickListener(this);
        softFold.setOnClickListener(this);
        softUnfoldButton.setOnClickListener(this);
        middleView = view.findViewById(R.id.middle_view);
        inputText.setOnClickListener(this);


        // The skin drawable is cast to AnimationDrawable and started at once, so whatever
        // SkinManager returns for "frame_anim" must be an AnimationDrawable or this throws.
        cursorView.setImageDrawable(
                SkinManager.getInstance().getDrawable("frame_anim", R.drawable.frame_anim));
        ((AnimationDrawable) cursorView.getDrawable()).start();

        view.findViewById(R.id.unit_select_1).setOnClickListener(this);
        view.findViewById(R.id.unit_select_2).setOnClickListener(this);
    }

    private void initUnits() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Defaults of 0 and 1 apply when there is no Context, and also as fallbacks for the stored
        // values.
        inputPosition = 0;
        targetPosition = 1;
        Context context = getContext();
        if (context != null) {
            preferences = context.getSharedPreferences("unit", Context.MODE_PRIVATE);
            // Keys are suffixed with unitType, so each category keeps its own remembered pair;
            // stored values must still be valid indices for the current unitNames array.
            inputPosition = preferences.getInt("inputPosition" + unitType, 0);
            targetPosition = preferences.getInt("targetPosition" + unitType, 1);
        }

        // Both the editing row and the summary row show the same source label, and the same holds
        // for the two target labels below.
        inputUnit.setText(formatUnitLabel(unitNames[inputPosition]));
        inputUnitValue.setText(formatUnitLabel(unitNames[inputPosition]));
        outputUnitUp.setText(formatUnitLabel(unitNames[targetPosition]));
        outputUnitDown.setText(formatUnitLabel(unitNames[targetPosition]));

        inputText.setHint("1");

        inputValue.setText("");
        inputValue.setHint("1");
        outputResult.setText("");
        // With no input, the result is shown for an implied value of 1. For ordinary categories it
        // is the ratio target/input; for example, unitRatios[input]=1 and unitRatios[target]=100
        // give a hint of 100.
        if (this.getString(R.string.unit_10).equals(unitType)) {
            outputResult.setHint(convertTemperature(1, inputPosition, targetPosition));
        } else if (this.getString(R.string.unit_17).equals(unitType)) {
            // For unit_17 the result is written as text rather than as a hint, so it looks like a
            // real value even though the input is empty.
            outputResult.setText(convertValue(1, inputPosition, targetPosition));
        } else {
            outputResult.setHint(formatNumber(unitRatios[targetPosition] / unitRatios[inputPosition]));
        }

        // The list is built for value 1 before the adapter is attached, so the first draw already
        // shows rows.
        items = new ArrayList<>();
        adapter = new UnitConversionAdapter(this.getContext(), items);
        fillConversions(1, unitNames[inputPosition], items, inputPosition, unitNames, unitRatios);
        recyclerView.setAdapter(adapter);

        // Starts in list mode: the keyboard and middle panel are hidden, and the conversion list
        // and the soft_fold control are shown.
        softKeyboard.setVisibility(View.INVISIBLE);
        middleView.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        softFold.setVisibility(View.VISIBLE);
    }

    // ==================== 事件 ====================

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.num_0:
                onKeyInput("0");
                break;
            case R.id.num_00:
                onKeyInput("00");
                break;
            case R.id.num_dot:
                onKeyInput(".");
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
            case R.id.num_4:
                onKeyInput("4");
                break;
            case R.id.num_5:
                onKeyInput("5");
                break;
            case R.id.num_6:
                onKeyInput("6");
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
            case R.id.num_del:
                onKeyInput("del");
                break;
            case R.id.num_c:
                onKeyInput("c");
                break;
            case R.id.num_pn:
                onKeyInput("+/-");
                break;
            case R.id.input:
                // Tapping the input only opens the keyboard when it is hidden; soft_fold below
                // opens it unconditionally.
                if (softKeyboard.getVisibility() == View.INVISIBLE) {
                    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.soft_key_unfold);
                    softKeyboard.setVisibility(View.VISIBLE);
                    middleView.setVisibility(View.VISIBLE);
                    softKeyboard.startAnimation(animation);
                    middleView.startAnimation(animation);

                    recyclerView.setVisibility(View.INVISIBLE);
                    softFold.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.input_unit:
                showUnitPicker(0, unitNames, this);
                break;
            case R.id.soft_unfold:
                // Closes the keyboard: it hides the keyboard views with the fold animation and
                // shows the list with out_anim, the reverse of the input and soft_fold cases.
                Animation a = AnimationUtils.loadAnimation(getContext(), R.anim.out_anim);
                Animation a2 = AnimationUtils.loadAnimation(getContext(), R.anim.soft_key_fold);
                softKeyboard.setVisibility(View.INVISIBLE);
                middleView.setVisibility(View.INVISIBLE);
                softKeyboard.startAnimation(a2);
                middleView.startAnimation(a2);

                recyclerView.setVisibility(View.VISIBLE);
                softFold.setVisibility(View.VISIBLE);
                recyclerView.startAnimation(a);
                softFold.startAnimation(a);
                break;
            case R.id.soft_fold:
                Animation animation2 = AnimationUtils.loadAnimation(getContext(), R.anim.soft_key_unfold);
                softKeyboard.setVisibility(View.VISIBLE);
                middleView.setVisibility(View.VISIBLE);
                softKeyboard.startAnimation(animation2);
                middleView.startAnimation(animation2);

                recyclerView.setVisibility(View.INVISIBLE);
                softFold.setVisibility(View.INVISIBLE);
                break;
            case R.id.switch_btn:
                // 交换源/目标单位
                int tmp = targetPosition;
                // Only the two indices are swapped here; the input string is kept, so the same
                // number is re-read in the new source unit.
                targetPosition = inputPosition;
                inputPosition = tmp;
                // Only the target labels are set here; the onItemClick call that follows, with id
                // 0, rewrites the source labels, refills the list, recomputes the result and saves
                // the new pair.
                outputUnitUp.setText(formatUnitLabel(unitNames[targetPosition]));
                outputUnitDown.setText(formatUnitLabel(unitNames[targetPosition]));
                // 模拟 item click 刷新结果
                onItemClick(null, null, inputPosition, 0L);
                break;
            case R.id.unit_select_1:
                showUnitPicker(0, unitNames, this);
                break;
            case R.id.unit_select_2:
            // The second selector and the upper target label both open the picker for the target
            // side (first argument 1).
            case R.id.output_unit_up:
                showUnitPicker(1, unitNames, this);
                break;
        }
    }

    public void onKeyInput(String key) {
        // Builds newText from the current text and the key, trims it to the limits, then refreshes
        // the result, the summary and the list from it.
        String text = inputText.getText().toString();
        String newText;

        // 输入数字前检查长度和小数位数
        if (key.equals("c") || key.equals("del") || key.equals("+/-") || key.equals(".")) {

        } else {
            // Digit keys are rejected with a toast once the text reaches 18 characters, or once 9
            // digits follow the dot. The "c", "del", "+/-" and "." keys skip these checks.
            if (text.length() >= 18) {
                Toast.makeText(getContext(), getString(R.string.unit_tip_1) + 18 + getString(R.string.unit_tip_2), Toast.LENGTH_SHORT).show();
                return;
            }

            int index = text.indexOf(".");
            if (index != -1) {
                if (text.length() - index - 1 >= 9) {
                    Toast.makeText(getContext(), getString(R.string.unit_tip_3), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        if (key.equals(".")) {
            // A dot is refused at 18 characters only when no dot exists yet; if one exists, the
            // "." case below collapses the duplicate anyway.
            if (text.length() >= 18 && !text.contains(".")) {
                Toast.makeText(getContext(), getString(R.string.unit_tip_1) + 18 + getString(R.string.unit_tip_2), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        switch (key) {
            case "c":
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                // Clearing already-empty text returns early, so nothing is recomputed.
                newText = "";
                break;
            case "del":
                if (TextUtils.isEmpty(text)) {
                    return;
                }

                int length = text.length();
                // A lone digit, or a two-character negative such as "-5", becomes empty rather
                // than leaving a bare "-", which Double.valueOf could not parse.
                if (length == 1) {
                    newText = "";
                } else if (length == 2) {
                    if (text.charAt(0) == '-') {
                        newText = "";
                    } else {
                        newText = text.substring(0, length - 1);
                    }
                } else {
                    newText = text.substring(0, length - 1);
                }
                break;
            case "+/-":
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                // The sign toggles by adding or removing a leading '-'; empty text is left alone
                // so a bare "-" is never produced.
                if (text.charAt(0) == '-') {
                    newText = text.substring(1, text.length());
                } else {
                    newText = "-" + text;
                }
                break;
            case ".":
                if (TextUtils.isEmpty(text)) {
                    // An empty field becomes "0." so the text always parses. Otherwise the string
                    // is cut right after its first dot when a second one appears: "1.5" plus "."
                    // is "1.5.", and cutting at the first dot leaves "1.".
                    newText = "0.";
                } else {
                    newText = text + ".";

                    int index = newText.indexOf(".");
                    int lastIndex = newText.lastIndexOf(".");
                    if (index != lastIndex) {
                        newText = newText.substring(0, index + 1);
                    }
                }
                break;
            case "00":
                // "00" on empty text gives a single "0", and on "0" it changes nothing, so it
                // never produces "000".
                if (TextUtils.isEmpty(text)) {
                    newText = "0";
                } else if ("0".equals(text)) {
                    return;
                } else {
                    newText = text + "00";
                }
                break;
            case "0":
                // A lone "0" stays "0", so repeated zero presses don't build leading zeros. "0"
                // followed by another digit is still appended as "07".
                if ("0".equals(text)) {
                    newText = "0";
                } else {
                    newText = text + "0";
                }
                break;
            case "1":
                newText = text + "1";
                break;
            case "2":
                newText = text + "2";
                break;
            case "3":
                newText = text + "3";
                break;
            case "4":
                newText = text + "4";
                break;
            case "5":
                newText = text + "5";
                break;
            case "6":
                newText = text + "6";
                break;
            case "7":
                newText = text + "7";
                break;
            case "8":
                newText = text + "8";
                break;
            case "9":
                newText = text + "9";
                break;
            default:
                // Any unknown key leaves the text unchanged, but the refresh below still runs.
                newText = text;
                break;
        }

        // 完成一次输入操作后，检测长度，超过时自动截取
        if (newText.length() > 18) {
            // Final clamp after the edit. For example, "00" on 17 characters gives 19, cut to 18;
            // "00" after 8 decimals gives 10, and substring(0, index + 10) keeps 9 digits after
            // the dot.
            newText = newText.substring(0, 18);
        }
        int index = newText.indexOf(".");
        if (index != -1) {
            if (newText.length() - index - 1 > 9) {
                newText = newText.substring(0, index + 10);
            }
        }
        inputText.setText(newText);

        // 根据输入文本，换算值，刷新换算列表
        if (TextUtils.isEmpty(newText)) {
            // 输入内容为空，
            fillConversions(1, unitNames[inputPosition], items, inputPosition, unitNames, unitRatios);
            // Empty input falls back to the same implied value of 1 as initUnits, with "1" as the
            // hint in both fields.
            outputResult.setText("");
            // 根据单位类别，设置换算结果提示
            if (this.getString(R.string.unit_10).equals(unitType)) {
                outputResult.setHint(convertTemperature(1, inputPosition, targetPosition));
            } else if (this.getString(R.string.unit_17).equals(unitType)) {
                outputResult.setText(convertValue(1, inputPosition, targetPosition));
            } else {
                outputResult.setHint(formatNumber(unitRatios[targetPosition] / unitRatios[inputPosition]));
            }

            inputValue.setText("");
            inputValue.setHint("1");
        } else {
            // Every branch above leaves text that Double.valueOf accepts, such as "0.", "-0." or
            // "12.".
            Double value = Double.valueOf(newText);
            fillConversions(value, unitNames[inputPosition], items, inputPosition, unitNames, unitRatios);
            // 根据输入值，计算换算结果

            if (this.getString(R.string.unit_10).equals(unitType)) {
                outputResult.setText(convertTemperature(value, inputPosition, targetPosition));
            } else if (this.getString(R.string.unit_17).equals(unitType)) {
                outputResult.setText(convertValue(value, inputPosition, targetPosition));
            } else {
                // Ordinary categories scale by the ratio. For example, an input of 5 with
                // unitRatios[input]=1000 and unitRatios[target]=1 gives 5 * 1 / 1000 = 0.005.
                outputResult.setText(formatNumber(value * unitRatios[targetPosition] / unitRatios[inputPosition]));
            }

            inputValue.setText(formatNumber(value));
        }
        // The list was refilled in place above, so the adapter is only told its data changed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
        // The id tells the sides apart: 0 changes the source unit and 1 changes the target unit.
        // The swap path calls this with id 0 and the already swapped inputPosition.
        if (id == 0L) {
            // Picking the unit that is already on the other side turns into a swap. That call
            // re-enters this method with id 0, and since the positions then differ it does not
            // loop. It also saves the pair, which is why returning early here skips nothing.
            if (targetPosition == position) {
                onClick(switchButton);
                return;
            }
            inputPosition = position;
            inputUnit.setText(formatUnitLabel(unitNames[inputPosition]));
            inputUnitValue.setText(formatUnitLabel(unitNames[inputPosition]));

            String text = inputText.getText().toString();
            if (TextUtils.isEmpty(text)) {
                // A new source unit changes every row of the list, so the list is rebuilt and the
                // adapter notified, for the empty and the typed value alike.
                fillConversions(1, unitNames[inputPosition], items, inputPosition, unitNames, unitRatios);
                outputResult.setText("");
                if (this.getString(R.string.unit_10).equals(unitType)) {
                    outputResult.setHint(convertTemperature(1, inputPosition, targetPosition));
                } else if (this.getString(R.string.unit_17).equals(unitType)) {
                    outputResult.setText(convertValue(1, inputPosition, targetPosition));
                } else {
                    outputResult.setHint(formatNumber(unitRatios[targetPosition] / unitRatios[inputPosition]));
                }
            } else {
                Double value = Double.valueOf(text);
                fillConversions(value, unitNames[inputPosition], items, inputPosition, unitNames, unitRatios);

                if (this.getString(R.string.unit_10).equals(unitType)) {
                    outputResult.setText(convertTemperature(value, inputPosition, targetPosition));
                } else if (this.getString(R.string.unit_17).equals(unitType)) {
                    outputResult.setText(convertValue(value, inputPosition, targetPosition));
                } else {
                    outputResult.setText(formatNumber(value * unitRatios[targetPosition] / unitRatios[inputPosition]));
                }
            }
            adapter.notifyDataSetChanged();
        } else if (id == 1L) {
            // Picking the current source as the target also becomes a swap.
            if (inputPosition == position) {
                onClick(switchButton);
                return;
            }
            // The list depends only on the source unit and the value, so changing the target
            // recomputes just outputResult and leaves items and the adapter untouched.
            targetPosition = position;
            outputUnitUp.setText(formatUnitLabel(unitNames[targetPosition]));
            outputUnitDown.setText(formatUnitLabel(unitNames[targetPosition]));

            String text = inputText.getText().toString();
            if (TextUtils.isEmpty(text)) {
                // 刷新结果
                outputResult.setText("");
                if (this.getString(R.string.unit_10).equals(unitType)) {
                    outputResult.setHint(convertTemperature(1, inputPosition, targetPosition));
                } else if (this.getString(R.string.unit_17).equals(unitType)) {
                    outputResult.setText(convertValue(1, inputPosition, targetPosition));
                } else {
                    outputResult.setHint(formatNumber(unitRatios[targetPosition] / unitRatios[inputPosition]));
                }
            } else {
                if (this.getString(R.string.unit_10).equals(unitType)) {
                    outputResult.setText(convertTemperature(Double.valueOf(text), inputPosition, targetPosition));
                } else if (this.getString(R.string.unit_17).equals(unitType)) {
                    outputResult.setText(convertValue(Double.valueOf(text), inputPosition, targetPosition));
                } else {
                    outputResult.setText(formatNumber(Double.valueOf(text) * unitRatios[targetPosition] / unitRatios[inputPosition]));
                }
            }
        }

        if (preferences != null) {
            // apply() writes the pair asynchronously under the unitType-suffixed keys read in
            // initUnits; preferences is null when initUnits had no Context.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("inputPosition" + unitType, inputPosition);
            editor.putInt("targetPosition" + unitType, targetPosition);
            editor.apply();
        }
    }

    @Override
    public void fillConversions(double value, String fromUnitName, List<OrderInfo> list, int position, String[] from, double[] ratios) {
        // For the two special categories, the list gets one row per unit other than position, each
        // holding the shown input, the source name, the converted amount and the target name.
        // Other categories go to the base class.
        if (this.getString(R.string.unit_10).equals(unitType)) {
            list.clear();
            if (from != null) {
                for (int i = 0; i < from.length; i++) {
                    // The source unit gets no row, so the list has from.length - 1 entries; a null
                    // names array leaves it empty after the clear.
                    if (i != position) {
                        OrderInfo orderInfo = new OrderInfo();
                        // The OrderInfo fields are reused to carry the row data: orderNo holds the
                        // formatted input, orderTitle the source unit name, orderAmount the result
                        // and orderTime the target unit name.
                        orderInfo.orderNo = formatNumber(value);
                        orderInfo.orderTitle = fromUnitName;
                        orderInfo.orderAmount = convertTemperature(value, position, i);
                        orderInfo.orderTime = from[i];
                        list.add(orderInfo);
                    }
                }
            }
        } else if (this.getString(R.string.unit_17).equals(unitType)) {
            list.clear();
            if (from != null) {
                for (int i = 0; i < from.length; i++) {
                    if (i != position) {
                        OrderInfo orderInfo = new OrderInfo();
                        orderInfo.orderNo = formatNumber(value);
                        orderInfo.orderTitle = fromUnitName;
                        orderInfo.orderAmount = convertValue(value, position, i);
                        orderInfo.orderTime = from[i];
                        list.add(orderInfo);
                    }
                }
            }
        } else {
            // Ordinary ratio categories use the base implementation, which receives the same list
            // and arrays.
            super.fillConversions(value, fromUnitName, list, position, from, ratios);
        }
    }

    /**
     * Converts through index 0 as the base unit. Indices 1, 2, 5 and 7 relate to the base by ratio
     * division or multiplication, while 3, 4, 6 and 8 are inverse: the value is the ratio divided
     * by the base value.
     */
    private String convertValue(double value, int source, int target) {
        double newValue;

        // First step, to the base. For example, if unitRatios[3] were 100, an input of 4 at index
        // 3 gives a base of 100 / 4 = 25. An input of 0 for an inverse index gives an infinite
        // double.
        switch (source) {
            case 0:
                newValue = value;
                break;
            case 1:
                newValue = value / unitRatios[1];
                break;
            case 2:
                newValue = value / unitRatios[2];
                break;
            case 3:
                newValue = unitRatios[3] / value;
                break;
            case 4:
                newValue = unitRatios[4] / value;
                break;
            case 5:
                newValue = value / unitRatios[5];
                break;
            case 6:
                newValue = unitRatios[6] / value;
                break;
            case 7:
                newValue = value / unitRatios[7];
                break;
            case 8:
                newValue = unitRatios[8] / value;
                break;
            default:
                // A source index above 8 yields a base of 0, so every result from it comes from 0.
                newValue = 0;
                break;
        }

        // Second step, from the base to the target. Continuing the example, a target at index 1
        // with unitRatios[1]=2 gives 25 * 2 = 50. Index 0 and any index above 8 keep the base
        // value.
        switch (target) {
            case 0:
                break;
            case 1:
                newValue *= unitRatios[1];
                break;
            case 2:
                newValue *= unitRatios[2];
                break;
            case 3:
                newValue = unitRatios[3] / newValue;
                break;
            case 4:
                newValue = unitRatios[4] / newValue;
                break;
            case 5:
                newValue *= unitRatios[5];
                break;
            case 6:
                newValue = unitRatios[6] / newValue;
                break;
            case 7:
                newValue *= unitRatios[7];
                break;
            case 8:
                newValue = unitRatios[8] / newValue;
                break;
        }
        return formatNumber(newValue);
    }

    /**
     * Each source is first brought to the scale that index 3 uses, then converted to the target; a
     * target with no case keeps the index-3 value. The constants 273.15, 1.8 and 459.67 set the
     * offsets and factors between the five scales.
     */
    private String convertTemperature(double value, int source, int target) {
        double newValue ;
        switch (source) {
            case 0:
                // Index 0 plus 273.15 is the index-3 value. For example, 100 becomes 373.15, then
                // target 1 gives 373.15 * 1.8 - 459.67 = 212.
                newValue = value + 273.15;

                switch (target) {
                    case 1:
                        newValue = newValue * 1.8 - 459.67;
                        break;
                    case 2:
                        newValue *= 1.8;
                        break;
                    case 4:
                        newValue = (newValue - 273.15) * 0.8;
                        break;
                }
                return formatNumber(newValue);
            case 1:
                // Index 1 reaches the index-3 value as (value + 459.67) * 5/9. For example, 212
                // gives 373.15, then target 0 subtracts 273.15 to give 100.
                newValue = (value + 459.67) * 5.0 / 9.0;
                switch (target) {
                    case 0:
                        newValue -= 273.15;
                        break;
                    case 4:
                        newValue = (newValue - 273.15) * 0.8;
                        break;
                    case 2:
                        newValue *= 1.8;
                        break;
                }

                return formatNumber(newValue);
            case 2:
                // Index 2 only needs the 5/9 factor to reach the index-3 value, and target 2
                // multiplies by 1.8 to undo it.
                newValue = value * 5.0 / 9.0;
                switch (target) {
                    case 0:
                        newValue -= 273.15;
                        break;
                    case 1:
                        newValue = newValue * 1.8 - 459.67;
                        break;
                    case 4:
                        newValue = (newValue - 273.15) * 0.8;
                        break;
                }

                return formatNumber(newValue);
            case 3:
                // Index 3 is already at the shared value, so each target is computed from the
                // value directly. The default covers target 3 itself.
                switch (target) {
                    case 0:
                        newValue = value - 273.15;
                        break;
                    case 1:
                        newValue = value * 1.8 - 459.67;
                        break;
                    case 2:
                        newValue = value * 1.8;
                        break;
                    case 4:
                        newValue = (value - 273.15) * 0.8;
                        break;
                    default:
                        newValue = value;
                }

                return formatNumber(newValue);
            case 4:
                // Index 4 is scaled by 5/4 and then offset by 273.15. For example, 80 gives 100 +
                // 273.15, and target 0 then gives 100.
                newValue = value * 5.0 / 4.0 + 273.15;

                switch (target) {
                    case 0:
                        newValue -= 273.15;
                        break;
                    case 1:
                        newValue = newValue * 1.8 - 459.67;
                        break;
                    case 2:
                        newValue *= 1.8;
                        break;
                }
                return formatNumber(newValue);
        }

        // Reached only for a source index outside 0..4, so the result shown is an empty string.
        return "";
    }
}
