/*
 * Handles the context menu's paste itself, taking the first clip item's text as a plain string and
 * splicing it over the current selection, with the cursor left just after the inserted text. Every
 * other menu action goes to AppCompatEditText unchanged.
 */
package com.teltenex.calculator.view;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class SpaceEditText extends AppCompatEditText {
    public SpaceEditText(Context context) {
        super(context);
    }

    public SpaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpaceEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            pasteFromClipboard();
            // Returning true reports the paste as handled, so the default paste does not also run.
            return true;
        }

        return super.onTextContextMenuItem(id);
    }

    private void pasteFromClipboard() {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        // An empty clipboard does nothing.
        if (clip == null || clip.getItemCount() == 0) return;

        try {
            ClipData.Item item;
            // Clips not described as plain text are ignored, yet the menu still reports the paste
            // as handled.
            if (clip.getDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                item = clip.getItemAt(0);
                String OneString = item.getText().toString();

                String sLeft;
                String sRight;
                String sCurr = "";
                String concat = "";
                // With no selection both values equal the cursor position, so the clip is inserted
                // without replacing anything.
                int iLeft = getSelectionStart();
                int iRight = getSelectionEnd();

                sCurr = getText().toString();
                if (sCurr.length() > 0) {
                    if (iLeft >= sCurr.length()) {//append at the end
                        concat = sCurr.concat(OneString);
                        setText(concat);
                        setSelection(getText().toString().length());
                    } else {
                        // With iLeft at 0, the clip is placed at the start and any
                        // selection [0, iRight) is replaced.
                        if (iLeft == 0) {//insert at the start
                            concat = OneString.concat(sCurr.substring(iRight));
                            setText(concat);
                            setSelection(OneString.length());
                        } else {//in the middle
                            // "12345" with selection [1, 3) and clip "ab" gives "1ab45", with the
                            // cursor at 3.
                            sLeft = sCurr.substring(0, iLeft).concat(OneString);
                            concat = sLeft.concat(sCurr.substring(iRight));
                            setText(concat);
                            setSelection(sLeft.length());
                        }
                    }
                } else {
                    concat = OneString;
                    setText(concat);
                    setSelection(concat.length());
                }
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, so a failed paste reports nothing to the
            // caller.
            e.printStackTrace();
        }
    }
}
