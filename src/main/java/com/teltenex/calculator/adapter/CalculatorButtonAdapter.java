/*
 * Lays a flat list of ButtonInfo keys out as pages of ten, where each RecyclerView item is one
 * page inflated from a single layout with ten key slots. getItemCount turns the list size into a
 * page count. onBindViewHolder decides, for each page, which slots are shown and passes each
 * filled slot to bindButton. bindButton sets one key's label, text size, optional Symbola typeface
 * and click handlers. Taps and long presses go to the listener given to the constructor, after the
 * pressed view's id has been set to the icon id resolved from the key's code; the typeface and the
 * AppPrefs instance are created once and shared by every bind.
 */
package com.teltenex.calculator.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltenex.calculator.R;
import com.teltenex.calculator.ScienceFragment;
import com.teltenex.calculator.utils.IconUtils;

import app.settings.AppPrefs;
import model.ButtonInfo;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Adapter positions are page indexes, not item indexes: page p covers items p * 10 through p * 10
 * + 9 of the flat list.
 */
public class CalculatorButtonAdapter extends RecyclerView.Adapter<CalculatorButtonAdapter.ButtonViewHolder> {
    /**
     * Used both to inflate pages and to resolve the string resources used as labels in bindButton.
     */
    private Context context;
    /**
     * The caller's list is stored by reference, so later edits to it show on screen only after the
     * adapter is notified and the affected pages are rebound.
     */
    private List<ButtonInfo> items;
    /**
     * Receives every click and long click from every slot. It is called without a null check, so
     * it must be non-null by the time any key is pressed.
     */
    private ButtonAdapter.OnButtonActionListener listener;
    /**
     * Loaded once per adapter from the app's assets and shared by all slots; only the square-root
     * keys are given it in bindButton.
     */
    Typeface typeface;
    /**
     * Read on every bind for the keyboard text size, so a changed size appears on a page when that
     * page is next rebound.
     */
    AppPrefs settings;

