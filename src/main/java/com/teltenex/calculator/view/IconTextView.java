/*
 * Lays out, in a horizontal row, a card content layout holding a name text view, and can append
 * one extra label layout after it. labelState records whether that label is present. addLabel and
 * removeLabel check it, so repeated calls do nothing. While the label is shown, onMeasure caps the
 * name's width to leave 28.6dp for the label before the children are measured.
 */
package com.teltenex.calculator.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltenex.calculator.R;

public class IconTextView extends LinearLayout {

	protected TextView nameView;
	

	/**
	 * 0 without the label and 1 with it. removeLabel drops the last child, so the label has to
	 * stay the last child.
	 */
	private int labelState = 0;
	
	public IconTextView(Context context) {
        this(context, null);
    }
	
	public IconTextView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public IconTextView(Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOrientation(LinearLayout.HORIZONTAL);
		LayoutInflater.from(context).inflate(R.layout.card_content_layout, this, true);
		bindViews();
	}

	private void bindViews() {
        this.nameView = (TextView) findViewById(R.id.content_name);
    }
	

	
	public synchronized void addLabel() {
		if (labelState == 0) {
			LayoutInflater.from(getContext()).inflate(R.layout.card_label_layout, this, true);
			labelState++;
			invalidate();
		}
	}

	public synchronized void removeLabel() {
		if (labelState == 1) {
			removeViewAt(getChildCount() - 1);
			labelState--;
			invalidate();
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The cap compares against the name's width from the previous pass. At density 3, a 1080px
		// spec leaves 1080 - 85.8 = 994.2, so the max width is 994 if the name was wider.
		if (labelState==1) {
			final float labelWidth = 28.6f;
			float offsetWidth = MeasureSpec.getSize(widthMeasureSpec)
					- labelState * TypedValue.applyDimension(
							TypedValue.COMPLEX_UNIT_DIP, labelWidth, getResources().getDisplayMetrics());
			if (offsetWidth < nameView.getMeasuredWidth()) {
				nameView.setMaxWidth((int) offsetWidth);
			}
		}
	
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	public void setText(String text) {
		// A null text leaves the previous text in place.
		if (text != null) {
			nameView.setText(text);
		}
	}
	
	
}
