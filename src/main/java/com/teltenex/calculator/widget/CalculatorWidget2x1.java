/*
 * Draws the 2x1 home-screen calculator widget. Each build reads the saved 2x1 theme index from
 * SettingsStore, creates a RemoteViews from the 2x1 layout, colors its background, labels and
 * icons for that index, and attaches taps that open MainActivity in standard or science mode.
 * onUpdate, onReceive and the public updateWidget and updateAllWidgets all go through
 * buildRemoteViews. That method must load themeIndex before applyTheme reads it. The configure
 * activity calls updateWidget on a new instance of this class once the user has picked a theme.
 */
package com.teltenex.calculator.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.RemoteViews;

import com.teltenex.calculator.MainActivity;
import com.teltenex.calculator.R;

import com.teltenex.calculator.settings.SettingsStore;

/*
* 桌面工具
* */
public class CalculatorWidget2x1 extends AppWidgetProvider {

    private static final String PACKAGE_NAME = "com.teltenex.calculator";

    /**
     * Created lazily by buildRemoteViews from the first Context it sees, then reused for later
     * builds on the same instance.
     */
    SettingsStore settings;

    /**
     * Set from settings at the start of every build and read by applyTheme; 0 to 4 choose explicit
     * looks, while 5 or any other value takes the default branches.
     */
    private int themeIndex = 0;

    /**
     * Makes two independent choices from themeIndex: first the background drawable of
     * widget_2x1_img, then the text color and icon set. For example, index 3 gives the white
     * rounded background with black text and black icons. Index 5 gives the black rounded
     * background with #e5ddb4 text and the plain icons. The context argument is not read.
     */
    private void applyTheme(RemoteViews remoteViews, Context context) {
        if (themeIndex == 0) {
            remoteViews.setImageViewResource(R.id.widget_2x1_img, R.drawable.widget_black_alpha_bg_corner);
        } else if (themeIndex == 1) {
            remoteViews.setImageViewResource(R.id.widget_2x1_img, R.drawable.widget_tran_white_corner);
        } else if (themeIndex == 2) {
            remoteViews.setImageViewResource(R.id.widget_2x1_img, R.drawable.widget_tran_black_corner);
        } else if (themeIndex == 3) {
            remoteViews.setImageViewResource(R.id.widget_2x1_img, R.drawable.widget_white_corner);
        } else if (themeIndex == 4) {
            remoteViews.setImageViewResource(R.id.widget_2x1_img, R.drawable.widget_white_alpha_bg_corner);
        } else {// 默认为黑底
            remoteViews.setImageViewResource(R.id.widget_2x1_img, R.drawable.widget_black_corner);
        }
        // 其他布局处理
        if (themeIndex == 0 || themeIndex == 1) {// 白字
            remoteViews.setTextColor(R.id.standard_text, Color.WHITE);
            remoteViews.setTextColor(R.id.science_text, Color.WHITE);
            remoteViews.setImageViewResource(R.id.standard_logo, R.drawable.widget_2x1_standard_white_icon);
            remoteViews.setImageViewResource(R.id.science_logo, R.drawable.widget_2x1_science_white_icon);
        } else if (themeIndex == 2 || themeIndex == 3 || themeIndex == 4) {// 黑字
            remoteViews.setTextColor(R.id.standard_text, Color.BLACK);
            remoteViews.setTextColor(R.id.science_text, Color.BLACK);
            remoteViews.setImageViewResource(R.id.standard_logo, R.drawable.widget_2x1_standard_black_icon);
            remoteViews.setImageViewResource(R.id.science_logo, R.drawable.widget_2x1_science_black_icon);
        } else {// 默认为#e5ddb4
            remoteViews.setTextColor(R.id.standard_text, Color.parseColor("#e5ddb4"));
            remoteViews.setTextColor(R.id.science_text, Color.parseColor("#e5ddb4"));
            remoteViews.setImageViewResource(R.id.standard_logo, R.drawable.widget_2x1_standard_icon);
            remoteViews.setImageViewResource(R.id.science_logo, R.drawable.widget_2x1_science_icon);
        }
    }

