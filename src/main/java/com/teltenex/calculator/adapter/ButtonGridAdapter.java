/*
 * Splits a flat list of FunctionItem keys into pages of ten and shows each page as one
 * RecyclerView item inflated from together_view_two, whose ten rows each hold one Button.
 * getItemCount rounds the key count up to whole pages. onBindViewHolder takes the slice starting
 * at position*10, shows the rows that have a key, hides the rest, and hands each key to
 * bindButton. bindButton picks the label, installs click and long-click handlers that forward to
 * the ButtonAdapter.OnButtonClickListener given to the constructor, and sets the text size from
 * AppPreferences. The key list, listener, typeface and preferences are shared by every page and
 * read at bind time, so changes to them show when a page is bound again.
 */
package com.teltenex.calculator.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.teltenex.calculator.R;
import com.teltenex.calculator.ScienceFragment;
import com.teltenex.calculator.utils.CustomFunctionStore;

import app.settings.AppPreferences;
import data.model.FunctionItem;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Each adapter item is a page of up to ten keys, so item positions are page numbers: page p shows
 * keys p*10 to p*10+9 of the list.
 */
public class ButtonGridAdapter extends RecyclerView.Adapter<ButtonGridAdapter.ButtonPageHolder> {

    private Context context;
    /**
     * Kept by reference as passed in and never edited here; after keys are added or removed, the
     * adapter must be notified so the page count and slices are recomputed.
     */
    private List<FunctionItem> keys;
    /**
     * Receives every click and long click on any button of any page, together with the
     * FunctionItem bound to that button.
     */
    private ButtonAdapter.OnButtonClickListener listener;
    /**
     * Loaded once in the constructor and applied only to the square-root keys in bindButton.
     */
    Typeface symbolTypeface;
    /**
     * Read in every bindButton call for the keyboard text size, so a changed size reaches a button
     * the next time its page is bound.
     */
    AppPreferences settingsHelper;

    public ButtonGridAdapter(Context context, List<FunctionItem> keys, ButtonAdapter.OnButtonClickListener listener){
        super();
        this.context = context;
        this.keys = keys;
        this.listener = listener;
        // Created once per adapter so each bind reuses the same Typeface instead of reading the
        // asset again.
        this.symbolTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Symbola-Regular.otf");
        settingsHelper = new AppPreferences(context);
    }

    // one page per ten keys, rounded up
    @Override
    public int getItemCount() {
        // Stays 0 when keys is null, so RecyclerView shows no pages; an empty list also gives 0,
        // since 0 % 10 == 0 and 0 / 10 == 0.
        int itemCount = 0;

        if (keys != null) {
            int keySize = keys.size();

            // With 20 keys, 20 % 10 == 0 gives 2 pages. With 23 keys the else branch runs: 23 / 10
            // is 2 by integer division, plus 1 for the three leftover keys, giving 3 pages.
            if (keySize % 10 == 0) {
                itemCount = keySize / 10;
            }else {
                itemCount = ((keySize) / 10) +1;
            }
        }
        return itemCount;
    }

