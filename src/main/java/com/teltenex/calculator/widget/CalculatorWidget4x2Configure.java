/*
 * Lets the user pick one of six background themes for a 4x2 calculator home-screen widget, either
 * while placing a new widget or when opened again from settings with the "setting" extra. onCreate
 * reads how the screen was opened and then builds the UI in initView. The gallery's selection
 * callback keeps themeIndex, the preview and the dot indicator in step. The confirm, help and
 * permission-settings actions all set configured and call saveAndFinish, which stores themeIndex
 * and then either refreshes and accepts the new widget or broadcasts an update. onDestroy uses
 * configured and fromSettings to tell a cancelled placement apart from a completed one.
 */
package com.teltenex.calculator.widget;

import android.Manifest;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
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

import com.baidu.mobstat.StatService;
import com.teltenex.calculator.R;
import com.teltenex.accounts.activity.WebViewActivity;
import com.teltenex.calculator.adapter.ThemeGalleryAdapter;
import com.teltenex.calculator.utils.PermissionUtils;
import com.teltenex.calculator.view.ecogallery.EcoGallery;
import com.teltenex.calculator.view.ecogallery.EcoGalleryAdapterView;

import com.teltenex.calculator.settings.SettingsStore;

import app.common.StatusBarUtils;
import app.account.ApiUrls;

/**
 * Acts as its own click handler, gallery selection listener and view factory for the preview
 * ImageSwitcher.
 */
public class CalculatorWidget4x2Configure extends AppCompatActivity implements View.OnClickListener, EcoGalleryAdapterView.OnItemSelectedListener, ViewSwitcher.ViewFactory {

    /**
     * Stays INVALID_APPWIDGET_ID when opened from settings, because the id is only read from the
     * launch extras when the "setting" extra is absent.
     */
    private int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    private EcoGallery gallery;
    private ThemeGalleryAdapter adapter;
    private ImageSwitcher imageSwitcher;
    private TextView themeName;

    /**
     * Index into the two theme arrays below; it stays 0 until onItemSelected reports a position.
     */
    private int themeIndex = 0;
    private String[] themeNames = {"黑色透明/白字", "透明主题/白字", "透明主题/黑字", "白色背景/黑字", "白色透明/黑字", "黑色背景/主色"};
    /**
     * Parallel to themeNames: the same index gives a theme's label and its background drawable.
     */
    private int[] themeBackgrounds = {R.drawable.widget_4x2_black_trans, R.drawable.widget_4x2_white, R.drawable.widget_4x2_transparent_black, R.drawable.widget_4x2_white_black, R.drawable.widget_4x2_white_transparent_black, R.drawable.widget_4x2_black_main};

    /**
     * True when launched from settings to restyle existing widgets rather than to place a new one.
     */
    boolean fromSettings = false;
    /**
     * Set just before any action that saves; onDestroy reads it to decide whether to show the
     * cancellation toast.
     */
    boolean configured = false;

    SettingsStore widgetPrefs;

