/*
 * Draws the 4x2 calculator widget with four tap targets, standard, science, record and tools, each
 * opening MainActivity with a matching action and extra. Every build reads the 4x2 theme index
 * from SettingsStore and creates views from the 4x2 layout. It then styles the outer background,
 * the text and icons, and the background of each button layout, and binds the four click intents.
 * onUpdate, onReceive and the public updateWidget and updateAllWidgets all go through
 * buildRemoteViews. The stored 4x2 index is read separately from the 2x1 widget's, so the two
 * widgets can differ.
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

public class CalculatorWidget4x2 extends AppWidgetProvider {

    private static final String PACKAGE_NAME = "com.teltenex.calculator";

    /**
     * Created lazily by buildRemoteViews from the first Context it sees and reused for later
     * builds on this instance.
     */
    SettingsStore settings;

    /**
     * Set from the 4x2 setting at the start of every build and read only by applyTheme; 0 to 4 are
     * explicit, while 5 and other values take the default branches of the first two lookups.
     */
    private int themeIndex = 0;

    /**
     * Makes three independent lookups from themeIndex: the outer background, the text color with
     * its icon set, and the background of the four button layouts. For example, index 4 gives the
     * white translucent outer background, black text and icons, and white translucent buttons.
     * Index 5 gives the black outer background, #e5ddb4 text, plain icons and main-color buttons.
     */
    private void applyTheme(RemoteViews remoteViews, Context context) {
        if (themeIndex == 0) {
            remoteViews.setImageViewResource(R.id.widget_img, R.drawable.widget_black_alpha_bg_corner);
        } else if (themeIndex == 1) {
            remoteViews.setImageViewResource(R.id.widget_img, R.drawable.widget_tran_white_corner);
        } else if (themeIndex == 2) {
            remoteViews.setImageViewResource(R.id.widget_img, R.drawable.widget_tran_black_corner);
        } else if (themeIndex == 3) {
            remoteViews.setImageViewResource(R.id.widget_img, R.drawable.widget_white_corner);
        } else if (themeIndex == 4) {
            remoteViews.setImageViewResource(R.id.widget_img, R.drawable.widget_white_alpha_bg_corner);
        } else {// 默认为黑底
            remoteViews.setImageViewResource(R.id.widget_img, R.drawable.widget_black_corner);
        }
        // 其他布局处理
        if (themeIndex == 0 || themeIndex == 1) {// 白字
            remoteViews.setTextColor(R.id.standard_text, Color.WHITE);
            remoteViews.setTextColor(R.id.science_text, Color.WHITE);
            remoteViews.setTextColor(R.id.record_text, Color.WHITE);
            remoteViews.setTextColor(R.id.tools_text, Color.WHITE);
            // The standard and science icons are the same drawables the 2x1 widget uses, so both
            // widgets show matching glyphs for a given theme.
            remoteViews.setImageViewResource(R.id.standard_logo, R.drawable.widget_2x1_standard_white_icon);
            remoteViews.setImageViewResource(R.id.science_logo, R.drawable.widget_2x1_science_white_icon);
            remoteViews.setImageViewResource(R.id.record_logo, R.drawable.widget_4x2_record_white_icon);
            remoteViews.setImageViewResource(R.id.tools_logo, R.drawable.widget_4x2_tools_white_icon);
        } else if (themeIndex == 2 || themeIndex == 3 || themeIndex == 4) {// 黑字
            remoteViews.setTextColor(R.id.standard_text, Color.BLACK);
            remoteViews.setTextColor(R.id.science_text, Color.BLACK);
            remoteViews.setTextColor(R.id.record_text, Color.BLACK);
            remoteViews.setTextColor(R.id.tools_text, Color.BLACK);
            remoteViews.setImageViewResource(R.id.standard_logo, R.drawable.widget_2x1_standard_black_icon);
            remoteViews.setImageViewResource(R.id.science_logo, R.drawable.widget_2x1_science_black_icon);
            remoteViews.setImageViewResource(R.id.record_logo, R.drawable.widget_4x2_record_black_icon);
            remoteViews.setImageViewResource(R.id.tools_logo, R.drawable.widget_4x2_tools_black_icon);
        } else {// 默认为#e5ddb4
            remoteViews.setTextColor(R.id.standard_text, Color.parseColor("#e5ddb4"));
            remoteViews.setTextColor(R.id.science_text, Color.parseColor("#e5ddb4"));
            remoteViews.setTextColor(R.id.record_text, Color.parseColor("#e5ddb4"));
            remoteViews.setTextColor(R.id.tools_text, Color.parseColor("#e5ddb4"));
            remoteViews.setImageViewResource(R.id.standard_logo, R.drawable.widget_2x1_standard_icon);
            remoteViews.setImageViewResource(R.id.science_logo, R.drawable.widget_2x1_science_icon);
            remoteViews.setImageViewResource(R.id.record_logo, R.drawable.widget_4x2_record_icon);
            remoteViews.setImageViewResource(R.id.tools_logo, R.drawable.widget_4x2_tools_icon);
        }
        // setInt calls setBackgroundResource on each layout by reflection. A resource id of 0
        // clears the background, which leaves the buttons bare for themes 1 and 2. Values above 5
        // match no branch, so the layout's own button background stays.
        if (themeIndex == 0) {
            remoteViews.setInt(R.id.science_layout, "setBackgroundResource", R.drawable.widget_item_bg_black_tran_corner);
            remoteViews.setInt(R.id.standard_layout, "setBackgroundResource", R.drawable.widget_item_bg_black_tran_corner);
            remoteViews.setInt(R.id.record_layout, "setBackgroundResource", R.drawable.widget_item_bg_black_tran_corner);
            remoteViews.setInt(R.id.tools_layout, "setBackgroundResource", R.drawable.widget_item_bg_black_tran_corner);
        } else if (themeIndex == 1 || themeIndex == 2) {
            remoteViews.setInt(R.id.science_layout, "setBackgroundResource", 0);
            remoteViews.setInt(R.id.standard_layout, "setBackgroundResource", 0);
            remoteViews.setInt(R.id.record_layout, "setBackgroundResource", 0);
            remoteViews.setInt(R.id.tools_layout, "setBackgroundResource", 0);
        } else if (themeIndex == 3 || themeIndex == 5) {
            remoteViews.setInt(R.id.science_layout, "setBackgroundResource", R.drawable.widget_item_bg_main_tran_corner);
            remoteViews.setInt(R.id.standard_layout, "setBackgroundResource", R.drawable.widget_item_bg_main_tran_corner);
            remoteViews.setInt(R.id.record_layout, "setBackgroundResource", R.drawable.widget_item_bg_main_tran_corner);
            remoteViews.setInt(R.id.tools_layout, "setBackgroundResource", R.drawable.widget_item_bg_main_tran_corner);
        } else if (themeIndex == 4) {
            remoteViews.setInt(R.id.science_layout, "setBackgroundResource", R.drawable.widget_item_bg_white_tran_corner);
            remoteViews.setInt(R.id.standard_layout, "setBackgroundResource", R.drawable.widget_item_bg_white_tran_corner);
            remoteViews.setInt(R.id.record_layout, "setBackgroundResource", R.drawable.widget_item_bg_white_tran_corner);
            remoteViews.setInt(R.id.tools_layout, "setBackgroundResource", R.drawable.widget_item_bg_white_tran_corner);
        }
    }

    /**
     * Loads the theme before creating the views, because applyTheme depends on themeIndex. Each
     * call returns a new, non-null RemoteViews, so no styling from an earlier build is kept.
     */
    private RemoteViews buildRemoteViews(Context context) {
        if (settings == null) {
            settings = new SettingsStore(context);
        }
        themeIndex = settings.getWidget4x2Theme();
        // 1.创建RemoteViews对象
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_4x2_layout);
        // 2.更新布局、处理点击事件
        refreshTheme(remoteViews, context);
        bindClickIntents(remoteViews, context);
        return remoteViews;
    }

    /**
     * Binds four tap targets whose intents each have their own action. That keeps the four
     * PendingIntents separate even though all use request code 0, because extras alone do not
     * distinguish PendingIntents.
     */
    private void bindClickIntents(RemoteViews remoteViews, Context context) {
        // 标准
        Intent standardIntent = new Intent(context, MainActivity.class);
        standardIntent.setAction("standard");
        standardIntent.putExtra("standard",true);
        // NEW_TASK is required because the launch comes through a widget PendingIntent rather than
        // from an activity context.
        standardIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        getActivity(context,CalculatorWidget4x2.class,standardIntent,remoteViews,R.id.standard_layout);
        // 科学
        Intent scienceIntent = new Intent(context, MainActivity.class);
        scienceIntent.setAction("science");
        scienceIntent.putExtra("science",true);
        scienceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        getActivity(context,CalculatorWidget4x2.class,scienceIntent,remoteViews,R.id.science_layout);
        // 记录
        Intent recordIntent = new Intent(context, MainActivity.class);
        recordIntent.setAction("record");
        recordIntent.putExtra("record",true);
        recordIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        getActivity(context,CalculatorWidget4x2.class,recordIntent,remoteViews,R.id.record_layout);
        // 工具
        Intent toolsIntent = new Intent(context, MainActivity.class);
        toolsIntent.setAction("tools");
        toolsIntent.putExtra("tools",true);
        toolsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        getActivity(context,CalculatorWidget4x2.class,toolsIntent,remoteViews,R.id.tools_layout);
    }

    private void refreshTheme(RemoteViews remoteViews, Context context) {
        applyTheme(remoteViews, context);
    }

    // pendingintent
    private void getActivity(Context context, Class<?> cls, Intent intent, RemoteViews remoteViews,int id) {
        // Sets a PendingIntent as the click handler of view id and then pushes the views to every
        // 4x2 instance. The four bindings therefore cause four pushes, each carrying one more tap
        // target than the last. FLAG_UPDATE_CURRENT refreshes the extras of a matching existing
        // PendingIntent.
        ComponentName cn = new ComponentName(context, cls);
        AppWidgetManager am = AppWidgetManager.getInstance(context);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(id, pendingIntent);
        am.updateAppWidget(cn,remoteViews);
    }


    /**
     * Rebuilds the views and applies them to one widget id. The build, including its pushes to all
     * instances, runs before the null check on manager.
     */
    public void updateWidget(Context context, AppWidgetManager manager, int appWidgetId) {
        RemoteViews remoteViews = buildRemoteViews(context);
        if (manager == null || remoteViews == null) {
            return;
        }
        manager.updateAppWidget(appWidgetId, remoteViews);
    }

    /**
     * Returns true only when at least one 4x2 instance exists and was refreshed. A null context,
     * manager or id array, or any exception, returns false; an empty id array returns false
     * without building.
     */
    public boolean updateAllWidgets(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ComponentName provider = new ComponentName(context, CalculatorWidget4x2.class);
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
     * Refreshes all instances on every broadcast received, whatever its action, and then lets the
     * base class dispatch. An update broadcast therefore builds the views once here and again in
     * onUpdate.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        updateAllWidgets(context);
        super.onReceive(context, intent);
    }

    /**
     * One RemoteViews is shared across the batch, since the look depends only on the stored theme
     * and not on the widget id.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        appWidgetManager.updateAppWidget(appWidgetIds, buildRemoteViews(context));
    }

    /**
     * No per-provider state is kept, so neither placing the first instance nor removing the last
     * needs work here.
     */
    @Override
    public void onEnabled(Context context) {

    }

    @Override
    public void onDisabled(Context context) {
    }



}
