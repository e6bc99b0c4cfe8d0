/*
 * Feeds a RecyclerView from a caller-owned list of BillItem rows whose type field picks the view.
 * Type 218 rows show a logo, title, amount and memo, and report taps to BillClickListener with the
 * row's adapter position and id. Every other type, which in the shown code is 217, uses the top
 * layout showing time and count. The list is kept by reference, so removeBillItem edits the
 * caller's list directly and then refreshes the whole view.
 */
package com.teltenex.calculator.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenex.calculator.R;
import com.teltenex.calculator.utils.RecordDataUtils;

import app.common.StringUtils;
import app.almanac.BillItem;

import java.util.List;

public class BillDetailAdapter extends RecyclerView.Adapter<BillDetailAdapter.BillViewHolder> {
	private Context context;
	private List<BillItem> items;
	private BillClickListener listener;

	public BillDetailAdapter(Context context, List<BillItem> list, BillClickListener l) {
		this.context = context;
		this.items = list;
		listener = l;
	}

	@Override
	public int getItemCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public int getItemViewType(int position) {
		// The type returned here reaches onCreateViewHolder as viewType, so a row's layout and the
		// fields bound to it follow the same number.
		return items.get(position).type;
	}

	@Override
	public void onBindViewHolder(@NonNull final BillViewHolder holder, int position) {
		final BillItem itemData = items.get(position);

		int i = itemData.type;

		if (i == 217) {
			holder.timeText.setText(itemData.time);

			holder.countText.setText(itemData.count);
		} else if (i == 218) {
			String logo = itemData.logo;
			// Drops the "_select" part before the icon lookup, so "food_select" and "food" resolve
			// to the same icon resource.
			if (!StringUtils.isEmpty(logo) && logo.contains("_select")) {
				logo = logo.replace("_select", "");
			}
			holder.logoImage.setImageResource(RecordDataUtils.getIconRes(logo));
			holder.titleText.setText(itemData.title);
			holder.amountText.setText(itemData.amount);
			holder.memoText.setText(itemData.memo);
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The position is read at tap time rather than captured at bind time, so it
					// stays correct after removeBillItem shifts rows.
					listener.onBillClick(holder.getAdapterPosition(), itemData.id);
				}
			});
		}

	}

	@NonNull
	@Override
	public BillViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		BillViewHolder result;
		View view;
		if (viewType == 218) {
			view = LayoutInflater.from(context).inflate(R.layout.grid_detail_bill_layout, parent, false);
			result = new BillViewHolder(view);
		} else {
			view = LayoutInflater.from(context).inflate(R.layout.grid_detail_bill_top_layout, parent, false);
			result = new BillViewHolder(view);
		}
		return result;
	}

	/**
	 * Removes a type 218 row, and also the type 217 row just above it when that row would be left
	 * with no 218 row before the next 217 row or the end. Example: in [217, 218, 217, 218],
	 * position 1 removes index 1 and then index 0, leaving [217, 218]. Out-of-range positions or
	 * non-218 rows change nothing but still trigger a refresh.
	 */
	public void removeBillItem(int position) {
		if (items.size() > position && items.get(position).type == 218) {
			if (items.get(position - 1).type == 217) {
				if (position + 1 < items.size()) {
					if (items.get(position + 1).type == 217) {
						// 账单是余下唯一的一个
						items.remove(position);
						// Removing position first keeps index position - 1 pointing at the 217
						// row.
						items.remove(position - 1);
					} else {
						items.remove(position);
					}
				} else {
					// 最后一个
					items.remove(position);
					items.remove(position - 1);
				}
			} else {
				items.remove(position);
			}
		}
		// A full refresh is used because one or two rows may have gone.
		notifyDataSetChanged();
	}

	public interface BillClickListener {
		void onBillClick(int position, int id);
	}

	public class BillViewHolder extends RecyclerView.ViewHolder {
		public TextView timeText;
		public TextView countText;
		public ImageView logoImage;
		public TextView titleText;
		public TextView amountText;
		public TextView memoText;

		public BillViewHolder(View view) {
			super(view);
			// findViewById returns null for ids absent from the inflated layout, so each holder
			// only has the fields its own layout contains.
			timeText = view.findViewById(R.id.bill_time);
			countText = view.findViewById(R.id.bill_count);

			logoImage = view.findViewById(R.id.bill_logo);
			titleText = view.findViewById(R.id.bill_title);
			amountText = view.findViewById(R.id.bill_amount);
			memoText = view.findViewById(R.id.bill_memorandum);
		}
	}
}
