/*
 * Generic RecyclerView holder that caches child views by id and reports taps on the whole row to
 * one OnItemClickListener, passing the row's adapter position. The setters return the holder so
 * they can be chained, as PriceListAdapter's convert does.
 */
package com.teltenex.calculator.lifeServices.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class CommonViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener {

    private SparseArray<View> views;
    private OnItemClickListener itemListener;

    public CommonViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
        views = new SparseArray<>();
    }

    public CommonViewHolder setText(int id, CharSequence text) {
        TextView tv = findView(id);
        tv.setText(text);
        return this;
    }
    public CommonViewHolder setImageResource(int id,  int resId) {
        ImageView iv = findView(id);
        iv.setImageResource(resId);
        return this;
    }

    /**
     * Looks the id up once with findViewById and serves later calls from the SparseArray. A
     * missing id stores null, so it is searched again next time. The cast is unchecked, so asking
     * for the wrong type fails with ClassCastException where the result is assigned.
     */
    public <T extends View> T findView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    @Override
    public void onClick(View view) {
        if (itemListener!=null){
            // getAdapterPosition is RecyclerView.NO_POSITION (-1) while the row has no adapter
            // position, so listeners must handle that value.
            itemListener.onItemClick(getAdapterPosition());
        }

    }

    @Override
    public boolean onLongClick(View view) {
        if (itemListener!=null){
            itemListener.onItemLongClick(getAdapterPosition());
        }
        return false;
    }

    public void setItemListener(OnItemClickListener listener) {
        itemListener = listener;
    }

    public static interface OnItemClickListener {

        void onItemClick(int position);

        void onItemLongClick(int position);
    }
    public CommonViewHolder setViewVisibility(int id ,int visibility){
        View view = findView(id);
        view.setVisibility(visibility);
        return this;
    }
}
