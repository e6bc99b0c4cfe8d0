/*
 * Feeds a RecyclerView of calculator keys from ButtonItem entries, each holding a label and a view
 * id. Binding picks a text size by that id and wires click and long click to one shared listener.
 * The listener gets the tapped view with its id set to the entry's viewId, and a null
 * FunctionItem. Each cell is one fifth of the display width, worked out once and kept in
 * itemWidth.
 */
package com.teltenex.calculator.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.teltenex.calculator.R;

import bean.ButtonItem;
import data.model.FunctionItem;

import java.util.List;

public class ButtonAdapter extends RecyclerView.Adapter<ButtonAdapter.ButtonViewHolder> {

    private List<ButtonItem> items;
    private Context context;
    private OnButtonClickListener listener;
    /**
     * Cell width in pixels; 0 means not yet worked out, and the first onCreateViewHolder call
     * fills it in.
     */
    private int itemWidth = 0;

    public interface OnButtonClickListener {
        void onButtonClick(View view, FunctionItem item);
        void onButtonLongClick(View view, FunctionItem item);
    }

    public ButtonAdapter(Context ctx, List<ButtonItem> list, OnButtonClickListener listener) {
        this.context = ctx;
        this.items = list;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows as no keys rather than failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ButtonViewHolder holder, int position) {
        final ButtonItem entry = items.get(position);
        holder.button.setText(entry.text);
        // Keys are matched by resource id, not by label; any id not listed gets the default 22 sp,
        // so a key that needs another size must be added to a case here.
        switch (entry.viewId) {
            case R.id.btn_sqrt:
            case R.id.btn_sqrt_three:
            case R.id.btn_sqrt_n:
                holder.button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                break;
            case R.id.btn_shift:
            case R.id.btn_mod:
            case R.id.btn_opposite:
                holder.button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                break;
            case R.id.btn_square:
            case R.id.btn_square_two:
            case R.id.btn_square_three:
                holder.button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
                break;
            default:
                holder.button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                break;
        }
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A recycled Button can serve different entries, so the id is set at tap time from
                // the entry captured at bind, and the listener can tell keys apart by v.getId().
                v.setId(entry.viewId);
                listener.onButtonClick(v, null);
            }
        });
        holder.button.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                v.setId(entry.viewId);
                listener.onButtonLongClick(v, null);
                // Returning true consumes the long press, so onClick does not also fire for it.
                return true;
            }
        });
    }

    @Override
    public @NonNull ButtonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Five buttons fit across the screen width.
        if(itemWidth <= 0) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // For example, a display 1080 pixels wide gives 216 pixels per cell; integer division
            // drops any remainder.
            int width = displayMetrics.widthPixels / 5;
            itemWidth = width;
        }
        View itemView = LayoutInflater.from(context).inflate(R.layout.horizontal_item_2, parent, false);
        ButtonViewHolder viewHolder = new ButtonViewHolder(itemView);
        // Replaces the inflated layout width on each new holder; recycled holders keep the width
        // set here.
        viewHolder.itemView.getLayoutParams().width = itemWidth;
        return viewHolder;
    }

    class ButtonViewHolder extends RecyclerView.ViewHolder {
        public View buttonDes;
        public Button button;

        public ButtonViewHolder(View itemView) {
            super(itemView);
            buttonDes = itemView.findViewById(R.id.button_des);
            button = itemView.findViewById(R.id.button);
        }
    }
}
