/*
 * Hosts the new-record screen: a ViewPager of ExpenseFragment pages under two tab headers, with a
 * background that fades in after a delay. onCreate styles the status bar from the skin, binds the
 * views and reads an optional "expense" extra. With that extra the screen edits one RecordEntry on
 * a single page. Without it two pages are built: index 0 with classify 1 and index 1 with classify
 * 0. Tab clicks move the pager and page changes restyle the tabs, so both paths reach
 * updateTabStyle with a page index.
 */
package com.teltenex.calculator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltenex.calculator.R;
import com.teltenex.calculator.adapter.RecordViewPager;
import com.teltenex.calculator.fragment.ExpenseFragment;
import com.teltenex.calculator.skin.BaseFragmentActivity;
import com.teltenex.calculator.skin.SkinManager;
import com.google.gson.Gson;

import app.common.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import data.model.RecordEntry;

/**
 * 分类新页面
 */
public class RecordClassifyActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    // 绑定ViewPager
    @BindView(R.id.view_pager)
    ViewPager        viewPager;
    // 绑定FrameLayout
    @BindView(R.id.layout_bg)
    FrameLayout      frameLayout;
    // 绑定消费控件
    @BindView(R.id.expense_layout)
    RelativeLayout   expenseLayout;
    @BindView(R.id.expense_text)
    TextView         expenseText;
    // 绑定备忘录控件
    @BindView(R.id.memorandum_layout)
    RelativeLayout   memorandumLayout;
    @BindView(R.id.memorandum_text)
    TextView         memorandumText;
    /**
     * Set only when the "expense" extra exists; it switches initPager and the initial tab style
     * into edit mode.
     */
    boolean hasExpense    = false;
    // 选中的记录
    protected RecordEntry expenseRecord = null;
    protected int position;
    /**
     * Raw JSON of the edited entry, passed on to the fragment; it stays empty for a new record.
     */
    String expenseJson = "";
    /**
     * Copied from the parsed entry's type and read only when hasExpense is true.
     */
    private int classifyType;

    // 配置ViewPager
    private void initPager() {
        List<Fragment> fragmentList = new ArrayList<>();
        ExpenseFragment fragment = new ExpenseFragment();
        Bundle bundle = new Bundle();
        // In edit mode classifyType decides which tab stays visible: 0 shows only the memorandum
        // tab, any other value only the expense tab.
        if (hasExpense) {
            bundle.putInt("classify", classifyType);
            bundle.putString("expense", expenseJson);
            if (classifyType != 0) {
                memorandumLayout.setVisibility(View.GONE);
                expenseLayout.setVisibility(View.VISIBLE);
            } else {
                memorandumLayout.setVisibility(View.VISIBLE);
                expenseLayout.setVisibility(View.GONE);
            }
        } else {
            // New record: the first page always gets classify 1 and the empty expenseJson.
            bundle.putInt("classify", 1);
            bundle.putString("expense", expenseJson);
        }

        fragment.setArguments(bundle);
        fragmentList.add(fragment);

        // A second page exists only for new records. It gets classify 0 and no expense argument,
        // and sits at index 1, which is the index the memorandum tab selects.
        if (!hasExpense) {
            memorandumLayout.setVisibility(View.VISIBLE);
            ExpenseFragment memorandumFragment = new ExpenseFragment();
            Bundle bundleNew = new Bundle();
            bundleNew.putInt("classify", 0);
            memorandumFragment.setArguments(bundleNew);
            fragmentList.add(memorandumFragment);
        }
        RecordViewPager adapter = new RecordViewPager(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // Keeps every other page alive, giving a limit of 1 with two pages. With one page the
        // value 0 is below ViewPager's minimum of 1, so the default applies.
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * type is a page index. 0 gives expenseText black and memorandumText the description color
     * with the right_bg and right_bg_selected backgrounds; any other value swaps the text colors
     * and uses record_title_bg and record_title_bg_unselect.
     */
    public void updateTabStyle(int type) {
        if (type == 0) {
            expenseText.setTextColor(getResources().getColor(R.color.black));
            memorandumText.setTextColor(getResources().getColor(R.color.white_theme_des_color));
            expenseLayout.setBackgroundResource(R.drawable.record_title_right_bg);
            memorandumLayout.setBackgroundResource(R.drawable.record_title_right_bg_selected);
        } else {
            expenseText.setTextColor(getResources().getColor(R.color.white_theme_des_color));
            memorandumText.setTextColor(getResources().getColor(R.color.black));
            expenseLayout.setBackgroundResource(R.drawable.record_title_bg);
            memorandumLayout.setBackgroundResource(R.drawable.record_title_bg_unselect);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.retech_page_stay, R.anim.retech_page_to_bottom);
    }

    @OnClick({R.id.btn_back, R.id.expense_layout, R.id.memorandum_layout})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.expense_layout: //消费
                updateTabStyle(0);
                // Passing false jumps without a scroll animation. When the page actually changes,
                // onPageSelected still fires and applies the same style.
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.memorandum_layout: //备忘录
                updateTabStyle(1);
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.btn_back:
                frameLayout.setVisibility(View.GONE);
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The skin's status_bar_text_color string picks the third argument of setStatusBarStyle:
        // "1" passes false, and any other value passes true.
        if (SkinManager.getInstance().getSkinString("status_bar_text_color", R.string.status_bar_text_color).equals("1")) {
            StatusBarUtils.setStatusBarStyle(this, 0, false);
        } else {
            StatusBarUtils.setStatusBarStyle(this, 0, true);
        }

        setContentView(R.layout.activity_record_classify);
        // Binding follows setContentView so the generated binding finds the views in the decor
        // view; it also attaches the click listeners for back and both tabs.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent.hasExtra("expense")) {
            hasExpense = true;
            expenseJson = intent.getStringExtra("expense");
            position = intent.getIntExtra("position", -1);
            Gson gson = new Gson();
            expenseRecord = gson.fromJson(expenseJson, RecordEntry.class);
            // The entry's type becomes classifyType, which decides both the fragment's mode and
            // which tab header stays visible.
            classifyType = expenseRecord.type;
        }

        initPager();
        // In edit mode only one page exists, at index 0, so the tab style is chosen from
        // classifyType instead of the page index: a type 0 entry gets the style for index 1.
        if (hasExpense && classifyType == 0) {
            updateTabStyle(1);
        } else {
            updateTabStyle(0);
        }

        final AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(500);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                frameLayout.startAnimation(animation);
                frameLayout.setVisibility(View.VISIBLE);
            }
        }, 300);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The page index also serves as the tab style selector.
        updateTabStyle(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
