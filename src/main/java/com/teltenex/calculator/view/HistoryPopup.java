/*
 * Shows the stored history records in a bottom popup, newest first, and lets the user pick, delete
 * or clear them. show3 loads every record from the DAO into the static list, builds the popup and
 * its RecyclerView, wires all buttons and dims the host window gradually from a background thread
 * through the static handler. All state is static, so each call to show3 replaces the popup,
 * adapter and DAO that clearRecords and isShowing work with. Picks and clears are reported through
 * the ResultListener, and dismissal restores full window alpha.
 */
package com.teltenex.calculator.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.teltenex.calculator.R;
import com.teltenex.calculator.ResultListener;
import com.teltenex.calculator.adapter.FractionHistoryAdapter;
import app.data.dao.IntegerKeyFractionDao;
import data.model.ExpenseRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 历史记录的POPUPWindow弹出框
 */
public class HistoryPopup {
    private static PopupWindow popupWindow;
    /**
     * Reset to false by the back button, the outer layout and the dismiss listener.
     */
    public static boolean showing;
    /**
     * Lowered by the dimming thread; each step's value is copied into a message rather than read
     * from this field on the main thread.
     */
    static float alpha = 1.0f;
    static Context context;
    static FractionHistoryAdapter adapter;
    static IntegerKeyFractionDao dao;
    static List<ExpenseRecord> records;
    static RecyclerView recyclerView;
    /**
     * Message 1 carries a boxed Float alpha for the host window; handling it on this handler's
     * thread lets the background dimming thread change the window without touching it directly.
     */
    static Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 1:
                    setWindowAlpha((float) msg.obj);
                    break;
            }
        }
    };

    /**
     * 清空当前列表
     */
    public static void clearRecords() {
        // Either field may still be null before the first show3, so each is checked separately;
        // only the in-memory list is emptied, not the stored records.
        if (records != null) {
            records.clear();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public static boolean isShowing() {
        // False until show3 has created a popup.
        if (popupWindow != null) {
            return popupWindow.isShowing();
        } else {
            return false;
        }
    }

    /**
     * 设置背景透明度
     *
     * @param alpha 透明度
     */
    public static void setWindowAlpha(float alpha) {
        // Uses the same Activity cast the dimming messages rely on, so context must be the
        // Activity passed to show3.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(lp);
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public static void show3(Context context, final ResultListener listener) {
        HistoryPopup.context = context;
        // The list object is kept across calls and refilled, so an adapter from an earlier call
        // sees the new contents too.
        if (records == null) {
            records = new ArrayList<>();
        }
        records.clear();
        dao = new IntegerKeyFractionDao(context);
        records.addAll(dao.queryForAll());
        sortByDate(records);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.fraction_pop_layout, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        // Shown before any listener is wired; the views are filled in afterwards on the same
        // thread.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        Button button = view.findViewById(R.id.bt_Back);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setWindowAlpha(1.0f);
                popupWindow.dismiss();
                showing = false;
                // The back button is the one close path that calls onClear.
                listener.onClear();
            }
        });

        alpha = 1.0f;
        // 逐步降低背景透明度
        new Thread(new Runnable() {
            @Override
            public void run() {
                // From 1.0 in steps of 0.05 every 4 ms, about a dozen messages bring the window to
                // roughly 0.4 in some 50 ms; each message carries its own boxed copy of the value.
                while (alpha > 0.4f) {
                    try {
                        Thread.sleep(4);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Message message = handler.obtainMessage();
                    message.what = 1;
                    alpha -= 0.05f;
                    message.obj = alpha;
                    handler.sendMessage(message);
                }
            }
        }).start();

        // Tapping the title bar closes the popup without calling the listener.
        FrameLayout titleFrame = view.findViewById(R.id.title_layout);
        titleFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setWindowAlpha(1.0f);
                popupWindow.dismiss();
            }
        });

        // A new adapter over the shared list is made on each call; clearRecords notifies whichever
        // adapter was made last.
        adapter = new FractionHistoryAdapter(context, records);
        recyclerView = view.findViewById(R.id.history_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // 设置固定大小
        recyclerView.setHasFixedSize(true);
        // 创建Adapter，并指定数据集
        recyclerView.setAdapter(adapter);
        adapter.setItemListener(new FractionHistoryAdapter.ItemActionListener() {
            @Override
            public void onItemClick(int position) {
                // The chosen record leaves the in-memory list only; the DAO still holds it, and
                // the listener gets the record with its list position.
                ExpenseRecord cu = records.remove(position);                  // 得到选中的对象数据
                listener.onItemClick(cu, position);
                setWindowAlpha(1.0f);
                popupWindow.dismiss();
            }

            @Override
            public void onItemLongClick(final int position) {
                // 去除对话框
                final AlertDialog.Builder builder = new AlertDialog.Builder(HistoryPopup.context, R.style.dialogActivityTheme);
                // 自定义布局
                View v = ((Activity) HistoryPopup.context).getLayoutInflater().inflate(R.layout.delete_layout_2, null);
                builder.setView(v);
                final AlertDialog dialog = builder.create();
                View positiveTextView = v.findViewById(R.id.positive);
                positiveTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        try {
                            // Removes from the list first, then from storage; any failure is only
                            // printed, and the dialog still closes.
                            ExpenseRecord cu = records.remove(position); // 得到选中的对象数据
                            dao.delete(cu);
                            adapter.notifyDataSetChanged();     // 更新显示
                        } catch (Exception err) {
                            err.printStackTrace();
                        }
                        dialog.dismiss();
                    }
                });
                View negativeTextView = v.findViewById(R.id.negative);
                negativeTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        Button empty = view.findViewById(R.id.bt_Empty);
        empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or missing list shows a toast and skips the confirmation dialog.
                if (records == null || records.size() == 0) {
                    Toast.makeText(HistoryPopup.context, "暂无历史记录", Toast.LENGTH_LONG).show();
                    return;
                }
                // 去除对话框
                final AlertDialog.Builder builder = new AlertDialog.Builder(HistoryPopup.context, R.style.dialogActivityTheme);
                // 自定义布局
                View dialogView = ((Activity) HistoryPopup.context).getLayoutInflater().inflate(R.layout.history_clear_layout, null);
                builder.setView(dialogView);
                final AlertDialog dialog = builder.create();
                View positiveTextView = dialogView.findViewById(R.id.positive);
                positiveTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        try {
                            // Clears storage, the list and the adapter, tells the listener to
                            // refresh, then closes the popup; the confirmation dialog closes even
                            // if a step throws.
                            setWindowAlpha(1.0f);
                            if (dao != null) {
                                dao.clear();
                            }
                            records.clear();
                            adapter.notifyDataSetChanged();
                            listener.onRefresh();
                            popupWindow.dismiss();
                        } catch (Exception err) {
                            err.printStackTrace();
                        }
                        dialog.dismiss();
                    }
                });
                View negativeTextView = dialogView.findViewById(R.id.negative);
                negativeTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        // 在布局添加监听，退出popupWindow
        RelativeLayout layout = view.findViewById(R.id.relativeLayout_record);
        // The outer layout acts as a tap-outside area that closes the popup.
        layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setWindowAlpha(1.0f);
                popupWindow.dismiss();
                showing = false;
            }
        });

        // Every dismissal, from any button or the system, ends here: pending dimming messages are
        // dropped and full alpha is restored.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showing = false;
                handler.removeCallbacksAndMessages(null);
                setWindowAlpha(1.0f);
            }
        });
    }

    /**
     * Orders records newest first by getDateTime, e.g. times 5, 9, 7 become 9, 7, 5; equal times
     * or a null element compare as 0, and since the sort is stable such records keep their loaded
     * order.
     */
    private static void sortByDate(List<ExpenseRecord> data) {
        Collections.sort(data, new Comparator<ExpenseRecord>() {
            @Override
            public int compare(ExpenseRecord lhs, ExpenseRecord rhs) {
                if (lhs != null && rhs != null) {
                    if (lhs.getDateTime() > rhs.getDateTime()) {
                        return -1;
                    } else if (lhs.getDateTime() < rhs.getDateTime()) {
                        return 1;
                    }
                }
                return 0;
            }
        });
    }
}
