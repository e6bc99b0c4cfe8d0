/*
 * An EditText that drops every ACTION_MOVE touch event and returns false for it, so drags never
 * reach its own scrolling or selection handling; all other events dispatch normally.
 */
package com.teltenex.calculator.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class VerticalScrollEdit extends EditText {
    public VerticalScrollEdit(Context context) {
        this(context,null);
    }

    public VerticalScrollEdit(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public VerticalScrollEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Short-circuit &&: super runs only for non-move actions.
        return MotionEvent.ACTION_MOVE != event.getAction() && super.dispatchTouchEvent(event);
    }
}
