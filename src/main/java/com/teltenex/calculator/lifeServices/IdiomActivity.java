/*
 * Looks up one idiom on a remote dictionary service and shows each of its parts under its own
 * label. A tap on the query button hides the keyboard, trims the input and calls queryWord.
 * queryWord checks the network, shows the shared loading dialog and posts the word on a background
 * task. Its callback reads error_code and then either fills the label-and-value pairs through
 * showField or falls back to the empty-state layout; setResultVisible is the one place that swaps
 * the result scroll view for that layout.
 */
package com.teltenex.calculator.lifeServices;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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

import java.net.URLEncoder;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成语词典：输入成语查询其部首、拼音、释义、出处、例句、语法、近义词和反义词
 */
public class IdiomActivity extends Activity {

    /**
     * Value views filled from the result fields; each pairs with one of the label views tv to tv10
     * below, and showField hides both views of a pair together.
     */
    @BindView(R.id.et_word)
    EditText etWord;
    @BindView(R.id.tv_first_word_radical)
    TextView tvFirstWordRadical;
    @BindView(R.id.tv_first_word)
    TextView tvFirstWord;
    @BindView(R.id.tv_idiom_spell)
    TextView tvIdiomSpell;
    @BindView(R.id.tv_idiom_explain)
    TextView tvIdiomExplain;
    @BindView(R.id.tv_idiom_provenance)
    TextView tvIdiomProvenance;
    @BindView(R.id.tv_idiom_example)
    TextView tvIdiomExample;
    @BindView(R.id.tv_idiom_grammar)
    TextView tvIdiomGrammar;
    @BindView(R.id.tv_word_explain)
    TextView tvWordExplain;
    @BindView(R.id.tv_word_quote)
    TextView tvWordQuote;
    @BindView(R.id.tv_synonym)
    TextView tvSynonym;
    @BindView(R.id.tv_antonym)
    TextView tvAntonym;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.linear_img_null)
    LinearLayout linearImgNull;
    /**
     * Label views, from tv for the radical to tv10 for antonyms, in the order queryWord passes
     * them to showField.
     */
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.tv6)
    TextView tv6;
    @BindView(R.id.tv7)
    TextView tv7;
    @BindView(R.id.tv8)
    TextView tv8;
    @BindView(R.id.tv9)
    TextView tv9;
    @BindView(R.id.tv10)
    TextView tv10;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Made once in onCreate and reused for every query, so the isShowing check in queryWord keeps
     * one dialog from being shown twice.
     */
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.life_layout_idiom);
        // Must run before the title or setResultVisible touch any bound view, because those fields
        // stay null until bound.
        ButterKnife.bind(this);
        if (getIntent().hasExtra("title")) {
            tvTitle.setText(getIntent().getStringExtra("title"));
        }
        loadingDialog = LoadingDialogs.create(this);
        // The page starts on the empty-state layout and leaves it only when a query succeeds.
        setResultVisible(false);
    }

    @OnClick({R.id.img_back, R.id.btn_query_word})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_query_word:
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // The keyboard is hidden before the empty check, so it goes away even when only a
                // toast follows.
                imm.hideSoftInputFromWindow(etWord.getWindowToken(), 0);
                // The input is trimmed, so text of only spaces counts as empty and sends no
                // request.
                String word = etWord.getText().toString().trim();
                if (TextUtils.isEmpty(word)) {
                    ToastUtil.show(this, "查询不能为空");
                } else {
                    queryWord(word);
                }
                break;
            case R.id.img_back:
                finish();
                // Replaces the default exit transition with this pair of animations.
                overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;
        }
    }

    private void queryWord(String word) {
        // With no network no request is made, and any earlier result is hidden in favour of the
        // empty state.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.no_network, Toast.LENGTH_SHORT).show();
            setResultVisible(false);
            return;
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // The word is URL-encoded into the form body so that non-ASCII text, such as the Chinese
        // of an idiom, survives the post; each query runs on a new cached thread pool.
        new HttpPostTask(this, new HttpPostTask.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // The dialog is dismissed first on every path, including an empty body, which
                // returns and leaves the views as they were.
                loadingDialog.dismiss();
                if (StringUtils.isEmpty(response)) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response);
                    // A missing error_code or result throws JSONException, which is only logged,
                    // so the screen keeps its previous state; any non-zero code counts as not
                    // found.
                    if (json.getInt("error_code") == 0) {
                        JSONObject result = json.getJSONObject("result");
                        // The result is shown before the fields are filled, and showField then
                        // hides any field that comes back empty.
                        setResultVisible(true);
                        showField(tv, tvFirstWordRadical, result.optString("bushou"));
                        showField(tv1, tvFirstWord, result.optString("head"));
                        showField(tv2, tvIdiomSpell, result.optString("pinyin"));
                        showField(tv3, tvIdiomExplain, result.optString("chengyujs"));
                        showField(tv4, tvIdiomProvenance, result.optString("from_"));
                        showField(tv5, tvIdiomExample, result.optString("example"));
                        showField(tv6, tvIdiomGrammar, result.optString("yufa"));
                        showField(tv7, tvWordExplain, result.optString("ciyujs"));
                        showField(tv8, tvWordQuote, result.optString("yinzhengjs"));
                        // Synonyms and antonyms arrive as arrays and are joined into one line; a
                        // missing array gives an empty string, so that row is hidden.
                        showField(tv9, tvSynonym, join(result.optJSONArray("tongyi")));
                        showField(tv10, tvAntonym, join(result.optJSONArray("fanyi")));
                    } else {
                        setResultVisible(false);
                        ToastUtil.show(IdiomActivity.this, "没有查询到该成语");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                loadingDialog.dismiss();
                setResultVisible(false);
                ToastUtil.show(IdiomActivity.this, "查询内容失败");
            }
        }, true).executeOnExecutor(Executors.newCachedThreadPool(), ApiUrls.IDIOM_URL, "key=YOUR_API_KEY&word=" + URLEncoder.encode(word));
    }

    /** 有内容时显示标题和内容，没有时两者都隐藏 */
    private void showField(TextView label, TextView value, String text) {
        // optString gives an empty string for an absent key, so a field the service leaves out
        // also hides its label instead of showing a bare heading.
        int visibility = StringUtils.isEmpty(text) ? View.GONE : View.VISIBLE;
        label.setVisibility(visibility);
        value.setVisibility(visibility);
        value.setText(text);
    }

    /**
     * Joins the items with 、, so ["a", "b", "c"] gives a、b、c; a null or empty array gives an empty
     * string because the loop tests for null before reading the length.
     */
    private String join(JSONArray words) throws JSONException {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; words != null && i < words.length(); i++) {
            sb.append(i > 0 ? "、" : "").append(words.getString(i));
        }
        return sb.toString();
    }

    /**
     * Exactly one of the result scroll view and the empty-state layout is visible at any time.
     */
    private void setResultVisible(boolean visible) {
        scrollView.setVisibility(visible ? View.VISIBLE : View.GONE);
        linearImgNull.setVisibility(visible ? View.GONE : View.VISIBLE);
    }
}
