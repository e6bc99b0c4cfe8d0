/*
 * Process-wide skin state: holds the application context, the Resources built from a skin APK and
 * its package name, and the screens to notify. init must run first, since most methods read the
 * context; it restores the stored skin path and starts loading it. Loading runs in SkinLoadTask,
 * which on success stores the skin's name and path and, back on the main thread, swaps in the new
 * Resources, then broadcasts an update and calls every listener. The lookup methods find a
 * resource of the same name and type in the skin package and fall back to the app's own resource.
 */
package com.teltenex.calculator.skin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import app.common.StringUtils;

public class SkinManager {
    private static final SkinManager INSTANCE = new SkinManager();
    private Context context;
    private String skinPackageName;
    private Resources resources;//皮肤包资源
    /**
     * Set from the stored path in init and by a successful load; cleared by resetSkin. Lookups
     * also need resources to be non-null.
     */
    private boolean skinLoaded;//是否需要使用皮肤包
    private List<OnSkinChangedListener> listeners = new ArrayList<OnSkinChangedListener>();
    private final String pathKey = "skin_path";
    private final String nameKey = "skin_name";

    private SkinManager() {}

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    private void checkContext() {
        if (null == context) {
        }
    }

    /**
     * Sends the app-wide update broadcast first, then calls listeners in registration order.
     */
    private void notifySkinChanged() {
        if (null != context) {
            context.sendBroadcast(new Intent("com.teltenex.calculator.theme.update"));
        }

        for (OnSkinChangedListener l : listeners) {
            l.onSkinChanged();
        }
    }

    public String getSkinString(String resName, int defResId) {
        checkContext();

        // The default string is resolved first; it is returned when no skin is active or the skin
        // lacks the name, since getIdentifier then yields 0 and getString throws
        // NotFoundException.
        String str = context.getResources().getString(defResId);
        if (resources != null && skinLoaded) {
            int id = resources.getIdentifier(resName, "string", skinPackageName);
            try {
                str = resources.getString(id);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }

        }
        return str;
    }

    public String getSkinPath() {
        checkContext();

        String path = (String) SkinPreferences.get(context, pathKey, "");
        if (TextUtils.isEmpty(path)) {
            path = null;
        }
        return path;
    }

    public boolean isSkinLoaded() {
        checkContext();

        return skinLoaded;
    }

