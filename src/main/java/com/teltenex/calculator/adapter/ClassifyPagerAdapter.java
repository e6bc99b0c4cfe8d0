/*
 * Pages a list of ClassifyItem entries into groups of ten. Each page is one view holding ten fixed
 * slots, and each slot has a guide view, a main icon, a check icon and a title. onBindViewHolder
 * fills the slots of page i from item i × 10 onward and blanks any slots left over on a short last
 * page, so every slot is rewritten on each bind of a recycled page. A tap on a slot's guide view
 * reports the item's index in the whole list to a ClassifyAdapter.OnItemClickListener. Selection
 * is each item's own selected flag: it is read at bind time and changed by clearSelection and
 * selectItem without any notify call.
 */
package com.teltenex.calculator.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenex.calculator.R;
import com.teltenex.calculator.utils.RecordDataUtils;

import data.model.ClassifyItem;

import java.util.List;

public class ClassifyPagerAdapter extends RecyclerView.Adapter<ClassifyPagerAdapter.ClassifyPageViewHolder> {
    /**
     * Full item list, kept by reference; pages are index ranges into it.
     */
    private List<ClassifyItem> items;
    private ClassifyAdapter.OnItemClickListener listener;
    private Context context;
    /**
     * Title color of unselected slots, read by bindItem through the outer instance on each bind.
     */
    public int unselectedTextColor = Color.BLACK;

