/*
 * Computes and shows an equal-principal repayment plan for a loan given through setLoanParams.
 * That call must come before the view is created, because onCreateView runs calculate() with the
 * stored fields. calculate() picks one schedule method by periodType, and each method fills four
 * summary TextViews and builds one Option row per period for the RecyclerView through BillAdapter.
 * Tapping the bill detail area shows or hides the header and list together and turns the guide
 * mark to match. Monthly figures are in the scaled base unit, while interest and total are divided
 * by 10000, which returns them to the unit principals are entered in.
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

public class InterestFragment extends Fragment implements View.OnClickListener{
    protected View rootView;
    protected TextView monthPayView;
    protected TextView interestPayView;
    protected TextView monthDifferenceView;
    protected TextView totalRentalView;
    protected ImageView guideMark;
    protected FrameLayout billDetail;
    protected LinearLayout billTitle;

    protected RecyclerView billContent;

    private double principal;//本金
    private double annualRate;//年利率
    private int periods;//期数
    /**
     * Selects the schedule in calculate(): 0 uses principal and annualRate, 1 uses fundPrincipal
     * and fundRate, and 2 adds both loans; any other value leaves the summary views unset.
     */
    private int periodType;
    private double fundPrincipal;//公积金本金
    private double fundRate;//公积金年利率

    private void calculate(){
        switch (periodType){
            case 0:
                showEqualPrincipal(principal,annualRate);
                break;
            case 1:
                showEqualPrincipal(fundPrincipal,fundRate);
                break;
            case 2:
                showCombinedLoan(principal, annualRate, fundPrincipal, fundRate);
                break;
        }
        // The listener is attached even when no case matched, so the detail toggle still works.
        billDetail.setOnClickListener(this);
    }

    /**
     * Stores inputs already scaled: principals times 10000 and percentage rates divided by 100, so
     * 10 and 4.8 become 100000 and 0.048. periodNo is the number of monthly periods. Returns this
     * so the call can be chained after construction.
     */
    public InterestFragment setLoanParams(int periodType,int periodNo,
                                 double principal,double annualRate,
                                 double fundPrincipal,double fundRate){
        this.periodType = periodType;
        this.periods = periodNo;
        this.principal = principal * 10000;
        this.annualRate = annualRate / 100;
        this.fundPrincipal = fundPrincipal * 10000;
        this.fundRate = fundRate/100;
        return this;
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.bill_detail){
            if(billTitle.getVisibility() == View.VISIBLE){
                billTitle.setVisibility(View.INVISIBLE);
                billContent.setVisibility(View.INVISIBLE);
                guideMark.setRotation(-90);
            } else {
                billTitle.setVisibility(View.VISIBLE);
                billContent.setVisibility(View.VISIBLE);
                guideMark.setRotation(90);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_interest_two, container, false);
        monthPayView = (TextView) rootView.findViewById(R.id.month_pay);
        interestPayView = (TextView) rootView.findViewById(R.id.interest_pay);
        totalRentalView = (TextView) rootView.findViewById(R.id.total_rental);
        monthDifferenceView = (TextView) rootView.findViewById(R.id.month_difference);
        guideMark = (ImageView) rootView.findViewById(R.id.guide_mark);
        billDetail = (FrameLayout) rootView.findViewById(R.id.bill_detail);
        billTitle = (LinearLayout) rootView.findViewById(R.id.bill_title);
        billContent = (RecyclerView) rootView.findViewById(R.id.bill_content);
        billContent.setLayoutManager(new LinearLayoutManager(getContext()));
        monthPayView.setSelected(true);
        interestPayView.setSelected(true);
        totalRentalView.setSelected(true);
        calculate();
        return rootView;
    }

    /**
     * Each period repays principal / periods plus one month's interest on the balance still owed.
     * Payments therefore fall by periodPrincipal * monthlyRate each period, and the total is the
     * arithmetic-series sum (first + last) / 2 * periods. Example: 100000 at 0.048 over 12 periods
     * gives periodPrincipal 8333.33, monthlyRate 0.004, first payment 8733.33, last 8366.67 and
     * total 102600, so the views show 8733.33, 0.26, 10.26 and 33.33. periods must be at least 1:
     * with 0 the loop adds no row and get(-1) throws.
     */
    private void showEqualPrincipal(double principal, double annualRate){
        double periodPrincipal = principal / periods;//每期本金
        double monthlyRate = (annualRate / 12);
        double firstMonthInterest = principal * monthlyRate;//第一个月还款利息
        double firstMonthPay = firstMonthInterest + periodPrincipal;//第一个月还款
        double lastMonthPay = (1 + monthlyRate) * periodPrincipal;//最后一个月还款
        double totalPay = (lastMonthPay + firstMonthPay) / 2 * periods;//还款总额
        DecimalFormat format = new DecimalFormat("#0.00");
        monthPayView.setText(format.format(firstMonthPay));
        interestPayView.setText(format.format((totalPay - principal) / 10000));
        totalRentalView.setText(format.format(totalPay / 10000));
        monthDifferenceView.setText(format.format(periodPrincipal * monthlyRate));
        ArrayList<Option> bills = new ArrayList<>();
        // Row i: the label is the period number, the value is the payment on the balance left
        // before period i, and the hint is the balance left after it.
        for (int i = 1; i <= periods; i++) {
            Option bill = new Option();
            bill.label = String.valueOf(i);
            bill.value = String.valueOf(format.format((principal - (i - 1) * periodPrincipal) * monthlyRate + periodPrincipal));
            bill.hint = String.valueOf(format.format(principal - i * periodPrincipal));
            bills.add(bill);
        }
        // The final balance is written directly instead of formatting principal - periods *
        // periodPrincipal, which floating-point division can leave slightly off zero.
        bills.get(bills.size() - 1).hint = "0.00";
        BillAdapter adapter = new BillAdapter(getContext(), bills);
        billContent.setAdapter(adapter);
    }

    /**
     * Runs the same equal-principal formulas on both loans over the shared periods and adds them
     * term by term. The first payment, the monthly drop, the interest, the total, and each row's
     * payment and remaining balance are all sums of the two loans' figures.
     */
    private void showCombinedLoan(double principal, double annualRate, double fundPrincipal, double fundRate){
        double periodPrincipal = principal / periods;//商贷每期本金
        double monthlyRate = annualRate / 12;
        double firstMonthPay = principal * monthlyRate + periodPrincipal;//商贷第一个月还款
        double monthDifference = periodPrincipal * monthlyRate;
        double totalPay = ((monthlyRate + 1) * periodPrincipal + firstMonthPay) / 2 * periods;//商贷还款总额
        double fundPeriodPrincipal = fundPrincipal / periods;//公积金每期本金
        double fundMonthlyRate = fundRate / 12;
        double fundFirstMonthPay = fundPeriodPrincipal + fundPrincipal * fundMonthlyRate;//公积金第一个月还款
        double fundTotalPay = (fundFirstMonthPay + (fundMonthlyRate + 1) * fundPeriodPrincipal) / 2 * periods;//公积金还款总额
        DecimalFormat format = new DecimalFormat("#0.00");
        monthPayView.setText(format.format(firstMonthPay + fundFirstMonthPay));
        interestPayView.setText(format.format((totalPay - principal + (fundTotalPay - fundPrincipal)) / 10000));
        totalRentalView.setText(format.format((totalPay + fundTotalPay) / 10000));
        monthDifferenceView.setText(format.format(monthDifference + fundPeriodPrincipal * fundMonthlyRate));
        ArrayList<Option> bills = new ArrayList<>();
        for (int i = 1; i <= periods; i++) {
            Option bill = new Option();
            bill.label = String.valueOf(i);
            bill.value = String.valueOf(format.format((principal - periodPrincipal * (i - 1)) * monthlyRate
                    + periodPrincipal + fundPeriodPrincipal
                    + (fundPrincipal - (i - 1) * fundPeriodPrincipal) * fundMonthlyRate));
            bill.hint = String.valueOf(format.format(principal - periodPrincipal * i + fundPrincipal - i * fundPeriodPrincipal));
            bills.add(bill);
        }
        bills.get(bills.size() - 1).hint = "0.00";
        BillAdapter adapter = new BillAdapter(getContext(), bills);
        billContent.setAdapter(adapter);
    }
}
