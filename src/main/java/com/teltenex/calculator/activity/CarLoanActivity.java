/*
 * Car purchase cost calculator screen: from a car price it works out an extra-expense total and a
 * fee/insurance total from formulas kept in FormulaPreferences, then the down payment, loan
 * amount, monthly payment, interest and overall cost. Every input change (price popup, radio
 * groups, toggles, returning child screens, reset, rate sheet) ends in recalculate. recalculate
 * reads the price text and runs three compute steps that write results into the bound
 * TenFieldViewModel and save them as strings in settings. The loan step reads the two totals back
 * from the view model, so it must run after the other two.
 */
package com.teltenex.calculator.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.almanac.ClickListener;
import app.almanac.TenFieldViewModel;
import app.binding.CarLoanTwoBinding;
import app.common.StatusBarUtils;
import app.settings.AppPreferences;
import app.settings.FormulaPreferences;

import com.teltenex.calculator.R;
import com.teltenex.calculator.skin.BaseActivity;
import com.teltenex.calculator.skin.SkinManager;
import com.teltenex.calculator.utils.CalculatorPopup;
import com.teltenex.calculator.utils.CalculatorUtils;
import com.teltenex.calculator.utils.NumberInputDialog;

import java.lang.reflect.Field;
import java.text.DecimalFormat;

/**
 * One activity serves as click, radio-group, binding ClickListener and calculator-popup callback,
 * so all of them share binding, settings and loanResult.
 */
public class CarLoanActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ClickListener, CalculatorPopup.ResultCallback {

    /**
     * Request code for the insurance screen; onActivityResult looks only at the code, never at the
     * result intent, and reruns recalculate.
     */
    public static final int REQUEST_BUSINESS_INSURANCE = 999;
    /**
     * Request code for the expense screen, handled the same way as REQUEST_BUSINESS_INSURANCE.
     */
    public static final int REQUEST_SUBSISTENCE_EXPENSE = 998;
    protected CarLoanTwoBinding binding;
    protected FormulaPreferences settings;
    /**
     * Bound view model whose observable fields (expenseTotal, insuranceTotal, totalCost,
     * firstPayment, loanAmount, monthlyPayment, totalInterest) the compute methods fill and the
     * layout shows.
     */
    protected TenFieldViewModel loanResult;
    protected int themeId;

    /**
     * Two decimals with at least one integer digit and no grouping, e.g. 0.5 gives "0.50" and
     * 1234.567 gives "1234.57". Later steps parse these strings back with Double.valueOf.
     */
    public static String formatMoney(double d) {
        return new DecimalFormat("#0.00").format(d);
    }

    /**
     * Sets a square icon of px by px at the start of the button; a null drawable leaves the button
     * unchanged.
     */
    private void setRadioIcon(RadioButton r, int px, Drawable drawable) {
        if (null != drawable) {
            drawable.setBounds(0, 0, px, px); //必须设置图片大小，否则不显示
            r.setCompoundDrawables(drawable, null, null, null);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the same out/enter animation pair used when opening child screens.
        overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE, true);
        themeId = new AppPreferences(this).getThemeIndex(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_car_loan_two);
        settings = FormulaPreferences.getInstance(this);

        // The first argument is the saved car price; the remaining result slots start as empty
        // text or "0.00" until recalculate runs.
        loanResult = new TenFieldViewModel(settings.getCarLoanMain(),
                "", "",
                "", "", "", "0.00", "0.00", "0.00", "0.00");
        if (binding != null) {
            binding.setViewModel(loanResult);
            binding.setClickHandler(this);

            // Converts 15 dp to whole pixels, e.g. 30 px on a density-2.0 screen, for the radio
            // icon size.
            int space = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics()));
            setRadioIcon(binding.optionSixRadio, space, SkinManager.getInstance().getDrawable("checkbox_style", R.drawable.checkbox_style));
            setRadioIcon(binding.optionSevenRadio, space, SkinManager.getInstance().getDrawable("checkbox_style", R.drawable.checkbox_style));

            // All three groups share one listener, so onCheckedChanged tells them apart only by
            // the checked button id.
            binding.methodGroup.setOnCheckedChangeListener(this);
            binding.typeGroup.setOnCheckedChangeListener(this);
            binding.termGroup.setOnCheckedChangeListener(this);
            binding.subtitleText.setCursorVisible(false);
            // Restores the last saved price. Recalculation runs only when it is non-empty;
            // otherwise the initial view-model values stay shown.
            String str = settings.getCarLoanMain();
            binding.subtitleText.setText(str);

