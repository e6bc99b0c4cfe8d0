/*
 * Gives an activity skin support: views it inflates are recorded by a SkinLayoutFactory, and
 * SkinManager calls onSkinChanged to reapply skin values to them.
 */
package com.teltenex.calculator.skin;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * 继承BaseActivity，使Activity能换肤
 */
public abstract class BaseActivity extends Activity implements SkinManager.OnSkinChangedListener {
    private SkinLayoutFactory skinFactory;

    @Override
    public void onSkinChanged() {
        skinFactory.applySkin();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        skinFactory = new SkinLayoutFactory();
        // Installed before super.onCreate and setContentView so every view inflated for this
        // activity passes through the factory.
        getLayoutInflater().setFactory(skinFactory);
        super.onCreate(savedInstanceState);
        SkinManager.getInstance().addListener(this);
    }

    @Override
    protected void onDestroy() {
        SkinManager.getInstance().removeListener(this);
        super.onDestroy();
    }
}
