/*
 * Shows a list of TaxItem rows with a code, a name and a flag image looked up from the code, and
 * passes the tapped item to an EventCallback. Each bind installs a fresh click listener that
 * captures the bound position and reads the item at that index when tapped. The list may be null,
 * in which case the adapter shows no rows.
 */
package com.teltenex.calculator.lifeServices.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.almanac.model.EventCallback;
import network.TaxItem;

import com.teltenex.calculator.R;
import com.teltenex.calculator.utils.FlagResolver;

import java.util.List;

public class TaxAdapter extends RecyclerView.Adapter<TaxAdapter.TaxViewHolder> {
    private List<TaxItem> items;
    private Context context;
    /**
     * Must be non-null for taps to work, because each row's listener calls it unconditionally.
     */
    private EventCallback callback;

    public TaxAdapter(Context context, List<TaxItem> items, EventCallback callback){
        this.context = context;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never called for it.
        if(items != null){
            return items.size();
        }
        return 0;
    }

    class TaxViewHolder extends RecyclerView.ViewHolder{
        public ImageView flagImage;
        public TextView codeText;
        public TextView nameText;
        public TaxViewHolder(View view){
            super(view);
            flagImage = view.findViewById(R.id.national_flag);
            codeText = view.findViewById(R.id.code);
            nameText = view.findViewById(R.id.name);
        }
    }

    @Override
    public void onBindViewHolder(TaxAdapter.TaxViewHolder holder, int position) {
        holder.codeText.setText(items.get(position).getCode());
        holder.nameText.setText(items.get(position).getName());
        // FlagResolver returns 0 when it has no drawable for the code.
        int flagId = FlagResolver.getFlagResId(context, items.get(position).getCode());
        // With no flag found, the background is left as the view last had it.
        if (flagId != 0) {
            holder.flagImage.setBackgroundResource(flagId);
        }
        // The listener is replaced on every bind, so a recycled view reports the item at its
        // newest position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onEvent(items.get(position));
            }
        });
    }

    @Override
    public TaxAdapter.TaxViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TaxViewHolder(LayoutInflater.from(context).inflate(R.layout.life_currency_select_two, parent, false));
    }
}
