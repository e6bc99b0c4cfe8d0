package com.teltenex.calculator.skin;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * Pairs an inflated view with its recorded skin attributes; apply asks SkinManager for each value
 * by entry name, with the original resource id as fallback, and sets it on the view.
 */
public class SkinView {
    private View view;
    private List<SkinAttr> attrs;

    public SkinView (View view, List<SkinAttr> attrs) {
        this.view = view;
        this.attrs = attrs;
    }

    public void apply() {
        if (null == view || null == attrs) {
            return;
        }
        for (SkinAttr attr : attrs) {
            String attrName = attr.getAttrName();
            String typeName = attr.getTypeName();
            String entryName = attr.getEntryName();
            int resoId = attr.getResId();

            // Only color and drawable backgrounds, and color text colors on TextViews, are
            // handled; any other combination is left untouched.
            if ("background".equals(attrName)) {
                if ("color".equals(typeName)) {
                    // With no skin active getColor returns the app's own color, so calling apply
                    // after resetSkin restores the defaults.
                    view.setBackgroundColor(SkinManager.getInstance().getColor(entryName, resoId));
                } else if ("drawable".equals(typeName)) {
                    Drawable drawable = SkinManager.getInstance().getDrawable(entryName, resoId);
                    view.setBackground(drawable);
                }
            } else if ("textColor".equals(attrName)) {
                if (view instanceof TextView && "color".equals(typeName)) {
                    ((TextView) view).setTextColor(SkinManager.getInstance().getColor(entryName, resoId));
                }
            }

        }
    }
}