    public int getLayoutId(String resName, int defId) {
        checkContext();

        if (resources != null && skinLoaded) {
            try {
                int layoutId = resources.getIdentifier(resName, "layout", skinPackageName);
                // Fetched only to prove the layout exists; an id of 0 throws and the default id is
                // returned.
                resources.getLayout(layoutId);
                return layoutId;
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return defId;
    }

    public void addListener(OnSkinChangedListener listener) {
        if (null == listener) {
            return;
        }

        checkContext();

        // Duplicates are not checked; the skin base classes remove their listener in onDestroy.
        listeners.add(listener);
    }

    public void removeListener(OnSkinChangedListener listener) {
        listeners.remove(listener);
    }

    public void saveSkinPath(String path) {
        checkContext();

        SkinPreferences.put(context, pathKey, path);
    }

    public String getSkinName() {
        checkContext();

        return (String) SkinPreferences.get(context, nameKey, "");
    }

    public Drawable getDrawable(String resName, int defId) {
        checkContext();

        // The app's drawable is loaded before the skin lookup and is used only when no skin is
        // active or the lookup throws.
        Drawable drawable = context.getResources().getDrawable(defId);
        if (resources != null && skinLoaded) {
            int id = resources.getIdentifier(resName, "drawable", skinPackageName);
            try {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    return resources.getDrawable(id);
                } else {
                    return resources.getDrawable(id, null);
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return drawable;
    }

    /**
     * 恢复默认皮肤
     */
    public void resetSkin() {
        checkContext();

        // Empty strings are written rather than removing the keys, so getSkinPath reports null and
        // init marks no skin active.
        SkinPreferences.put(context, pathKey, "");
        SkinPreferences.put(context, nameKey, "");
        skinLoaded = false;
        resources = null;
        notifySkinChanged();
    }

    /**
     * 在Application中进行初始化
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        // Marks a skin as active before it has loaded; lookups still fall back to defaults until
        // onPostExecute sets resources.
        this.skinLoaded = !TextUtils.isEmpty((String) SkinPreferences.get(context, pathKey, ""));
        // When no path is stored, getSkinPath returns null and loadSkin resets to the default
        // skin.
        loadSkin(getSkinPath());
    }

    public void loadSkin(String skin) {
        checkContext();

        if (StringUtils.isEmpty(skin)) {
            resetSkin();
        } else {
            new SkinLoadTask().execute(skin);
        }
    }

    /**
     * 换肤后调用
     */
    public interface OnSkinChangedListener {
        void onSkinChanged();
    }

    public int getColor(String resName, int defColor) {
        checkContext();

        int color = context.getResources().getColor(defColor);
        if (resources != null && skinLoaded) {
            int id = resources.getIdentifier(resName, "color", skinPackageName);
            try {
                color = resources.getColor(id);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return color;
    }

    public Drawable getSkinDrawable(String resName, int defId) {
        return getDrawable(resName, defId);
    }

    public String getString(String resName, int defResId) {
        return getSkinString(resName, defResId);
    }

    /**
     * The drawable's id in the loaded skin package, like getLayoutId; the default when none.
     */
    public int getResourceId(String resName, int defId) {
        // No checkContext here; the id returned belongs to the skin package, so it is only
        // meaningful with the skin's Resources, and getIdentifier's 0 for a missing name means the
        // default.
        if (resources != null && skinLoaded) {
            int id = resources.getIdentifier(resName, "drawable", skinPackageName);
            if (id != 0) {
                return id;
            }
        }
        return defId;
    }

    /**
     * 异步加载
     */
    @SuppressLint("StaticFieldLeak")
    class SkinLoadTask extends AsyncTask<String, Void, Resources> {

        /**
         * 后台执行
         */
        @Override
        protected Resources doInBackground(String... strings) {
            try {
                if (strings.length == 1) {
                    String skinPath = strings[0];
                    File file = new File(skinPath);

                    // 文件不存在就不再加载皮肤
                    if (!file.exists()) {
                        return null;
                    }
                    // Only the package name is needed from the archive, for the getIdentifier
                    // lookups. If parsing fails the previous name is kept.
                    PackageInfo packageArchiveInfo = context.getPackageManager().getPackageArchiveInfo(skinPath, PackageManager.GET_ACTIVITIES);
                    if (packageArchiveInfo != null) {
                        skinPackageName = packageArchiveInfo.packageName;
                    }

                    // The AssetManager is created and given the APK path reflectively through
                    // addAssetPath; any failure falls to the catch and yields null.
                    AssetManager assetManager = AssetManager.class.newInstance();
                    Method addAssetPath = assetManager.getClass().getMethod("addAssetPath", String.class);
                    addAssetPath.invoke(assetManager, skinPath);

                    Resources skinResource = context.getResources();//context 是我们的getApplicationContext
                    //根据当前的设备显示器信息与配置(横竖屏、语言等)创建皮肤包的资源
                    Resources resources = new Resources(assetManager, skinResource.getDisplayMetrics(), skinResource.getConfiguration());//这就是皮肤包的内容了

                    // Name and path are persisted only after the Resources are built, so a failed
                    // load does not overwrite the stored skin.
                    SkinPreferences.put(context, nameKey, file.getName());
                    saveSkinPath(skinPath);
                    return resources;
                }
            } catch (Exception e) {
            }
            return null;
        }

        /**
         * UI操作，更换皮肤
         */
        @Override
        protected void onPostExecute(Resources resources) {
            super.onPostExecute(resources);
            // Runs on the main thread; a null result drops any previous skin Resources, so lookups
            // fall back to defaults, and listeners are notified either way.
            SkinManager.this.resources = resources;
            if (SkinManager.this.resources != null) {
                skinLoaded = true;
            }

            notifySkinChanged();
        }
    }
}