            if (!TextUtils.isEmpty(str))
                recalculate();

            // setTextCursorDrawable exists from API 29; older versions go through the reflective
            // branch, whose exceptions are swallowed, leaving the default cursor.
            if (Build.VERSION.SDK_INT >= 29) {
                binding.detailThreeText.setTextCursorDrawable(SkinManager.getInstance().getDrawable("cursor_drawable", R.drawable.cursor_drawable));
                binding.detailTwoText.setTextCursorDrawable(SkinManager.getInstance().getDrawable("cursor_drawable", R.drawable.cursor_drawable));
                binding.detailOneText.setTextCursorDrawable(SkinManager.getInstance().getDrawable("cursor_drawable", R.drawable.cursor_drawable));
            } else {
                Field mCursorDrawableRes;
                try {
                    mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                    mCursorDrawableRes.setAccessible(true);
                    mCursorDrawableRes.set(binding.detailThreeText, SkinManager.getInstance().getDrawable("cursor_drawable", R.drawable.cursor_drawable));
                    mCursorDrawableRes.set(binding.detailTwoText, SkinManager.getInstance().getDrawable("cursor_drawable", R.drawable.cursor_drawable));
                    mCursorDrawableRes.set(binding.detailOneText, SkinManager.getInstance().getDrawable("cursor_drawable", R.drawable.cursor_drawable));
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        if (i == REQUEST_BUSINESS_INSURANCE) {
            recalculate();
        } else if (i == REQUEST_SUBSISTENCE_EXPENSE) {
            recalculate();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Hides the soft keyboard before the calculator popup opens, so the popup is not
            // covered by it.
            case R.id.car_price:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(binding.detailOneText.getWindowToken(), 0);
                }
                pickCarPrice();
                break;
            // Toggles the term input between the preset term group and the custom term field.
            // computeLoanResults picks the term source by termGroup visibility, which is why
            // recalculate follows.
            case R.id.dur_5:
                if (binding != null) {
                    if (binding.detailTwoText.getVisibility() == View.VISIBLE) {
                        binding.optionFiveRadio.setBackgroundResource(R.drawable.car_group_item_blue);
                        binding.optionFiveRadio.setTextColor(Color.BLACK);
                        binding.detailTwoText.setVisibility(View.GONE);
                        binding.valueLabel.setVisibility(View.GONE);
                        binding.termGroup.setVisibility(View.VISIBLE);
                    } else {
                        // Button look for the custom-entry state comes from the current skin; its
                        // text colour depends on the skin name.
                        Drawable checkPeach = SkinManager.getInstance().getDrawable("car_group_item", R.drawable.car_group_item);
                        binding.optionFiveRadio.setBackground(checkPeach);
                        if (SkinManager.getInstance().getSkinName().equals("")) {
                            binding.optionFiveRadio.setTextColor(Color.WHITE);
                        } else {
                            binding.optionFiveRadio.setTextColor(Color.BLACK);
                        }
                        binding.termGroup.setVisibility(View.GONE);
                        binding.detailTwoText.setVisibility(View.VISIBLE);
                        binding.valueLabel.setVisibility(View.VISIBLE);
                    }
                }
                recalculate();
                break;
            case R.id.formula_reset:
                showResetDialog();
                break;

            case R.id.expense_choose:
                // The current price text goes along as the "carPrice" extra; the result comes back
                // through onActivityResult.
                Intent intent = new Intent(this, SubsistenceExpenseActivity.class);
                intent.putExtra("carPrice", binding.subtitleText.getText().toString());
                startActivityForResult(intent, REQUEST_SUBSISTENCE_EXPENSE);
                overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;
            case R.id.individual_tax:
                // Closes this screen with the same animation as the back button.
                finish();
                overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;

            case R.id.insurance_choose:
                Intent intent2 = new Intent(this, BusinessInsuranceActivity.class);
                intent2.putExtra("carPrice", binding.subtitleText.getText().toString());
                startActivityForResult(intent2, REQUEST_BUSINESS_INSURANCE);
                overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;

            case R.id.loan_tax:
                // The dialog starts from the field's current text and shows its hint, which
                // onCheckedChanged sets to the preset term's rate. The result is only written into
                // the field; recalculate is not called here.
                NumberInputDialog.show(this, binding.detailOneText.getText().toString(), binding.detailOneText.getHint().toString(), new NumberInputDialog.NumberInputListener() {
                    @Override
                    public void onResult(String result) {
                        binding.detailOneText.setText(result);
                    }
                });
                break;

            case R.id.pay_dur:
                // Custom term input in years; computeLoanResults multiplies it by 12.
                NumberInputDialog.show(this, binding.detailTwoText.getText().toString(), binding.detailTwoText.getHint().toString(), new NumberInputDialog.NumberInputListener() {
                    @Override
                    public void onResult(String result) {
                        binding.detailTwoText.setText(result);
                    }
                });
                break;

            case R.id.pay_ratio:
                // Custom down-payment input in percent; computeLoanResults divides it by 100.
                NumberInputDialog.show(this, binding.detailThreeText.getText().toString(), binding.detailThreeText.getHint().toString(), new NumberInputDialog.NumberInputListener() {
                    @Override
                    public void onResult(String result) {
                        binding.detailThreeText.setText(result);
                    }
                });
                break;

            // Toggles the down-payment ratio between the preset type group and the custom
            // percentage field, mirroring the dur_5 term toggle.
            case R.id.ratio_5:
                if (binding != null) {
                    if (binding.detailThreeText.getVisibility() == View.VISIBLE) {
                        binding.optionTwelveRadio.setBackgroundResource(R.drawable.car_group_item_blue);
                        binding.optionTwelveRadio.setTextColor(Color.BLACK);
                        binding.detailThreeText.setVisibility(View.GONE);
                        binding.headerText.setVisibility(View.GONE);
                        binding.typeGroup.setVisibility(View.VISIBLE);
                    } else {
                        Drawable checkPeach = SkinManager.getInstance().getDrawable("car_group_item", R.drawable.car_group_item);
                        binding.optionTwelveRadio.setBackground(checkPeach);
                        if (SkinManager.getInstance().getSkinName().equals("")) {
                            binding.optionTwelveRadio.setTextColor(Color.WHITE);
                        } else {
                            binding.optionTwelveRadio.setTextColor(Color.BLACK);
                        }
                        binding.typeGroup.setVisibility(View.GONE);
                        binding.detailThreeText.setVisibility(View.VISIBLE);
                        binding.headerText.setVisibility(View.VISIBLE);
                    }
                }
                recalculate();
                break;
            case R.id.tax_choose:
                showRateDialog();
                break;
            default:
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.dur_1:
                if (binding != null) binding.detailOneText.setHint("4.3500");
                recalculate();
                break;

            case R.id.dur_2:
                if (binding != null) binding.detailOneText.setHint("4.7500");
                recalculate();
                break;

            case R.id.dur_3:
                if (binding != null) binding.detailOneText.setHint("4.7500");
                recalculate();
                break;

            case R.id.dur_4:
                if (binding != null) binding.detailOneText.setHint("4.9000");
                recalculate();
                break;

            case R.id.full_pay:
                if (binding != null) {
                    binding.rightPanel.setVisibility(View.GONE);
                    binding.containerLayout.setVisibility(View.GONE);
                }
                recalculate();
                break;

            case R.id.loan_pay:
                if (binding != null) {
                    binding.rightPanel.setVisibility(View.VISIBLE);
                    binding.containerLayout.setVisibility(View.VISIBLE);
                }
                recalculate();
                break;

            default:
                recalculate();
                break;
        }
    }

