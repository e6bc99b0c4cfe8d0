/*
 * A fixed-layout dialog that is 80% of the screen width and cannot be cancelled, with positive and
 * negative buttons. Each button tap calls the matching CommentDialogListener method and then
 * dismisses the dialog. The layout is inflated in onCreate, so the views exist only once the
 * dialog has been created or shown.
 */
package com.teltenex.calculator.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.teltenex.calculator.R;

public class CommentDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private CommentDialogListener listener;
    int index = 0;

    public CommentDialog(@NonNull Context context, @StyleRes int themeResId,
                         CommentDialogListener listener, int index) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
        this.index = index;
    }

    @Override
    public void create() {
        super.create();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //设置弹窗布局 并实例化点击按钮
        setupViews();
    }

    private void setupViews() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_comment_brief, null);
        setContentView(rootView);
        // The window can be null, and then the width stays as the theme sets it.
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();

            DisplayMetrics metrics = context.getResources().getDisplayMetrics();  // 获取屏幕宽、高用
            // On a screen 1080 pixels wide this gives 864 pixels, truncated to an int.
            lp.width = (int) ((metrics.widthPixels) * 0.8); //宽度为屏幕的80%

            dialogWindow.setAttributes(lp);
        }

        // Back and touches outside do not close the dialog, so it ends only through one of the two
        // buttons and the listener always hears the choice.
        setCancelable(false);
        View positiveView = rootView.findViewById(R.id.comment_dialog_positive);
        View negativeView = rootView.findViewById(R.id.comment_dialog_negative);
        positiveView.setOnClickListener(this);
        negativeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The listener is used without a null check, so the constructor must receive a non-null
        // listener. It is called before dismiss, while the dialog is still showing.
        switch (v.getId()) {
            case R.id.comment_dialog_positive:
                listener.onPositiveClick();
                dismiss();
                break;
            case R.id.comment_dialog_negative:
                listener.onNegativeClick();
                dismiss();
                break;
        }
    }

    /**
     * 点击监听接口
     */
    public interface CommentDialogListener {
        /**
         * Called when the negative button is tapped, just before the dialog dismisses itself.
         */
        void onNegativeClick();

        void onPositiveClick();
    }
}
