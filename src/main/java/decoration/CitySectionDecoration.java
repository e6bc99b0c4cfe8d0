/*
 * Each city whose section differs from the previous city's gets headerHeight of space above it,
 * and a grey band with that section's text is painted into the space. getItemOffsets and onDraw
 * both ask startsSection, which compares CityListAdapter.getSection for a city and the one before
 * it. The cities list must therefore have the adapter's order, with each section's cities next to
 * each other. The decoration keeps the caller's list itself, so changes to that list show at the
 * next layout and draw.
 */
package decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import adapter.CityListAdapter;
import bean.IncomeTaxBean;

/**
 * The section headers of the city list ("热门", A, B ...): room above the first city of each
 * section, with the section's letter drawn in it.
 */
public class CitySectionDecoration extends RecyclerView.ItemDecoration {
    private Context context;
    private List<IncomeTaxBean> cities;
    private Paint backgroundPaint;
    private Paint textPaint;
    private int headerHeight;
    private int textLeft;

    public CitySectionDecoration(Context context, List<IncomeTaxBean> cities) {
        this.context = context;
        this.cities = cities;
        // Sizes are in dp and are turned into pixels here: a 28dp band and a 16dp text inset
        // become 84 and 48 pixels at density 3.
        float density = context.getResources().getDisplayMetrics().density;
        headerHeight = (int) (28 * density);
        textLeft = (int) (16 * density);
        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.parseColor("#F2F2F2"));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(14 * density);
        textPaint.setColor(Color.parseColor("#666666"));
    }

    /** The first city of a section, that has a header above it. */
    private boolean startsSection(int position) {
        // A position outside the list gets no header. This includes RecyclerView.NO_POSITION (-1),
        // which is given for a view that is being removed.
        if (position < 0 || position >= cities.size()) {
            return false;
        }
        // Position 0 always opens a section. After that, a header appears only where the section
        // text changes: sections "A", "A", "B" get headers at positions 0 and 2.
        return position == 0 || !CityListAdapter.getSection(context, cities.get(position))
            .equals(CityListAdapter.getSection(context, cities.get(position - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the top offset is set, and only a section's first city gets it, so the other rows
        // stay flush against each other.
        outRect.set(0, startsSection(parent.getChildAdapterPosition(view)) ? headerHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The band spans the list's width inside its left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Only the children on screen are checked, and each one that opens a section draws its own
        // band.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (startsSection(position)) {
                // The band fills the offset space that getItemOffsets left directly above the
                // child's top edge.
                int bottom = child.getTop();
                c.drawRect(left, bottom - headerHeight, right, bottom, backgroundPaint);
                // Centres the text vertically in the band. Ascent is negative and descent
                // positive, so the baseline is pushed down by half their sum. Example: a child top
                // of 100 with a band of 84 puts the band's middle at 58; with ascent -40 and
                // descent 10 the baseline is 58 + 15 = 73.
                float baseline = bottom - headerHeight / 2f - (metrics.ascent + metrics.descent) / 2;
                c.drawText(CityListAdapter.getSection(context, cities.get(position)), left + textLeft, baseline, textPaint);
            }
        }
    }
}
