/*
 * Runs a tabbed unit converter. onCreate sets the layout. initUnitData then builds paired arrays
 * of unit labels and numeric values, with int codes for one category, and finds the views.
 * setupFragments wraps each category in a pager fragment, hands the list to the adapter and links
 * the tab strip to the pager. The "position" intent extra picks the starting page and also selects
 * the title text and analytics event name from categoryTitles. The fields are filled during
 * onCreate, so initUnitData must run before setupFragments. Back navigation, from the system
 * button or the return view, finishes the activity with a custom transition.
 */
package com.teltenex.calculator.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.common.StatusBarUtils;

import com.baidu.mobstat.StatService;
import com.teltenex.calculator.R;
import com.teltenex.calculator.adapter.UnitConversionPagerAdapter;
import com.teltenex.calculator.fragment.UnitConversionBaseFragment;
import com.teltenex.calculator.fragment.ViewPagerFragment;
import com.teltenex.calculator.fragment.ViewPagerFragmentPop;
import com.teltenex.calculator.skin.BaseFragmentActivity;
import com.teltenex.calculator.skin.SkinManager;
import com.teltenex.calculator.tablayout.SlidingTabLayout;
import com.teltenex.calculator.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener itself so the return view can register this activity as its handler;
 * onClick dispatches on the view id.
 */
public class UnitConversionActivity extends BaseFragmentActivity implements View.OnClickListener {
    // Base fragments
    private List<UnitConversionBaseFragment> fragments;

    /**
     * tabLayout and viewPager stay null until the end of initUnitData looks them up, and
     * setupFragments dereferences both, so setupFragments must not run first.
     */
    protected SlidingTabLayout tabLayout;
    protected NoScrollViewPager viewPager;
    /**
     * Created in setupFragments over the fragment list, whose insertion order fixes the index of
     * every page.
     */
    protected UnitConversionPagerAdapter pagerAdapter;

    // Unit name arrays
    private String[] lengthUnitNames;
    /**
     * Indexed by the same position that selects the pager page, so its 18 entries must follow the
     * order in which setupFragments adds its 18 fragments. Reordering one list without the other
     * gives the opened page a wrong title and event name.
     */
    String[] categoryTitles = new String[]{"长度转换", "面积转换", "体积转换","温度转换",
            "质量转换", "角度转换","速度转换", "功率转换","密度转换","功/能/热转换", "力转换",
            "电阻转换", "存储转换", "进制转换", "压强转换", "油耗量转换", "能量转换", "时间转换"};
    private String[] areaUnitNames;
    private String[] volumeUnitNames;
    private String[] massUnitNames;
    private String[] forceUnitNames;
    private String[] timeUnitNames;
    private String[] pressureUnitNames;
    private String[] angleUnitNames;
    private String[] speedUnitNames;
    private String[] temperatureUnitNames;
    private String[] densityUnitNames;
    private String[] powerUnitNames;
    private String[] resistanceUnitNames;
    private String[] storageUnitNames;
    private String[] metricPrefixUnitNames;
    private String[] heatingFuelUnitNames;
    private String[] fuelConsumptionUnitNames;
    private String[] energyUnitNames;

    // Conversion factors
    private double[] lengthFactors;
    private double[] areaFactors;
    private double[] volumeFactors;
    private double[] massFactors;
    private double[] forceFactors;
    private double[] timeFactors;
    private double[] pressureFactors;
    private double[] angleFactors;
    private double[] speedFactors;
    private double[] temperatureFactors;
    private double[] densityFactors;
    private double[] powerFactors;
    private double[] resistanceFactors;
    private double[] storageFactors;
    private double[] metricPrefixFactors;
    private double[] fuelConsumptionFactors;
    private double[] energyFactors;
    /**
     * One int per entry of heatingFuelUnitNames; this category carries codes instead of double
     * factors.
     */
    private int[] heatingFuelCodes;


