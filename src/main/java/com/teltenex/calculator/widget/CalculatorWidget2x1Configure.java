/*
 * Lets the user pick one of six looks for the 2x1 calculator widget, either while a new widget is
 * being placed or later from settings. onCreate chooses the mode from the launch intent. initViews
 * builds a swipeable gallery whose selection callback updates the preview, the name text, the dot
 * indicator and selectedTheme. Every completing action calls finishWithResult, which saves
 * selectedTheme and then either refreshes the new widget and returns RESULT_OK, or sends an update
 * broadcast in settings mode. The configured flag records whether one of those actions ran, so
 * onDestroy can recognise a cancelled placement.
 */
package com.teltenex.calculator.widget;

import android.Manifest;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.teltenex.calculator.R;
import com.teltenex.accounts.activity.WebViewActivity;
import com.teltenex.calculator.adapter.ThemeGalleryAdapter;
import com.teltenex.calculator.utils.PermissionUtils;
import com.teltenex.calculator.view.ecogallery.EcoGallery;
import com.teltenex.calculator.view.ecogallery.EcoGalleryAdapterView;

import com.teltenex.calculator.settings.SettingsStore;

import app.common.StatusBarUtils;
import app.account.ApiUrls;

public class CalculatorWidget2x1Configure extends AppCompatActivity implements View.OnClickListener, EcoGalleryAdapterView.OnItemSelectedListener, ViewSwitcher.ViewFactory {

    private EcoGallery gallery;// 控制滑动的控件
    private ImageSwitcher themeSwitcher;// 图片切换控件
    private ThemeGalleryAdapter galleryAdapter;
    private TextView themeNameText;// 主题名字
    /**
     * Id of the widget being placed; it stays INVALID_APPWIDGET_ID in settings mode, where no id
     * is used.
     */
    private int widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    ImageView pointIndicator1, pointIndicator2, pointIndicator3, pointIndicator4, pointIndicator5, pointIndicator6;
    /**
     * The value saved by finishWithResult; it must follow the index order of
     * CalculatorWidget2x1.applyTheme, for example 3 is a white background with black text in both
     * places.
     */
    private int selectedTheme = 0;// 当前选中主题
    /**
     * Labels in stored-index order: black translucent with white text, transparent with white
     * text, transparent with black text, white with black text, white translucent with black text,
     * and black with the main color; themeIcons follows the same order.
     */
    private String[] themeNames = {"黑色透明/白字", "透明主题/白字", "透明主题/黑字", "白色背景/黑字", "白色透明/黑字", "黑色背景/主色"};
    private int[] themeIcons = {R.drawable.widget_2x1_black_trans, R.drawable.widget_2x1_white, R.drawable.widget_2x1_transparent_black,
            R.drawable.widget_2x1_white_black, R.drawable.widget_2x1_white_transparent_black,R.drawable.widget_2x1_black_main};// 背景图片的id
    SettingsStore settingsStore;
    /**
     * settingMode is true only when the launch intent carries a true setting extra; configured is
     * set by the completing actions and read in onDestroy.
     */
    boolean settingMode = false;
    boolean configured = false;

