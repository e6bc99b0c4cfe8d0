/*
 * Shows VipInfoItem banners in a ViewPager that appears endless: getCount reports
 * Integer.MAX_VALUE whenever items exist, and instantiateItem maps each position back onto the
 * list with a modulo. Each banner inflates one of three layouts, chosen by item.type, and sends
 * taps to onVipItemClick. onVipItemClick either opens a web page or calls performAction. When the
 * user is logged in, performAction opens the purchase or task screen; otherwise it records the
 * pending target in MyFragment's static fields and opens the login screen.
 */
package com.teltenex.calculator.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestBuilder;
import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import r3.AccountManager;
import app.common.StringUtils;
import bean.VipInfoItem;

import com.teltenex.accounts.activity.LoginActivity;
import com.teltenex.calculator.R;
import com.teltenex.accounts.activity.WebViewActivity;
import com.teltenex.calculator.common.BuyMemberActivity;
import com.teltenex.calculator.fragment.MyFragment;
import com.teltenex.calculator.task.TaskActivity;

import java.util.List;

public class VipInfoPagerAdapter extends PagerAdapter {

  private List<VipInfoItem> vipItems;
  private Activity activity;

  public VipInfoPagerAdapter(Activity activity, List<VipInfoItem> vipItems) {
    this.activity = activity;
    this.vipItems = vipItems;
  }

  @Override
  public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    container.removeView((View) object);
  }

  @Override
  public int getCount() {

    // endless paging: positions wrap around the item list
    if (vipItems == null || vipItems.size() < 1) {
      // A null or empty list gives 0, so instantiateItem never takes a modulo by zero.
      return 0;
    } else {
      return Integer.MAX_VALUE;
    }
  }

  @Override
  public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
    return view == object;
  }

  @Override
  public @NonNull Object instantiateItem(@NonNull ViewGroup container, int position) {

    // Example: with 3 items, position 7 maps to index 1.
    final VipInfoItem item = vipItems.get(position % vipItems.size());

    View v = null;

    // Type 1 is a text row with a button, type 2 is an image, and any other type is a title row
    // where the whole view is clickable. The default label sits between the cases, but each branch
    // ends in break.
    switch (item.type) {
      case 1:
        v = LayoutInflater.from(activity).inflate(R.layout.view_pager_item_1, null);
        TextView textView = (TextView) v.findViewById(R.id.vip_text);
        textView.setText(item.title);
        TextView addButton = (TextView) v.findViewById(R.id.vip_add);
        addButton.setText(item.addText);
        addButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            onVipItemClick(item);
          }
        });
        break;
      default:
        v = LayoutInflater.from(activity).inflate(R.layout.view_pager_item_2, null);
        TextView titleText = (TextView) v.findViewById(R.id.vip_text);
        titleText.setText(item.title);
        v.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            onVipItemClick(item);
          }
        });
        break;
      case 2:
        v = LayoutInflater.from(activity).inflate(R.layout.view_pager_item_3, null);
        ImageView imageView = (ImageView) v.findViewById(R.id.vip_image);
        imageView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            onVipItemClick(item);
          }
        });
        ((RequestBuilder) Glide.with(activity)
            .load(item.imageUrl)
            .apply(RequestOptions.placeholderOf(R.drawable.vip_info_background)))
            .into(imageView);
        break;
    }

    // The added view is also the key that isViewFromObject and destroyItem receive back.
    container.addView(v);
    return v;
  }

  private void onVipItemClick(VipInfoItem item) {

    // For action 1, a param of "1" or "2" runs performAction; otherwise a non-empty url opens the
    // web view. For action 0, any non-empty param goes to performAction. Items with any other
    // action do nothing.
    if (item.action == 1) {
      if (!StringUtils.isEmpty(item.param) && (item.param.equals("1") || item.param.equals("2"))) {
        performAction(item.param);
      } else if (!TextUtils.isEmpty(item.url)) {
        WebViewActivity.launchWithSharePrompt(
            activity, item.url, item.shareFlag, item.shareTitle, item.shareContent, item.shareLogoUrl);
        activity.overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
      }
    } else if (item.action == 0) {
      if (!StringUtils.isEmpty(item.param)) {
        performAction(item.param);
      }
    }
  }

  private void performAction(String param) {

    // When logged in, params other than "1" and "2" start nothing. When logged out, any param
    // opens the login screen, and only "1" or "2" also record a pending target.
    if (AccountManager.isLoggedIn(activity)) {
      if (param.equals("1")) {
        // Request code 11 identifies the purchase result in the activity's onActivityResult; the
        // login screen below uses 111.
        activity.startActivityForResult(new Intent(activity, BuyMemberActivity.class), 11);
      } else if (param.equals("2")) {
        activity.startActivity(new Intent(activity, TaskActivity.class));
      }
    } else {
      // remember where to go once the login has finished
      if (param.equals("1")) {
        MyFragment.buyAfterLogin = true;
      } else if (param.equals("2")) {
        MyFragment.pendingTarget = MyFragment.TARGET_TASK;
      }
      Intent gotoLogin = new Intent(activity, LoginActivity.class);
      activity.startActivityForResult(gotoLogin, 111);
    }

    // The transition runs after every branch, including a logged-in call that started no activity.
    activity.overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
  }

}
