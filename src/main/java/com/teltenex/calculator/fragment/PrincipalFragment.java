/*
 * Computes and shows equal-instalment loan repayment for a housing-fund loan, a commercial loan,
 * or both combined. setLoanParams converts the inputs to yuan and decimal annual rates and must
 * run before the view is created, because onCreateView calls showResult right away. showResult
 * picks a single-loan or combined calculation; each fills the monthly payment, total interest,
 * total repayment and a month-by-month list of remaining balance. The bill-detail button toggles
 * that list.
 */
package com.teltenex.calculator.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltenex.calculator.R;
import com.teltenex.calculator.adapter.BillAdapter;

import app.almanac.Option;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 等额本息贷款计算结果Fragment
 */

public class PrincipalFragment extends Fragment implements View.OnClickListener {

    /** 贷款期数（月） */
    private int months;

    /** 贷款方式，0：公积金贷款，1：商业贷款，2：组合贷款 */
    private int repaymentType;

    /** 公积金金额（元） */
    private double providentPrincipal;

    /** 公积金贷款年利率（小数） */
    private double providentRate;

    /** 商业贷款（元） */
    private double commercialPrincipal;

    /** 商业贷款年利率（小数） */
    private double commercialRate;

    /** 根视图 */
    protected View rootView;

    /** 月供款 */
    protected TextView monthPay;

    /** 利息总额 */
    protected TextView interestPay;

    /** 需还总款 */
    protected TextView totalRental;

    /** 引导标记 */
    protected ImageView guideMark;

    /** 账单详情按钮 */
    protected FrameLayout billDetailButton;

    /** 账单标题 */
    protected LinearLayout billTitle;

    /** 账单明细列表 */
    protected RecyclerView billContent;

    /**
     * 设置贷款参数
     * @param repaymentType 贷款方式
     * @param months        总月数
     * @param subAmount     公积金贷款数额
     * @param providentRate 公积金贷款年利率
     * @param comAmount     商业贷款数额
     * @param comRate       商业贷款年利率
     */
    public PrincipalFragment setLoanParams(int repaymentType, int months, double subAmount,
                                           double providentRate, double comAmount, double comRate) {
        // Amounts arrive in units of 10,000 yuan and rates as percentages; 50 and 4.9 become
        // 500000 yuan and 0.049. Returns this so the call can chain after construction.
        this.repaymentType = repaymentType;
        this.months = months;
        this.providentPrincipal = subAmount * 10000;
        this.providentRate = providentRate / 100;
        this.commercialPrincipal = comAmount * 10000;
        this.commercialRate = comRate / 100;
        return this;
    }

