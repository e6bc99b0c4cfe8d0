/*
 * Lays out a centred horizontal row of small square-sized circles, one per page, and colours one
 * of them as the current page. setPageCount must run before setSelectedPage, because it creates
 * the circle list. setPageCount rebuilds the children and marks the first circle. setSelectedPage
 * then recolours every circle by comparing its index with the given page. Sizes and colours are
 * fixed once, in init, during construction.
 */
package com.teltenex.calculator.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.teltenex.calculator.R;
import com.teltenex.calculator.skin.SkinManager;
import com.teltenex.calculator.utils.DpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 翻页指示器
 */

public class PageIndicatorView extends LinearLayout {
    private Context context = null;                 // 上下文
    /**
     * Holds a dp value until init overwrites it with the converted pixel size; circleMargin works
     * the same way.
     */
    private int circleSize = 6;                     // 小圆点尺寸
    private int circleMargin = 6;                   // 小圆点外边距
    private int selectedColor;                      // 当前页的颜色
    private int unselectedColor;                    // 其它页的颜色
    /**
     * Stays null until the first setPageCount call, so setSelectedPage needs setPageCount to have
     * run first.
     */
    private List<SmallCircle> circles = null;       // 所有小圆点控件

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public PageIndicatorView(Context context) {
        // Every constructor chains to the three-argument one, which is the only place init runs.
        this(context, null);
    }

    /**
     * 初始化
     *
     * @param context 上下文
     */
    private void init(Context context) {
        this.context = context;
        this.setGravity(Gravity.CENTER);
        this.setOrientation(LinearLayout.HORIZONTAL);

        // 根据屏幕像素密度设置尺寸
        circleSize = DpUtils.toPixels(context, circleSize);
        circleMargin = DpUtils.toPixels(context, circleMargin);

        // Both colours are read once and kept in fields, so circles use the values current at
        // construction.
        selectedColor = SkinManager.getInstance().getColor("white_mian_color", R.color.white_mian_color);
        unselectedColor = 0xFFBBBBBB;
    }

    /**
     * 设置第几页被选中了
     *
     * @param page 被选中的页（从0开始）
     */
    public void setSelectedPage(int page) {
        // An index outside 0 to size - 1, such as -1, leaves every circle in the unselected
        // colour.
        for (int i = 0; i < circles.size(); i++) {
            if (i == page) {
                circles.get(i).setBackgroundColor(selectedColor);
            } else {
                circles.get(i).setBackgroundColor(unselectedColor);
            }
        }
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param attrs   属性
     */
    public PageIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造方法
     *
     * @param context  上下文
     * @param attrs    属性
     * @param defStyle 默认风格
     */
    public PageIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 设置显示的页数
     *
     * @param pageCount 页数
     */
    public void setPageCount(int pageCount) {
        if (circles == null) {
            circles = new ArrayList<>();
        } else {
            // 重新设置页数前清除已有的小圆点
            circles.clear();
            // Clearing the list and removing the child views together keeps both in step, so index
            // i refers to the same circle in each.
            this.removeAllViews();
        }

        // 布局参数
        LinearLayout.LayoutParams params = new LayoutParams(circleSize, circleSize);
        // A single params object is shared by all circles; each one is a circleSize square with
        // circleMargin on every side.
        params.setMargins(circleMargin, circleMargin, circleMargin, circleMargin);

        // A pageCount of zero or less adds no circles and leaves the row empty.
        for (int i = 0; i < pageCount; i++) {
            SmallCircle circle = new SmallCircle(this.context, unselectedColor);
            this.addView(circle, params);
            circles.add(circle);
        }

        // 第一页被选中
        if (circles.size() > 0) {
            // New circles are created unselected, so only index 0 needs recolouring here.
            circles.get(0).setBackgroundColor(selectedColor);
        }
    }
}
