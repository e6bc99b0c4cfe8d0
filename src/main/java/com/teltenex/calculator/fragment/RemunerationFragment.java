/*
 * Shows a fragment where the user enters one pre-tax income figure and taps a button to see the
 * tax and the remaining amount. The inflated layout is bound through ButterKnife, and a watcher
 * caps the input at 10 characters. The button's click runs calculate, which parses the text, picks
 * a tax rule by amount, and fills three result text views before revealing the result layout.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltenex.calculator.R;
import com.teltenex.calculator.utils.TaxUtils;

import app.common.StringUtils;
import app.common.ToastUtil;

public class RemunerationFragment extends Fragment {

    protected View rootView;

    @BindView(R.id.et_gross_pay) EditText et_gross_pay;
    @BindView(R.id.tv_hand_wages) TextView tv_hand_wages;
    @BindView(R.id.tv_income_tax) TextView tv_income_tax;
    @BindView(R.id.tv_wages) TextView tv_wages;
    @BindView(R.id.result_layout) LinearLayout resultLayout;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_remuneration,container,false);
        // Binding must happen before limitGrossPayInput, because the watcher is attached to the
        // bound et_gross_pay field, which is null until then.
        ButterKnife.bind(this,rootView);

        limitGrossPayInput();
        return rootView;
    }

    private void limitGrossPayInput(){
        et_gross_pay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trims the text back to 10 characters and shows the toast whenever the text is 10
                // or more long, including exactly 10. If the cursor is past position 10, the span
                // from 10 to the cursor is removed; otherwise the tail is cut. Typing an 11th
                // digit at the end gives end 11 and removes just that digit.
                if (s != null && s.length() >= 10) {
                    int end = et_gross_pay.getSelectionEnd();
                    try {
                        if (end >= 10) {
                            s.delete(10, end);
                        } else {
                            s.delete(10, s.length());
                        }
                    } catch (Exception e) {
                    }
                    ToastUtil.show(getContext(), "最多输入10位数");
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

    private void calculate() {
        // The keyboard is hidden first, so it closes even when validation fails and returns early.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_gross_pay.getWindowToken(),0);
        String grossPay = et_gross_pay.getText().toString();
        if (StringUtils.isEmpty(grossPay)) {
            ToastUtil.show(getContext(), "税前收入不能为空");
            return;
        }
        // An empty string is rejected above; text that is not a number is rejected here.
        double grossPayDouble;
        try {
            grossPayDouble = Double.valueOf(grossPay);
        } catch (NumberFormatException e) {
            ToastUtil.show(getContext(), "请输入有效的税前收入");
            return;
        }
        double income_tax = 0.00d;
        // Incomes below 4000 use a fixed 800 deduction at a flat 20 percent, and 800 or less gives
        // no tax: 3000 yields (3000 - 800) * 0.2 = 440 and a take-home of 2560. From 4000 up, 80
        // percent of the income is passed to TaxUtils.remunerationTax, so 10000 is looked up as
        // 8000.
        if (grossPayDouble < 4000) {
            if (grossPayDouble <= 800) {
                income_tax = 0;//默认为0
            } else {
                //需要缴纳个税
                income_tax = (grossPayDouble - 800) * 0.2;
            }
        } else {
            //需要缴纳个税
            income_tax = TaxUtils.remunerationTax(grossPayDouble * 0.8);
        }

        //实发工资
        tv_hand_wages.setText("￥" + TaxUtils.format(grossPayDouble - income_tax));
        //个人所得税
        tv_income_tax.setText("￥" + TaxUtils.format(income_tax));
        //税前收入
        tv_wages.setText(TaxUtils.format(grossPayDouble));

        resultLayout.setVisibility(View.VISIBLE);
    }

}
