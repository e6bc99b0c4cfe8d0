/*
 * Shows a list of ConsumeRecord entries in a RecyclerView as two kinds of row: group headers
 * showing a year and month, and item rows showing a title, a date and a signed score. Each record
 * supplies its own row type through getItemViewType. onCreateViewHolder inflates the matching
 * layout and tags the view with that type, so DetailViewHolder knows which child views to look up.
 * onBindViewHolder then replaces the tag with the row's position, which the click handler passes
 * to the registered listener.
 */
package com.teltenex.calculator.task;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teltenex.calculator.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.payment.ConsumeRecord;
import app.payment.NumberFormatUtil;

public class TaskDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * These values must match what ConsumeRecord.getItemType returns; any other type inflates no
	 * view.
	 */
	public static final int TYPE_GROUP = 0;
	public static final int TYPE_ITEM = 1;
	private final LayoutInflater inflater;
	private OnItemClickListener listener;
	private List<ConsumeRecord> items = new ArrayList<>();
	private Context context;
	SimpleDateFormat dateFormat = new SimpleDateFormat("");

	public TaskDetailAdapter(Context context, List<ConsumeRecord> items) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public int getItemViewType(int position) {
		// The row kind comes from the record itself, so the list must interleave header records
		// and item records in display order.
		return items.get(position).getItemType();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		DetailViewHolder viewHolder = (DetailViewHolder) holder;
		// This overwrites the view-type tag set at creation, which the holder has already read in
		// its constructor; from here on the tag holds the position used by onClick.
		holder.itemView.setTag(position);
		ConsumeRecord item = items.get(position);
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(item.getTime());
		int viewType = getItemViewType(position);
		switch (viewType){
			case TYPE_GROUP:
				// Calendar months start at zero, so a time in March gives MONTH 2 and is shown as
				// the year, a dash, and the padded value 3.
				viewHolder.dateText.setText(c.get(Calendar.YEAR) + "-" + NumberFormatUtil.pad(c.get(Calendar.MONTH) + 1));
				break;
			case TYPE_ITEM:
				viewHolder.titleText.setText(item.getTitle());
				viewHolder.dateText.setText(dateFormat.format(c.getTime()));
				// spending records are shown as negative scores
				if(item.getType().equals("Exchange") || item.getType().equals("Withdraw")){
					viewHolder.scoreText.setText("-" + item.getScore());
				} else {
					viewHolder.scoreText.setText("+" + item.getScore());
				}
				// Status 4 rows show the overlay lines; the else branch must reset visibility and
				// colours because recycled holders may still carry a status 4 look.
				if(item.getStatus() == 4){
					viewHolder.scoreText.setTextColor(Color.parseColor(""));
					viewHolder.titleText.setTextColor(Color.parseColor(""));
					viewHolder.titleLine.setVisibility(View.VISIBLE);
					viewHolder.scoreLine.setVisibility(View.VISIBLE);
				}  else {
					viewHolder.titleLine.setVisibility(View.GONE);
					viewHolder.scoreLine.setVisibility(View.GONE);
					viewHolder.titleText.setTextColor(Color.BLACK);
					if(item.getType().equals("Exchange") || item.getType().equals("Withdraw")){
						viewHolder.scoreText.setTextColor(Color.parseColor(""));
					} else {
						viewHolder.scoreText.setTextColor(Color.parseColor(""));
					}
				}
				break;
		}
	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = null;
		switch (viewType) {
			case TYPE_GROUP:
				view = inflater.inflate(R.layout.task_detailed_group_item_layout, parent, false);
				break;
			case TYPE_ITEM:
				view = inflater.inflate(R.layout.task_detailed_item_layout, parent, false);
				break;
		}
		// A view type other than 0 or 1 reaches here and yields a null holder.
		if (view == null) {
			return null;
		}
		// the holder reads the view type from this tag
		view.setTag(viewType);
		DetailViewHolder viewHolder = new DetailViewHolder(view);
		return viewHolder;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	class DetailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

		FrameLayout titleLine, scoreLine;
		TextView titleText, dateText, scoreText;
		public DetailViewHolder(View itemView) {
			super(itemView);
			itemView.setOnClickListener(this);
			// The tag must already hold the Integer view type set in onCreateViewHolder; header
			// holders leave the title, score and line fields null.
			int type = (Integer) itemView.getTag();
			if(type == TYPE_GROUP){
				dateText = (TextView) itemView.findViewById(R.id.date);
			} else {
				titleLine = (FrameLayout) itemView.findViewById(R.id.title_line);
				scoreLine = (FrameLayout) itemView.findViewById(R.id.score_line);
				titleText = (TextView) itemView.findViewById(R.id.title_text);
				dateText = (TextView) itemView.findViewById(R.id.date_text);
				scoreText = (TextView) itemView.findViewById(R.id.score_text);
			}
		}

		@Override
		public void onClick(View v) {
			if (listener != null) {
				// The tag is the position stored during the latest bind.
				listener.onItemClick((Integer) v.getTag());
			}
		}
	}
	public interface OnItemClickListener {
		void onItemClick(int position);
	}
}