    /**
     * 初始化view
     */
    private void initViews(){
        // Cleared before any listener exists, so only a later click can mark the session as
        // completed.
        this.configured = false;
        setContentView(R.layout.widget_configure_layout);// 布局设置
        ImageView backBt = (ImageView)findViewById(R.id.back_bt);
        // The back arrow appears only in settings mode; during placement, leaving without choosing
        // falls back to the RESULT_CANCELED set in onCreate.
        if(settingMode){
            backBt.setVisibility(View.VISIBLE);
            // 绑定事件
            backBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CalculatorWidget2x1Configure.this.finish();
                }
            });
        }else{
            backBt.setVisibility(View.GONE);
        }
        pointIndicator1 = (ImageView) findViewById(R.id.point1);
        pointIndicator2 = (ImageView) findViewById(R.id.point2);
        pointIndicator3 = (ImageView) findViewById(R.id.point3);
        pointIndicator4 = (ImageView) findViewById(R.id.point4);
        pointIndicator5 = (ImageView) findViewById(R.id.point5);
        pointIndicator6 = (ImageView) findViewById(R.id.point6);
        // updatePointIndicator drives only the first five dots, so the sixth stays hidden and
        // position 5 lights none.
        pointIndicator6.setVisibility(View.GONE);
        // 主题背景
        galleryAdapter = new ThemeGalleryAdapter(themeIcons, this, 1);
        gallery = (EcoGallery) findViewById(R.id.gallery);
        themeSwitcher = (ImageSwitcher) findViewById(R.id.imageswitcher);
        themeNameText = (TextView) findViewById(R.id.theme_name);
        gallery.setAdapter(galleryAdapter);
        gallery.setOnItemSelectedListener(this);// 监听item切换事件，而非点击事件
        // The gallery opens on index 1; selectedTheme keeps its initial 0 until onItemSelected
        // reports a position.
        gallery.setSelection(1);// 默认选中1
        themeSwitcher.setFactory(this);
        // 平滑过渡
        themeSwitcher.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
        themeSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
        // 壁纸设置
        final ImageView wallpaperImg = (ImageView) findViewById(R.id.widget_img);
        // 已有读写权限时显示当前壁纸
        boolean permission = (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED);
        // The wallpaper preview is tried only when both storage permissions are already granted;
        // this screen does not request them.
        if (permission) {
            try {
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                Drawable wallpaperDrawable = wallpaperManager.getDrawable();
                if (wallpaperDrawable != null) {
                    // The cast expects a bitmap wallpaper; a different drawable type or any other
                    // failure is swallowed and leaves the preview image as the layout set it.
                    wallpaperImg.setImageBitmap(((BitmapDrawable) wallpaperDrawable).getBitmap());
                }
            } catch (Exception e) {
            }
        }

        // 指示层
        themeNameText = (TextView) findViewById(R.id.theme_name);
        LinearLayout helpButton = (LinearLayout) findViewById(R.id.help);
        TextView okButton = (TextView) findViewById(R.id.ok);
        helpButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        // 设置页面引导
        TextView goSettingText = (TextView)findViewById(R.id.go_to_setting);
        // Treated as completing setup: the theme is saved and this activity closes just after the
        // permission settings screen is opened.
        goSettingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 跳转到权限设置页面
                PermissionUtils.openPermissionSettings(CalculatorWidget2x1Configure.this);
                // 点击跳转权限提示需要完成配置
                configured = true;
                finishWithResult();
            }
        });
        // 自启动
        ImageView autoStartImg = (ImageView)findViewById(R.id.auto_start_img);
        autoStartImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Follows the same completing path as the permission link, with the flag set
                // before the settings screen opens.
                configured = true;
                PermissionUtils.openPermissionSettings(CalculatorWidget2x1Configure.this);
                finishWithResult();
            }
        });
        ImageView qrImg = (ImageView)findViewById(R.id.qq);
        qrImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * Saves first, so the provider reads the new index when updateWidget builds the views. In
     * placement mode a new provider instance updates only widgetId, and the result intent returns
     * that id to the host with RESULT_OK. In settings mode the broadcast is limited to this
     * package by setPackage. Both paths end in finish().
     */
    private void finishWithResult() {
        // 保存选中主题
        settingsStore.setWidget2x1Theme(selectedTheme);
        if (!settingMode) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
            new CalculatorWidget2x1().updateWidget(this, appWidgetManager, widgetId);
            // 设置结果
            Intent result = new Intent();
            result.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            setResult(RESULT_OK, result);
        }else {
            // 发送广播更新主题
            Intent intent1 = new Intent("com.teltenex.calendar.widget.update");
            intent1.setPackage(getPackageName());
            sendBroadcast(intent1);
        }
        finish();
    }

    /**
     * Resets the five visible dots and then marks the one for position; positions outside 0 to 4
     * leave every dot unselected, so position 5 shows none.
     */
    private void updatePointIndicator(int position) {
        // 清除全部
        pointIndicator1.setBackgroundResource(R.drawable.widget_point_icon);
        pointIndicator2.setBackgroundResource(R.drawable.widget_point_icon);
        pointIndicator3.setBackgroundResource(R.drawable.widget_point_icon);
        pointIndicator4.setBackgroundResource(R.drawable.widget_point_icon);
        pointIndicator5.setBackgroundResource(R.drawable.widget_point_icon);
        if (position == 0) {
            pointIndicator1.setBackgroundResource(R.drawable.widget_point_icon_selected);
        } else if (position == 1) {
            pointIndicator2.setBackgroundResource(R.drawable.widget_point_icon_selected);
        } else if (position == 2) {
            pointIndicator3.setBackgroundResource(R.drawable.widget_point_icon_selected);
        } else if (position == 3) {
            pointIndicator4.setBackgroundResource(R.drawable.widget_point_icon_selected);
        } else if (position == 4) {
            pointIndicator5.setBackgroundResource(R.drawable.widget_point_icon_selected);
        }
    }

    // 主题背景
    @Override
    public void onItemSelected(EcoGalleryAdapterView<?> parent, View view, int position, long id) {
        // The background uses the position modulo the icon count, so with six icons position 7
        // would show icon 1. The name lookup and selectedTheme use the position unchanged.
        this.themeSwitcher.setBackgroundResource(this.themeIcons[position % this.themeIcons.length]);
        this.selectedTheme = position;
        themeNameText.setText(this.themeNames[position]);
        updatePointIndicator(position);
    }

    @Override
    public void onNothingSelected(EcoGalleryAdapterView<?> parent) {
    }

    /**
     * Supplies the child views the ImageSwitcher creates and swaps, scaled to fit; onItemSelected
     * sets the switcher's own background rather than these children.
     */
    @Override
    public View makeView() {
        ImageView i = new ImageView(this);// 初始化imageView
        i.setScaleType(ImageView.ScaleType.FIT_CENTER);// 设置scale属性，可能导致放大缩小
        return i;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The current theme is saved and finish() is requested first; finish only schedules
            // closing, so the help page still starts from this context afterwards.
            case R.id.help:// 帮助界面
                this.configured = true;
                finishWithResult();
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("KEY_URL", ApiUrls.BASE_URL + "/guide/weather/index");
                intent.putExtra("KEY_TITLE", "");
                intent.putExtra("isHelp",true);
                this.startActivity(intent);
                break;
            case R.id.ok:// 完成设置
                this.configured = true;
                finishWithResult();
                break;
            default:
                break;
        }
    }

    /**
     * RESULT_CANCELED is set before anything else, so backing out or an early finish tells the
     * widget host that configuration was not completed and the pending widget is not kept.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setStatusBarColor(CalculatorWidget2x1Configure.this, Color.parseColor("#016982"), false);

        // 设置结果为取消，等待用户选择
        setResult(RESULT_CANCELED);
        // 初始化数据
        settingsStore = new SettingsStore(this);
        Intent intent = getIntent();
        // A setting extra selects settings mode. Otherwise the launch is treated as placement and
        // must carry a valid widget id, or finish() is called.
        if(intent.hasExtra("setting")){
            settingMode = intent.getBooleanExtra("setting",false);
        }else{
            Bundle extras = intent.getExtras();
            if (extras != null) {
                widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            }
            if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
                finish();
            }
        }
        initViews();// 初始化View

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a placement that ends without a completing action shows the cancel toast; settings
        // mode never shows it.
        if(!settingMode && !this.configured){// 取消添加
            Toast.makeText(this,"取消添加",Toast.LENGTH_LONG).show();
        }
    }
}
