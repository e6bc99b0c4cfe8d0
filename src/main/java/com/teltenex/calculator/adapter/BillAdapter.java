/*
 * Shows a list of Option objects in a RecyclerView, one house_item_layout row per option, writing
 * its label, value and hint into three text views. HouseViewHolder looks the views up once when a
 * row is created, and binding only replaces their text, so a recycled row is fully overwritten. A
 * null list counts as empty.
 */
package com.teltenex.calculator.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltenex.calculator.R;
import app.almanac.Option;
import app.settings.AppPreferences;

import java.util.List;

public class BillAdapter extends RecyclerView.Adapter<BillAdapter.HouseViewHolder> {

    private Context context;
    private List<Option> houses;

    public BillAdapter(Context context, List<Option> houses) {
        this.context = context;
        this.houses = houses;
    }

    @Override
    public void onBindViewHolder(HouseViewHolder holder, int position) {
        Option house = houses.get(position);
        holder.countText.setText(house.label);
        holder.provideText.setText(house.value);
        holder.surplusText.setText(house.hint);

    }

    @Override
    public int getItemCount() {
        return houses != null ? houses.size() : 0;
    }

    public class HouseViewHolder extends RecyclerView.ViewHolder {

        public TextView countText;
        public TextView provideText;
        public TextView surplusText;

        public HouseViewHolder(View itemView) {
            super(itemView);
            countText = (TextView) itemView.findViewById(R.id.count);
            provideText = (TextView) itemView.findViewById(R.id.provide);
            surplusText = (TextView) itemView.findViewById(R.id.surplus);
        }
    }

    @Override
    public HouseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        new AppPreferences(context).getNewThemePos();
        // Passing the parent with attachToRoot false gives the row layout params from the
        // RecyclerView while leaving the RecyclerView to attach the row itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.house_item_layout, parent, false);
        return new HouseViewHolder(itemView);
    }

}
