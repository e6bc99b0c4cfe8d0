/*
 * Static helpers for activities and the device. They cover status-bar colour and the height of its
 * placeholder view, dp conversion, the package version, manifest metadata and signature hash,
 * device identifiers, the Wi-Fi MAC, Base64 encoding of request data, and opening the app store,
 * files and downloaded update packages. Most failures come back as 0, an empty string or false
 * rather than an exception. Several public methods are plain aliases of one implementation, so a
 * change there reaches every alias.
 */
package app.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;

import com.teltenex.calculator.utils.ScreenUtils;

import java.io.File;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.List;

/**
 * 状态栏颜色，以及设备、安装包信息
 */
public class StatusBarUtils
{

	/**
	 * 状态栏颜色；darkIcons 为 true 时状态栏文字为深色。透明色时内容延伸到状态栏下面。
	 */
	public static void setStatusBar(Activity activity, int color, boolean darkIcons)
	{
		// setStatusBarColor needs Lollipop (API 21), so older devices keep the bar their theme
		// gives.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
		{
			return;
		}
		Window window = activity.getWindow();
		// The colour only shows when the translucent flag is off and the window draws the
		// system-bar background, which is why these two flag changes come first.
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(color);
		// Starts from the current visibility flags so bits set elsewhere survive.
		int flags = window.getDecorView().getSystemUiVisibility();
		if (color == Color.TRANSPARENT)
		{
			// Lets content draw under the bar. A later call with another colour leaves these bits
			// set, so pair this with setStatusBarPadding.
			flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			// The light-bar flag exists only from Marshmallow (API 23). darkIcons false clears it,
			// which gives light icons.
			flags = darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
		}
		window.getDecorView().setSystemUiVisibility(flags);
	}

	/**
	 * Alias of setStatusBar, like the two methods below it.
	 */
	public static void setStatusBarColor(Activity activity, int color, boolean darkIcons)
	{
		setStatusBar(activity, color, darkIcons);
	}

	public static void applyStatusBar(Activity activity, int color, boolean darkIcons)
	{
		setStatusBar(activity, color, darkIcons);
	}

	public static void setStatusBarStyle(Activity activity, int color, boolean darkIcons)
	{
		setStatusBar(activity, color, darkIcons);
	}

	/**
	 * 内容延伸到状态栏下面时，占位的 view 高度设为状态栏高度
	 */
	public static void setStatusBarPadding(Activity activity, View statusBar)
	{
		// Assumes the view already has layout params, for example from being inflated in a layout.
		// requestLayout makes the new height take effect.
		statusBar.getLayoutParams().height = ScreenUtils.getStatusBarHeight(activity);
		statusBar.requestLayout();
	}

	/**
	 * This and adjustStatusBar are aliases of setStatusBarPadding.
	 */
	public static void setupStatusBar(Activity activity, View statusBar)
	{
		setStatusBarPadding(activity, statusBar);
	}

	public static void adjustStatusBar(Activity activity, View statusBar)
	{
		setStatusBarPadding(activity, statusBar);
	}

	public static float getDensity(Context context)
	{
		return context.getResources().getDisplayMetrics().density;
	}

	/**
	 * Returns the density itself, in pixels per dp, and takes no dp value. Use dp2px for an actual
	 * conversion.
	 */
	public static float dpToPx(Context context)
	{
		return getDensity(context);
	}

	public static int dp2px(Context context, float dp)
	{
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10dp at
		// density 2.75 gives 27.5 + 0.5, so 28.
		return (int) (dp * getDensity(context) + 0.5f);
	}

	public static int getVersionCode(Context context)
	{
		try
		{
			// Reads the installed package's versionCode and returns 0 when the lookup fails.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return 0;
		}
	}

	/** 升级后记下升级前的版本 */
	public static void saveLastVersion(Context context, int lastVersion)
	{
		// Stored in the "app" preferences file, which startUpdate also reads for "urlversion".
		context.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putInt("lastversion", lastVersion).apply();
	}

	public static void onVersionUpgraded(Context context, int lastVersion)
	{
		saveLastVersion(context, lastVersion);
	}

