/*
 * An EditText that picks its own text size by binary search. The search runs between a 28sp floor
 * and the configured text size, and it keeps the largest size whose text fits the view's inner
 * rectangle. Resizing runs on size changes, text changes and changes to line limits or the minimum
 * size. checkFit lays the text out with a private TextPaint, and results are cached by text length
 * until a dimension or size setting changes. Pasting is handled here so that plain clipboard text
 * replaces the current selection.
 */
package com.teltenex.calculator.view;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v7.widget.AppCompatEditText;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseIntArray;
import android.util.TypedValue;

/**
 * 自动缩放大小的 EditText（自适应 TextSize）
 */
public class AutoResizeEditText extends AppCompatEditText {

    /**
     * Line-limit sentinel: when maxLines holds this value, checkFit skips the line-count test.
     */
    private static final int NO_MAX_LINES = -1;

    /**
     * Reused for every search: adjustTextSize sets right and bottom to the inner width and height,
     * while left and top stay 0.
     */
    private final RectF availableRect = new RectF();
    private final SizeTester sizeTester;
    /**
     * Maps text length to a found size in px. A get() result of 0 means the entry is missing.
     */
    private final SparseIntArray sizeCache = new SparseIntArray();

    /**
     * A measuring copy of the view's paint. It is created in setTypeface, and checkFit needs it to
     * exist.
     */
    private TextPaint workPaint;
    /**
     * The inner width in px. It is also the wrap width for the StaticLayout in checkFit.
     */
    private int availableWidth;
    private float lineSpacingMultiplier = 1.0f;
    private float lineSpacingExtra = 0.0f;
    private float minTextSize;
    /**
     * The upper bound of the search in px, treated as exclusive by binarySearchTextSize.
     */
    private float textSize;
    /**
     * This field has no initializer, so a value set by setMaxLines, setLines or setSingleLine
     * during the superclass constructor survives. If none was set, it is still 0 and the
     * constructor turns it into NO_MAX_LINES.
     */
    private int maxLines;
    private boolean sizeCacheEnabled = true;
    /**
     * Its initializer runs only after super() returns, so overrides such as onTextChanged that the
     * superclass constructor triggers see false and skip resizing before sizeTester exists.
     */
    private boolean initialized = false;

    public AutoResizeEditText(Context context) {
        this(context, null, 0);
    }

    public AutoResizeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoResizeEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (maxLines == 0) {
            maxLines = NO_MAX_LINES;
        }

