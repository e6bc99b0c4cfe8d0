/*
 * Collects a home-loan request of business, fund or combination type and starts
 * HouseLoanResultActivity with it as intent extras. onCreate inflates the data-binding layout,
 * binds the ButterKnife views, styles the toggle buttons and attaches the length watchers. Radio
 * changes set loanType and which input sections show. The LPR/normal and add/reduce toggles set
 * rateMode and isLprAdd. Popups fill the term (through viewModel) and the fund rate field.
 * submitCalculation reads those fields and that shared state, validates them, derives the business
 * rate and starts the result screen.
 */
package com.teltenex.calculator.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltenex.calculator.R;
import com.teltenex.calculator.skin.BaseActivity;
import com.teltenex.calculator.skin.SkinManager;
import com.teltenex.calculator.utils.CalculatorDialog;
import com.teltenex.calculator.utils.WindowInputUtils;
import com.teltenex.calculator.utils.AppUtils;

import app.databinding.HouseLoanTwoBinding;

import calculator.data.ObservableHolder;

import com.teltenex.calculator.utils.DpUtils;

import app.common.StatusBarUtils;
import app.common.StringUtils;
import app.common.ToastUtil;

public class HouseLoanActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.et_lpr_rate)
    EditText etLprRate;
    @BindView(R.id.et_lpr_point)
    EditText etLprPoint;
    @BindView(R.id.business_loan)
    EditText businessLoan;

    @BindView(R.id.et_normal_rate)
    EditText etNormalRate;
    @BindView(R.id.et_normal_rate_multiple)
    EditText etNormalRateMultiple;
    @BindView(R.id.fund_loan)
    EditText fundLoan;

    @BindView(R.id.fund_tax)
    EditText fundTax;
    @BindView(R.id.rb_lpr)
    TextView rbLpr;
    @BindView(R.id.rb_normal)
    TextView rbNormal;
    @BindView(R.id.rb_reduce)
    TextView rbReduce;
    @BindView(R.id.rb_lpr_add)
    TextView rbLprAdd;
    @BindView(R.id.ll_lpr)
    LinearLayout lprLayout;
    @BindView(R.id.ll_normal)
    LinearLayout normalLayout;
    @BindView(R.id.rate_layout)
    LinearLayout rateLayout;
    @BindView(R.id.gjj_rate_layout)
    LinearLayout gjjRateLayout;
    /**
     * Loan kind chosen in onCheckedChanged: 0 business, 1 fund, 2 combination; sent as the "type"
     * extra and selects the submitCalculation branch.
     */
    private int loanType = 0;
    /**
     * 0 means the LPR input block is active and 1 the normal-rate block; set only by the rb_lpr
     * and rb_normal clicks.
     */
    int rateMode = 0;
    /**
     * Sign applied to the basis points in submitCalculation: true adds them to the LPR, false
     * subtracts them.
     */
    boolean isLprAdd = true;

    /**
     * These four defaults are overwritten from the EditTexts on each submit; the extras are always
     * built from the parsed text, never from these starting values.
     */
    float normalRate = 4.9f;//一般贷款利率
    float lprRate = 4.6f;//lpr
    float normalRateMultiple = 1f;//利率折扣
    float lprPoint = 0.00f;//lpr加减的基点

    /**
     * Each of these two drawables is attached to only one button at a time, because the button of
     * the pair that loses it gets a plain color or resource background.
     */
    GradientDrawable activeBackground;
    GradientDrawable inactiveBackground;


    public interface OnViewActionListener {
        void onAction(View view, int action);
    }

    protected HouseLoanTwoBinding binding;
    protected ObservableHolder viewModel;

    /**
     * setCompoundDrawables draws with the drawable's current bounds, so the bounds are set to a
     * size-by-size square first; a null drawable leaves the button unchanged.
     */
    private void applyCompoundDrawable(RadioButton button, int size,
                                       Drawable drawable) {
        if (drawable != null) {
            drawable.setBounds(0, 0, size, size);
            button.setCompoundDrawables(drawable, null, null, null);
        }
    }


    private void showTaxDiscountDialog() {
        String taxDiscount = getString(R.string.house_tax_discount);
        String taxDouble = getString(R.string.house_tax_double);
        String[] taxDiscountArray = {
                "7" + taxDiscount + "(3.4300" + "%)",
                "8" + taxDiscount + "(3.9200" + "%)",
                "8.3" + taxDiscount + "(4.0670" + "%)",
                "8.5" + taxDiscount + "(4.1650" + "%)",
                "8.8" + taxDiscount + "(4.3120" + "%)",
                "9" + taxDiscount + "(4.4100" + "%)",
                "9.5" + taxDiscount + "(4.6550" + "%)",
                getString(R.string.house_tax) + "(4.9000" + "%)",
                "1.05" + taxDouble + "(5.1450" + "%)",
                "1.1" + taxDouble + "(5.3900" + "%)",
                "1.2" + taxDouble + "(5.8800" + "%)",
                "1.3" + taxDouble + "(6.3700" + "%)",
                getString(R.string.select_1) + "(4.3500" + "%)",
                getString(R.string.select_2) + "(4.7500" + "%)"
        };
        // Hides the soft keyboard so it does not cover the popup list.
        AppUtils.hideKeyboard(HouseLoanActivity.this);
        ActionSheetPopup pickerDialog = new ActionSheetPopup(HouseLoanActivity.this, 0, getResources().getString(R.string.house_loan_tax_more), taxDiscountArray, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The picked rate is not applied anywhere
            }
        });
        pickerDialog.show();
    }


    private void showFundTaxDialog() {
        AppUtils.hideKeyboard(HouseLoanActivity.this);
        String[] taxArray = {
                getString(R.string.house_tax) + "(3.25" + "%)",
                "1.1" + getString(R.string.house_tax_double) + "(3.575" + "%)",
                getString(R.string.select_3) + "(2.75" + "%)"
        };
        // Final copy so the anonymous listener can index the array the user picked from.
        final String[] tempArray = taxArray;
        new ActionSheetPopup(HouseLoanActivity.this, 0, getResources().getString(R.string.house_fund_tax_more), taxArray, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (binding != null) {
                    // Keeps only the number between "(" and "%"; for "…(3.575%)" this writes
                    // "3.575" into the fund rate field.
                    binding.fundTaxEdit.setText(tempArray[i].substring(tempArray[i].indexOf("(") + 1, tempArray[i].indexOf("%")));
                }
            }
        }).show();
    }


    /**
     * All three watchers cap their field at 10 characters and show a toast when the text reaches
     * that length.
     */
    private void addInputWatchers() {
        businessLoan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // At exactly 10 characters delete(10, 10) removes nothing, so the 10th character
                // stays and only the toast appears.
                if (s != null && s.length() >= 10) {
                    int selectionEnd = businessLoan.getSelectionEnd();
                    try {
                        // A cursor before position 10 means the text was inserted in the middle,
                        // so the overflow is cut from the tail; otherwise the text typed past
                        // position 10 up to the cursor is removed (length 12, cursor 12 →
                        // characters 10 and 11 go).
                        if (selectionEnd < 10) {
                            s.delete(10, s.length());

                        } else {
                            s.delete(10, selectionEnd);

                        }
                    } catch (Exception ignored) {
                    }
                    ToastUtil.show(HouseLoanActivity.this, "最多输入10位数");
                } else {
                    businessLoan.setEnabled(true);
                }
            }
        });


        fundTax.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s != null && s.length() >= 10) {
                    int selectionEnd = fundTax.getSelectionEnd();
                    // Same trimming rule as the business field, written as one expression and
                    // without the exception guard.
                    s.delete(10, selectionEnd < 10 ? s.length() : selectionEnd);
                    Toast.makeText(HouseLoanActivity.this, "最多输入10位数", Toast.LENGTH_LONG).show();
                } else {
                    fundTax.setEnabled(true);
                }
            }
        });


        fundLoan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same 10-character cap and trimming as businessLoan.
                if (s != null && s.length() >= 10) {
                    int selectionEnd = fundLoan.getSelectionEnd();
                    try {
                        if (selectionEnd < 10) {
                            s.delete(10, s.length());

                        } else {
                            s.delete(10, selectionEnd);

                        }
                    } catch (Exception ignored) {
                    }
                    ToastUtil.show(HouseLoanActivity.this, "最多输入10位数");
                } else {
                    fundLoan.setEnabled(true);
                }
            }
        });


    }


    private void showMortgageDialog() {
        String value = HouseLoanActivity.this.getString(R.string.house_year);
        String key = HouseLoanActivity.this.getString(R.string.house_qi);
        // Offers terms of 1 to 30 years; item i reads as (i+1) years with (i+1)*12 periods.
        String[] items = new String[30];
        for (int i = 0; i < items.length; i++) {
            items[i] = (i + 1) + value + "(" + (i + 1) * 12 + key + ")";
        }

        AppUtils.hideKeyboard(this);
        ActionSheetPopup pickerDialog = new ActionSheetPopup(this, 0, getResources().getString(R.string.house_mortgage), items, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Rebuilds the picked label into viewModel.value, which submitCalculation later
                // parses; picking index 19 stores the 20-year text with 240 periods.
                viewModel.value.set((i + 1) + getString(R.string.house_year) + "(" + (i + 1) * 12 + getString(R.string.house_qi) + ")");
            }
        });
        pickerDialog.show();
    }


    /**
     * Handles the ButterKnife-bound clicks; the other click path is onClick, reached through the
     * binding's click handler.
     */
    @OnClick({R.id.rb_lpr, R.id.rb_normal, R.id.rb_lpr_add, R.id.rb_reduce, R.id.mortgage_number, R.id.mortgage_arrow, R.id.rate_text})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rate_text:
                Intent intent = new Intent(this, HouseLoanRateActivity.class);
                startActivity(intent);
                break;
            case R.id.mortgage_number:
            case R.id.mortgage_arrow:
                showMortgageDialog();
                break;
            case R.id.rb_lpr:
                // Selecting LPR highlights rbLpr, clears rbNormal, and shows only the LPR input
                // block.
                rateMode = 0;
                rbNormal.setBackgroundColor(Color.TRANSPARENT);

                rbNormal.setTextColor(getResources().getColor(R.color.black));
                rbLpr.setTextColor(SkinManager.getInstance().getColor("record_add_text_color", R.color.record_add_text_color));
                rbLpr.setBackground(activeBackground);
                lprLayout.setVisibility(View.VISIBLE);
                normalLayout.setVisibility(View.GONE);
                break;
            case R.id.rb_normal:
                // Mirror of the LPR case: rateMode 1 shows only the normal-rate block.
                rateMode = 1;
                rbLpr.setBackgroundColor(Color.TRANSPARENT);
                rbLpr.setTextColor(getResources().getColor(R.color.black));
                rbNormal.setTextColor(SkinManager.getInstance().getColor("record_add_text_color", R.color.record_add_text_color));
                rbNormal.setBackground(activeBackground);
                lprLayout.setVisibility(View.GONE);
                normalLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.rb_lpr_add:
                // The add/reduce pair only changes styling and isLprAdd; the visible inputs stay
                // the same.
                isLprAdd = true;
                rbReduce.setBackgroundResource(R.drawable.income_tax_bt_bg);
                rbReduce.setTextColor(getResources().getColor(R.color.black));
                rbLprAdd.setTextColor(SkinManager.getInstance().getColor("record_add_text_color", R.color.record_add_text_color));
                rbLprAdd.setBackground(inactiveBackground);
                break;
            case R.id.rb_reduce:
                isLprAdd = false;
                rbLprAdd.setBackgroundResource(R.drawable.income_tax_bt_bg);
                rbLprAdd.setTextColor(getResources().getColor(R.color.black));
                rbReduce.setTextColor(SkinManager.getInstance().getColor("record_add_text_color", R.color.record_add_text_color));
                rbReduce.setBackground(inactiveBackground);
                break;
            default:
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // The transition set right after finish() replaces the default exit animation.
        finish();
        overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Only acts when the checked id is new for loanType. Since loanType starts at 0, checking
        // business first changes nothing here, and the starting visibility comes from the layout.
        if (binding != null) {
            switch (i) {
                case R.id.business://商业
                    if (loanType != 0) {
                        loanType = 0;
                        binding.contentOneLayout.setVisibility(View.VISIBLE);
                        binding.loanOneView.setVisibility(View.GONE);
                        binding.gjjLineView.setVisibility(View.GONE);
                        binding.contentTwoLayout.setVisibility(View.GONE);
                        // Focus moves to the amount field of the section just shown.
                        binding.businessLoanEdit.requestFocus();
                        rateLayout.setVisibility(View.VISIBLE);
                        gjjRateLayout.setVisibility(View.GONE);
                    }
                    break;
                case R.id.fund://公积金
                    if (loanType != 1) {
                        loanType = 1;
                        binding.contentOneLayout.setVisibility(View.GONE);
                        binding.loanOneView.setVisibility(View.GONE);
                        binding.gjjLineView.setVisibility(View.VISIBLE);
                        binding.contentTwoLayout.setVisibility(View.VISIBLE);
                        binding.fundLoanEdit.requestFocus();
                        rateLayout.setVisibility(View.GONE);
                        gjjRateLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.combination://组合

                    // Combination shows both sections, the divider views and both rate blocks.
                    if (loanType != 2) {
                        binding.fundLoanEdit.requestFocus();
                        loanType = 2;
                        binding.contentOneLayout.setVisibility(View.VISIBLE);
                        binding.loanOneView.setVisibility(View.VISIBLE);
                        binding.gjjLineView.setVisibility(View.VISIBLE);
                        binding.contentTwoLayout.setVisibility(View.VISIBLE);
                        rateLayout.setVisibility(View.VISIBLE);
                        gjjRateLayout.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.fund_choose:
                showFundTaxDialog();
                break;
            case R.id.individual_tax:
                //关闭页面
                finish();
                overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;
            case R.id.house_loan_calculator://跳转
                submitCalculation();
                break;
            case R.id.fund_loan:
                // Gives up when the fund amount field is missing. Otherwise it opens the
                // calculator dialog seeded with the field's current text and hint, and writes the
                // result back into the field.
                if (binding.fundLoanEdit == null) return;
                CalculatorDialog.show4(
                        this,
                        binding.fundLoanEdit.getText().toString(),
                        binding.fundLoanEdit.getHint().toString(),
                        new CalculatorDialog.OnResultListener() {
                            @Override
                            public void onResult(String result) {
                                if (binding.fundLoanEdit != null) {
                                    binding.fundLoanEdit.setText(result);
                                }
                            }
                        });
                break;
            case R.id.fund_tax:
                // Same dialog flow for the fund rate field.
                CalculatorDialog.show4(
                        this,
                        binding.fundTaxEdit.getText().toString(),
                        binding.fundTaxEdit.getHint().toString(),
                        new CalculatorDialog.OnResultListener() {
                            @Override
                            public void onResult(String result) {
                                binding.fundTaxEdit.setText(result);
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Each early return inside the switch leaves the screen without navigating. Fields such as
     * lprRate keep whatever was parsed before the return.
     */
    private void submitCalculation() {
        if (binding == null) return;
        Intent intent = new Intent(HouseLoanActivity.this, HouseLoanResultActivity.class);
        String mortgage = viewModel.value.get();
        // Sends the period count from the term label, the text between "(" and the last period
        // suffix: "20…(240…)" gives "240". An empty term also sends "240".
        intent.putExtra("mortgage", TextUtils.isEmpty(mortgage) ? "240" : mortgage.substring(mortgage.indexOf("(") + 1, mortgage.lastIndexOf(getString(R.string.house_qi))));
        try {
        switch (loanType) {
            case 0: //商业
                // Business mode needs a business amount and a rate for the active rateMode; only
                // businessTax and businessLoan are added in this branch.
                if (TextUtils.isEmpty(binding.businessLoanEdit.getText())) {
                    Toast.makeText(this, getString(R.string.house_check_eight), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (rateMode == 0) {
                    String lpr = etLprRate.getText().toString();
                    if (StringUtils.isEmpty(lpr)) {
                        Toast.makeText(this, "LPR不能为空", Toast.LENGTH_LONG).show();
                        return;
                    }

                    // Float.valueOf throws NumberFormatException on non-numeric text, which the
                    // catch below turns into a toast.
                    lprRate = Float.valueOf(lpr);

                    String point = etLprPoint.getText().toString();
                    if (StringUtils.isEmpty(point)) {
                        Toast.makeText(this, "基点不能为空", Toast.LENGTH_LONG).show();
                        return;
                    }
                    lprPoint = Float.valueOf(point);
                    // Basis points become percentage points by dividing by 100: LPR 4.6 with 30
                    // points gives 4.6 + 0.3 = 4.9, or 4.3 when reducing.
                    if (isLprAdd) {
                        intent.putExtra("businessTax", String.valueOf(lprRate + (lprPoint / 100)));
                    } else {
                        intent.putExtra("businessTax", String.valueOf(lprRate - (lprPoint / 100)));
                    }
                } else {
                    String rate = etNormalRate.getText().toString();
                    if (StringUtils.isEmpty(rate)) {
                        Toast.makeText(this, "贷款利率不能为空", Toast.LENGTH_LONG).show();
                        return;
                    }
                    normalRate = Float.valueOf(rate);
                    rate = etNormalRateMultiple.getText().toString();
                    if (StringUtils.isEmpty(rate)) {
                        Toast.makeText(this, "贷款利率折扣不能为空", Toast.LENGTH_LONG).show();
                        return;
                    }

                    normalRateMultiple = Float.valueOf(rate);

                    // The normal rate is scaled by the multiple: 4.9 × 0.9 gives about 4.41.
                    intent.putExtra("businessTax", String.valueOf(normalRate * normalRateMultiple));
                }


                intent.putExtra("businessLoan", String.valueOf(binding.businessLoanEdit.getText()));
                break;
            case 1: //公积金
                if (TextUtils.isEmpty(binding.fundLoanEdit.getText())) {
                    Toast.makeText(this, getString(R.string.house_check_nine), Toast.LENGTH_SHORT).show();
                    return;
                }

                intent.putExtra("fundLoan", String.valueOf(binding.fundLoanEdit.getText()));
                // An empty fund rate falls back to "3.2500"; the entered text is otherwise passed
                // through unparsed.
                String fundTax = String.valueOf(binding.fundTaxEdit.getText());
                if (TextUtils.isEmpty(fundTax)) {
                    fundTax = "3.2500";
                }
                intent.putExtra("fundTax", fundTax);

                break;
            case 2: //组合

                // Combination checks the business amount, then the fund amount, then runs the same
                // business-rate derivation as case 0 before adding all three loan extras.
                if (TextUtils.isEmpty(binding.businessLoanEdit.getText())) {
                    Toast.makeText(this, getString(R.string.house_check_eight), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(binding.fundLoanEdit.getText())) {
                    Toast.makeText(this, getString(R.string.house_check_nine), Toast.LENGTH_SHORT).show();
                    return;
                }
                else if (rateMode == 0) {
                    String lpr = etLprRate.getText().toString();
                    if (StringUtils.isEmpty(lpr)) {
                        Toast.makeText(this, "LPR不能为空", Toast.LENGTH_LONG).show();
                        return;
                    }
                    lprRate = Float.valueOf(lpr);

                    String point = etLprPoint.getText().toString();
                    if (StringUtils.isEmpty(point)) {
                        Toast.makeText(this, "基点不能为空", Toast.LENGTH_LONG).show();
                        return;
                    }

                    lprPoint = Float.valueOf(point);
                    if (isLprAdd) {
                        intent.putExtra("businessTax", String.valueOf(lprRate + (lprPoint / 100)));
                    } else {
                        intent.putExtra("businessTax", String.valueOf(lprRate - (lprPoint / 100)));
                    }
                } else {
                    String rate = etNormalRate.getText().toString();
                    if (StringUtils.isEmpty(rate)) {
                        Toast.makeText(this, "贷款利率不能为空", Toast.LENGTH_LONG).show();
                        return;
                    }
                    normalRate = Float.valueOf(rate);

                    rate = etNormalRateMultiple.getText().toString();
                    if (StringUtils.isEmpty(rate)) {
                        Toast.makeText(this, "贷款利率折扣不能为空", Toast.LENGTH_LONG).show();
                        return;
                    }
                    normalRateMultiple = Float.valueOf(rate);

                    intent.putExtra("businessTax", String.valueOf(normalRate * normalRateMultiple));
                }


                intent.putExtra("businessLoan", String.valueOf(binding.businessLoanEdit.getText()));
                intent.putExtra("fundLoan", String.valueOf(binding.fundLoanEdit.getText()));
                String fundTax1 = String.valueOf(binding.fundTaxEdit.getText());
                if (TextUtils.isEmpty(fundTax1)) {
                    fundTax1 = "3.2500";
                }
                intent.putExtra("fundTax", fundTax1);


                break;
        }
        } catch (NumberFormatException e) {
            Toast.makeText(this, "请输入正确的数字", Toast.LENGTH_LONG).show();
            return;
        }
        // The result screen gets loanType to know which of the extras above are present.
        intent.putExtra("type", loanType);
        startActivity(intent);
        overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, Color.WHITE, true);
        // The binding must inflate the layout before ButterKnife.bind, which looks up the
        // @BindView ids in the content view.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_house_loan_two);
        ButterKnife.bind(this);
        viewModel = new ObservableHolder();
        // An empty term here makes submitCalculation fall back to 240 periods until a term is
        // picked.
        viewModel.value.set("");
        // Converts 15 dp to pixels for the radio-button icons; at density 2.0 this is 30 px.
        int drawableWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                15, getResources().getDisplayMetrics()));
        if (binding != null) {
            binding.setViewModel(viewModel);
            binding.setClickHandler(this);
            binding.groupTypeGroup.setOnCheckedChangeListener(this);
            applyCompoundDrawable(binding.businessRadioButton, drawableWidth, SkinManager.getInstance().getDrawable("checkbox_style", R.drawable.checkbox_style));
            applyCompoundDrawable(binding.fundRadioButton, drawableWidth, SkinManager.getInstance().getDrawable("checkbox_style", R.drawable.checkbox_style));
            applyCompoundDrawable(binding.combinationRadioButton, drawableWidth, SkinManager.getInstance().getDrawable("checkbox_style", R.drawable.checkbox_style));
        }


        // Both drawables get a 5 dp corner radius and the same skin color.
        activeBackground = new GradientDrawable();
        activeBackground.setCornerRadius(DpUtils.dp2px(this, 5));
        activeBackground.setColor(SkinManager.getInstance().getColor("white_mian_color", R.color.white_mian_color));

        inactiveBackground = new GradientDrawable();
        inactiveBackground.setCornerRadius(DpUtils.dp2px(this, 5));
        inactiveBackground.setColor(SkinManager.getInstance().getColor("white_mian_color", R.color.white_mian_color));

        // Initial styling matches rateMode 0 and isLprAdd true, the same state the rb_lpr and
        // rb_lpr_add clicks produce.
        rbNormal.setBackgroundColor(Color.TRANSPARENT);
        rbNormal.setTextColor(getResources().getColor(R.color.black));
        rbLpr.setTextColor(SkinManager.getInstance().getColor("record_add_text_color", R.color.record_add_text_color));
        rbLpr.setBackground(activeBackground);
        rbReduce.setBackgroundResource(R.drawable.income_tax_bt_bg);
        rbReduce.setTextColor(getResources().getColor(R.color.black));
        rbLprAdd.setTextColor(SkinManager.getInstance().getColor("record_add_text_color", R.color.record_add_text_color));
        rbLprAdd.setBackground(inactiveBackground);
        // Watchers are attached last, after the views are bound.
        addInputWatchers();

    }

    // Compares the window's height difference with the content top plus the navigation bar height
    private boolean isKeyboardVisible(View rootView) {
        int rootViewHeight = rootView.getRootView().getHeight();
        int viewHeight = rootView.getHeight();
        int navigationBarHeight = WindowInputUtils.getNavigationBarHeight(this);
        int heightDiff = rootViewHeight - viewHeight;
        int screenContentTop = getWindow().findViewById(android.R.id.content).getTop();
        // Example: root height 2000, view height 1200, content top 80 and navigation bar 120 give
        // 800 > 200, so the keyboard counts as visible.
        return heightDiff > (screenContentTop + navigationBarHeight);
    }

}
