/*
 * Builds a bottom popup list with a title. The constructor inflates the layout, sizes the popup by
 * item count and screen density, and wires an item listener that forwards the clicked position
 * with the caller's tag and then dismisses. While the popup is built, a background thread steps a
 * dim value down and posts each step to a shared handler, which applies it as the host window's
 * alpha. Dismissal clears pending steps and restores full alpha. The context, popup and dim value
 * are static, so every instance shares them, and the context must be an Activity for the alpha
 * changes.
 */
package com.teltenex.calculator.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltenex.calculator.R;

import app.common.StatusBarUtils;

public class ActionSheetPopup {
    /**
     * Static, so building a new sheet replaces the popup that show() and the touch listener act
     * on.
     */
    private static PopupWindow popupWindow;
    private static Context context;
    String title;
    String[] items;
    AdapterView.OnItemClickListener itemClickListener;
    View rootView;
    int itemTag;

    public ActionSheetPopup(Context context, int itemTag, String title, String[] items,
            AdapterView.OnItemClickListener itemClickListener) {
        ActionSheetPopup.context = context;
        this.itemTag = itemTag;
        this.title = title;
        this.items = items;
        this.itemClickListener = itemClickListener;
        init();
    }

    private void init() {
        rootView = LayoutInflater.from(context).inflate(R.layout.alertdialog_fix, null);
        ButterKnife.bind(this, rootView);
        // 按屏幕密度换算弹窗高度，最多显示9项
        int itemNum = items.length < 9 ? items.length : 9;
        // Height in pixels is (items × 40 + 50) dp, with items capped at 9: for 3 items at density
        // 2.0 it is (120 + 50) × 2 = 340.
        int height = (int) ((itemNum * 40 + 50) * (StatusBarUtils.getDensity(context)));
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, height);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = rootView.findViewById(R.id.layout).getTop();// 获取布局相对于父控件的顶部位置
                int y = (int) event.getY(); // 获取触摸点的纵坐标
                if (event.getAction() == MotionEvent.ACTION_UP) { // 抬起
                    // Releasing above the content layout's top, in the transparent area, closes
                    // the sheet; returning true consumes every touch on the root.
                    if (y < height) {
                        popupWindow.dismiss();// 关闭PopUpWindow
                    }
                }
                return true; // 必须返回真值
            }
        });
        dimAlpha = 1f;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Starts at 1 and subtracts 0.05 per 4 ms step, so about twelve messages bring the
                // value near 0.4 within roughly 50 ms.
                while (dimAlpha > 0.4f) {
                    try {
                        Thread.sleep(4);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Message msg = alphaHandler.obtainMessage();
                    msg.what = 1;
                    dimAlpha -= 0.05f;
                    msg.obj = dimAlpha;
                    alphaHandler.sendMessage(msg);
                }
            }
        }).start();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Drops any dim steps still queued so none arrives after alpha is reset to 1.
                alphaHandler.removeCallbacksAndMessages(null);
                setWindowAlpha(1f);
            }
        });
        TextView titleView = (TextView) rootView.findViewById(R.id.title_view);
        titleView.setText(title);
        ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(context, R.layout.item, R.id.text_view, items);
        ListView listView = (ListView) rootView.findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the constructor's itemTag in place of the row id, so one listener can
                // tell which sheet was clicked.
                itemClickListener.onItemClick(parent, view, position, itemTag);
                alphaHandler.removeCallbacksAndMessages(null);
                popupWindow.dismiss();
            }
        });
    }

    static float dimAlpha = 1f;
    static Handler alphaHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {
                setWindowAlpha((Float) msg.obj);
            }
        };
    };

    public void show() {
        if (popupWindow != null && rootView != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Sets the host window's alpha and adds FLAG_DIM_BEHIND; the cast requires that the last
     * constructor call passed an Activity.
     */
    public static void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(lp);
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
