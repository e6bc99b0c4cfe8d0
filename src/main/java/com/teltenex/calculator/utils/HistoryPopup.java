/*
 * Shows a bottom popup of saved calculations read from the calculatorNew SQLite table, 40 rows per
 * page with the newest first, then sorted by _id and turned into display entries by
 * CalculatorUtils.buildHistoryItems. All state is static and shared, and show() sets the context,
 * list, adapter and layout manager that loadPage, showRemarkDialog and setWindowAlpha depend on.
 * Pulling from the top raises pageIndex and calls loadPage, which adds to records and rebuilds
 * historyItems from every loaded record. Taps go to the InputCallback, long taps delete a row and
 * the remark button edits its note through HistoryDatabase.
 */
package com.teltenex.calculator.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltenex.accounts.view.CustomAlertDialog;
import com.teltenex.calculator.InputCallback;
import com.teltenex.calculator.R;
import com.teltenex.calculator.adapter.HistoryAdapter;
import com.teltenex.calculator.task.swipe2refresh.SwipeDirection;
import com.teltenex.calculator.task.swipe2refresh.SwipeRefreshLayout;

import app.almanac.DayEntry;
import app.almanac.DayInfo;
import app.common.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HistoryPopup {
    private static PopupWindow historyPopup;
    private static RecyclerView recyclerView;
    private static HistoryAdapter adapter;
    private static LinearLayoutManager layoutManager;
    private static SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The adapter is built around this same list instance, so clearing or rebuilding it in place
     * is what changes the display; show() replaces it with a new list each time.
     */
    public static List<DayEntry> historyItems;
    /**
     * Holds every record loaded across pages. show() does not reset it; only clearData() empties
     * it.
     */
    public static List<DayInfo> records = new ArrayList<>();
    private static Context context;
    /**
     * Only ever set to false in this class.
     */
    public static boolean historyOpen;
    /**
     * Page number for loadPage: 0 is the newest 40 rows, 1 the next 40, and so on.
     */
    private static int pageIndex;
    static float windowAlpha = 1.0f;

    /**
     * Empties the lists in place so the adapter, which shares historyItems, redraws as empty; the
     * database is not touched.
     */
    public static void clearData() {
        if (records != null) {
            records.clear();
        }

        if (historyItems != null) {
            historyItems.clear();
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns false before the first show(), when no popup exists yet.
     */
    public static boolean isPopupShowing() {
        if (historyPopup != null) {
            return historyPopup.isShowing();
        } else {
            return false;
        }
    }

    /**
     * A message with what == 1 carries a Float alpha. The delayed keyboard task is also posted
     * here, and onDismiss removes all pending callbacks and messages.
     */
    static Handler alphaHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                setWindowAlpha((Float) msg.obj);
            }
        }
    };

    /**
     * position indexes historyItems. Saving writes non-empty text and the delete button writes "",
     * both persisted with updateRecord before the list is refreshed.
     */
    private static void showRemarkDialog(int position) {
        if (historyItems.get(position) == null) {
            return;
        }
        // entries of type 233 are header rows without a record
        if (historyItems.get(position).position == 233) {
            return;
        }

        final DayInfo info = historyItems.get(position).info;
        View v = LayoutInflater.from(context).inflate(R.layout.remark_dialog_layout, null);
        final CustomAlertDialog remarkDialog = new CustomAlertDialog(context, R.style.customAlertDialog);
        remarkDialog.setContentView(v);
        remarkDialog.setCanceledOnTouchOutside(true);
        final EditText input = (EditText) v.findViewById(R.id.edit);
        input.setText(info.getDetail());
        input.setFocusable(true);

        final Button sureButton = (Button) v.findViewById(R.id.positiveButton);
        sureButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String content = input.getText().toString();
                if (!StringUtils.isEmpty(content)) {
                    info.setDetail(content);
                    HistoryDatabase.updateRecord(info);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Warns that the input cannot be empty; nothing is written, and the dialog
                    // still closes below.
                    Toast.makeText(context, "输入内容不能为空", Toast.LENGTH_LONG).show();
                }
                remarkDialog.dismiss();
            }
        });

        Button dismissButton = (Button) v.findViewById(R.id.negativeButton);
        dismissButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                remarkDialog.dismiss();
            }
        });

        Button deleteButton = (Button) v.findViewById(R.id.deleteButton);
        deleteButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                info.setDetail("");
                HistoryDatabase.updateRecord(info);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                remarkDialog.dismiss();
            }
        });

        remarkDialog.show();
        // Posted 300 ms after show() so focus and the keyboard are requested once the dialog is
        // up; because it runs on alphaHandler, a popup dismissal cancels it if still pending.
        alphaHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                showSoftKeyboard(input);
            }
        }, 300);
    }

    /**
     * The offset is 40 * index, so index 2 reads the rows at offsets 80 to 119 by descending _id.
     * An empty result only shows a toast and leaves records as they were, and exceptions are
     * printed and swallowed.
     */
    public static void loadPage(final int index) {
        int page = 40 * index;
        SQLiteDatabase db = HistoryDatabase.getDatabase();
        try {
            Cursor cursor = db.rawQuery("select * from calculatorNew order by _id desc limit 40 Offset "+page, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    while(cursor.moveToNext()) {
                        String equation = cursor.getString(cursor.getColumnIndex("equation"));
                        String result = cursor.getString(cursor.getColumnIndex("result"));
                        String time = cursor.getString(cursor.getColumnIndex("equation_time"));
                        String remark = cursor.getString(cursor.getColumnIndex("remarks"));
                        int level = cursor.getInt(cursor.getColumnIndex("_id"));

                        DayInfo dayInfo = new DayInfo();
                        dayInfo.setTitle(equation);
                        dayInfo.setSubtitle(result);
                        dayInfo.setNote(time);
                        dayInfo.setDetail(remark);
                        dayInfo.setLevel(level);

                        records.add(dayInfo);
                    }
                    cursor.close();
                    if (records.size() > 1) {
                        // Sorts all accumulated records by ascending level (_id), so the oldest is
                        // first and the newest last, whichever page each came from.
                        Collections.sort(records, new Comparator<DayInfo>() {
                            @Override
                            public int compare(DayInfo lhs, DayInfo rhs) {
                                return lhs.getLevel() == rhs.getLevel() ? 0
                                        : (lhs.getLevel() > rhs.getLevel() ? 1 : -1);
                            }
                        });
                    }

                    // Rebuilt from all records, not only the new page, so older pages stay visible
                    // above the newer ones.
                    historyItems.clear();
                    CalculatorUtils.buildHistoryItems(context, historyItems, records);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    if (adapter != null && adapter.getItemCount() > 2) {
                        // On the first page the view jumps to the last, newest entry. On later
                        // pages it jumps to itemCount - page; with 95 items after loading index 1,
                        // that is 95 - 40 = 55.
                        if (index == 0) {
                            layoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, Integer.MIN_VALUE);
                        } else {
                            layoutManager.scrollToPositionWithOffset(adapter.getItemCount() - page, Integer.MIN_VALUE);
                        }
                    }

                } else {
                    // Shows a "no more data" message.
                    Toast.makeText(context, "无更多数据", Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after success, an empty page or an exception, so the spinner started by a pull is
        // always stopped.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * view is a layout outside the popup that receives label1 and label2. callback gets item
     * selections and onReset when the popup is closed or cleared.
     */
    public static void show(final Context mContext, final FragmentActivity activity, View view, String label1, String label2,
            final InputCallback callback) {
        context = mContext;
        historyItems = new ArrayList<DayEntry>();
        // pageIndex restarts at 0 on each show, but records keeps whatever is already loaded until
        // clearData() is called.
        pageIndex = 0;

        View popUpView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popwindowlayout_brief, null);
        historyPopup = new PopupWindow(popUpView, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        historyPopup.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        historyPopup.setAnimationStyle(R.style.mypopwindow_anim_style);
        historyPopup.showAtLocation(popUpView, Gravity.BOTTOM, 0, 0);

        Button closeButton = (Button) popUpView.findViewById(R.id.bt_Back);

        // The close button is one of the paths that call callback.onReset(); the title bar and
        // record area below only dismiss.
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setWindowAlpha(1.0f);
                historyPopup.dismiss();
                historyOpen = false;
                callback.onReset();
            }
        });
        windowAlpha = 1.0f;
        FrameLayout title_layout = (FrameLayout) popUpView.findViewById(R.id.title_layout);
        title_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setWindowAlpha(1.0f);
                historyPopup.dismiss();
            }
        });

        adapter = new HistoryAdapter(context, historyItems);
        recyclerView = (RecyclerView) popUpView.findViewById(R.id.history_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter.setListener(new HistoryAdapter.HistoryItemListener() {
            @Override
            public void onItemClick(int position) {
                // Hands the whole displayed list and the tapped position to the caller before
                // closing.
                setWindowAlpha(1.0f);
                callback.onListUpdated(historyItems, position);
                historyPopup.dismiss();
            }

            @Override
            public void onItemLongClick(final int position) {
                if (context != null) {
                    // The dialog is built from the activity, not the stored context.
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.dialogActivityTheme);
                    View v = activity.getLayoutInflater().inflate(R.layout.delete_layout_2, null);
                    builder.setView(v);
                    final AlertDialog dialog = builder.create();

                    View positive = v.findViewById(R.id.positive);
                    positive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Removes the entry from the list, deletes its row and removes the
                                // matching info from records (by equals), so a later loadPage
                                // rebuild leaves it out.
                                DayEntry dayEntry = historyItems.remove(position);
                                DayInfo info = dayEntry.info;
                                HistoryDatabase.deleteRecord(info);
                                records.remove(info);

                                // drop the preceding header row if no records are left under it
                                int index = position-1;
                                // Example: in [H, A, H, B], deleting B at 3 leaves [H, A, H].
                                // index 2 is a header, and index + 1 = 3 equals the size, so the
                                // header at 2 goes. A header followed by another header is removed
                                // the same way.
                                if (index >= 0 && historyItems.get(index).position == 233) {
                                    if (historyItems.size() == 1) {
                                        historyItems.remove(index);
                                    } else {
                                        index += 1;
                                        if (index == historyItems.size())
                                            historyItems.remove(index-1);
                                        else if (index < historyItems.size() && historyItems.get(index).position == 233) {
                                            historyItems.remove(index-1);
                                        }
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                        }
                    });

                    View negative = v.findViewById(R.id.negative);
                    negative.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                }
            }

            @Override
            public void onRemarksClick(int position) {
                showRemarkDialog(position);
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) popUpView.findViewById(R.id.refresher);
        swipeRefreshLayout.setDirection(SwipeDirection.TOP);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#71a7f8"), Color.parseColor("#71a7f8"));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final SwipeDirection direction) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Pulling from the top loads the next older page; pageIndex is
                                // static and is reset to 0 on each show.
                                if (direction == SwipeDirection.TOP) {
                                    // The index rises before loading, so the first pull after
                                    // show() loads page 1 (offset 40).
                                    pageIndex++;
                                    swipeRefreshLayout.setRefreshing(true);
                                    loadPage(pageIndex);
                                }
                            }
                        });
                    }
                }, 200);
            }
        });

        Button clearButton = (Button) popUpView.findViewById(R.id.bt_Empty);
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing displayed, shows a "no history yet" message and opens no
                // confirmation dialog.
                if (historyItems == null || historyItems.size()==0) {
                    Toast.makeText(activity, "暂无历史记录", Toast.LENGTH_LONG).show();
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.dialogActivityTheme);
                View v1 = activity.getLayoutInflater().inflate(R.layout.history_clear_layout, null);
                builder.setView(v1);
                final AlertDialog dialog = builder.create();

                View positive = v1.findViewById(R.id.positive);
                positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setWindowAlpha(1.0f);
                        // Wipes every stored row, empties the displayed list, closes the popup and
                        // resets the caller.
                        HistoryDatabase.clearAll();
                        historyItems.clear();
                        adapter.notifyDataSetChanged();
                        historyPopup.dismiss();
                        historyOpen = false;
                        callback.onReset();
                        dialog.dismiss();
                    }
                });

                View negative = v1.findViewById(R.id.negative);
                negative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });

        RelativeLayout relativeLayout_record = (RelativeLayout)popUpView.findViewById(R.id.relativeLayout_record);
        relativeLayout_record.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setWindowAlpha(1.0f);
                historyPopup.dismiss();
                historyOpen = false;
            }
        });

        // These labels live in the caller's view, not in the popup layout; the ids are spelled as
        // in the layout.
        TextView label_textView1 = (TextView)view.findViewById(R.id.equation_TextVeiw1);
        TextView label_textView2 = (TextView)view.findViewById(R.id.equation_TextVeiw2);
        label_textView1.setText(label1);
        label_textView2.setText(label2);

        // Each way of closing the popup ends here: the flag is cleared, pending handler work such
        // as the keyboard task is dropped, and the window alpha goes back to 1.
        historyPopup.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                historyOpen = false;
                alphaHandler.removeCallbacksAndMessages(null);
                setWindowAlpha(1.0f);
            }
        });
    }

    /**
     * Puts the cursor after any existing text. It reads the static context, so show() must have
     * run first.
     */
    public static void showSoftKeyboard(EditText editText) {
        if (editText != null) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            if (!StringUtils.isEmpty(editText.getText().toString())) {
                editText.setSelection(editText.getText().toString().length());
            }
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
        }
    }

    /**
     * Casts the stored context to Activity, so the context given to show() must be an Activity.
     * FLAG_DIM_BEHIND is added on every call, including the 1.0 restores.
     */
    public static void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(lp);
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
