/*
 * FragmentActivity counterpart of the skin base activity: inflated views are recorded by a
 * SkinLayoutFactory and reskinned when SkinManager calls onSkinChanged.
 */
package com.teltenex.calculator.skin;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

/**
 * 继承需要继承BaseFragmentActivity，使FragmentActivity能换肤
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements SkinManager.OnSkinChangedListener {
    private SkinLayoutFactory skinFactory;

    @Override
    public void onSkinChanged() {
        skinFactory.applySkin();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        skinFactory = new SkinLayoutFactory();
        getLayoutInflater().setFactory(skinFactory);
        super.onCreate(savedInstanceState);
        SkinManager.getInstance().addListener(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering keeps the SkinManager singleton's listener list from holding and notifying
        // this destroyed activity.
        SkinManager.getInstance().removeListener(this);
        super.onDestroy();
    }
}
