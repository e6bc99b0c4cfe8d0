/*
 * Shows exchange entries in a grid, each row with an image loaded by Glide, a title, a score text
 * and a button. Image loads keep the memory cache on and skip the fade-in animation. Each bind
 * sets a fresh button listener that picks one of two screens from the entry's type and opens it
 * with the same transition animations the activity's back key uses. The context must be an
 * Activity: it is cast to one to set the transition, and it is also used to start screens and to
 * scope image loads.
 */
package com.teltenex.calculator.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.teltenex.calculator.R;
import com.teltenex.calculator.common.BuyMemberActivity;

import java.util.ArrayList;
import java.util.List;

import app.payment.IntegralExchangeItem;

public class IntegralExchangeItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;
    private List<IntegralExchangeItem> items = new ArrayList<IntegralExchangeItem>();
    private Context context;

    private OnItemClickListener itemClickListener;
    /**
     * Entry types. Any type other than TYPE_MEMBER opens the withdrawal screen.
     */
    public final static int TYPE_MEMBER = 1;  //会员
    public final static int TYPE_CASH = 2;    //现金

    public IntegralExchangeItemAdapter(Context context,List<IntegralExchangeItem> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final TaskViewHolder viewHolder = (TaskViewHolder) holder;
        // Replaces the view-type tag from creation with the bound position.
        holder.itemView.setTag(position);

        final IntegralExchangeItem item = items.get(position);
        // A null entry returns before the image, texts and button listener are set, so a recycled
        // row keeps what it showed before.
        if(item == null)
            return;

        ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(item.imageUrl)
                .apply(new RequestOptions().skipMemoryCache(false)))
                .apply(new RequestOptions().dontAnimate()))
                .into(viewHolder.img);
        viewHolder.title.setText(item.title);
        viewHolder.scoreText.setText(item.score);
        // Each bind replaces the previous listener and captures this bind's item, so a recycled
        // row opens the screen for the entry it now shows.
        viewHolder.exchangeBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // For example, TYPE_MEMBER (1) opens BuyMemberActivity, while TYPE_CASH (2) or any
                // other value opens CashWithdrawalActivity.
                if(item.type == TYPE_MEMBER){
                    intent = new Intent(context,BuyMemberActivity.class);
                }else{
                    intent = new Intent(context,CashWithdrawalActivity.class);
                }
                // The cast on the next line throws if the adapter was built with a context that is
                // not an Activity.
                context.startActivity(intent);
                ((Activity)context).overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.task_integral_exchange_item_layout, parent, false);
        // The tag is set before the holder is built because its constructor unboxes it as an
        // Integer; without it, construction would throw.
        v.setTag(viewType);
        TaskViewHolder viewHolder = new TaskViewHolder(v);
        return viewHolder;
    }

    class TaskViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.title_text)
        TextView title;
        @BindView(R.id.score_text)
        TextView scoreText;
        @BindView(R.id.exchange_bt)
        TextView exchangeBt;
        @BindView(R.id.img)
        ImageView img;

        public TaskViewHolder(View v) {
            super(v);
            int type = (Integer) v.getTag();
            ButterKnife.bind(this, v);
        }

        @Override
        public void onClick(View v) {
            if(itemClickListener != null){
                itemClickListener.onItemClick((Integer) v.getTag());
            }
        }
    }

    /**
     * Only one listener is kept; each call replaces the previous one.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
