/*
 * Builds a flat list of AdditionalItem from DEDUCTIONS, with one group header per entry followed
 * by one option item per (label, amount) pair, and shows it through AdditionalItemAdapter. The
 * adapter reports taps back through onGroupClicked and onItemChecked. Those calls change the
 * shared items list in place, and the selection of each group is kept on its header as
 * selectedIndex and totalPrice. The confirm button adds up only the headers that hold a selection.
 */
package com.teltenex.calculator.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.teltenex.calculator.R;
import com.teltenex.calculator.adapter.AdditionalItemAdapter;

import calculator.data.AdditionalItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The special additional deductions (专项附加扣除) of the salary page: one choice at most in each
 * group; 确定 returns the number of groups chosen ("count") and their monthly sum ("totalPrice").
 */
public class IncomeTaxAdditionalActivity extends Activity implements AdditionalItemAdapter.OnItemActionListener {
    // 每组：标题、说明，其后为该组的选项与每月扣除额（元）
    private static final Object[][] DEDUCTIONS = {
        {"子女教育", "每个子女每月2000元", "1个子女，本人全额扣除", 2000, "1个子女，父母各扣除50%", 1000,
            "2个子女，本人全额扣除", 4000, "2个子女，父母各扣除50%", 2000},
        {"3岁以下婴幼儿照护", "每个婴幼儿每月2000元", "1个婴幼儿，本人全额扣除", 2000, "1个婴幼儿，父母各扣除50%", 1000},
        {"继续教育", "学历教育每月400元，职业资格取得证书当年3600元", "学历（学位）继续教育", 400, "职业资格继续教育", 300},
        {"住房贷款利息", "首套住房贷款利息每月1000元", "本人全额扣除", 1000, "夫妻各扣除50%", 500},
        {"住房租金", "按主要工作城市每月800至1500元", "直辖市、省会城市、计划单列市", 1500,
            "市辖区户籍人口超过100万的城市", 1100, "市辖区户籍人口不超过100万的城市", 800},
        {"赡养老人", "独生子女每月3000元，非独生子女分摊", "独生子女", 3000, "非独生子女（每人最多1500元）", 1500},
    };

    private List<AdditionalItem> items = new ArrayList<>();
    private AdditionalItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_tax_additional);
        for (int g = 0; g < DEDUCTIONS.length; g++) {
            Object[] group = DEDUCTIONS[g];
            // Headers get ids 1 to 6 (group index plus one) and view type 0.
            items.add(new AdditionalItem(g + 1, (String) group[0], (String) group[1]));
            for (int k = 2; k < group.length; k += 2) {
                // Pairs start at index 2, after the title and the note; option ids are group id
                // times 10 plus the pair number. In group 1, k = 2, 4, 6, 8 gives ids 11, 12, 13,
                // 14, all with parent id 1.
                items.add(new AdditionalItem((g + 1) * 10 + k / 2, g + 1, (String) group[k], (Integer) group[k + 1]));
            }
        }
        RecyclerView list = (RecyclerView) findViewById(R.id.additional_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AdditionalItemAdapter(this, items, this);
        list.setAdapter(adapter);
        ((TextView) findViewById(R.id.title_text_button)).setText(R.string.income_tax_deduction);
        TextView confirm = (TextView) findViewById(R.id.title_right_button);
        confirm.setText(R.string.alert_dialog_ok);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = 0;
                int totalPrice = 0;
                for (AdditionalItem item : items) {
                    // Only headers count, and only those with a choice, so count is the number of
                    // groups chosen: for example 父母各扣除50% (1000) in 子女教育 plus 直辖市 (1500) in 住房租金
                    // gives count 2 and totalPrice 2500.
                    if (item.getViewType() == 0 && item.getSelectedIndex() != -1) {
                        count++;
                        totalPrice += item.getTotalPrice();
                    }
                }
                Intent data = new Intent();
                data.putExtra("count", count);
                data.putExtra("totalPrice", totalPrice);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        findViewById(R.id.title_left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** Opens or closes a group: its items follow its state. */
    @Override
    public void onGroupClicked(int position, int id) {
        // position is the header's index in items; the header and every option whose parentId is
        // its id take the opposite of the header's current state, so options always open and close
        // with their group.
        boolean expanded = !items.get(position).isExpanded();
        for (AdditionalItem item : items) {
            if (item.getId() == id || (item.getViewType() == 1 && item.getParentId() == id)) {
                item.setExpanded(expanded);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /** Chooses an item, in place of the group's earlier choice; the chosen item again clears it. */
    @Override
    public void onItemChecked(int id, int groupId) {
        // Relies on each header coming before its options in items, as onCreate builds them, so
        // group is already set when the first option of that group is reached.
        AdditionalItem group = null;
        int index = 0;
        for (AdditionalItem item : items) {
            if (item.getViewType() == 0) {
                if (item.getId() == groupId) {
                    group = item;
                }
            } else if (item.getParentId() == groupId) {
                // Every option of the group is rewritten here: only the tapped one can end up
                // checked, and only if it was not checked before, so a group never holds two
                // choices.
                boolean checked = item.getId() == id && !item.isChecked();
                item.setChecked(checked);
                if (checked) {
                    // index is the option's place within its group, counted from 0; picking the
                    // third option of 住房租金 stores 2 and 800.
                    group.setSelectedIndex(index);
                    group.setTotalPrice(item.getItemPrice());
                } else if (item.getId() == id) {
                    group.setSelectedIndex(-1);
                    group.setTotalPrice(0);
                }
                index++;
            }
        }
    }
}
