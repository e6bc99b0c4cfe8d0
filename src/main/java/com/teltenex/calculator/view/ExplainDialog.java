/*
 * A themed dialog that shows a given title and text with a single close button. The constructor
 * only stores the strings; the layout is inflated and filled in onCreate, which runs the first
 * time the dialog is shown, and the window is then narrowed to 86% of the screen width.
 */
package com.teltenex.calculator.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.settings.AppPreferences;

import com.teltenex.calculator.R;

/**
 * 显示标题和说明内容的解释框
 */
public class ExplainDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private String title;
    private String content;

    public ExplainDialog(@NonNull Context context, int themeResId,String title,String content) {
        super(context, themeResId);
        this.context = context;
        this.title = title;
        this.content = content;
    }

    private void initView() {
        AppPreferences appPreferences = new AppPreferences(getContext());
        appPreferences.getThemeIndex(getContext());
        View v = LayoutInflater.from(context).inflate(R.layout.explain_dialog, null);
        setContentView(v);
        Window dialogWindow = getWindow(); // 得到对话框
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); //获取属性
            int width = context.getResources().getDisplayMetrics().widthPixels; //获取屏幕宽度
            // Rounded from the pixel width, e.g. a 1080 px screen gives round(928.8) = 929 px.
            lp.width = Math.round(width * 0.86f); //宽度设置为屏幕的86%
            dialogWindow.setAttributes(lp);

        }
        // The back key cancels, and the close button is the only view wired to dismiss.
        setCancelable(true); //是否可以按返回键取消
        TextView explain_title = v.findViewById(R.id.explain_title);
        explain_title.setText(title);
        TextView explain_content = v.findViewById(R.id.explain_content);
        explain_content.setText(content);
        View negativeTextView = v.findViewById(R.id.explain_negative);
        negativeTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.explain_negative:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Content is built here rather than in the constructor, and the title and text have no
     * setters, so new strings need a new instance.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }
}
