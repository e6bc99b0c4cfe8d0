/*
 * Parses the two inputs, computes the BMI rounded to one decimal and shows it with its category
 * name, then redraws the dial with one equal slice for each category of the selected standard and
 * a pointer angle. Categories and pointer both come from edges read out of BmiTableAdapter's
 * boundary strings, so changing those boundaries moves the categories and the pointer together.
 * The radio group sets standardIndex, which indexes STANDARDS, CATEGORY_ARRAYS and CATEGORY_COLORS
 * alike, so the three must stay in the same order as the radio buttons.
 */
package com.teltenex.calculator.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.teltenex.calculator.R;
import com.teltenex.calculator.adapter.BmiTableAdapter;
import com.teltenex.calculator.view.BMIPieChartView;

import app.almanac.PieData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * BMI: height in centimetres and weight in kilograms give the BMI, its category under the chosen
 * standard (WHO, China, Japan, Singapore) on the pie dial, and the table of all four standards.
 */
public class BMICalculatorActivity extends Activity implements View.OnClickListener {
    /**
     * These three arrays are parallel: entry i of each belongs to the same standard, selected by
     * standardIndex.
     */
    private static final String[] STANDARDS = {BmiTableAdapter.WHO, BmiTableAdapter.CHINA, BmiTableAdapter.JAPAN, BmiTableAdapter.SINGAPORE};
    private static final int[] CATEGORY_ARRAYS = {R.array.bmi_who_categories, R.array.bmi_china_categories, R.array.bmi_japan_categories, R.array.bmi_singapore_categories};
    /**
     * The shared palette; each row of CATEGORY_COLORS picks colours from it by index.
     */
    private static final String[] SLICE_COLORS = {"#93e3e3", "#5bc0de", "#50df8d", "#ffe75e", "#ffbd2c", "#ff952c", "#e53232"};
    /** The colour of each category of each standard, from thin (blue) over normal (green) to obese (red). */
    private static final int[][] CATEGORY_COLORS = {{0, 1, 2, 3, 4, 5, 6}, {1, 2, 3, 6}, {1, 2, 3, 6}, {0, 1, 2, 3, 5, 6}};

