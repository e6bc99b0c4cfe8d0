/*
 * Shows one year's months in a horizontally scrolling strip and, below it, a report for the
 * selected month. A three-part header above the report picks whether it covers expense, income or
 * count. setUpViews builds the month list and the first report from the stored records. After
 * that, selectPosition, the three header click handlers, reload and onActivityResult each refill
 * the shared detailItems list through RecordDataUtils.fillReport, then notify the adapters and
 * update the header. Element 0 of detailItems holds the header totals and its own detailType, and
 * element 1's items decide whether the list or the reminder layout is shown. The year picker
 * replaces the calendar and calls reload, so every refill reads calendar, months, records,
 * selectedPosition and detailType.
 */
package com.teltenex.calculator.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltenex.calculator.R;
import com.teltenex.calculator.activity.GridDetailBillActivity;
import com.teltenex.calculator.adapter.GridDetailAdapter;
import com.teltenex.calculator.adapter.TitleGridAdapter;
import com.teltenex.calculator.skin.SkinManager;
import com.teltenex.calculator.utils.RecordDataUtils;

import app.almanac.StatData;
import app.almanac.TimerState;

import app.settings.MemorandumPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import data.model.RecordEntry;

import app.common.StatusBarUtils;

/**
 * Acts as listener for both adapters: the detail adapter reports header and row clicks, and the
 * title adapter asks for the strip to be scrolled.
 */
