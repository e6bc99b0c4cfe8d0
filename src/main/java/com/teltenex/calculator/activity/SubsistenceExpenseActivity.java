/*
 * Shows eight expense fields bound to the layout and fills them from stored preferences, picking a
 * mode from whether the stored "totalPrice" is empty, exactly "0.00", or anything else. Tapping a
 * fee row opens a calculator popup seeded with a base amount and the stored formula. When the
 * popup calls back through onResult, updateTotal refreshes the fields. Two action-sheet choosers
 * pick preset amounts for price3 and price4, save the label, amount and formula, then refresh. The
 * mode fixed in onCreate decides, on every refresh, whether fields stay blank, stay "0.00", or are
 * computed from carPrice.
 */
package com.teltenex.calculator.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import app.almanac.EightFieldViewModel;
import app.binding.SubsistenceExpenseTwoBinding;
import app.settings.FormulaPreferences;

import com.teltenex.calculator.R;
import com.teltenex.calculator.skin.BaseActivity;
import com.teltenex.calculator.utils.CalculatorPopup;
import com.teltenex.calculator.utils.CalculatorUtils;

public class SubsistenceExpenseActivity extends BaseActivity implements View.OnClickListener, CalculatorPopup.ResultCallback {

    /**
     * Parsed from the "carPrice" intent extra only in mode 3; in the other modes it stays 0.0 and
     * no calculation reads it.
     */
    protected double carPrice;
    protected FormulaPreferences preferences;
    protected SubsistenceExpenseTwoBinding binding;
    protected EightFieldViewModel expenseForm;
    /**
     * Assigned once in onCreate and never changed afterwards, so the choosers and updateTotal keep
     * branching the same way for the life of the screen.
     */
    private int mode; // 1=总价为空, 2=总价为0.00, 3=完整

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.individual_tax:
                finish();
                this.overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;
            case R.id.purchase_tax: {
                String base = preferences.getDefaultPrice1();
                String formula = preferences.getPrice1Formula();
                CalculatorPopup.showCalculator(this, base, formula, this, "price1Formula", preferences);
            }
            break;
            case R.id.registration_tax: {
                String base = preferences.getDefaultPrice2();
                String formula = preferences.getPrice2Formula();
                CalculatorPopup.showCalculator(this, base, formula, this, "price2Formula", preferences);
            }
            break;
            case R.id.vehicle_vessel_tax: {
                String base = preferences.getString("price3", "420");
                String formula = preferences.getPrice3Formula();
                // With no stored formula, the popup starts from the stored price3 amount (default
                // "420"), so this row never opens empty.
                if (formula.isEmpty()) formula = base;
                CalculatorPopup.showCalculator(this, base, formula, this, "price3Formula", preferences);
            }
            break;
            case R.id.must_tax: {
                String base = preferences.getString("price4", "950");
                String formula = preferences.getPrice4Formula();
                // Same fallback as the price3 row, using the stored price4 amount (default "950").
                if (formula.isEmpty()) formula = base;
                CalculatorPopup.showCalculator(this, base, formula, this, "price4Formula", preferences);
            }
            break;
            case R.id.other_tax: {
                String base = preferences.getDefaultResult6();
                String formula = preferences.getPrice5Formula();
                CalculatorPopup.showCalculator(this, base, formula, this, "price5Formula", preferences);
            }
            break;
            // result_5_choose opens the price4 chooser and result_4_choose opens the price3
            // chooser.
            case R.id.result_5_choose:
                showPrice4Dialog();
                break;
            case R.id.result_4_choose:
                showPrice3Dialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_subsistence_expense_two);
        preferences = new FormulaPreferences();

        // The stored total alone selects among the three modes below.
        String totalStr = preferences.getString("totalPrice", "");

        // Mode 1 leaves every amount blank but still restores both chooser labels, so the last
        // picks stay visible.
        if (TextUtils.isEmpty(totalStr)) {
            expenseForm = new EightFieldViewModel(
                    "",
                    "",
                    "",
                    "",
                    preferences.getString("price3Choose", "1.0-1.6L"),
                    "",
                    preferences.getString("price4Choose", getString(R.string.dialog_x_1)),
                    ""
            );
            mode = 1;
        } else if (totalStr.equals("0.00")) {
            expenseForm = new EightFieldViewModel(
                    "0.00",
                    "0.00",
                    "0.00",
                    "0.00",
                    preferences.getString("price3Choose", "1.0-1.6L"),
                    "0.00",
                    preferences.getString("price4Choose", getString(R.string.dialog_x_1)),
                    "0.00"
            );
            mode = 2;
        } else {
            String carPriceStr = getIntent().getStringExtra("carPrice");
            // Double.parseDouble throws if the extra is absent (null) or not numeric, so mode 3
            // needs the starting screen to pass a numeric "carPrice".
            carPrice = Double.parseDouble(carPriceStr);
            expenseForm = new EightFieldViewModel(
                    totalStr,
                    preferences.getString("price1", ""),
                    preferences.getString("price2", "500.0"),
                    preferences.getString("price3", "420.0"),
                    preferences.getString("price3Choose", "1.0-1.6L"),
                    preferences.getString("price4", "950.0"),
                    preferences.getString("price4Choose", getString(R.string.dialog_x_1)),
                    preferences.getString("price5", "0.00")
            );
            mode = 3;
        }
        // Listener and view model are attached only when data binding produced a binding.
        if (binding != null) {
            binding.setClickListener(this);
            binding.setSubsistenceItem(expenseForm);
        }
    }

    @Override
    public void onResult(String value) {
        updateTotal();
    }

    private void updateTotal() {
        switch (mode) {
            case 1:
                // Only the total is reset here; the individual fields keep whatever they already
                // show.
                expenseForm.total.set("");
                break;
            case 2:
                expenseForm.total.set("0.00");
                break;
            case 3:
                // price1, price2 and price5 are formulas evaluated against carPrice, while price3
                // and price4 below take the stored formula text as the amount itself, falling back
                // to the stored amount when it is empty.
                expenseForm.price1.set(CalculatorUtils.calculateWithX(this, preferences.getPrice1Formula(), carPrice));
                expenseForm.price2.set(CalculatorUtils.calculateWithX(this, preferences.getPrice2Formula(), carPrice));
                String price3Result = preferences.getPrice3Formula();
                if (price3Result.isEmpty()) {
                    price3Result = preferences.getString("price3", "420");
                }
                expenseForm.price3.set(price3Result);
                String price4Result = preferences.getPrice4Formula();
                if (price4Result.isEmpty()) {
                    price4Result = preferences.getString("price4", "950");
                }
                expenseForm.price4.set(price4Result);
                expenseForm.price5.set(CalculatorUtils.calculateWithX(this, preferences.getPrice5Formula(), carPrice));
                // Each of the five fields must parse as a number at this point, or Double.valueOf
                // throws NumberFormatException.
                double p1 = Double.valueOf(expenseForm.price1.get()).doubleValue();
                double p2 = Double.valueOf(expenseForm.price2.get()).doubleValue();
                double p3 = Double.valueOf(expenseForm.price3.get()).doubleValue();
                double p4 = Double.valueOf(expenseForm.price4.get()).doubleValue();
                double p5 = Double.valueOf(expenseForm.price5.get()).doubleValue();
                // With the mode-3 defaults price2 500.0, price3 420.0, price4 950.0 and price5
                // 0.00, and price1 evaluating to 1000.0, the sum is 2870.0 before formatMoney
                // formats it.
                double total = p1 + p2 + p3 + p4 + p5;
                expenseForm.total.set(CarLoanActivity.formatMoney(total));
                break;
        }
    }

    private void showPrice4Dialog() {
        // items and prices are matched by position, so picking the second label yields "1100.0".
        String[] items = {getString(R.string.dialog_x_1), getString(R.string.dialog_x_2)};
        String[] prices = {"950.0", "1100.0"};

        new ActionSheetPopup(this, 0, this.getResources().getString(R.string.dialog_x_title), items, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The label is updated in every mode; only mode 3 shows the matching amount.
                expenseForm.price4Choose.set(items[position]);
                switch (mode) {
                    case 1:
                        expenseForm.price4.set("");
                        break;
                    case 2:
                        expenseForm.price4.set("0.00");
                        break;
                    case 3:
                        expenseForm.price4.set(prices[position]);
                        break;
                }
                // All three values are saved regardless of mode, and the formula is overwritten
                // with the plain amount so a later mode-3 refresh reads it back as price4.
                preferences.putString("price4Choose", items[position]);
                preferences.putString("price4", prices[position]);
                preferences.setPrice4Formula(prices[position]);

                // In mode 3 this recomputes price4 from the formula just saved, giving the same
                // amount that was set above, and then rebuilds the total.
                updateTotal();
            }
        }).show();
    }

    private void showPrice3Dialog() {
        // Seven labels pair by position with seven amounts; for example, position 2 "1.6-2.0L"
        // stores "480.0".
        String[] items = {"1.0L", "1.0-1.6L", "1.6-2.0L", "2.0-2.5L", "2.5-3.0L", "3.0-4.0L", "4.0L" + getString(R.string.dialog_l_1)};
        String[] prices = {"300.0", "420.0", "480.0", "900.0", "1920.0", "3480.0", "5280.0"};

        new ActionSheetPopup(this, 0, this.getResources().getString(R.string.dialog_l_title), items, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                expenseForm.price3Choose.set(items[position]); // 名称显示
                switch (mode) {
                    case 1:
                        expenseForm.price3.set("");
                        break;
                    case 2:
                        expenseForm.price3.set("0.00");
                        break;
                    case 3:
                        expenseForm.price3.set(prices[position]);
                        break;
                }
                preferences.putString("price3Choose", items[position]); // 持久化名称
                preferences.putString("price3", prices[position]); // 持久化金额
                // As in the price4 chooser, the formula becomes the literal amount, which
                // updateTotal then uses as price3.
                preferences.setPrice3Formula(prices[position]);

                updateTotal();

            }
        }).show();
    }

}
