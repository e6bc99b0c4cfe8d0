/*
 * Shows the item or tag classifies in a list where they can be reordered by drag, deleted in edit
 * mode, added or opened for editing. The "classify" extra picks the kind, 1 or missing for item
 * classifies, and classifyType then chooses both the BillStorage loader and the DAO used for
 * deletes. loadClassifies needs the views from initViews and builds the adapter and drag helper
 * once; later reloads refill the same list. Result 223 tells the launching screen that classifies
 * changed; otherwise it gets the default RESULT_OK.
 */
package com.teltenex.calculator.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.teltenex.calculator.R;
import com.teltenex.calculator.adapter.ClassifyManagerAdapter;
import com.teltenex.calculator.utils.BillStorage;
import com.teltenex.calculator.utils.ItemMoveCallback;

import java.util.Collections;
import java.util.List;

import data.model.ClassifyItem;
import app.data.dao.StringKeyConvertingDao;
import app.data.dao.StringKeyExpenseDao;
import app.common.StatusBarUtils;

/**
 * 用来管理分类的Activity
 */
public class ClassifyManagerActivity extends Activity implements
        View.OnClickListener,
        ClassifyManagerAdapter.ClassifyActionListener {
    protected TextView editView;

    protected RecyclerView recyclerView;
    /**
     * Handed to the adapter at construction and later changed only in place (clear, addAll,
     * remove), then followed by notifyDataSetChanged.
     */
    protected List<ClassifyItem> classifies;
    protected ClassifyManagerAdapter adapter;

    /**
     * 1 selects item classifies and StringKeyConvertingDao; any other value selects tag classifies
     * and StringKeyExpenseDao.
     */
    private int classifyType;

    protected ItemTouchHelper itemTouchHelper;

    private void loadClassifies() {
        // 加载分类
        if (classifyType == 1)
            classifies = BillStorage.loadItemClassifies(this);
        else
            classifies = BillStorage.loadTagClassifies(this);
        // Sorts by ClassifyItem's natural order, so the removal below drops whichever entry sorts
        // last; an empty list makes remove(-1) throw IndexOutOfBoundsException.
        Collections.sort(classifies);
        // 移除排序后的最后一项
        classifies.remove(classifies.size() - 1);
        adapter = new ClassifyManagerAdapter(this,
                classifies,
                this);
        adapter.setType(classifyType);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // Created after the adapter because the callback needs it; onStartDrag relies on this
        // helper being set.
        itemTouchHelper = new ItemTouchHelper(new ItemMoveCallback(adapter));
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    private void initViews() {
        findViewById(R.id.classify_manager_return).setOnClickListener(this);
        editView = (TextView) findViewById(R.id.classify_manager_edit);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        findViewById(R.id.classify_manager_add).setOnClickListener(this);
        editView.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 220 is the request code of both the add button and item clicks, so any child that
        // returns 221 triggers a full reload.
        if (requestCode == 220 &&
                resultCode == 221) {
            // Refills the existing list rather than assigning a new one, keeping the list object
            // given to the adapter at construction.
            classifies.clear();
            if (classifyType == 1)
                classifies.addAll(BillStorage.loadItemClassifies(this));
            else
                classifies.addAll(BillStorage.loadTagClassifies(this));
            Collections.sort(classifies);
            // 移除排序后的最后一项
            classifies.remove(classifies.size() - 1);
            adapter.notifyDataSetChanged();

            // Replaces the RESULT_OK set in onCreate so the caller knows classifies changed.
            setResult(223);
            Toast.makeText(this,
                    getString(R.string.classify_manager_add_success),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Applies the same animation pair used when opening the add screen.
        overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.classify_manager_return:
                onBackPressed();
                break;
            case R.id.classify_manager_edit:
                // 切换编辑模式
                if (adapter.isEditMode()) {
                    editView.setText(getString(R.string.classify_manager_go_edit));
                    adapter.setEditMode(false);
                } else {
                    editView.setText(getString(R.string.classify_manager_complete));
                    adapter.setEditMode(true);
                }
                break;
            case R.id.classify_manager_add:
                Intent intent = new Intent(this, ClassifyAddActivity.class);
                // Unlike onItemClick, no "title" extra is sent.
                intent.putExtra("classify", classifyType);
                startActivityForResult(intent, 220);
                overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setStatusBar(this, Color.WHITE, true);
        setContentView(R.layout.activity_classify_manager);

        Intent intent = getIntent();
        if (intent != null) {
            // getIntExtra falls back to 1 when the extra is absent.
            classifyType = intent.getIntExtra("classify", 1);
        } else {
            classifyType = 1;
        }
        // initViews must run first because loadClassifies uses recyclerView.
        initViews();
        loadClassifies();

        // 默认结果
        setResult(Activity.RESULT_OK);
    }

    @Override
    public void onDeleteClick(int position) {
        // position indexes the in-memory list; the item is removed there first, then deleted from
        // storage through the DAO matching classifyType.
        ClassifyItem item = classifies.remove(position);
        if (classifyType == 1) {
            new StringKeyConvertingDao(this).delete(item);
        } else {
            new StringKeyExpenseDao(this).delete(item);
        }

        adapter.notifyDataSetChanged();
        setResult(223);
        Toast.makeText(this,
                getString(R.string.classify_manager_delete_success) + item.getTitle(),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder holder) {
        // Forwards the adapter's drag request to the helper built in loadClassifies.
        itemTouchHelper.startDrag(holder);
    }

    @Override
    public void onItemClick(int position) {
        ClassifyItem item = classifies.get(position);
        // Sends the same request code 220 as the add button, so a 221 result reloads the list and
        // shows the add success toast.
        Intent intent = new Intent(this, ClassifyAddActivity.class);
        intent.putExtra("classify", classifyType);
        intent.putExtra("title", item.getTitle());
        startActivityForResult(intent, 220);
        overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
    }
}
