/*
 * Shows a list of unit conversions, one row per OrderInfo. orderNo and orderAmount are the input
 * and output values, while orderTitle and orderTime are the input and output units, both passed
 * through UnitConversionBaseFragment.formatUnitLabel. Rows are inflated from
 * unit_conversion_layout and filled in onBindViewHolder.
 */
package com.teltenex.calculator.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltenex.calculator.R;
import com.teltenex.calculator.fragment.UnitConversionBaseFragment;

import app.almanac.OrderInfo;

import java.util.List;

public class UnitConversionAdapter extends RecyclerView.Adapter<UnitConversionAdapter.UnitConversionHolder> {

    private Context context;
    /**
     * Kept by reference as passed in; a null list gives zero rows.
     */
    private List<OrderInfo> items;

    public UnitConversionAdapter(Context context, List<OrderInfo> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public UnitConversionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.unit_conversion_layout, parent, false);
        return new UnitConversionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UnitConversionHolder holder, int position) {
        OrderInfo item = items.get(position);

        holder.inputText.setText(item.orderNo);
        holder.inputUnitText.setText(UnitConversionBaseFragment.formatUnitLabel(item.orderTitle));
        holder.outputText.setText(item.orderAmount);
        holder.outputUnitText.setText(UnitConversionBaseFragment.formatUnitLabel(item.orderTime));

        // ScrollingMovementMethod lets a value too long for its TextView scroll inside it;
        // getInstance returns a shared instance, so setting it on every bind creates no new
        // object.
        holder.inputText.setMovementMethod(ScrollingMovementMethod.getInstance());
        holder.outputText.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never called with a position into
        // it.
        return items != null ? items.size() : 0;
    }

    public class UnitConversionHolder extends RecyclerView.ViewHolder {
        public TextView inputText;
        public TextView inputUnitText;
        public TextView outputText;
        public TextView outputUnitText;
        public UnitConversionHolder(View itemView) {
            super(itemView);

            this.inputText = itemView.findViewById(R.id.input);
            this.inputUnitText = itemView.findViewById(R.id.input_unit);
            this.outputText = itemView.findViewById(R.id.output);
            this.outputUnitText = itemView.findViewById(R.id.output_unit);
        }
    }
}
