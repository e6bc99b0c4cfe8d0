/*
 * Lets the user pick an avatar from a fixed set of drawable names and send that choice to the
 * account server. onCreate reads the current icon from the "icon" intent extra, with portrait5 as
 * the default, and initViews shows it in one of two ways: a value containing "http" is loaded
 * through Glide, and any other value is looked up as a drawable id by reflection. The change
 * button opens a grid dialog, where tapping a cell updates iconName and the preview. The dialog's
 * save button calls saveIcon, which sends the token and icon name and, on success, stores the icon
 * in the local account and returns it to the caller. iconName is the state shared by the grid, the
 * preview and the save request.
 */
package com.teltenex.accounts.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.teltenex.accounts.view.CustomAlertDialog;
import com.teltenex.accounts.view.LoadingDialog;

import java.lang.reflect.Field;

import com.teltenex.calculator.R;

import q3.IconAdapter;

import r3.AccountManager;
import app.account.UserInfo;

import callback.ResultCallback;

import app.common.CircleTransform;
import app.common.DeviceIdUtil;
import app.common.DialogUtils;
import app.common.NetworkUtil;
import app.common.StringUtils;

public class ModifyHeadPortraitActivity extends Activity {
    TextView saveButton;
    ImageView headImage;
    Button changeButton;
    CustomAlertDialog iconDialog;

    /**
     * Only a starting value; onCreate always overwrites it with the extra or the same default.
     */
    String iconName = "account_head_portrait5";

    /**
     * Grid positions from IconAdapter index straight into this array, so its order is the
     * on-screen order. Every entry must match a field of R.drawable for the reflective lookup to
     * find an image.
     */
    private String[] presetIconNames = {
            "account_head_portrait5",
            "account_head_portrait2",
            "account_head_portrait3",
            "account_head_portrait4",
            "account_head_portrait1",
            "account_head_portrait6",
            "account_head_portrait7",
            "account_head_portrait8",
            "account_head_portrait9",
            "account_head_portrait10",
            "account_head_portrait11",
            "account_head_portrait12",
            "account_head_portrait13",
            "account_head_portrait14",
            "account_head_portrait15",
            "account_head_portrait16",
            "account_head_portrait17",
            "account_head_portrait18",
            "account_head_portrait19",
            "account_head_portrait20",
    };


    private LoadingDialog loadingDialog;

    /**
     * Set when the picker opens and cleared only in the cancel listener, so a dismiss through the
     * dialog's save button leaves it true.
     */
    boolean iconDialogShowing = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_modify_head_portrait_layout);
        iconName = getIntent().getStringExtra("icon");
        // getStringExtra yields null when the extra is absent; this check swaps in the default
        // before initViews calls contains on iconName.
        if (StringUtils.isEmpty(iconName)) {
            iconName = "account_head_portrait5";
        }
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a still-showing picker here keeps its window from outliving the destroyed
        // activity.
        if (iconDialog != null && iconDialog.isShowing()) {
            iconDialog.dismiss();
        }
    }

    /**
     * Sends whatever iconName holds now. The network check runs first, so no loading dialog
     * appears offline. The request is a query string, e.g.
     * "access_token=T&icon=account_head_portrait3" followed by the device-id suffix from
     * DeviceIdUtil.
     */
    private void saveIcon() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.no_network, Toast.LENGTH_SHORT).show();
            return;
        }

        // Kept in a field so that both callbacks can dismiss the same dialog.
        loadingDialog = DialogUtils.showLoadingDialog(this, 13);

        final AccountManager accountManager = new AccountManager(this);
        // Held final so that onSuccess updates and stores this same object.
        final UserInfo userInfo = accountManager.getAccount();
        StringBuilder parmBuilder = new StringBuilder();
        parmBuilder.append("access_token=").append(userInfo.getAccessToken());
        parmBuilder.append("&icon=").append(iconName);
        parmBuilder.append(DeviceIdUtil.getDeviceIdQuery(this));
        String parm = parmBuilder.toString();

        accountManager.confirmPhoneCode(parm, new ResultCallback() {

            @Override
            public void onFailure() {
                // On failure the activity stays open and iconName keeps the pick, so pressing save
                // again retries the same icon.
                DialogUtils.dismissDialog(loadingDialog);
            }

            @Override
            public void onSuccess() {
                // The local account changes only after the server call succeeds, and the "icon"
                // result extra lets the caller refresh its own view.
                userInfo.setIcon(iconName);
                accountManager.updateAccount(userInfo);

                DialogUtils.dismissDialog(loadingDialog);

                Intent intent = new Intent();
                intent.putExtra("icon", iconName);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void initViews() {
        ((TextView) findViewById(R.id.title_left_button)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_text_button)).setText("更换头像");

        saveButton = (TextView) findViewById(R.id.title_right_button);
        // The title-bar save is hidden, so saving goes through the picker dialog's button.
        saveButton.setVisibility(View.GONE);
        saveButton.setText("保存");
        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                saveIcon();
            }
        });

        headImage = (ImageView) findViewById(R.id.photo);
        if (iconName.contains("http")) {
            Glide.with(this).load(iconName).apply(new RequestOptions().transform(new CircleTransform(this)).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.account_head_portrait5).dontAnimate()).into(headImage);
        } else {
            try {
                @SuppressWarnings("rawtypes")
                Class bC = Class.forName("com.teltenex.calculator.R$drawable");
                Field field = bC.getField(iconName);
                headImage.setImageResource(field.getInt(field));
            } catch (Exception e) {
                headImage.setImageResource(R.drawable.account_head_portrait5);
            }
        }

        changeButton = (Button) findViewById(R.id.change_photo);
        changeButton.setText("选择头像");
        changeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showIconDialog(ModifyHeadPortraitActivity.this);
            }
        });
    }

    /**
     * Builds a fresh dialog and adapter on every call and replaces the iconDialog field.
     */
    private void showIconDialog(final Context context) {
        iconDialogShowing = true;
        iconDialog = new CustomAlertDialog(context, R.style.customAlertDialog);

        View dialogView = LayoutInflater.from(context).inflate(R.layout.account_icon_layout, null);

        iconDialog.setContentView(dialogView);
        iconDialog.setCanceledOnTouchOutside(true);

        TextView saveButton = (TextView) dialogView.findViewById(R.id.save_head_portrait);
        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The picker is dismissed before saveIcon runs, so the loading dialog is shown on
                // its own.
                iconDialog.dismiss();
                saveIcon();
            }
        });

        // 控制大小
        Window dialogWindow = iconDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;

        IconAdapter adapter = new IconAdapter(context, presetIconNames);
        // Five columns over the 20 preset names gives four rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false);
        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);

        // 列表结果
        adapter.setOnIconSelectedListener(new IconAdapter.OnIconSelectedListener() {
            @Override
            public void onIconSelected(int position) {
                // Changes only the preview and iconName; nothing is sent until save is pressed.
                // The fallback image here is portrait1, not portrait5.
                iconName = presetIconNames[position];
                try {
                    @SuppressWarnings("rawtypes") Class bC = Class.forName("com.teltenex.calculator.R$drawable");
                    Field field = bC.getField(iconName);
                    headImage.setImageResource(field.getInt(field));
                } catch (Exception e) {
                    headImage.setImageResource(R.drawable.account_head_portrait1);
                }
            }
        });

        // Cancel fires on an outside touch or back press. The last grid pick stays in iconName and
        // the preview even though nothing was saved.
        iconDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                iconDialogShowing = false;
            }
        });
        iconDialog.show();
    }
}