    @Override
    public void onClick2() {
        recalculate();
    }

    /**
     * The order is required: computeLoanResults parses expenseTotal and insuranceTotal from the
     * view model, so they must already hold values for this price.
     */
    public void recalculate() {
        String carPrice = binding.subtitleText.getText().toString();
        computeTotalPrices(carPrice);
        computeRateResults(carPrice);
        computeLoanResults(carPrice);
    }

    @Override
    public void onResult(String carPrice) {
        if (binding != null) binding.subtitleText.setText(settings.getCarLoanMain());
        recalculate();
    }

    /**
     * Fills expenseTotal and the price keys in settings. Empty text clears them, zero sets "0.00",
     * and non-numeric text makes Double.valueOf throw. In those first two cases only totalPrice
     * and price1 are written; price2 to price5 keep their old values.
     */
    private void computeTotalPrices(String carPrice) {
        if (TextUtils.isEmpty(carPrice)) {
            loanResult.expenseTotal.set("");
            settings.putString("totalPrice", "");
            settings.putString("price1", "");
        } else if (Double.valueOf(carPrice) == 0) {
            loanResult.expenseTotal.set("0.00");
            settings.putString("totalPrice", "0.00");
            settings.putString("price1", "0.00");
        } else {
            // Prices 1, 2 and 5 are formulas evaluated with the car price as the variable. Prices
            // 3 and 4 are parsed as plain numbers: the formula text if set, else the stored choice
            // value (default 420 / 950). With the reset formulas and price 117000: 10000 + 500 +
            // 420 + 950 + 0 = 11870.00.
            String price1Str = CalculatorUtils.calculateWithVariable(this, settings.getPrice1Formula(), carPrice);
            String price2Str = CalculatorUtils.calculateWithVariable(this, settings.getPrice2Formula(), carPrice);
            String getData3 = settings.getPrice3Formula();
            String price3Str = getData3.isEmpty() ? settings.getString("price3", "420") : getData3;
            String getData4 = settings.getPrice4Formula();
            String price4Str = getData4.isEmpty() ? settings.getString("price4", "950") : getData4;
            String price5Str = CalculatorUtils.calculateWithVariable(this, settings.getPrice5Formula(), carPrice);
            double price1 = Double.parseDouble(price1Str);
            double price2 = Double.parseDouble(price2Str);
            double price3 = Double.parseDouble(price3Str);
            double price4 = Double.parseDouble(price4Str);
            double price5 = Double.parseDouble(price5Str);
            String totalPrice = formatMoney(price1 + price2 + price3 + price4 + price5);
            loanResult.expenseTotal.set(totalPrice);

            settings.putString("totalPrice", totalPrice);
            settings.putString("price1", formatMoney(price1));
            settings.putString("price2", formatMoney(price2));
            settings.putString("price3", formatMoney(price3));
            settings.putString("price4", formatMoney(price4));
            settings.putString("price5", formatMoney(price5));
        }
    }

