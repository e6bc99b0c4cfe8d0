/*
 * Renders PlaceInfo records as lottery draw rows: issue name, draw date, claim deadline, a remarks
 * line and up to eight number balls. PlaceInfo getters are reused for lottery fields. Name is the
 * issue, id the date and type the deadline, while url and image hold sales and prize pool. Phone
 * carries the comma-separated numbers and address names the lottery kind. onBindViewHolder stores
 * the position as the row tag, and the holder's click handler reads it back to notify the
 * registered ItemClickListener.
 */
package com.teltenex.calculator.lifeServices.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltenex.calculator.R;

import app.almanac.model.PlaceInfo;
import app.common.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class LotteryHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Never null after construction; a null argument becomes an empty ArrayList.
     */
    List<PlaceInfo> items ;
    private final Context context;
    private ItemClickListener listener ;

    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd") ;

    public LotteryHistoryAdapter(Context context, List<PlaceInfo> items) {
        this.context = context;
        this.items = items;
        if(this.items == null) this.items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final LotteryHistoryViewHolder viewHolder = (LotteryHistoryViewHolder) holder;
        holder.itemView.setTag(position);
        PlaceInfo placeInfo = items.get(position) ;

        // The issue name is wrapped in brackets with the issue suffix, so a name of "101" shows as
        // "[101期]".
        viewHolder.lotteryName.setText("["+placeInfo.getName()+"期]");
        viewHolder.lotteryDate.setText(placeInfo.getId());
        // Prefixes the deadline with a "claim deadline" label.
        viewHolder.exDate.setText("兑奖截止:"+placeInfo.getType());

        //备注信息：销售额和奖池
        String remarks = "" ;
       // Both parts depend on the url being non-empty. A url of "500" and an image of "800" give
       // "本期销售额:500元    奖池:800元", while an empty url leaves the remarks empty.
       if(!StringUtils.isEmpty(placeInfo.getUrl())){
           remarks += "本期销售额:"+placeInfo.getUrl()+"元" ;
       }
       if(!StringUtils.isEmpty(placeInfo.getUrl())){
           remarks += "    奖池:"+placeInfo.getImage()+"元" ;
       }
       viewHolder.remarks.setText(remarks);


       String phone = placeInfo.getPhone() ;
       // Balls are only rewritten when the numbers contain a comma. An empty value or a single
       // number leaves all eight ball views as they were last bound.
       if(!StringUtils.isEmpty(phone) && phone.contains(",")){
           String[] phones = phone.split(",") ;
           // Balls four to eight start hidden and are shown again only for indexes the split
           // reaches, so a recycled row from a longer draw does not keep extra balls visible.
           viewHolder.result4.setVisibility(View.GONE);
           viewHolder.result5.setVisibility(View.GONE);
           viewHolder.result6.setVisibility(View.GONE);
           viewHolder.result7.setVisibility(View.GONE);
           viewHolder.result8.setVisibility(View.GONE);
           //有值，只需要用逗号进行分割
           for(int k = 0;k<phones.length;k++) {
               // Balls one to three are never hidden. With "01,02,03,04,05,06,07", seven balls
               // show and the eighth stays gone; tokens beyond the eighth are ignored.
               if (k == 0) {
                   viewHolder.result1.setText(phones[k]);
                   viewHolder.result1.setBackground(context.getResources().getDrawable(R.drawable.life_lottery_red_bg));
               }
               if (k == 1) {
                   viewHolder.result2.setText(phones[k]);
                   viewHolder.result2.setBackground(context.getResources().getDrawable(R.drawable.life_lottery_red_bg));
               }
               if (k == 2) {
                   viewHolder.result3.setText(phones[k]);
                   viewHolder.result3.setBackground(context.getResources().getDrawable(R.drawable.life_lottery_red_bg));
               }

               //4~8需要判断是否显示,以及设置颜色
               if (k == 3) {
                   viewHolder.result4.setVisibility(View.VISIBLE);
                   viewHolder.result4.setText(phones[k]);
                   viewHolder.result4.setBackground(context.getResources().getDrawable(R.drawable.life_lottery_red_bg));
               }

               if (k == 4) {
                   viewHolder.result5.setVisibility(View.VISIBLE);
                   viewHolder.result5.setText(phones[k]);
                   viewHolder.result5.setBackground(context.getResources().getDrawable(R.drawable.life_lottery_red_bg));
               }

               if (k == 5) {
                   viewHolder.result6.setVisibility(View.VISIBLE);
                   viewHolder.result6.setText(phones[k]);
                   //dlt
                   viewHolder.result6.setBackground(context.getResources().getDrawable(R.drawable.life_lottery_red_bg));
                   // The sixth ball turns blue only for an address containing "dlt". getAddress
                   // must be non-null once the split reaches index five.
                   if(placeInfo.getAddress().contains("dlt")){
                       viewHolder.result6.setBackground(context.getResources().getDrawable(R.drawable.life_lottery_blue_bg));
                   }
               }

               if (k == 6) {
                   viewHolder.result7.setVisibility(View.VISIBLE);
                   viewHolder.result7.setText(phones[k]);
                   // Red is set first so that a recycled blue background is reset. An address
                   // containing "ssq" or "dlt" then makes the seventh ball blue, so for "dlt" both
                   // the sixth and seventh are blue.
                   viewHolder.result7.setBackground(context.getResources().getDrawable(R.drawable.life_lottery_red_bg));
                   //代表是SSQ
                   if(placeInfo.getAddress().contains("ssq")){
                       viewHolder.result7.setBackground(context.getResources().getDrawable(R.drawable.life_lottery_blue_bg));
                   }

                   if(placeInfo.getAddress().contains("dlt")){
                       viewHolder.result7.setBackground(context.getResources().getDrawable(R.drawable.life_lottery_blue_bg));
                   }
               }


               if (k == 7) {
                   viewHolder.result8.setVisibility(View.VISIBLE);
                   viewHolder.result8.setText(phones[k]);
                   // The eighth ball is blue for every lottery kind.
                   viewHolder.result8.setBackground(context.getResources().getDrawable(R.drawable.life_lottery_blue_bg));
               }



           }}
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A single layout serves every row; the viewType tag set here is overwritten with the
        // position when the row is bound.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.life_lottery_history_list_item_layout, parent, false);
        view.setTag(viewType);
        return new LotteryHistoryViewHolder(view);
    }

    public class LotteryHistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView lotteryName ;
        public TextView lotteryDate ;
        public TextView exDate ;
        public TextView result1 ;
        public TextView result2 ;
        public TextView result3 ;
        public TextView result4 ;
        public TextView result5 ;
        public TextView result6 ;
        public TextView result7 ;
        public TextView result8 ;
        public TextView remarks ;

        public LotteryHistoryViewHolder(View view) {
            super(view);
            lotteryName = (TextView) view.findViewById(R.id.lottery_name);
            lotteryDate = (TextView) view.findViewById(R.id.lottery_date);
            exDate = (TextView) view.findViewById(R.id.lottery_exdate);
            result1 = (TextView) view.findViewById(R.id.result_1);
            result2 = (TextView) view.findViewById(R.id.result_2);
            result3 = (TextView) view.findViewById(R.id.result_3);
            result4 = (TextView) view.findViewById(R.id.result_4);
            result5 = (TextView) view.findViewById(R.id.result_5);
            result6 = (TextView) view.findViewById(R.id.result_6);
            result7 = (TextView) view.findViewById(R.id.result_7);
            result8 = (TextView) view.findViewById(R.id.result_8);
            remarks = (TextView) view.findViewById(R.id.remarks);
            view.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // The position comes from the tag set in onBindViewHolder, and clicks past the end of
            // the list are dropped.
            final int position = (int) v.getTag();
            if (listener != null && items.size() > position) {
                listener.onItemClick(position);
            }
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        /**
         * Only the position is passed, not the PlaceInfo at that position.
         */
        void onItemClick(int position);
    }
}
