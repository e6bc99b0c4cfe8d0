/*
 * Loads a downloaded theme's five colors and two image paths into static fields, then paints
 * record, tip and banner views with them. loadThemeColors must run first. Every apply method reads
 * the shared themeEnabled flag and color fields, and while the flag is false, its default, they
 * leave views alone or fall back to fixed colors. Several methods derive a translucent variant of
 * the primary color by keeping its RGB bits and forcing alpha to 0x88. showThemeUpdateTip is
 * separate: when a theme's files are absent, it offers a dialog leading to the theme settings
 * screen, at most twice.
 */
package com.teltenex.calculator.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenex.calculator.R;
import com.teltenex.calculator.SettingThemeActivity;

import java.io.File;

import r3.AccountManager;

/**
 * 为界面应用主题色
 */
public class ThemeColorApplier {

    /**
     * Set only by loadThemeColors, and true only after a color file was read and fully parsed.
     */
    private static boolean themeEnabled;
    /**
     * Five colors parsed in order from the comma-separated record_color.txt. Primary drives record
     * text, secondary the tips, tertiary the titles, and quaternary and quinary the two banner
     * groups and accents.
     */
    private static int primaryColor;
    private static int secondaryColor;
    private static int tertiaryColor;
    private static int quaternaryColor;
    private static int quinaryColor;
    private static String iconDetailPath;
    private static String arrowPath;

    /**
     * 加载主题颜色
     */
    public static void loadThemeColors(Context context, int themeIndex) {
        // Indices below 4 always turn theming off without touching the file system. The previous
        // color and path values stay in the fields but are ignored while the flag is false.
        if (themeIndex < 4) {
            themeEnabled = false;
            return;
        }
        
        String themeDir = ThemeFileUtils.getThemeDir(context, themeIndex);
        File colorFile = new File(themeDir + "/record_color.txt");
        
        if (colorFile.exists()) {
            String colorContent = ThemeFileUtils.readFile(themeDir + "/record_color.txt");
            if (!TextUtils.isEmpty(colorContent)) {
                // The file must hold at least five comma-separated strings, without spaces, that
                // Color.parseColor accepts, such as #FF336699. A shorter list or an unparsable
                // entry throws here, before the flag is assigned. In that case themeEnabled keeps
                // its previous value while some colors may already be overwritten.
                String[] parts = colorContent.split(",");
                primaryColor = Color.parseColor(parts[0]);
                secondaryColor = Color.parseColor(parts[1]);
                tertiaryColor = Color.parseColor(parts[2]);
                quaternaryColor = Color.parseColor(parts[3]);
                quinaryColor = Color.parseColor(parts[4]);
                
                // 保存文件路径
                iconDetailPath = themeDir + "/icon_record_detail.jpg";
                arrowPath = themeDir + "/record_right_arror.png";
                
                themeEnabled = true;
            } else {
                themeEnabled = false;
            }
        } else {
            themeEnabled = false;
        }
    }

    /**
     * 应用主题到所有相关视图
     */
    public static void applyFullThemeToViews(Context context,
                                            ImageView recordDetailIcon,
                                            TextView time,
                                            TextView test1,
                                            TextView test2,
                                            TextView test3,
                                            TextView test4,
                                            TextView tip1,
                                            TextView tip2,
                                            TextView tip3,
                                            TextView tip4,
                                            TextView calcTip,
                                            TextView cal_title,
                                            TextView day_tips,
                                            TextView week_tips,
                                            TextView banner1,
                                            TextView banner2,
                                            TextView banner3,
                                            TextView banner4,
                                            TextView banner5,
                                            TextView banner6,
                                            TextView banner7,
                                            TextView banner8,
                                            ImageView arrow1,
                                            ImageView arrow2,
                                            ImageView arrow3,
                                            ImageView arrow4,
                                            ImageView image,
                                            View topLayout,
                                            TextView textView){
        // When theming is off, only the top layout gets the default light grey 0xfff3f3f3 and
        // every other view keeps its current color. When theming is on, the top layout is not
        // touched at all.
        if (!themeEnabled) {
            // 设置默认背景色
            topLayout.setBackgroundColor(0xfff3f3f3);
            return;
        }

        // Each call decodes the image file again, and the four arrows below each get their own
        // decoded drawable from the same path.
        recordDetailIcon.setImageDrawable(ThemeFileUtils.loadDrawable(context, iconDetailPath));

        // 主色与半透明主色交替
        time.setTextColor(primaryColor);
        // & binds tighter than |, so this keeps the primary RGB and sets alpha to 0x88 (136 of
        // 255). For example 0xFF336699 becomes 0x88336699.
        test1.setTextColor(primaryColor & 0x00FFFFFF | 0x88000000);
        test2.setTextColor(primaryColor);
        test3.setTextColor(primaryColor & 0x00FFFFFF | 0x88000000);
        test4.setTextColor(primaryColor);

        tip1.setTextColor(secondaryColor);
        tip2.setTextColor(secondaryColor);
        tip3.setTextColor(secondaryColor);
        tip4.setTextColor(secondaryColor);

        cal_title.setTextColor(tertiaryColor);
        day_tips.setTextColor(tertiaryColor);
        week_tips.setTextColor(tertiaryColor);
        textView.setTextColor(tertiaryColor);

        calcTip.setTextColor(tertiaryColor);
        banner1.setTextColor(quaternaryColor);
        banner2.setTextColor(quaternaryColor);
        banner3.setTextColor(quaternaryColor);
        banner4.setTextColor(quaternaryColor);


        banner5.setTextColor(quinaryColor);
        banner6.setTextColor(quinaryColor);
        banner7.setTextColor(quinaryColor);
        banner8.setTextColor(quinaryColor);
        
        // 设置箭头图标
        arrow1.setImageDrawable(ThemeFileUtils.loadDrawable(context, arrowPath));
        arrow2.setImageDrawable(ThemeFileUtils.loadDrawable(context, arrowPath));
        arrow3.setImageDrawable(ThemeFileUtils.loadDrawable(context, arrowPath));
        arrow4.setImageDrawable(ThemeFileUtils.loadDrawable(context, arrowPath));

        // The main image comes from the imagePath field in ThemeFileUtils, not from the directory
        // read by loadThemeColors.
        ThemeFileUtils.applyThemeImage(context,image);
    }