    /**
     * Fills insuranceTotal and the result_* keys. Items 3, 4, 6, 7, 8 and 9 count only when their
     * "_check" flag is true (default true). Items 2, 5 and 10 always count.
     */
    private void computeRateResults(final String carPrice) {
        if (TextUtils.isEmpty(carPrice)) {
            loanResult.insuranceTotal.set("");
            settings.putString("result_1", "");
            settings.putString("result_3", "");
            settings.putString("result_4", "");
            settings.putString("result_6", "");
            settings.putString("result_7", "");
            settings.putString("result_8", "");
        } else if (Double.valueOf(carPrice) == 0) {
            loanResult.insuranceTotal.set("0.00");

            settings.putString("result_1", "0.00");
            settings.putString("result_3", "0.00");
            settings.putString("result_4", "0.00");
            settings.putString("result_6", "0.00");
            settings.putString("result_7", "0.00");
            settings.putString("result_8", "0.00");
        } else {
            double carPriceValue = Double.valueOf(carPrice);

            boolean result3Enabled = settings.getBoolean("result_3_check", true);
            boolean result4Enabled = settings.getBoolean("result_4_check", true);
            boolean result6Enabled = settings.getBoolean("result_6_check", true);
            boolean result7Enabled = settings.getBoolean("result_7_check", true);
            boolean result8Enabled = settings.getBoolean("result_8_check", true);
            boolean result9Enabled = settings.getBoolean("result_9_check", true);


            String r2Temp = settings.getResult2Formula();
            // An empty result-2 formula falls back to the stored result_2 value, default 710.0,
            // parsed as a plain number.
            String r2Compute = r2Temp.isEmpty() ? settings.getString("result_2", "710.0") : r2Temp;
            double result2 = Double.valueOf(r2Compute);

            String r3Temp = settings.getResult3Formula();
            double result3 = Double.valueOf(CalculatorUtils.calculateWithX(this, r3Temp, carPriceValue));


            String r4Temp = settings.getResult4Formula();
            double result4 = Double.valueOf(CalculatorUtils.calculateWithX(this, r4Temp, carPriceValue));


            String r5Temp = settings.getResult5Formula();
            // An empty result-5 formula is rebuilt as "X×" plus the stored rate, so with the
            // default 0.0019 a 100000 price gives 190.
            String r5Compute = r5Temp.isEmpty() ? "X×" + settings.getString("result_5", "0.0019") : r5Temp;
            double result5 = Double.valueOf(CalculatorUtils.calculateWithX(this, r5Compute, carPriceValue));

            String r6Temp = settings.getResult6Formula();
            double result6 = Double.valueOf(CalculatorUtils.calculateWithX(this, r6Temp, carPriceValue));


            String r7Temp = settings.getResult7Formula();
            double result7 = Double.valueOf(CalculatorUtils.calculateWithX(this, r7Temp, carPriceValue));


            String r8Temp = settings.getResult8Formula();
            // Item 8 takes as its variable item 2 plus item 3 when enabled, formatted to two
            // decimals. With reset defaults at price 100000: "1945.00" × 0.2 = 389.
            double result8 = Double.valueOf((CalculatorUtils.calculateWithVariable(this, r8Temp, formatMoney((result3Enabled ? result3 : 0) + result2))));


            // The result-9 formula is parsed directly as a number, so it must hold a plain value
            // such as "50".
            double result9 = Double.valueOf(settings.getResult9Formula());

            String r10Temp = settings.getString("result_10_info", "2千");
            // Item 10 comes from CalculatorUtils.getLoanRate, using the stored result_10_info
            // choice and the price.
            double result10 = Double.valueOf(CalculatorUtils.getLoanRate(this, r10Temp, carPriceValue));

            // Reset defaults at price 100000 give 710 + 1235 + 610 + 190 + 190 + 150 + 389 + 50 =
            // 3524, plus item 10.
            double totalSubsidy = result2 + (result3Enabled ? result3 : 0) +
                    (result4Enabled ? result4 : 0) + result5 +
                    (result6Enabled ? result6 : 0) + (result7Enabled ? result7 : 0)
                    + (result8Enabled ? result8 : 0) + (result9Enabled ? result9 : 0) + result10;

            loanResult.insuranceTotal.set(formatMoney(totalSubsidy));
            settings.putString("result_1", formatMoney(totalSubsidy));
            settings.putString("result_3", formatMoney(result3));
            settings.putString("result_4", formatMoney(result4));
            settings.putString("result_6", formatMoney(result6));
            settings.putString("result_7", formatMoney(result7));
            settings.putString("result_8", formatMoney(result8));
            settings.putString("result_9", formatMoney(result9));
            settings.putString("result_10", formatMoney(result10));
        }
    }