        // The lower bound of the search, e.g. 28sp at a scaled density of 3 is 84px.
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 28,
                getResources().getDisplayMetrics());
        textSize = getTextSize();

        sizeTester = new SizeTester() {
            final RectF bounds = new RectF();

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @SuppressWarnings("deprecation")
            @Override
            public int checkFit(final int suggestedSize, final RectF availableSpace) {
                workPaint.setTextSize(suggestedSize);
                String text = getText().toString();

                // Single line: the bounds are one font-spacing high and as wide as the unwrapped
                // text.
                boolean singleLine = getMaxLines() == 1;
                if (singleLine) {
                    bounds.bottom = workPaint.getFontSpacing();
                    bounds.right = workPaint.measureText(text);
                } else {
                    // Multi-line: the text is wrapped at availableWidth with the recorded line
                    // spacing and font padding included.
                    final StaticLayout layout = new StaticLayout(text, workPaint, availableWidth,
                            Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, true);
                    // return early if we have more lines
                    Log.d("NLN", "Current Lines = " + Integer.toString(layout.getLineCount()));
                    Log.d("NLN", "Max Lines = " + Integer.toString(AutoResizeEditText.this.getMaxLines()));

                    if (AutoResizeEditText.this.getMaxLines() != NO_MAX_LINES
                            && layout.getLineCount() > AutoResizeEditText.this.getMaxLines()) {
                        // Exceeding the line limit counts as "too big", whatever the measured
                        // height.
                        return 1;
                    }

                    bounds.bottom = layout.getHeight();
                    // The bounds width is the widest wrapped line, truncated to int.
                    int max = -1;
                    for (int i = 0; i < layout.getLineCount(); i++) {
                        if (max < layout.getLineWidth(i)) {
                            max = (int) layout.getLineWidth(i);
                        }
                    }

                    bounds.right = max;
                }

                // Moving the bounds to the origin makes contains() compare only width and height
                // against availableSpace, whose origin is also 0,0.
                bounds.offsetTo(0, 0);
                // Only -1 or 1 is ever returned, never 0, so the search never stops early on an
                // exact match.
                if (availableSpace.contains(bounds)) {
                    // may be too small, don't worry we will find the best match
                    return -1;
                } else {
                    // too big
                    return 1;
                }
            }
        };

        initialized = true;
    }

    @Override
    public int getMaxLines() {
        return maxLines;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Cached sizes depend on the view's dimensions, so they are discarded first. A new search
        // runs only if a dimension actually changed.
        sizeCache.clear();
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            autoResize();
        }
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int lengthBefore, final int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Every edit re-runs the search, or reuses a cached size for the same text length.
        autoResize();
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Returning true keeps the superclass paste from also running.
        if (id == android.R.id.paste) {
            pasteFromClipboard();
            return true;
        }

        return super.onTextContextMenuItem(id);
    }

    private void pasteFromClipboard() {
        ClipboardManager clipboard = (ClipboardManager) getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();

        if (clip == null || clip.getItemCount() == 0) {
            return;
        }

        try {
            // Only plain-text clips are pasted, and only their first item; other clip types are
            // silently ignored.
            if (clip.getDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                String pasteStr = clip.getItemAt(0).getText().toString();
                int startIndex = getSelectionStart();
                int endIndex = getSelectionEnd();
                String existingText = getText().toString();
                if (existingText.length() > 0) {
                    // When the caret is at or past the end, the paste is appended and the caret
                    // moves to the new end.
                    if (startIndex >= existingText.length()) {
                        setText(existingText.concat(pasteStr));
                        setSelection(getText().toString().length());
                    } else if (startIndex == 0) {
                        // A selection starting at 0 is replaced, e.g. "123" with 0..1 selected and
                        // "9" pasted gives "923" with the caret at 1.
                        setText(pasteStr.concat(existingText.substring(endIndex)));
                        setSelection(pasteStr.length());
                    } else {
                        // A selection in the middle is replaced, e.g. "12345" with 1..3 selected
                        // and "x" pasted gives "1x45" with the caret at 2.
                        String newText = existingText.substring(0, startIndex);
                        newText = newText.concat(pasteStr);
                        setText(newText.concat(existingText.substring(endIndex)));
                        setSelection(newText.length());
                    }
                } else {
                    setText(pasteStr);
                    setSelection(pasteStr.length());
                }
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, so a failed paste never reaches the caller.
            e.printStackTrace();
        }
    }

    /**
     * Toggling drops all cached sizes and re-runs the search at once.
     */
    public void setEnableSizeCache(boolean enable) {
        sizeCacheEnabled = enable;
        sizeCache.clear();
        adjustTextSize();
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        // The values are recorded so checkFit's StaticLayout matches the view's spacing; no resize
        // is triggered here.
        lineSpacingMultiplier = mult;
        lineSpacingExtra = add;
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        // The exact line count also serves as the fit limit in checkFit.
        maxLines = lines;
        autoResize();
    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        maxLines = maxlines;
        autoResize();
    }

    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
        autoResize();
    }

    @Override
    public void setSingleLine() {
        super.setSingleLine();
        maxLines = 1;
        autoResize();
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);
        if (singleLine) {
            maxLines = 1;
        } else {
            maxLines = NO_MAX_LINES;
        }

        autoResize();
    }

    @Override
    public void setTextSize(float size) {
        // The raw value becomes the search ceiling. adjustTextSize applies the result in pixels.
        textSize = size;
        sizeCache.clear();
        adjustTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        Context c = getContext();
        Resources r;

        // Without a context, system display metrics are used for the unit conversion.
        if (c == null)
            r = Resources.getSystem();
        else
            r = c.getResources();

        textSize = TypedValue.applyDimension(unit, size, r.getDisplayMetrics());
        sizeCache.clear();
        adjustTextSize();
    }

    @Override
    public void setTypeface(Typeface tf) {
        if (workPaint == null) {
            // The copy is made lazily from the view's paint, then given the same typeface, so that
            // measured widths match the drawn text.
            workPaint = new TextPaint(getPaint());
        }
        workPaint.setTypeface(tf);
        super.setTypeface(tf);
    }

    private void adjustTextSize() {
        if (!initialized) {
            return;
        }

        // Sizes are searched as whole pixels in [minTextSize, textSize).
        int startSize = (int) minTextSize;
        int heightLimit = getMeasuredHeight() - getCompoundPaddingBottom()
                - getCompoundPaddingTop();
        availableWidth = getMeasuredWidth() - getCompoundPaddingLeft()
                - getCompoundPaddingRight();
        // Before the view has a measured width there is nothing to fit, so the current size is
        // kept.
        if (availableWidth <= 0) {
            return;
        }
        availableRect.right = availableWidth;
        availableRect.bottom = heightLimit;
        // Calling super bypasses this class's setTextSize overrides, which would overwrite
        // textSize and clear the cache.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getCachedTextSize(startSize, (int) textSize, sizeTester, availableRect));
    }

    /**
     * A fit (negative result) sets lastBest to left and moves up; too big moves right down and
     * sets lastBest to the new right. For example, with start 84, end 86 and both sizes fitting:
     * mid 84 fits and left becomes 85, then mid 85 fits and lastBest becomes 85, so 85 is
     * returned.
     */
    private int binarySearchTextSize(final int start, final int end,
                                     final SizeTester tester, final RectF availableSpace) {
        int lastBest = start;
        int left = start;
        int right = end - 1;

        while (left <= right) {
            // The unsigned shift halves the sum without turning an overflowed int negative.
            final int mid = (left + right) >>> 1;
            final int midValCmp = tester.checkFit(mid, availableSpace);
            if (midValCmp < 0) {
                lastBest = left;
                left = mid + 1;
            } else if (midValCmp > 0) {
                right = mid - 1;
                lastBest = right;
            } else {
                return mid;
            }
        }
        // make sure to use a value that fits
        return lastBest;
    }

    private int getCachedTextSize(final int start, final int end,
                                  final SizeTester tester, final RectF availableSpace) {
        if (!sizeCacheEnabled) {
            return binarySearchTextSize(start, end, tester, availableSpace);
        }

        final String text = getText().toString();
        // The key is the text length only, so different texts of equal length share a cached size.
        final int key = text == null ? 0 : text.length();
        int size = sizeCache.get(key);
        // 0 is SparseIntArray's default for a missing key, so only a miss triggers a search and
        // store.
        if (size == 0) {
            size = binarySearchTextSize(start, end, tester, availableSpace);
            sizeCache.put(key, size);
        }
        return size;
    }

    private void autoResize() {
        adjustTextSize();
    }

    /**
     * Fit test used by binarySearchTextSize. The implementation in the constructor returns -1 or
     * 1.
     */
    private interface SizeTester {
        /**
         * On each call to the tester the work paint's TextSize will
         * be set to the provided size.
         *
         * @param suggestedSize Size of text to be tested
         * @param availableSpace  available space in which text must fit
         * @return an integer < 0 if TextView needs to be larger, 0 if text
         * fits, or > 0 if TextView needs to be smaller
         */
        int checkFit(final int suggestedSize, final RectF availableSpace);
    }
}
