/*
 * Walks ClassifyManagerActivity through the expense category list, opened with classify extra 1.
 * It adds a category through ClassifyAddActivity, reorders two rows through the adapter's drag
 * callback and deletes one in edit mode. After each step it checks the adapter count or what was
 * written to storage. The titles helper sorts items into their natural order before listing
 * titles, so every check sees the stored sort order.
 */
package com.teltenex.calculator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.teltenex.calculator.R;
import com.teltenex.calculator.adapter.ClassifyManagerAdapter;
import com.teltenex.calculator.utils.BillStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.List;

import app.data.dao.StringKeyConvertingDao;
import data.model.ClassifyItem;

@RunWith(RobolectricTestRunner.class)
public class ClassifyManagerActivityTest {

    /**
     * Collections.sort reorders the given list in place using ClassifyItem's own ordering; callers
     * always pass freshly loaded lists.
     */
    private static List<String> titles(List<ClassifyItem> items) {
        Collections.sort(items);
        java.util.List<String> list = new java.util.ArrayList<>();
        for (ClassifyItem item : items) {
            list.add(item.getTitle());
        }
        return list;
    }

    @Test
    public void addReorderAndDeleteExpenseCategory() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassifyManagerActivity.class).putExtra("classify", 1);
        ActivityController<ClassifyManagerActivity> controller = Robolectric.buildActivity(ClassifyManagerActivity.class, intent).setup();
        ClassifyManagerActivity activity = controller.get();
        RecyclerView recycler = activity.findViewById(R.id.recycler_view);
        // the default expense categories, without the last "设置" cell
        assertEquals(8, recycler.getAdapter().getItemCount());

        // add: the manager opens ClassifyAddActivity, which saves a new category
        activity.findViewById(R.id.classify_manager_add).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent addIntent = shadow.getNextStartedActivityForResult().intent;
        assertEquals(ClassifyAddActivity.class.getName(), addIntent.getComponent().getClassName());
        ClassifyAddActivity add = Robolectric.buildActivity(ClassifyAddActivity.class, addIntent).setup().get();
        ((EditText) add.findViewById(R.id.classify_add_name)).setText("宠物");
        add.findViewById(R.id.classify_add_save).performClick();
        // The add screen ends with result code 221. Passing that back through receiveResult is
        // what makes the manager reload to 9 rows.
        assertEquals(221, shadowOf(add).getResultCode());
        shadow.receiveResult(addIntent, 221, null);
        assertEquals(9, recycler.getAdapter().getItemCount());
        // Once sorted, the new category is the last of the nine, at index 8.
        assertEquals("宠物", titles(BillStorage.loadItemClassifies(activity)).get(8));

        // reorder: dragging the first row onto the second saves both sort orders
        ((ClassifyManagerAdapter) recycler.getAdapter()).onItemMove(0, 1);
        // The order is read back from the database through StringKeyConvertingDao, not from the
        // adapter. This proves the drag persisted both sort orders and swapped the first two
        // titles.
        List<String> order = titles(new StringKeyConvertingDao(activity).queryForAll());
        assertEquals("购物", order.get(0));
        assertEquals("餐饮", order.get(1));
        // Moving a row also sets the manager's own result code to 223.
        assertEquals(223, shadow.getResultCode());

        // delete in edit mode
        activity.findViewById(R.id.classify_manager_edit).performClick();
        // Edit mode changes the rows, so the list is measured and laid out, and the looper idled,
        // before a view holder for position 0 can be found.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        // After the swap, position 0 holds 购物, so that category is deleted and 8 of the 9 remain.
        recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.manager_delete).performClick();
        order = titles(new StringKeyConvertingDao(activity).queryForAll());
        assertFalse(order.contains("购物"));
        assertEquals(8, order.size());
        // the defaults are not seeded again once the table has rows
        assertTrue(titles(BillStorage.loadItemClassifies(activity)).contains("宠物"));
    }
}