    @Override
    public void onBindViewHolder(@NonNull ButtonPageHolder holder, int position) {
        // Index in keys of this page's first key; page 2 starts at key 20.
        int start = position * 10;

        // True only for a last page holding fewer than ten keys. With 23 keys, page 2 checks 23 <
        // 30 and comes here, while pages 0 and 1 check 23 < 10 and 23 < 20 and take the full-page
        // branch. With exactly 20 keys, page 1 checks 20 < 20, which is false, so a full last page
        // also uses the full-page branch.
        if (keys.size() < (10 * (position + 1))) {
            //< 10
            int itemNum = keys.size() - start;

            // Hides every row when the page would start at or past the end of keys.
            if (itemNum < 1) {
                holder.firstRowView.setVisibility(View.INVISIBLE);
                holder.secondRowView.setVisibility(View.INVISIBLE);
                holder.thirdRowView.setVisibility(View.INVISIBLE);
                holder.fourthRowView.setVisibility(View.INVISIBLE);
                holder.fifthRowView.setVisibility(View.INVISIBLE);
                holder.sixthRowView.setVisibility(View.INVISIBLE);
                holder.seventhRowView.setVisibility(View.INVISIBLE);
                holder.eighthRowView.setVisibility(View.INVISIBLE);
                holder.ninthRowView.setVisibility(View.INVISIBLE);
                holder.tenthRowView.setVisibility(View.INVISIBLE);

            }else {
                // Case n shows rows one to n, binds keys start to start+n-1 to them, and sets rows
                // n+1 to ten INVISIBLE. Every row's visibility is set in each case because a
                // recycled holder may still show rows from a full page it was bound to before.
                switch (itemNum) {
                    case 1:
                        holder.firstRowView.setVisibility(View.VISIBLE);
                        bindButton(holder.firstButton, keys.get(start));
                        // INVISIBLE, unlike GONE, keeps each hidden row's space, so a short last
                        // page keeps its height and its buttons stay where the same rows sit on
                        // full pages.
                        holder.secondRowView.setVisibility(View.INVISIBLE);
                        holder.thirdRowView.setVisibility(View.INVISIBLE);
                        holder.fourthRowView.setVisibility(View.INVISIBLE);
                        holder.fifthRowView.setVisibility(View.INVISIBLE);
                        holder.sixthRowView.setVisibility(View.INVISIBLE);
                        holder.seventhRowView.setVisibility(View.INVISIBLE);
                        holder.eighthRowView.setVisibility(View.INVISIBLE);
                        holder.ninthRowView.setVisibility(View.INVISIBLE);
                        holder.tenthRowView.setVisibility(View.INVISIBLE);

                        holder.firstDescView.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        holder.firstRowView.setVisibility(View.VISIBLE);
                        holder.firstDescView.setVisibility(View.VISIBLE);
                        // Row k+1 gets keys.get(start + k); these indices exist because itemNum
                        // counts exactly the keys left from start.
                        bindButton(holder.firstButton, keys.get(start));
                        holder.secondRowView.setVisibility(View.VISIBLE);
                        // Set INVISIBLE here and back to VISIBLE before the break, so the last
                        // shown row's description ends up visible; only the final call decides
                        // what is drawn. Cases 3, 4 and 6 to 9 repeat this order.
                        holder.secondDescView.setVisibility(View.INVISIBLE);
                        bindButton(holder.secondButton, keys.get(start + 1));
                        holder.thirdRowView.setVisibility(View.INVISIBLE);
                        holder.fourthRowView.setVisibility(View.INVISIBLE);
                        holder.fifthRowView.setVisibility(View.INVISIBLE);
                        holder.sixthRowView.setVisibility(View.INVISIBLE);
                        holder.seventhRowView.setVisibility(View.INVISIBLE);
                        holder.eighthRowView.setVisibility(View.INVISIBLE);
                        holder.ninthRowView.setVisibility(View.INVISIBLE);
                        holder.tenthRowView.setVisibility(View.INVISIBLE);

                        holder.secondDescView.setVisibility(View.VISIBLE);
                        break;
                    // With 23 keys, page 2 has itemNum 23 - 20 = 3 and lands here, showing rows
                    // one to three for keys 20, 21 and 22.
                    case 3:
                        holder.firstRowView.setVisibility(View.VISIBLE);
                        holder.firstDescView.setVisibility(View.VISIBLE);
                        bindButton(holder.firstButton, keys.get(start));
                        holder.secondRowView.setVisibility(View.VISIBLE);
                        holder.secondDescView.setVisibility(View.VISIBLE);
                        bindButton(holder.secondButton, keys.get(start + 1));
                        holder.thirdRowView.setVisibility(View.VISIBLE);
                        holder.thirdDescView.setVisibility(View.INVISIBLE);
                        bindButton(holder.thirdButton, keys.get(start + 2));
                        holder.fourthRowView.setVisibility(View.INVISIBLE);
                        holder.fifthRowView.setVisibility(View.INVISIBLE);
                        holder.sixthRowView.setVisibility(View.INVISIBLE);
                        holder.seventhRowView.setVisibility(View.INVISIBLE);
                        holder.eighthRowView.setVisibility(View.INVISIBLE);
                        holder.ninthRowView.setVisibility(View.INVISIBLE);
                        holder.tenthRowView.setVisibility(View.INVISIBLE);

                        holder.thirdDescView.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        holder.firstRowView.setVisibility(View.VISIBLE);
                        holder.firstDescView.setVisibility(View.VISIBLE);
                        bindButton(holder.firstButton, keys.get(start));
                        holder.secondRowView.setVisibility(View.VISIBLE);
                        holder.secondDescView.setVisibility(View.VISIBLE);
                        bindButton(holder.secondButton, keys.get(start + 1));
                        holder.thirdRowView.setVisibility(View.VISIBLE);
                        holder.thirdDescView.setVisibility(View.VISIBLE);
                        bindButton(holder.thirdButton, keys.get(start + 2));
                        holder.fourthRowView.setVisibility(View.VISIBLE);
                        holder.fourthDescView.setVisibility(View.INVISIBLE);
                        bindButton(holder.fourthButton, keys.get(start + 3));
                        holder.fifthRowView.setVisibility(View.INVISIBLE);
                        holder.sixthRowView.setVisibility(View.INVISIBLE);
                        holder.seventhRowView.setVisibility(View.INVISIBLE);
                        holder.eighthRowView.setVisibility(View.INVISIBLE);
                        holder.ninthRowView.setVisibility(View.INVISIBLE);
                        holder.tenthRowView.setVisibility(View.INVISIBLE);

                        holder.fourthDescView.setVisibility(View.VISIBLE);
                        break;
                    // Case 5 ends on row five, which has no description view, so unlike the
                    // neighbouring cases it has no closing description call.
                    case 5:
                        holder.firstRowView.setVisibility(View.VISIBLE);
                        holder.firstDescView.setVisibility(View.VISIBLE);
                        bindButton(holder.firstButton, keys.get(start));
                        holder.secondRowView.setVisibility(View.VISIBLE);
                        holder.secondDescView.setVisibility(View.VISIBLE);
                        bindButton(holder.secondButton, keys.get(start + 1));
                        holder.thirdRowView.setVisibility(View.VISIBLE);
                        holder.thirdDescView.setVisibility(View.VISIBLE);
                        bindButton(holder.thirdButton, keys.get(start + 2));
                        holder.fourthRowView.setVisibility(View.VISIBLE);
                        holder.fourthDescView.setVisibility(View.VISIBLE);
                        bindButton(holder.fourthButton, keys.get(start + 3));
                        holder.fifthRowView.setVisibility(View.VISIBLE);
                        bindButton(holder.fifthButton, keys.get(start + 4));
                        holder.sixthRowView.setVisibility(View.INVISIBLE);
                        holder.seventhRowView.setVisibility(View.INVISIBLE);
                        holder.eighthRowView.setVisibility(View.INVISIBLE);
                        holder.ninthRowView.setVisibility(View.INVISIBLE);
                        holder.tenthRowView.setVisibility(View.INVISIBLE);
                        break;
                    case 6:
                        holder.firstRowView.setVisibility(View.VISIBLE);
                        holder.firstDescView.setVisibility(View.VISIBLE);
                        bindButton(holder.firstButton, keys.get(start));
                        holder.secondRowView.setVisibility(View.VISIBLE);
                        holder.secondDescView.setVisibility(View.VISIBLE);
                        bindButton(holder.secondButton, keys.get(start + 1));
                        holder.thirdRowView.setVisibility(View.VISIBLE);
                        holder.thirdDescView.setVisibility(View.VISIBLE);
                        bindButton(holder.thirdButton, keys.get(start + 2));
                        holder.fourthRowView.setVisibility(View.VISIBLE);
                        holder.fourthDescView.setVisibility(View.VISIBLE);
                        bindButton(holder.fourthButton, keys.get(start + 3));
                        holder.fifthRowView.setVisibility(View.VISIBLE);
                        bindButton(holder.fifthButton, keys.get(start + 4));
                        holder.sixthRowView.setVisibility(View.VISIBLE);
                        holder.sixthDescView.setVisibility(View.INVISIBLE);
                        bindButton(holder.sixthButton, keys.get(start + 5));
                        holder.seventhRowView.setVisibility(View.INVISIBLE);
                        holder.eighthRowView.setVisibility(View.INVISIBLE);
                        holder.ninthRowView.setVisibility(View.INVISIBLE);
                        holder.tenthRowView.setVisibility(View.INVISIBLE);

                        holder.sixthDescView.setVisibility(View.VISIBLE);
                        break;
                    case 7:
                        holder.firstRowView.setVisibility(View.VISIBLE);
                        holder.firstDescView.setVisibility(View.VISIBLE);
                        bindButton(holder.firstButton, keys.get(start));
                        holder.secondRowView.setVisibility(View.VISIBLE);
                        holder.secondDescView.setVisibility(View.VISIBLE);
                        bindButton(holder.secondButton, keys.get(start + 1));
                        holder.thirdRowView.setVisibility(View.VISIBLE);
                        holder.thirdDescView.setVisibility(View.VISIBLE);
                        bindButton(holder.thirdButton, keys.get(start + 2));
                        holder.fourthRowView.setVisibility(View.VISIBLE);
                        holder.fourthDescView.setVisibility(View.VISIBLE);
                        bindButton(holder.fourthButton, keys.get(start + 3));
                        holder.fifthRowView.setVisibility(View.VISIBLE);
                        bindButton(holder.fifthButton, keys.get(start + 4));
                        holder.sixthRowView.setVisibility(View.VISIBLE);
                        holder.sixthDescView.setVisibility(View.VISIBLE);
                        bindButton(holder.sixthButton, keys.get(start + 5));
                        holder.seventhRowView.setVisibility(View.VISIBLE);
                        holder.seventhDescView.setVisibility(View.INVISIBLE);
                        bindButton(holder.seventhButton, keys.get(start + 6));
                        holder.eighthRowView.setVisibility(View.INVISIBLE);
                        holder.ninthRowView.setVisibility(View.INVISIBLE);
                        holder.tenthRowView.setVisibility(View.INVISIBLE);


                        holder.seventhDescView.setVisibility(View.VISIBLE);
                        break;
                    case 8:
                        holder.firstRowView.setVisibility(View.VISIBLE);
                        holder.firstDescView.setVisibility(View.VISIBLE);
                        bindButton(holder.firstButton, keys.get(start));
                        holder.secondRowView.setVisibility(View.VISIBLE);
                        holder.secondDescView.setVisibility(View.VISIBLE);
                        bindButton(holder.secondButton, keys.get(start + 1));
                        holder.thirdRowView.setVisibility(View.VISIBLE);
                        holder.thirdDescView.setVisibility(View.VISIBLE);
                        bindButton(holder.thirdButton, keys.get(start + 2));
                        holder.fourthRowView.setVisibility(View.VISIBLE);
                        holder.fourthDescView.setVisibility(View.VISIBLE);
                        bindButton(holder.fourthButton, keys.get(start + 3));
                        holder.fifthRowView.setVisibility(View.VISIBLE);
                        bindButton(holder.fifthButton, keys.get(start + 4));
                        holder.sixthRowView.setVisibility(View.VISIBLE);
                        holder.sixthDescView.setVisibility(View.VISIBLE);
                        bindButton(holder.sixthButton, keys.get(start + 5));
                        holder.seventhRowView.setVisibility(View.VISIBLE);
                        holder.seventhDescView.setVisibility(View.VISIBLE);
                        bindButton(holder.seventhButton, keys.get(start + 6));
                        holder.eighthRowView.setVisibility(View.VISIBLE);
                        holder.eighthDescView.setVisibility(View.INVISIBLE);
                        bindButton(holder.eighthButton, keys.get(start + 7));
                        holder.ninthRowView.setVisibility(View.INVISIBLE);
                        holder.tenthRowView.setVisibility(View.INVISIBLE);


                        holder.eighthDescView.setVisibility(View.VISIBLE);
                        break;
                    case 9:
                        holder.firstRowView.setVisibility(View.VISIBLE);
                        holder.firstDescView.setVisibility(View.VISIBLE);
                        bindButton(holder.firstButton, keys.get(start));
                        holder.secondRowView.setVisibility(View.VISIBLE);
                        holder.secondDescView.setVisibility(View.VISIBLE);
                        bindButton(holder.secondButton, keys.get(start + 1));
                        holder.thirdRowView.setVisibility(View.VISIBLE);
                        holder.thirdDescView.setVisibility(View.VISIBLE);
                        bindButton(holder.thirdButton, keys.get(start + 2));
                        holder.fourthRowView.setVisibility(View.VISIBLE);
                        holder.fourthDescView.setVisibility(View.VISIBLE);
                        bindButton(holder.fourthButton, keys.get(start + 3));
                        holder.fifthRowView.setVisibility(View.VISIBLE);
                        bindButton(holder.fifthButton, keys.get(start + 4));
                        holder.sixthRowView.setVisibility(View.VISIBLE);
                        holder.sixthDescView.setVisibility(View.VISIBLE);
                        bindButton(holder.sixthButton, keys.get(start + 5));
                        holder.seventhRowView.setVisibility(View.VISIBLE);
                        holder.seventhDescView.setVisibility(View.VISIBLE);
                        bindButton(holder.seventhButton, keys.get(start + 6));
                        holder.eighthRowView.setVisibility(View.VISIBLE);
                        holder.eighthDescView.setVisibility(View.VISIBLE);
                        bindButton(holder.eighthButton, keys.get(start + 7));
                        holder.ninthRowView.setVisibility(View.VISIBLE);
                        holder.ninthDescView.setVisibility(View.INVISIBLE);
                        bindButton(holder.ninthButton, keys.get(start + 8));
                        holder.tenthRowView.setVisibility(View.INVISIBLE);


                        holder.ninthDescView.setVisibility(View.VISIBLE);
                        break;
                    default:
                        holder.firstRowView.setVisibility(View.INVISIBLE);
                        holder.secondRowView.setVisibility(View.INVISIBLE);
                        holder.thirdRowView.setVisibility(View.INVISIBLE);
                        holder.fourthRowView.setVisibility(View.INVISIBLE);
                        holder.fifthRowView.setVisibility(View.INVISIBLE);
                        holder.sixthRowView.setVisibility(View.INVISIBLE);
                        holder.seventhRowView.setVisibility(View.INVISIBLE);
                        holder.eighthRowView.setVisibility(View.INVISIBLE);
                        holder.ninthRowView.setVisibility(View.INVISIBLE);
                        holder.tenthRowView.setVisibility(View.INVISIBLE);

                        break;

                }

            }

        }else {
            // full page of ten keys
            holder.firstRowView.setVisibility(View.VISIBLE);
            // All ten rows and all eight description views are shown, since a recycled holder may
            // have rows hidden from an earlier short page.
            holder.firstDescView.setVisibility(View.VISIBLE);
            bindButton(holder.firstButton, keys.get(start));

            holder.secondRowView.setVisibility(View.VISIBLE);
            holder.secondDescView.setVisibility(View.VISIBLE);
            bindButton(holder.secondButton, keys.get(start + 1));

            holder.thirdRowView.setVisibility(View.VISIBLE);
            holder.thirdDescView.setVisibility(View.VISIBLE);
            bindButton(holder.thirdButton, keys.get(start + 2));

            holder.fourthRowView.setVisibility(View.VISIBLE);
            holder.fourthDescView.setVisibility(View.VISIBLE);
            bindButton(holder.fourthButton, keys.get(start + 3));

            holder.fifthRowView.setVisibility(View.VISIBLE);
            bindButton(holder.fifthButton, keys.get(start + 4));

            holder.sixthRowView.setVisibility(View.VISIBLE);
            holder.sixthDescView.setVisibility(View.VISIBLE);
            bindButton(holder.sixthButton, keys.get(start + 5));

            holder.seventhRowView.setVisibility(View.VISIBLE);
            holder.seventhDescView.setVisibility(View.VISIBLE);
            bindButton(holder.seventhButton, keys.get(start + 6));

            holder.eighthRowView.setVisibility(View.VISIBLE);
            holder.eighthDescView.setVisibility(View.VISIBLE);
            bindButton(holder.eighthButton, keys.get(start + 7));

            holder.ninthRowView.setVisibility(View.VISIBLE);
            holder.ninthDescView.setVisibility(View.VISIBLE);
            bindButton(holder.ninthButton, keys.get(start + 8));

            // Row ten, like row five, has no description view; key start+9 exists because this
            // branch runs only when keys.size() is at least start+10.
            holder.tenthRowView.setVisibility(View.VISIBLE);
            bindButton(holder.tenthButton, keys.get(start + 9));
        }
    }

