/*
 * Shows a compatibility result for a pair of star signs chosen from two spinners. setupViews
 * creates the loading dialog, hides the result area, reads the first spinner selections into
 * maleName and femaleName, and runs a first query. Later queries come from the pairing button.
 * queryPairing sends both names to the pairing endpoint on a background task and, on success,
 * fills the text fields and two five-star rows through setStars. setResultVisible switches between
 * the result scroll view and the empty placeholder, which is shown when there is no network, a
 * non-zero error code or a failed request.
 */
package com.teltenex.calculator.lifeServices;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
 * 星座配对
 */
public class HoroscopePairingActivity extends Activity {

    /**
     * Five star image ids per row, in display order. setStars fills the first n of them, so the
     * array length caps a rating at five stars.
     */
    int[] loveStarIds = {R.id.img_love_star1, R.id.img_love_star2, R.id.img_love_star3, R.id.img_love_star4, R.id.img_love_star5};
    int[] foreverStarIds = {R.id.img_forever_star1, R.id.img_forever_star2, R.id.img_forever_star3, R.id.img_forever_star4, R.id.img_forever_star5};

    /**
     * Created in setupViews before the first query. queryPairing and both callbacks use it without
     * a null check, so it must exist before any query runs.
     */
    private Dialog loadingDialog;
    @BindView(R.id.male_choose)
    Spinner maleChoose;
    @BindView(R.id.female_choose)
    Spinner femaleChoose;
    @BindView(R.id.tv_pairing_query)
    TextView tvPairingQuery;
    @BindView(R.id.tv_pairing_index)
    TextView tvPairingIndex;
    @BindView(R.id.tv_pairing_weight)
    TextView tvPairingWeight;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tv_love_suggest)
    TextView tvLoveSuggest;
    @BindView(R.id.tv_notes)
    TextView tvNotes;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.linear_img_null)
    LinearLayout linearImgNull;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Each holds the selected item text with its last character removed, and queryPairing sends
     * these two values.
     */
    private String maleName, femaleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.life_layout_horoscope_pairing);
        ButterKnife.bind(this);
        // The title extra is optional; without it the layout's own title text stays.
        if (getIntent().hasExtra("title")) {
            tvTitle.setText(getIntent().getStringExtra("title"));
        }

        // Also runs the first query, so the screen loads a result for the default selections
        // without a tap.
        setupViews();
    }

    @OnClick({R.id.img_back, R.id.btn_horoscope_pairing})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_horoscope_pairing:
                queryPairing();
                break;
            case R.id.img_back:
                finish();
                // Called right after finish so that these animations replace the default closing
                // transition.
                overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;
        }
    }

    private void queryPairing() {
        // When offline, no request is sent and the placeholder replaces any earlier result.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.no_network, Toast.LENGTH_SHORT).show();
            setResultVisible(0);
            return;
        }

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        String men = maleName;
        String women = femaleName;

        new HttpPostTask(this, new HttpPostTask.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // The dialog is dismissed before any check, so an empty body returns with the
                // earlier result or placeholder still on screen.
                loadingDialog.dismiss();
                if (StringUtils.isEmpty(response)) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response);
                    // A non-zero error_code shows the placeholder and a toast. A missing key or
                    // malformed body throws JSONException, which is only printed.
                    int errorCode = json.getInt("error_code");
                    if (errorCode == 0) {
                        setResultVisible(1);
                        JSONObject jsonResult = (JSONObject) json.get("result");
                        // These shadow the outer men and women, so the heading shows the names the
                        // server returns, not the ones sent.
                        String men = jsonResult.getString("men");
                        String women = jsonResult.getString("women");
                        String zhishu = jsonResult.getString("zhishu");
                        String bizhong = jsonResult.getString("bizhong");
                        String xiangyue = jsonResult.getString("xiangyue");
                        String tcdj = jsonResult.getString("tcdj");
                        String jieguo = jsonResult.getString("jieguo");
                        String lianai = jsonResult.getString("lianai");
                        String zhuyi = jsonResult.getString("zhuyi");
                        // Each 20 points of the score is one star. For example, "80" / 20 gives 4
                        // stars and "100" gives 5, while "39" gives 1 because integer division
                        // drops the remainder. The value must be a plain integer, or the parse
                        // throws.
                        int loveStar = Integer.parseInt(xiangyue) / 20;
                        int foreverStar = Integer.parseInt(tcdj) / 20;
                        tvNotes.setText(zhuyi);
                        tvLoveSuggest.setText(lianai);
                        tvResult.setText(jieguo);
                        setStars(loveStar, loveStarIds);
                        setStars(foreverStar, foreverStarIds);
                        tvPairingIndex.setText(zhishu);
                        tvPairingWeight.setText(bizhong);
                        tvPairingQuery.setText(men + " VS " + women);
                    } else {
                        setResultVisible(0);
                        ToastUtil.show(HoroscopePairingActivity.this, "查询内容为空");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                loadingDialog.dismiss();
                setResultVisible(0);
                ToastUtil.show(HoroscopePairingActivity.this, "查询内容失败");
            }
        }, true).executeOnExecutor(Executors.newCachedThreadPool(), ApiUrls.HOROSCOPE_PAIRING_URL, "key=YOUR_API_KEY&men=" + men + "&women=" + women);
    }


    private void setupViews() {
        // The null check keeps a single dialog if setupViews runs more than once.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogs.create(this);
        }

        setResultVisible(0);

        // Selecting index 0 starts both spinners on their first item.
        maleChoose.setSelection(0);
        femaleChoose.setSelection(0);
        maleChoose.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                maleName = (String) maleChoose.getSelectedItem();
                // Drops the final character of the item text, so each item must be at least one
                // character long or substring throws. The selected row's view is also recoloured
                // and centred on every selection.
                maleName = maleName.substring(0, maleName.length() - 1);
                ((TextView) view).setTextColor(getResources().getColor(R.color.default_color));
                ((TextView) view).setGravity(Gravity.CENTER_HORIZONTAL);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        femaleChoose.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                femaleName = (String) femaleChoose.getSelectedItem();
                femaleName = femaleName.substring(0, femaleName.length() - 1);
                ((TextView) view).setTextColor(getResources().getColor(R.color.default_color));
                ((TextView) view).setGravity(Gravity.CENTER_HORIZONTAL);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The names are read directly here as well, so the query below has values whether or not
        // the selection listeners have fired yet.
        maleName = (String) maleChoose.getSelectedItem();
        maleName = maleName.substring(0, maleName.length() - 1);
        femaleName = (String) femaleChoose.getSelectedItem();
        femaleName = femaleName.substring(0, femaleName.length() - 1);


        queryPairing();
    }

    /**
     * 0 shows the placeholder and hides the results; any other value does the reverse.
     */
    private void setResultVisible(int visible) {
        if (visible == 0) {
            scrollView.setVisibility(View.GONE);
            linearImgNull.setVisibility(View.VISIBLE);
        } else {
            scrollView.setVisibility(View.VISIBLE);
            linearImgNull.setVisibility(View.GONE);
        }
    }

    /**
     * 设置星星等级 level
     */
    private void setStars(int level, int[] starId) {
        // Star i is full when i < level. Level 3 gives three full and two empty, 5 or more fills
        // all five, and 0 or below leaves all empty.
        for (int i = 0; i < starId.length; i++) {
            HoroscopePairingActivity.this.findViewById(starId[i]).setBackground(getResources().getDrawable(i < level ? R.drawable.life_img_full_star : R.drawable.life_img_empty_star));
        }
    }
}
