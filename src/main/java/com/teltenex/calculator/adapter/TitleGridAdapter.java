/*
 * Drives a strip of title cells, each a fifth of the screen wide, from TimerState items whose
 * fields carry the cell data. vibrate picks the layout with an icon, paused marks an expanded
 * year, repeatCount 209 or 208 selects year or month text, durationMinutes holds the number shown,
 * and finished blanks the cell. Tapping an expandable year inserts or removes the twelve month
 * items before it in the shared list, moves selectedPosition to the year, refreshes, and reports
 * the change through ExpandListener. Other taps report the position minus 2, and getContentCount
 * likewise subtracts 2.
 */
package com.teltenex.calculator.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenex.calculator.R;
import com.teltenex.calculator.skin.SkinManager;

import app.almanac.TimerState;

import java.util.Calendar;
import java.util.List;

public class TitleGridAdapter extends RecyclerView.Adapter<TitleGridAdapter.TitleViewHolder> {
	private Context context;
	private List<TimerState> items;
	private int itemWidth;
	private int selectedPosition;
	private ExpandListener listener;
	private static final int TYPE_TITLE = 1;
	private static final int TYPE_EXPAND_TITLE = 2;

	public TitleGridAdapter(Context context, List<TimerState> items, ExpandListener l) {
		this.context = context;
		this.items = items;
		// A 1080-pixel-wide screen gives 216-pixel cells. The width is computed once in the
		// constructor.
		itemWidth = context.getResources().getDisplayMetrics().widthPixels / 5;
		listener = l;
	}

	@Override
	public int getItemCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public int getItemViewType(int position) {
		// Must agree with onCreateViewHolder, which inflates the expand layout for any type other
		// than TYPE_TITLE.
		return items.get(position).vibrate ? TYPE_EXPAND_TITLE : TYPE_TITLE;
	}

	@NonNull
	@Override
	public TitleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view;

		if (viewType == TYPE_TITLE) {
			view = LayoutInflater.from(context).inflate(R.layout.grid_title_layout, parent, false);
		} else {
			view = LayoutInflater.from(context).inflate(R.layout.grid_title_layout_expand, parent, false);
		}

		// A height of -1 is MATCH_PARENT.
		view.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, -1));
		return new TitleViewHolder(view);
	}

	/**
	 * Only stores the index; the highlight changes when rows are next bound.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public void onBindViewHolder(@NonNull TitleViewHolder holder, @SuppressLint("RecyclerView") final int position) {
		// The text colour is set on every bind, so a recycled cell does not keep an old highlight.
		if (selectedPosition == position) {
			holder.titleText.setTextColor(SkinManager.getInstance().getColor("white_mian_color", R.color.white_mian_color));
		} else {
			holder.titleText.setTextColor(SkinManager.getInstance().getColor("record_title_date_text_color", R.color.record_title_date_text_color));
		}

		final TimerState itemData = items.get(position);
		if (itemData.vibrate) {
			// 有图标
			if (itemData.paused) {
				// 已展开
				holder.iconImage.setRotation(270);
				// Expanded icons turn to 270 degrees with a 0.35dp top margin, and collapsed ones
				// to 180 degrees with 1.35dp. At density 3 these margins round to 1 and 4 pixels.
				ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) holder.iconImage.getLayoutParams();
				lp.topMargin = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.35f, context.getResources()
						.getDisplayMetrics()));
				holder.iconImage.setLayoutParams(lp);
			} else {
				// 已收起
				holder.iconImage.setRotation(180);
				ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) holder.iconImage.getLayoutParams();
				lp.topMargin = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.35f, context.getResources()
						.getDisplayMetrics()));
				holder.iconImage.setLayoutParams(lp);
			}
		}
		if (itemData.finished) {
			holder.titleText.setText("");
			// The listener must be cleared because a recycled holder keeps whatever listener a
			// previous bind set.
			holder.itemView.setOnClickListener(null);
		} else if (itemData.repeatCount == 209) {
			// 年份项，点击可展开或收起其12个月
			holder.titleText.setText(String.valueOf(itemData.durationMinutes));
			// The handler uses the position captured at bind time. Every expand or collapse calls
			// notifyDataSetChanged, which rebinds all cells with fresh positions.
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (itemData.vibrate) {
						// 有图标，paused 记录该项是否已展开
						if (itemData.paused) {
							// 展开了，应该合并
							// 数据集 要删除12个元素
							for (int i = 0; i < 12; i++) {
								// Each removal at position - 12 takes the item just before the
								// year, so twelve passes clear the twelve months inserted on
								// expand; a year at 14 ends up at 2. At least 12 items must
								// precede the year.
								items.remove(position - 12);
							}
							// 标记为已收起
							itemData.paused = false;
							// 选中该项
							selectedPosition = position - 12;
							notifyDataSetChanged();
							// Reports the year's new index after the removal.
							listener.onExpandToggle(position - 12, false);
						} else {
							// 展开
							long startTime = itemData.startMillis;
							// The calendar starts from startMillis and only the month is set, so
							// each inserted month keeps that time's year and other fields.
							Calendar calendar = Calendar.getInstance();
							calendar.setTimeInMillis(startTime);
							for (int i = 11; i >= 0; i--) {
								calendar.set(Calendar.MONTH, i);
								// Inserting at the same index from month 11 down to 0 leaves
								// months 1 to 12 in order at position to position + 11, and pushes
								// the year to position + 12. For example, a year at 2 moves to 14.
								items.add(position, new TimerState(i + 1, calendar.getTimeInMillis(), 208, false));
							}
							itemData.paused = true;
							// 选中该项
							selectedPosition = position + 12;
							notifyDataSetChanged();
							// position + 10 is the year's new index, position + 12, minus the same
							// 2 that the other taps subtract.
							listener.onExpandToggle(position + 10, true);
						}
					} else {
						// A year cell without an icon reports its tap the same way as a month cell
						// or any other cell.
						listener.onExpandToggle(position - 2, true);
					}
				}
			});
		} else if (itemData.repeatCount == 208) {
			// 月份项
			String title = itemData.durationMinutes + context.getString(R.string.g_1);
			// The number is followed by the g_1 string.
			holder.titleText.setText(title);
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					listener.onExpandToggle(position - 2, true);
				}
			});
		} else {
			// Items that are neither finished, 209 nor 208 show the g_2 string.
			String title = context.getString(R.string.g_2);
			holder.titleText.setText(title);
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					listener.onExpandToggle(position - 2, true);
				}
			});
		}
	}

	class TitleViewHolder extends RecyclerView.ViewHolder {
		public TextView titleText;
		public ImageView iconImage;

		public TitleViewHolder(View view) {
			super(view);
			titleText = view.findViewById(R.id.grid_title);
			// iconImage is only touched for items with vibrate set, and those items get the expand
			// layout.
			iconImage = view.findViewById(R.id.grid_icon);
		}
	}

	public int getContentCount() {
		// Leaves out two items; when the list is null the count is 0.
		return items != null ? items.size() - 2 : 0;
	}

	public interface ExpandListener {
		void onExpandToggle(int position, boolean expand);
	}
}