    @NonNull
    @Override
    public ClassifyPagerAdapter.ClassifyPageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Every page inflates the same ten-slot layout, not attached to the parent.
        return new ClassifyPageViewHolder(LayoutInflater.from(context).inflate(R.layout.expense_classify_two_item, viewGroup, false));
    }

    /**
     * Takes ClassifyAdapter's listener type, so the same handler can receive clicks from either
     * adapter.
     */
    public ClassifyPagerAdapter(Context c, List<ClassifyItem> list, ClassifyAdapter.OnItemClickListener l) {
        this.context = c;
        this.items = list;
        this.listener = l;
        unselectedTextColor = Color.BLACK;
    }

    /**
     * Returns the first selected item across all pages in list order, or null.
     */
    public ClassifyItem getSelectedItem() {
        if (items != null) {
            for (ClassifyItem item : items) {
                if (item.isSelected()) {
                    return item;
                }
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // Rounds up to whole pages: 20 items give 2 pages, 23 give 3, and an empty or null list
        // gives 0.
        if (items != null) {
            int count = items.size();
            if (count % 10 == 0) {
                return count / 10;
            }
            return count / 10 + 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final ClassifyPageViewHolder holder, int i) {
        // Page i covers indices begin through begin + 9; for page 2, that is 20 to 29.
        int begin = i * 10;
        int end = begin + 9;
        int cnt = items.size();
        int j = 0;
        int pos = begin;
        for (; pos <= end; pos++) {
            // Stops at the end of the list, so a short last page binds only its first cnt − begin
            // slots.
            if (pos > cnt - 1) {
                break;
            }
            // The switch reads j before its post-increment, so each case is slot j − 1, and begin
            // + j − 1 equals pos, the item's index in the whole list. With 23 items, page 2 binds
            // items 20, 21 and 22 to slots 1 to 3 and leaves j at 3.
            switch (j++) {
                case 0: {
                    holder.bindItem(items.get(pos), holder.guideView1, holder.mainImage1, holder.checkImage1, holder.titleText1, begin + j - 1);
                    break;
                }
                case 1: {
                    holder.bindItem(items.get(pos), holder.guideView2, holder.mainImage2, holder.checkImage2, holder.titleText2, begin + j - 1);
                    break;
                }
                case 2: {
                    holder.bindItem(items.get(pos), holder.guideView3, holder.mainImage3, holder.checkImage3, holder.titleText3, begin + j - 1);
                    break;
                }
                case 3: {
                    holder.bindItem(items.get(pos), holder.guideView4, holder.mainImage4, holder.checkImage4, holder.titleText4, begin + j - 1);
                    break;
                }
                case 4: {
                    holder.bindItem(items.get(pos), holder.guideView5, holder.mainImage5, holder.checkImage5, holder.titleText5, begin + j - 1);
                    break;
                }
                case 5: {
                    holder.bindItem(items.get(pos), holder.guideView6, holder.mainImage6, holder.checkImage6, holder.titleText6, begin + j - 1);
                    break;
                }
                case 6: {
                    holder.bindItem(items.get(pos), holder.guideView7, holder.mainImage7, holder.checkImage7, holder.titleText7, begin + j - 1);
                    break;
                }
                case 7: {
                    holder.bindItem(items.get(pos), holder.guideView8, holder.mainImage8, holder.checkImage8, holder.titleText8, begin + j - 1);
                    break;
                }
                case 8: {
                    holder.bindItem(items.get(pos), holder.guideView9, holder.mainImage9, holder.checkImage9, holder.titleText9, begin + j - 1);
                    break;
                }
                case 9: {
                    holder.bindItem(items.get(pos), holder.guideView10, holder.mainImage10, holder.checkImage10, holder.titleText10, begin + j - 1);
                    break;
                }
            }
        }

        // Clears every slot from the first unfilled one onward; without this, a recycled page
        // would keep the titles, icons and click handlers of the page it showed before. With j =
        // 3, slots 4 to 10 are reset, and a full page leaves j at 10, so the loop does nothing.
        for (int k = j; k <= 9; k++) {
            switch (k) {
                case 0: {
                    holder.resetItem(holder.guideView1, holder.mainImage1, holder.checkImage1, holder.titleText1);
                    break;
                }
                case 1: {
                    holder.resetItem(holder.guideView2, holder.mainImage2, holder.checkImage2, holder.titleText2);
                    break;
                }
                case 2: {
                    holder.resetItem(holder.guideView3, holder.mainImage3, holder.checkImage3, holder.titleText3);
                    break;
                }
                case 3: {
                    holder.resetItem(holder.guideView4, holder.mainImage4, holder.checkImage4, holder.titleText4);
                    break;
                }
                case 4: {
                    holder.resetItem(holder.guideView5, holder.mainImage5, holder.checkImage5, holder.titleText5);
                    break;
                }
                case 5: {
                    holder.resetItem(holder.guideView6, holder.mainImage6, holder.checkImage6, holder.titleText6);
                    break;
                }
                case 6: {
                    holder.resetItem(holder.guideView7, holder.mainImage7, holder.checkImage7, holder.titleText7);
                    break;
                }
                case 7: {
                    holder.resetItem(holder.guideView8, holder.mainImage8, holder.checkImage8, holder.titleText8);
                    break;
                }
                case 8: {
                    holder.resetItem(holder.guideView9, holder.mainImage9, holder.checkImage9, holder.titleText9);
                    break;
                }
                case 9: {
                    holder.resetItem(holder.guideView10, holder.mainImage10, holder.checkImage10, holder.titleText10);
                    break;
                }
            }
        }
    }

    /**
     * Ten parallel sets of views, one per slot, looked up once when the page is inflated; the
     * numeric suffix is the slot number.
     */
    public class ClassifyPageViewHolder extends RecyclerView.ViewHolder {
        public View guideView1;
        public View guideView2;
        public View guideView3;
        public View guideView4;
        public View guideView5;
        public View guideView6;
        public View guideView7;
        public View guideView8;
        public View guideView9;
        public View guideView10;
        public ImageView mainImage1;
        public ImageView mainImage2;
        public ImageView mainImage3;
        public ImageView mainImage4;
        public ImageView mainImage5;
        public ImageView mainImage6;
        public ImageView mainImage7;
        public ImageView mainImage8;
        public ImageView mainImage9;
        public ImageView mainImage10;
        public ImageView checkImage1;
        public ImageView checkImage2;
        public ImageView checkImage3;
        public ImageView checkImage4;
        public ImageView checkImage5;
        public ImageView checkImage6;
        public ImageView checkImage7;
        public ImageView checkImage8;
        public ImageView checkImage9;
        public ImageView checkImage10;
        public TextView titleText1;
        public TextView titleText2;
        public TextView titleText3;
        public TextView titleText4;
        public TextView titleText5;
        public TextView titleText6;
        public TextView titleText7;
        public TextView titleText8;
        public TextView titleText9;
        public TextView titleText10;

        public ClassifyPageViewHolder(View view) {
            super(view);
            guideView1 = view.findViewById(R.id.guide_1);
            guideView2 = view.findViewById(R.id.guide_2);
            guideView3 = view.findViewById(R.id.guide_3);
            guideView4 = view.findViewById(R.id.guide_4);
            guideView5 = view.findViewById(R.id.guide_5);
            guideView6 = view.findViewById(R.id.guide_6);
            guideView7 = view.findViewById(R.id.guide_7);
            guideView8 = view.findViewById(R.id.guide_8);
            guideView9 = view.findViewById(R.id.guide_9);
            guideView10 = view.findViewById(R.id.guide_10);

            mainImage1 = view.findViewById(R.id.classify_main_1);
            mainImage2 = view.findViewById(R.id.classify_main_2);
            mainImage3 = view.findViewById(R.id.classify_main_3);
            mainImage4 = view.findViewById(R.id.classify_main_4);
            mainImage5 = view.findViewById(R.id.classify_main_5);
            mainImage6 = view.findViewById(R.id.classify_main_6);
            mainImage7 = view.findViewById(R.id.classify_main_7);
            mainImage8 = view.findViewById(R.id.classify_main_8);
            mainImage9 = view.findViewById(R.id.classify_main_9);
            mainImage10 = view.findViewById(R.id.classify_main_10);

            checkImage1 = view.findViewById(R.id.classify_check_1);
            checkImage2 = view.findViewById(R.id.classify_check_2);
            checkImage3 = view.findViewById(R.id.classify_check_3);
            checkImage4 = view.findViewById(R.id.classify_check_4);
            checkImage5 = view.findViewById(R.id.classify_check_5);
            checkImage6 = view.findViewById(R.id.classify_check_6);
            checkImage7 = view.findViewById(R.id.classify_check_7);
            checkImage8 = view.findViewById(R.id.classify_check_8);
            checkImage9 = view.findViewById(R.id.classify_check_9);
            checkImage10 = view.findViewById(R.id.classify_check_10);

            titleText1 = view.findViewById(R.id.classify_title_1);
            titleText2 = view.findViewById(R.id.classify_title_2);
            titleText3 = view.findViewById(R.id.classify_title_3);
            titleText4 = view.findViewById(R.id.classify_title_4);
            titleText5 = view.findViewById(R.id.classify_title_5);
            titleText6 = view.findViewById(R.id.classify_title_6);
            titleText7 = view.findViewById(R.id.classify_title_7);
            titleText8 = view.findViewById(R.id.classify_title_8);
            titleText9 = view.findViewById(R.id.classify_title_9);
            titleText10 = view.findViewById(R.id.classify_title_10);
        }

        /**
         * position is the index in the whole list, captured at bind time. A selected item shows a
         * transparent main image, its selected icon in the check image and its selected color. An
         * unselected item shows its unselected icon, a transparent check image and
         * unselectedTextColor.
         */
        public void bindItem(final ClassifyItem data, View guideView, ImageView mainImage, ImageView checkImage, TextView titleText, final int position) {
            titleText.setText(data.getTitle());
            if (data.isSelected()) {
                mainImage.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
                checkImage.setImageResource(RecordDataUtils.getIconRes(data.getSelectedIcon()));
                titleText.setTextColor(data.getSelectedColor());
            } else {
                mainImage.setImageResource(RecordDataUtils.getIconRes(data.getUnselectedIcon()));
                checkImage.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
                titleText.setTextColor(unselectedTextColor);
            }

            // The new listener replaces whichever one this slot carried from its previous bind.
            guideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position);
                }
            });
        }

        /**
         * Blanks a slot that has no item and removes its click listener, so a tap on an empty slot
         * reports nothing.
         */
        public void resetItem(View guideView, ImageView mainImage, ImageView checkImage, TextView titleText) {
            mainImage.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            checkImage.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            titleText.setText("");

            guideView.setOnClickListener(null);
        }
    }

    /**
     * Only clears the flags; the pages show the change after the caller refreshes them.
     */
    public void clearSelection() {
        if (items == null) {
            return;
        }

        for (ClassifyItem item : items) {
            if (item.isSelected()) {
                item.setSelected(false);
            }
        }
    }

    /**
     * Returns {1, selectedColor} when an item titled name is found and selected. Otherwise it
     * returns {0}, even when the list is null and even when the first item was selected as the
     * default. Only the first match is selected, and earlier selections stay set.
     */
    public int[] selectItem(String name, boolean isDefault) {
        if (items == null) {
            return new int[] {0};
        }

        for (ClassifyItem item : items) {
            if (item.getTitle().equals(name)) {
                item.setSelected(true);
                return new int[] {1, item.getSelectedColor()};
            }
        }
        if (isDefault) {
            // With isDefault true and an empty list, items.get(0) throws.
            ClassifyItem item = items.get(0);
            item.setSelected(true);
        }

        return new int[] {0};
    }
}
