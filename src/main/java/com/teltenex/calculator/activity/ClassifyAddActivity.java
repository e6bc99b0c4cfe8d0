/*
 * Lets the user name a category and pick its icon, then stores it through a string-keyed DAO
 * chosen by the classify extra. onCreate reads the extras and loads the icon pool; when a title is
 * given, it preselects the stored icon. The grid adapter and save share selectedIcon, the index
 * into icons that both the preview and the saved item use. Saving an edit deletes the old row and
 * adds a new one, then returns result 221.
 */
package com.teltenex.calculator.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.teltenex.calculator.R;
import com.teltenex.calculator.utils.BillStorage;
import com.teltenex.calculator.utils.RecordDataUtils;

import java.util.List;

import app.data.dao.StringKeyConvertingDao;
import app.data.dao.StringKeyExpenseDao;
import base.BaseDao;
import data.model.ClassifyItem;
import data.model.StringKeyRecord;

/**
 * 添加或编辑分类：extra classify 为 1 时是支出分类，0 是收入分类；带 title 时编辑该分类
 */
public class ClassifyAddActivity extends Activity implements View.OnClickListener {
    protected EditText nameEdit;
    protected ImageView iconView;
    /**
     * Must hold at least one icon, since index 0 is shown before any choice is made.
     */
    protected List<StringKeyRecord> icons;
    /**
     * Index into icons; stays 0 unless the edited category's icon is found or a cell is tapped.
     */
    protected int selectedIcon;
    private int classifyType;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_classify_add);
        classifyType = getIntent().getIntExtra("classify", 1);
        title = getIntent().getStringExtra("title");

        findViewById(R.id.classify_add_return).setOnClickListener(this);
        findViewById(R.id.classify_add_save).setOnClickListener(this);
        nameEdit = (EditText) findViewById(R.id.classify_add_name);
        iconView = (ImageView) findViewById(R.id.classify_add_icon);

        icons = BillStorage.loadIconPool(this);
        if (title != null) {
            nameEdit.setText(title);
            ClassifyItem item = getDao().queryForId(title);
            // There is no break, so if several icons share the stored logo the last one wins; a
            // null item skips the loop and leaves the selection at 0.
            for (int i = 0; item != null && i < icons.size(); i++) {
                if (icons.get(i).getLogoString().equals(item.getLogoString())) {
                    selectedIcon = i;
                }
            }
        }
        iconView.setImageResource(RecordDataUtils.getIconRes(icons.get(selectedIcon).getCheckLogoString()));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.classify_add_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        recyclerView.setAdapter(new IconAdapter());
    }

    /**
     * A new DAO on each call: classify 1 gives StringKeyConvertingDao, any other value
     * StringKeyExpenseDao.
     */
    private BaseDao<ClassifyItem, String> getDao() {
        if (classifyType == 1) {
            return new StringKeyConvertingDao(this);
        }
        return new StringKeyExpenseDao(this);
    }

    private void save() {
        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, getString(R.string.classify_add_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        BaseDao<ClassifyItem, String> dao = getDao();
        // Keeping the old name while editing skips the check, or the category would clash with
        // itself.
        if (!name.equals(title) && dao.queryForId(name) != null) {
            Toast.makeText(this, getString(R.string.classify_add_exists), Toast.LENGTH_SHORT).show();
            return;
        }
        // If the edited category no longer exists, old is null and the item is saved as new, at
        // the end of the order.
        ClassifyItem old = title != null ? dao.queryForId(title) : null;
        int sequence = 0;
        if (old != null) {
            sequence = old.getSequence();
            // The title is the key, so a rename needs a delete plus an add; the copied sequence
            // keeps the item's place in the order.
            dao.delete(old);
        } else {
            for (ClassifyItem item : dao.queryForAll()) {
                // New items go after the highest sequence: sequences 0, 3 and 1 give 4, and an
                // empty table gives 0.
                sequence = Math.max(sequence, item.getSequence() + 1);
            }
        }
        StringKeyRecord icon = icons.get(selectedIcon);
        ClassifyItem item = new ClassifyItem();
        item.setTitle(name);
        item.setSequence(sequence);
        item.setLogoString(icon.getLogoString());
        item.setCheckLogoString(icon.getCheckLogoString());
        item.setColorSelect(icon.getColorSelect());
        dao.add(item);

        // 221 tells the caller that the categories changed.
        setResult(221);
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.classify_add_return) {
            onBackPressed();
        } else if (v.getId() == R.id.classify_add_save) {
            save();
        }
    }

    class IconAdapter extends RecyclerView.Adapter<IconAdapter.IconHolder> {

        @NonNull
        @Override
        public IconHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new IconHolder(LayoutInflater.from(ClassifyAddActivity.this).inflate(R.layout.classify_add_icon_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull IconHolder holder, final int position) {
            StringKeyRecord icon = icons.get(position);
            // Only the selected cell shows the check logo, matching the preview above the grid.
            holder.icon.setImageResource(RecordDataUtils.getIconRes(position == selectedIcon ? icon.getCheckLogoString() : icon.getLogoString()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured at bind time, which holds because icons is not changed
                    // after onCreate.
                    selectedIcon = position;
                    iconView.setImageResource(RecordDataUtils.getIconRes(icons.get(position).getCheckLogoString()));
                    // Rebinds all cells so the previously selected one goes back to its plain
                    // logo.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return icons.size();
        }

        class IconHolder extends RecyclerView.ViewHolder {
            ImageView icon;

            IconHolder(View itemView) {
                super(itemView);
                icon = (ImageView) itemView.findViewById(R.id.classify_add_item_icon);
            }
        }
    }
}