    /**
     * Loads the theme before creating the views, because applyTheme depends on themeIndex. A new
     * RemoteViews is made on every call, so no styling from an earlier build carries over, and the
     * result is never null.
     */
    private RemoteViews buildRemoteViews(Context context) {
        if (settings == null) {
            settings = new SettingsStore(context);
        }
        themeIndex = settings.getWidget2x1Theme();
        // 1.创建RemoteViews对象
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_2x1_layout);
        // 2.更新布局、处理点击事件
        refreshTheme(remoteViews, context);
        bindClickIntents(remoteViews, context);
        return remoteViews;
    }

    /**
     * Each tap target gets an explicit MainActivity intent whose action and boolean extra have the
     * same name. The differing actions keep the two PendingIntents distinct even though both use
     * request code 0, because extras alone do not tell PendingIntents apart.
     */
    private void bindClickIntents(RemoteViews remoteViews, Context context) {
        Intent intent = new Intent();
        // 标准
        Intent standardIntent = new Intent(context, MainActivity.class);
        standardIntent.setAction("standard");
        standardIntent.putExtra("standard",true);
        // NEW_TASK is required when an activity is launched from outside an activity context, as a
        // widget PendingIntent is.
        standardIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        getActivity(context,CalculatorWidget2x1.class,standardIntent,remoteViews,R.id.standard_layout);

        // 科学
        Intent scienceIntent = new Intent(context, MainActivity.class);
        scienceIntent.setAction("science");
        scienceIntent.putExtra("science",true);
        scienceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        getActivity(context,CalculatorWidget2x1.class,scienceIntent,remoteViews,R.id.science_layout);
    }

    private void refreshTheme(RemoteViews remoteViews, Context context) {
        applyTheme(remoteViews, context);
    }


    // pendingintent
    private void getActivity(Context context, Class<?> cls, Intent intent, RemoteViews remoteViews,int id) {
        // Wraps the intent in a PendingIntent, sets it as the click handler of the given view id,
        // then pushes the views to every instance of cls. With FLAG_UPDATE_CURRENT, an existing
        // matching PendingIntent keeps its identity but takes the new extras. Because a push
        // follows each binding, the first push carries only the standard tap and the second
        // carries both.
        ComponentName cn = new ComponentName(context, cls);
        AppWidgetManager am = AppWidgetManager.getInstance(context);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(id, pendingIntent);
        am.updateAppWidget(cn,remoteViews);
    }

    /**
     * Rebuilds the views and applies them to one widget id. The build, including its pushes to all
     * instances, happens before the null check on manager.
     */
    public void updateWidget(Context context, AppWidgetManager manager, int appWidgetId) {
        RemoteViews remoteViews = buildRemoteViews(context);
        if (manager == null || remoteViews == null) {
            return;
        }
        manager.updateAppWidget(appWidgetId, remoteViews);
    }

    /**
     * Refreshes every placed 2x1 instance and returns true only when at least one exists. A null
     * context, null manager, null id array or any exception returns false. For example, ids {12,
     * 15} give two updateWidget calls and true, while an empty array builds nothing and returns
     * false.
     */
    public boolean updateAllWidgets(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ComponentName provider = new ComponentName(context, CalculatorWidget2x1.class);
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            if (manager == null) {
                return false;
            }
            int[] appWidgetIds = manager.getAppWidgetIds(provider);
            if (appWidgetIds == null) {
                return false;
            }
            int count = appWidgetIds.length;
            for (int appWidgetId : appWidgetIds) {
                updateWidget(context, manager, appWidgetId);
            }
            return count > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Refreshes all instances on every broadcast this receiver gets, whatever its action, before
     * the base class dispatches to onUpdate and the other callbacks. An update broadcast therefore
     * builds the views twice.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        updateAllWidgets(context);
        super.onReceive(context, intent);
    }
    /**
     * One shared RemoteViews serves the whole batch, because the look depends only on the stored
     * theme and not on the individual widget.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        appWidgetManager.updateAppWidget(appWidgetIds, buildRemoteViews(context));
    }

    /**
     * No state is kept per provider, so there is nothing to set up when the first instance is
     * placed or to release when the last is removed.
     */
    @Override
    public void onEnabled(Context context) {

    }

    @Override
    public void onDisabled(Context context) {
    }



}