    public CalculatorButtonAdapter(
            Context context,
            List<ButtonInfo> items,
            ButtonAdapter.OnButtonActionListener listener
    ) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Symbola-Regular.otf");
        settings = new AppPrefs(context);
    }

    /**
     * Returns the number of pages, ceil(size / 10). For example, 20 items give 20 / 10 = 2 pages,
     * and 23 items give 23 / 10 + 1 = 3 pages. An empty or null list gives 0, so no page is ever
     * bound while items is null.
     */
    @Override
    public int getItemCount() {
        if (items != null) {
            return (items.size() % 10 == 0) ? (items.size() / 10) : (items.size() / 10 + 1);
        } else {
            return 0;
        }
    }

    /**
     * Holds the ten slots of one page. buttonN is the label of slot N, rowN is the view toggled to
     * show or hide slot N, and descN is a second per-slot view. Slots 5 and 10 have no desc view,
     * so nothing is toggled for them.
     */
    class ButtonViewHolder extends RecyclerView.ViewHolder {
        public TextView button1, button2, button3, button4, button5,
                button6, button7, button8, button9, button10;
        public View desc1 ,desc2, desc3, desc4, desc6, desc7, desc8, desc9;
        public View row1, row2, row3, row4, row5,
                row6, row7, row8, row9, row10;

        /**
         * Looks up every view once per inflated page so that binds do not repeat findViewById.
         * Each id must exist in the inflated layout; a missing one leaves its field null, and the
         * first setVisibility call on it fails.
         */
        public ButtonViewHolder(View view) {
            super(view);
            button1 = (TextView) view.findViewById(R.id.button_1);
            button2 = (TextView) view.findViewById(R.id.button_2);
            button3 = (TextView) view.findViewById(R.id.button_3);
            button4 = (TextView) view.findViewById(R.id.button_4);
            button5 = (TextView) view.findViewById(R.id.button_5);
            button6 = (TextView) view.findViewById(R.id.button_6);
            button7 = (TextView) view.findViewById(R.id.button_7);
            button8 = (TextView) view.findViewById(R.id.button_8);
            button9 = (TextView) view.findViewById(R.id.button_9);
            button10 = (TextView) view.findViewById(R.id.button_10);
            desc1 = view.findViewById(R.id.des_1);
            desc2 = view.findViewById(R.id.des_2);
            desc3 = view.findViewById(R.id.des_3);
            desc4 = view.findViewById(R.id.des_4);
            desc6 = view.findViewById(R.id.des_6);
            desc7 = view.findViewById(R.id.des_7);
            desc8 = view.findViewById(R.id.des_8);
            desc9 = view.findViewById(R.id.des_9);
            row1 = view.findViewById(R.id.all_1);
            row2 = view.findViewById(R.id.all_2);
            row3 = view.findViewById(R.id.all_3);
            row4 = view.findViewById(R.id.all_4);
            row5 = view.findViewById(R.id.all_5);
            row6 = view.findViewById(R.id.all_6);
            row7 = view.findViewById(R.id.all_7);
            row8 = view.findViewById(R.id.all_8);
            row9 = view.findViewById(R.id.all_9);
            row10 = view.findViewById(R.id.all_10);
        }
    }

    /**
     * Binds page position. RecyclerView reuses holders, so each branch sets the visibility of all
     * ten rows; otherwise slots from a previously bound page could stay on screen. A page is full
     * when size >= (position + 1) * 10. Otherwise the remainder size - position * 10 decides how
     * many leading slots are filled. Example: 23 items at position 2 gives 23 < 30 and a remainder
     * of 3, so items 20, 21 and 22 go to buttons 1 to 3, and rows 4 to 10 become invisible.
     */
    @Override
    public void onBindViewHolder(@NonNull ButtonViewHolder holder, int position) {
        // 每页显示10个按钮
        if (items.size() >= (position + 1) * 10) {
            // On a full page every row and every existing desc view is made visible.
            holder.row1.setVisibility(View.VISIBLE);
            holder.desc1.setVisibility(View.VISIBLE);
            bindButton(holder.button1, items.get(position * 10));
            holder.row2.setVisibility(View.VISIBLE);
            holder.desc2.setVisibility(View.VISIBLE);
            bindButton(holder.button2, items.get(position * 10 + 1));
            holder.row3.setVisibility(View.VISIBLE);
            holder.desc3.setVisibility(View.VISIBLE);
            bindButton(holder.button3, items.get(position * 10 + 2));
            holder.row4.setVisibility(View.VISIBLE);
            holder.desc4.setVisibility(View.VISIBLE);
            bindButton(holder.button4, items.get(position * 10 + 3));
            holder.row5.setVisibility(View.VISIBLE);
            bindButton(holder.button5, items.get(position * 10 + 4));
            holder.row6.setVisibility(View.VISIBLE);
            holder.desc6.setVisibility(View.VISIBLE);
            bindButton(holder.button6, items.get(position * 10 + 5));
            holder.row7.setVisibility(View.VISIBLE);
            holder.desc7.setVisibility(View.VISIBLE);
            bindButton(holder.button7, items.get(position * 10 + 6));
            holder.row8.setVisibility(View.VISIBLE);
            holder.desc8.setVisibility(View.VISIBLE);
            bindButton(holder.button8, items.get(position * 10 + 7));
            holder.row9.setVisibility(View.VISIBLE);
            holder.desc9.setVisibility(View.VISIBLE);
            bindButton(holder.button9, items.get(position * 10 + 8));
            holder.row10.setVisibility(View.VISIBLE);
            bindButton(holder.button10, items.get(position * 10 + 9));
        } else {
            // A remainder below 1 means no item falls on this page, so every row is hidden.
            // INVISIBLE, unlike GONE, keeps each slot's layout space.
            if (items.size() - position * 10 < 1) {
                holder.row1.setVisibility(View.INVISIBLE);
                holder.row2.setVisibility(View.INVISIBLE);
                holder.row3.setVisibility(View.INVISIBLE);
                holder.row4.setVisibility(View.INVISIBLE);
                holder.row5.setVisibility(View.INVISIBLE);
                holder.row6.setVisibility(View.INVISIBLE);
                holder.row7.setVisibility(View.INVISIBLE);
                holder.row8.setVisibility(View.INVISIBLE);
                holder.row9.setVisibility(View.INVISIBLE);
                holder.row10.setVisibility(View.INVISIBLE);
            } else {
                // With a remainder from 1 to 9, the first r slots are bound and shown, and the
                // remaining rows are hidden.
                switch (items.size() - position * 10) {
                    // A single item: only slot 1 is filled.
                    case 1:
                        holder.row1.setVisibility(View.VISIBLE);
                        bindButton(holder.button1, items.get(position * 10));
                        holder.row2.setVisibility(View.INVISIBLE);
                        holder.row3.setVisibility(View.INVISIBLE);
                        holder.row4.setVisibility(View.INVISIBLE);
                        holder.row5.setVisibility(View.INVISIBLE);
                        holder.row6.setVisibility(View.INVISIBLE);
                        holder.row7.setVisibility(View.INVISIBLE);
                        holder.row8.setVisibility(View.INVISIBLE);
                        holder.row9.setVisibility(View.INVISIBLE);
                        holder.row10.setVisibility(View.INVISIBLE);

                        holder.desc1.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        holder.row1.setVisibility(View.VISIBLE);
                        holder.desc1.setVisibility(View.VISIBLE);
                        bindButton(holder.button1, items.get(position * 10));
                        holder.row2.setVisibility(View.VISIBLE);
                        // In each partial case the desc view of the last filled slot is first set
                        // INVISIBLE and then, after the trailing rows are hidden, set VISIBLE
                        // again. It therefore ends up visible, like the desc views of the earlier
                        // slots.
                        holder.desc2.setVisibility(View.INVISIBLE);
                        bindButton(holder.button2, items.get(position * 10 + 1));
                        holder.row3.setVisibility(View.INVISIBLE);
                        holder.row4.setVisibility(View.INVISIBLE);
                        holder.row5.setVisibility(View.INVISIBLE);
                        holder.row6.setVisibility(View.INVISIBLE);
                        holder.row7.setVisibility(View.INVISIBLE);
                        holder.row8.setVisibility(View.INVISIBLE);
                        holder.row9.setVisibility(View.INVISIBLE);
                        holder.row10.setVisibility(View.INVISIBLE);

                        holder.desc2.setVisibility(View.VISIBLE);

                        break;
                    case 3:
                        holder.row1.setVisibility(View.VISIBLE);
                        holder.desc1.setVisibility(View.VISIBLE);
                        bindButton(holder.button1, items.get(position * 10));
                        holder.row2.setVisibility(View.VISIBLE);
                        holder.desc2.setVisibility(View.VISIBLE);
                        bindButton(holder.button2, items.get(position * 10 + 1));
                        holder.row3.setVisibility(View.VISIBLE);
                        holder.desc3.setVisibility(View.INVISIBLE);
                        bindButton(holder.button3, items.get(position * 10 + 2));
                        holder.row4.setVisibility(View.INVISIBLE);
                        holder.row5.setVisibility(View.INVISIBLE);
                        holder.row6.setVisibility(View.INVISIBLE);
                        holder.row7.setVisibility(View.INVISIBLE);
                        holder.row8.setVisibility(View.INVISIBLE);
                        holder.row9.setVisibility(View.INVISIBLE);
                        holder.row10.setVisibility(View.INVISIBLE);

                        holder.desc3.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        holder.row1.setVisibility(View.VISIBLE);
                        holder.desc1.setVisibility(View.VISIBLE);
                        bindButton(holder.button1, items.get(position * 10));
                        holder.row2.setVisibility(View.VISIBLE);
                        holder.desc2.setVisibility(View.VISIBLE);
                        bindButton(holder.button2, items.get(position * 10 + 1));
                        holder.row3.setVisibility(View.VISIBLE);
                        holder.desc3.setVisibility(View.VISIBLE);
                        bindButton(holder.button3, items.get(position * 10 + 2));
                        holder.row4.setVisibility(View.VISIBLE);
                        holder.desc4.setVisibility(View.INVISIBLE);
                        bindButton(holder.button4, items.get(position * 10 + 3));
                        holder.row5.setVisibility(View.INVISIBLE);
                        holder.row6.setVisibility(View.INVISIBLE);
                        holder.row7.setVisibility(View.INVISIBLE);
                        holder.row8.setVisibility(View.INVISIBLE);
                        holder.row9.setVisibility(View.INVISIBLE);
                        holder.row10.setVisibility(View.INVISIBLE);

                        holder.desc4.setVisibility(View.VISIBLE);

                        break;
                    // Slot 5 has no desc view, so with five items no trailing desc toggle is made.
                    case 5:
                        holder.row1.setVisibility(View.VISIBLE);
                        holder.desc1.setVisibility(View.VISIBLE);
                        bindButton(holder.button1, items.get(position * 10));
                        holder.row2.setVisibility(View.VISIBLE);
                        holder.desc2.setVisibility(View.VISIBLE);
                        bindButton(holder.button2, items.get(position * 10 + 1));
                        holder.row3.setVisibility(View.VISIBLE);
                        holder.desc3.setVisibility(View.VISIBLE);
                        bindButton(holder.button3, items.get(position * 10 + 2));
                        holder.row4.setVisibility(View.VISIBLE);
                        holder.desc4.setVisibility(View.VISIBLE);
                        bindButton(holder.button4, items.get(position * 10 + 3));
                        holder.row5.setVisibility(View.VISIBLE);
                        bindButton(holder.button5, items.get(position * 10 + 4));
                        holder.row6.setVisibility(View.INVISIBLE);
                        holder.row7.setVisibility(View.INVISIBLE);
                        holder.row8.setVisibility(View.INVISIBLE);
                        holder.row9.setVisibility(View.INVISIBLE);
                        holder.row10.setVisibility(View.INVISIBLE);
                        break;
                    case 6:
                        holder.row1.setVisibility(View.VISIBLE);
                        holder.desc1.setVisibility(View.VISIBLE);
                        bindButton(holder.button1, items.get(position * 10));
                        holder.row2.setVisibility(View.VISIBLE);
                        holder.desc2.setVisibility(View.VISIBLE);
                        bindButton(holder.button2, items.get(position * 10 + 1));
                        holder.row3.setVisibility(View.VISIBLE);
                        holder.desc3.setVisibility(View.VISIBLE);
                        bindButton(holder.button3, items.get(position * 10 + 2));
                        holder.row4.setVisibility(View.VISIBLE);
                        holder.desc4.setVisibility(View.VISIBLE);
                        bindButton(holder.button4, items.get(position * 10 + 3));
                        holder.row5.setVisibility(View.VISIBLE);
                        bindButton(holder.button5, items.get(position * 10 + 4));
                        holder.row6.setVisibility(View.VISIBLE);
                        holder.desc6.setVisibility(View.INVISIBLE);
                        bindButton(holder.button6, items.get(position * 10 + 5));
                        holder.row7.setVisibility(View.INVISIBLE);
                        holder.row8.setVisibility(View.INVISIBLE);
                        holder.row9.setVisibility(View.INVISIBLE);
                        holder.row10.setVisibility(View.INVISIBLE);

                        holder.desc6.setVisibility(View.VISIBLE);

                        break;
                    case 7:
                        holder.row1.setVisibility(View.VISIBLE);
                        holder.desc1.setVisibility(View.VISIBLE);
                        bindButton(holder.button1, items.get(position * 10));
                        holder.row2.setVisibility(View.VISIBLE);
                        holder.desc2.setVisibility(View.VISIBLE);
                        bindButton(holder.button2, items.get(position * 10 + 1));
                        holder.row3.setVisibility(View.VISIBLE);
                        holder.desc3.setVisibility(View.VISIBLE);
                        bindButton(holder.button3, items.get(position * 10 + 2));
                        holder.row4.setVisibility(View.VISIBLE);
                        holder.desc4.setVisibility(View.VISIBLE);
                        bindButton(holder.button4, items.get(position * 10 + 3));
                        holder.row5.setVisibility(View.VISIBLE);
                        bindButton(holder.button5, items.get(position * 10 + 4));
                        holder.row6.setVisibility(View.VISIBLE);
                        holder.desc6.setVisibility(View.VISIBLE);
                        bindButton(holder.button6, items.get(position * 10 + 5));
                        holder.row7.setVisibility(View.VISIBLE);
                        holder.desc7.setVisibility(View.INVISIBLE);
                        bindButton(holder.button7, items.get(position * 10 + 6));
                        holder.row8.setVisibility(View.INVISIBLE);
                        holder.row9.setVisibility(View.INVISIBLE);
                        holder.row10.setVisibility(View.INVISIBLE);

                        holder.desc7.setVisibility(View.VISIBLE);

                        break;
                    case 8:
                        holder.row1.setVisibility(View.VISIBLE);
                        holder.desc1.setVisibility(View.VISIBLE);
                        bindButton(holder.button1, items.get(position * 10));
                        holder.row2.setVisibility(View.VISIBLE);
                        holder.desc2.setVisibility(View.VISIBLE);
                        bindButton(holder.button2, items.get(position * 10 + 1));
                        holder.row3.setVisibility(View.VISIBLE);
                        holder.desc3.setVisibility(View.VISIBLE);
                        bindButton(holder.button3, items.get(position * 10 + 2));
                        holder.row4.setVisibility(View.VISIBLE);
                        holder.desc4.setVisibility(View.VISIBLE);
                        bindButton(holder.button4, items.get(position * 10 + 3));
                        holder.row5.setVisibility(View.VISIBLE);
                        bindButton(holder.button5, items.get(position * 10 + 4));
                        holder.row6.setVisibility(View.VISIBLE);
                        holder.desc6.setVisibility(View.VISIBLE);
                        bindButton(holder.button6, items.get(position * 10 + 5));
                        holder.row7.setVisibility(View.VISIBLE);
                        holder.desc7.setVisibility(View.VISIBLE);
                        bindButton(holder.button7, items.get(position * 10 + 6));
                        holder.row8.setVisibility(View.VISIBLE);
                        holder.desc8.setVisibility(View.INVISIBLE);
                        bindButton(holder.button8, items.get(position * 10 + 7));
                        holder.row9.setVisibility(View.INVISIBLE);
                        holder.row10.setVisibility(View.INVISIBLE);

                        holder.desc8.setVisibility(View.VISIBLE);

                        break;
                    case 9:
                        holder.row1.setVisibility(View.VISIBLE);
                        holder.desc1.setVisibility(View.VISIBLE);
                        bindButton(holder.button1, items.get(position * 10));
                        holder.row2.setVisibility(View.VISIBLE);
                        holder.desc2.setVisibility(View.VISIBLE);
                        bindButton(holder.button2, items.get(position * 10 + 1));
                        holder.row3.setVisibility(View.VISIBLE);
                        holder.desc3.setVisibility(View.VISIBLE);
                        bindButton(holder.button3, items.get(position * 10 + 2));
                        holder.row4.setVisibility(View.VISIBLE);
                        holder.desc4.setVisibility(View.VISIBLE);
                        bindButton(holder.button4, items.get(position * 10 + 3));
                        holder.row5.setVisibility(View.VISIBLE);
                        bindButton(holder.button5, items.get(position * 10 + 4));
                        holder.row6.setVisibility(View.VISIBLE);
                        holder.desc6.setVisibility(View.VISIBLE);
                        bindButton(holder.button6, items.get(position * 10 + 5));
                        holder.row7.setVisibility(View.VISIBLE);
                        holder.desc7.setVisibility(View.VISIBLE);
                        bindButton(holder.button7, items.get(position * 10 + 6));
                        holder.row8.setVisibility(View.VISIBLE);
                        holder.desc8.setVisibility(View.VISIBLE);
                        bindButton(holder.button8, items.get(position * 10 + 7));
                        holder.row9.setVisibility(View.VISIBLE);
                        holder.desc9.setVisibility(View.INVISIBLE);
                        bindButton(holder.button9, items.get(position * 10 + 8));
                        holder.row10.setVisibility(View.INVISIBLE);

                        holder.desc9.setVisibility(View.VISIBLE);

                        break;
                    // Any other remainder hides every row without binding any item.
                    default:
                        holder.row1.setVisibility(View.INVISIBLE);
                        holder.row2.setVisibility(View.INVISIBLE);
                        holder.row3.setVisibility(View.INVISIBLE);
                        holder.row4.setVisibility(View.INVISIBLE);
                        holder.row5.setVisibility(View.INVISIBLE);
                        holder.row6.setVisibility(View.INVISIBLE);
                        holder.row7.setVisibility(View.INVISIBLE);
                        holder.row8.setVisibility(View.INVISIBLE);
                        holder.row9.setVisibility(View.INVISIBLE);
                        holder.row10.setVisibility(View.INVISIBLE);

                        break;
                }
            }

        }
    }

    /**
     * Inflates one page from together_view_two. attachToRoot is false because RecyclerView adds
     * the view to its parent itself; the parent is still passed so the XML layout params are
     * resolved against it.
     */
    @NonNull
    @Override
    public ButtonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.together_view_two, parent, false);
        return new ButtonViewHolder(view);
    }

    /**
     * Sets up one slot for info. It chooses the label, attaches click handlers that carry the
     * resolved icon id, and then sets the text size, plus the font for root keys, from the
     * keyboard text size setting. strName is filled only in the custom-algorithm branch and is
     * read again by the custom_ size rule at the end.
     */
    private void bindButton(TextView view, ButtonInfo info) {
        // Maps the key's code to a resource id. The id is not set on the view here but at click
        // time, so the listener can tell keys apart by view id.
        int buttonId = IconUtils.getIconId(info.getCode());
        String strName = "";
        // 如果是自定义算法则替换掉多余的描述文字
        if (buttonId == R.id.custom_algorithm) {
            // 从名称中提取纯算法名
            String name = info.getName();
            // Keeps the text before the first "(", so a name such as "Area(r)" is shown as "Area".
            // A name without "(" makes indexOf return -1, and substring then throws, so custom
            // algorithm names must contain one.
            strName = name.substring(0, name.indexOf("("));
            view.setText(strName);
        }
        else if("btn_opposite".equals(info.getCode())){
            // These four codes take their label from string resources instead of the stored name.
            view.setText(this.context.getString(R.string.opposite));
        }
        else if("btn_shift".equals(info.getCode())){
            view.setText(this.context.getString(R.string.upcasing));
        }
        else if("btn_mod".equals(info.getCode())){
            view.setText(this.context.getString(R.string.remainder));
        }
        else if("btn_copy".equals(info.getCode())){
            view.setText(this.context.getString(R.string.copy));
        }
        else if("btn_rdg".equals(info.getCode())){
            // The label follows the static ScienceFragment.angleMode flag as read at bind time.
            // Toggling the mode changes this label only after the slot is rebound.
            if (ScienceFragment.angleMode){
                view.setText("角度制");
            } else {
                view.setText("弧度制");
            }
        }
        else if("btn_lcm".equals(info.getCode())){
            // The lcm and gcd keys get short fixed labels instead of their stored names.
            view.setText("公倍");
        }
        else if("btn_gcd".equals(info.getCode())){
            view.setText("公约");
        }
        else {
            // Every other key shows its stored name unchanged.
            view.setText(info.getName());
        }
        // The new listener replaces any listener attached by an earlier bind of this reused view,
        // so the captured buttonId and info always belong to the current item.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is assigned on each click because the same TextView serves different keys
                // across binds. The listener therefore sees the id of the key that was actually
                // pressed.
                v.setId(buttonId);
                listener.onButtonClick(v, info);
            }
        });
         // Returning true consumes the long press, so no ordinary click follows it.
         view.setOnLongClickListener(new View.OnLongClickListener() {
             @Override
             public boolean onLongClick(View v) {
                 v.setId(buttonId);
                 listener.onButtonLongClick(v, info);
                 return true;
             }
        });

        // The shrink rules below compare this value against exactly 20, 25 and 30.
        float buttonSize = settings.getKeyboardTextSize();
        switch (info.getCode()) {
            // 根号使用 Symbola 字体显示
            case "btn_sqrt":
            case "btn_sqrt_three":
            case "btn_sqrt_n":
                // The root keys are the only ones that get the shared typeface here, and their
                // size is the setting unchanged.
                view.setTextSize(buttonSize);
                view.setTypeface(typeface);
                break;
            case "btn_asin":
            case "btn_atan":
            case "btn_acos":
            case "btn_log2":
                view.setTextSize(buttonSize);
                break;
            // 中文名称的按钮使用较小的字体
            case "btn_opposite":
            case "btn_shift":
            case "btn_mod":
            case "btn_copy":
            case "btn_rdg":
            case "btn_lcm":
            case "btn_gcd":
                // These labels are shrunk by a step tied to the setting: 20 becomes 17, 25 becomes
                // 18 and 30 becomes 20. For any other size setTextSize is not called, and the view
                // keeps whatever size it already had, possibly from an earlier bind.
                if (buttonSize == 20) {
                    view.setTextSize(buttonSize - 3);
                }
                else if(buttonSize == 25){
                    view.setTextSize(buttonSize - 7);
                }
                else if (buttonSize == 30) {
                    view.setTextSize(buttonSize - 10);
                }
                break;
            // Power keys use the setting unchanged.
            case "btn_square":
            case "btn_square_two":
            case "btn_square_three":
                view.setTextSize(buttonSize);
                break;
            // Parenthesis keys use the setting unchanged.
            case "btn_left":
            case "btn_right":
                view.setTextSize(buttonSize);
                break;
            // Codes starting with "custom_" get the same shrink steps only when the name extracted
            // into strName contains a CJK ideograph. All other codes use the setting as is.
            default:
                // 测试该功能键是否为包含中文名称的自定义算法
                if (info.getCode().startsWith("custom_")) {
                    // 测试功能名称是否含中文
                    String regEx ="[\\u4E00-\\u9FA5]+";
                    // Pattern.matches must match the whole input, so the character class is
                    // wrapped in ".*" to find a run anywhere in the name. Any name containing a
                    // character from U+4E00 to U+9FA5 matches, while a purely Latin name such as
                    // "Area" does not. If the icon id was not custom_algorithm, strName stays
                    // empty and never matches.
                    boolean isContainChinese = Pattern.matches(".*" + regEx + ".*", strName);
                    if (isContainChinese) {
                        if (buttonSize == 20) {
                            view.setTextSize(buttonSize - 3);
                        }
                        else if(buttonSize == 25){
                            view.setTextSize(buttonSize - 7);
                        }
                        else if (buttonSize == 30) {
                            view.setTextSize(buttonSize - 10);
                        }
                    } else {
                        view.setTextSize(buttonSize);
                    }
                    break;
                }else {
                    view.setTextSize(buttonSize);
                    break;
                }
        }
    }
}
