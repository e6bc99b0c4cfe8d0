/*
 * Shows a business insurance cost breakdown for a car, where the stored total in "result_1"
 * decides at creation whether the fields stay blank, show "0.00" or are computed from the
 * "carPrice" intent extra. onCreate reads saved values, formulas and checkbox states from
 * FormulaPreferences into a CarLoanTwoViewModel bound to the layout, and every later event writes
 * back to that same store and view model. Clicking a field opens CalculatorPopup with a formula
 * id, and the popup reports back through onResult with that id so the matching field is
 * recomputed. Picker dialogs, checkbox toggles, the editable result9 entry and calculator results
 * each end by calling updateTotal, which computes a real sum only in mode 3.
 */
package com.teltenex.calculator.activity;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import app.binding.BusinessInsuranceBinding;
import app.almanac.CarLoanTwoViewModel;
import app.almanac.ClickListener;
import app.settings.FormulaPreferences;
import com.teltenex.calculator.R;
import com.teltenex.calculator.skin.SkinManager;
import com.teltenex.calculator.utils.CalculatorPopup;
import com.teltenex.calculator.utils.CalculatorUtils;

public class BusinessInsuranceActivity extends Activity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, ClickListener, CalculatorPopup.ResultCallback {
    // 1: no total stored yet; 2: stored total is "0.00"; 3: values are calculated from the car price
    private int mode;
    /**
     * View model bound to the layout and shared by every handler below; handlers change its
     * observable fields rather than touching views, except result9, which lives in result9Edit.
     */
    protected CarLoanTwoViewModel result;
    protected BusinessInsuranceBinding binding;
    protected FormulaPreferences store;
    /**
     * Set only in mode 3, from the intent extra; in modes 1 and 2 it keeps its default 0.0, so
     * showNDialog then always picks its lowest price bracket and getLoanRate is given 0.
     */
    protected double carPrice;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The three pixel sizes become the checkbox drawable bounds in applyCheckBoxDrawable; at a
        // density of 2.0 they are 37, 67 and 30, giving a 30 by 30 pixel icon starting 37 pixels
        // from the left.
        int decWidth = (int) Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                18.5f, this.getResources().getDisplayMetrics()));
        int offset = (int) Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                33.5f, this.getResources().getDisplayMetrics()));
        int size = (int) Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                15, this.getResources().getDisplayMetrics()));

        // The binding returned here is used by every later method; the null checks on binding
        // elsewhere only skip view work, while store and result are used unguarded.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_business_insurance_two);
        // The result9 field takes no soft keyboard and shows no cursor; its text is seeded from
        // result.result9 at the end of onCreate and read back by onClick2 and updateTotal.
        CalculatorPopup.disableSoftKeyboard(binding.result9Edit);
        binding.result9Edit.setCursorVisible(false);
        store = FormulaPreferences.getInstance(this);
        String v_1 = store.getString("result_1", "");
        // The info labels fall back to the first entry of the matching picker dialog, so a first
        // run shows the first choice of each list.
        String v_2_info = store.getString("result_2_info", getString(R.string.dialog_w_1));
        String v_5_info = store.getString("result_5_info", getString(R.string.dialog_p_1));
        String v_10_info = store.getString("result_10_info", getString(R.string.dialog_n_1));
        // Mode 1: every amount is blank and only the labels and the six checkbox states are
        // restored.
        if (TextUtils.isEmpty(v_1)) {
            result = new CarLoanTwoViewModel(
                    "",
                    "",
                    v_2_info,
                    "",
                    store.getBoolean("result_3_check", true),
                    "",
                    store.getBoolean("result_4_check", true),
                    "",
                    v_5_info,
                    "",
                    store.getBoolean("result_6_check", true),
                    "",
                    store.getBoolean("result_7_check", true),
                    "",
                    store.getBoolean("result_8_check", true),
                    "",
                    store.getBoolean("result_9_check", true),
                    "",
                    v_10_info);
            mode = 1;
        } else if (v_1.equals("0.00")) {
            // Mode 2: every amount, including the total, shows "0.00".
            result = new CarLoanTwoViewModel(
                    "0.00",
                    "0.00",
                    v_2_info,
                    "0.00",
                    store.getBoolean("result_3_check", true),
                    "0.00",
                    store.getBoolean("result_4_check", true),
                    "0.00",
                    v_5_info,
                    "0.00",
                    store.getBoolean("result_6_check", true),
                    "0.00",
                    store.getBoolean("result_7_check", true),
                    "0.00",
                    store.getBoolean("result_8_check", true),
                    "0.00",
                    store.getBoolean("result_9_check", true),
                    "0.00",
                    v_10_info);
            mode = 2;
        } else {
            // Mode 3 requires a numeric "carPrice" extra; Double.parseDouble throws
            // NullPointerException when the extra is absent and NumberFormatException when it is
            // not a number.
            carPrice = Double.parseDouble(getIntent().getStringExtra("carPrice"));
            // A saved result2 formula wins; otherwise the stored value is used, with "710.0"
            // matching the first price in showWDialog.
            String v_2_formula = store.getResult2Formula();
            if (v_2_formula.isEmpty()) {
                v_2_formula = store.getString("result_2", "710.0");
            }
            String v_3 = store.getString("result_3", "");
            String v_4 = store.getString("result_4", "");
            String v_5_formula = store.getResult5Formula();
            if (v_5_formula.isEmpty()) {
                // Without a saved formula the rate is turned into a multiplication formula, e.g.
                // "X×0.0019", in the same form showPDialog saves.
                v_5_formula = "X\u00d7" + store.getString("result_5", "0.0019");
            }
            // Only result5 is computed at start-up from carPrice; the other amounts are shown
            // exactly as stored.
            String v_5 = CalculatorUtils.calculateWithX(this, v_5_formula, carPrice);
            String v_6 = store.getString("result_6", "");
            String v_7 = store.getString("result_7", "");
            String v_8 = store.getString("result_8", "");
            String v_9 = store.getString("result_9", "50");
            String v_10 = store.getString("result_10", "");
            result = new CarLoanTwoViewModel(
                    v_1,
                    v_2_formula,
                    v_2_info,
                    v_3,
                    store.getBoolean("result_3_check", true),
                    v_4,
                    store.getBoolean("result_4_check", true),
                    v_5,
                    v_5_info,
                    v_6,
                    store.getBoolean("result_6_check", true),
                    v_7,
                    store.getBoolean("result_7_check", true),
                    v_8,
                    store.getBoolean("result_8_check", true),
                    v_9,
                    store.getBoolean("result_9_check", true),
                    v_10,
                    v_10_info);
            mode = 3;
        }

        if (binding != null) {
            binding.setViewModel(result);
            // A drawable is fetched again before each checkbox so each setBounds call in
            // applyCheckBoxDrawable works on its own lookup result.
            Drawable wp = SkinManager.getInstance().getDrawable("checkbox_style", R.drawable.checkbox_style);
            applyCheckBoxDrawable(binding.result3Check, decWidth, offset, size, wp);
            wp = SkinManager.getInstance().getDrawable("checkbox_style", R.drawable.checkbox_style);
            applyCheckBoxDrawable(binding.result4Check, decWidth, offset, size, wp);
            wp = SkinManager.getInstance().getDrawable("checkbox_style", R.drawable.checkbox_style);
            applyCheckBoxDrawable(binding.result6Check, decWidth, offset, size, wp);
            wp = SkinManager.getInstance().getDrawable("checkbox_style", R.drawable.checkbox_style);
            applyCheckBoxDrawable(binding.result7Check, decWidth, offset, size, wp);
            wp = SkinManager.getInstance().getDrawable("checkbox_style", R.drawable.checkbox_style);
            applyCheckBoxDrawable(binding.result8Check, decWidth, offset, size, wp);
            wp = SkinManager.getInstance().getDrawable("checkbox_style", R.drawable.checkbox_style);
            applyCheckBoxDrawable(binding.result9Check, decWidth, offset, size, wp);
            // One listener serves all six checkboxes; onCheckedChanged tells them apart by view
            // id.
            binding.result3Check.setOnCheckedChangeListener(this);
            binding.result4Check.setOnCheckedChangeListener(this);
            binding.result6Check.setOnCheckedChangeListener(this);
            binding.result7Check.setOnCheckedChangeListener(this);
            binding.result8Check.setOnCheckedChangeListener(this);
            binding.result9Check.setOnCheckedChangeListener(this);
            binding.setClickHandler(this);
            binding.result9Edit.setText(result.result9.get());
        }
    }

    /**
     * Sets the drawable's bounds to left i, top 0, right j, bottom padding and puts it at the
     * checkbox's start; with a null drawable the checkbox keeps its current look.
     */
    private void applyCheckBoxDrawable(CheckBox checkBox, int i, int j, int padding,
                                       Drawable drawable) {
        if (drawable != null) {
            drawable.setBounds(i, 0, j, padding);
            checkBox.setCompoundDrawables(drawable, null, null, null);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Each case first saves the new state under the same key onCreate reads, so it survives
        // into the next launch, then mirrors it into the view model before the total is rebuilt.
        switch (compoundButton.getId()) {
            case R.id.result_3_check:
                store.putBoolean("result_3_check", b);
                result.result3Checked.set(b);
                // Only result3 feeds another field: result8 depends on it, so toggling it
                // refreshes result8 before the total.
                switch (mode) {
                    case 1:
                        result.result8.set("");
                        break;
                    case 2:
                        result.result8.set("0.00");
                        break;
                    case 3:
                        // In mode 3, result8 is the saved result8 formula applied to (result3 if
                        // checked + result2), the same as the onResult path.
                        String balance = CarLoanActivity.formatMoney((result.result3Checked.get() && !TextUtils.isEmpty(result.result3.get()) ? Double.valueOf(result.result3.get()) : 0) +
                                (!TextUtils.isEmpty(result.result2.get()) ? Double.valueOf(result.result2.get()) : 0));
                        result.result8.set(CalculatorUtils.calculateWithVariable(this, store.getResult8Formula(), balance));
                        break;
                }
                updateTotal();
                break;

            case R.id.result_4_check:
                store.putBoolean("result_4_check", b);
                result.result4Checked.set(b);
                updateTotal();
                break;

            case R.id.result_6_check:
                store.putBoolean("result_6_check", b);
                result.result6Checked.set(b);
                updateTotal();
                break;

            case R.id.result_7_check:
                store.putBoolean("result_7_check", b);
                result.result7Checked.set(b);
                updateTotal();
                break;

            case R.id.result_8_check:
                store.putBoolean("result_8_check", b);
                result.result8Checked.set(b);
                updateTotal();
                break;

            case R.id.result_9_check:
                store.putBoolean("result_9_check", b);
                result.result9Checked.set(b);
                updateTotal();
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Field clicks open CalculatorPopup with a default value, the current formula, this
        // activity as callback and a formula id; that id comes back to onResult once a result is
        // ready.
        switch (v.getId()) {
            case R.id.individual_tax:
                finish();
                overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;

            case R.id.result_2:
                // When no result2 formula is saved, the plain stored value is offered as both
                // default and formula.
                String x = store.getString("result_2", "710");
                String f = store.getResult2Formula();
                if (f.isEmpty()) {
                    f = x;
                }
                CalculatorPopup.showCalculator(this, x, f, this,
                        "result2Formula", store);
                break;

            case R.id.result_2_choose:
                showWDialog();
                break;

            case R.id.result_3:
                // result3, result4 and result6 to result9 take their defaults and formulas from
                // dedicated store getters instead of raw keys.
                CalculatorPopup.showCalculator(this, store.getDefaultResult3(),
                        store.getResult3Formula(), this, "result3Formula", store);
                break;

            case R.id.result_4:
                CalculatorPopup.showCalculator(this, store.getDefaultResult4(),
                        store.getResult4Formula(), this, "result4Formula", store);
                break;

            case R.id.result_5:
                String v_5 = store.getString("result_5", "0.0019");
                String f_5 = store.getResult5Formula();
                if (f_5.isEmpty()) {
                    f_5 = "X\u00d7" + v_5;
                }
                // The default passed is always the rate formula, while the formula shown may be a
                // custom one saved earlier.
                CalculatorPopup.showCalculator(this, "X\u00d7" + v_5, f_5, this,
                        "result5Formula", store);
                break;

            case R.id.result_5_choose:
                showPDialog();
                break;

            case R.id.result_6:
                CalculatorPopup.showCalculator(this, store.getDefaultPrice5(),
                        store.getResult6Formula(), this, "result6Formula", store);
                break;

            case R.id.result_7:
                CalculatorPopup.showCalculator(this, store.getDefaultResult7(),
                        store.getResult7Formula(), this, "result7Formula", store);
                break;

            case R.id.result_8:
                CalculatorPopup.showCalculator(this, store.getDefaultResult8(),
                        store.getResult8Formula(), this, "result8Formula", store);
                break;

            case R.id.result_9:
                CalculatorPopup.showCalculator(this, store.getDefaultResult9(),
                        store.getResult9Formula(), this, "result9Formula", store);
                break;

            case R.id.result_10:
                // The result10 default comes from the stored value, or else from getLoanRate with
                // the stored label ("2千" if none) and carPrice.
                String v10 = store.getString("result_10", CalculatorUtils.getLoanRate(this,
                        store.getString("result_10_info", "2千"), carPrice));
                String f_10 = store.getResult10Formula();
                if (f_10.isEmpty()) {
                    f_10 = v10;
                }
                CalculatorPopup.showCalculator(this, v10, f_10, this, "result10Formula", store);
                break;

            case R.id.result_10_choose:
                showNDialog();
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick2() {
        // Saves the typed result9 amount: an empty field is stored as "0.00", and "1234.5" is
        // stored as formatMoney(1234.5); Double.valueOf throws NumberFormatException on text that
        // is not a number.
        String input = null;
        if (binding != null) {
            input = binding.result9Edit.getText().toString();
        }
        if (TextUtils.isEmpty(input)) {
            store.putString("result_9", "0.00");
        } else {
            store.putString("result_9", CarLoanActivity.formatMoney(Double.valueOf(input)));
        }
        // result.result9 is not updated here; updateTotal reads the edit text directly, so the new
        // amount still counts.
        updateTotal();
    }

    @Override
    public void onResult(String formulaId) {
        // Each case recomputes the field named by the formula id from the freshly saved formula;
        // unknown ids change nothing except running updateTotal.
        switch (formulaId) {
            case "result2Formula":
                String f_2 = store.getResult2Formula();
                if (f_2.isEmpty()) {
                    f_2 = store.getString("result_2", "710.0");
                }
                result.result2.set(f_2);
                // result8's formula takes the balance of result2 plus result3 when checked, with
                // empty strings counted as 0; result2 "710.0" and a checked result3 "1200.0" give
                // formatMoney(1910.0).
                String balance = CarLoanActivity.formatMoney((result.result3Checked.get() && !TextUtils.isEmpty(result.result3.get()) ? Double.valueOf(result.result3.get()) : 0) +
                        (!TextUtils.isEmpty(result.result2.get()) ? Double.valueOf(result.result2.get()) : 0));
                String res_8 = CalculatorUtils.calculateWithVariable(this, store.getResult8Formula(), balance);
                result.result8.set(res_8);
                break;

            case "result3Formula":
                // Changing result3 changes the balance above, so result8 is recomputed right after
                // it.
                result.result3.set(CalculatorUtils.calculateWithX(this, store.getResult3Formula(), carPrice));
                balance = CarLoanActivity.formatMoney((result.result3Checked.get() && !TextUtils.isEmpty(result.result3.get()) ? Double.valueOf(result.result3.get()) : 0) +
                        (!TextUtils.isEmpty(result.result2.get()) ? Double.valueOf(result.result2.get()) : 0));
                res_8 = CalculatorUtils.calculateWithVariable(this, store.getResult8Formula(), balance);
                result.result8.set(res_8);
                break;

            case "result4Formula":
                result.result4.set(CalculatorUtils.calculateWithX(this, store.getResult4Formula(), carPrice));
                break;

            case "result5Formula":
                String f_5 = store.getResult5Formula();
                if (f_5.isEmpty()) {
                    f_5 = "X\u00d7" + store.getString("result_5", "0.0019");
                }
                result.result5.set(CalculatorUtils.calculateWithX(this, f_5, carPrice));
                break;

            case "result6Formula":
                result.result6.set(CalculatorUtils.calculateWithX(this, store.getResult6Formula(), carPrice));
                break;

            case "result7Formula":
                result.result7.set(CalculatorUtils.calculateWithX(this, store.getResult7Formula(), carPrice));
                break;

            case "result8Formula":
                balance = CarLoanActivity.formatMoney((result.result3Checked.get() && !TextUtils.isEmpty(result.result3.get()) ?
                        Double.valueOf(result.result3.get()) : 0) +
                        (!TextUtils.isEmpty(result.result2.get()) ? Double.valueOf(result.result2.get()) : 0));
                res_8 = CalculatorUtils.calculateWithVariable(this, store.getResult8Formula(), balance);
                result.result8.set(res_8);
                break;

            case "result9Formula":
                // result9 is shown in the edit text, not in the view model, matching how
                // updateTotal reads it.
                String res_9 = CalculatorUtils.calculateWithX(this, store.getResult9Formula(), carPrice);
                if (binding != null) {
                    binding.result9Edit.setText(res_9);
                }
                break;

            case "result10Formula":
                // result10 is shown as the formula text itself, falling back to the stored or
                // loan-rate value, and is not evaluated against carPrice.
                String f_10 = store.getResult10Formula();
                if (f_10.isEmpty()) {
                    f_10 = store.getString("result_10", CalculatorUtils.getLoanRate(this,
                            store.getString("result_10_info", "2千"), carPrice));
                }
                result.result10.set(f_10);
                break;

            default:
                break;
        }

        // Runs after every formula id, so the total follows any field change.
        updateTotal();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
    }

    /**
     * mode is set only in onCreate, so the same branch runs for the whole life of the activity.
     */
    private void updateTotal() {
        switch (mode) {
            case 1:
                result.total.set("");
                break;

            case 2:
                result.total.set("0.00");
                break;

            case 3:
                if (binding != null) {
                    // Mode 3 needs result2, result5 and result10 always, and every checked result
                    // among 3, 4, 6, 7 and 8, to hold numbers; Double.valueOf throws
                    // NumberFormatException on an empty string and NullPointerException on null.
                    double b = Double.valueOf(result.result2.get());
                    if (result.result3Checked.get()) b += Double.valueOf(result.result3.get());
                    if (result.result4Checked.get()) b += Double.valueOf(result.result4.get());
                    b += Double.valueOf(result.result5.get());
                    if (result.result6Checked.get()) b += Double.valueOf(result.result6.get());
                    if (result.result7Checked.get()) b += Double.valueOf(result.result7.get());
                    if (result.result8Checked.get()) b += Double.valueOf(result.result8.get());
                    // result9 is the only optional item that may be empty; an empty edit text adds
                    // nothing even when checked.
                    if (result.result9Checked.get() && !TextUtils.isEmpty(binding.result9Edit.getText().toString())) b += Double.valueOf(binding.result9Edit.getText().toString());
                    b += Double.valueOf(result.result10.get());
                    result.total.set(CarLoanActivity.formatMoney(b));
                }
                break;
        }
    }

    private void showWDialog() {
        String[] mData = new String[] {
                getString(R.string.dialog_w_1), getString(R.string.dialog_w_2),
                getString(R.string.dialog_w_3), getString(R.string.dialog_w_4),
                getString(R.string.dialog_w_5), getString(R.string.dialog_w_6),
                getString(R.string.dialog_w_7), getString(R.string.dialog_w_8)
        };

        // prices is indexed in step with mData, so the label at a position always saves with the
        // price at that position; the last pair maps to "0.0".
        final String[] prices = new String[] { "710.0", "1026.0", "1169.0", "1270.0", "1434.0",
                "1721.0", "2242.0", "0.0" };

        new ActionSheetPopup(this, 0,
                getResources().getString(R.string.dialog_w_title),
                mData, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                store.putString("result_2_info", mData[position]);
                store.putString("result_2", prices[position]);
                // The chosen price is also saved as the result2 formula, so the next calculator
                // popup and onResult start from it.
                store.setResult2Formula(prices[position]);
                result.result2Info.set(mData[position]);
                // The choice is always saved, but only mode 3 shows it; modes 1 and 2 reset
                // result2 and result8 to their blank or zero form.
                switch (mode) {
                    case 1:
                        result.result8.set("");
                        result.result2.set("");
                        break;
                    case 2:
                        result.result8.set("0.00");
                        result.result2.set("0.00");
                        break;
                    case 3:
                        result.result2.set(prices[position]);
                        String balance = CarLoanActivity.formatMoney(
                                (result.result3Checked.get() && !TextUtils.isEmpty(result.result3.get()) ? Double.valueOf(result.result3.get()) : 0) +
                                 (!TextUtils.isEmpty(result.result2.get()) ? Double.valueOf(result.result2.get()) : 0));
                        result.result8.set(CalculatorUtils.calculateWithVariable(BusinessInsuranceActivity.this, store.getResult8Formula(), balance));
                        break;
                }
                updateTotal();
            }

        }).show();
    }

    private void showPDialog() {
        final String[] mData = new String[] {
                getString(R.string.dialog_p_1), getString(R.string.dialog_p_2),
                getString(R.string.dialog_w_8)
        };

        // Rates are in step with mData; the third label is reused from the result2 list and pairs
        // with "0.0".
        final String[] percent = new String[] { "0.0019", "0.0031", "0.0" };

        new ActionSheetPopup(this, 0, getResources().getString(R.string.dialog_p_title),
                mData, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                store.putString("result_5_info", mData[position]);
                store.putString("result_5", percent[position]);
                // The rate is saved as a formula in the "X×rate" form that onCreate and onResult
                // evaluate against carPrice.
                store.setResult5Formula("X\u00d7" +
                        percent[position]);
                result.result5Info.set(mData[position]);
                switch (mode) {
                    case 1:
                        result.result5.set("");
                        break;
                    case 2:
                        result.result5.set("0.00");
                        break;
                    case 3:
                        // Mode 3 multiplies directly instead of evaluating the formula: a rate of
                        // 0.0019 and a carPrice of 200000 give formatMoney(380.0).
                        result.result5.set(CarLoanActivity.formatMoney(Double.valueOf(percent[position]) * carPrice));
                        break;
                }
                updateTotal();
            }

        }).show();
    }

    private void showNDialog() {
        String[] mData = new String[] {
                getString(R.string.dialog_n_1), getString(R.string.dialog_n_2),
                getString(R.string.dialog_n_3), getString(R.string.dialog_n_4),
                getString(R.string.dialog_w_8)
        };

        final String[] prices;
        // The bracket follows carPrice: 250000 uses the first table, 400000 the second, and 500000
        // or more the third, since each test uses strict less-than.
        if (carPrice < 300000) {
            prices = new String[] { "400.0", "570.0", "760.0", "1140.0", "0.0" };
        } else if (carPrice < 500000) {
            prices = new String[] { "585.0", "900.0", "1170.0", "1780.0", "0.0" };
        } else {
            prices = new String[] { "850.0", "1100.0", "1500.0", "2250.0", "0.0" };
        }

        final String[] finalMData = mData;
        new ActionSheetPopup(this, 0, getResources().getString(R.string.dialog_n_title),
                mData, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // Price, label and formula are all saved together, so onCreate and onResult later
                // restore the same choice.
                store.putString("result_10", prices[position]);
                store.putString("result_10_info", finalMData[position]);
                store.setResult10Formula(prices[position]);
                result.result10Info.set(finalMData[position]);
                // As in the other dialogs, only mode 3 shows the chosen price; the label updates
                // in every mode.
                switch (mode) {
                    case 1:
                        result.result10.set("");
                        break;
                    case 2:
                        result.result10.set("0.00");
                        break;
                    case 3:
                        result.result10.set(prices[position]);
                        break;
                }
                updateTotal();
            }

        }).show();
    }

}
