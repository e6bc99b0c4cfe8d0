/*
 * Builds a table view with a fixed left title cell and a row of column headers above a vertical
 * RecyclerView, where a sideways drag scrolls the header row and every row layout the adapter
 * reports as opened by one shared offset. setHeaderListData must run before setAdapter, because
 * setAdapter builds the layout at once and createHeaderView reads titles, titleWidths and
 * headerWidths, which stay null until then. When the finger lifts, the finished offset is passed
 * to the adapter through setScrollOffset.
 */
package com.teltenex.calculator.lifeServices.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltenex.calculator.R;
import com.teltenex.calculator.lifeServices.adapter.BaseRecyclerAdapter;
import com.teltenex.calculator.utils.DpUtils;

import java.util.ArrayList;

public class HRecyclerView extends RelativeLayout {


    private RecyclerView recyclerView;

    private Context context;

    /**
     * X of the last ACTION_DOWN, recorded in onInterceptTouchEvent; every move measures its
     * distance from this point, not from the previous move.
     */
    private float lastTouchX = 0.f;
    /**
     * Offset applied during the current drag; savedScrollX holds the offset where the last drag
     * ended and is the base for the next one.
     */
    private int scrollX = 0;
    private int savedScrollX = 0;

    private String[] headerTitles = new String[0];
    private int[] headerWidths = null;
    private Object adapter;
    /**
     * Replaced in createListView by the adapter's own list, so layouts the adapter adds later are
     * scrolled too.
     */
    private ArrayList<View> syncViews = new ArrayList<View>();
    /**
     * Lazily computed sum of headerWidths; 0 means not yet computed.
     */
    private int totalWidth = 0;
    private int headerItemWidthDp = 70;
    private int titleWidthDp = 80;
    private int titleHeightDp = 40;
    private int touchSlop = 30;
    private String [] titles = null;
    private int [] titleWidths = null;

    private LinearLayout headerLayout;

    public HRecyclerView(Context context) {
        this(context, null);
    }

    public HRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Only headerLayout is scrolled by touches, so the left title cell, sized titleWidthDp by
     * titleHeightDp, stays in place while the columns move.
     */
    private View createHeaderView() {

        LinearLayout linearLayout=new LinearLayout(getContext());//horizontal
        linearLayout.setGravity(Gravity.CENTER);
        LinearLayout ll=new LinearLayout(getContext());
        createTextView(titles[0],titleWidths[0],ll);
        ll.setGravity(Gravity.CENTER);
        linearLayout.addView(ll,0, new ViewGroup.LayoutParams(DpUtils.dip2px(context,titleWidthDp), DpUtils.dip2px(context,titleHeightDp)));
        headerLayout = new LinearLayout(getContext());
        for (int i = 0; i < headerTitles.length; i++) {
            createTextView(headerTitles[i], headerWidths[i],headerLayout);
        }
        linearLayout.addView(headerLayout);
        linearLayout.setBackgroundColor(context.getResources().getColor(R.color.golden_title_color));
        return linearLayout;
    }

    /**
     * 创建表头文字，并添加到布局中
     */
    private TextView createTextView(String title, int width,LinearLayout ll) {
        TextView tv = new TextView(getContext());
        tv.setText(title);
        tv.setGravity(Gravity.CENTER);
        // The width is already in pixels, from setHeaderListData; only the fixed 30dp height is
        // converted here.
        ll.addView(tv, width, DpUtils.dip2px(context, 30));
        return tv;
    }

    /**
     * 创建RecyclerView，并添加到RelativeLayout中
     */
    private View createListView() {
        RelativeLayout layout = new RelativeLayout(getContext());
        recyclerView = new RecyclerView(getContext());
        LinearLayoutManager layoutManager=new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Only a BaseRecyclerAdapter is attached; any other object leaves the list without an
        // adapter and syncViews unchanged.
        if(adapter!=null&&adapter instanceof BaseRecyclerAdapter) {
            recyclerView.setAdapter((BaseRecyclerAdapter) adapter);
            // Keeps the adapter's list by reference rather than a copy, so header and rows scroll
            // through the same collection.
            syncViews = ((BaseRecyclerAdapter) adapter).getOpenedLayouts();
        }
        layout.addView(recyclerView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    /**
     * 构造出整个布局
     */
    private void buildLayout() {
        LinearLayout headerList = new LinearLayout(getContext());
        headerList.setOrientation(LinearLayout.VERTICAL);
        headerList.addView(createHeaderView());
        headerList.addView(createListView());
        addView(headerList, new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 取总列宽度
     */
    private int getTotalWidth() {
        // Sums once, e.g. three columns of 140 px give 420, and returns the cached total on later
        // calls.
        if (totalWidth == 0) {
            for (int i = 0; i < headerWidths.length; i++) {
                totalWidth += headerWidths[i];
            }
        }
        return totalWidth;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // A down records the start point; a move takes over the gesture from the RecyclerView only
        // when the horizontal distance from that point exceeds touchSlop, so smaller sideways
        // motion leaves vertical scrolling to the list.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = new Float(event.getX() - lastTouchX).intValue();
                return Math.abs(deltaX) > touchSlop;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down is what makes the following move and up events arrive here.
                return true;
            case MotionEvent.ACTION_UP:
                // Stores the offset so the next drag continues from where this one ended.
                savedScrollX = scrollX;
                ((BaseRecyclerAdapter) adapter).setScrollOffset(savedScrollX);
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = new Float(event.getX() - lastTouchX).intValue();
                if (Math.abs(deltaX) > 30) {
                    // Moving left raises the offset: with savedScrollX 100, a down at X 300 and a
                    // move to 250, scrollX becomes 100 + 50 = 150.
                    scrollX = new Float(lastTouchX - event.getX() + savedScrollX)
                            .intValue();
                    // Clamps to the range 0 to total width minus visible header width; with 700 px
                    // of columns and 500 px visible, the largest offset is 200.
                    if (scrollX < 0) {
                        scrollX = 0;
                    } else {
                        if (headerLayout.getWidth() + scrollX > getTotalWidth()) {
                            scrollX = getTotalWidth() - headerLayout.getWidth();
                        }
                    }
                    // The same offset goes to the header and every synced row so columns stay
                    // aligned.
                    headerLayout.scrollTo(scrollX, 0);
                    if (syncViews != null) {
                        for (int i = 0; i < syncViews.size(); i++) {
                            syncViews.get(i).scrollTo(scrollX, 0);
                        }
                    }
                }
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Each call builds and adds a new full layout, so call it once, after setHeaderListData.
     */
    public void setAdapter(Object adapter) {
        this.adapter = adapter;
        buildLayout();
    }

    /**
     * Every column gets the same width, headerItemWidthDp converted to pixels; the left title is
     * always one fixed entry of titleWidthDp.
     */
    public void setHeaderListData(String[] headers) {
        this.headerTitles = headers;
        headerWidths = new int[headerTitles.length];
        for (int i = 0; i < headerTitles.length; i++) {
            headerWidths[i] = DpUtils.dip2px(context, headerItemWidthDp);
        }
        titleWidths=new int[]{DpUtils.dip2px(context, titleWidthDp)};
        titles=new String[]{"品种"};
    }
}