    /**
     * Uses the price plus the two totals already in the view model. Empty price leaves totalCost
     * empty and the rest at "0.00"; zero sets everything to "0.00".
     */
    private void computeLoanResults(String carPrice) {
        if (TextUtils.isEmpty(carPrice)) {
            loanResult.totalCost.set("");
            loanResult.firstPayment.set("0.00");
            loanResult.loanAmount.set("0.00");
            loanResult.monthlyPayment.set("0.00");
            loanResult.totalInterest.set("0.00");
        } else if (Double.valueOf(carPrice) == 0) {
            loanResult.totalCost.set("0.00");
            loanResult.firstPayment.set("0.00");
            loanResult.loanAmount.set("0.00");
            loanResult.monthlyPayment.set("0.00");
            loanResult.totalInterest.set("0.00");
        } else {
            double carPriceValue = Double.valueOf(carPrice);
            double nakedPrice = Double.valueOf(loanResult.expenseTotal.get());
            double totalPrice = Double.valueOf(loanResult.insuranceTotal.get());

            if (null != binding) {
                int loanType = binding.methodGroup.getCheckedRadioButtonId();
                // Full payment: only totalCost is updated, as price plus both totals; the loan
                // fields are hidden by onCheckedChanged. With neither method checked, nothing here
                // changes.
                if (loanType == R.id.full_pay) {
                    loanResult.totalCost.set(formatMoney(carPriceValue + nakedPrice + totalPrice));
                } else if (loanType == R.id.loan_pay) {
                    double ratio = 0.0;
                    // The preset group gives 30% to 60%; with no preset checked the ratio stays 0.
                    // The custom field is a percentage, e.g. 25 becomes 0.25; when empty it counts
                    // as 0.
                    if (binding.typeGroup.getVisibility() == View.VISIBLE) {
                        int ratioType = binding.typeGroup.getCheckedRadioButtonId();
                        switch (ratioType) {
                            case R.id.ratio_1:
                                ratio = 0.3;
                                break;
                            case R.id.ratio_2:
                                ratio = 0.40;
                                break;
                            case R.id.ratio_3:
                                ratio = 0.50;
                                break;
                            case R.id.ratio_4:
                                ratio = 0.60;
                                break;
                        }
                    } else {
                        if (TextUtils.isEmpty(binding.detailThreeText.getText().toString())) {
                            ratio = 0.0;
                        } else {
                            ratio = Double.valueOf(binding.detailThreeText.getText().toString()) / 100;
                        }
                    }

                    int loanTerm = 0;
                    // Preset terms give 12 to 48 months, or 0 when none is checked. Custom years
                    // are rounded to whole months, e.g. 2.5 years gives 30.
                    if (binding.termGroup.getVisibility() == View.VISIBLE) {
                        switch (binding.termGroup.getCheckedRadioButtonId()) {
                            case R.id.dur_1:
                                loanTerm = 12;
                                break;
                            case R.id.dur_2:
                                loanTerm = 24;
                                break;
                            case R.id.dur_3:
                                loanTerm = 36;
                                break;
                            case R.id.dur_4:
                                loanTerm = 48;
                                break;
                        }
                    } else {
                        // an empty custom term counts as one year
                        loanTerm = TextUtils.isEmpty(binding.detailTwoText.getText().toString()) ? 12 :
                                (int) Math.round(12 * Double.valueOf(binding.detailTwoText.getText().toString()));
                    }

                    // monthly rate; without a typed rate the default yearly rate of the chosen term is used
                    double rate = 0.0;
                    // A typed rate is a yearly percentage turned monthly, e.g. 4.35 / 1200 =
                    // 0.003625. The default switch reads termGroup's checked id even when the
                    // custom term field is shown; no checked preset leaves the rate at 0.
                    if (TextUtils.isEmpty(binding.detailOneText.getText().toString())) {
                        switch (binding.termGroup.getCheckedRadioButtonId()) {
                            case R.id.dur_1:
                                rate = 0.0036249999999999998;
                                break;
                            case R.id.dur_2:
                                rate = 0.003958333333333334;
                                break;
                            case R.id.dur_3:
                                rate = 0.003958333333333334;
                                break;
                            case R.id.dur_4:
                                rate = 0.004083333333333334;
                                break;
                        }
                    } else {
                        rate = Double.valueOf(binding.detailOneText.getText().toString()) / 1200;
                    }

                    double loanPrincipal = 0.0;
                    // A ratio of 100% or more means nothing is financed: price and both totals are
                    // all due up front and all loan figures are zero.
                    if (ratio >= 1) {
                        loanPrincipal = carPriceValue + nakedPrice + totalPrice;
                        loanResult.firstPayment.set(formatMoney(loanPrincipal));
                        loanResult.loanAmount.set("0.00");
                        loanResult.monthlyPayment.set("0.00");
                        loanResult.totalInterest.set("0.00");
                        loanResult.totalCost.set(formatMoney(loanPrincipal));
                    } else if (rate == 0.0) {
                        loanPrincipal = carPriceValue * ratio;
                        loanResult.firstPayment.set(formatMoney(loanPrincipal + nakedPrice + totalPrice));
                        double actualLoan = carPriceValue * (1 - ratio);
                        loanResult.loanAmount.set(formatMoney(actualLoan));
                        loanResult.monthlyPayment.set(formatMoney(actualLoan / loanTerm));
                        loanResult.totalInterest.set("0.00");
                        loanResult.totalCost.set(formatMoney(carPriceValue + nakedPrice + totalPrice));
                    } else {
                        loanPrincipal = carPriceValue * ratio;
                        loanResult.firstPayment.set(formatMoney(loanPrincipal + nakedPrice + totalPrice));
                        double actualLoan = carPriceValue * (1 - ratio);
                        // Standard annuity payment. Example: loan 70000, monthly rate 0.004, 36
                        // months gives 1.004^36 ≈ 1.15454 and a payment ≈ 280 × 1.15454 / 0.15454
                        // ≈ 2091.8, so total interest ≈ 36 × 2091.8 − 70000 ≈ 5305.
                        double monthPay = actualLoan * rate * Math.pow(1 + rate, loanTerm) / (Math.pow(1 + rate, loanTerm) - 1);
                        loanResult.loanAmount.set(formatMoney(actualLoan));
                        loanResult.monthlyPayment.set(formatMoney(monthPay));
                        double totalActual = loanTerm * monthPay;
                        loanResult.totalInterest.set(formatMoney(totalActual - actualLoan));
                        loanResult.totalCost.set(formatMoney(carPriceValue + nakedPrice + totalPrice + totalActual - actualLoan));
                    }
                }
            }
        }
    }

