/*
 * Defers loadData() until two things are true: the fragment has its view, built from getLayoutId()
 * and set up by initView(), and setUserVisibleHint has reported it visible. The two flags let
 * these events arrive in either order.
 */
package com.teltenex.calculator.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class LazyloadFragment extends Fragment {

    private boolean viewCreated = false;
    private boolean visibleToUser = false;
    protected View contentView;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void loadData();

    /**
     * After loading, both flags are cleared, so the next load needs a freshly created view and
     * another true visibility hint.
     */
    private void loadIfReady() {
        if (viewCreated && visibleToUser) {
            loadData();
            viewCreated = false;
            visibleToUser = false;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(getLayoutId(), container, false);
        initView();
        viewCreated = true;
        loadIfReady();
        return contentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser) {
            visibleToUser = true;
            loadIfReady();
        } else {
            visibleToUser = false;
        }
    }

}
