/*
 * Draws the text itself, line by line from the TextView's Layout, so that a line can be stretched
 * to fill the content width by adding equal extra space between its characters. In multi-line text
 * every line except the last is stretched. A single line is stretched only when the justify
 * attribute is set, and the last line is always drawn as laid out. Empty text falls back to normal
 * TextView drawing.
 */
package com.teltenex.calculator.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import com.teltenex.calculator.R;

/**
 * 有填充效果的 TextView，在需要的时候拉开字符间距，使文字占满整个宽度
 */
public class AlignTextView extends AppCompatTextView {

    /**
     * Read once from the AlignTextView styleable. It only changes the result when the layout has
     * exactly one line.
     */
    private boolean justify;

    public AlignTextView(Context context) {
        this(context, null);
    }

    public AlignTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlignTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AlignTextView);
        // Index 0 is the first attribute declared in the AlignTextView styleable; it defaults to
        // false when absent.
        justify = array.getBoolean(0, false);
        array.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final String text = getText().toString();
        if (TextUtils.isEmpty(text)) {
            super.onDraw(canvas);
            return;
        }

        // canvas.drawText uses the paint directly, so the current text colour and drawable state
        // must be copied onto it first.
        getPaint().setColor(getCurrentTextColor());
        getPaint().drawableState = getDrawableState();
        final Layout layout = getLayout();
        for (int i = 0; i < layout.getLineCount(); i++) {
            // Layout baselines are measured from the top of the text area, so the top padding is
            // added to get canvas coordinates.
            int lineBaseLine = layout.getLineBaseline(i) + getPaddingTop();
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            String line = text.substring(lineStart, lineEnd);

            // With one line, i == 0 is also the last line, so without justify that line falls
            // through to the unstretched branch.
            if (justify && layout.getLineCount() == 1) {
                // 如果设置了两端齐平且是单行模式，那么两端齐平
                float widths = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
                drawJustifiedLine(canvas, line, lineBaseLine, widths);
            } else if (i == layout.getLineCount() - 1) {
                // 不是单行模式的最后一行，不用两端齐平
                canvas.drawText(text.substring(lineStart), getPaddingLeft(), lineBaseLine, getPaint());
            } else {
                // Lines before the last are stretched whether or not justify is set.
                float widths = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
                drawJustifiedLine(canvas, line, lineBaseLine, widths);
            }
        }
    }

    private void drawJustifiedLine(Canvas canvas, String line, float baseLine, float widths) {
        if (line.length() < 1) {
            return;
        }

        float left = getPaddingLeft();
        int lineLength = line.length();
        // A line ending in '\n' closes a paragraph, so it is drawn as is, like a one-character
        // line.
        boolean endWithLineBreak = line.charAt(lineLength - 1) == '\n';

        if (!endWithLineBreak && lineLength - 1 != 0) {
            int gaps = line.length() - 1;
            // The free width is shared among the gaps between characters, e.g. measured width 300,
            // text width 200, padding 10 + 10 gives 80px, and "abcde" has 4 gaps, so each gap is
            // 20px.
            float gapWidth = (getMeasuredWidth() - widths - getPaddingLeft() - getPaddingRight()) / gaps;
            for (int i = 0; i < line.length(); i++) {
                String c = String.valueOf(line.charAt(i));
                // Each character advances by its own width plus the shared gap, so the last
                // character ends at the right padding.
                float cw = StaticLayout.getDesiredWidth(c, getPaint());
                canvas.drawText(c, left, baseLine, getPaint());
                left += cw + gapWidth;
            }
        } else {
            canvas.drawText(line, left, baseLine, getPaint());
        }
    }
}