    private void pickCarPrice() {
        // Hands the popup the saved price formula, the current price text, this activity as result
        // callback, and the settings key it is tied to.
        String carPrice = settings.getCarLoanFormula();
        if (binding != null)
            CalculatorPopup.showCalculator(this, carPrice, binding.subtitleText.getText().toString(), this, "car_loan_main", settings);
    }

    private void showResetDialog() {
        // The dialog is created before the button listeners so they can dismiss it. The reset
        // button writes defaults; the other button only closes.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.commentCustomDialog_1);
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        View inflate = LayoutInflater.from(this).inflate(R.layout.car_formula_reset, null);
        inflate.findViewById(R.id.theme_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Writes the default choices, stored values and formulas. Empty formulas for
                // prices 3 and 4 and results 2 and 5 make the compute methods fall back to the
                // stored values set just above.
                settings.putString("price3Choose", "1.0-1.6L");
                settings.putString("price3", "420.0");
                settings.putString("price4Choose", getString(R.string.dialog_x_1));
                settings.putString("price4", "950.0");
                settings.putString("price5", "0.00");
                settings.putString("totalPrice", "");
                settings.putString("result_1", "");

                settings.putBoolean("result_3_check", true);
                settings.putBoolean("result_4_check", true);
                settings.putBoolean("result_6_check", true);
                settings.putBoolean("result_7_check", true);
                settings.putBoolean("result_8_check", true);
                settings.putBoolean("result_9_check", true);


                settings.putString("result_2", "710.0");

                settings.putString("result_2_info", getString(R.string.dialog_w_1));
                settings.putString("result_5_info", getString(R.string.dialog_p_1));
                settings.putString("result_5", "0.0019");
                settings.putString("result_9", "50");
                settings.putString("result_10_info", getString(R.string.dialog_n_1));
                settings.setPrice1Formula("X÷11.7");

                settings.setPrice2Formula("500");
                settings.setPrice3Formula("");
                settings.setPrice4Formula("");
                settings.setPrice5Formula("X×0");
                settings.setResult2Formula("");
                settings.setResult3Formula("285+X×0.0095");
                settings.setResult4Formula("120+X×0.0049");
                settings.setResult5Formula("");
                settings.setResult6Formula("X×0.0019");
                settings.setResult7Formula("X×0.0015");
                settings.setResult8Formula("X×0.2");
                settings.setResult9Formula("50");
                settings.setResult10Formula("");
                settings.setCarLoanFormula("");
                // Clearing the saved and shown price makes the following recalculate take the
                // empty-price branches, blanking every result.
                settings.setCarLoanMain("");
                if (binding != null) binding.subtitleText.setText("");
                recalculate();

                dialog.dismiss();
                Toast.makeText(CarLoanActivity.this, getString(R.string.cal_9),
                        Toast.LENGTH_SHORT).show();
            }
        });
        inflate.findViewById(R.id.theme_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // The custom view is set after show(). Width is 86% of the screen, e.g. 1080 px gives 929
        // px; height wraps content (-2), width starts as match parent (-1).
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -2);
        layoutParams.width = Math.round((float) getResources().getDisplayMetrics().widthPixels * 0.86f);
        dialog.getWindow().setContentView(inflate, layoutParams);
    }

    /**
     * Offers three preset yearly rates. The picked one is written without its "%" ("4.7500%"
     * becomes "4.7500") and recalculated right away, where computeLoanResults divides it by 1200.
     */
    private void showRateDialog() {
        String[] rates = {"4.3500%", "4.7500%", "4.9000%"};
        new ActionSheetPopup(this, 0, getResources().getString(R.string.dialog_loan_rax), rates, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                binding.detailOneText.setText(rates[i].substring(0, rates[i].indexOf("%")));
                recalculate();
            }
        }).show();
    }

}