    @NonNull
    @Override
    public ButtonPageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against parent so its layout params apply, but with attachToRoot false because
        // RecyclerView adds the view itself; the rows are filled later by onBindViewHolder.
        View view = LayoutInflater.from(context).inflate(R.layout.together_view_two, parent, false);
        return new ButtonPageHolder(view);
    }

    /**
     * Called for every shown row on every bind, so what it sets overwrites what a recycled button
     * kept from its previous key, except for properties a branch below leaves untouched.
     */
    private void bindButton(final Button key, final FunctionItem item) {
        // Changed only for custom algorithms; the CJK check for ids starting with "custom_"
        // further down still reads it for any such item.
        String fontSub = "";
        // Captured by both listeners below, which stamp it onto the clicked view before calling
        // the listener.
        final int id = CustomFunctionStore.idByName(item.getId());
        // Custom algorithms show only the text before the first "(": a text of "f(x)" gives the
        // label "f". The text must contain "(", since indexOf returns -1 otherwise and
        // substring(0, -1) throws StringIndexOutOfBoundsException.
        if (id == R.id.custom_algorithm) {
            String font = item.getText();
            fontSub = font.substring(0, font.indexOf("("));
            key.setText(fontSub);
        } else {
            // A switch on a String compares with equals, so these labels apply only to exact id
            // matches; every other key shows its own text.
            switch (item.getId()) {
                case "btn_shift":
                    key.setText(context.getString(R.string.upcasing));
                    break;
                case "btn_opposite":
                    key.setText(context.getString(R.string.opposite));
                    break;
                case "btn_mod":
                    key.setText(context.getString(R.string.remainder));
                    break;
                case "btn_copy":
                    key.setText(context.getString(R.string.copy));
                    break;
                case "btn_rdg":
                    // Read from the static ScienceFragment.radianMode at bind time, so the label
                    // follows the mode only when this page is bound again.
                    if (ScienceFragment.radianMode) {
                        key.setText("角度制");
                    }else {
                        key.setText("弧度制");
                    }
                    break;
                case "btn_gcd":
                    key.setText("公约");
                    break;
                case "btn_lcm":
                    key.setText("公倍");
                    break;
                default:
                    key.setText(item.getText());
                    break;
            }
        }
        key.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener receives a view whose getId() is the CustomFunctionStore id rather
                // than the layout's button_N id, and the button keeps that id afterwards.
                v.setId(id);
                listener.onButtonClick(v, item);
            }
        });

        key.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                v.setId(id);
                listener.onButtonLongClick(v, item);
                // Returning true marks the long press as handled, so no ordinary click is
                // delivered for it as well.
                return true;
            }
        });
        // Base size from preferences; 20, 25 and 30 are the only values the shrinking branches
        // below react to.
        float textSize = settingsHelper.getKeyboardTextSize();

        // Most named keys just take the base size; only the square-root keys also switch to the
        // Symbola typeface.
        switch (item.getId()) {
            case "btn_square_three":
            case "btn_square_two":
            case "btn_square":
                key.setTextSize(textSize);
                break;
            case "btn_sqrt":
            case "btn_sqrt_three":
            case "btn_sqrt_n":
                key.setTextSize(textSize);
                key.setTypeface(symbolTypeface);
                break;
            case "btn_left":
            case "btn_right":
                key.setTextSize(textSize);
                break;
            case "btn_log2":
            case "btn_atan":
            case "btn_acos":
            case "btn_asin":
                key.setTextSize(textSize);
                break;
            case "btn_shift":
            case "btn_opposite":
            case "btn_mod":
            case "btn_copy":
            case "btn_rdg":
            case "btn_gcd":
            case "btn_lcm":
                // These labels are shrunk by a fixed step for each base size: 20 becomes 17, 25
                // becomes 18 and 30 becomes 20. For any other base size no setTextSize call is
                // made, so the button keeps whatever size it already had.
                if (textSize == 20) {
                    key.setTextSize(textSize-3);
                }else if (textSize == 25){
                    key.setTextSize(textSize-7);
                }else if (textSize == 30){
                    key.setTextSize(textSize-10);
                }
                break;
            default:
                // Only ids starting with "custom_" get the CJK check. Pattern.matches must match
                // the whole string, hence the leading and trailing ".*", so one character in that
                // range anywhere in the label is enough.
                if (item.getId().startsWith("custom_")) {
                    // labels containing CJK characters get a smaller text size
                    Boolean flag = Pattern.matches(".*[\\u4e00-\\u9fa5]+.*", fontSub);
                    // Same shrink steps as the fixed labels above: at base 25, a label with CJK
                    // text is drawn at 18.
                    if (flag) {
                        if (textSize == 20) {
                            key.setTextSize(textSize-3);
                        }else if (textSize == 25){
                            key.setTextSize(textSize-7);
                        }else if (textSize == 30){
                            key.setTextSize(textSize-10);
                        }
                    }else {
                        key.setTextSize(textSize);
                    }
                }else{
                    key.setTextSize(textSize);
                }
                break;
        }
    }

    /**
     * Holds the views of one page; they are looked up once here so each bind does not search the
     * layout again for all ten rows.
     */
    class ButtonPageHolder extends RecyclerView.ViewHolder {

        public View firstRowView;
        public View secondRowView;
        public View thirdRowView;
        public View fourthRowView;
        public View fifthRowView;
        public View sixthRowView;
        public View seventhRowView;
        public View eighthRowView;
        public View ninthRowView;
        public View tenthRowView;

        // rows five and ten have no description view
        public View firstDescView;
        public View secondDescView;
        public View thirdDescView;
        public View fourthDescView;
        public View sixthDescView;
        public View seventhDescView;
        public View eighthDescView;
        public View ninthDescView;

        public Button firstButton;
        public Button secondButton;
        public Button thirdButton;
        public Button fourthButton;
        public Button fifthButton;
        public Button sixthButton;
        public Button seventhButton;
        public Button eighthButton;
        public Button ninthButton;
        public Button tenthButton;

        /**
         * onBindViewHolder toggles the visibility of the row views all_1 to all_10, and bindButton
         * gives the buttons their labels and handlers; description views exist only for rows other
         * than five and ten.
         */
        public ButtonPageHolder(View itemView) {
            super(itemView);

            this.firstButton = itemView.findViewById(R.id.button_1);
            this.secondButton = itemView.findViewById(R.id.button_2);
            this.thirdButton = itemView.findViewById(R.id.button_3);
            this.fourthButton = itemView.findViewById(R.id.button_4);
            this.fifthButton = itemView.findViewById(R.id.button_5);
            this.sixthButton = itemView.findViewById(R.id.button_6);
            this.seventhButton = itemView.findViewById(R.id.button_7);
            this.eighthButton = itemView.findViewById(R.id.button_8);
            this.ninthButton = itemView.findViewById(R.id.button_9);
            this.tenthButton = itemView.findViewById(R.id.button_10);

            this.firstDescView = itemView.findViewById(R.id.des_1);
            this.secondDescView = itemView.findViewById(R.id.des_2);
            this.thirdDescView = itemView.findViewById(R.id.des_3);
            this.fourthDescView = itemView.findViewById(R.id.des_4);
            this.sixthDescView = itemView.findViewById(R.id.des_6);
            this.seventhDescView = itemView.findViewById(R.id.des_7);
            this.eighthDescView = itemView.findViewById(R.id.des_8);
            this.ninthDescView = itemView.findViewById(R.id.des_9);

            this.firstRowView = itemView.findViewById(R.id.all_1);
            this.secondRowView = itemView.findViewById(R.id.all_2);
            this.thirdRowView = itemView.findViewById(R.id.all_3);
            this.fourthRowView = itemView.findViewById(R.id.all_4);
            this.fifthRowView = itemView.findViewById(R.id.all_5);
            this.sixthRowView = itemView.findViewById(R.id.all_6);
            this.seventhRowView = itemView.findViewById(R.id.all_7);
            this.eighthRowView = itemView.findViewById(R.id.all_8);
            this.ninthRowView = itemView.findViewById(R.id.all_9);
            this.tenthRowView = itemView.findViewById(R.id.all_10);
        }
    }
}
