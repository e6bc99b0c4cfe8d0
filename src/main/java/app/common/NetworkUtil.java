/*
 * Static helpers that read network state, carrier name and screen size from ConnectivityManager,
 * TelephonyManager and display metrics. isNetworkAvailable only needs an active network that
 * reports itself available. isWifi and isMobile go through activeInfo, which also requires that
 * network to be connected.
 */
package app.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

public class NetworkUtil
{

	/**
	 * 判断网络是否可用
	 */
	public static boolean isNetworkAvailable(Context context)
	{
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null)
		{
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			if (info != null)
			{
				return info.isAvailable();
			}
		}
		return false;
	}

	public static boolean isNetworkConnected(Context context)
	{
		return isNetworkAvailable(context);
	}

	private static NetworkInfo activeInfo(Context context)
	{
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// Returns null both when no network is active and when the active one is not connected, so
		// callers make a single null test.
		return info != null && info.isConnected() ? info : null;
	}

	public static boolean isWifi(Context context)
	{
		NetworkInfo info = activeInfo(context);
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static boolean isMobile(Context context)
	{
		NetworkInfo info = activeInfo(context);
		return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	/**
	 * 网络类型：wifi、mobile，无网络时为空
	 */
	public static String getNetType(Context context)
	{
		// Active transports other than Wi-Fi and mobile, such as ethernet, also give an empty
		// string.
		return isWifi(context) ? "wifi" : isMobile(context) ? "mobile" : "";
	}

	/**
	 * 运营商名称，取不到时为空
	 */
	public static String getCarrierName(Context context)
	{
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Returns an empty string when either the telephony service or the operator name is null.
		return tm == null || tm.getNetworkOperatorName() == null ? "" : tm.getNetworkOperatorName();
	}

	/**
	 * 屏幕尺寸，宽x高（像素）
	 */
	public static String getScreenSize(Context context)
	{
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels + "x" + dm.heightPixels;
	}
}