    /**
     * 点击事件
     * @param v 被点击控件的实例
     */
    @Override
    public void onClick(View v) {
        // Toggles title and list together and turns the arrow: -90 degrees when collapsed, 90 when
        // expanded.
        if (v.getId() == R.id.bill_detail) {
            if (billTitle.getVisibility() == View.VISIBLE) {
                billTitle.setVisibility(View.INVISIBLE);
                billContent.setVisibility(View.INVISIBLE);
                guideMark.setRotation(-90f);
            } else {
                billTitle.setVisibility(View.VISIBLE);
                billContent.setVisibility(View.VISIBLE);
                guideMark.setRotation(90f);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_principal_two, container, false);
        monthPay = rootView.findViewById(R.id.month_pay);
        interestPay = rootView.findViewById(R.id.interest_pay);
        totalRental = rootView.findViewById(R.id.total_rental);
        guideMark = rootView.findViewById(R.id.guide_mark);
        billDetailButton = rootView.findViewById(R.id.bill_detail);
        billTitle = rootView.findViewById(R.id.bill_title);
        billContent = rootView.findViewById(R.id.bill_content);
        billContent.setLayoutManager(new LinearLayoutManager(getContext()));

        // 让TextView具有跑马灯效果
        interestPay.setSelected(true);
        totalRental.setSelected(true);

        // Reads the fields from setLoanParams, so those values must already be set at this point.
        showResult();

        return rootView;
    }

    /**
     * 显示结果
     */
    private void showResult() {
        // A repaymentType other than 0, 1 or 2 leaves the result views as inflated, though the
        // button is still wired.
        switch (repaymentType) {
            // 公积金贷款
            case 0:
                showEqualInstallment(providentPrincipal, providentRate);
                break;

            // 商业贷款
            case 1:
                showEqualInstallment(commercialPrincipal, commercialRate);
                break;

            // 组合贷款
            case 2:
                showMixedInstallment(providentPrincipal, providentRate, commercialPrincipal, commercialRate);
                break;
            default:
                break;
        }
        billDetailButton.setOnClickListener(this);
    }

    /**
     * 等额本息
     * @param principal 本金
     * @param rate      利率
     */
    private void showEqualInstallment(double principal, double rate) {
        // Uses the equal-instalment formula P·r·(1+r)^n / ((1+r)^n − 1). With 120000 yuan at 0.06
        // over 12 months, r = 0.005 and the payment is about 10327.99.
        double monthRate = rate / 12;

        // 每月供款
        double month = principal * monthRate * Math.pow(1 + monthRate, months) / (Math.pow(1 + monthRate, months) - 1);

        // 需还全款
        double total = month * months;
        double m1 = principal;

        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        String sm = decimalFormat.format(month);
        monthPay.setText(sm);
        // The monthly payment is shown in yuan, but interest and total are divided into units of
        // 10,000; the example gives about 0.39 and 12.39.
        interestPay.setText(decimalFormat.format((total - principal) / 10000));
        totalRental.setText(decimalFormat.format(total / 10000));

        ArrayList<Option> optionArrayList = new ArrayList<>();
        // 账单款项列表
        for (int i = 1; i <= months; i++) {
            Option option = new Option();
            option.label = String.valueOf(i);
            option.value = sm;
            // Remaining balance after month i, adding one month's interest and subtracting the
            // payment. Month 1 of the example gives 120000·0.005 + 120000 − 10327.99 = 110272.01.
            m1 = m1 * monthRate + (m1 - month);
            option.hint = String.valueOf(decimalFormat.format(m1));
            optionArrayList.add(option);
        }
        // Floating-point drift leaves a tiny residue in the last balance, so the final row is
        // forced to zero.
        optionArrayList.get(optionArrayList.size() - 1).hint = "0.00";
        BillAdapter billAdapter = new BillAdapter(getContext(), optionArrayList);
        billContent.setAdapter(billAdapter);
    }

    /**
     * 组合贷款显示结果
     * @param providentPrincipal    公积金本金
     * @param providentRate         公积金利率
     * @param commercialPrincipal   商业贷款本金
     * @param commercialRate        商业贷款利率
     */
    private void showMixedInstallment(double providentPrincipal, double providentRate,
                                      double commercialPrincipal, double commercialRate) {
        // 公积金月利率
        double providentMonthRate = providentRate / 12;

        // 公积金月供
        double providentEach = providentPrincipal * providentMonthRate * Math.pow(1 + providentMonthRate, months) / (Math.pow(1 + providentMonthRate, months) - 1);

        // 公积金总共需要还的钱
        double providentTotal = providentEach * months;

        // 商业贷款月利率
        double commercialMonthRate = commercialRate / 12;

        // 商业贷款月供
        double commercialEach = commercialPrincipal * commercialMonthRate * Math.pow(1 + commercialMonthRate, months) / (Math.pow(1 + commercialMonthRate, months) - 1);

        // 商业贷款总共需要还的钱
        double commercialTotal = commercialEach * months;
        double mp = providentPrincipal;
        double mc = commercialPrincipal;

        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        // The combined payment is the sum of the two separate instalments, each worked out at its
        // own monthly rate over the same number of months.
        String sm = decimalFormat.format(providentEach + commercialEach);
        monthPay.setText(sm);
        interestPay.setText(decimalFormat.format((providentTotal - providentPrincipal + (commercialTotal - commercialPrincipal)) / 10000));
        totalRental.setText(decimalFormat.format((providentTotal + commercialTotal) / 10000));

        ArrayList<Option> optionArrayList = new ArrayList<>();
        // 账单款项列表
        for (int i = 1; i <= months; i++) {
            Option option = new Option();
            option.label = String.valueOf(i);
            option.value = sm;

            // Each part's balance moves on by its own interest and payment; the listed balance is
            // their sum.
            mp = mp - providentEach + (mp * providentMonthRate);
            mc = mc - commercialEach + (mc * commercialMonthRate);
            option.hint = String.valueOf(decimalFormat.format(mp + mc));
            optionArrayList.add(option);
        }
        // As in the single-loan case, the last balance is shown as zero to hide the rounding
        // residue.
        optionArrayList.get(optionArrayList.size() - 1).hint = "0.00";
        BillAdapter billAdapter = new BillAdapter(getContext(), optionArrayList);
        billContent.setAdapter(billAdapter);
    }
}
