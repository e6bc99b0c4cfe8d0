/*
 * Base RecyclerView adapter in which subclasses supply only convert, which fills a
 * CommonViewHolder from one item of the list. Every row layout must contain a LinearLayout with id
 * id_move_layout. When a holder is created, that layout is scrolled horizontally to the current
 * offset and added to a shared list, which callers can walk to move all created rows together.
 */
package com.teltenex.calculator.lifeServices.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.teltenex.calculator.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    private List<T> data;
    private int layoutId;
    private LayoutInflater inflater;
    private int scrollOffset;
    private ArrayList<View> openedLayouts = new ArrayList<>();

    public BaseRecyclerAdapter(Context context, List<T> data, int layoutId) {
        inflater = LayoutInflater.from(context);
        this.data = data;
        this.layoutId = layoutId;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(layoutId, parent, false);
        CommonViewHolder holder = new CommonViewHolder(view);
        LinearLayout layout=holder.findView(R.id.id_move_layout);
        // The offset reaches only holders created after setScrollOffset; rows that already exist
        // or are rebound are not rescrolled here.
        layout.scrollTo(scrollOffset,0);
        openedLayouts.add(layout);
        return holder;
    }


    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        convert(holder, data.get(position));
    }

    public abstract void convert(CommonViewHolder holder, T t);


    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public ArrayList<View> getOpenedLayouts() {
        // Returns the adapter's own list, not a copy, so the caller's changes affect it.
        return openedLayouts;
    }

    public void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
    }
}
