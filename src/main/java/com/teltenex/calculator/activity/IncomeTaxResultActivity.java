/*
 * Works out the salary result once, in onCreate, from the extras that the salary page sends.
 * Personal social insurance is the social base times the sum of the five personal rates, and the
 * housing fund is the fund base times its personal rate. The employer's cost uses the unit rates
 * on the same bases. The taxable amount is gross pay minus both personal amounts, the threshold
 * and the additional deductions. TaxUtils turns it into the tax by the monthly brackets or, when
 * paymentType is 1, by cumulative withholding, and then formats each figure for its view.
 */
package com.teltenex.calculator.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.teltenex.calculator.R;
import com.teltenex.calculator.utils.TaxUtils;

import bean.IncomeTaxBean;

/**
 * The salary page's result: from the bases, rates, threshold, deductions and mode that
 * IncomeTaxFragment sends, the personal social insurance and housing fund, the month's tax (by the
 * monthly brackets, or under cumulative withholding the tax of the chosen period of the year),
 * the take-home pay and what the employer pays.
 */
public class IncomeTaxResultActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_tax_result);
        findViewById(R.id.back_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Bundle bundle = getIntent().getExtras();
        IncomeTaxBean.Insurance insurance = ((IncomeTaxBean) bundle.getSerializable("incomeTaxBean")).getInsurance();
        double grossPay = bundle.getDouble("grossPay");
        double socialBase = bundle.getDouble("socialSecurityBase");
        double fundBase = bundle.getDouble("providentFundBase");
        // Rates arrive as percent strings: with a base of 10000 and personal rates 8, 2, 0.5, 0
        // and 0, this is 10000 × 0.105 = 1050.
        double socialInsurance = socialBase * (rate(insurance.getPersonalPension()) + rate(insurance.getPersonalMedical())
                + rate(insurance.getPersonalUnemployment()) + rate(insurance.getPersonalInjury()) + rate(insurance.getPersonalMaternity()));
        double housingFund = fundBase * rate(insurance.getPersonalHousingFund());
        double unitTotal = socialBase * (rate(insurance.getUnitPension()) + rate(insurance.getUnitMedical())
                + rate(insurance.getUnitUnemployment()) + rate(insurance.getUnitInjury()) + rate(insurance.getUnitMaternity()))
                + fundBase * rate(insurance.getUnitHousingFund());
        // Example: 15000 − 1050 − 1200 − 5000 − 2000 = 5750; the value can come out negative, and
        // it is passed to TaxUtils as it is.
        double taxable = grossPay - socialInsurance - housingFund - bundle.getInt("taxThreshold") - bundle.getInt("additional");
        double tax;
        if (bundle.getInt("paymentType") == 1) {
            // 累计预扣：本期税额 = 截至本期累计应纳税额 - 之前各期已预扣税额
            int periods = bundle.getInt("periodsNum");
            // Treats every period as having the same taxable amount: with periodsNum 3 the month's
            // tax is yearTax(3 × taxable) − yearTax(2 × taxable), and with 1 it is
            // yearTax(taxable) − yearTax(0).
            tax = TaxUtils.yearTax(taxable * periods) - TaxUtils.yearTax(taxable * (periods - 1));
        } else {
            tax = TaxUtils.monthTax(taxable);
        }
        ((TextView) findViewById(R.id.tv_wages)).setText(TaxUtils.format(grossPay));
        ((TextView) findViewById(R.id.tv_social_insurance)).setText(TaxUtils.format(socialInsurance));
        ((TextView) findViewById(R.id.tv_housing_fund)).setText(TaxUtils.format(housingFund));
        ((TextView) findViewById(R.id.tv_income_tax)).setText(TaxUtils.format(tax));
        ((TextView) findViewById(R.id.tv_hand_wages)).setText(TaxUtils.format(grossPay - socialInsurance - housingFund - tax));
        ((TextView) findViewById(R.id.tv_unit_total)).setText(TaxUtils.format(unitTotal));
    }

    /** A rate in percent as a fraction. */
    private static double rate(String percent) {
        // "8" gives 0.08; text that is not a number throws NumberFormatException, which onCreate
        // does not catch.
        return Double.parseDouble(percent) / 100;
    }
}
