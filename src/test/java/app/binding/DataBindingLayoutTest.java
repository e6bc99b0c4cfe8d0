package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.teltenex.calculator.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.almanac.DetailViewModel;
import app.almanac.EightFieldViewModel;
import app.databinding.HouseLoanTwoBindingImpl;
import app.databinding.IndividualIncomeTaxTwoBindingImpl;

@RunWith(RobolectricTestRunner.class)
public class DataBindingLayoutTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void expenseFormShowsItsFieldsFollowsTheirChangesAndForwardsClicks() {
        SubsistenceExpenseTwoBinding binding = DataBindingUtil.setContentView(activity, R.layout.activity_subsistence_expense_two);
        EightFieldViewModel form = new EightFieldViewModel("5870.00", "4000.00", "500.0", "420.0", "1.0-1.6L", "950.0", "家用6座以下", "0.00");
        final View[] clicked = new View[1];
        binding.setSubsistenceItem(form);
        binding.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clicked[0] = view;
            }
        });
        idle();
        TextView purchaseTax = activity.findViewById(R.id.purchase_tax);
        assertEquals("4000.00", purchaseTax.getText().toString());

        form.subtitle.set("3418.80");
        assertEquals("4000.00", purchaseTax.getText().toString());
        idle();
        assertEquals("3418.80", purchaseTax.getText().toString());

        View mustTax = activity.findViewById(R.id.must_tax);
        mustTax.performClick();
        assertSame(mustTax, clicked[0]);
    }

    @Test
    public void exchangeFollowsTheBindablePropertiesOfTheCurrentItemOnly() {
        TaxExchangeTwoBinding binding = DataBindingUtil.setContentView(activity, R.layout.activity_tax_exchange_two);
        DetailViewModel first = new DetailViewModel("CNY", "人民币", "USD", "美元", "EUR", "欧元", "", "", "");
        binding.setItem(first);
        idle();
        TextView amount = activity.findViewById(R.id.edit_1);
        assertEquals("CNY", binding.firstLabelText.getText().toString());
        assertEquals("美元", binding.fourthLabelText.getText().toString());

        first.setSummary("100");
        idle();
        assertEquals("100", amount.getText().toString());

        DetailViewModel second = new DetailViewModel("JPY", "日元", "", "", "", "", "", "", "");
        binding.setItem(second);
        idle();
        first.setSummary("7");
        idle();
        assertEquals("", amount.getText().toString());
        assertEquals("JPY", binding.firstLabelText.getText().toString());
    }

    @Test
    public void everyDataBindingLayoutInflatesIntoItsBinding() {
        int[] layouts = {R.layout.activity_business_insurance_two, R.layout.activity_car_loan_two,
                R.layout.activity_house_loan_two, R.layout.activity_individual_income_tax_two, R.layout.activity_relative,
                R.layout.activity_subsistence_expense_two, R.layout.activity_tax_exchange_four, R.layout.activity_tax_exchange_two};
        Class<?>[] bindings = {CarLoanTwoBindingImpl.class, HouseLoanOneBinding.class, HouseLoanTwoBindingImpl.class,
                IndividualIncomeTaxTwoBindingImpl.class, ActivityRelativeBindingImpl.class, TitlePriceBinding.class,
                TaxExchangeFourBindingImpl.class, TaxExchangeTwoBindingImpl.class};
        for (int i = 0; i < layouts.length; i++) {
            ViewDataBinding binding = DataBindingUtil.setContentView(activity, layouts[i]);
            assertEquals(bindings[i], binding.getClass());
            binding.executePendingBindings();
        }
    }
}
