/*
 * Shows statistics as a RecyclerView of StatData rows whose type picks the layout. Type 210 is a
 * header with nothing bound, and type 211 is a pie chart. Any other type is a tail row showing
 * logo, title, percent and amount, which reports taps to GridActionListener.onItemClick. For the
 * chart, arrangeChartItems turns the parallel rates and names lists into coloured RateItem slices,
 * alternating shares of 3 or more with shares under 3.
 */
package com.teltenex.calculator.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenex.calculator.R;
import com.teltenex.calculator.skin.SkinManager;
import com.teltenex.calculator.utils.RecordDataUtils;
import com.teltenex.calculator.view.ReportPieChart;
import com.teltenex.calculator.view.RingView;

import app.common.StringUtils;
import app.almanac.RateItem;
import app.almanac.StatData;
import app.settings.AppPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GridDetailAdapter extends RecyclerView.Adapter<GridDetailAdapter.DetailViewHolder> {
	private Context context;
	private List<StatData> items;
	private GridActionListener listener;

	public GridDetailAdapter(Context context, List<StatData> items, GridActionListener l) {
		this.context = context;
		this.items = items;
		listener = l;
	}

	@Override
	public int getItemCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public int getItemViewType(int position) {
		// Must stay in step with onCreateViewHolder, which maps 210 and 211 to their own layouts
		// and every other value to the tail layout.
		return items.get(position).type;
	}

	@Override
	public void onBindViewHolder(@NonNull DetailViewHolder holder, final int position) {
		StatData itemData = items.get(position);
		int type = itemData.type;

		if (type == 210) {
			// 头部不绑定数据
		} else if (type == 211) {
			// Asks for one colour per rate, because arrangeChartItems reads colors at the same
			// index as rates.
			List<Integer> colors = RecordDataUtils.getColors(itemData.rates.size());
			List<RateItem> chartItems = arrangeChartItems(itemData, colors);
			holder.pieChart.setDataList(chartItems);
		} else {
			String logo = itemData.logo;
			// Strips "_select" so the icon lookup uses the base name.
			if (!StringUtils.isEmpty(logo) && logo.contains("_select")) {
				logo = logo.replace("_select", "");
			}
			holder.logoImage.setImageResource(RecordDataUtils.getIconRes(logo));
			holder.titleText.setText(itemData.title);
			holder.percentText.setText(itemData.percent);
			holder.amountText.setText(itemData.amount);

			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The position is read from the holder at tap time, not taken from the
					// bind-time parameter.
					listener.onItemClick(holder.getAdapterPosition());
				}
			});

			// The background colour is looked up from SkinManager by name each time a tail row is
			// bound, with the colour resource id passed alongside.
			holder.itemLayout.setBackgroundColor(SkinManager.getInstance().getColor("record_list_item_bg", R.color.record_list_item_bg));
		}
	}

	@NonNull
	@Override
	public DetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		DetailViewHolder result;
		View view;

		AppPreferences preferences = new AppPreferences(context);
		if (viewType == 210) {
			view = LayoutInflater.from(context).inflate(R.layout.grid_detail_head, parent, false);
			result = new DetailViewHolder(view);
		} else if (viewType == 211) {
			view = LayoutInflater.from(context).inflate(R.layout.grid_detail_middle, parent, false);
			result = new DetailViewHolder(view);
		} else {
			view = LayoutInflater.from(context).inflate(R.layout.grid_detail_tail_layout, parent, false);
			result = new DetailViewHolder(view);
		}
		return result;
	}

	/**
	 * 占比不小于3%的项与小于3%的项交错排列，多出的小项排在最后
	 * 
	 * @param statData 统计数据
	 * @param colors 各项颜色
	 * @return 排列后的图表项
	 */
	public List<RateItem> arrangeChartItems(StatData statData, List<Integer> colors) {
		// names and colors need at least as many entries as rates, because each is read at index
		// i. Rates under 3 go to the small list and all others to the large list.
		float max = 0;
		List<RateItem> positive = new ArrayList<>();
		List<RateItem> negative = new ArrayList<>();
		for (int i = 0; i < statData.rates.size(); i++) {
			float num = statData.rates.get(i);
			RateItem item = new RateItem(statData.names.get(i), num, colors.get(i));
			if (num < 3) {
				// 小于3%
				negative.add(item);
			} else {
				positive.add(item);
				if (num > max) {
					max = num;
				}
			}
		}
		// 累计数额从小到大
		Collections.sort(positive, new Comparator<RateItem>() {
			@Override
			public int compare(RateItem o1, RateItem o2) {
				// Large items sort ascending by getAmount. Equal amounts compare as 0, and
				// Collections.sort is stable, so such items keep their input order.
				if (o1.getAmount() == o2.getAmount()) {
					return 0;
				}
				return o1.getAmount() > o2.getAmount() ? 1 : -1;
			}
		});
		// 小于3%从大到小
		Collections.sort(negative, new Comparator<RateItem>() {
			@Override
			public int compare(RateItem o1, RateItem o2) {
				// Small items sort descending, the reverse of the comparator above.
				if (o1.getAmount() == o2.getAmount()) {
					return 0;
				}
				return o1.getAmount() > o2.getAmount() ? -1 : 1;
			}
		});
		// 反转首尾之间的元素
		for (int i = 1; i < positive.size() / 2; i++) {
			// The loop runs i from 1 to size/2 exclusive and swaps i with size-i-1, reversing
			// everything except the first and last items. Six items [a,b,c,d,e,f] become
			// [a,e,d,c,b,f]. With five items [a,b,c,d,e], only indexes 1 and 3 swap, giving
			// [a,d,c,b,e].
			Collections.swap(positive, i, positive.size() - i - 1);
		}
		List<RateItem> list = new ArrayList<>();
		int len = 0;
		for (int i = 0; i < positive.size(); i++) {
			// Each large item is followed by the next small item while any remain. Large
			// [L1,L2,L3] and small [S1..S5] give L1,S1,L2,S2,L3,S3, and the loop below then
			// appends S4,S5.
			list.add(positive.get(i));
			if (len < negative.size()) {
				list.add(negative.get(len));
				len++;
			}
		}
		// len counts the small items already placed, so only the rest are appended. With no large
		// items, all small items come out in descending order.
		for (int i = len; i < negative.size(); i++) {
			list.add(negative.get(i));
		}
		return list;
	}

	/**
	 * The holder looks up every view id. Those absent from the inflated layout stay null, so
	 * onBindViewHolder only uses the fields that match the row type.
	 */
	public class DetailViewHolder extends RecyclerView.ViewHolder {
		public RingView ringView;
		public ReportPieChart pieChart;
		public ImageView logoImage;
		public TextView titleText;
		public TextView percentText;
		public TextView amountText;
		ConstraintLayout itemLayout;

		public DetailViewHolder(View view) {
			super(view);
			ringView = view.findViewById(R.id.ring_view);
			logoImage = view.findViewById(R.id.tail_logo);
			titleText = view.findViewById(R.id.tail_title);
			percentText = view.findViewById(R.id.tail_percent);
			amountText = view.findViewById(R.id.tail_amount);
			pieChart = view.findViewById(R.id.chart);

			itemLayout = view.findViewById(R.id.item_layout);
		}
	}

	public interface GridActionListener {
		void onHeaderClick();

		void onItemClick(int position);

		void onTailClick();

		void onFooterClick();
	}

}
