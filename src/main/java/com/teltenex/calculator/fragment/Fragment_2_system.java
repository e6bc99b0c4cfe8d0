/*
 * Drives a number-base converter page in which a sixteen-key keypad builds a digit string in the
 * chosen input base. Each keystroke refreshes a converted result and a list that updateUnitItems
 * fills for the entry. The host first passes a tag, the base names and per-base digit limits
 * through setUnitData. onCreateView then binds the views, restores the last input and target
 * indices from SharedPreferences under keys suffixed with that tag, and disables digits the input
 * base cannot use. Picking either base, or swapping them, goes through onItemClick, which clears
 * the entry, refreshes the labels and the list, and saves both indices.
 */
package com.teltenex.calculator.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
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

/**
 * 数制转换
 */
public class Fragment_2_system extends UnitConversionBaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Colour scheme for the keypad: 0, 1 and 2 give white key text, while 3 or any other value
     * gives black. setKeyStates reads it, so it must be set before the first setKeyStates call.
     */
    protected int layoutStyle;

    //布局控件
    protected RelativeLayout softKeyboard;
    /**
     * Shown and hidden together with softKeyboard, using the same animation, whenever the keypad
     * folds or unfolds.
     */
    protected LinearLayout middleView;
    /**
     * Tapping it hides the keypad and reveals the conversion list together with softFold.
     */
    protected ImageView softUnfold;
    /**
     * Visible only while the list is showing; tapping it brings the keypad back and hides the list
     * again.
     */
    protected RelativeLayout softFold;
    /**
     * Renders unitList in recyclerView. It holds the same list instance that updateUnitItems
     * refills, so every refresh ends with notifyDataSetChanged.
     */
    protected UnitConversionAdapter adapter;
    /**
     * The entry field, plus keys 2-9 and A-F, which are the only keys whose clickability and
     * colour setKeyStates changes. Keys 0, 1, clear and delete are never disabled by it.
     */
    protected TextView inputText, num2, num3, num4, num5, num6, num7, num8
            , num9, numA, numB, numC, numD, numE, numF;

    /**
     * inputValue and inputUnitValue repeat the entry and its base next to the result, while
     * outputUnitUp and outputUnitDown both show the target base name.
     */
    protected TextView inputUnit, outputResult, outputUnitUp, outputUnitDown, inputValue,
            inputUnitValue;

    //左侧切换按钮
    protected ImageView switchButton;

    /**
     * List built by updateUnitItems for the current entry; it starts invisible and is shown only
     * by the unfold button.
     */
    protected RecyclerView recyclerView;

    /**
     * Stays null when setupContent had no Context, and then the chosen bases are neither restored
     * nor saved.
     */
    protected SharedPreferences preferences;

    //选择单位数据
    private String[] unitNames;
    /**
     * Maximum entry length per base, indexed like unitNames by inputPosition; pressKey refuses
     * further digits once the entry reaches it.
     */
    private int[] maxDigits;
    /**
     * Indices into unitNames for the base being typed and the base shown as the result.
     * onItemClick keeps them different by swapping when the user picks the base already on the
     * other side.
     */
    private int inputPosition, targetPosition;

    /**
     * Shared with the adapter and refilled in place by updateUnitItems, so the adapter never needs
     * a new list.
     */
    private List<OrderInfo> unitList;
    /**
     * Suffix for the preference keys, so each category keeps its own saved pair; it is also the
     * title that getCategoryTitle returns.
     */
    private String unitTag;

    public Fragment_2_system() {
    }

    /**
     * Stores the arrays as given and returns this for chaining. It must run before onCreateView,
     * because setupContent indexes unitNames and maxDigits and builds preference keys from the
     * tag; null arrays there would throw.
     */
    public Fragment_2_system setUnitData(String tag, String[] unitNames, int[] maxDigits) {
        unitTag = tag;
        this.unitNames = unitNames;
        this.maxDigits = maxDigits;
        return this;
    }

    /**
     * Order matters here. layoutStyle is set before setupContent calls setKeyStates, and bindViews
     * fills every view field and registers the listeners before setupContent uses them.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The keypad is the converter page's one: dark key text on light keys, the colours of
        // style 3.
        layoutStyle = 3;
        View rootView = inflater.inflate(R.layout.fragment_fragment_2_system, container, false);
        bindViews(rootView);
        setupContent();
        return rootView;
    }

    private void bindViews(View rootView) {
        //绑定控件
        inputText = rootView.findViewById(R.id.input);
        inputUnit = rootView.findViewById(R.id.input_unit);
        switchButton = rootView.findViewById(R.id.switch_btn);
        outputUnitUp = rootView.findViewById(R.id.output_unit_up);
        outputResult = rootView.findViewById(R.id.output_result);
        outputUnitDown = rootView.findViewById(R.id.output_unit_down);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        inputValue = rootView.findViewById(R.id.input_value);
        inputUnitValue = rootView.findViewById(R.id.input_unit_value);

        softKeyboard = rootView.findViewById(R.id.soft_keyboard);
        softUnfold = rootView.findViewById(R.id.soft_unfold);
        softFold = rootView.findViewById(R.id.soft_fold);
        middleView = rootView.findViewById(R.id.middle_view);

        num2 = rootView.findViewById(R.id.num_2);
        num3 = rootView.findViewById(R.id.num_3);
        num4 = rootView.findViewById(R.id.num_4);
        num5 = rootView.findViewById(R.id.num_5);
        num6 = rootView.findViewById(R.id.num_6);
        num7 = rootView.findViewById(R.id.num_7);
        num8 = rootView.findViewById(R.id.num_8);
        num9 = rootView.findViewById(R.id.num_9);
        numA = rootView.findViewById(R.id.num_a);
        numB = rootView.findViewById(R.id.num_b);
        // The hex digit C uses the id num_num_c, while num_c is the clear key bound further down;
        // onClick maps them to "C" and "c".
        numC = rootView.findViewById(R.id.num_num_c);
        numD = rootView.findViewById(R.id.num_d);
        numE = rootView.findViewById(R.id.num_e);
        numF = rootView.findViewById(R.id.num_f);

        //绑定事件
        num7.setOnClickListener(this);
        num8.setOnClickListener(this);
        num9.setOnClickListener(this);
        numF.setOnClickListener(this);

        //c
        rootView.findViewById(R.id.num_c).setOnClickListener(this);
        num4.setOnClickListener(this);
        num5.setOnClickListener(this);
        num6.setOnClickListener(this);
        numE.setOnClickListener(this);

        // The 0, 1, clear and delete keys are looked up only here and are not kept in fields,
        // since setKeyStates never changes them.
        rootView.findViewById(R.id.num_1).setOnClickListener(this);
        num2.setOnClickListener(this);
        num3.setOnClickListener(this);
        numD.setOnClickListener(this);

        rootView.findViewById(R.id.num_0).setOnClickListener(this);
        numA.setOnClickListener(this);
        numB.setOnClickListener(this);
        numC.setOnClickListener(this);

        rootView.findViewById(R.id.num_del).setOnClickListener(this);
        inputUnit.setOnClickListener(this);
        switchButton.setOnClickListener(this);
        outputUnitUp.setOnClickListener(this);
        softFold.setOnClickListener(this);
        softUnfold.setOnClickListener(this);
        inputText.setOnClickListener(this);

        ((ImageView) rootView.findViewById(R.id.cursor_1)).setImageDrawable(SkinManager.getInstance().getDrawable("frame_anim", R.drawable.frame_anim));
        // The cast requires the drawable set just above to be an AnimationDrawable; any other
        // drawable throws ClassCastException here. Starting it makes the cursor frames cycle.
        AnimationDrawable drawable = (AnimationDrawable) ((ImageView) rootView.findViewById(R.id.cursor_1))
                .getDrawable();
        drawable.start();

        //单位切换
        rootView.findViewById(R.id.unit_select_1).setOnClickListener(this);
        rootView.findViewById(R.id.unit_select_2).setOnClickListener(this);
    }

    /**
     * Runs once per view creation. It restores the saved pair, applies key states, fills the
     * labels and resting values, and builds the list for the value 1.
     */
    private void setupContent() {
        //设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Fallbacks for when no Context is available: index 0 in and index 1 out, which
        // setKeyStates treats as decimal and binary.
        inputPosition = 0;
        targetPosition = 1;
        //获取已选择的单位index(重启app之后保留选择)
        Context context;
        // Keys carry the unitTag suffix; when nothing is stored yet, getInt returns the same
        // defaults 0 and 1.
        if ((context = getContext()) != null) {
            preferences = context.getSharedPreferences("unit", Context.MODE_PRIVATE);
            inputPosition = preferences.getInt("inputPosition" + unitTag, 0);
            targetPosition = preferences.getInt("targetPosition" + unitTag, 1);
        }

        // Must come after bindViews. View.setOnClickListener makes a view clickable again, so
        // disabling keys before the listeners were registered would be undone.
        setKeyStates(inputPosition);

        //设置输入转换单位
        inputUnit.setText(formatUnitLabel(unitNames[inputPosition]));
        inputUnitValue.setText(formatUnitLabel(unitNames[inputPosition]));

        //设置输出单位
        outputUnitUp.setText(formatUnitLabel(unitNames[targetPosition]));
        outputUnitDown.setText(formatUnitLabel(unitNames[targetPosition]));

        //默认值设置
        inputText.setHint("1");

        // Empty text with hint 1 is the resting state; pressKey and onItemClick put the fields
        // back into it whenever the entry is empty.
        inputValue.setText("");
        inputValue.setHint("1");

        outputResult.setText("");
        outputResult.setHint("1");

        //创建适配器
        unitList = new ArrayList<>();
        adapter = new UnitConversionAdapter(getContext(), unitList);

        // The list is first built for the value 1, matching the hints shown while the entry is
        // empty.
        updateUnitItems("1", unitList, inputPosition, unitNames);
        recyclerView.setAdapter(adapter);
        // The keypad starts in front; the list and its fold button appear only after the unfold
        // button is tapped.
        recyclerView.setVisibility(View.INVISIBLE);
        softFold.setVisibility(View.INVISIBLE);

        //可滚动
        outputResult.setMovementMethod(ScrollingMovementMethod.getInstance());
        inputValue.setMovementMethod(ScrollingMovementMethod.getInstance());
        inputText.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    /**
     * Routes every registered tap. Key ids become key strings for pressKey, the fold buttons swap
     * the keypad and the list, and the unit controls open pickers or swap the bases.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.num_0:
                pressKey("0");
                break;
            case R.id.num_1:
                pressKey("1");
                break;
            case R.id.num_2:
                pressKey("2");
                break;
            case R.id.num_3:
                pressKey("3");
                break;
            case R.id.num_4:
                pressKey("4");
                break;
            case R.id.num_5:
                pressKey("5");
                break;
            case R.id.num_6:
                pressKey("6");
                break;
            case R.id.num_7:
                pressKey("7");
                break;
            case R.id.num_8:
                pressKey("8");
                break;
            case R.id.num_9:
                pressKey("9");
                break;
            // The uppercase "C" is the hex digit and the lowercase "c" below is clear, so
            // pressKey's case-sensitive matching must stay that way.
            case R.id.num_num_c:
                pressKey("C");
                break;
            case R.id.num_a:
                pressKey("A");
                break;
            case R.id.num_b:
                pressKey("B");
                break;
            case R.id.num_c:
                pressKey("c");
                break;
            case R.id.num_d:
                pressKey("D");
                break;
            case R.id.num_e:
                pressKey("E");
                break;
            case R.id.num_f:
                pressKey("F");
                break;
            case R.id.num_del:
                pressKey("del");
                break;
            case R.id.input:
                // Acts only while the keypad is hidden, so tapping the entry with the keypad
                // already open does not replay the animation.
                if (softKeyboard.getVisibility() == View.INVISIBLE) {
                    Animation inAnim = AnimationUtils.loadAnimation(getContext(), R.anim.soft_key_unfold);
                    softKeyboard.setVisibility(View.VISIBLE);
                    middleView.setVisibility(View.VISIBLE);
                    softKeyboard.startAnimation(inAnim);
                    middleView.startAnimation(inAnim);
                    recyclerView.setVisibility(View.INVISIBLE);
                    softFold.setVisibility(View.INVISIBLE);
                }
                break;
            // Brings the keypad and middle view back with the unfold animation and hides the list.
            // It does the same as tapping the entry, but without the visibility check.
            case R.id.soft_fold://折叠
                Animation inAnim = AnimationUtils.loadAnimation(getContext(), R.anim.soft_key_unfold);
                softKeyboard.setVisibility(View.VISIBLE);
                middleView.setVisibility(View.VISIBLE);
                softKeyboard.startAnimation(inAnim);
                middleView.startAnimation(inAnim);

                recyclerView.setVisibility(View.INVISIBLE);
                softFold.setVisibility(View.INVISIBLE);
                break;
            // Hides the keypad with the fold animation and shows the list and its fold button with
            // out_anim.
            case R.id.soft_unfold://展开
                Animation outAnim = AnimationUtils.loadAnimation(getContext(), R.anim.out_anim);
                Animation inAnim0 = AnimationUtils.loadAnimation(getContext(), R.anim.soft_key_fold);
                softKeyboard.setVisibility(View.INVISIBLE);
                middleView.setVisibility(View.INVISIBLE);
                softKeyboard.startAnimation(inAnim0);
                middleView.startAnimation(inAnim0);

                recyclerView.setVisibility(View.VISIBLE);
                softFold.setVisibility(View.VISIBLE);
                recyclerView.startAnimation(outAnim);
                softFold.startAnimation(outAnim);
                break;
            // Opens the picker with 0, the value that onItemClick handles as the input side.
            case R.id.input_unit:
            case R.id.unit_select_1:
                showUnitPicker(0, unitNames, this);
                break;
            // Swaps the two indices and relabels the target side, then replays an input-side
            // selection of the new input index. That call relabels the input side, sets key
            // states, clears the entry, reloads the list and saves both indices. For example,
            // decimal to binary becomes binary to decimal, with only keys 0 and 1 live.
            case R.id.switch_btn:
                int temp = targetPosition;
                targetPosition = inputPosition;
                inputPosition = temp;
                //设置输出单位
                outputUnitUp.setText(formatUnitLabel(unitNames[targetPosition]));
                outputUnitDown.setText(formatUnitLabel(unitNames[targetPosition]));
                onItemClick(null, null, inputPosition, 0);
                break;
            // Opens the picker with 1, the value that onItemClick handles as the target side.
            case R.id.output_unit_up://选择转换单位
            case R.id.unit_select_2:
                showUnitPicker(1, unitNames, this);
                break;
        }
    }

    @Override
    public String getCategoryTitle() {
        return unitTag;
    }

    /**
     * Handles a base choice in which id says which side was picked: 0 is the input side, 1 is the
     * target side, and anything else only reloads the list. The entry is cleared first, and every
     * path that does not return resets the result and saves the pair.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //大单位选择
        inputText.setText("");
        if (id == 0) {
            //左边 输入单位选择
            //禁用不可用的键盘
            setKeyStates(position);
            //置空
            inputValue.setText("");

            // Picking the base already used as the target swaps the two instead, so input and
            // target never match. For example, input 0, target 1, and picking 1 for input gives
            // input 1 and target 0. The nested call does the refresh and the saving, so this call
            // returns.
            if (targetPosition == position) {
                onClick(switchButton);
                return;
            }
            inputPosition = position;
            inputUnit.setText(formatUnitLabel(unitNames[inputPosition]));
            inputUnitValue.setText(formatUnitLabel(unitNames[inputPosition]));
            //重新加载列表
            updateUnitItems("1", unitList, inputPosition, unitNames);

        } else if (id == 1) {
            //右边 输出单位选择
            inputValue.setText("");

            // Same swap rule for the target side: picking the current input base swaps the pair.
            if (inputPosition == position) {
                onClick(switchButton);
                return;
            }
            targetPosition = position;
            outputUnitUp.setText(formatUnitLabel(unitNames[targetPosition]));
            outputUnitDown.setText(formatUnitLabel(unitNames[targetPosition]));
            // updateUnitItems takes no target index, so this only rebuilds the list for the
            // now-cleared entry.
            updateUnitItems("1", unitList, inputPosition, unitNames);

        } else {
            updateUnitItems("1", unitList, inputPosition, unitNames);
        }
        //输出为默认值
        outputResult.setText("");
        outputResult.setHint("1");
        //刷新列表
        adapter.notifyDataSetChanged();
        //保存选择单位位置
        if (preferences != null) {
            // Written with apply, so the save is asynchronous and does not block the tap.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("inputPosition" + unitTag, inputPosition);
            editor.putInt("targetPosition" + unitTag, targetPosition);
            editor.apply();
        }
    }

    /**
     * Applies one key to the entry string and then refreshes every view that depends on it. A key
     * is "c" for clear, "del", or a single digit character. Which digits arrive here is limited
     * only by setKeyStates making keys unclickable, not by any check in this method.
     */
    public void pressKey(String key) {
        //输入计算
        String value = inputText.getText().toString();
        // The length limit for the current base applies only to digits, so clear and delete still
        // work on a full entry. For example, with a limit of 8, an eight-character entry rejects a
        // ninth digit and a toast shows the limit.
        if (!key.equals("c") && !key.equals("del") && value.length() >= maxDigits[inputPosition]) {
            Toast.makeText(getContext(), getString(R.string.unit_tip_1) + maxDigits[inputPosition] + getString(R.string.unit_tip_2), Toast.LENGTH_SHORT).show();
            return;
        }
        switch (key) {
            case "c":
                // Clearing or deleting an empty entry returns before any refresh.
                if (TextUtils.isEmpty(value)) {
                    return;
                }
                value = "";
                break;
            case "del":
                if (TextUtils.isEmpty(value)) {
                    return;
                }
                int length = value.length();
                // Drops the last character: "A3" becomes "A", and "A" becomes empty.
                value = length == 1 ? "" : value.substring(0, length - 1);
                break;
            case "0":
                // A zero on an empty entry is ignored, so an entry never starts with 0 and 0 alone
                // can never be typed.
                if (TextUtils.isEmpty(value)) {
                    return;
                }
                value += "0";
                break;
            case "1":
                value += "1";
                break;
            case "2":
                value += "2";
                break;
            case "3":
                value += "3";
                break;
            case "4":
                value += "4";
                break;
            case "5":
                value += "5";
                break;
            case "6":
                value += "6";
                break;
            case "7":
                value += "7";
                break;
            case "8":
                value += "8";
                break;
            case "9":
                value += "9";
                break;
            case "A":
                value += "A";
                break;
            case "B":
                value += "B";
                break;
            case "C":
                value += "C";
                break;
            case "D":
                value += "D";
                break;
            case "E":
                value += "E";
                break;
            case "F":
                value += "F";
                break;
            // Unknown keys leave the value unchanged but still reach the refresh below.
            default:
                break;
        }

        inputText.setText(value);
        // An empty entry restores the resting state, with hints of 1, instead of converting.
        if (TextUtils.isEmpty(value)) {
            updateUnitItems("1", unitList, inputPosition, unitNames);
            outputResult.setText("");
            outputResult.setHint("1");

            inputValue.setText("");
            inputValue.setHint("1");

        } else {
            updateUnitItems(value, unitList, inputPosition, unitNames);
            // convertRadix gets the entry along with both indices, while the list above was
            // refilled from the entry and the input index alone.
            outputResult.setText(convertRadix(value, inputPosition, targetPosition));

            inputValue.setText(value);
        }
        // One notify covers both branches, since unitList was refilled on either path.
        adapter.notifyDataSetChanged();
    }

    /**
     * Enables and colours keys 2-9 and A-F for a base index. Index 0 allows 0-9, 1 allows only 0
     * and 1, 2 allows 0-7, and 3 allows everything. Any other index leaves the keys as they were.
     */
    private void setKeyStates(int unitType) {
        switch (unitType) {
            case 0://十进制0-9
                num2.setClickable(true);
                num3.setClickable(true);
                num4.setClickable(true);
                num5.setClickable(true);
                num6.setClickable(true);
                num7.setClickable(true);
                num8.setClickable(true);
                num9.setClickable(true);
                numA.setClickable(false);
                numB.setClickable(false);
                numC.setClickable(false);
                numD.setClickable(false);
                numE.setClickable(false);
                numF.setClickable(false);
                // White text for styles 0 to 2 and black for 3 or any other value; unclickable
                // keys use the same colour at alpha 0x44 to look dimmed.
                switch (layoutStyle) {
                    case 1:
                    case 2:
                    case 0:
                        num2.setTextColor(0xffffffff);
                        num3.setTextColor(0xffffffff);
                        num4.setTextColor(0xffffffff);
                        num5.setTextColor(0xffffffff);
                        num6.setTextColor(0xffffffff);
                        num7.setTextColor(0xffffffff);
                        num8.setTextColor(0xffffffff);
                        num9.setTextColor(0xffffffff);
                        numA.setTextColor(0x44ffffff);
                        numB.setTextColor(0x44ffffff);
                        numC.setTextColor(0x44ffffff);
                        numD.setTextColor(0x44ffffff);
                        numE.setTextColor(0x44ffffff);
                        numF.setTextColor(0x44ffffff);
                        break;
                    case 3:
                    default:
                        num2.setTextColor(0xff000000);
                        num3.setTextColor(0xff000000);
                        num4.setTextColor(0xff000000);
                        num5.setTextColor(0xff000000);
                        num6.setTextColor(0xff000000);
                        num7.setTextColor(0xff000000);
                        num8.setTextColor(0xff000000);
                        num9.setTextColor(0xff000000);
                        numA.setTextColor(0x44000000);
                        numB.setTextColor(0x44000000);
                        numC.setTextColor(0x44000000);
                        numD.setTextColor(0x44000000);
                        numE.setTextColor(0x44000000);
                        numF.setTextColor(0x44000000);
                        break;
                }
                break;
            // Every key handled here is disabled, leaving only 0, 1, clear and delete usable,
            // since this method never touches them.
            case 1://二进制0-1
                num2.setClickable(false);
                num3.setClickable(false);
                num4.setClickable(false);
                num5.setClickable(false);
                num6.setClickable(false);
                num7.setClickable(false);
                num8.setClickable(false);
                num9.setClickable(false);
                numA.setClickable(false);
                numB.setClickable(false);
                numC.setClickable(false);
                numD.setClickable(false);
                numE.setClickable(false);
                numF.setClickable(false);
                switch (layoutStyle) {
                    case 0:
                    case 1:
                    case 2:
                        num2.setTextColor(0x44ffffff);
                        num3.setTextColor(0x44ffffff);
                        num4.setTextColor(0x44ffffff);
                        num5.setTextColor(0x44ffffff);
                        num6.setTextColor(0x44ffffff);
                        num7.setTextColor(0x44ffffff);
                        num8.setTextColor(0x44ffffff);
                        num9.setTextColor(0x44ffffff);
                        numA.setTextColor(0x44ffffff);
                        numB.setTextColor(0x44ffffff);
                        numC.setTextColor(0x44ffffff);
                        numD.setTextColor(0x44ffffff);
                        numE.setTextColor(0x44ffffff);
                        numF.setTextColor(0x44ffffff);
                        break;
                    case 3:
                    default:
                        num2.setTextColor(0x44000000);
                        num3.setTextColor(0x44000000);
                        num4.setTextColor(0x44000000);
                        num5.setTextColor(0x44000000);
                        num6.setTextColor(0x44000000);
                        num7.setTextColor(0x44000000);
                        num8.setTextColor(0x44000000);
                        num9.setTextColor(0x44000000);
                        numA.setTextColor(0x44000000);
                        numB.setTextColor(0x44000000);
                        numC.setTextColor(0x44000000);
                        numD.setTextColor(0x44000000);
                        numE.setTextColor(0x44000000);
                        numF.setTextColor(0x44000000);
                        break;
                }
                break;
            // 8 and 9 join A-F as disabled, leaving only 0-7.
            case 2://八进制0-7
                num2.setClickable(true);
                num3.setClickable(true);
                num4.setClickable(true);
                num5.setClickable(true);
                num6.setClickable(true);
                num7.setClickable(true);
                num8.setClickable(false);
                num9.setClickable(false);
                numA.setClickable(false);
                numB.setClickable(false);
                numC.setClickable(false);
                numD.setClickable(false);
                numE.setClickable(false);
                numF.setClickable(false);

                switch (layoutStyle) {
                    case 1:
                    case 2:
                    case 0:
                        num2.setTextColor(0xffffffff);
                        num3.setTextColor(0xffffffff);
                        num4.setTextColor(0xffffffff);
                        num5.setTextColor(0xffffffff);
                        num6.setTextColor(0xffffffff);
                        num7.setTextColor(0xffffffff);
                        num8.setTextColor(0x44ffffff);
                        num9.setTextColor(0x44ffffff);
                        numA.setTextColor(0x44ffffff);
                        numB.setTextColor(0x44ffffff);
                        numC.setTextColor(0x44ffffff);
                        numD.setTextColor(0x44ffffff);
                        numE.setTextColor(0x44ffffff);
                        numF.setTextColor(0x44ffffff);
                        break;
                    case 3:
                    default:
                        num2.setTextColor(0xff000000);
                        num3.setTextColor(0xff000000);
                        num4.setTextColor(0xff000000);
                        num5.setTextColor(0xff000000);
                        num6.setTextColor(0xff000000);
                        num7.setTextColor(0xff000000);
                        num8.setTextColor(0x44000000);
                        num9.setTextColor(0x44000000);
                        numA.setTextColor(0x44000000);
                        numB.setTextColor(0x44000000);
                        numC.setTextColor(0x44000000);
                        numD.setTextColor(0x44000000);
                        numE.setTextColor(0x44000000);
                        numF.setTextColor(0x44000000);
                        break;
                }
                break;
            // All keys are live. The inner switch below has no case 3, so style 3 falls to default
            // and gets black text, as it does for the other bases.
            case 3://十六进制0-9/A-F
                num2.setClickable(true);
                num3.setClickable(true);
                num4.setClickable(true);
                num5.setClickable(true);
                num6.setClickable(true);
                num7.setClickable(true);
                num8.setClickable(true);
                num9.setClickable(true);
                numA.setClickable(true);
                numB.setClickable(true);
                numC.setClickable(true);
                numD.setClickable(true);
                numE.setClickable(true);
                numF.setClickable(true);

                switch (layoutStyle) {
                    case 1:
                    case 2:
                    case 0:
                        num2.setTextColor(0xffffffff);
                        num3.setTextColor(0xffffffff);
                        num4.setTextColor(0xffffffff);
                        num5.setTextColor(0xffffffff);
                        num6.setTextColor(0xffffffff);
                        num7.setTextColor(0xffffffff);
                        num8.setTextColor(0xffffffff);
                        num9.setTextColor(0xffffffff);
                        numA.setTextColor(0xffffffff);
                        numB.setTextColor(0xffffffff);
                        numC.setTextColor(0xffffffff);
                        numD.setTextColor(0xffffffff);
                        numE.setTextColor(0xffffffff);
                        numF.setTextColor(0xffffffff);
                        break;
                    default:
                        num2.setTextColor(0xff000000);
                        num3.setTextColor(0xff000000);
                        num4.setTextColor(0xff000000);
                        num5.setTextColor(0xff000000);
                        num6.setTextColor(0xff000000);
                        num7.setTextColor(0xff000000);
                        num8.setTextColor(0xff000000);
                        num9.setTextColor(0xff000000);
                        numA.setTextColor(0xff000000);
                        numB.setTextColor(0xff000000);
                        numC.setTextColor(0xff000000);
                        numD.setTextColor(0xff000000);
                        numE.setTextColor(0xff000000);
                        numF.setTextColor(0xff000000);
                        break;
                }

                break;
        }
    }


}
