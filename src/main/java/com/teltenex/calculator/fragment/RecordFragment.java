/*
 * Hosts a three-page pager with tabs: page 0 is the record summary, page 1 an expense grid, page 2
 * a memorandum list. Tab taps and page swipes both set currentPage and call updateTabStyles,
 * keeping the highlighted tab and the visible page in step. onCreateView binds the views, adjusts
 * the status bar, builds the pager, then styles the tabs; setupPager needs the viewPager found by
 * bindTabs. refreshFragments and refresh push reloads down to the child pages, and the grid page
 * reaches refresh through the listener it is given.
 */
package com.teltenex.calculator.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltenex.calculator.R;
import com.teltenex.calculator.adapter.RecordViewPager;
import com.teltenex.calculator.skin.SkinManager;
import app.common.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class RecordFragment extends Fragment implements View.OnClickListener,
        ViewPager.OnPageChangeListener, ExpenseGridFragment.RefreshListener {
    protected TextView expenseTab, memorandumTab, reportTab;
    protected View rootView;
    @BindView(R.id.status_bar)
    FrameLayout status_bar;
    protected ViewPager viewPager;
    protected RecordDisplayFragment displayFragment;
    protected MemorandumDisplayFragment memorandumFragment;
    //记账样式，0表示账本样式，1表示报表样式，2表示备忘录样式
    int currentPage = 0;

    /**
     * The order pages are added to the list fixes their indexes, which currentPage and the tab
     * styling rely on.
     */
    private void setupPager() {
        List<Fragment> fragments = new ArrayList<>();
        displayFragment = new RecordDisplayFragment();
        fragments.add(displayFragment);
        ExpenseGridFragment gridFragment = new ExpenseGridFragment();
        // The grid page gets this fragment as its listener so it can ask for a reload of the
        // summary page through refresh.
        gridFragment.setListener(this);
        fragments.add(gridFragment);
        memorandumFragment = new MemorandumDisplayFragment();
        fragments.add(memorandumFragment);

        // Using the child fragment manager ties the pages to this fragment's lifecycle.
        RecordViewPager adapter = new RecordViewPager(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // A limit of two keeps all three pages alive beside whichever is shown, so switching tabs
        // does not recreate them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * Tabs map to pages as expense_layout to 0, expense_grid to 1 and memorandum_layout to 2,
     * matching the cases in onClick and updateTabStyles.
     */
    private void bindTabs() {
        expenseTab = (TextView) rootView.findViewById(R.id.expense_layout);
        memorandumTab = (TextView) rootView.findViewById(R.id.memorandum_layout);
        reportTab = (TextView) rootView.findViewById(R.id.expense_grid);
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);

        expenseTab.setOnClickListener(this);
        memorandumTab.setOnClickListener(this);
        reportTab.setOnClickListener(this);
    }

    /**
     * isAdded skips a page not attached to its host yet, so this can be called at any time after
     * setupPager.
     */
    public void refreshFragments() {
        if (displayFragment != null && displayFragment.isAdded()) {
            displayFragment.reload();
        }
        if (memorandumFragment != null && memorandumFragment.isAdded()) {
            memorandumFragment.reloadList();
        }
    }

    public void restoreCurrentPage() {
        if (viewPager != null) {
            // For example, with currentPage 2 the pager jumps to page 1 and back to 2, both
            // without animation, so onPageSelected runs again and restyles the tabs; before
            // onCreateView, viewPager is null and nothing happens.
            int realPage = currentPage;
            int index;
            //先切换到另一页，再切回当前页
            if (currentPage == 0 || currentPage == 2)
                index = 1;
            else
                index = 0;
            viewPager.setCurrentItem(index, false);
            viewPager.setCurrentItem(realPage, false);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Swipes update currentPage here; tab taps also reach this through setCurrentItem, which
        // sets the same value again.
        currentPage = position;
        updateTabStyles(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void refresh() {
        // Reloads only the summary page; the memorandum page is refreshed through
        // refreshFragments.
        displayFragment.reload();
    }

    /**
     * The selected tab gets text size 16 and the selected color and background, the others 14 and
     * the plain ones; any position other than 0 or 1 selects the memorandum tab. Each skin lookup
     * passes a resource id as fallback.
     */
    public void updateTabStyles(int position) {
        // Returns while the tabs are not bound, so it is harmless before onCreateView.
        if (expenseTab == null) {
            return;
        }

        if (position == 0) {
            expenseTab.setTextSize(16);
            memorandumTab.setTextSize(14);
            reportTab.setTextSize(14);

            expenseTab.setTextColor(SkinManager.getInstance().getColor("expense_title_text_select", R.color.expense_title_text_select));
            memorandumTab.setTextColor(SkinManager.getInstance().getColor("expense_title_text", R.color.expense_title_text));
            reportTab.setTextColor(SkinManager.getInstance().getColor("expense_title_text", R.color.expense_title_text));

            expenseTab.setBackground(SkinManager.getInstance().getDrawable("title_booking_bg_selected", R.drawable.title_booking_bg_selected));
            memorandumTab.setBackground(SkinManager.getInstance().getDrawable("title_memorandum_bg", R.drawable.title_memorandum_bg));
            reportTab.setBackground(SkinManager.getInstance().getDrawable("title_report_form_bg", R.drawable.title_report_form_bg));
        } else if (position == 1) {
            expenseTab.setTextSize(14);
            memorandumTab.setTextSize(14);
            reportTab.setTextSize(16);

            expenseTab.setTextColor(SkinManager.getInstance().getColor("expense_title_text", R.color.expense_title_text));
            memorandumTab.setTextColor(SkinManager.getInstance().getColor("expense_title_text", R.color.expense_title_text));
            reportTab.setTextColor(SkinManager.getInstance().getColor("expense_title_text_select", R.color.expense_title_text_select));

            expenseTab.setBackground(SkinManager.getInstance().getDrawable("title_booking_bg", R.drawable.title_booking_bg));
            memorandumTab.setBackground(SkinManager.getInstance().getDrawable("title_memorandum_bg", R.drawable.title_memorandum_bg));
            reportTab.setBackground(SkinManager.getInstance().getDrawable("title_report_form_bg_selected", R.drawable.title_report_form_bg_selected));
        } else {
            expenseTab.setTextSize(14);
            memorandumTab.setTextSize(16);
            reportTab.setTextSize(14);

            expenseTab.setTextColor(SkinManager.getInstance().getColor("expense_title_text", R.color.expense_title_text));
            memorandumTab.setTextColor(SkinManager.getInstance().getColor("expense_title_text_select", R.color.expense_title_text_select));
            reportTab.setTextColor(SkinManager.getInstance().getColor("expense_title_text", R.color.expense_title_text));

            expenseTab.setBackground(SkinManager.getInstance().getDrawable("title_booking_bg", R.drawable.title_booking_bg));
            memorandumTab.setBackground(SkinManager.getInstance().getDrawable("title_memorandum_bg_selected", R.drawable.title_memorandum_bg_selected));
            reportTab.setBackground(SkinManager.getInstance().getDrawable("title_report_form_bg", R.drawable.title_report_form_bg));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_record_2, container, false);
        // Must come before StatusBarUtils uses status_bar, which ButterKnife fills here.
        ButterKnife.bind(this, rootView);
        // bindTabs must run before setupPager, which attaches the adapter to the viewPager found
        // here.
        bindTabs();
        StatusBarUtils.adjustStatusBar(getActivity(), status_bar);
        setupPager();
        // Styling with the kept currentPage shows the right highlight when the view is created
        // again.
        updateTabStyles(currentPage);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Each tab sets currentPage and styles itself before switching the pager without
        // animation.
        switch (v.getId()) {
            case R.id.expense_layout:
                currentPage = 0;
                updateTabStyles(currentPage);
                viewPager.setCurrentItem(currentPage, false);
                break;
            case R.id.expense_grid:
                currentPage = 1;
                updateTabStyles(currentPage);
                viewPager.setCurrentItem(currentPage, false);
                break;
            case R.id.memorandum_layout:
                currentPage = 2;
                updateTabStyles(currentPage);
                viewPager.setCurrentItem(currentPage, false);
                break;
        }
    }
}
