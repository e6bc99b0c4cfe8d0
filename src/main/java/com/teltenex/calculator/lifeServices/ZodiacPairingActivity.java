/*
 * Asks a remote service how two Chinese zodiac signs match, taking the man's and the woman's sign
 * from two spinners. A query runs once in onCreate with the spinners' first selections and again
 * on each tap of the pairing button. queryPairing shows the loading dialog and posts both signs.
 * Its callback then fills in the pair and the verdict, or falls back to the empty-state layout
 * through setResultVisible.
 */
package com.teltenex.calculator.lifeServices;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltenex.calculator.R;

import app.almanac.HttpPostTask;
import app.almanac.model.ApiUrls;

import dialog.LoadingDialogs;

import app.common.NetworkUtil;
import app.common.StringUtils;
import app.common.ToastUtil;

import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生肖配对：选男女双方的生肖，查询两者的配对结果
 */
public class ZodiacPairingActivity extends Activity {

    @BindView(R.id.tv_pairing_query)
    TextView tvPairingQuery;
    @BindView(R.id.tv_pairing_result)
    TextView tvPairingResult;
    @BindView(R.id.male_choose)
    Spinner maleChoose;
    @BindView(R.id.female_choose)
    Spinner femaleChoose;
    @BindView(R.id.linear_data)
    LinearLayout linearData;
    @BindView(R.id.linear_img_null)
    LinearLayout linearImgNull;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Created once in onCreate before the first query and reused, hence the isShowing check before
     * show.
     */
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.life_layout_zodiac_pairing);
        ButterKnife.bind(this);
        if (getIntent().hasExtra("title")) {
            tvTitle.setText(getIntent().getStringExtra("title"));
        }
        loadingDialog = LoadingDialogs.create(this);
        // Runs at start, so the page opens on a result for the default spinner choices rather than
        // empty.
        queryPairing();
    }

    @OnClick({R.id.img_back, R.id.btn_zodiac_pairing})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_zodiac_pairing:
                queryPairing();
                break;
            case R.id.img_back:
                finish();
                overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;
        }
    }

    private void queryPairing() {
        // With no network the data panel is hidden and nothing is sent.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.no_network, Toast.LENGTH_SHORT).show();
            setResultVisible(false);
            return;
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // The cast assumes the spinners hold String items; the selected texts go into the form as
        // they are, without URL encoding.
        String men = (String) maleChoose.getSelectedItem();
        String women = (String) femaleChoose.getSelectedItem();
        new HttpPostTask(this, new HttpPostTask.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                if (StringUtils.isEmpty(response)) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response);
                    // A missing error_code, result, men, women or data throws JSONException, which
                    // is only logged. By then the data panel may already be visible, still holding
                    // the texts of the last good answer.
                    if (json.getInt("error_code") == 0) {
                        JSONObject result = json.getJSONObject("result");
                        setResultVisible(true);
                        // The pair heading uses the signs echoed back in the answer, not the
                        // spinner values that were sent.
                        tvPairingQuery.setText(result.getString("men") + " VS " + result.getString("women"));
                        tvPairingResult.setText(result.getString("data"));
                    } else {
                        setResultVisible(false);
                        ToastUtil.show(ZodiacPairingActivity.this, "查询内容为空");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                loadingDialog.dismiss();
                setResultVisible(false);
                ToastUtil.show(ZodiacPairingActivity.this, "查询内容失败");
            }
        }, true).executeOnExecutor(Executors.newCachedThreadPool(), ApiUrls.ZODIAC_PAIRING_URL, "key=YOUR_API_KEY&men=" + men + "&women=" + women);
    }

    /**
     * Exactly one of the data panel and the empty-state layout is visible at any time.
     */
    private void setResultVisible(boolean visible) {
        linearData.setVisibility(visible ? View.VISIBLE : View.GONE);
        linearImgNull.setVisibility(visible ? View.GONE : View.VISIBLE);
    }
}
