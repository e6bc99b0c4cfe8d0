/*
 * Maps Android layout resource ids and view tag strings to data binding objects for eight activity
 * layouts. A layout id is first turned into a small local code through a sparse table, and the
 * code picks a switch branch. That branch checks the root view's tag before building the binding.
 * Two nested lookup classes keep the tag-to-layout table and the property-id-to-name table, and
 * each fills its table once when the class is first loaded.
 */
package com.teltenex.calculator;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import app.binding.CarLoanTwoBindingImpl;
import app.binding.HouseLoanOneBinding;
import app.binding.ActivityRelativeBindingImpl;
import app.binding.TitlePriceBinding;
import app.binding.TaxExchangeTwoBindingImpl;
import app.databinding.HouseLoanTwoBindingImpl;
import app.databinding.IndividualIncomeTaxTwoBindingImpl;
import app.binding.TaxExchangeFourBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local codes run from 1 to 8 with no gaps, and 0 is never used, because SparseIntArray.get
   * returns 0 for a missing key and the lookup code reads 0 as "not mine".
   */
  private static final int LAYOUT_ACTIVITYBUSINESSINSURANCETWO = 1;

  private static final int LAYOUT_ACTIVITYCARLOANTWO = 2;

  private static final int LAYOUT_HOUSELOANTWO = 3;

  private static final int LAYOUT_INDIVIDUALINCOMETAXTWO = 4;

  private static final int LAYOUT_ACTIVITYRELATIVE = 5;

  private static final int LAYOUT_ACTIVITYSUBSISTENCEEXPENSETWO = 6;

  private static final int LAYOUT_TAXEXCHANGEFOUR = 7;

  private static final int LAYOUT_ACTIVITYTAXEXCHANGETWO = 8;

  /**
   * Keys are R.layout resource ids and values are the local codes above, so the switch can use
   * small constant cases instead of resource ids.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    // The static block fills the table at class load, before any getDataBinder call can read it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_business_insurance_two, LAYOUT_ACTIVITYBUSINESSINSURANCETWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_car_loan_two, LAYOUT_ACTIVITYCARLOANTWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_house_loan_two, LAYOUT_HOUSELOANTWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_individual_income_tax_two, LAYOUT_INDIVIDUALINCOMETAXTWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_relative, LAYOUT_ACTIVITYRELATIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_subsistence_expense_two, LAYOUT_ACTIVITYSUBSISTENCEEXPENSETWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tax_exchange_four, LAYOUT_TAXEXCHANGEFOUR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tax_exchange_two, LAYOUT_ACTIVITYTAXEXCHANGETWO);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id not in the table gives 0, so the if is skipped and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts, and a view with no tag stops with an exception
      // rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each branch accepts one exact tag of the form "layout/<name>_0", e.g.
      // "layout/activity_relative_0" for activity_relative, and throws IllegalArgumentException
      // naming the layout for any other tag.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBUSINESSINSURANCETWO: {
          if("layout/activity_business_insurance_two_0".equals(tag)) {
            return new CarLoanTwoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_business_insurance_two is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCARLOANTWO: {
          if("layout/activity_car_loan_two_0".equals(tag)) {
            return new HouseLoanOneBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_car_loan_two is invalid. Received: " + tag);
        }
        case  LAYOUT_HOUSELOANTWO: {
          if("layout/activity_house_loan_two_0".equals(tag)) {
            return new HouseLoanTwoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_house_loan_two is invalid. Received: " + tag);
        }
        case  LAYOUT_INDIVIDUALINCOMETAXTWO: {
          if("layout/activity_individual_income_tax_two_0".equals(tag)) {
            return new IndividualIncomeTaxTwoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_individual_income_tax_two is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRELATIVE: {
          if("layout/activity_relative_0".equals(tag)) {
            return new ActivityRelativeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_relative is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUBSISTENCEEXPENSETWO: {
          if("layout/activity_subsistence_expense_two_0".equals(tag)) {
            return new TitlePriceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_subsistence_expense_two is invalid. Received: " + tag);
        }
        case  LAYOUT_TAXEXCHANGEFOUR: {
          if("layout/activity_tax_exchange_four_0".equals(tag)) {
            return new TaxExchangeFourBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tax_exchange_four is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTAXEXCHANGETWO: {
          if("layout/activity_tax_exchange_two_0".equals(tag)) {
            return new TaxExchangeTwoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tax_exchange_two is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, since every case inside
    // the switch either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The guard must come before views[0] is read, so a null or empty array returns null instead
    // of failing on the index.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and a missing tag throws just as in the single-view
      // method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // The tag maps back to a resource id, e.g. "layout/activity_tax_exchange_four_0" gives
    // R.layout.activity_tax_exchange_four. Checking for null before returning avoids unboxing a
    // null Integer for tags not in the map.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids with no entry, e.g. 14 or any negative id.
    return InnerPropertyLookup.sKeys.get(localId);
  }


  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Lists the base adapters mapper as the one dependency, for the data binding library to
    // consult alongside this mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerPropertyLookup {
    /**
     * Index 0 holds "_all", and ids 1 to 13 each name one bindable property.
     */
    final static SparseArray<String> sKeys = new SparseArray<String>(15);
    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "data");
      sKeys.put(2, "title1");
      sKeys.put(3, "title2");
      sKeys.put(4, "title3");
      sKeys.put(5, "title4");
      sKeys.put(6, "title5");
      sKeys.put(7, "title6");
      sKeys.put(8, "edit2");
      sKeys.put(9, "edit3");
      sKeys.put(10, "edit1");
      sKeys.put(11, "afterIncome");
      sKeys.put(12, "clickListener");
      sKeys.put(13, "individualTax");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * This is the reverse of the tag checks in getDataBinder, with one entry for each tag string
     * accepted there.
     */
    final static HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);
    static {
      sKeys.put("layout/activity_business_insurance_two_0", R.layout.activity_business_insurance_two);
      sKeys.put("layout/activity_car_loan_two_0", R.layout.activity_car_loan_two);
      sKeys.put("layout/activity_house_loan_two_0", R.layout.activity_house_loan_two);
      sKeys.put("layout/activity_individual_income_tax_two_0", R.layout.activity_individual_income_tax_two);
      sKeys.put("layout/activity_relative_0", R.layout.activity_relative);
      sKeys.put("layout/activity_subsistence_expense_two_0", R.layout.activity_subsistence_expense_two);
      sKeys.put("layout/activity_tax_exchange_four_0", R.layout.activity_tax_exchange_four);
      sKeys.put("layout/activity_tax_exchange_two_0", R.layout.activity_tax_exchange_two);
    }
  }
}
