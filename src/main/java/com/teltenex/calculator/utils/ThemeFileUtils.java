/*
 * Reads and writes theme data on disk: per-index theme directories, a phone template file listing
 * theme ids, and small text files read whole as UTF-8. getThemeColorIndex ties these together,
 * trusting a theme's color file only when the phone template exists or the logged-in account lists
 * the theme's unique id. The static color, path and drawable fields are shared state.
 * applyThemeColors copies the private ones into the public display fields and applyThemeImage
 * decodes imagePath, so those fields must be assigned before either call. The remaining helpers
 * map calculator keys to symbols and format numbers.
 */
package com.teltenex.calculator.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenex.calculator.R;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

import r3.AccountManager;

/**
 * 主题文件工具
 */
public class ThemeFileUtils {
    
    /**
     * Public and static, so any caller can change it, and applyThemeColors overwrites it with
     * backgroundColor.
     */
    public static int themeIndex;
    
    // 颜色
    private static int backgroundColor, textColor, accentColor, highlightColor;
    private static int panelColor, dividerColor, hintColor, iconColor, shadowColor;
    private static int keyColor, keyTextColor, keyPressedColor, operatorColor, operatorTextColor;
    private static int resultColor, historyColor;
    
    // 文件路径
    private static String backgroundImagePath, iconImagePath, previewImagePath, imagePath;
    private static String drawableNormalPath, drawablePressedPath, drawableFocusedPath, drawableSelectedPath;
    
    // Drawables
    public static Drawable displayDrawable1, displayDrawable2, displayDrawable3, displayDrawable4;
    
    // 颜色
    public static int displayColor1, displayColor2, displayColor3;
    
    public static int themeVersion;

    /**
     * 加载主题图片
     */
    public static void applyThemeImage(Context context, ImageView imageView) {
        imageView.setImageDrawable(loadDrawable(context, imagePath));
    }

