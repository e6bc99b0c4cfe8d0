/*
 * Delays each subclass's data load until the fragment is both visible to the user and past
 * onActivityCreated; whichever of the two happens last triggers it. After that, dataLoaded blocks
 * repeat loads unless checkLazyLoadForce(true) is called.
 */
package com.teltenex.calculator.lifeServices.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 支持懒加载与强制刷新的抽象Fragment基类。
 */
public abstract class BaseFragment extends Fragment {
    protected boolean userVisible;
    protected boolean viewCreated;
    protected boolean dataLoaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        checkLazyLoad();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.viewCreated = true;
        checkLazyLoad();
    }

    public boolean checkLazyLoad() {
        return checkLazyLoadForce(false);
    }
    
    /**
     * For example, a visible hint set before the activity exists does nothing, and
     * onActivityCreated then finds both flags set and loads. The method returns true only when
     * lazyLoad ran, and dataLoaded is set even if that load failed.
     */
    public boolean checkLazyLoadForce(boolean forceReload) {
        if (userVisible && viewCreated && (!dataLoaded || forceReload)) {
            lazyLoad();
            dataLoaded = true;
            return true;
        }
        return false;
    }

    /**
     * 由子类实现，在需要时进行数据加载或刷新。
     */
    public abstract void lazyLoad();
}