    private EditText heightEdit;
    private EditText weightEdit;
    private TextView bmiText;
    private TextView categoryText;
    private BMIPieChartView pieChartView;
    /**
     * Starts at 1, the China entry of STANDARDS, and after that follows the radio group's checked
     * child.
     */
    private int standardIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bmi_calculator);
        heightEdit = (EditText) findViewById(R.id.bmi_height);
        weightEdit = (EditText) findViewById(R.id.bmi_weight);
        bmiText = (TextView) findViewById(R.id.bmi_value);
        categoryText = (TextView) findViewById(R.id.bmi_category);
        pieChartView = (BMIPieChartView) findViewById(R.id.bmi_pie);
        findViewById(R.id.back_bt).setOnClickListener(this);
        findViewById(R.id.bmi_calculate).setOnClickListener(this);
        RecyclerView table = (RecyclerView) findViewById(R.id.bmi_table);
        table.setLayoutManager(new LinearLayoutManager(this));
        table.setAdapter(new BmiTableAdapter(this, STANDARDS[standardIndex]));
        ((RadioGroup) findViewById(R.id.bmi_standard)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button's position among the group's children becomes the index, so
                // the buttons must be the group's direct children in STANDARDS order.
                standardIndex = group.indexOfChild(group.findViewById(checkedId));
                // Recalculates only after a BMI has been shown; before the first calculation, a
                // change of standard waits for the button.
                if (bmiText.length() > 0) {
                    calculate();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_bt) {
            finish();
        } else {
            // The only other view registered with this listener is the calculate button.
            calculate();
        }
    }

    private void calculate() {
        double height;
        double weight;
        try {
            // Height is entered in centimetres and converted to metres, so 175 becomes 1.75.
            height = Double.parseDouble(heightEdit.getText().toString()) / 100;
            weight = Double.parseDouble(weightEdit.getText().toString());
        } catch (NumberFormatException e) {
            // Unparsable input such as an empty field becomes zero, so the check below shows the
            // same hint as for a zero or negative entry.
            height = 0;
            weight = 0;
        }
        if (height <= 0 || weight <= 0) {
            Toast.makeText(this, R.string.bmi_input_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        // Rounded to one decimal before categorising, so the shown value and the category agree:
        // 70 kg at 1.75 m gives 22.857, times 10 is 228.57, which rounds to 229, giving 22.9.
        double bmi = Math.round(weight / (height * height) * 10) / 10.0;
        String standard = STANDARDS[standardIndex];
        String[] categories = getResources().getStringArray(CATEGORY_ARRAYS[standardIndex]);
        int category = getCategory(bmi, standard);
        bmiText.setText(String.format(Locale.US, "%.1f", bmi));
        categoryText.setText(categories[category]);

        List<PieData> slices = new ArrayList<PieData>();
        // One slice per category name; the CATEGORY_COLORS row must have at least as many entries
        // as the names array, or the colour lookup runs past its end.
        for (int i = 0; i < categories.length; i++) {
            PieData slice = new PieData();
            // Every slice has the value 1, so each category gets an equal part of the dial,
            // matching the equal shares in getPointerAngle.
            slice.value = 1;
            slice.label = categories[i];
            slice.color = Color.parseColor(SLICE_COLORS[CATEGORY_COLORS[standardIndex][i]]);
            slices.add(slice);
        }
        pieChartView.setStandarType(standard);
        pieChartView.setPointAngle(getPointerAngle(bmi, standard));
        pieChartView.setCakeData(slices);
    }

    /**
     * The upper edges of a standard's categories, from BmiTableAdapter's boundaries: each category
     * reaches up to its edge (BMI to one decimal), the last is open.
     */
    private static double[] getEdges(String standard) {
        String[] boundaries;
        if (standard.equals(BmiTableAdapter.WHO)) {
            boundaries = BmiTableAdapter.WHO_BMI_BOUNDARIES;
        } else if (standard.equals(BmiTableAdapter.CHINA)) {
            boundaries = BmiTableAdapter.CHINA_BMI_BOUNDARIES;
        } else if (standard.equals(BmiTableAdapter.JAPAN)) {
            boundaries = BmiTableAdapter.JAPAN_BMI_BOUNDARIES;
        } else {
            // Any name other than the first three falls through to Singapore.
            boundaries = BmiTableAdapter.SINGAPORE_BMI_BOUNDARIES;
        }
        // Drops the first and last boundary strings and parses the rest, so n boundaries give n -
        // 2 edges and n - 1 categories; those inner strings must parse as numbers.
        double[] edges = new double[boundaries.length - 2];
        for (int i = 0; i < edges.length; i++) {
            edges[i] = Double.parseDouble(boundaries[i + 1]);
        }
        return edges;
    }

    /**
     * The index of the category a BMI (to one decimal) falls in under the standard.
     */
    public static int getCategory(double bmi, String standard) {
        double[] edges = getEdges(standard);
        int category = 0;
        // The comparison is strict, so a BMI equal to an edge stays in the lower category. With
        // edges 18.5, 24 and 28, a BMI of 24.0 gives 1, 24.1 gives 2, and anything over 28 gives
        // 3, the open last category.
        while (category < edges.length && bmi > edges[category]) {
            category++;
        }
        return category;
    }

    /**
     * The dial's pointer angle: 0 points left at the lowest category, 180 right at the highest;
     * each category takes an equal part and the BMI its share within it.
     */
    private static float getPointerAngle(double bmi, String standard) {
        double[] edges = getEdges(standard);
        int category = getCategory(bmi, standard);
        // The first category's lower end is taken as 0.
        double low = category == 0 ? 0 : edges[category - 1];
        // For the pointer, the open last category is given a width of 10 BMI units above its lower
        // edge.
        double high = category < edges.length ? edges[category] : low + 10;
        // Clamped to the range 0 to 1, so a BMI beyond that assumed width stops the pointer at the
        // end of the dial.
        double share = Math.min(1, Math.max(0, (bmi - low) / (high - low)));
        // Each category spans 180 / (edges + 1) degrees; with edges 18.5, 24 and 28 that is 45. A
        // BMI of 21.25 is category 1 at share 0.5, so (1 + 0.5) / 4 * 180 = 67.5, and any BMI of
        // 38 or more ends at 180.
        return (float) ((category + share) / (edges.length + 1) * 180);
    }
}
