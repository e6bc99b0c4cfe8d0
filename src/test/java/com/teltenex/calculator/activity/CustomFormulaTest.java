package com.teltenex.calculator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.teltenex.calculator.R;
import com.teltenex.calculator.utils.CustomFunctionStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.almanac.AlgorithmItem;
import app.data.dao.StringKeyDao;
import data.model.FunctionItem;

@RunWith(RobolectricTestRunner.class)
public class CustomFormulaTest {

    @Test
    public void definesTestsAndEnablesAFormula() {
        AlgorithmAddActivity add = Robolectric.buildActivity(AlgorithmAddActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.algorithm_function_input)).setText("f(a,b)");
        ((EditText) add.findViewById(R.id.algorithm_formula_input)).setText("a×b+1");
        ((EditText) add.findViewById(R.id.algorithm_explain_input)).setText("乘积加一");

        add.findViewById(R.id.algorithm_test).performClick();
        Intent test = shadowOf(add).getNextStartedActivity();
        AlgorithmTestActivity tester = Robolectric.buildActivity(AlgorithmTestActivity.class, test).setup().get();
        ((EditText) tester.findViewById(R.id.algorithm_function_input)).setText("f(2,3)");
        tester.findViewById(R.id.algorithm_test).performClick();
        assertEquals("7.0", ((TextView) tester.findViewById(R.id.algorithm_step_3)).getText().toString());

        add.findViewById(R.id.algorithm_save).performClick();
        FunctionItem saved = new StringKeyDao(add).queryForId("custom_f");
        assertEquals("a×b+1", saved.getFormula());
        assertFalse(saved.isInUse());
        boolean announced = false;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            announced |= "com.teltenex.calculator.update.algorithm".equals(sent.getAction());
        }
        assertTrue(announced);

        AlgorithmSortActivity manager = Robolectric.buildActivity(AlgorithmSortActivity.class).setup().get();
        List<AlgorithmItem> rows = CustomFunctionStore.buildAlgorithmRows(manager, CustomFunctionStore.loadAlgorithms(manager));
        int position = rows.size() - 1;
        assertEquals("custom_f", rows.get(position).detail.getId());
        manager.onAddClick(position);
        assertTrue(new StringKeyDao(manager).queryForId("custom_f").isInUse());
    }
}
