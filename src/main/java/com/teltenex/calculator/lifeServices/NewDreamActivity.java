/*
 * Searches dream interpretations by keyword and pages through the results in a list. A tap on
 * btn_oneiromancy resets start to zero and calls loadDreams, which builds a form query, sends it
 * with HttpRequestTask and feeds the reply to parseResponse. There the results are appended to
 * dreams, and an optional first psycho entry fills a header. A bottom swipe calls onRefresh, which
 * after one second runs RefreshRunnable and then LoadMoreRunnable; those read and advance start,
 * pageSize and total here and call loadDreams again. Tapping a list row or the header opens
 * DreamDetailsActivity with a DreamInfo.
 */
package com.teltenex.calculator.lifeServices;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltenex.calculator.App;
import com.teltenex.calculator.R;
import com.teltenex.calculator.lifeServices.adapter.DreamListAdapter;
import com.teltenex.calculator.task.swipe2refresh.SwipeDirection;
import com.teltenex.calculator.task.swipe2refresh.SwipeRefreshLayout;
import com.teltenex.calculator.utils.AdEventTracker;

import dialog.LoadingDialogs;

import app.almanac.model.ApiUrls;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import r3.AccountManager;
import app.account.HttpRequestTask;
import app.account.UserInfo;

import app.common.DeviceIdUtil;
import app.common.NetworkUtil;
import app.common.StringUtils;
import app.common.ToastUtil;

