/*
 * Shows the exchange mall screen: the current account's name and score at the top, and a
 * two-column grid of exchange entries below. onCreate binds the views, then setupViews attaches
 * the adapter to the shared items list before loadItems fills it. The notify call at the end of
 * loadItems is what makes the rows appear. Taps on an entry's button are handled inside the
 * adapter, which opens a screen by entry type. This activity itself handles only the back
 * controls.
 */
package com.teltenex.calculator.task;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltenex.calculator.R;
import com.teltenex.calculator.view.MyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import r3.AccountManager;
import app.account.UserInfo;

import app.payment.IntegralExchangeItem;
import app.account.ApiUrls;

/**
 * 兑换商城Activity
 */

public class IntegralExchangeActivity extends Activity {

    @BindView(R.id.task_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.my_integral)
    TextView name;
    @BindView(R.id.score_text)
    TextView scoreeText;

    IntegralExchangeItemAdapter adapter;
    /**
     * Shared with the adapter by reference; entries added here show only after
     * notifyDataSetChanged.
     */
    List<IntegralExchangeItem> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.task_integral_exchange_layout);
        // Must follow setContentView so that the annotated views exist when they are looked up.
        ButterKnife.bind(this);

        // Order matters: the adapter is created in setupViews and must exist before loadItems
        // calls notifyDataSetChanged on it.
        setupViews();
        loadItems();
    }

    private void loadItems() {
        // Entries are built locally with fixed text and image URLs formed from the API base URL.
        // The type field decides which screen the adapter opens.
        IntegralExchangeItem member = new IntegralExchangeItem();
        member.title = "会员兑换";
        member.score = "299积分起";
        member.imageUrl = ApiUrls.BASE_URL + "/static/member/draw/vip.png";
        member.type = IntegralExchangeItemAdapter.TYPE_MEMBER;
        items.add(member);

        IntegralExchangeItem cash = new IntegralExchangeItem();
        cash.title = "现金兑换";
        cash.score = "100积分=1元";
        cash.imageUrl = ApiUrls.BASE_URL + "/static/member/draw/integral.png";
        cash.type = IntegralExchangeItemAdapter.TYPE_CASH;
        items.add(cash);

        IntegralExchangeItem member1 = new IntegralExchangeItem();
        member1.title = "会员兑换";
        member1.score = "299积分起";
        member1.imageUrl = ApiUrls.BASE_URL + "/static/member/draw/vip.png";
        member1.type = IntegralExchangeItemAdapter.TYPE_MEMBER;
        items.add(member1);

        // A single full refresh covers all three added entries.
        adapter.notifyDataSetChanged();
    }


    private void setupViews() {
        adapter = new IntegralExchangeItemAdapter(this, items);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);

        // Two spans per row, so the three entries lay out as two in the first row and one in the
        // second.
        MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(this, 2);
        gridLayoutManager.setScrollEnabled(false);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        // If no account is stored, the name and score views keep their layout text.
        UserInfo userInfo = new AccountManager(this).getAccount();
        if(userInfo != null){
            name.setText(userInfo.getName());
            scoreeText.setText(userInfo.getScore());
        }
    }

    @OnClick({R.id.back_bt,R.id.mall_rules_bt, R.id.exchange_record})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_bt:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the screen with the same custom animation pair the adapter uses
        // when opening screens. Other keys get the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
            overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
