/*
 * Shows one memo entry, with its title, text and date as yyyy-MM-dd, in a bottom-anchored popup,
 * dims the host activity while it is open, and reports delete or confirm to a MemorandumListener
 * together with the position given at construction. The constructor builds everything and show()
 * only displays it. The popup, context, alpha and handler are static, so a new instance replaces
 * the popup and context earlier ones use. The context must be an Activity because setWindowAlpha
 * casts it.
 */
package com.teltenex.calculator.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.teltenex.calculator.R;

import data.model.RecordEntry;
import app.settings.AppPreferences;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class MemorandumPopup implements View.OnClickListener {
    private static PopupWindow popup;
    View popupView;
    private static Context context;
    private RecordEntry memorandum;
    private MemorandumListener listener;
    private int position;
    static float dimAlpha = 1f;
    /**
     * Applies alpha values sent from the dimming thread; a no-argument Handler runs them on the
     * looper of the thread that first initializes this class, not on the worker.
     */
    static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                setWindowAlpha((Float) msg.obj);
            }
        }
    };

    public interface MemorandumListener {
        void onPositive(int position);
        void onDelete(int position);
    }

    public MemorandumPopup(Context context, @StyleRes int theme, MemorandumListener listener,
                           RecordEntry memorandum, int position) {
        // Assigns the shared static field, replacing the context any earlier popup relies on.
        this.context = context;
        this.listener = listener;
        this.memorandum = memorandum;
        this.position = position;
        buildPopup();
    }

    private void buildPopup() {
        new AppPreferences(context).getThemeIndex(context);
        popupView = LayoutInflater.from(context).inflate(R.layout.memorandum_dialog_2, null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, content height.
        popup = new PopupWindow(popupView, -1, -2);
        // A transparent background keeps the popup layout's own look while still letting outside
        // touches dismiss it.
        popup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popup.setAnimationStyle(R.style.mypopwindow_anim_style);
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The root spans the full width, so a release above the pop_layout card counts as
                // a tap outside the content.
                int top = popupView.findViewById(R.id.pop_layout).getTop();

                int y = (int) event.getY();

                // a tap above the popup content closes it
                if (event.getAction() == MotionEvent.ACTION_UP && y < top) {

                    popup.dismiss();
                }

                // Every touch reaching the root is consumed, so none passes to views behind the
                // popup.
                return true;
            }
        });
        dimAlpha = 1.0f;
        // gradually dim the activity window behind the popup
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Lowers alpha by 0.05 every 4 ms until it is no longer above 0.4, about a dozen
                // steps.
                while (dimAlpha > 0.4f) {
                    try {
                        Thread.sleep(4);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Message message = handler.obtainMessage();
                    message.what = 1;
                    dimAlpha = dimAlpha - 0.05f;
                    message.obj = dimAlpha;
                    handler.sendMessage(message);

                }
            }
        }).start();

        View positiveButton = popupView.findViewById(R.id.comment_dialog_positive);
        View negativeButton = popupView.findViewById(R.id.comment_dialog_negative);
        ((TextView) popupView.findViewById(R.id.memorandum_title)).setText(memorandum.memorandumTitle);
        ((TextView) popupView.findViewById(R.id.memorandum_content)).setText(memorandum.memorandumText);
        ((TextView) popupView.findViewById(R.id.time_text)).setText(new SimpleDateFormat("yyyy-MM-dd",
                Locale.CHINA).format(memorandum.datetime));
        popupView.findViewById(R.id.comment_dialog_delete).setOnClickListener(this);
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);

        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Pending fade messages are dropped first so a late one cannot dim the window
                // again after it is restored to 1.
                handler.removeCallbacksAndMessages(null);
                setWindowAlpha((float) (1));
            }
        });


    }

    public void show() {
        // Calls while the popup is already open do nothing.
        if (null != popup && null != popupView && !popup.isShowing()){
            popup.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_dialog_delete:
                // The popup is closed before the listener runs, so the callback happens after
                // dismissal.
                popup.dismiss();
                listener.onDelete(position);
                break;
            case R.id.comment_dialog_positive:
                popup.dismiss();
                listener.onPositive(position);
                break;
            case R.id.comment_dialog_negative:
                popup.dismiss();
                break;
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 透明度
     */
    public static void setWindowAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow()
                .getAttributes();
        // Sets the whole activity window's alpha; 1 restores it fully and lower values fade it.
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) context).getWindow().setAttributes(lp);
        ((Activity) context).getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
