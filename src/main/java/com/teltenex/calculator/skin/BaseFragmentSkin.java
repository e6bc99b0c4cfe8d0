package com.teltenex.calculator.skin;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

/**
 * 继承BaseFragmentSkin，使Fragment能换肤
 */
public abstract class BaseFragmentSkin extends Fragment implements SkinManager.OnSkinChangedListener {
    /**
     * Created in onCreate, so onSkinChanged before onCreate would throw a NullPointerException.
     */
    private SkinLayoutFactory skinFactory;

    @Override
    public void onSkinChanged() {
        skinFactory.applySkin();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        skinFactory = new SkinLayoutFactory();
        // Set before the fragment inflates its view so that inflated views are recorded; listeners
        // added here are removed in onDestroy.
        getLayoutInflater().setFactory(skinFactory);
        super.onCreate(savedInstanceState);
        SkinManager.getInstance().addListener(this);
    }

    @Override
    public void onDestroy() {
        SkinManager.getInstance().removeListener(this);
        super.onDestroy();
    }
}