    private void initView() {

        // Reset here so a rebuilt screen counts as unconfigured until the user acts.
        configured = false;

        setContentView(R.layout.widget_configure_layout);

        ImageView mBackView = (ImageView) findViewById(R.id.back_bt);
        // The back button only appears in the settings flow; while placing a widget, leaving
        // without confirming cancels the placement.
        if(fromSettings) {
            mBackView.setVisibility(View.VISIBLE);
            mBackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            mBackView.setVisibility(View.GONE);
        }

        point1 = (ImageView)findViewById(R.id.point1);
        point2 = (ImageView)findViewById(R.id.point2);
        point3 = (ImageView)findViewById(R.id.point3);
        point4 = (ImageView)findViewById(R.id.point4);
        point5 = (ImageView)findViewById(R.id.point5);
        point6 = (ImageView)findViewById(R.id.point6);
        // Only five dots are visible for six themes, so the last theme has no dot in
        // updatePointIndicator.
        point6.setVisibility(View.GONE);

        adapter = new ThemeGalleryAdapter(themeBackgrounds, this, 2);
        gallery = (EcoGallery) findViewById(R.id.gallery);
        imageSwitcher = (ImageSwitcher) findViewById(R.id.imageswitcher);
        themeName = (TextView) findViewById(R.id.theme_name);

        gallery.setAdapter(adapter);
        gallery.setOnItemSelectedListener(this);
        // Starts on the second theme instead of the first.
        gallery.setSelection(1);

        // The factory must be set before the switcher shows anything; it creates the switcher's
        // child views through makeView.
        imageSwitcher.setFactory(this);
        imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
        imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));

        ImageView widget_img = (ImageView) findViewById(R.id.widget_img);

        // The wallpaper preview is only loaded when storage permissions are granted
        boolean hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if(hasPermission) {
            // Any failure, including a wallpaper drawable that is not a BitmapDrawable, is ignored
            // and leaves the layout's default preview image.
            try {
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                Drawable drawable = wallpaperManager.getDrawable();
                if (drawable != null) {
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    widget_img.setImageBitmap(bitmap);
                }
            } catch (Exception e) {
            }
        }

        themeName = (TextView) findViewById(R.id.theme_name);

        LinearLayout helpBt = (LinearLayout)findViewById(R.id.help);
        helpBt.setOnClickListener(this);

        TextView okBt = (TextView) findViewById(R.id.ok);
        okBt.setOnClickListener(this);

        TextView go_lower_view = (TextView)findViewById(R.id.go_to_setting);
        go_lower_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // configured is set before saveAndFinish, so finishing here does not show the
                // cancellation toast.
                PermissionUtils.openPermissionSettings(CalculatorWidget4x2Configure.this);
                configured = true;
                saveAndFinish();
            }
        });
        ImageView auto_start_img = (ImageView)findViewById(R.id.auto_start_img);
        auto_start_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                configured = true;
                PermissionUtils.openPermissionSettings(CalculatorWidget4x2Configure.this);
                saveAndFinish();
            }
        });
        ImageView qq_img_prs = (ImageView)findViewById(R.id.qq);
        qq_img_prs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Callers must set configured before calling this, because the finish() at the end leads to
     * onDestroy, which checks that flag.
     */
    private void saveAndFinish() {

        // The theme is stored before the widget is redrawn or the broadcast is sent.
        widgetPrefs.setWidget4x2Theme(themeIndex);

        // For a new widget the host needs RESULT_OK with the widget id in the result, or it drops
        // the widget, since onCreate set RESULT_CANCELED up front.
        if(!fromSettings) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
            new CalculatorWidget4x2().updateWidget(this, appWidgetManager, appWidgetId);
            Intent resultValue = new Intent();
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    appWidgetId);
            setResult(RESULT_OK, resultValue);
        } else {
            // In the settings flow there is no single widget id, so a broadcast is sent, limited
            // to this app's package by setPackage.
            Intent intent = new Intent("com.teltenex.calendar.widget.update");
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        }

        finish();
    }

    ImageView point1;
    ImageView point2;
    ImageView point3;
    ImageView point4;
    ImageView point5;
    ImageView point6;

    /**
     * Clears all five visible dots, then highlights the one for pos; a pos outside 0 to 4 leaves
     * every dot unselected.
     */
    private void updatePointIndicator(int pos) {

        point1.setBackgroundResource(R.drawable.widget_point_icon);
        point2.setBackgroundResource(R.drawable.widget_point_icon);
        point3.setBackgroundResource(R.drawable.widget_point_icon);
        point4.setBackgroundResource(R.drawable.widget_point_icon);
        point5.setBackgroundResource(R.drawable.widget_point_icon);

        if(pos == 0){
            point1.setBackgroundResource(R.drawable.widget_point_icon_selected);
        } else if(pos == 1){
            point2.setBackgroundResource(R.drawable.widget_point_icon_selected);
        } else if(pos == 2) {
            point3.setBackgroundResource(R.drawable.widget_point_icon_selected);
        } else if(pos == 3) {
            point4.setBackgroundResource(R.drawable.widget_point_icon_selected);
        } else if(pos == 4) {
            point5.setBackgroundResource(R.drawable.widget_point_icon_selected);
        }
    }

    @Override
    public void onItemSelected(EcoGalleryAdapterView<?> parent, View view, int position, long id) {
        // The modulo keeps the background lookup inside the six-entry array.
        imageSwitcher.setBackgroundResource(themeBackgrounds[position % themeBackgrounds.length]);
        themeIndex = position;
        themeName.setText(themeNames[position]);
        updatePointIndicator(position);
    }

    @Override
    public void onNothingSelected(EcoGalleryAdapterView<?> parent) {
    }

    @Override
    public View makeView() {
        // ImageSwitcher calls this for each of its two child views; FIT_CENTER keeps the whole
        // image visible.
        ImageView myView = new ImageView(this);
        myView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return myView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.help:
            {
                // Saving comes first, so this activity is already finishing when the help page
                // starts; FLAG_ACTIVITY_NEW_TASK lets that page open in its own task.
                configured = true;
                saveAndFinish();
                Intent intent = new Intent(this,WebViewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("KEY_URL", ApiUrls.BASE_URL + "/guide/weather/index");
                intent.putExtra("KEY_TITLE", "");
                intent.putExtra("isHelp",true);
                startActivity(intent);
                StatService.onEvent(this, "4x1插件——帮助须知", "4x1插件——帮助须知");
            }
            break;
            case R.id.ok:
                configured = true;
                saveAndFinish();
                StatService.onEvent(this, "4x1插件——已设置", "4x1插件——已设置");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        StatusBarUtils.setStatusBarColor(CalculatorWidget4x2Configure.this,
                Color.parseColor("#016982"), false);

        // Set first so that any exit before a save cancels the widget placement.
        setResult(RESULT_CANCELED);

        widgetPrefs = new SettingsStore(this);

        Intent intent = getIntent();
        // The "setting" extra selects the settings flow; without it, the launch must carry a
        // widget id.
        if(intent.hasExtra("setting")){
            fromSettings = intent.getBooleanExtra("setting",false);
        } else {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                appWidgetId = extras.getInt(
                        AppWidgetManager.EXTRA_APPWIDGET_ID,
                        AppWidgetManager.INVALID_APPWIDGET_ID);
            }
            // Without a valid id there is no widget to configure, so the activity is asked to
            // finish.
            if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
                finish();
            }
        }
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a new-widget flow that ended without any saving action reports the placement as
        // cancelled.
        if(!fromSettings && !configured) {
            Toast.makeText(this, "取消添加", Toast.LENGTH_LONG).show();
        }
    }
}
