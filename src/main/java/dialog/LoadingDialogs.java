/*
 * A loading dialog is built entirely in code: a centred vertical layout on a translucent black
 * background, holding a spinning ProgressBar with white text under it, inside the
 * R.style.progress_dialog style. The caller gets the dialog unshown and must show and dismiss it.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teltenex.calculator.R;

/**
 * 加载中的对话框：转圈和一行文字
 */
public class LoadingDialogs {

    public static Dialog create(Context context) {
        return create(context, "加载中...");
    }

    public static Dialog create(Context context, String message) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Padding of 20dp on all sides, turned into pixels.
        int padding = (int) (20 * density);
        layout.setPadding(padding, padding, padding, padding);
        // An alpha of 0xCC (204 of 255) makes the background about 80% opaque black.
        layout.setBackgroundColor(0xCC000000);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setPadding(0, (int) (10 * density), 0, 0);
        layout.addView(text);
        Dialog dialog = new Dialog(context, R.style.progress_dialog);
        dialog.setContentView(layout);
        // A touch outside the dialog does not close it. setCancelable is left as it is, so the
        // back key still can.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Same as create(context), with the default text.
     */
    public static Dialog createDialog(Context context) {
        return create(context);
    }
}
