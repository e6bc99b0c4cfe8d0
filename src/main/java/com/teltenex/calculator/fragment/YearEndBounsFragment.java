/*
 * Shows a fragment that takes a year-end bonus and the current month's wage, then shows the tax on
 * the bonus and what remains of it. ButterKnife binds the layout, and limitInputs attaches a
 * 10-character cap to both fields. The button's click runs calculate, which validates both inputs
 * in order, computes the taxable base, and fills the result views before making the result layout
 * visible.
 */
package com.teltenex.calculator.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltenex.calculator.R;
import com.teltenex.calculator.utils.TaxUtils;

import app.common.StringUtils;
import app.common.ToastUtil;

public class YearEndBounsFragment extends Fragment {
    protected View rootView;

    @BindView(R.id.et_year_award) EditText et_year_award;
    @BindView(R.id.et_gross_pay) EditText et_gross_pay;
    @BindView(R.id.result_layout) LinearLayout resultLayout;
    @BindView(R.id.tv_hand_wages) TextView tv_hand_wages;
    @BindView(R.id.tv_income_tax) TextView tv_income_tax;
    @BindView(R.id.tv_wages) TextView tv_wages;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_year_award,container,false);
        // Binding precedes limitInputs because both watchers are attached to the bound fields.
        ButterKnife.bind(this,rootView);
        limitInputs();

        return rootView;
    }

    /**
     * Applies the same 10-character cap to both inputs. The bonus field reports with ToastUtil,
     * the wage field with a long Toast.
     */
    private void limitInputs(){
        et_year_award.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // At 10 or more characters the text is cut back to 10 and the toast shown, even at
                // exactly 10. With the cursor at 12 in a 12-character string, delete(10, 12)
                // removes the last two characters.
                if (s != null && s.length() >= 10) {
                    int end = et_year_award.getSelectionEnd();
                    try {
                        if (end >= 10) {
                            s.delete(10, end);
                        } else {
                            s.delete(10,s.length());
                        }
                    } catch (Exception e) {
                    }
                    ToastUtil.show(getContext(), "最多输入10位数");
                } else {
                    et_year_award.setEnabled(true);
                }
            }
        });
        et_gross_pay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.length() >= 10) {
                    int end = et_gross_pay.getSelectionEnd();
                    try {
                        if (end >= 10) {
                            s.delete(10, end);
                        } else {
                            s.delete(10,s.length());
                        }
                    } catch (Exception e) {
                    }
                    Toast.makeText(getContext(), "最多输入10位数", Toast.LENGTH_LONG).show();
                } else {
                    et_gross_pay.setEnabled(true);
                }
            }
        });
    }

    @OnClick(R.id.btn_calc)
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.btn_calc:
                calculate();
                break;
        }
    }

    private void calculate(){
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden before any check, so it closes even when validation stops early.
        imm.hideSoftInputFromWindow(et_gross_pay.getWindowToken(),0);
        String award = et_year_award.getText().toString();
        // The bonus is checked before the wage, so with both empty only the bonus message appears.
        if (StringUtils.isEmpty(award)) {
            Toast.makeText(getContext(), "年终奖不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        String monthItem = et_gross_pay.getText().toString();
        if (StringUtils.isEmpty(monthItem)) {
            Toast.makeText(getContext(), "当月工资不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        // Non-numeric text throws NumberFormatException here and is reported to the user; only
        // empty strings are caught above.
        double awardDouble;
        double monthItemDouble;
        try {
            awardDouble = Double.valueOf(award);
            monthItemDouble = Double.valueOf(monthItem);
        } catch (NumberFormatException e) {
            Toast.makeText(getContext(), "请输入有效数字", Toast.LENGTH_LONG).show();
            return;
        }
        double income_tax = 0.00d;
        // When the monthly wage is 5000 or less, the unused part of that 5000 is subtracted from
        // the bonus before TaxUtils.yearEndBonusTax: bonus 20000 with wage 3000 is taxed on 20000
        // - 2000 = 18000. Above 5000 the whole bonus is taxed, and exactly 5000 gives the same
        // result because the subtraction is zero. A bonus smaller than the shortfall passes a
        // negative base.
        if (monthItemDouble > 5000) {
            income_tax = TaxUtils.yearEndBonusTax(awardDouble);
        } else {
            income_tax = TaxUtils.yearEndBonusTax(awardDouble - (5000 - monthItemDouble));
        }
        // Take-home is the bonus minus its tax. The wage plays no part in the displayed amounts,
        // and tv_wages shows the bonus itself.
        tv_hand_wages.setText(TaxUtils.format(awardDouble - income_tax) + "");
        tv_income_tax.setText(TaxUtils.format(income_tax) + "");
        tv_wages.setText(TaxUtils.format(awardDouble));
        resultLayout.setVisibility(View.VISIBLE);
    }

}
