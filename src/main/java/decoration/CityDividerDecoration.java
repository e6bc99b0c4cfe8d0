/*
 * Reserves a gap under every row and paints a grey bar into it, starting 16dp in from the list's
 * left padding.
 */
package decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A thin grey line under each row of the city list, indented on the left like the city names.
 */
public class CityDividerDecoration extends RecyclerView.ItemDecoration {
    private Paint paint;
    private int dividerHeight;
    private int indent;

    public CityDividerDecoration(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Half a dp, rounded down but never under one pixel: density 2 gives 1 px, density 1.5
        // gives 0 and so 1, and density 4 gives 2.
        dividerHeight = Math.max(1, (int) (0.5f * density));
        indent = (int) (16 * density);
        paint = new Paint();
        paint.setColor(Color.parseColor("#E6E6E6"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item, including the last, gets the gap below it.
        outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            // Drawn in onDraw, beneath the rows, at each visible child's bottom edge.
            c.drawRect(parent.getPaddingLeft() + indent, top, right, top + dividerHeight, paint);
        }
    }
}
