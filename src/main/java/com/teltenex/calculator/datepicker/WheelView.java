/*
 * Draws a column of adapter texts around currentItem, shifted by a pixel offset. Each time the
 * offset passes a whole row height, the current item changes and the offset drops by that row, so
 * it normally stays within one item. Drags go straight to turn through the GestureDetector. Flings
 * and scroll calls drive a Scroller, whose positions computeScroll passes to turn. Both end in
 * settle, which turns the leftover offset to zero or to the next item. A non-cyclic wheel stops at
 * its first and last item and halts any fling there.
 */
package com.teltenex.calculator.datepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items with the current item in the middle, between two lines. Dragging
 * or flinging turns it item by item (round and round when cyclic) and it settles on the item
 * nearest the middle; each change of the current item goes to the changing listeners.
 */
public class WheelView extends View {
    /**
     * The number of rows asked for in onMeasure. onDraw draws one more row on each side so that
     * items sliding in are seen during a turn.
     */
    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter adapter;
    private int currentItem;
    private boolean cyclic;
    private boolean scrollEnabled = true;
    /** How far, in pixels, the items are drawn below their resting place while the wheel turns. */
    private int offset;
    /**
     * The last Scroller position passed to turn, so that each frame applies only the change. It is
     * reset to 0 whenever a new scroll starts at 0.
     */
    private int lastScrollY;
    /**
     * Row height, 2.2 times the 18sp text size, fixed at construction.
     */
    private final int itemHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int valueColor = 0xff333333;
    private int itemColor = 0xffaaaaaa;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final Scroller scroller;
    private final GestureDetector gestureDetector;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        itemHeight = (int) (paint.getTextSize() * 2.2f);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops any running fling so the finger takes over at once.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is positive when the finger moves up. Negating it makes the offset
                // negative, which brings later items to the middle.
                turn((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                // Starts at 0 with almost no vertical limit and x held at 0. computeScroll turns
                // the wheel by each change of position.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                invalidate();
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        int count = getItemsCount();
        // Keeps the current item inside a shorter list, and an empty list sets it to 0. The
        // changing listeners are not told of this.
        if (currentItem >= count) {
            currentItem = Math.max(count - 1, 0);
        }
        offset = 0;
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /**
     * false keeps the wheel still under the finger.
     */
    public void setIsScroll(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    /**
     * which 0 sets the colour of the current item, any other value that of the items around it.
     */
    public void setTextColor(int which, int color) {
        if (which == 0) {
            valueColor = color;
        } else {
            itemColor = color;
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * The wheel moves to the item at once (animated or not), so getCurrentItem gives it straight
     * after; the changing listeners hear of it.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        if (count > 0) {
            if (cyclic) {
                // A cyclic wheel wraps: with 12 items, -1 becomes 11 and 13 becomes 1. A
                // non-cyclic wheel clamps to 0 through count-1. With no items, the index is kept
                // as given.
                index = (index % count + count) % count;
            } else {
                index = Math.max(0, Math.min(index, count - 1));
            }
        }
        // Drops any partial turn. setCurrentItemKeepingOffset restores it afterwards when turn
        // calls this.
        offset = 0;
        // Listeners are called only on a real change, synchronously, with the old and new index.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
        }
        invalidate();
    }

    /**
     * Turns the wheel forward by items (back when negative) over time milliseconds.
     */
    public void scroll(int items, int time) {
        scroller.forceFinished(true);
        lastScrollY = 0;
        // A positive Scroller change moves items down, toward earlier ones, so the distance is
        // negated. For example, items 2 scrolls -2 * itemHeight pixels, toward later items.
        scroller.startScroll(0, 0, 0, -items * itemHeight, Math.max(time, 0));
        invalidate();
    }

    private int getItemsCount() {
        return adapter != null ? adapter.getItemsCount() : 0;
    }

    /**
     * Moves the items down by delta pixels (up when negative); each whole item passed makes the one
     * above (or below) current.
     */
    private void turn(int delta) {
        // With no items the offset is dropped, so an empty wheel never moves.
        int count = getItemsCount();
        if (count == 0) {
            offset = 0;
            return;
        }
        offset += delta;
        // Integer division truncates toward zero. With itemHeight 50, offset 120 gives 2 steps
        // (two items earlier) and leaves 20; offset -120 gives -2 and leaves -20.
        int steps = offset / itemHeight;
        int item = currentItem - steps;
        // Past either end of a non-cyclic wheel, the steps are cut to reach the end item and any
        // fling is stopped.
        if (!cyclic && (item < 0 || item >= count)) {
            item = item < 0 ? 0 : count - 1;
            steps = currentItem - item;
            offset = steps * itemHeight;
            scroller.forceFinished(true);
        }
        offset -= steps * itemHeight;
        // At the first or last item of a non-cyclic wheel, an offset that would show empty space
        // beyond the end is dropped.
        if (!cyclic && ((item == 0 && offset > 0) || (item == count - 1 && offset < 0))) {
            offset = 0;
        }
        setCurrentItemKeepingOffset(item);
        invalidate();
    }

    private void setCurrentItemKeepingOffset(int item) {
        // setCurrentItem resets offset to 0, so the remainder of a partial item is saved and
        // restored around it.
        int rest = offset;
        setCurrentItem(item);
        offset = rest;
    }

    /**
     * Brings the item nearest the middle to rest there.
     */
    private void settle() {
        // A remainder over half an item moves on to the next item. With itemHeight 50, offset 30
        // turns by 20 to reach 50, which turn makes one step with offset 0. Offset 20 turns by -20
        // back to 0.
        if (offset > itemHeight / 2) {
            turn(itemHeight - offset);
        } else if (offset < -itemHeight / 2) {
            turn(-itemHeight - offset);
        } else {
            turn(-offset);
        }
    }

    @Override
    public void computeScroll() {
        // Runs on each frame while the Scroller is active. The invalidate below asks for the next
        // frame.
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            turn(y - lastScrollY);
            lastScrollY = y;
            // When the animation ends, the wheel is brought to rest on a whole item.
            if (scroller.isFinished()) {
                settle();
            }
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch is not consumed when scrolling is off or there is no adapter.
        if (!scrollEnabled || adapter == null) {
            return false;
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // A release settles only when no fling runs. A fling settles itself in computeScroll when
        // it ends.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            settle();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is the text size times (longest item length + 1), plus padding, with 4 characters
        // taken when there is no adapter. Height asks for five rows.
        int length = adapter != null ? adapter.getMaximumLength() : 4;
        int width = (int) (paint.getTextSize() * (length + 1)) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int center = getHeight() / 2;
        paint.setColor(itemColor);
        // Two lines, one row height apart, bound the middle row.
        canvas.drawLine(0, center - itemHeight / 2, getWidth(), center - itemHeight / 2, paint);
        canvas.drawLine(0, center + itemHeight / 2, getWidth(), center + itemHeight / 2, paint);
        int count = getItemsCount();
        // Half of descent plus ascent is the baseline shift that centres text on a y position.
        float textMiddle = (paint.descent() + paint.ascent()) / 2;
        // i runs from -3 to 3: two visible rows on each side plus one more for items sliding in.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = currentItem + i;
            if (cyclic && count > 0) {
                // A cyclic wheel wraps its neighbours, so the last item shows above item 0. A
                // non-cyclic wheel leaves those rows empty.
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text != null) {
                paint.setColor(i == 0 ? valueColor : itemColor);
                canvas.drawText(text, getWidth() / 2f, center + i * itemHeight + offset - textMiddle, paint);
            }
        }
    }
}