public class ExpenseGridFragment extends Fragment
        implements GridDetailAdapter.GridActionListener, TitleGridAdapter.ExpandListener {
    protected RecyclerView titleRecycler;
    protected RecyclerView detailRecycler;
    protected LinearLayout reminderLayout;
    protected View rootView;
    protected List<TimerState> months;
    protected TitleGridAdapter titleAdapter;
    protected GridLayoutManager titleLayoutManager;
    protected ArrayList<StatData> detailItems;
    protected GridDetailAdapter detailAdapter;
    /**
     * Key of the selected month; reload compares it with the month now at selectedPosition to
     * decide whether the selection survived the rebuild.
     */
    public int selectedKey;
    /**
     * Index into months of the selected month; every refill and the detail page launch read months
     * at this index.
     */
    private int selectedPosition;
    public TextView headExpense;
    public TextView headIncome;
    public TextView headCount;
    public TextView headExpenseDesc;
    public TextView headIncomeDesc;
    public TextView headCountDesc;
    public View expenseClick;
    public View incomeClick;
    public View countClick;
    protected MemorandumPreferences accountBook;
    protected List<RecordEntry> records;
    // 214: expense, 215: income, 216: count
    public int detailType;
    /**
     * Year whose months are listed; set in onCreateView and replaced by each year picker choice
     * before reload.
     */
    Calendar calendar;
    @BindView(R.id.year_layout)
    RelativeLayout yearLayout;
    @BindView(R.id.year_text)
    TextView yearText;
    private RefreshListener listener;
    /**
     * Current window alpha during the popup dim; the background thread in showYearPicker lowers it
     * and the handler applies each value.
     */
    float dimAlpha = 1.0f;
    /**
     * Runs on the looper of the thread that creates the fragment, so alpha values posted by the
     * dimming thread are applied there; messages with what == 1 carry a Float alpha.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                setWindowAlpha((Float) msg.obj);
            }
        }
    };

    /**
     * Needs both the ButterKnife fields and the views from bindViews, and needs calendar to be
     * set, so onCreateView calls it last.
     */
    private void setUpViews() {
        accountBook = MemorandumPreferences.getInstance(getContext());
        records = RecordDataUtils.loadEntries(getContext());
        yearText.setText(calendar.get(Calendar.YEAR) + "");
        months = new ArrayList<TimerState>();
        // Fills months for the calendar's year and returns the index of the month to select first.
        int selectMonthIndex = RecordDataUtils.buildMonthList(months, records, calendar);
        selectedPosition = selectMonthIndex;
        selectedKey = months.get(selectMonthIndex).key;
        detailType = 214;
        titleRecycler.setHasFixedSize(true);
        titleLayoutManager = new GridLayoutManager(getContext(), 1, RecyclerView.HORIZONTAL, false);
        // Puts the selected month two cells from the left edge, matching the +2 in the scroll
        // listener; for example index 7 scrolls so that cell 5 is first visible.
        titleLayoutManager.scrollToPosition(selectMonthIndex - 2);
        titleRecycler.setLayoutManager(titleLayoutManager);
        titleAdapter = new TitleGridAdapter(getContext(), months, this);
        titleAdapter.setSelectedPosition(selectedPosition);
        titleRecycler.setAdapter(titleAdapter);
        // Snapping makes a fling stop on a whole cell, so first visible + 2 names the month in the
        // third slot.
        new LinearSnapHelper().attachToRecyclerView(titleRecycler);
        titleRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // With cells one fifth of the screen wide, as onExpandToggle also assumes, the
                    // third visible cell is first + 2.
                    int pos = titleLayoutManager.findFirstVisibleItemPosition() + 2;
                    // Refills only when the strip settles on a different month, not on every idle
                    // state.
                    if (selectedPosition != pos) {
                        titleAdapter.setSelectedPosition(pos);
                        selectPosition(pos);
                        // Full redraw so the highlight moves off the old cell.
                        titleAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        detailItems = new ArrayList<>();
        // The first report is always expense (214).
        RecordDataUtils.fillReport(detailItems, months.get(selectMonthIndex), records, detailType);
        detailRecycler.setHasFixedSize(true);
        detailRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        detailAdapter = new GridDetailAdapter(getContext(), detailItems, this);
        detailRecycler.setAdapter(detailAdapter);
        // Must follow fillReport because it reads the totals from element 0.
        updateHeader();
        // The expense, income and count areas switch the report to 214, 215 and 216 through the
        // three click handlers.
        expenseClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onHeaderClick();
            }
        });
        incomeClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTailClick();
            }
        });
        countClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFooterClick();
            }
        });
    }

    /**
     * Colours the active column and copies element 0's totals into the header. With more than two
     * elements, element 1 alone decides list or reminder. Otherwise RecordDataUtils is asked first
     * whether the selected month has any records, and the reminder shows when it has none.
     */
    private void updateHeader() {
        updateTextColors(detailType);
        // With an empty list, the header keeps its previous text.
        if (detailItems.size() > 0) {
            ExpenseGridFragment.this.headExpense.setText(detailItems.get(0).expense);
            ExpenseGridFragment.this.headIncome.setText(detailItems.get(0).income);
            ExpenseGridFragment.this.headCount.setText(detailItems.get(0).count);
        }
        if (detailItems.size() > 2) {
            if (detailItems.get(1).items.size() == 0) {
                reminderLayout.setVisibility(View.VISIBLE);
                detailRecycler.setVisibility(View.GONE);
            } else {
                reminderLayout.setVisibility(View.GONE);
                detailRecycler.setVisibility(View.VISIBLE);
            }
        } else {
            if (RecordDataUtils.hasRecordsInPeriod(months.get(selectedPosition), records)) {
                if (detailItems.get(1).items.size() == 0) {
                    reminderLayout.setVisibility(View.VISIBLE);
                    detailRecycler.setVisibility(View.GONE);
                } else {
                    reminderLayout.setVisibility(View.GONE);
                    detailRecycler.setVisibility(View.VISIBLE);
                }
            } else {
                reminderLayout.setVisibility(View.VISIBLE);
                detailRecycler.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rereads records and rebuilds months for the current calendar. If the same month key is still
     * at selectedPosition, the selection and detailType are kept. Otherwise the report resets to
     * expense on the month that buildMonthList chose.
     */
    private void reload() {
        records = RecordDataUtils.loadEntries(getContext());
        months.clear();
        int selectMonthIndex = RecordDataUtils.buildMonthList(months, records, calendar);
        titleAdapter.notifyDataSetChanged();
        // The count check keeps months.get(selectedPosition) in range after the year changes the
        // list.
        if (titleAdapter.getContentCount() > selectedPosition &&
                selectedKey == months.get(selectedPosition).key) {
            // Passing selectedPosition - 2 smooth-scrolls so the kept month sits in the third
            // slot.
            onExpandToggle(selectedPosition - 2, true);
            RecordDataUtils.fillReport(detailItems, months.get(selectedPosition), records, detailType);
        } else {
            detailType = 214;
            onExpandToggle(selectMonthIndex - 2, true);
            RecordDataUtils.fillReport(detailItems, months.get(selectMonthIndex), records, detailType);
            selectedPosition = selectMonthIndex;
        }
        // The adapters hold detailItems, which fillReport just refilled in place, so a notify is
        // enough.
        detailAdapter.notifyDataSetChanged();
        updateHeader();
    }

    private void showYearPicker() {
        View view = getLayoutInflater().inflate(R.layout.year_picker_layout, null);
        // Width is 80 dp converted to pixels; at density 2.0 that is 160 px.
        final PopupWindow popupWindow = new PopupWindow(view, (int) (80 * getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Without a background drawable, older platform versions do not dismiss the popup on an
        // outside touch.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Lists the current year and the two before it; each choice rebuilds calendar from now,
        // minus its offset, then reloads.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        TextView item2 = view.findViewById(R.id.item2); //今年
        TextView item1 = view.findViewById(R.id.item1); //去年
        TextView item = view.findViewById(R.id.item); //前年
        item2.setText(String.valueOf(year));
        item1.setText(String.valueOf(year - 1));
        item.setText(String.valueOf(year - 2));
        item2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                calendar = Calendar.getInstance();
                yearText.setText(calendar.get(Calendar.YEAR) + "");
                reload();
            }
        });
        item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                calendar = Calendar.getInstance();
                calendar.add(Calendar.YEAR, -1);
                yearText.setText(calendar.get(Calendar.YEAR) + "");
                reload();
            }
        });
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                calendar = Calendar.getInstance();
                calendar.add(Calendar.YEAR, -2);
                yearText.setText(calendar.get(Calendar.YEAR) + "");
                reload();
            }
        });
        // Reset before the thread starts so each showing dims from full opacity.
        dimAlpha = 1.0f;
        // gradually dims the window while the popup is shown
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Lowers alpha by 0.05 about every 4 ms from 1.0 to roughly 0.4, which takes about
                // twelve steps. Each value is posted so setWindowAlpha runs through the handler.
                while (dimAlpha > 0.4f) {
                    try {
                        Thread.sleep(4);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Message message = handler.obtainMessage();
                    message.what = 1;
                    dimAlpha -= 0.05f;
                    message.obj = dimAlpha;
                    handler.sendMessage(message);
                }
            }
        }).start();
        // Both offsets are multiples of the factor from StatusBarUtils.dpToPx: 25 to the right and
        // 20 up from below yearLayout.
        popupWindow.showAsDropDown(yearLayout, (int) (StatusBarUtils.dpToPx(getContext()) * 25), -(int) (StatusBarUtils.dpToPx(getContext()) * 20));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity however the popup closes.
                setWindowAlpha(1);
            }
        });
    }

    /**
     * Gives the selected column, and its description, the colour named "white_mian_color" and the
     * other two "expense_price_text", each looked up through SkinManager by name and resource id.
     * 214 and 215 have their own cases, and any other value falls to the count highlight.
     */
    private void updateTextColors(int detailType) {
        switch (detailType) {
            case 214:
                headExpense.setTextColor(SkinManager.getInstance().getColor("white_mian_color", R.color.white_mian_color));
                headExpenseDesc.setTextColor(SkinManager.getInstance().getColor("white_mian_color", R.color.white_mian_color));
                headIncome.setTextColor(SkinManager.getInstance().getColor("expense_price_text", R.color.expense_price_text));
                headIncomeDesc.setTextColor(SkinManager.getInstance().getColor("expense_price_text", R.color.expense_price_text));
                headCount.setTextColor(SkinManager.getInstance().getColor("expense_price_text", R.color.expense_price_text));
                headCountDesc.setTextColor(SkinManager.getInstance().getColor("expense_price_text", R.color.expense_price_text));
                break;
            case 215:
                headExpense.setTextColor(SkinManager.getInstance().getColor("expense_price_text", R.color.expense_price_text));
                headExpenseDesc.setTextColor(SkinManager.getInstance().getColor("expense_price_text", R.color.expense_price_text));
                headIncome.setTextColor(SkinManager.getInstance().getColor("white_mian_color", R.color.white_mian_color));
                headIncomeDesc.setTextColor(SkinManager.getInstance().getColor("white_mian_color", R.color.white_mian_color));
                headCount.setTextColor(SkinManager.getInstance().getColor("expense_price_text", R.color.expense_price_text));
                headCountDesc.setTextColor(SkinManager.getInstance().getColor("expense_price_text", R.color.expense_price_text));
                break;
            default:
                headExpense.setTextColor(SkinManager.getInstance().getColor("expense_price_text", R.color.expense_price_text));
                headExpenseDesc.setTextColor(SkinManager.getInstance().getColor("expense_price_text", R.color.expense_price_text));
                headIncome.setTextColor(SkinManager.getInstance().getColor("expense_price_text", R.color.expense_price_text));
                headIncomeDesc.setTextColor(SkinManager.getInstance().getColor("expense_price_text", R.color.expense_price_text));
                headCount.setTextColor(SkinManager.getInstance().getColor("white_mian_color", R.color.white_mian_color));
                headCountDesc.setTextColor(SkinManager.getInstance().getColor("white_mian_color", R.color.white_mian_color));
                break;
        }
    }

    /**
     * Switches the report to expense for the selected month, but refills only when element 0 is
     * not already on expense, so repeated clicks do nothing but recolour. Both the field and
     * element 0 are set so that this guard and the other readers agree.
     */
    @Override
    public void onHeaderClick() {
        if (detailItems.get(0).detailType != 214) {
            detailItems.get(0).detailType = 214;
            detailType = 214;
            TimerState month = months.get(selectedPosition);
            RecordDataUtils.fillReport(detailItems, month, records, detailType);
            detailAdapter.notifyDataSetChanged();

            // Unlike updateHeader, this does no records-in-period check; with only one element,
            // visibility is left as it was.
            if (detailItems.size() > 1) {
                if (detailItems.get(1).items.size() == 0) {
                    reminderLayout.setVisibility(View.VISIBLE);
                    detailRecycler.setVisibility(View.GONE);
                } else {
                    reminderLayout.setVisibility(View.GONE);
                    detailRecycler.setVisibility(View.VISIBLE);
                }
            }
        }
        updateTextColors(detailType);
    }

    /**
     * Same flow as onHeaderClick, for the count report (216).
     */
    @Override
    public void onFooterClick() {
        if (detailItems.get(0).detailType != 216) {
            detailItems.get(0).detailType = 216;
            detailType = 216;
            RecordDataUtils.fillReport(detailItems, months.get(selectedPosition), records, detailType);
            detailAdapter.notifyDataSetChanged();

            if (detailItems.size() > 1) {
                if (detailItems.get(1).items.size() == 0) {
                    reminderLayout.setVisibility(View.VISIBLE);
                    detailRecycler.setVisibility(View.GONE);
                } else {
                    reminderLayout.setVisibility(View.GONE);
                    detailRecycler.setVisibility(View.VISIBLE);
                }
            }
        }
        updateTextColors(detailType);
    }

    /**
     * Same flow as onHeaderClick, for the income report (215).
     */
    @Override
    public void onTailClick() {
        if (detailItems.get(0).detailType != 215) {
            detailItems.get(0).detailType = 215;
            detailType = 215;
            TimerState month = months.get(selectedPosition);
            RecordDataUtils.fillReport(detailItems, month, records, detailType);
            detailAdapter.notifyDataSetChanged();

            if (detailItems.size() > 1) {
                if (detailItems.get(1).items.size() == 0) {
                    reminderLayout.setVisibility(View.VISIBLE);
                    detailRecycler.setVisibility(View.GONE);
                } else {
                    reminderLayout.setVisibility(View.GONE);
                    detailRecycler.setVisibility(View.VISIBLE);
                }
            }
        }
        updateTextColors(detailType);
    }

    /**
     * Selecting a month always resets the report to expense. position must index months; the
     * scroll listener passes first visible + 2.
     */
    public void selectPosition(int position) {
        if (titleAdapter.getContentCount() > 0) {
            detailType = 214;
            RecordDataUtils.fillReport(detailItems, months.get(position), records, detailType);
            selectedPosition = position;
            titleAdapter.setSelectedPosition(selectedPosition);
            selectedKey = months.get(position).key;
            // updateHeader runs before the notify, and both read the freshly filled list.
            updateHeader();
            detailAdapter.notifyDataSetChanged();
        }
    }

    /**
     * After the bill detail page, records are reread and the current report is forced to rebuild.
     * Element 0 is set to a type other than the one wanted, so the click handler's guard passes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 219: returning from the bill detail page
        if (requestCode == 219) {
            records = RecordDataUtils.loadEntries(getContext());
            // For example, on 215 element 0 becomes 214, and onTailClick sees 214 != 215 and
            // refills income. Any other type rebuilds as expense, so a count report comes back as
            // expense.
            if (detailItems.get(0).detailType == 215) {
                detailItems.get(0).detailType = 214;
                onTailClick();
            } else {
                detailItems.get(0).detailType = 215;
                onHeaderClick();
            }
            updateHeader();
            // Lets the owner refresh its own data after an edit.
            if (listener != null) {
                listener.refresh();
            }
        }
    }

    /**
     * Wired through the ButterKnife binding, which debounces the clicks.
     */
    @OnClick({R.id.year_layout})
    protected void onClick(final View v) {
        switch (v.getId()) {
            case R.id.year_layout:
                showYearPicker();
                break;
            default:
                break;
        }
    }

    /**
     * Order matters: ButterKnife binds yearLayout and yearText, calendar is set, bindViews finds
     * the rest, and only then can setUpViews use them.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_expense_grid, container, false);
        ButterKnife.bind(this, rootView);
        calendar = Calendar.getInstance();
        bindViews(rootView);
        setUpViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops alpha messages still queued from the dimming thread so none reach the window
        // later.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        setWindowAlpha(1);
    }

    /**
     * Reloads whenever the fragment becomes visible in a pager after its views are set up, so
     * edits made elsewhere show up.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager can call this before onCreateView; the null checks skip reload until
        // setUpViews has built months and titleAdapter.
        if (isVisibleToUser && months != null && titleAdapter != null) {
            reload();
        }
    }

    /**
     * Finds the views that ButterKnife does not bind; the ids must exist in fragment_expense_grid.
     */
    private void bindViews(View view) {
        titleRecycler = (RecyclerView) view.findViewById(R.id.title_recycler_view);
        detailRecycler = (RecyclerView) view.findViewById(R.id.detail_recycler_view);
        reminderLayout = (LinearLayout) view.findViewById(R.id.grid_reminder);
        headExpense = (TextView) view.findViewById(R.id.head_expense);
        headIncome = (TextView) view.findViewById(R.id.head_income);
        headCount = (TextView) view.findViewById(R.id.head_count);
        headExpenseDesc = (TextView) view.findViewById(R.id.head_expense_des);
        headIncomeDesc = (TextView) view.findViewById(R.id.head_income_des);
        headCountDesc = (TextView) view.findViewById(R.id.head_count_des);
        expenseClick = (View) view.findViewById(R.id.expense_click);
        incomeClick = (View) view.findViewById(R.id.income_click);
        countClick = (View) view.findViewById(R.id.count_click);
    }

    /**
     * Only acts for 0 <= position < months.size() - 2. When asCollapsePrev is true, it
     * smooth-scrolls by one fifth of the screen width per cell between the first visible cell and
     * position. For example, 1080 px wide, position 6 and first 2 give 216 * 4 = 864 px. Otherwise
     * it jumps to position - 2.
     */
    @Override
    public void onExpandToggle(int position, boolean asCollapsePrev) {
        if (months != null && position >= 0 && months.size() - 2 > position) {
            if (asCollapsePrev) {
                int first = titleLayoutManager.findFirstVisibleItemPosition();
                titleRecycler.smoothScrollBy(
                        (getResources().getDisplayMetrics().widthPixels / 5) * (position - first), 0);
            } else {
                titleRecycler.scrollToPosition(position - 2);
            }
        }
    }

    /**
     * Needs an attached activity, because it changes that activity's whole window. It adds the
     * blur-behind flag on every call and sets alpha to bgAlpha.
     */
    public void setWindowAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    public void setListener(RefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Opens the bill detail page for the clicked row. It passes the selected month's start time,
     * its repeatCount as "type", the row's color as "tailTitle" and the current detailType.
     * Request code 219 is what onActivityResult waits for.
     */
    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(getContext(), GridDetailBillActivity.class);
        TimerState month = months.get(selectedPosition);
        intent.putExtra("dateTime", month.startMillis);
        intent.putExtra("type", month.repeatCount);
        intent.putExtra("tailTitle", detailItems.get(position).color);
        intent.putExtra("detailType", detailType);
        startActivityForResult(intent, 219);
        getActivity().overridePendingTransition(R.anim.retech_page_from_bottom, R.anim.retech_page_stay);
    }

    /**
     * Fired by onActivityResult after the detail page returns.
     */
    public interface RefreshListener {
        void refresh();
    }
}
