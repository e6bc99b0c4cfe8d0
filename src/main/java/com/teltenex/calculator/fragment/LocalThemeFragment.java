/*
 * Shows a two-column grid of theme items supplied by setThemes, marks the one matching the current
 * skin, and opens ThemePreviewActivity for a tapped item. initView() creates the adapter over the
 * themes list, so setThemes must not be called before onCreateView has run. Both click paths pass
 * the chosen ItemModel as the serializable extra themeData. They start the preview through the
 * host activity with request code 240, so the result is delivered to the activity rather than to
 * this fragment.
 */
package com.teltenex.calculator.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teltenex.calculator.R;
import com.teltenex.calculator.activity.ThemePreviewActivity;
import com.teltenex.calculator.adapter.ThemeListAdapter;
import com.teltenex.calculator.skin.SkinManager;
import com.teltenex.calculator.view.AVLoadingIndicatorView;
import com.wang.avi.indicators.BallSpinFadeLoaderIndicator;

import app.almanac.ItemModel;

import java.util.ArrayList;
import java.util.List;

import app.common.StringUtils;

public class LocalThemeFragment extends Fragment implements ThemeListAdapter.OnThemeClickListener {
    View rootView;
    protected RecyclerView recyclerView;
    private ThemeListAdapter themeAdapter;
    private List<ItemModel> themes = new ArrayList<>();
    AVLoadingIndicatorView loadingIndicator;


    private void initView() {
        loadingIndicator = (AVLoadingIndicatorView) rootView.findViewById(R.id.loading);
        loadingIndicator.setIndicatorColor(SkinManager.getInstance().getColor("white_mian_color", R.color.white_mian_color));
        loadingIndicator.setIndicator(new BallSpinFadeLoaderIndicator());
        // The same call stop() is made here and in onDestroy(); the indicator's code is not shown.
        loadingIndicator.stop();

        themeAdapter = new ThemeListAdapter(getContext(), themes, this);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(themeAdapter);
    }

    /**
     * Refills this.themes in place, keeping the list object that was given to ThemeListAdapter,
     * then notifies the adapter; a null argument leaves the list empty. The caller's ItemModel
     * objects are changed. With no current skin name, an item is selected when its expanded flag
     * is set. Otherwise it is selected when its path contains the skin name as a substring, so
     * several items can match.
     */
    public void setThemes(List<ItemModel> themes, boolean first) {
        String skinName = SkinManager.getInstance().getSkinName();

        this.themes.clear();
        if(themes != null) {
            for (int i = 0; i < themes.size(); i++) {
                ItemModel item = themes.get(i);
                item.selected = false;
                if(StringUtils.isEmpty(skinName)) {
                    if(item.expanded) {
                        item.selected = true;
                    }else{
                        item.selected = false;
                    }
                } else {
                    if(item.path.contains(skinName)) {
                        item.selected = true;
                    }
                }
                this.themes.add(item);
            }
        }
        themeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(getContext(), ThemePreviewActivity.class);
        Bundle data = new Bundle();
        data.putSerializable("themeData",themes.get(position));
        intent.putExtras(data);
        getActivity().startActivityForResult(intent,240);
        getActivity().overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
    }

    /**
     * Unlike a plain click, this first marks the pressed position as selected in the adapter, then
     * opens the same preview.
     */
    @Override
    public void onItemLongClick(int position) {
        themeAdapter.setSelectedPosition(position);
        Intent intent = new Intent(getContext(), ThemePreviewActivity.class);
        Bundle data = new Bundle();
        data.putSerializable("themeData",themes.get(position));
        intent.putExtras(data);
        getActivity().startActivityForResult(intent,240);
        getActivity().overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_loacal_theme, container, false);
        // initView() reads views from rootView, so it can only run after the inflate.
        initView();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(loadingIndicator != null) {
            loadingIndicator.stop();
        }
    }
}
