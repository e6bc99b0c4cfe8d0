/*
 * Lists fraction calculator history from ExpenseRecord entries, all in one layout. Each row shows
 * a date label, the expression split into first operand, operator and second operand, and the
 * result. Each operand or result string is split at its "_" and "/" markers into integer,
 * numerator and denominator text, so "1_2/3" fills all three fields and "3/4" fills only the
 * fraction. The bound position is stored as a view tag, and the holder's click and long-click
 * handlers read it back and pass it to the ItemActionListener given through setItemListener.
 */
package com.teltenex.calculator.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltenex.calculator.R;
import com.teltenex.calculator.datepicker.DateUtils;

import app.common.StringUtils;
import data.model.ExpenseRecord;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class FractionHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private final LayoutInflater inflater;
	private List<ExpenseRecord> items;
	private Context context;
	private ItemActionListener listener;
	/**
	 * Used for every row whose time does not fall on today.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	public FractionHistoryAdapter(Context context, List<ExpenseRecord> items) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public int getItemViewType(int position) {
		// There is only one view type, so every row uses the same layout.
		return 0;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		HistoryViewHolder viewHolder = (HistoryViewHolder) holder;
		// The click handlers read the itemLayout tag. The itemView tag replaces the viewType tag
		// set in onCreateViewHolder.
		viewHolder.itemView.setTag(position);
		viewHolder.itemLayout.setTag(position);
		ExpenseRecord record = items.get(position);

		if (record != null) {
			String part1 = record.getExpression();
			String part4 = record.getResult();
			if (!StringUtils.isEmpty(part1)) {
				Calendar calendar = Calendar.getInstance();
				// getDateTime is treated as epoch milliseconds.
				calendar.setTimeInMillis(record.getDateTime());
				if (DateUtils.isToday(calendar.getTime())) {
					viewHolder.createTime.setText("今天");
				} else {
					viewHolder.createTime.setText(dateFormat.format(calendar.getTime()));
				}
				// Holders are recycled and each parse branch sets only some of the ten fields, so
				// all of them are blanked before filling.
				clearTexts(viewHolder);
				// No space, or a space at index 0, means a single value. Otherwise the text is
				// read as "A op B".
				if (part1.indexOf(" ") < 1) {
					// 非四则运算
					if (!part1.contains("/") && part1.contains("_")) {
						// With "_" but no "/", only the text before "_" is shown, so "2_" gives
						// "2".
						String first = part1.substring(0, part1.indexOf("_"));
						viewHolder.firstInteger.setText(first);
					} else if (part1.contains("/") && !part1.contains("_")) {
						// "3/4" gives numerator "3" and denominator "4".
						String first = part1.substring(0, part1.indexOf("/"));
						String second = part1.substring(part1.indexOf("/") + 1, part1.length());
						viewHolder.firstNumerator.setText(first);
						viewHolder.firstDenominator.setText(second);
					} else if (part1.contains("/") && part1.contains("_")) {
						// "1_2/3" gives integer "1", numerator "2" and denominator "3". If "_"
						// comes after "/", substring receives an end before its start and throws
						// StringIndexOutOfBoundsException.
						String first = part1.substring(0, part1.indexOf("_"));
						String second = part1.substring(part1.indexOf("_") + 1, part1.indexOf("/"));
						String third = part1.substring(part1.indexOf("/") + 1, part1.length());
						viewHolder.firstInteger.setText(first);
						viewHolder.firstNumerator.setText(second);
						viewHolder.firstDenominator.setText(third);
					} else if (!part1.contains("/") && !part1.contains("_")) {
						// Plain integer text goes whole into the integer field.
						viewHolder.firstInteger.setText(part1);
					}
				} else {
					// 四则运算
					String first = part1.substring(0, part1.indexOf(" "));
					// The operator is the single character after the first space, and the second
					// operand starts two characters later. So "1_1/2 + 3/4" yields "1_1/2", "+"
					// and "3/4".
					String third = part1.substring(part1.indexOf(" ") + 3, part1.length());
					String symbol = part1.substring(part1.indexOf(" ") + 1, part1.indexOf(" ") + 2);
					// An "S" operator is shown as "-".
					viewHolder.symbolText.setText(symbol.replace("S", "-"));

					// The first operand is parsed with the same four cases as a single value and
					// fills the top row.
					if (!first.contains("/") && first.contains("_")) {
						String f = first.substring(0, first.indexOf("_"));
						viewHolder.firstInteger.setText(f);
					} else if (first.contains("/") && !first.contains("_")) {
						String f = first.substring(0, first.indexOf("/"));
						String s = first.substring(first.indexOf("/") + 1, first.length());
						viewHolder.firstNumerator.setText(f);
						viewHolder.firstDenominator.setText(s);
					} else if (first.contains("/") && first.contains("_")) {
						String f = first.substring(0, first.indexOf("_"));
						String s = first.substring(first.indexOf("_") + 1, first.indexOf("/"));
						String t = first.substring(first.indexOf("/") + 1, first.length());
						viewHolder.firstInteger.setText(f);
						viewHolder.firstNumerator.setText(s);
						viewHolder.firstDenominator.setText(t);
					} else if (!first.contains("/") && !first.contains("_")) {
						viewHolder.firstInteger.setText(first);
					}
					
					// The second operand gets the same parsing and fills the middle row.
					if (!third.contains("/") && third.contains("_")) {
						String f = third.substring(0, third.indexOf("_"));
						viewHolder.secondInteger.setText(f);
					} else if (third.contains("/") && !third.contains("_")) {
						String f = third.substring(0, third.indexOf("/"));
						String s = third.substring(third.indexOf("/") + 1, third.length());
						viewHolder.secondNumerator.setText(f);
						viewHolder.secondDenominator.setText(s);
					} else if (third.contains("/") && third.contains("_")) {
						String f = third.substring(0, third.indexOf("_"));
						String s = third.substring(third.indexOf("_") + 1, third.indexOf("/"));
						String t = third.substring(third.indexOf("/") + 1, third.length());
						viewHolder.secondInteger.setText(f);
						viewHolder.secondNumerator.setText(s);
						viewHolder.secondDenominator.setText(t);
					} else if (!third.contains("/") && !third.contains("_")) {
						viewHolder.secondInteger.setText(third);
					}
					
				}
			}

			// The result is parsed the same way into the bottom row. It is checked separately from
			// the expression, so a record with an empty expression still shows its result.
			if (!StringUtils.isEmpty(part4)) {
				if (!part4.contains("/") && part4.contains("_")) {
					String part4_1 = part4.substring(0, part4.indexOf("_"));
					// In this case only the integer part is shown, wrapped in parentheses, so "5_"
					// becomes "(5)".
					viewHolder.resultInteger.setText("(" + part4_1 + ")");
				} else if (part4.contains("/") && !part4.contains("_")) {
					String part4_1 = part4.substring(0, part4.indexOf("/"));
					String part4_2 = part4.substring(part4.indexOf("/") + 1, part4.length());
					viewHolder.resultNumerator.setText(part4_1);
					viewHolder.resultDenominator.setText(part4_2);
				} else if (part4.contains("/") && part4.contains("_")) {
					String part4_1 = part4.substring(0, part4.indexOf("_"));
					String part4_2 = part4.substring(part4.indexOf("_") + 1, part4.indexOf("/"));
					String part4_3 = part4.substring(part4.indexOf("/") + 1, part4.length());
					viewHolder.resultInteger.setText(part4_1);
					viewHolder.resultNumerator.setText(part4_2);
					viewHolder.resultDenominator.setText(part4_3);
				} else if (!part4.contains("/") && !part4.contains("_")) {
					viewHolder.resultInteger.setText(part4);
				}
			}

		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.fraction_history_item_layout, parent, false);
		// onBindViewHolder later overwrites this viewType tag with the row position.
		view.setTag(viewType);
		return new HistoryViewHolder(view);
	}

	/**
	 * Resets every operand, result and operator field to empty text; the date label is set
	 * separately.
	 */
	private void clearTexts(HistoryViewHolder viewHolder) {
		viewHolder.firstInteger.setText("");
		viewHolder.firstNumerator.setText("");
		viewHolder.firstDenominator.setText("");
		viewHolder.secondInteger.setText("");
		viewHolder.secondNumerator.setText("");
		viewHolder.secondDenominator.setText("");
		viewHolder.resultInteger.setText("");
		viewHolder.resultNumerator.setText("");
		viewHolder.resultDenominator.setText("");
		viewHolder.symbolText.setText("");
	}

	/**
	 * The three included rows reuse the ids tv_1, tv_2 and tv_3, so each field is looked up inside
	 * its own include: top for the first operand, middle for the second, bottom for the result.
	 */
	class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
		RelativeLayout includeTopRow;
		RelativeLayout includeMidRow;
		RelativeLayout includeBottomRow;

		TextView createTime;

		TextView firstInteger;
		TextView firstNumerator;
		TextView firstDenominator;

		TextView secondInteger;
		TextView secondNumerator;
		TextView secondDenominator;

		TextView resultInteger;
		TextView resultNumerator;
		TextView resultDenominator;

		TextView symbolText;

		LinearLayout itemLayout;

		public HistoryViewHolder(View itemView) {
			super(itemView);

			includeTopRow = itemView.findViewById(R.id.include_1);
			includeMidRow = itemView.findViewById(R.id.include_2);
			includeBottomRow = itemView.findViewById(R.id.include_3);

			createTime = itemView.findViewById(R.id.create_time);

			firstInteger = includeTopRow.findViewById(R.id.tv_1);
			firstNumerator = includeTopRow.findViewById(R.id.tv_2);
			firstDenominator = includeTopRow.findViewById(R.id.tv_3);

			secondInteger = includeMidRow.findViewById(R.id.tv_1);
			secondNumerator = includeMidRow.findViewById(R.id.tv_2);
			secondDenominator = includeMidRow.findViewById(R.id.tv_3);

			resultInteger = includeBottomRow.findViewById(R.id.tv_1);
			resultNumerator = includeBottomRow.findViewById(R.id.tv_2);
			resultDenominator = includeBottomRow.findViewById(R.id.tv_3);

			symbolText = itemView.findViewById(R.id.tv_symbol);
			itemLayout = itemView.findViewById(R.id.item_layout);
			// Both listeners sit on itemLayout, whose tag holds the position set in
			// onBindViewHolder.
			itemLayout.setOnClickListener(this);
			itemLayout.setOnLongClickListener(this);
		}

		@Override
		public void onClick(View v) {
			if (listener != null) {
				// The tag is unboxed to int. When no listener has been set, taps do nothing.
				listener.onItemClick((int) v.getTag());
			}
		}

		@Override
		public boolean onLongClick(View v) {
			if (listener != null) {
				listener.onItemLongClick((int) v.getTag());
			}
			// Returning true consumes the long press, so no normal click follows it.
			return true;
		}
	}

	/**
	 * The handlers read this field on each tap, so a listener set after binding still takes
	 * effect.
	 */
	public void setItemListener(ItemActionListener l) {
		listener = l;
	}

	public interface ItemActionListener {
		void onItemClick(int position);

		void onItemLongClick(int position);
	}
}