    /**
     * Adds the pages in a fixed order that differs from the numbering of the unit_N resources: the
     * temperature page (unit_10) is fourth, at index 3, and the time page (unit_6) is last. A
     * caller's "position" value refers to this order. Each setUnitData or setData call returns its
     * fragment, which is why the calls can be chained straight into add.
     */
    private void setupFragments() {
        fragments = new ArrayList<>();
        fragments.add(new ViewPagerFragment().setUnitData(getString(R.string.unit_1), lengthUnitNames, lengthFactors));
        fragments.add(new ViewPagerFragment().setUnitData(getString(R.string.unit_2), areaUnitNames, areaFactors));
        fragments.add(new ViewPagerFragment().setUnitData(getString(R.string.unit_3), volumeUnitNames, volumeFactors));
        fragments.add(new ViewPagerFragment().setUnitData(getString(R.string.unit_10), temperatureUnitNames, temperatureFactors));
        fragments.add(new ViewPagerFragment().setUnitData(getString(R.string.unit_4), massUnitNames, massFactors));
        fragments.add(new ViewPagerFragment().setUnitData(getString(R.string.unit_8), angleUnitNames, angleFactors));
        fragments.add(new ViewPagerFragment().setUnitData(getString(R.string.unit_9), speedUnitNames, speedFactors));
        fragments.add(new ViewPagerFragment().setUnitData(getString(R.string.unit_11), densityUnitNames, densityFactors));
        fragments.add(new ViewPagerFragment().setUnitData(getString(R.string.unit_13), resistanceUnitNames, resistanceFactors));
        fragments.add(new ViewPagerFragment().setUnitData(getString(R.string.unit_12), powerUnitNames, powerFactors));
        fragments.add(new ViewPagerFragment().setUnitData(getString(R.string.unit_5), forceUnitNames, forceFactors));
        fragments.add(new ViewPagerFragment().setUnitData(getString(R.string.unit_18), metricPrefixUnitNames, metricPrefixFactors));
        fragments.add(new ViewPagerFragment().setUnitData(getString(R.string.unit_14), storageUnitNames, storageFactors));
        // Index 13 is the only page built from ViewPagerFragmentPop; it receives the int code
        // array through setData instead of a factor array.
        fragments.add(new ViewPagerFragmentPop().setData(getString(R.string.unit_15), heatingFuelUnitNames, heatingFuelCodes));
        fragments.add(new ViewPagerFragment().setUnitData(getString(R.string.unit_7), pressureUnitNames, pressureFactors));
        fragments.add(new ViewPagerFragment().setUnitData(getString(R.string.unit_17), fuelConsumptionUnitNames, fuelConsumptionFactors));
        fragments.add(new ViewPagerFragment().setUnitData(getString(R.string.unit_16), energyUnitNames, energyFactors));
        fragments.add(new ViewPagerFragment().setUnitData(getString(R.string.unit_6), timeUnitNames, timeFactors));

        pagerAdapter = new UnitConversionPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setSnapOnTabClick(true);
        // Selected-tab text and indicator colors are looked up from SkinManager by a key plus a
        // color resource id, while unselected text is fixed to black.
        tabLayout.setTextSelectColor(SkinManager.getInstance().getColor("record_add_text_color",R.color.record_add_text_color));
        tabLayout.setTextUnselectColor(Color.BLACK);
        tabLayout.setIndicatorColor(SkinManager.getInstance().getColor("white_mian_color",R.color.white_mian_color));
        tabLayout.setViewPager(viewPager);
        // Falls back to page 0 when the extra is absent. There is no range check, and the same
        // value indexes categoryTitles two lines below, so anything outside 0 to 17 throws
        // ArrayIndexOutOfBoundsException there. For example, position 3 opens the fourth page
        // (temperature) and shows categoryTitles[3].
        int position = getIntent().getIntExtra("position",0);
        viewPager.setCurrentItem(position);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(categoryTitles[position]);
        // The opened category's title serves as both the event id and the label, so each opening
        // is counted under its category.
        StatService.onEvent(this,categoryTitles[position],categoryTitles[position]);
    }

