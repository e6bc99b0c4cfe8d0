/*
 * Lists currencies from TaxItem entries, showing each one's code, name and a flag found by its
 * code, and passes the tapped row's TaxItem to the select listener. Holders are inflated from the
 * currency_select layout and filled in onBindViewHolder.
 */
package com.teltenex.calculator.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenex.calculator.R;
import com.teltenex.calculator.utils.FlagResolver;

import network.TaxItem;

import java.util.List;

public class CurrencyAdapter extends RecyclerView.Adapter<CurrencyAdapter.CurrencyViewHolder> {

    private List<TaxItem> currencies;
    private Context context;
    private OnItemSelectListener listener;

    class CurrencyViewHolder extends RecyclerView.ViewHolder {
        public ImageView flag;
        public TextView code, name;

        public CurrencyViewHolder(View itemView) {
            super(itemView);
            flag = itemView.findViewById(R.id.national_flag);
            code = itemView.findViewById(R.id.code);
            name = itemView.findViewById(R.id.name);
        }
    }

    public CurrencyAdapter(Context context, List<TaxItem> currencies, OnItemSelectListener listener) {
        this.context = context;
        this.currencies = currencies;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return currencies != null ? currencies.size() : 0;
    }

    @Override
    public CurrencyAdapter.CurrencyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CurrencyAdapter.CurrencyViewHolder(LayoutInflater.from(context).inflate(R.layout.currency_select, parent, false));
    }

    @Override
    public void onBindViewHolder(CurrencyAdapter.CurrencyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.code.setText(currencies.get(position).getCode());
        holder.name.setText(currencies.get(position).getName());
        // A result of 0 is taken as no flag: the background is left as it was, so a recycled row
        // keeps the flag it last showed.
        int resId = FlagResolver.getFlagResId(context, currencies.get(position).getCode());
        if(resId != 0) {
            holder.flag.setBackgroundResource(resId);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time, and looks up the item in the list as it
                // stands when the tap happens.
                listener.onItemSelected(currencies.get(position));
            }
        });
    }
}
