/*
 * Runs one page of a number-base converter: the user types digits on a custom keypad and the
 * fragment shows the value converted from an input base to a target base, plus a list of the value
 * in every base. Before the view is created, setData supplies the category key, unit names and
 * per-unit length limits. onCreateView then calls bindViews to wire every widget to this
 * fragment's click handler, and initData to restore the saved base pair. Keypad presses go through
 * pressKey, which edits the input text and recomputes the outputs. Unit picks and the swap button
 * go through onItemClick, which changes the shared input/target positions, resets the input and
 * saves the pair to SharedPreferences.
 */
package com.teltenex.calculator.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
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

import com.teltenex.calculator.R;
import com.teltenex.calculator.adapter.UnitConversionAdapter;
import com.teltenex.calculator.skin.SkinManager;

import app.almanac.OrderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for every keypad key and unit label, and as the item listener for
 * the unit picker, so all UI events meet in onClick and onItemClick.
 */
public class ViewPagerFragmentPop extends UnitConversionBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Second label for the input unit; initData and onItemClick always set it to the same text as
     * inputUnit.
     */
    protected TextView inputUnitValue;
    protected RelativeLayout softKeyboard;
    protected LinearLayout middleView;
    protected ImageView softUnfoldButton;
    protected ImageView cursorImage;
    protected RelativeLayout softFoldView;

    /**
     * Set by setData and used both as the page title and as the suffix of the preference keys, so
     * each category saves its own base pair.
     */
    private String categoryKey;

    protected TextView inputText;
    protected TextView inputUnit;
    protected TextView outputResult;
    protected TextView outputUnitUp;
    protected TextView outputUnitDown;
    protected ImageView switchButton;
    protected RecyclerView recyclerView;
    protected TextView inputValue;

    /**
     * 键盘
     */
    protected TextView key2, key3, key4, key5, key6;
    protected TextView key7, key8, key9, keyA, keyB;
    protected TextView keyC, keyD, keyE, keyF;


    /**
     unitNames： 单位名称数组， unitMaxLengths：单位最大输入长度
     inputPosition: 输入数据的单位索引  targetPosition：目标单位索引
     */
    private List<OrderInfo> unitItems;
    private String[] unitNames;
    private int[] unitMaxLengths;
    private int inputPosition;
    private int targetPosition;

    /**
     * Built once in initData around unitItems; each handler that recomputes the list must call
     * notifyDataSetChanged afterwards.
     */
    protected UnitConversionAdapter unitAdapter;
    /**
     * Stays null if getContext() returned null in initData, in which case onItemClick skips
     * saving.
     */
    protected SharedPreferences preferences;


    /**
     * Requires bindViews to have run and setData to have supplied unitNames, because it indexes
     * unitNames with the restored positions. It starts with empty input, hints of "1", and the
     * list computed for the value 1.
     */
    private void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Fallback pair (0 input, 1 target) used when there is no context to read preferences
        // from.
        inputPosition = 0;
        targetPosition = inputPosition + 1;
        Context context = getContext();
        if (context != null) {
            preferences = context.getSharedPreferences("unit", Context.MODE_PRIVATE);
            // Keys are built per category, e.g. category "hex" reads "inputPositionhex"; the
            // defaults 0 and 1 match the fallback above.
            inputPosition = preferences.getInt("inputPosition" + categoryKey, 0);
            targetPosition = preferences.getInt("targetPosition" + categoryKey, 1);
        }

        // Applied before any input so the keypad only offers digits valid for the restored input
        // base.
        updateKeyStates(inputPosition);

        // Both labels of each side get the same formatted name, so the two views for a side always
        // agree.
        inputUnit.setText(formatUnitLabel(unitNames[inputPosition]));
        inputUnitValue.setText(formatUnitLabel(unitNames[inputPosition]));
        outputUnitUp.setText(formatUnitLabel(unitNames[targetPosition]));
        outputUnitDown.setText(formatUnitLabel(unitNames[targetPosition]));

        // Empty text with hint "1" stands for the value 1; pressKey and onItemClick return to this
        // state whenever the input is cleared.
        inputText.setHint("1");
        inputValue.setText("");
        inputValue.setHint("1");
        outputResult.setText("");
        outputResult.setHint("1");

        // updateUnitItems below is given this same list instance that the adapter receives.
        unitItems = new ArrayList<>();
        // adapter初始化
        unitAdapter = new UnitConversionAdapter(getContext(), unitItems);

        updateUnitItems("1", unitItems, inputPosition, unitNames);

        recyclerView.setAdapter(unitAdapter);
        // The list and its fold bar start hidden; the soft_unfold click reveals them and hides the
        // keypad.
        recyclerView.setVisibility(View.INVISIBLE);
        softFoldView.setVisibility(View.INVISIBLE);

        // Scrolling movement lets long results and inputs scroll inside their TextViews instead of
        // being cut off.
        outputResult.setMovementMethod(ScrollingMovementMethod.getInstance());
        inputValue.setMovementMethod(ScrollingMovementMethod.getInstance());
        inputText.setMovementMethod(ScrollingMovementMethod.getInstance());


    }

    /**
     * Looks up every widget in the inflated layout and routes clicks to onClick. Keys 1, 0, clear
     * and delete are never stored in fields, because updateKeyStates never disables them.
     */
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
        softFoldView = view.findViewById(R.id.soft_fold);
        middleView = view.findViewById(R.id.middle_view);
        cursorImage = view.findViewById(R.id.cursor_1);

        // 键盘
        key2 = view.findViewById(R.id.num_2);
        key3 = view.findViewById(R.id.num_3);
        key4 = view.findViewById(R.id.num_4);
        key5 = view.findViewById(R.id.num_5);
        key6 = view.findViewById(R.id.num_6);
        key7 = view.findViewById(R.id.num_7);
        key8 = view.findViewById(R.id.num_8);
        key9 = view.findViewById(R.id.num_9);
        keyA = view.findViewById(R.id.num_a);
        keyB = view.findViewById(R.id.num_b);
        keyC = view.findViewById(R.id.num_num_c);
        keyD = view.findViewById(R.id.num_d);
        keyE = view.findViewById(R.id.num_e);
        keyF = view.findViewById(R.id.num_f);

        // 键盘事件实现
        key7.setOnClickListener(this);
        key8.setOnClickListener(this);
        key9.setOnClickListener(this);
        keyF.setOnClickListener(this);

        // num_c is the clear key (pressKey "c"); the hex digit C uses the separate id num_num_c.
        view.findViewById(R.id.num_c).setOnClickListener(this);
        key4.setOnClickListener(this);
        key5.setOnClickListener(this);
        key6.setOnClickListener(this);
        keyE.setOnClickListener(this);

        view.findViewById(R.id.num_1).setOnClickListener(this);
        key2.setOnClickListener(this);
        key3.setOnClickListener(this);
        keyD.setOnClickListener(this);

        view.findViewById(R.id.num_0).setOnClickListener(this);
        keyA.setOnClickListener(this);
        keyB.setOnClickListener(this);
        keyC.setOnClickListener(this);


        view.findViewById(R.id.num_del).setOnClickListener(this);

        // The input-unit label, swap button, output-unit label and fold controls share the same
        // onClick dispatcher as the keys.
        inputUnit.setOnClickListener(this);
        switchButton.setOnClickListener(this);
        outputUnitUp.setOnClickListener(this);
        softFoldView.setOnClickListener(this);
        softUnfoldButton.setOnClickListener(this);
        inputText.setOnClickListener(this);

        // Takes the blinking cursor frames from the skin manager, with R.drawable.frame_anim as
        // the fallback resource, then starts the frame animation.
        cursorImage.setImageDrawable(SkinManager.getInstance().getDrawable(
                "frame_anim", R.drawable.frame_anim));
        AnimationDrawable animationDrawable = (AnimationDrawable) cursorImage.getDrawable();
        animationDrawable.start();

        // Both unit-select areas open the picker; onClick passes 0 for the input side and 1 for
        // the target side.
        view.findViewById(R.id.unit_select_1).setOnClickListener(this);
        view.findViewById(R.id.unit_select_2).setOnClickListener(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // View creation order matters: bindViews must fill the fields before initData reads them.
        View view = inflater.inflate(R.layout.fragment_fragment_2_system, container, false);
        bindViews(view);
        initData();
        return view;
    }

    /**
     * Enables and colours the digit keys for the chosen input base: position 0 allows 2-9, 1
     * allows none of 2-F, 2 allows 2-7, and 3 allows every key. Keys 0 and 1 are left untouched,
     * so they stay usable in every base. A position outside 0-3 changes nothing.
     */
    private void updateKeyStates(int inputPosition) {
        switch (inputPosition) {
            case 0: // 十进制
                key2.setClickable(true);
                key3.setClickable(true);
                key4.setClickable(true);
                key5.setClickable(true);
                key6.setClickable(true);
                key7.setClickable(true);
                key8.setClickable(true);
                key9.setClickable(true);

                keyA.setClickable(false);
                keyB.setClickable(false);
                keyC.setClickable(false);
                keyD.setClickable(false);
                keyE.setClickable(false);
                keyF.setClickable(false);

                key2.setTextColor(Color.BLACK);
                key3.setTextColor(Color.BLACK);
                key4.setTextColor(Color.BLACK);
                key5.setTextColor(Color.BLACK);
                key6.setTextColor(Color.BLACK);
                key7.setTextColor(Color.BLACK);
                key8.setTextColor(Color.BLACK);
                key9.setTextColor(Color.BLACK);

                // 0x44000000 is black with alpha 0x44, so disabled keys are drawn
                // semi-transparent.
                keyA.setTextColor(0x44000000);
                keyB.setTextColor(0x44000000);
                keyC.setTextColor(0x44000000);
                keyD.setTextColor(0x44000000);
                keyE.setTextColor(0x44000000);
                keyF.setTextColor(0x44000000);

                break;
            case 1: // 二进制
                key2.setClickable(false);
                key3.setClickable(false);
                key4.setClickable(false);
                key5.setClickable(false);
                key6.setClickable(false);
                key7.setClickable(false);
                key8.setClickable(false);
                key9.setClickable(false);

                keyA.setClickable(false);
                keyB.setClickable(false);
                keyC.setClickable(false);
                keyD.setClickable(false);
                keyE.setClickable(false);
                keyF.setClickable(false);

                key2.setTextColor(0x44000000);
                key3.setTextColor(0x44000000);
                key4.setTextColor(0x44000000);
                key5.setTextColor(0x44000000);
                key6.setTextColor(0x44000000);
                key7.setTextColor(0x44000000);
                key8.setTextColor(0x44000000);
                key9.setTextColor(0x44000000);

                keyA.setTextColor(0x44000000);
                keyB.setTextColor(0x44000000);
                keyC.setTextColor(0x44000000);
                keyD.setTextColor(0x44000000);
                keyE.setTextColor(0x44000000);
                keyF.setTextColor(0x44000000);
                break;
            case 2: // 八进制
                key2.setClickable(true);
                key3.setClickable(true);
                key4.setClickable(true);
                key5.setClickable(true);
                key6.setClickable(true);
                key7.setClickable(true);
                key8.setClickable(false);
                key9.setClickable(false);

                keyA.setClickable(false);
                keyB.setClickable(false);
                keyC.setClickable(false);
                keyD.setClickable(false);
                keyE.setClickable(false);
                keyF.setClickable(false);

                key2.setTextColor(Color.BLACK);
                key3.setTextColor(Color.BLACK);
                key4.setTextColor(Color.BLACK);
                key5.setTextColor(Color.BLACK);
                key6.setTextColor(Color.BLACK);
                key7.setTextColor(Color.BLACK);
                key8.setTextColor(0x44000000);
                key9.setTextColor(0x44000000);

                keyA.setTextColor(0x44000000);
                keyB.setTextColor(0x44000000);
                keyC.setTextColor(0x44000000);
                keyD.setTextColor(0x44000000);
                keyE.setTextColor(0x44000000);
                keyF.setTextColor(0x44000000);
                break;
            case 3: // 十六进制
                key2.setClickable(true);
                key3.setClickable(true);
                key4.setClickable(true);
                key5.setClickable(true);
                key6.setClickable(true);
                key7.setClickable(true);
                key8.setClickable(true);
                key9.setClickable(true);

                keyA.setClickable(true);
                keyB.setClickable(true);
                keyC.setClickable(true);
                keyD.setClickable(true);
                keyE.setClickable(true);
                keyF.setClickable(true);

                key2.setTextColor(Color.BLACK);
                key3.setTextColor(Color.BLACK);
                key4.setTextColor(Color.BLACK);
                key5.setTextColor(Color.BLACK);
                key6.setTextColor(Color.BLACK);
                key7.setTextColor(Color.BLACK);
                key8.setTextColor(Color.BLACK);
                key9.setTextColor(Color.BLACK);

                keyA.setTextColor(Color.BLACK);
                keyB.setTextColor(Color.BLACK);
                keyC.setTextColor(Color.BLACK);
                keyD.setTextColor(Color.BLACK);
                keyE.setTextColor(Color.BLACK);
                keyF.setTextColor(Color.BLACK);
                break;
        }
    }

    /**
     * Returns the key given to setData, the same value that scopes the saved preferences.
     */
    @Override
    public String getCategoryTitle() {
        return categoryKey;
    }

    /**
     * Must be called before the fragment's view is created, because initData reads these arrays.
     * unitNames and unitMaxLengths are indexed by the same positions. Returns this so it can be
     * chained right after construction.
     */
    public ViewPagerFragmentPop setData(String key, String[] unitNames, int[] unitMaxLengths){
        this.categoryKey = key;
        this.unitNames = unitNames;
        this.unitMaxLengths = unitMaxLengths;
        return this;
    }

    /**
     * Applies one keypad action to the input text and recomputes the outputs. Lowercase "c" clears
     * and "del" removes the last character; every other name appends its digit. Afterwards it
     * updates the input text, the mirrored inputValue, the converted result and the list.
     */
    public void pressKey(String keyName){
        String inputString = inputText.getText().toString();

        // The length limit only blocks keys that add characters. For example, with a limit of 8
        // and 8 characters typed, a digit key shows the toast and returns, while clear and delete
        // still work.
        if (!keyName.equals("c") && !keyName.equals("del")) {
            if (inputString.length() >= unitMaxLengths[inputPosition]) {
                Toast.makeText(getContext(), getString(R.string.unit_tip_1) + unitMaxLengths[inputPosition] + getString(R.string.unit_tip_2), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        switch (keyName) {
            // Clearing or deleting on an empty input returns early, leaving the views and list
            // untouched.
            case "c":
                if(TextUtils.isEmpty(inputString)){
                    return;
                }else{
                    inputString = "";
                }
                break;
            case "del":
                if (TextUtils.isEmpty(inputString)) {
                    return;
                } else {
                    int len = inputString.length();
                    if (len == 1) {
                        inputString = "";
                    } else {
                        inputString = inputString.substring(0, len - 1);
                    }
                }
                break;
            // A leading zero is refused: pressing 0 on an empty input does nothing, so the text
            // never starts with 0.
            case "0":
                if (TextUtils.isEmpty(inputString)) {
                    return;
                }
                inputString += "0";
                break;
            case "1":
                inputString += "1";
                break;
            case "2":
                inputString += "2";
                break;
            case "3":
                inputString += "3";
                break;
            case "4":
                inputString += "4";
                break;
            case "5":
                inputString += "5";
                break;
            case "6":
                inputString += "6";
                break;
            case "7":
                inputString += "7";
                break;
            case "8":
                inputString += "8";
                break;
            case "9":
                inputString += "9";
                break;
            case "A":
                inputString += "A";
                break;
            case "B":
                inputString += "B";
                break;
            case "C":
                inputString += "C";
                break;
            case "D":
                inputString += "D";
                break;
            case "E":
                inputString += "E";
                break;
            case "F":
                inputString += "F";
                break;
        }

        // Any key name not in the switch leaves the text as it was, but the outputs below are
        // still recomputed.
        inputText.setText(inputString);

        // An empty result falls back to the "1" placeholder state, matching initData: the list is
        // computed for 1 and the result shows hint 1.
        if (TextUtils.isEmpty(inputString)) {
            updateUnitItems("1", unitItems, inputPosition, unitNames);

            outputResult.setText("");
            outputResult.setHint("1");
            inputValue.setText("");
            inputValue.setHint("1");
        } else {
            updateUnitItems(inputString, unitItems, inputPosition, unitNames);

            // convertRadix from the base class turns the text from the input base into the target
            // base. For example, with input position 0 and target 1, "5" is expected to show as
            // "101".
            outputResult.setText(convertRadix(inputString, inputPosition, targetPosition));
            inputValue.setText(inputString);
        }
        unitAdapter.notifyDataSetChanged();
    }

    /**
     * Routes every click: the unit areas open the picker, keys feed pressKey, and the other ids
     * show or hide the keypad and list with animations.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The first argument marks which side is being chosen; onItemClick receives it as id,
            // with 0 for input and 1 for target.
            case R.id.unit_select_1:
                showUnitPicker(0, unitNames, ViewPagerFragmentPop.this);
                break;
            case R.id.unit_select_2:
                showUnitPicker(1, unitNames, ViewPagerFragmentPop.this);
                break;
            case R.id.input_unit:
                showUnitPicker(0, unitNames, ViewPagerFragmentPop.this);
                break;
            case R.id.switch_btn:
                // Swaps the two positions. It then calls onItemClick as an input pick of the new
                // input position, so key states, input labels, list, result and saved preferences
                // all follow the swap. The typed input is cleared in the process.
                int temp = targetPosition;
                targetPosition = inputPosition;
                inputPosition = temp;

                outputUnitUp.setText(formatUnitLabel(unitNames[targetPosition]));
                outputUnitDown.setText(formatUnitLabel(unitNames[targetPosition]));

                // Passing id 0 with the new inputPosition cannot hit the swap branch again,
                // because the target now holds the old input, which differs from the new input.
                onItemClick(null, null, inputPosition, 0);
                break;
            case R.id.output_unit_up:
                showUnitPicker(1, unitNames,  ViewPagerFragmentPop.this);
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
            // Tapping the input only reopens the keypad when it is hidden; if it is already
            // showing, the tap does nothing.
            case R.id.input: {
                if (softKeyboard.getVisibility() == View.INVISIBLE) {
                    Animation animIn = AnimationUtils.loadAnimation(getContext(), R.anim.soft_key_unfold);
                    softKeyboard.setVisibility(View.VISIBLE);
                    middleView.setVisibility(View.VISIBLE);
                    softKeyboard.startAnimation(animIn);
                    middleView.startAnimation(animIn);

                    recyclerView.setVisibility(View.INVISIBLE);
                    softFoldView.setVisibility(View.INVISIBLE);
                }
                break;
            }
            // Hides the keypad and middle area with the fold animation and shows the per-base list
            // and the fold bar, which can bring the keypad back.
            case R.id.soft_unfold: {
                Animation animRecycleView = AnimationUtils.loadAnimation(getContext(), R.anim.out_anim);
                Animation animIn = AnimationUtils.loadAnimation(getContext(), R.anim.soft_key_fold);
                softKeyboard.setVisibility(View.INVISIBLE);
                middleView.setVisibility(View.INVISIBLE);
                softKeyboard.startAnimation(animIn);
                middleView.startAnimation(animIn);

                recyclerView.setVisibility(View.VISIBLE);
                softFoldView.setVisibility(View.VISIBLE);

                recyclerView.startAnimation(animRecycleView);
                softFoldView.startAnimation(animRecycleView);
                break;
            }
            case R.id.num_0:
                pressKey("0");
                break;
            case R.id.num_a:
                pressKey("A");
                break;
            case R.id.num_b:
                pressKey("B");
                break;
            // num_num_c is the hex digit C, unlike num_c, which clears the input.
            case R.id.num_num_c:
                pressKey("C");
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
            case R.id.num_c:
                pressKey("c");
                break;
            // Same effect as tapping the hidden input: the keypad and middle area return and the
            // list and fold bar are hidden again.
            case R.id.soft_fold: {
                Animation animIn = AnimationUtils.loadAnimation(getContext(), R.anim.soft_key_unfold);
                softKeyboard.setVisibility(View.VISIBLE);
                middleView.setVisibility(View.VISIBLE);
                softKeyboard.startAnimation(animIn);
                middleView.startAnimation(animIn);

                recyclerView.setVisibility(View.INVISIBLE);
                softFoldView.setVisibility(View.INVISIBLE);
                break;
            }
        }
    }

    /**
     * Handles a picked base: id 0 sets the input base and id 1 sets the target base. Picking the
     * base already on the other side swaps the two instead, through onClick(switchButton). Every
     * path clears the input, resets the result to the "1" placeholder, refreshes the list and
     * saves the pair.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The input is cleared first because digits typed for the old base may be invalid in the
        // new one.
        inputText.setText("");

        // The key states are updated before the swap check; on a swap, the nested call repeats
        // this for the final input base.
        if (id == 0) {
            updateKeyStates(position);
            inputValue.setText("");
            // Example: with input 0 and target 1, picking 1 as input swaps to input 1 and target
            // 0, so the two sides never hold the same base.
            if (targetPosition == position) {
                onClick(switchButton);
                return;
            } else {
                inputPosition = position;
            }

            inputUnit.setText(UnitConversionBaseFragment.formatUnitLabel(unitNames[inputPosition]));
            inputUnitValue.setText(UnitConversionBaseFragment.formatUnitLabel(unitNames[inputPosition]));
        } else if (id == 1) {
            inputValue.setText("");
            if (inputPosition == position) {
                onClick(switchButton);
                return;
            } else {
                targetPosition = position;
            }

            outputUnitUp.setText(UnitConversionBaseFragment.formatUnitLabel(unitNames[targetPosition]));
            outputUnitDown.setText(UnitConversionBaseFragment.formatUnitLabel(unitNames[targetPosition]));
        }

        // The list always restarts from the value 1 after a base change, because the typed input
        // was cleared above.
        updateUnitItems("1", unitItems, inputPosition, unitNames);

        outputResult.setText("");
        outputResult.setHint("1");

        unitAdapter.notifyDataSetChanged();

        // apply() saves the pair under the category-scoped keys that initData reads back on the
        // next view creation.
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("inputPosition" + categoryKey, inputPosition);
            editor.putInt("targetPosition" + categoryKey, targetPosition);
            //将获取过来的值放入文件
            editor.apply();
        }
    }

}
