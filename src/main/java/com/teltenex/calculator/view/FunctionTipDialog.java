/*
 * Shows a tip dialog with a title and two to four description paragraphs, choosing a compact
 * layout and joining the paragraphs according to which of the later lines are empty, and builds
 * its content only when the dialog is first created.
 */
package com.teltenex.calculator.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.teltenex.calculator.R;

public class FunctionTipDialog extends Dialog {

    private String title;
    private String firstLine;
    private String secondLine;
    private String thirdLine;
    private String fourthLine;

    /**
     * Only stores the texts; nothing is inflated until onCreate runs, so all strings must be given
     * here before the dialog is first shown.
     */
    public FunctionTipDialog(Context context, int themeResId, String title, String firstLine, String
            secondLine, String thirdLine, String fourthLine) {
        super(context, themeResId);

        this.title = title;
        this.firstLine = firstLine;
        this.secondLine = secondLine;
        this.thirdLine = thirdLine;
        this.fourthLine = fourthLine;
    }

    private void setupView() {
        View contentView = null;
        // TextUtils.isEmpty treats null and "" alike, so an absent third line picks the compact
        // layout whether it was passed as null or as an empty string.
        if (TextUtils.isEmpty(thirdLine)) { // only two lines
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.function_tip_simple_layout, null);
        } else {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.function_tip_layout, null);
        }

        setContentView(contentView);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            DisplayMetrics d = getContext().getResources().getDisplayMetrics(); // 获取屏幕尺寸
            // On a 1080-pixel-wide screen this gives round(928.8) = 929 pixels.
            lp.width = Math.round(d.widthPixels * 0.86f); // 宽度设置为屏幕宽度的86%
            dialogWindow.setAttributes(lp);
        }
        setCancelable(true);

        TextView titleTV = (TextView) contentView.findViewById(R.id.btn_text);
        titleTV.setText(title);

        String description = "";

        // An empty third line ends the text at two paragraphs even when a fourth line was given.
        if (TextUtils.isEmpty(thirdLine)) { // only two lines
            // Paragraphs are separated by one blank line.
            description = firstLine + "\n\n" + secondLine;
        } else {
            if (TextUtils.isEmpty(fourthLine)) // three lines
                description = firstLine + "\n\n" + secondLine + "\n\n" + thirdLine;
            else // four lines
                description = firstLine + "\n\n" + secondLine + "\n\n" + thirdLine + "\n\n" + fourthLine;
        }

        TextView desTV = (TextView) contentView.findViewById(R.id.des_1);
        desTV.setText(description);

        contentView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dialog calls onCreate once before its first show, so the layout is built once per dialog
        // instance.
        setupView();
    }
}