    /**
     * Fills every name and value array, then finds the views. The getString calls need the
     * activity's resources, so this runs from onCreate rather than in field initializers. The view
     * lookups at the end rely on setContentView having run first.
     */
    private void initUnitData() {
        // Initialize unit names
        lengthUnitNames = new String[]{
                getString(R.string.unit_1_1), getString(R.string.unit_1_2), getString(R.string.unit_1_3),
                getString(R.string.unit_1_4), getString(R.string.unit_1_5), getString(R.string.unit_1_6),
                getString(R.string.unit_1_7), getString(R.string.unit_1_8), getString(R.string.unit_1_9),
                getString(R.string.unit_1_10), getString(R.string.unit_1_11), getString(R.string.unit_1_12),
                getString(R.string.unit_1_13), getString(R.string.unit_1_14), getString(R.string.unit_1_15),
                getString(R.string.unit_1_16), getString(R.string.unit_1_17), getString(R.string.unit_1_18),
                getString(R.string.unit_1_19), getString(R.string.unit_1_20), getString(R.string.unit_1_21),
                getString(R.string.unit_1_22), getString(R.string.unit_1_23), getString(R.string.unit_1_24)
        };
        // Each value array is read by index together with the name array passed beside it in
        // setupFragments, so the two must keep equal length and matching order. This one has 24
        // entries for the 24 length names. Every value array in this method begins with 1.0 at
        // index 0, for its first unit.
        lengthFactors = new double[]{
                1.0, 1000.0, 10000.0, 100000.0, 1000000.0, 1e9, 1e12, 39370.07874015748,
                3280.839895013123, 1093.6132983377079, 0.621371192237334, 0.5399568034557235, 546.8066491688539,
                4.970969537898672, 2.0, 300.0, 3000.0, 30000.0, 300000.0, 3e6, 3e7, 1000000000000000.0,
                1.0570008340246155E-13, 6.684587153547039E-9
        };
        areaUnitNames = new String[]{
                getString(R.string.unit_2_1), getString(R.string.unit_2_2), getString(R.string.unit_2_3),
                getString(R.string.unit_2_4), getString(R.string.unit_2_5), getString(R.string.unit_2_6),
                getString(R.string.unit_2_7), getString(R.string.unit_2_8), getString(R.string.unit_2_9),
                getString(R.string.unit_2_10), getString(R.string.unit_2_11), getString(R.string.unit_2_12),
                getString(R.string.unit_2_13), getString(R.string.unit_2_14), getString(R.string.unit_2_15),
                getString(R.string.unit_2_16), getString(R.string.unit_2_17), getString(R.string.unit_2_18)
        };
        areaFactors = new double[]{
                1.0, 100.0, 10000.0, 1000000.0, 100000000.0, 10000000000.0, 1000000000000.0, 247.10538146716533, 0.3861021585424,
                1195990.0463010801, 10763910.41671, 1550003100.006, 39536.86103474646, 15.0, 1500.0, 15000.0, 9000000, 900000000
        };
        volumeUnitNames = new String[]{
                getString(R.string.unit_3_1), getString(R.string.unit_3_2), getString(R.string.unit_3_3),
                getString(R.string.unit_3_4), getString(R.string.unit_3_5), getString(R.string.unit_3_6),
                getString(R.string.unit_3_7), getString(R.string.unit_3_8), getString(R.string.unit_3_9),
                getString(R.string.unit_3_10), getString(R.string.unit_3_11), getString(R.string.unit_3_12),
                getString(R.string.unit_3_13), getString(R.string.unit_3_14), getString(R.string.unit_3_15),
                getString(R.string.unit_3_16), getString(R.string.unit_3_17), getString(R.string.unit_3_18)
        };
        volumeFactors = new double[]{
                1.0, 1000.0, 1000000.0, 1000000000.0, 1000.0, 10000.0, 1000000.0, 100000.0, 10.0,
                1000000000.0, 35.31472482766, 61023.8445022, 1.307952771395, 0.00081071319379, 219.9691573326, 264.1720523581, 35198.87363604, 33818.05884342
        };
        massUnitNames = new String[]{
                getString(R.string.unit_4_1), getString(R.string.unit_4_2), getString(R.string.unit_4_3),
                getString(R.string.unit_4_4), getString(R.string.unit_4_5), getString(R.string.unit_4_6),
                getString(R.string.unit_4_7), getString(R.string.unit_4_8), getString(R.string.unit_4_9),
                getString(R.string.unit_4_10), getString(R.string.unit_4_11), getString(R.string.unit_4_12),
                getString(R.string.unit_4_13), getString(R.string.unit_4_14), getString(R.string.unit_4_15),
                getString(R.string.unit_4_16), getString(R.string.unit_4_17), getString(R.string.unit_4_18),
                getString(R.string.unit_4_19), getString(R.string.unit_4_20), getString(R.string.unit_4_21)
        };
        massFactors = new double[]{
                1.0, 1000.0, 1000000.0, 1000000000.0, 0.001, 0.01, 5000.0, 500000.0, 2.2046226218487757,
                35.27396194958041, 15432.35835294143, 0.0009842065276111, 0.001102311310924, 0.01968413055222,
                0.022046226218487758, 0.1574730444178, 564.3833911933, 0.02, 2.0, 20.0, 200.0
        };
        forceUnitNames = new String[]{
                getString(R.string.unit_5_1), getString(R.string.unit_5_2), getString(R.string.unit_5_3),
                getString(R.string.unit_5_4), getString(R.string.unit_5_5), getString(R.string.unit_5_6),
                getString(R.string.unit_5_7), getString(R.string.unit_5_8)
        };
        forceFactors = new double[]{
                1.0, 1000.0, 101.971621, 101971.621, 0.101971621, 224.808943, 0.224808943, 100000000
        };
        timeUnitNames = new String[]{
                getString(R.string.unit_6_1), getString(R.string.unit_6_2), getString(R.string.unit_6_3),
                getString(R.string.unit_6_4), getString(R.string.unit_6_5), getString(R.string.unit_6_6),
                getString(R.string.unit_6_7), getString(R.string.unit_6_8), getString(R.string.unit_6_9)
        };
        // Each entry follows from 365: 365 / 7 = 52.142857…, 365 × 24 = 8760, 8760 × 60 = 525600,
        // and 525600 × 60 = 31536000. The last three entries each multiply the one before by 1000.
        timeFactors = new double[]{
                1.0, 52.142857142857146, 365.0, 8760.0, 525600.0, 31536000.0, 31536000000.0, 31536000000000.0, 31536000000000000.0
        };
        pressureUnitNames = new String[]{
                getString(R.string.unit_7_1), getString(R.string.unit_7_2), getString(R.string.unit_7_3),
                getString(R.string.unit_7_4), getString(R.string.unit_7_5), getString(R.string.unit_7_6),
                getString(R.string.unit_7_7), getString(R.string.unit_7_8), getString(R.string.unit_7_9),
                getString(R.string.unit_7_10), getString(R.string.unit_7_11), getString(R.string.unit_7_12),
                getString(R.string.unit_7_13), getString(R.string.unit_7_14)
        };
        pressureFactors = new double[]{
                1.0, 101325.0, 1013.25, 101.325, 0.101325, 760.0, 29.92125984252, 1.01325, 1013.25, 14.695949400393,
                2116.2167136563, 10332.3129, 1.0332274528, 10332.274528
        };
        angleUnitNames = new String[]{
                getString(R.string.unit_8_1), getString(R.string.unit_8_2), getString(R.string.unit_8_3),
                getString(R.string.unit_8_4), getString(R.string.unit_8_5), getString(R.string.unit_8_6),
                getString(R.string.unit_8_7), getString(R.string.unit_8_8)
        };
        angleFactors = new double[]{
                1.0, 4.0, 400.0, 360.0, 21600.0, 1296000.0, 6.283185307179586, 6283.185307179586
        };
        speedUnitNames = new String[]{
                getString(R.string.unit_9_1), getString(R.string.unit_9_2), getString(R.string.unit_9_3),
                getString(R.string.unit_9_4), getString(R.string.unit_9_5), getString(R.string.unit_9_6),
                getString(R.string.unit_9_7)
        };
        speedFactors = new double[]{
                1.0, 0.001, 3.6, 3.335641E-9, 0.002938584, 2.236936, 39.370079
        };
        // The names are taken as unit_10_1, unit_10_2, unit_10_5, unit_10_4, unit_10_3. Each value
        // below pairs with the name at the same index, not with the resource suffix.
        temperatureUnitNames = new String[]{
                getString(R.string.unit_10_1), getString(R.string.unit_10_2), getString(R.string.unit_10_5),
                getString(R.string.unit_10_4), getString(R.string.unit_10_3)
        };
        temperatureFactors = new double[]{
                1.0, 33.8, 0.8, 274.15, 493.47
        };
        densityUnitNames = new String[]{
                getString(R.string.unit_11_1), getString(R.string.unit_11_2), getString(R.string.unit_11_3),
                getString(R.string.unit_11_4), getString(R.string.unit_11_5), getString(R.string.unit_11_6),
                getString(R.string.unit_11_7), getString(R.string.unit_11_8), getString(R.string.unit_11_9),
                getString(R.string.unit_11_10)
        };
        densityFactors = new double[]{
                1.0, 1000.0, 1000.0, 1000.0, 1.341022088844, 1.359621617304, 101.97162129779, 0.2390000010516, 0.947817122667,
                737.5621488641
        };
        powerUnitNames = new String[]{
                getString(R.string.unit_12_1), getString(R.string.unit_12_2), getString(R.string.unit_12_3),
                getString(R.string.unit_12_4), getString(R.string.unit_12_5), getString(R.string.unit_12_6),
                getString(R.string.unit_12_7), getString(R.string.unit_12_8), getString(R.string.unit_12_9),
                getString(R.string.unit_12_10), getString(R.string.unit_12_11)
        };
        powerFactors = new double[]{
                1.0, 1000.0, 101.99999998572, 0.0003776726714733, 0.0003725061357899, 0.0002777777777778, 0.0002777777777778,
                238.9, 0.2389, 0.9478171203133, 737.60000000106
        };
        resistanceUnitNames = new String[]{
                getString(R.string.unit_13_1), getString(R.string.unit_13_2), getString(R.string.unit_13_3),
                getString(R.string.unit_13_4), getString(R.string.unit_13_5), getString(R.string.unit_13_6)
        };
        resistanceFactors = new double[]{
                1.0, 1000.0, 1000000.0, 1000.0, 1000000.0, 1000000000.0
        };
        storageUnitNames = new String[]{
                getString(R.string.unit_14_1), getString(R.string.unit_14_2), getString(R.string.unit_14_3),
                getString(R.string.unit_14_4), getString(R.string.unit_14_5), getString(R.string.unit_14_6),
                getString(R.string.unit_14_7), getString(R.string.unit_14_8)
        };
        // From 0.125 onward, each factor is the previous one divided by 1024. For example, 0.125 /
        // 1024 = 1.220703125E-4, and five more divisions reach 1.0842021724855044E-19.
        storageFactors = new double[]{
                1.0, 0.125, 1.220703125E-4, 1.1920928955078125E-7, 1.1641532182693481E-10, 1.1368683772161603E-13,
                1.1102230246251565E-16, 1.0842021724855044E-19
        };
        // Several labels reuse unit_12_* strings from the power list, so editing those resources
        // changes the text on both the power and energy pages.
        energyUnitNames = new String[]{
                getString(R.string.unit_16_1), getString(R.string.unit_12_9), getString(R.string.unit_16_4),
                getString(R.string.unit_12_2), getString(R.string.unit_12_1), getString(R.string.unit_16_5),
                getString(R.string.unit_16_3), getString(R.string.unit_16_9), getString(R.string.unit_16_6),
                getString(R.string.unit_12_6), getString(R.string.unit_16_7), getString(R.string.unit_16_10),
                getString(R.string.unit_12_10), getString(R.string.unit_12_11), getString(R.string.unit_12_4),
                getString(R.string.unit_16_11), getString(R.string.unit_16_8)
        };
        energyFactors = new double[]{
                1.0, 0.001, 4186.0, 4.1868, 0.0041868, 4.1868E-6, 4.1868E-9, 4.184, 0.001163, 1.163E-6, 1.163E-9, 41868000.0,
                0.00396832072, 3.08802521, 1.55960869E-6, 4.184, 0.426934784
        };
        heatingFuelUnitNames = new String[]{
                getString(R.string.unit_15_1), getString(R.string.unit_15_2), getString(R.string.unit_15_3),
                getString(R.string.unit_15_4)
        };
        heatingFuelCodes = new int[]{14, 48, 16, 12};
        fuelConsumptionUnitNames = new String[]{
                getString(R.string.unit_17_1), getString(R.string.unit_17_2), getString(R.string.unit_17_3),
                getString(R.string.unit_17_4), getString(R.string.unit_17_5), getString(R.string.unit_17_6),
                getString(R.string.unit_17_7), getString(R.string.unit_17_8), getString(R.string.unit_17_9)
        };
        fuelConsumptionFactors = new double[]{
                1.0, 10.0, 100.0, 1.0, 2.352145, 42.51438, 2.824815, 35.40055, 0.6213711922
        };
        metricPrefixUnitNames = new String[]{
                getString(R.string.unit_18_1), getString(R.string.unit_18_2), getString(R.string.unit_18_3),
                getString(R.string.unit_18_4), getString(R.string.unit_18_5), getString(R.string.unit_18_6)
        };
        // Each factor is 1000 times smaller than the one before it, from 1.0 down to 1e-15.
        metricPrefixFactors = new double[]{
                1.0, 0.001, 0.000001, 0.000000001, 0.000000000001, 0.000000000000001
        };

        // These lookups need the layout inflated by setContentView in onCreate. Paging is switched
        // off on the pager here, before setupFragments gives it an adapter.
        findViewById(R.id.conversion_return).setOnClickListener(this);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tablayout);
        viewPager = (NoScrollViewPager) findViewById(R.id.view_pager);
        viewPager.setPagingEnabled(false);

    }
     /**
      * Overrides back handling without calling super. The activity finishes, and
      * overridePendingTransition, called right after finish, applies the enter_activity and
      * return_activity animations to the closing transition.
      */
     @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
    }
    @Override
    public void onClick(View v) {
        // Only the return view is registered with this listener; any other id falls through and
        // does nothing.
        if (v.getId() == R.id.conversion_return) {
            onBackPressed();
            return;
        }
    }
    /**
     * The order matters here. The status bar is styled and the layout inflated before initUnitData
     * looks up views, and initUnitData must finish before setupFragments reads the arrays and the
     * tab and pager fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE, true);
        setContentView(R.layout.activity_unit_conversion);

        // Initialize components

        initUnitData();
        setupFragments();
    }
}
