/*
 * Lets the user manage formula functions shown in a five-column grid. Rows with code 226 act as
 * full-width section headers, and the other rows each carry a FunctionItem. Taps reported by
 * AlgorithmAdapter come back through the listener methods. These move rows between the section
 * before the last header and the section after it, delete or edit functions, and save each change
 * through StringKeyDao before notifying the adapter. The activity and the adapter share one List
 * instance, so each change to it must be followed by the matching notify call. A change that
 * matters to the caller sets result 223, and onDestroy broadcasts an update intent.
 */
package com.teltenex.calculator.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.teltenex.calculator.R;
import com.teltenex.calculator.adapter.AlgorithmAdapter;
import com.teltenex.calculator.utils.AlgorithmTouchCallback;
import com.teltenex.calculator.utils.CustomFunctionStore;
import com.j256.ormlite.dao.Dao;

import app.almanac.AlgorithmItem;
import app.common.StatusBarUtils;
import app.data.dao.StringKeyDao;
import data.model.FunctionItem;

import java.util.List;
import java.util.concurrent.Callable;

public class AlgorithmSortActivity extends Activity implements View.OnClickListener, AlgorithmAdapter.AlgorithmActionListener {
    protected TextView editButton;
    protected RecyclerView recyclerView;
    /**
     * Rows shown by the grid; the same instance is handed to the adapter and the touch callback,
     * so changes made here are what they see.
     */
    protected List<AlgorithmItem> algorithms;
    protected AlgorithmAdapter adapter;
    protected ItemTouchHelper touchHelper;
    protected View popupWindowView;
    /**
     * Current dim level of the window; reset to 1.0 when the popup opens and lowered by the fade
     * thread.
     */
    float windowAlpha = 1.0f;
    /**
     * Created on the main thread, so messages with what == 1 apply the Float in obj as window
     * alpha on the UI thread, where window attributes may be changed.
     */
    Handler alphaHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                setWindowAlpha((float) msg.obj);
            }
        }
    };

    private void initViews() {
        findViewById(R.id.algorithm_manager_return).setOnClickListener(this);
        editButton = (TextView) findViewById(R.id.algorithm_manager_edit);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        editButton.setOnClickListener(this);
    }

    /**
     * Moves an unused function into the used section: it is inserted at the index of the last
     * header, which pushes that header down one row, and is marked in use with code 227. For rows
     * [H, A, B, H, C, D], tapping D (5) finds the header at 3, gives [H, A, B, D, H, C], and
     * stores orders A=1, B=2, D=3.
     */
    @Override
    public void onAddClick(int position) {
        FunctionItem function = algorithms.get(position).detail;
        // Rows without a function, or already in use, are ignored.
        if (function == null || function.isInUse()) {
            return;
        }
        int customIndex = -1;
        for (int i = algorithms.size() - 1; i >= 0; i--) {
            AlgorithmItem algorithm = algorithms.get(i);
            if (algorithm.code == 226) {
                customIndex = i;
                break;
            }
        }
        // No header past row 0 means there is no section to move into, so nothing changes.
        if (customIndex <= 0) {
            return;
        }
        AlgorithmItem algorithmItem = algorithms.remove(position);
        algorithmItem.code = 227;
        algorithmItem.detail.setInUse(true);
        algorithms.add(customIndex, algorithmItem);
        StringKeyDao dao = new StringKeyDao(this);
        // Copied into a local because customIndex is reassigned in the loop and so cannot be
        // captured by the anonymous Callable.
        int lastIndex = customIndex;
        // Rewrites orders 1..lastIndex for rows 1 through the new position in one batch, skipping
        // row 0; rows after the insertion point keep their stored order.
        dao.runBatch(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                int order = 1;
                for (int i = 1; i <= lastIndex; i++) {
                    algorithms.get(i).detail.setOrder(order);
                    dao.update(algorithms.get(i).detail);
                    order++;
                }
                return null;
            }
        });
        // When the moved row was the last unused one, the header is now the final row, so the row
        // at customIndex and the header below it are refreshed as a range instead of animating a
        // move.
        if (algorithms.get(algorithms.size() - 1).code == 226) {
            adapter.notifyItemRangeChanged(customIndex, 2);
        } else {
            adapter.notifyItemMoved(position, customIndex);
            adapter.notifyItemChanged(customIndex);
        }
        // 223 tells the caller the function list changed; the RESULT_OK set in onCreate stays only
        // if nothing changed.
        setResult(223);
    }

    /**
     * Asks for confirmation before deleting a function; the dialog text puts the function name,
     * cut at its first "(", between two string resources, so "f(a,b)" shows as f.
     */
    @Override
    public void onEditClick(final int position) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this
                , R.style.alertDialog);
        View rootView = getLayoutInflater().inflate(R.layout.delete_layout_2, null);
        String name = algorithms.get(position).detail.getText();
        name = name.substring(0, name.indexOf("("));
        String text = getString(R.string.bc_9) + name + getString(R.string.bc_10);
        ((TextView) rootView.findViewById(R.id.text)).setText(text);
        builder.setView(rootView);
        final AlertDialog dialog = builder.create();
        rootView.findViewById(R.id.positive).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StringKeyDao dao = new StringKeyDao(AlgorithmSortActivity.this);
                        // Deletes the stored item and removes its row in one step, using the
                        // position captured when the dialog was built.
                        dao.delete(algorithms.remove(position).detail);
                        // After the removal the count is one less; a position within it is
                        // reported as a single removal, otherwise two rows starting one before it
                        // are reported removed.
                        if (position <= adapter.getItemCount()) {
                            adapter.notifyItemRemoved(position);
                        } else {
                            adapter.notifyItemRangeRemoved(position - 1, 2);
                        }
                        setResult(223);
                        dialog.dismiss();
                    }
                });
        rootView.findViewById(R.id.negative).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    /**
     * Opens AlgorithmAddActivity prefilled with the function's text, formula, description and id;
     * the position travels along so that request 236 in onActivityResult can find the row again.
     */
    @Override
    public void onInfoClick(final int position) {
        Intent intent = new Intent(this, AlgorithmAddActivity.class);
        final FunctionItem function = algorithms.get(position).detail;
        intent.putExtra("function", function.getText());
        intent.putExtra("formula", function.getFormula());
        intent.putExtra("des", function.getDes());
        intent.putExtra("id", function.getId());
        intent.putExtra("position", position);
        startActivityForResult(intent, 236);
        overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
    }

    /**
     * Both reload branches rebuild all rows from storage and call notifyDataSetChanged, since row
     * count and headers may differ; only the 220/221 branch also sets result 223.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 220 && resultCode == 221) {
            algorithms.clear();
            algorithms.addAll(CustomFunctionStore.buildAlgorithmRows(AlgorithmSortActivity.this, CustomFunctionStore.loadAlgorithms(AlgorithmSortActivity.this)));
            adapter.notifyDataSetChanged();
            setResult(223);
            Toast.makeText(AlgorithmSortActivity.this, getString(R.string.algorithm_add), Toast.LENGTH_SHORT).show();
        } else if (requestCode == 234 && resultCode == 235) {
            algorithms.clear();
            algorithms.addAll(CustomFunctionStore.buildAlgorithmRows(AlgorithmSortActivity.this, CustomFunctionStore.loadAlgorithms(AlgorithmSortActivity.this)));
            adapter.notifyDataSetChanged();
            Toast.makeText(AlgorithmSortActivity.this, getString(R.string.aa_30), Toast.LENGTH_SHORT).show();
        } else if (requestCode == 236 && resultCode == 235) {
            // -1 means the position extra was absent, so nothing is updated.
            int position = data.getIntExtra("position", -1);
            if (position != -1) {
                final FunctionItem oldItem = algorithms.get(position).detail;
                final FunctionItem newItem = new FunctionItem();
                newItem.setText(data.getStringExtra("function"));
                newItem.setFormula(data.getStringExtra("formula"));
                newItem.setDes(data.getStringExtra("des"));
                if (!oldItem.getText().equals(newItem.getText()) ||
                        !oldItem.getFormula().equals(newItem.getFormula()) ||
                        !oldItem.getDes().equals(newItem.getDes())) {
                    final StringKeyDao dao = new StringKeyDao(AlgorithmSortActivity.this);
                    newItem.setId(data.getStringExtra("id"));
                    newItem.setInUse(oldItem.isInUse());
                    newItem.setOrder(oldItem.getOrder());
                    // Replaced by delete then create rather than update; the new item carries the
                    // old id, so the delete runs first to free that id before the new item is
                    // written.
                    dao.runBatch(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            Dao<FunctionItem, String> dao1 = dao.getDao();
                            dao1.delete(oldItem);
                            dao1.create(newItem);
                            return null;
                        }
                    });
                    algorithms.get(position).detail = newItem;
                    adapter.notifyItemChanged(position);
                    // Only an in-use function affects the caller, so only then is 223 set.
                    if (newItem.isInUse()) {
                        setResult(223);
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.algorithm_manager_return:
                onBackPressed();
                break;
            // The edit button clears any adapter mode and swaps itself for the popup anchor, which
            // opens the menu when tapped.
            case R.id.algorithm_manager_edit:
                adapter.resetModes();
                popupWindowView.setVisibility(View.VISIBLE);
                editButton.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as Android requires window features to be requested
        // before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE, true);
        setContentView(R.layout.algorithm_sort_layout);
        // initViews runs first because initList attaches to recyclerView; initPopupWindow needs
        // editButton and adapter once its items are tapped.
        initViews();
        initList();
        // Default result, replaced by 223 once a change is made.
        setResult(RESULT_OK);
        initPopupWindow();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending alpha messages so none reach the window after destruction.
        if (alphaHandler != null) {
            alphaHandler.removeCallbacksAndMessages(null);
        }
        // Tells receivers the function list may have changed.
        sendBroadcast(new Intent("com.teltenex.calculator.update.algorithm"));
    }

    private void initList() {
        algorithms = CustomFunctionStore.buildAlgorithmRows(this, CustomFunctionStore.loadAlgorithms(this));
        adapter = new AlgorithmAdapter(this, algorithms, this);
        // Five columns; the lookup below gives headers all five spans and functions one each.
        GridLayoutManager manager = new GridLayoutManager(this, 5, LinearLayoutManager.VERTICAL, false);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                AlgorithmItem algorithm = algorithms.get(position);
                // header rows take the full width of the grid
                if (algorithm.code == 226) {
                    return 5;
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // Drag handling works on the same adapter and list, so drags reorder the same rows the
        // listeners edit.
        touchHelper = new ItemTouchHelper(new AlgorithmTouchCallback(adapter, algorithms));
        touchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Moves an in-use function to the top of the unused section: it is marked unused with code
     * 228, saved, then inserted just after the last header. For [H, A, B, H, C], deleting A (1)
     * leaves [H, B, H, C], finds the header at 2 and inserts at 3, giving [H, B, H, A, C]. Orders
     * of the remaining rows are not rewritten.
     */
    @Override
    public void onDeleteClick(int position) {
        if (algorithms.get(position).detail.isInUse()) {
            AlgorithmItem algorithmItem = algorithms.remove(position);
            algorithmItem.detail.setInUse(false);
            StringKeyDao dao = new StringKeyDao(this);
            dao.update(algorithmItem.detail);
            algorithmItem.code = 228;
            int anchorIndex = -1;
            for (int i = algorithms.size() - 1; i >= 0; i--) {
                if (algorithms.get(i).code == 226) {
                    anchorIndex = i;
                    break;
                }
            }
            // The row is reinserted and the adapter notified only when a header beyond row 0 is
            // found.
            if (anchorIndex > 0) {
                algorithms.add(anchorIndex + 1, algorithmItem);
                adapter.notifyItemMoved(position, anchorIndex + 1);
                adapter.notifyItemChanged(anchorIndex + 1);
            }
            setResult(223);
        }
    }

    /**
     * Hands the holder to the touch helper so the adapter can start a drag on demand.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder holder) {
        touchHelper.startDrag(holder);
    }

    /**
     * Shows the hint only when no function row has an id starting with "custom_"; header rows are
     * skipped before their detail is read.
     */
    private void showCustomHint(Context context, String text) {
        if (algorithms != null) {
            for (AlgorithmItem algorithm : algorithms) {
                if (algorithm.code != 226) {
                    if (algorithm.detail.getId().startsWith("custom_")) {
                        return;
                    }
                }
            }
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds the dropdown menu for the anchor view. Three entries switch the adapter into one
     * mode, restore the edit button and dismiss the menu, and the fourth opens the add screen.
     * Opening the menu fades the window, and dismissing it restores full opacity.
     */
    private void initPopupWindow() {
        popupWindowView = findViewById(R.id.popup_window);
        View popWindowRoot = getLayoutInflater().inflate(R.layout.algorithm_popwindow, null);
        // Width is 120 dp converted to pixels, e.g. 240 px at density 2.0; height wraps the
        // content.
        final PopupWindow popupWindow = new PopupWindow(popWindowRoot, (int) (120 * getResources()
                .getDisplayMetrics().density), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // An empty background lets outside touches dismiss the popup on older Android versions,
        // which ignore setOutsideTouchable without one.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        View editView = popWindowRoot.findViewById(R.id.algorithm_edit);
        View deleteView = popWindowRoot.findViewById(R.id.algorithm_delete);
        View addView = popWindowRoot.findViewById(R.id.algorithm_add);
        View modificationView = popWindowRoot.findViewById(R.id.algorithm_modification);
        editView.setSelected(true);
        deleteView.setSelected(true);
        addView.setSelected(true);
        modificationView.setSelected(true);
        // The algorithm_edit entry turns on the adapter's delete mode.
        editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.setDeleteMode(true);
                editButton.setVisibility(View.VISIBLE);
                popupWindowView.setVisibility(View.INVISIBLE);
                popupWindow.dismiss();
            }
        });
        // The algorithm_delete entry turns on edit mode and shows a hint when no custom function
        // exists.
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.setEditMode(true);
                editButton.setVisibility(View.VISIBLE);
                popupWindowView.setVisibility(View.INVISIBLE);
                showCustomHint(AlgorithmSortActivity.this, getString(R.string.bc_8));
                popupWindow.dismiss();
            }
        });
        // The algorithm_modification entry turns on sort mode, with its own hint under the same
        // condition.
        modificationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.setSortMode(true);
                editButton.setVisibility(View.VISIBLE);
                popupWindowView.setVisibility(View.INVISIBLE);
                showCustomHint(AlgorithmSortActivity.this, getString(R.string.bc_7));
                popupWindow.dismiss();
            }
        });
        // Opens the add screen with request 234, which onActivityResult handles on result 235.
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(AlgorithmSortActivity.this
                        , AlgorithmAddActivity.class), 234);
                overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                popupWindow.dismiss();
            }
        });
        popupWindowView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Ignored while the menu is shown, so a second fade thread is not started.
                if (popupWindow.isShowing()) {
                    return;
                }
                windowAlpha = 1.0f;
                // Background thread lowers windowAlpha by 0.05 every 10 ms while it is above 0.4
                // and posts each value to alphaHandler. From 1.0 that is about 12 steps over
                // roughly 120 ms, ending near 0.4; float rounding may add one more step to about
                // 0.35.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (windowAlpha > 0.4f) {
                            try {
                                Thread.sleep(10);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            Message message = alphaHandler.obtainMessage();
                            message.what = 1;
                            message.obj = windowAlpha -= 0.05f;
                            alphaHandler.sendMessage(message);
                        }
                    }
                }).start();
                popupWindow.showAsDropDown(popupWindowView, 0, 0);
            }
        });
        // Dismissal sets the window straight back to full opacity.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }

    /**
     * Applies f as the alpha of the whole activity window and adds FLAG_BLUR_BEHIND; 1.0 is fully
     * opaque.
     */
    public void setWindowAlpha(float f) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        attributes.alpha = f;
        getWindow().setAttributes(attributes);
    }
}