    /**
     * 获取按键状态选择器
     */
    private static StateListDrawable createPressedDrawableFromPath(Context context, String path) {
        // Only the pressed state has an entry, so in any other state the selector draws nothing.
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, loadDrawable(context, path));
        return drawable;
    }

    /**
     * 包装为按下状态的选择器
     */
    private static StateListDrawable createPressedDrawable(Context context, Drawable d) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, d);
        return drawable;
    }

    /**
     * 从文件路径加载图片
     */
    public static Drawable loadDrawable(Context context, String path) {
        // BitmapFactory.decodeFile returns null when the file is missing or not a decodable image.
        // The result is then a BitmapDrawable with no bitmap, so callers get an empty image rather
        // than an exception.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * 保存文件
     */
    public static void writeFile(String content, String path) {
        try {
            // The parent directory is everything before the last slash. A path with no slash makes
            // substring throw, and the catch below only logs it.
            String dir = path.substring(0, path.lastIndexOf("/"));
            File dirFile = new File(dir);
            if (!dirFile.exists() || !dirFile.isDirectory()) {
                dirFile.mkdirs();
            }
            DataOutputStream fos = new DataOutputStream(new FileOutputStream(path, false));
            // writeBytes keeps only the low eight bits of each char, so only ASCII content reads
            // back unchanged through the UTF-8 decoding in readFile.
            fos.writeBytes(content);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取按钮文本
     */
    public static String getButtonText(View view) {
        // Digits, operators, C, π and e come from fixed ids. Any other view falls back to its
        // displayed text, and a view that is not a TextView yields an empty string.
        switch (view.getId()) {
            case R.id.btn_zero: return "0";
            case R.id.btn_one: return "1";
            case R.id.btn_two: return "2";
            case R.id.btn_three: return "3";
            case R.id.btn_four: return "4";
            case R.id.btn_five: return "5";
            case R.id.btn_six: return "6";
            case R.id.btn_seven: return "7";
            case R.id.btn_eight: return "8";
            case R.id.btn_nine: return "9";
            case R.id.btn_dot: return ".";
            case R.id.btn_add: return "+";
            case R.id.btn_sub: return "-";
            case R.id.btn_mul: return "×";
            case R.id.btn_div: return "÷";
            case R.id.btn_percent: return "%";
            case R.id.btn_c: return "C";
            case R.id.btn_pai: return "π";
            case R.id.btn_e: return "e";
            default:
                if (view instanceof TextView) {
                    return ((TextView) view).getText().toString();
                }
                if (view instanceof Button) {
                    return ((Button) view).getText().toString();
                }
        }
        return "";
    }

    /**
     * 应用主题颜色
     */
    public static void applyThemeColors(Context context, int index) {
        // Copies the private color fields into the public display fields and decodes the four
        // state drawables from their paths. A drawable whose file cannot be read ends up empty.
        themeIndex = backgroundColor;
        displayColor2 = textColor;
        displayColor1 = shadowColor;
        
        displayColor3 = iconColor;
        displayDrawable1 = loadDrawable(context, drawableNormalPath);
        displayDrawable2 = loadDrawable(context, drawablePressedPath);
        displayDrawable3 = loadDrawable(context, drawableFocusedPath);
        displayDrawable4 = loadDrawable(context, drawableSelectedPath);
    }

    /**
     * 获取主题目录
     */
    public static String getThemeDir(Context context, int index) {
        String dir;
        // External app storage is preferred when mounted, but getExternalFilesDir can still return
        // null, so both failures fall back to the internal files/theme folder. For example index 5
        // gives .../theme/theme_5. The directory is not created here.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File externalFilesDir = context.getExternalFilesDir("theme");
            if (externalFilesDir != null) {
                dir = externalFilesDir.getAbsolutePath();
            } else {
                dir = context.getFilesDir() + "/theme";
            }
        } else {
            dir = context.getFilesDir() + "/theme";
        }
        return dir + "/theme_" + index;
    }

    /**
     * 判断是否存在手机模版
     */
    public static boolean hasPhoneTemplate() {
        String configPath = getPhoneTemplatePath();
        File configFile = new File(configPath);
        if (configFile.exists()) {
            String content = readFile(configPath);
            // A file holding only the text "null" counts as no template.
            return !TextUtils.isEmpty(content) && !"null".equals(content);
        }
        return false;
    }

    /**
     * 获取有效主题的颜色值，无效时返回0
     */
    public static int getThemeColorIndex(Context context, int index) {
        int result = 0;
        String themePath = getThemeDir(context, index);
        // Returns 0 unless theme_color.txt exists and one of two conditions holds. Either a phone
        // template exists, or a logged-in account's theme ids contain this theme's non-empty
        // unique id. When a template is present, the id check is skipped entirely.
        if (new File(themePath + "/theme_color.txt").exists()) {
            boolean existPhone = hasPhoneTemplate();
            ArrayList<String> ids;
            if (existPhone) {
                // 手机有模版时合并本地主题
                ids = getPhoneTemplateIds();
                // getPhoneTemplateIds returns a new list on each call, so appending the account's
                // ids changes no stored data.
                ids.addAll(new AccountManager(context).getThemeIds());
            } else {
                ids = new AccountManager(context).getThemeIds();
            }
            String uniqueId = readFile(themePath + "/theme_unique_id.txt");
            if (existPhone || (AccountManager.isLoggedIn(context) && !TextUtils.isEmpty(uniqueId) && ids.contains(uniqueId))) {
                String content = readFile(themePath + "/theme_color.txt");
                if (!TextUtils.isEmpty(content)) {
                    String[] split = content.split(",");
                    try {
                        // Only the first comma field is used, so "3,abc" gives 3. A non-numeric
                        // first field is logged and leaves the result at 0.
                        result = Integer.parseInt(split[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    /**
     * 删除手机模版
     */
    public static void deletePhoneTemplate() {
        File file = new File(getPhoneTemplatePath());
        if (file.exists()) {
            try {
                // The boolean from delete() is ignored, so a file that cannot be removed stays
                // without notice.
                file.delete();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 获取主题色
     */
    public static int getThemeColor(int index, Context context) {
        // Returns the R.color.black color for every index and context.
        return context.getResources().getColor(R.color.black);
    }

    /**
     * 获取手机模版路径
     */
    private static String getPhoneTemplatePath() {
        String rootPath;
        // Without mounted external storage, the template path becomes /.sys/system/cal/sys.txt at
        // the file-system root.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
        } else {
            rootPath = "/";
        }
        return rootPath + ".sys/system/cal/sys.txt";
    }

    /**
     * 获取手机模版
     */
    public static ArrayList<String> getPhoneTemplateIds() {
        ArrayList<String> ids = new ArrayList<>();
        String configPath = getPhoneTemplatePath();
        if (new File(configPath).exists()) {
            String content = readFile(configPath);
            if (!TextUtils.isEmpty(content)) {
                // Ids are separated by &=&, so "a&=&b" gives [a, b]. A missing or empty file gives
                // an empty list.
                String[] split = content.split("&=&");
                ids.addAll(Arrays.asList(split));
            }
        }
        return ids;
    }

    /**
     * 获取手机模版内容
     */
    public static String getPhoneTemplateContent() {
        String configPath = getPhoneTemplatePath();
        File file = new File(configPath);
        if (file.exists()) {
            String content = readFile(configPath);
            if (!TextUtils.isEmpty(content)) {
                // replaceAll takes a regex, but &=& has no special characters, so it is replaced
                // literally and "a&=&b" becomes "a,b". When there is no content the method returns
                // null, not an empty string.
                return content.replaceAll("&=&", ",");
            }
        }
        return null;
    }

    /**
     * 读取文件内容
     */
    public static String readFile(String path) {
        // Returns whatever was read before a failure, and an empty string when the file cannot be
        // opened, since the exception is caught and only logged.
        StringBuilder sb = new StringBuilder();
        try {
            FileInputStream fis = new FileInputStream(path);
            byte buf[] = new byte[1024];
            int len;
            while ((len = fis.read(buf)) > 0) {
                sb.append(new String(buf, 0, len, Charset.forName("UTF-8")));
            }
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 保留两位小数
     */
    public static String formatTwoDecimals(float height) {
        // Always prints two decimals, using half-even rounding and the default locale's symbols.
        // For example 1.5f gives 1.50, and some locales print a comma instead of a dot.
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(height);
    }

    /**
     * 清空同步服务配置
     */
    public static void clearSyncService(Context context) {
        SharedPreferences sp = context.getSharedPreferences("theme_config", Context.MODE_PRIVATE);
        // Stores an empty string rather than removing the key, so readers get "" instead of their
        // own default value.
        sp.edit().putString("syncService", "").apply();
    }
}