    /**
     * 应用主题到记录列表
     */
    public static void applyThemeToRecordViews(Context context,
                                                 ImageView recordDetailIcon,
                                                 TextView timeRecords,
                                                 TextView timeRecords1,
                                                 TextView historyText,
                                                 TextView line,
                                                 TextView tips,
                                                 TextView delete) {
        // Nothing is reset when theming is off, so these views keep the colors from their layout.
        if (!themeEnabled) {
            return;
        }
        recordDetailIcon.setImageDrawable(ThemeFileUtils.loadDrawable(context, iconDetailPath));
        timeRecords.setTextColor(primaryColor & 0x00FFFFFF | 0x88000000);
        timeRecords1.setTextColor(primaryColor);
        historyText.setTextColor(primaryColor & 0x00FFFFFF | 0x88000000);

        line.setTextColor(primaryColor);
        tips.setTextColor(primaryColor);
        delete.setTextColor(primaryColor & 0x00FFFFFF | 0x88000000);
    }
    
    /**
     * 应用强调色
     */
    public static void applyAccentColors(TextView delete, TextView sync) {
        if (!themeEnabled) {
            return;
        }
        
        // Uses the same quaternary/quinary pairing as applyThemeTextColor, where type 1 takes
        // quinary.
        delete.setTextColor(quaternaryColor);
        sync.setTextColor(quinaryColor);
    }
    
    /**
     * 应用主题色到任意文本（根据类型选择颜色）
     * @param type 为1时使用一种颜色，其他值使用另一种颜色
     */
    public static void applyThemeTextColor(TextView text, int type) {
        // Unlike the other apply methods, this one always sets a color. With theming off, type 1
        // gets 0xFF229969 and any other type gets 0xFFD33C23.
        if (!themeEnabled) {
            // 使用默认颜色
            if (type == 1) {
                text.setTextColor(0xFF229969);
            } else {
                text.setTextColor(0xFFD33C23);
            }
            return;
        }
        
        // 应用主题颜色
        if (type == 1) {
            text.setTextColor(quinaryColor);
        } else {
            text.setTextColor(quaternaryColor);
        }
    }

    /**
     * 显示主题更新提示对话框（最多两次）
     */
    public static void showThemeUpdateTip(final Activity activity, int themeIndex) {
        // Shows nothing unless AccountManager reports a logged-in user.
        if (!AccountManager.isLoggedIn(activity)) {
            return;
        }
        
        // 检查主题是否存在（如果存在说明已下载）
        String themeDir = ThemeFileUtils.getThemeDir(activity, themeIndex);
        File colorFile = new File(themeDir + "/record_color.txt");
        // This is the same file test loadThemeColors uses to enable theming, so the tip only
        // appears for a theme index whose colors could not load.
        if (colorFile.exists()) {
            return; // 主题已存在，不显示对话框
        }
        
        // 检查已显示的次数
        SharedPreferences sp = activity.getSharedPreferences("theme_tip", Context.MODE_PRIVATE);
        int showCount = sp.getInt("theme_tip_count", 0);
        // The counter is raised before the dialog is built, so dismissing it still uses up one of
        // the two showings. Clearing the "theme_tip" preferences resets the limit.
        if (showCount >= 2) {
            return; // 已经显示过两次
        }
        
        // 记录已显示
        sp.edit().putInt("theme_tip_count", showCount + 1).apply();
        
        // 显示对话框
        View v = LayoutInflater.from(activity).inflate(R.layout.theme_download_member_notice, null);
        TextView negative = (TextView) v.findViewById(R.id.theme_negative);
        negative.setVisibility(View.VISIBLE);
        v.findViewById(R.id.theme_negative_line).setVisibility(View.VISIBLE);
        TextView positive = (TextView) v.findViewById(R.id.theme_positive);
        positive.setBackgroundResource(R.drawable.press_color_theme_left);
        
        TextView content = (TextView) v.findViewById(R.id.content);
        content.setText(activity.getString(R.string.theme_update));
        positive.setText(activity.getString(R.string.ok));
        negative.setText(activity.getString(R.string.no));
        
        // The dialog is created empty, and its content is supplied through its window after
        // show().
        final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.commentCustomDialog_1).create();

        positive.setOnClickListener(vv -> {
            // 跳转到更新主题页面
            Intent intent = new Intent(activity, SettingThemeActivity.class);
            intent.putExtra("update_theme", true);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
            dialog.dismiss();
        });

        negative.setOnClickListener(vv -> {
            // 取消
            dialog.dismiss();
        });

        // show() must come first, because AlertDialog installs its own content when first shown.
        // Setting the window content afterwards replaces it with the custom view at 86% of the
        // screen width, for example 929 px on a 1080 px wide screen.
        dialog.show();
        ViewGroup.LayoutParams pa = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        float width_t = activity.getResources().getDisplayMetrics().widthPixels * 0.86F;
        pa.width = Math.round(width_t);

        dialog.getWindow().setContentView(v, pa);
    }
}
