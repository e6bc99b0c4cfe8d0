/*
 * Grid adapter that shows each DreamInfo as its category name plus an icon chosen from that
 * category. getView reuses the recycled row when one is given and otherwise inflates
 * life_dream_girdview_item. It then builds a fresh ViewHolder, whose constructor binds the two
 * child views via ButterKnife, sets the icon background through bindTypeIcon and sets the text to
 * the category. The list is held by reference, so it is read afresh on each call.
 */
package com.teltenex.calculator.lifeServices.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltenex.calculator.R;
import com.teltenex.calculator.lifeServices.DreamInfo;

import java.util.List;

public class DreamGirdAdapter extends BaseAdapter {

  private List<DreamInfo> dreams;
  private LayoutInflater inflater;

  public DreamGirdAdapter(List<DreamInfo> dreams, Context context) {
    this.dreams = dreams;
    this.inflater = LayoutInflater.from(context);
  }

  @Override
  public int getCount() {
    // A null list counts as empty. getItem still calls get on the list, so it expects a position
    // from 0 to getCount()-1.
    return dreams == null ? 0 : dreams.size();
  }

  @Override
  public Object getItem(int i) {
    return dreams.get(i);
  }

  @Override
  public long getItemId(int i) {
    // The position serves as the id, so ids follow list order rather than the items themselves.
    return i;
  }

  @Override
  public View getView(int i, View convertView, ViewGroup viewGroup) {
    if (convertView == null) {
      // Inflated without a parent view; a recycled row skips this step.
      convertView = inflater.inflate(R.layout.life_dream_girdview_item, null);
    }
    DreamInfo dreamInfo = (DreamInfo) getItem(i);
    // A new holder is made on each call, so ButterKnife looks up the two views again every time a
    // row is shown.
    ViewHolder holder = new ViewHolder(convertView);

    // The category must be non-null, since bindTypeIcon calls equals on it.
    bindTypeIcon(dreamInfo.getCategory(), holder, convertView);

    holder.dreamTypeText.setText(dreamInfo.getCategory());
    return convertView;
  }

  /**
   * Compares the category with a fixed set of names by exact String.equals and sets the matching
   * drawable as the icon's background. Each test is a separate if, so every test runs even after a
   * match, but the names differ, so only one drawable can end up set. A name outside the set
   * leaves the background as it was, which for a recycled row is what its previous item set.
   */
  private void bindTypeIcon(String category, ViewHolder holder, View convertView) {


    if (category.equals("娱乐类")) {
      holder.dreamTypeIcon.setBackground(convertView.getResources().getDrawable(R.drawable.life_img_recreation));
    }
    if (category.equals("宗教类")) {
      holder.dreamTypeIcon.setBackground(convertView.getResources().getDrawable(R.drawable.life_img_religion));
    }
    if (category.equals("山水类")) {
      holder.dreamTypeIcon.setBackground(convertView.getResources().getDrawable(R.drawable.life_img_landscape));
    }
    if (category.equals("恐怖类")) {
      holder.dreamTypeIcon.setBackground(convertView.getResources().getDrawable(R.drawable.life_img_terror));
    }
    if (category.equals("情爱类")) {
      holder.dreamTypeIcon.setBackground(convertView.getResources().getDrawable(R.drawable.life_img_love));
    }
    if (category.equals("疾病类")) {
      holder.dreamTypeIcon.setBackground(convertView.getResources().getDrawable(R.drawable.life_img_illness));
    }
    if (category.equals("身体类")) {
      holder.dreamTypeIcon.setBackground(convertView.getResources().getDrawable(R.drawable.life_img_body));
    }
    if (category.equals("食物类")) {
      holder.dreamTypeIcon.setBackground(convertView.getResources().getDrawable(R.drawable.life_img_food));
    }
    if (category.equals("运动类")) {
      holder.dreamTypeIcon.setBackground(convertView.getResources().getDrawable(R.drawable.life_img_sports));
    }
    if (category.equals("动物类")) {
      holder.dreamTypeIcon.setBackground(convertView.getResources().getDrawable(R.drawable.life_img_animalia));
    }
    if (category.equals("鬼神类")) {
      holder.dreamTypeIcon.setBackground(convertView.getResources().getDrawable(R.drawable.life_img_construct));
    }
    if (category.equals("活动类")) {
      holder.dreamTypeIcon.setBackground(convertView.getResources().getDrawable(R.drawable.life_img_active));
    }
    if (category.equals("建筑类")) {
      holder.dreamTypeIcon.setBackground(convertView.getResources().getDrawable(R.drawable.life_img_buildings));
    }
    if (category.equals("其他类")) {
      holder.dreamTypeIcon.setBackground(convertView.getResources().getDrawable(R.drawable.life_img_other));
    }
    if (category.equals("人物类")) {
      holder.dreamTypeIcon.setBackground(convertView.getResources().getDrawable(R.drawable.life_img_people));
    }
    if (category.equals("生活类")) {
      holder.dreamTypeIcon.setBackground(convertView.getResources().getDrawable(R.drawable.life_img_life));
    }
    if (category.equals("物品类")) {
      holder.dreamTypeIcon.setBackground(convertView.getResources().getDrawable(R.drawable.life_img_item_type));
    }
    if (category.equals("植物类")) {
      holder.dreamTypeIcon.setBackground(convertView.getResources().getDrawable(R.drawable.life_img_botany));
    }
    if (category.equals("植物类")) {
      holder.dreamTypeIcon.setBackground(convertView.getResources().getDrawable(R.drawable.life_img_botany));
    }
    if (category.equals("自然类")) {
      holder.dreamTypeIcon.setBackground(convertView.getResources().getDrawable(R.drawable.life_img_nature));
    }
  }

  /**
   * Holds the two row views that DreamGirdAdapter$ViewHolder_ViewBinding fills when
   * ButterKnife.bind runs.
   */
  static class ViewHolder {
    @BindView(R.id.dream_type_icon)
    ImageView dreamTypeIcon;
    @BindView(R.id.dream_type_text)
    TextView dreamTypeText;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }

  }
}