	public static String readMetaData(Context context, String key)
	{
		try
		{
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// Both the bundle and the key's value may be missing, and either case ends in the
			// empty string.
			if (info.metaData != null && info.metaData.get(key) != null)
			{
				// String.valueOf turns non-string metadata, such as numbers, into text.
				return String.valueOf(info.metaData.get(key));
			}
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return "";
	}

	/** 渠道名，清单里 BaiduMobAd_CHANNEL 的值 */
	public static String getChannel(Context context)
	{
		return readMetaData(context, "BaiduMobAd_CHANNEL");
	}

	public static String getBrand()
	{
		return Build.BRAND;
	}

	public static String getModel()
	{
		return Build.MODEL;
	}

	public static String getAndroidId(Context context)
	{
		return DeviceIdUtil.getAndroidId(context);
	}

	/** 设备标识：IMEI，取不到时 AndroidID，再取不到时本地保存的 UUID */
	public static String getDeviceToken(Context context)
	{
		// The second element of getDeviceIds is the id itself, whatever its kind.
		return DeviceIdUtil.getDeviceIds(context)[1];
	}

	public static String getImei(Context context)
	{
		String[] ids = DeviceIdUtil.getDeviceIds(context);
		// The first element names the id's kind; anything other than "imei" yields an empty
		// string.
		return "imei".equals(ids[0]) ? ids[1] : "";
	}

	public static String getMacAddress()
	{
		try
		{
			for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces()))
			{
				byte[] mac = nif.getHardwareAddress();
				// Only the wlan0 interface with a readable address counts, and the first such
				// match returns.
				if (!"wlan0".equalsIgnoreCase(nif.getName()) || mac == null)
				{
					continue;
				}
				StringBuilder sb = new StringBuilder();
				for (byte b : mac)
				{
					// Each byte becomes two uppercase hex digits with colons between, so bytes
					// 0x02 and 0xAB give "02:AB". Negative bytes print as unsigned.
					sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b));
				}
				return sb.toString();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return "";
	}

	/** 请求参数的编码：UTF-8 文本的 URL 安全 Base64 */
	public static String encodeData(String data)
	{
		try
		{
			// URL_SAFE swaps + and / for - and _, and NO_WRAP drops line breaks, but padding
			// stays: "hi" gives "aGk=".
			return Base64.encodeToString(data.getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_WRAP);
		}
		catch (Exception e)
		{
			return "";
		}
	}

	/** 签名证书的 MD5，Base64 编码 */
	public static String getHash(Context context)
	{
		try
		{
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			MessageDigest md = MessageDigest.getInstance("MD5");
			// Every signature feeds one digest in order, so a package with several signers gets
			// one combined hash. The 16-byte MD5 becomes 24 Base64 characters.
			for (Signature signature : info.signatures)
			{
				md.update(signature.toByteArray());
			}
			return Base64.encodeToString(md.digest(), Base64.NO_WRAP);
		}
		catch (Exception e)
		{
			return "";
		}
	}

	public static boolean isAppInstalled(Context context, String packageName)
	{
		try
		{
			// Any exception, not only a missing package, counts as not installed.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	public static boolean isPackageInstalled(Context context, String packageName)
	{
		return isAppInstalled(context, packageName);
	}

	public static boolean isServiceRunning(Context context, String className)
	{
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every running service, and matching is on the full class
		// name.
		List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
		for (ActivityManager.RunningServiceInfo service : services)
		{
			if (service.service.getClassName().equals(className))
			{
				return true;
			}
		}
		return false;
	}

	/** 应用商店里本应用的页面 */
	public static void openAppStore(Activity activity)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try
		{
			activity.startActivity(intent);
		}
		catch (ActivityNotFoundException e)
		{
			ToastUtil.show(activity, "未安装应用商店");
		}
	}

	public static void openMarketComment(Activity activity)
	{
		openAppStore(activity);
	}

	public static void openFile(Context context, String path)
	{
		File file = new File(path);
		// The extension comes from the file name, and for an unknown extension the MIME type can
		// be null.
		String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName());
		// APKs get the package-archive type so the system installer handles them.
		String type = path.endsWith(".apk") ? "application/vnd.android.package-archive"
				: MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), type);
		// The read-URI grant lets the receiving app read the file.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		try
		{
			context.startActivity(intent);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static void installApk(Context context, String path)
	{
		openFile(context, path);
	}

	/** 安装已下载好的更新包（UpdateHelper 下载到 apk/<版本>.apk） */
	public static void startUpdate(Context context)
	{
		// The saved version of the downloaded package, or 0 when none was saved, in which case the
		// lookup is for 0.apk.
		int version = context.getSharedPreferences("app", Context.MODE_PRIVATE).getInt("urlversion", 0);
		// Uses the app's external files directory when storage is mounted and internal files
		// otherwise, each under apk.
		String dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				? context.getExternalFilesDir(null) + "/apk" : context.getFilesDir() + "/apk";
		File apk = new File(dir, version + ".apk");
		// Nothing happens when the file is not there.
		if (apk.exists())
		{
			installApk(context, apk.getPath());
		}
	}
}