public class NewDreamActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_img)
    ImageView tvImg;
    @BindView(R.id.btn_oneiromancy)
    Button btnOneiromancy;
    @BindView(R.id.frame_parse)
    RelativeLayout frameParse;
    @BindView(R.id.tv_dream_title)
    TextView tvDreamTitle;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.dream_lv)
    ListView dreamLv;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.linear_img_null)
    LinearLayout linearImgNull;
    @BindView(R.id.et_dream)
    EditText etDream;
    @BindView(R.id.relative_psychology_parse)
    RelativeLayout relativePsychologyParse;
    @BindView(R.id.linear_psychology_parse)
    LinearLayout linearPsychologyParse;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.relative_dream_parse)
    RelativeLayout relativeDreamParse;

    private DreamListAdapter adapter;
    private Dialog loadingDialog;

    /**
     * Offset of the page to request next; zero means a fresh search, which is when the loading
     * dialog appears.
     */
    int start = 0;
    int pageSize = 20;
    /**
     * Result count reported by the server; it starts at 1, so a bottom swipe before any response
     * moves start to 20, which is already at least 1, and stops without a request.
     */
    int total = 1;
    /**
     * Accumulates every page of the current search; the adapter is built on this same list, so
     * changes here need notifyDataSetChanged.
     */
    private List<DreamInfo> dreams;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.life_layout_new_dream);
        ButterKnife.bind(this);
        initViews();
    }


    private void initViews() {
        if (scrollView != null) {
            // Enables pull-to-load only at the bottom of the scroll view: with content 2000 tall,
            // a view 800 tall and scrollY 1200, the test 2000 <= 2000 enables it, while at scrollY
            // 1000 it stays off.
            scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (swipeRefreshLayout != null) {
                        View childView = scrollView.getChildAt(0);
                        boolean enable = childView != null && childView.getMeasuredHeight() <= scrollView.getScrollY() + scrollView.getHeight();
                        swipeRefreshLayout.setEnabled(enable);
                    }
                }
            });
        }
        dreams = new ArrayList<>();
        if (getIntent().hasExtra("title")) {
            tvTitle.setText(getIntent().getStringExtra("title"));
        }

        // Giving the title focus keeps focus off the edit field, and the keyboard is hidden so it
        // does not open on entry.
        tvTitle.setFocusable(true);
        tvTitle.setFocusableInTouchMode(true);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etDream.getWindowToken(), 0);

        if (loadingDialog == null) {
            loadingDialog = LoadingDialogs.create(this);
        }

        // The page starts with the empty placeholder until a search returns results.
        showEmptyState();

        dreamLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map straight onto dreams because the adapter was built on that list.
                startActivity(new Intent(NewDreamActivity.this, DreamDetailsActivity.class).putExtra("newDream", (Serializable) dreams.get(position)));
                overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
            }
        });

        // Only bottom swipes are offered, which is the one direction LoadMoreRunnable acts on.
        swipeRefreshLayout.setDirection(SwipeDirection.BOTTOM);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#71a7f8"), Color.parseColor("#71a7f8"));
        swipeRefreshLayout.setOnRefreshListener(this);
        adapter = new DreamListAdapter(dreams, this);
        dreamLv.setAdapter(adapter);
    }


    @OnClick({R.id.img_back, R.id.btn_oneiromancy, R.id.linear_psychology_parse})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_oneiromancy:
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etDream.getWindowToken(), 0);
                // A non-empty query starts a fresh search: old rows are cleared and the offset is
                // reset so the new results begin at the first page; an empty query only shows a
                // toast.
                if (!TextUtils.isEmpty(etDream.getText().toString())) {
                    if (dreams != null && dreams.size() > 0) {
                        dreams.clear();
                        adapter.notifyDataSetChanged();
                    }

                    start = 0;
                    loadDreams();
                } else
                    ToastUtil.show(NewDreamActivity.this, "\u67e5\u8be2\u4e0d\u80fd\u4e3a\u7a7a");
                break;
            case R.id.img_back:
                finish();
                overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;
            case R.id.linear_psychology_parse:
                // Rebuilds a DreamInfo from the header's current text, since the psycho entry is
                // not kept anywhere else.
                DreamInfo newDream = new DreamInfo();
                newDream.setTitle(tvDreamTitle.getText().toString());
                newDream.setDescription(tvDes.getText().toString());
                startActivity(new Intent(NewDreamActivity.this, DreamDetailsActivity.class).putExtra("newDream", newDream));
                overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;
        }
    }

    private void showEmptyState() {
        frameParse.setVisibility(View.GONE);
        linearImgNull.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh(SwipeDirection direction) {
        // Waits one second, then RefreshRunnable hands the page check to the main thread.
        new Handler().postDelayed(new RefreshRunnable(NewDreamActivity.this, direction), 1000);
    }

    private void parseResponse(String response) {
        // The dialog and spinner are stopped first, so every outcome below, a parse failure
        // included, leaves them off.
        loadingDialog.dismiss();
        swipeRefreshLayout.setRefreshing(false);
        if (!StringUtils.isEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                int code = jsonObject.getInt("code");
                // Any code other than 0 is treated as no result.
                if (0 == code) {
                    linearImgNull.setVisibility(View.GONE);
                    frameParse.setVisibility(View.VISIBLE);
                    JSONArray psycho = null;
                    // total keeps its previous value when the reply omits it.
                    if (jsonObject.has("total")) {
                        total = jsonObject.getInt("total");
                    }
                    Log.d("zxr","total==="+total);
                    Log.d("zxr","start==="+start);
                    // A JSON null data value compares equal to null here, since the org.json null
                    // sentinel's equals accepts null, and that case is handled as no result; a
                    // missing data key throws and lands in the catch below.
                    if (!jsonObject.get("data").equals(null)) {
                        if (jsonObject.has("psycho")) {
                            psycho = (JSONArray) jsonObject.get("psycho");
                        }
                        JSONArray data = (JSONArray) jsonObject.get("data");
                        int number = data.length();
                        // Each entry's title and interpretations become one DreamInfo, appended
                        // after the rows of earlier pages.
                        for (int i = 0; i < number; i++) {
                            DreamInfo dreamInfo = new DreamInfo();
                            JSONObject jsonObject1 = (JSONObject) data.get(i);
                            dreamInfo.setTitle(jsonObject1.getString("title"));
                            dreamInfo.setDescription(jsonObject1.getString("interpretations"));
                            dreams.add(dreamInfo);
                        }

                        // Only the first psycho entry is shown; without one, an empty data page
                        // switches to the placeholder, and otherwise the header is hidden.
                        if (psycho != null && psycho.length() > 0) {
                            JSONObject jsonObject1 = (JSONObject) psycho.get(0);
                            relativePsychologyParse.setVisibility(View.VISIBLE);
                            linearPsychologyParse.setVisibility(View.VISIBLE);
                            tvDreamTitle.setText(jsonObject1.getString("title"));
                            tvDes.setText(jsonObject1.getString("interpretations"));
                        } else {
                            if (data.length() == 0) {
                                swipeRefreshLayout.setRefreshing(false);
                                ToastUtil.show(this, "\u6ca1\u6709\u67e5\u8be2\u5230\u8be5\u5b57\u6bb5\u7684\u76f8\u5173\u4fe1\u606f");
                                showEmptyState();
                            } else {
                                relativePsychologyParse.setVisibility(View.GONE);
                                linearPsychologyParse.setVisibility(View.GONE);
                            }
                        }

                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.show(this, "\u6ca1\u6709\u67e5\u8be2\u5230\u8be5\u5b57\u6bb5\u7684\u76f8\u5173\u4fe1\u606f");
                        showEmptyState();
                    }

                } else {
                    showEmptyState();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showEmptyState();
            }

        } else {
            showEmptyState();
        }
    }


    /**
     * Called here for a new search and by LoadMoreRunnable for later pages; it requests pageSize
     * rows starting at offset start.
     */
    final void loadDreams() {
        // Without a network it shows the placeholder and a toast and sends nothing, leaving start
        // unchanged here.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showEmptyState();
            Toast.makeText(this, R.string.no_network, Toast.LENGTH_SHORT).show();
            return;
        }


        // The blocking dialog is only for the first page; later pages rely on the swipe spinner.
        if (start == 0) {
            if (!loadingDialog.isShowing())
                loadingDialog.show();
        }

        swipeRefreshLayout.setRefreshing(true);

        // The query is a form-encoded string, for example searchKey=rain&length=20&start=40 for
        // the third page.
        StringBuilder sb = new StringBuilder();
        sb.append("searchKey=")
                .append(URLEncoder.encode(etDream.getText().toString()));
        sb.append("&length=").append(pageSize);
        sb.append("&start=").append(start);


        // Index 1 is sent as uuid and index 0 as idType.
        String[] ids = DeviceIdUtil.getDeviceIds(this);

        sb.append("&appId=")
                .append(8)
                .append("&os=")
                .append(1)
                .append("&uuid=")
                .append(ids[1])
                .append("&idType=")
                .append(ids[0])
                .append("&time=")
                .append(System.currentTimeMillis())
                .append("&source=")
                .append(App.getMetaDataValue(this,"BaiduMobAd_CHANNEL"))
                .append("&lifeAppId=")
                .append("xxjm")
                .append("&eventType=")
                .append("open")
                .append("&market=")
                .append("qihu360")
                .append("&devBrand=")
                .append(Build.BRAND)
                .append("&devModel=")
                .append(Build.MODEL)
                .append("&osVer=")
                .append(Build.VERSION.SDK_INT)
                .append("&appVer=")
                .append(AdEventTracker.getVersionCode(this))
                .append("&service=")
                .append(AdEventTracker.getCarrierCode(this))
                .append("&netType=")
                .append(AdEventTracker.getNetworkType(this))
                .append("&screen=")
                .append(AdEventTracker.getScreenSize(this));

        // logged before the access token is appended
        Log.d("zxr", "sb==" + sb.toString());

        // The token is added only for a logged-in account.
        if(AccountManager.isLoggedIn(this)) {
            UserInfo userInfo = new AccountManager(this).getAccount();
            sb.append("&access_token=").append(userInfo.getAccessToken());
        }

        // Both callbacks end with the dialog and spinner stopped; onError also shows the no-result
        // toast and the placeholder.
        new HttpRequestTask(this, new HttpRequestTask.ResponseListener() {
            @Override
            public void onResponse(String response) {
                parseResponse(response);
            }

            @Override
            public void onError() {
                loadingDialog.dismiss();
                swipeRefreshLayout.setRefreshing(false);
                Log.d("zxr", "onFailure");
                ToastUtil.show(NewDreamActivity.this, "\u6ca1\u6709\u67e5\u8be2\u5230\u8be5\u5b57\u6bb5\u7684\u76f8\u5173\u4fe1\u606f");
                showEmptyState();
            }
        }).executeOnExecutor(Executors.newCachedThreadPool(), ApiUrls.EXPLAIN_DREAM_URL, sb.toString());
    }


}
