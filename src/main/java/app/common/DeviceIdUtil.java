/*
 * Picks one device identifier, reports what kind it is, and formats it into URL query fragments.
 * getDeviceIds first tries the telephony device ID on API 28 and below when READ_PHONE_STATE is
 * granted. It then falls back to the Android ID, and finally to a random hex UUID kept in the
 * share_imei preferences under the key uuid. The telephony path writes its value to that same key,
 * so a later UUID fallback can return a telephony ID read earlier.
 */
package app.common;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备相关工具类
 * 
 */
public class DeviceIdUtil
{

	/**
	 * Android10以下 获取IMEI， 获取不到使用AndroidID，AndroidID获取不到生成UUID并进行本地缓存
	 * Android10以上(包括10) 直接使用AndroidID
	 * 
	 * @return [0] 标识类型，[1] 标识值
	 */
	public static String[] getDeviceIds(Context context)
	{
		// Slot [0] holds the type label ("imei", "androidId" or "uuid") and slot [1] holds the
		// value.
		String[] ret = new String[2];
		// 本机的IMEI
		String imeiString = "";
		// 如果SDK版本在10以下，则获取设备的IMEI，获取不到获取AndroidID,AndroidID再获取不到生成UUID进行存储
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)
		{
			try
			{
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				// 如果已有访问电话状态的权限
				if (ContextCompat.checkSelfPermission(context,
						Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
				{
					imeiString = tm.getDeviceId();// 注意deprecated问题
					SharedPreferences sf = context.getSharedPreferences("share_imei", Context.MODE_MULTI_PROCESS);
					Editor edit = sf.edit();
					edit.putString("uuid", imeiString).apply();
					ret[0] = "imei";
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		// 如果获取不到IMEI，使用AndroidID获取设备唯一标识
		if (StringUtils.isEmpty(imeiString) || imeiString.equals("0"))
		{
			imeiString = getAndroidId(context);
			ret[0] = "androidId";
		}
		// 如果AndroidID获取不到，那么生成一个uuid并且进行本地化存储
		if (TextUtils.isEmpty(imeiString))
		{
			SharedPreferences sf = context.getSharedPreferences("share_imei", Context.MODE_MULTI_PROCESS);
			imeiString = sf.getString("uuid", "");
			if (TextUtils.isEmpty(imeiString))
			{
				// 生成设备ID
				UUID uuid = UUID.randomUUID();
				// Dashes are stripped, leaving 32 hex characters. The value is saved so that later
				// calls return the same ID.
				imeiString = uuid.toString().replaceAll("-", "");
				sf.edit().putString("uuid", imeiString).apply();
			}
			ret[0] = "uuid";
		}
		ret[1] = imeiString;

		return ret;
	}

	public static String appendDeviceId(Context context, String url)
	{
		String[] deviceId = getDeviceIds(context);
		String temp = "";
		if (deviceId != null && deviceId.length > 1)
		{
			// The fragment is placed in front of url, not after it, so the result starts with an
			// ampersand.
			temp = "&uuid=" + deviceId[1] + "&idType=" + deviceId[0];
		}

		return temp + url;
	}

	public static String getAndroidId(Context aContext)
	{
		// Reads ANDROID_ID through Settings.System using the Secure key name. A null result counts
		// as empty in getDeviceIds' TextUtils check.
		String androidId = Settings.System.getString(aContext.getContentResolver(), Settings.Secure.ANDROID_ID);
		return androidId;
	}

	public static String getDeviceIdQuery(Context context)
	{
		String[] ids = getDeviceIds(context);
		String temp = "";
		if (ids != null && ids.length > 1)
		{
			// Same fragment as appendDeviceId, with a fixed v=101 parameter first and no URL
			// attached.
			temp = "&v=101" + "&uuid=" + ids[1] + "&idType=" + ids[0];
		}
		return temp;
	}

}
