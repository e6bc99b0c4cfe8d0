/*
 * Inflater hook that creates each view itself, then scans its XML attributes for background or
 * textColor values that reference resources and records the view with those attributes as a
 * SkinView. Recorded views get the current skin at once if one is loaded, and applySkin reapplies
 * it to all of them when the owning screen is told the skin changed. The recorded list lives as
 * long as the factory and is never cleared.
 */
package com.teltenex.calculator.skin;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义布局Factory
 * 主要是解析布局文件，把换肤的控件以及使用到换肤的属性存下来
 * 以便皮肤更换时作用于控件中
 */
public class SkinLayoutFactory implements LayoutInflater.Factory {
    private List<SkinView> skinViews = new ArrayList<SkinView>();

    /**
     * 根据标签名创建控件，不带包名的依次尝试android.view.、android.widget.、android.webkit.
     */
    private View createView(String name, Context context, AttributeSet attrs) {
        View view = null;
        try {
            // A bare tag such as TextView is resolved against framework packages, and only View is
            // tried in android.view. Any failure returns null, and LayoutInflater then creates the
            // view its own way, unrecorded.
            if (-1 == name.indexOf('.')) {
                if ("View".equals(name)) {
                    view = LayoutInflater.from(context).createView(name, "android.view.", attrs);
                }
                if (null == view) {
                    view = LayoutInflater.from(context).createView(name, "android.widget.", attrs);
                }
                if (null == view) {
                    view = LayoutInflater.from(context).createView(name, "android.webkit.", attrs);
                }
            } else {
                view = LayoutInflater.from(context).createView(name, null, attrs);
            }
        } catch (Exception e) {
        }
        return view;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        View view = createView(name, context, attrs);
        if (view != null) {
            parseSkinAttrs(view, context, attrs);
        }
        return view;
    }

    private void parseSkinAttrs(View view, Context context, AttributeSet attrs) {
        // 收集到换肤属性
        List<SkinAttr> skinAttrs = new ArrayList<SkinAttr>();
        int count = attrs.getAttributeCount();
        for (int i = 0; i < count; i++) {
            String attrName = attrs.getAttributeName(i);
            String attrValue = attrs.getAttributeValue(i);
            // 只处理以@引用资源的换肤属性，其余直接跳过
            if (!isSkinAttr(attrName) || !attrValue.startsWith("@")) {
                continue;
            }
            try {
                String typeName;
                String entryName;
                // A compiled reference reads as @ followed by the decimal id, e.g. "@123" gives
                // 123; a non-numeric value throws and the attribute is skipped.
                int resId = Integer.parseInt(attrValue.substring(1));
                Resources appR = context.getResources();
                entryName = appR.getResourceEntryName(resId);//根据资源id获取资源名称，如：background
                typeName = appR.getResourceTypeName(resId);//根据资源id获取资源类型，如：drawable
                skinAttrs.add(new SkinAttr(attrName, typeName, entryName, resId));
                // Each matching attribute adds another SkinView over the same growing list, so a
                // view with both attributes is recorded twice.
                SkinView skinView = new SkinView(view, skinAttrs);
                if (SkinManager.getInstance().isSkinLoaded()) {
                    skinView.apply();
                }
                skinViews.add(skinView);
            } catch (Exception e) {
                // 属性取值这块出现异常时直接跳过不管
            }
        }
    }

    /**
     * 判断属性是否需要换肤
     */
    private boolean isSkinAttr(String attrName) {
        return "background".equals(attrName) || "textColor".equals(attrName);
    }

    public void applySkin() {
        for (SkinView skinView : skinViews) {
            skinView.apply();
        }
    }

}
