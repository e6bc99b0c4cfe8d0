/*
 * A three-column grid shows the shared items list, which PaymentApi.loadCommodities also receives
 * along with the handler, and the handler's message either selects the first option or shows a
 * toast. The account answer fills the point labels and keeps wxOpenId. The withdraw button needs
 * both a selected option and that id before it calls exchangeScore, and a successful exchange
 * loads the account again.
 */
package com.teltenex.calculator.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltenex.calculator.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.account.UserInfo;
import app.common.StringUtils;
import app.common.ToastUtil;
import app.payment.CashWithdrawalItem;
import app.payment.PaymentApi;
import app.reward.RewardConfig;
import butterknife.BindView;
import butterknife.ButterKnife;
import callback.ResultCallback;
import r3.AccountManager;

/**
 * Cash withdrawal: the cash commodities paid with points (PaymentApi.loadCommodities), the account's points, and a
 * withdrawal of the chosen one to the bound WeChat account, which the server refuses when the points are too few.
 */
public class CashWithdrawalActivity extends Activity {
    @BindView(R.id.task_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.my_integral)
    TextView name;
    @BindView(R.id.score_text)
    TextView scoreText;
    @BindView(R.id.withdraw_score_text)
    TextView withdrawScoreText;
    @BindView(R.id.ps_text)
    TextView psText;
    @BindView(R.id.wx_pay)
    TextView wxPay;
    @BindView(R.id.ali_pay)
    TextView aliPay;
    @BindView(R.id.withdrawal_layout)
    RelativeLayout withdrawalLayout;

    /**
     * Built in onCreate over the same items list; in this class only select calls
     * notifyDataSetChanged on it.
     */
    CashWithdrawalItemAdapter adapter;
    /**
     * Shared with the adapter and with PaymentApi.loadCommodities; the choice lives in each item's
     * selected flag, and after select at most one flag is true.
     */
    List<CashWithdrawalItem> items = new ArrayList<>();
    /**
     * Stays empty until the account answer sets it, and optString gives an empty string for a
     * missing key, so the withdraw button refuses until an id arrives.
     */
    String wxOpenId = "";

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message 2 selects the first option so a withdrawal has a target without a tap; 3
            // asks the user to sign in again, and every other code is shown as a network error.
            if (msg.what == 2) {
                select(0);
            } else if (msg.what == 3) {
                ToastUtil.show(CashWithdrawalActivity.this, getString(R.string.relogin));
            } else {
                ToastUtil.show(CashWithdrawalActivity.this, getString(R.string.vip_net_error));
            }
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.task_cash_withdrawal_layout);
        ButterKnife.bind(this);

        adapter = new CashWithdrawalItemAdapter(this, items, new RewardConfig(this).getScoreUnitName());
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CashWithdrawalItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                select(position);
            }
        });
        // With no signed-in account the name label keeps its layout text.
        UserInfo userInfo = new AccountManager(this).getAccount();
        if (userInfo != null) {
            name.setText(userInfo.getName());
        }
        // The two requests run side by side and write different state, so either answer may come
        // first.
        loadAccount();
        PaymentApi.loadCommodities(this, handler, items);
    }

    private void select(int position) {
        // Marks only the given position: select(1) on three items leaves items 0 and 2 cleared,
        // and a position outside the list clears all of them.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).selected = i == position;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the first selected item, or null when nothing is marked, which the withdraw button
     * turns into a prompt.
     */
    private CashWithdrawalItem selectedItem() {
        for (CashWithdrawalItem item : items) {
            if (item.selected) return item;
        }
        return null;
    }

    private void loadAccount() {
        new PaymentApi(this).loadAccountData(new AccountDataCallback() {
            @Override
            void onAccount(JSONObject account) {
                // optInt gives 0 for a missing key, so an answer without these fields shows 0.
                scoreText.setText(String.valueOf(account.optInt("totalScore")));
                withdrawScoreText.setText(String.valueOf(account.optInt("withdrawScore")));
                wxOpenId = account.optString("wxOpenId");
            }
        });
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_bt:
                finish();
                overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;
            case R.id.exchange_record:
                Intent intent = new Intent(this, ScoreDetailedActivity.class);
                // ScoreDetailedActivity receives score_type 3 here, where TaskActivity passes 1.
                intent.putExtra("score_type", 3);
                startActivity(intent);
                overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;
            // This button only shows a toast and starts no request.
            case R.id.ali_pay:
                ToastUtil.show(this, getString(R.string.install_ali));
                break;
            case R.id.wx_pay:
                CashWithdrawalItem item = selectedItem();
                // Checks run in order: an option must be chosen, then an id must have arrived with
                // the account answer.
                if (item == null) {
                    ToastUtil.show(this, getString(R.string.withdraw_choose));
                } else if (StringUtils.isEmpty(wxOpenId)) {
                    ToastUtil.show(this, getString(R.string.withdraw_bind_wx));
                } else {
                    new PaymentApi(this).exchangeScore(item.score, IntegralExchangeItemAdapter.TYPE_CASH, wxOpenId, "",
                            item.commodityId, new ResultCallback() {
                                @Override
                                public void onSuccess() {
                                    ToastUtil.show(CashWithdrawalActivity.this, getString(R.string.withdraw_done));
                                    // Reloading the account refreshes both point totals after the
                                    // exchange.
                                    loadAccount();
                                }

                                // A refused exchange leaves the screen unchanged; this callback
                                // shows nothing.
                                @Override
                                public void onFailure() {
                                }
                            });
                }
                break;
        }
    }
}
