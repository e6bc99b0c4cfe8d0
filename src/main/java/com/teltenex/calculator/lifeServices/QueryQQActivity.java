/*
 * Sends a QQ number typed by the user to a remote test service and shows the conclusion and
 * analysis text it returns. onCreate binds the views, sets an optional title, creates the loading
 * dialog and starts on the empty panel. The query button calls queryQq, which validates the input,
 * hides the keyboard, shows the dialog and posts the request. The callback dismisses the dialog,
 * then either fills the two result views and shows the data panel, or shows a toast and the empty
 * panel.
 */
package com.teltenex.calculator.lifeServices;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltenex.calculator.R;

import app.almanac.HttpPostTask;
import app.almanac.model.ApiUrls;
import app.common.NetworkUtil;
import app.common.StringUtils;
import app.common.ToastUtil;

import dialog.LoadingDialogs;

import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryQQActivity extends Activity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_qq_number)
    EditText etQqNumber;
    @BindView(R.id.btn_query_qq)
    Button btnQueryQq;
    @BindView(R.id.qq_tv_test_result)
    TextView qqTvTestResult;
    @BindView(R.id.qq_tv_result_analyze)
    TextView qqTvResultAnalyze;
    @BindView(R.id.linear_data)
    LinearLayout linearData;
    @BindView(R.id.linear_img_null)
    LinearLayout linearImgNull;
    private Dialog dialog;

    /**
     * Checks the network first, then that the field is non-empty, then a minimum length of five
     * characters; for example, a four-character entry stops with a toast and sends no request.
     */
    private void queryQq() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            setContentVisible(0);
            Toast.makeText(this, R.string.no_network, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!TextUtils.isEmpty(etQqNumber.getText())) {
            if (etQqNumber.getText().length() < 5) {
                Toast.makeText(this, "QQ号码不能低于五位数！", Toast.LENGTH_SHORT).show();
                return;
            }
            // The keyboard is hidden only after validation passes, so a rejected entry leaves it
            // open for correction.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etQqNumber.getWindowToken(), 0);

            if (!dialog.isShowing()) {
                dialog.show();
            }
            String APPKEY = "YOUR_API_KEY";
            StringBuilder sb = new StringBuilder();
            // The form-encoded body carries the key followed by the field text exactly as typed.
            sb.append("key=").append(APPKEY).append("&qq=").append(etQqNumber.getText());
            new HttpPostTask(this, new HttpPostTask.HttpCallback() {

                @Override
                public void onSuccess(final String json) {
                    dialog.dismiss();
                    // An empty reply dismisses the dialog and changes nothing else on screen.
                    if (!StringUtils.isEmpty(json)) {
                        // The data panel is shown before parsing, so a JSONException leaves it
                        // visible with whatever text the result views held before.
                        setContentVisible(1);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // A non-zero error_code is handled as an empty result.
                            if (jsonObject.getInt("error_code") == 0) {
                                JSONObject jsonObject1 = (JSONObject) jsonObject.get("result");
                                JSONObject jsonObject2 = (JSONObject) jsonObject1.get("data");

                                String result = jsonObject2.getString("conclusion");
                                qqTvTestResult.setText(result);
                                String analy = jsonObject2.getString("analysis");
                                qqTvResultAnalyze.setText(analy);
                            } else {
                                ToastUtil.showToast(QueryQQActivity.this, "查询内容为空");
                                setContentVisible(0);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure() {
                    dialog.dismiss();
                    ToastUtil.showToast(QueryQQActivity.this, "查询内容失败");
                    setContentVisible(0);
                }
            }, true).executeOnExecutor(Executors.newCachedThreadPool(), ApiUrls.QQ_URL, sb.toString());
        } else {
            Toast.makeText(this, "输入不能为空！", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.life_layout_qq_number);
        ButterKnife.bind(this);
        if (getIntent().hasExtra("title")) {
            tvTitle.setText(getIntent().getStringExtra("title"));
        }
        // Must follow ButterKnife.bind, because initDialog touches the bound panels.
        initDialog();
    }

    @OnClick({R.id.img_back, R.id.btn_query_qq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                this.overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;
            case R.id.btn_query_qq:
                queryQq();
                break;
        }
    }

    /**
     * Creates the dialog only once and hides the data panel until a query succeeds.
     */
    private void initDialog() {
        if (dialog == null) {
            dialog = LoadingDialogs.createDialog(this);
        }
        setContentVisible(0);
    }

    /**
     * A flag of 0 shows the empty panel; any other value shows the data panel.
     */
    private void setContentVisible(int flag) {
        if (flag == 0) { //显示无网络的界面
            linearData.setVisibility(View.GONE);
            linearImgNull.setVisibility(View.VISIBLE);
        } else { //显示正常界面
            linearData.setVisibility(View.VISIBLE);
            linearImgNull.setVisibility(View.GONE);
        }
    }
}
