/*
 * Static helpers shared by activities: device and package queries, permission checks and requests,
 * status bar styling, a feedback POST, privacy-consent flags and a theme sync tied to the
 * logged-in account. Persistent state lives in three SharedPreferences files: "doudou_privacy"
 * holds the first-run and consent flags, "theme" holds the one-shot sync and compat-init flags,
 * and "theme_config" is read for pending theme ids. Network work runs on new background threads
 * and reports back through Handler message codes or through showRelogin. The privacy dialog ties
 * these together: accepting it starts syncThemes, stores consent, then resumes startup through a
 * callback or message 75.
 */
package com.teltenex.calculator.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.teltenex.accounts.activity.LoginActivity;
import com.teltenex.accounts.activity.WebViewActivity;
import com.teltenex.accounts.view.AccountDialog;
import com.teltenex.calculator.App;
import com.teltenex.calculator.R;
import com.teltenex.calculator.activity.SplashActivityGDT;

import app.almanac.AppConfig;

import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import http.HttpUtils;
import app.account.ApiUrls;
import r3.LocalThemeStore;
import app.account.UserInfo;
import s3.AccountCallback;
import app.common.StatusBarUtils;

public class AppHelper {
	
	/**
	 * Returns, in fixed order, whichever of the phone-state and external-storage permissions are
	 * not granted. An empty list means both are held. getMissingPermissions gives the same result.
	 */
	public static List<String> getMissingPermissionList(Activity activity) {
        List<String> missingPermissions = new ArrayList<String>();
    	if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
    		missingPermissions.add(Manifest.permission.READ_PHONE_STATE);
		}
		if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			missingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
        return missingPermissions;
	}
    
	/**
	 * Reads versionName of the app's own package. "unknown" is returned only when the lookup
	 * throws NameNotFoundException.
	 */
	public static String getVersionName(Context context) {
		String version = "unknown";
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			version = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}
	
	/**
	 * Uses the same lookup as getVersionName but returns the integer versionCode, or 0 when the
	 * lookup fails.
	 */
	public static int getVersionCode(Context context) {
		int version = 0;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			version = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}
	
	// 获取网络类型
	public static String getNetworkType(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager != null){
			// The int network-type constant is turned into its decimal string, so callers get
			// digits rather than a name.
			return String.valueOf(telephonyManager.getNetworkType());
		} else {
			return "unknown";
		}
	}
	
	// 获取运营商
	public static String getSimOperator(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager != null) {
			String simOperator = telephonyManager.getSimOperator();
			// An empty or absent operator code reports "unknown", the same value used when there
			// is no telephony service, so callers cannot tell the two cases apart.
			if (TextUtils.isEmpty(simOperator)) {
				return "unknown";
			}
			return simOperator;
		}
		return "unknown";
	}
	
	// 判断网络连接状态
	public static boolean isNetworkAvailable(Context context){
		if(context != null){
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
            	NetworkInfo ni = cm.getActiveNetworkInfo();
                // Only an active network that reports isAvailable counts. A null context, a
                // missing service or no active network all give false.
                if (ni != null && ni.isAvailable()) {
                    return true;
                }
            }
        }
        return false;
	}
	
	// 屏幕分辨率
	public static String getScreenResolution(Context context) {
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		// Width comes first, so a 1080 by 1920 display gives "1080*1920".
		return displayMetrics.widthPixels + "*" + displayMetrics.heightPixels;
	}
	
	/**
	* 尺寸比
	*/
	public static float getDensityScale(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
      	float density = 73.0f;
      	// Trace: with dm.density 3.0 and heightPixels 1920, scale = 73 * 3.0 / 1920 ≈ 0.114. A
      	// taller screen at the same density gives a smaller value.
      	float scale = density * dm.density / dm.heightPixels;
      	return scale;
	}
	
	// 反馈
	public static String buildFeedbackQuery(String content, String contact, String androidVersion, String apkname, String model, String operator, String appversion, String resolution, String netType) {
		try {
			String encodedContent;
			// Only content and contact are URL-encoded, and when null or empty they become
			// "unknown". The other seven values are appended as given, so callers must pass values
			// that are already safe in a query string.
			if (!TextUtils.isEmpty(content)) {
				encodedContent = URLEncoder.encode(content, "UTF-8");
			} else {
				encodedContent = "unknown";
			}
			String encodedContact;
			if (!TextUtils.isEmpty(contact)) {
				encodedContact = URLEncoder.encode(contact, "UTF-8");
			} else {
				encodedContact = "unknown";
			}
			return "content=" + encodedContent + "&contact=" + encodedContact + "&androidVersion=" + androidVersion + "&apkname=" + apkname + "&model=" + model +
					"&operator=" + operator + "&appversion=" + appversion + "&resolution=" + resolution + "&netType=" + netType;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Reached only if UTF-8 encoding throws. Every value, content and contact included, is
		// then appended raw and without the "unknown" substitution.
		return "content=" + content + "&contact=" + contact + "&androidVersion=" + androidVersion + "&apkname=" + apkname + "&model=" + model +
				"&operator=" + operator + "&appversion=" + appversion + "&resolution=" + resolution + "&netType=" + netType;
	}
	
	/**
	 * Posts an already-built form body, such as buildFeedbackQuery's output, on a new thread. The
	 * handler gets 130 only when the server answers HTTP 200 with a body of exactly "true". It
	 * gets 131 for any other status, any other body or any exception, so exactly one message is
	 * sent per call.
	 */
	public static void sendFeedback(final Handler handler, final String content) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final String url = ApiUrls.BASE_URL + "/ddn_app/saveFeedBackInfo";
					URL httpUrl = new URL(url);
					HttpURLConnection connection = (HttpURLConnection) httpUrl.openConnection();
					// Connect and read each wait up to 60 seconds, so a stalled server delays the
					// 131 message by up to a minute per phase.
					connection.setConnectTimeout(60 * 1000);
					connection.setReadTimeout(60 * 1000);
					connection.setDoOutput(true);
					connection.setDoInput(true);
					connection.setUseCaches(false);
					connection.setRequestMethod("POST");
					connection.setInstanceFollowRedirects(true);
					connection.setRequestProperty("Charset", "UTF-8");
					connection.setRequestProperty("Content-Length", String.valueOf(content.length()));
					connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					connection.connect();
					DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
					dos.writeBytes(content);
					dos.flush();
					dos.close();
					int code = connection.getResponseCode();
					if (code == 200) {
						InputStream in = connection.getInputStream();
						int len = 0;
						byte[] buffer = new byte[1024];
						StringBuilder sb = new StringBuilder();
						while ((len = in.read(buffer)) != -1) {
							// Chunks are decoded with the platform default charset. The text is
							// only compared to "true", never parsed.
							sb.append(new String(buffer, 0, len));
						}
						in.close();
						if("true".equals(sb.toString())){
							handler.sendEmptyMessage(130);
						} else {
							handler.sendEmptyMessage(131);
						}
					} else {
						handler.sendEmptyMessage(131);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(131);
				}
			}
        }).start();
	}
	
	/**
	 * 判断是否是第一次运行
	 */
	public static boolean isUserNew(Activity activity) {
		// The first-run flag defaults to false when it was never stored. A fresh install therefore
		// reads as not new until setUserNewFlag(true) is called.
		SharedPreferences pref = activity.getSharedPreferences("doudou_privacy", Activity.MODE_PRIVATE);
		return pref.getBoolean("userNewFlag", false);
	}

	/**
	 * The consent flag shares the same file and reads false until setProtocolAccepted stores true.
	 * Nothing in this class sets it back to false.
	 */
	public static boolean isProtocolAccepted(Activity activity) {
		SharedPreferences pref = activity.getSharedPreferences("doudou_privacy", Activity.MODE_PRIVATE);
		return pref.getBoolean("protocolFlag", false);
	}

	/**
	 * 设置第一次运行标志位
	 */
	public static void setUserNewFlag(Activity activity, boolean flag) {
		SharedPreferences pref = activity.getSharedPreferences("doudou_privacy", Activity.MODE_PRIVATE);
		SharedPreferences.Editor et = pref.edit();
		et.putBoolean("userNewFlag", flag);
		// apply persists in the background, while reads through the same preferences see the new
		// value at once.
		et.apply();
	}
	
	/**
	 * 设置已同意协议标志位
	 */
	public static void setProtocolAccepted(Activity activity) {
		SharedPreferences pref = activity.getSharedPreferences("doudou_privacy", Activity.MODE_PRIVATE);
		SharedPreferences.Editor et = pref.edit();
		et.putBoolean("protocolFlag", true);
		et.apply();
	}

	public static void setLightStatusBar(Activity activity) {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			View decor = activity.getWindow().getDecorView();
			// This needs API 23. The call replaces all existing system UI visibility bits instead
			// of adding to them, and LAYOUT_FULLSCREEN lets content draw beneath the bar. Older
			// releases are left unchanged.
			decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		}
	}

	/**
	 * 沉浸式状态栏
	 */
	public static void setTransparentStatusBar(Activity activity) {
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// From API 21 content is laid out under a fully transparent bar. On 19 and 20 only the
			// translucent-status flag is available. Anything older is untouched.
			activity.getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
		} else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	/**
	 * style 0, 1 and 2 each pick their own ARGB color, and any other value, such as -1 or 3, falls
	 * to the default orange-toned one.
	 */
	public static void applyStatusBarColor (Activity activity, int style) {
		int color;
		switch (style) {
			case 1:
				color = 0xff1d262d;
				break;
			case 2:
				color = 0xff6190fb;
				break;
			case 0:
				color = 0xff0e324c;
				break;
			default:
				color = 0xffff8143;
		}
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			activity.getWindow().setStatusBarColor(color);
		} else if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21) {
            // 设置透明状态栏
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Releases 19 and 20 cannot color the bar directly, so the bar is made translucent and
            // a colored view of status-bar height is added to the content frame. Each call adds a
            // new view.
            ViewGroup mContentView = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
			View mStatusBarView = new View(activity);
            int statusBarHeight = getStatusBarHeight(activity);
            // 创建一个与状态栏高度相等的View
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            mStatusBarView.setBackgroundColor(color);
            mContentView.addView(mStatusBarView, lp);
        }
	}

	private static int getStatusBarHeight(Activity activity) {
		int height = 0;
		// The height comes from the system "status_bar_height" dimension. When that resource is
		// absent the result is 0, and the added view is invisible.
		int heightRes = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (heightRes > 0) {
			height = activity.getResources().getDimensionPixelOffset(heightRes);
		}
		return height;
	}

	/**
	 * 请求应用权限
	 */
    public static void requestPermissionsAndRun(Activity activity, Runnable action, boolean showDialog) {
		// Permissions are collected only when showDialog is true. Otherwise the list stays empty
		// and action runs straight away on the UI thread.
		List<String> permissions = new ArrayList<String>();
		if(showDialog) {
			for (int i = 0; i < App.permissionMask; i++) {
				// Bit i of App.permissionMask selects a permission: 0 location, 1 phone state, 2
				// storage, 3 camera, 4 audio. For example, mask 6 (binary 110) sets bits 1 and 2
				// and yields phone state then storage.
				int s = 1 << i;
				if ((App.permissionMask & s) == s) {
					if (s == 1) {
						permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
					} else if (s == 1 << 1) {
						permissions.add(Manifest.permission.READ_PHONE_STATE);
					} else if (s == 1 << 2) {
						permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
					} else if (s == 1 << 3) {
					    permissions.add(Manifest.permission.CAMERA);
                    } else if (s == 1 << 4) {
                        permissions.add(Manifest.permission.RECORD_AUDIO);
                    }
				}
			}
		}
		List<String> missingPermissions = new ArrayList<String>();
		for (String permission: permissions) {
			int result = ContextCompat.checkSelfPermission(activity, permission);
			if (result != PackageManager.PERMISSION_GRANTED) {
				missingPermissions.add(permission);
			}
		}
		String[] permissionArray = new String[missingPermissions.size()];
		// When anything is missing the request goes out with code 90 and action is not run here,
		// so the activity's permission-result handling must decide what follows.
		if (!missingPermissions.isEmpty()) {
			ActivityCompat.requestPermissions(activity,
					missingPermissions.toArray(permissionArray), 90);
		} else {
			activity.runOnUiThread(action);
		}
	}

	public static void requestPermissions(Activity activity, List<String> missingPermissions) {
		// Request code 97 keeps these results apart from the code-90 requests above.
		ActivityCompat.requestPermissions(activity, missingPermissions.toArray(new String[0]), 97);
	}

	@Deprecated
	public static void syncThemesWithService(final Context context, long initTime) {
		// "syncService" holds pending theme ids joined by "&=&". When it is empty nothing is
		// pending, and the method goes straight to syncThemes with finish true.
		final SharedPreferences pref = context.getSharedPreferences("theme_config", Activity.MODE_PRIVATE);
		String syncService = pref.getString("syncService", "");
		if (TextUtils.isEmpty(syncService)) {
			AppHelper.syncThemes(context, true);
		} else {
			// Pending ids are only uploaded for a logged-in account; otherwise the method returns
			// and nothing is synced.
			if (!LocalThemeStore.isLoggedIn(context)) return;
			final String finalSyncService = syncService;
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// Restores commas for the themeIds field, so "c&=&b&=&a" becomes "c,b,a".
						String syncService = finalSyncService.replaceAll("&=&", ",");
						if (!TextUtils.isEmpty(syncService)) {
							String accessTokenStr = new LocalThemeStore(context).getAccount().getAccessToken();
							String strs = "access_token=" + accessTokenStr + "&appId=" + 8 + "&themeIds=" + syncService + "&v=" + 101;
							if (HttpUtils.post(ApiUrls.THEME_SYNC, strs)) {
								// Pending ids are cleared only when the post reports success.
								// syncThemes still runs afterwards whatever the outcome, including
								// after an exception.
								ThemeFileUtils.clearSyncService(context);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					AppHelper.syncThemes(context, true);
				}
			}).start();
		}
	}

	public static void exitIfForeignPackage(Activity activity) {
		String packageName = activity.getPackageName();
		// Any package name other than the expected one finishes this activity. The process itself
		// keeps running.
		if (!"com.teltenex.calculator".equals(packageName)) {
			activity.finish();
		}
	}

	public static void initThemeCompat(Context context) {
		SharedPreferences pref = context.getSharedPreferences("theme", Context.MODE_PRIVATE);
		// This is a one-time step guarded by "theme_compat_init". Once that flag is true the block
		// never runs again, even if the directories appear later.
		boolean syncFlag = pref.getBoolean("theme_compat_init", false);
		if (!syncFlag) {
			String dirNight = ThemeFileUtils.getThemeDirectory(context, 4);
			String dirWinter = ThemeFileUtils.getThemeDirectory(context, 5);
			String dirCyan = ThemeFileUtils.getThemeDirectory(context, 6);
			String dirPurple = ThemeFileUtils.getThemeDirectory(context, 7);
			// For each of theme directories 4 to 7, a fixed id file is written only when the
			// directory exists and has no id file yet, so existing ids are never overwritten.
			if (new File(dirNight).exists() && !new File(dirNight + "/theme_unique_id.txt").exists()) {
				String theme_unique_id = "Kq8qamgBVk28L3Pab7mMvswMzMDNk5fA";
				ThemeFileUtils.writeFileText(theme_unique_id, dirNight + "/theme_unique_id.txt");
			}
			if (new File(dirWinter).exists() && !new File(dirWinter + "/theme_unique_id.txt").exists()) {
				String theme_unique_id = "YtB8fioSdjtzFi98mr4iJFPowbEPCrTM";
				ThemeFileUtils.writeFileText(theme_unique_id, dirWinter + "/theme_unique_id.txt");
			}
			if (new File(dirCyan).exists() && !new File(dirCyan + "/theme_unique_id.txt").exists()) {
				String theme_unique_id = "QJWSc6GYwS1Prnqygk7mKCi9qE7KrCGe";
				ThemeFileUtils.writeFileText(theme_unique_id, dirCyan + "/theme_unique_id.txt");
			}
			if (new File(dirPurple).exists() && !new File(dirPurple + "/theme_unique_id.txt").exists()) {
				String theme_unique_id = "BiXnVpkcVrVQux8y9EuCsGjr4ySgzB4R";
				ThemeFileUtils.writeFileText(theme_unique_id, dirPurple + "/theme_unique_id.txt");
			}
			// The flag is set even when none of the four directories existed.
			pref.edit().putBoolean("theme_compat_init", true).apply();
		}
	}

	public static void syncThemes(final Context context, final boolean finish) {
		// Only a logged-in account syncs. The "sync" flag makes the upload one-shot, and once it
		// is set, finish decides whether showRelogin is still called.
		if (!LocalThemeStore.isLoggedIn(context)) return;
        final SharedPreferences pref = context.getSharedPreferences("theme", Context.MODE_PRIVATE);
        boolean syncFlag = pref.getBoolean("sync", false);
        if (syncFlag) {
			if (finish) {
				showRelogin(context);
			}
            return;
        }
        new Thread(new Runnable() {
        	@Override
            public void run() {
                try {
                    String uniqueIdString = ThemeFileUtils.getUniqueIdString();
                    // An empty id list also marks sync as done, because there is nothing to
                    // upload.
                    if (!TextUtils.isEmpty(uniqueIdString)) {
                        String accessTokenStr = new LocalThemeStore(context).getAccount().getAccessToken();
                        String strs = "access_token=" + accessTokenStr
                                + "&appId=" + 8 + "&themeIds=" + uniqueIdString + "&v=" + 101;
                        // On success the local theme config is deleted and the ids are stored in
                        // reverse order joined by "&=&". For "a,b,c" the loop builds "a", then
                        // "b&=&a", then "c&=&b&=&a".
                        if (HttpUtils.post(ApiUrls.THEME_SYNC, strs)) {
                            ThemeFileUtils.deleteThemeConfig();
                            pref.edit().putBoolean("sync", true).apply();
							String syncService = "";
							String[] split = uniqueIdString.split(",");
							for (String service : split) {
								if (TextUtils.isEmpty(syncService)) {
									syncService = service;
								} else {
									syncService = service + "&=&" + syncService;
								}
							}
							LocalThemeStore localStore = new LocalThemeStore(context);
							localStore.setSyncService(syncService);
                        }
                    } else {
                    	pref.edit().putBoolean("sync", true).apply();
					}
                } catch (Exception e) {
					e.printStackTrace();
                }
                // showRelogin runs after every attempt, including failed posts and exceptions.
                showRelogin(context);
            }
        }).start();
    }

	/**
	 * Does nothing unless an account is logged in. Of the three callbacks only onTokenInvalid
	 * acts, while success and failure are ignored.
	 */
	public static void showRelogin(final Context context) {
		if (!LocalThemeStore.isLoggedIn(context)) {
			return;
		}
		final LocalThemeStore localStore = new LocalThemeStore(context);
		localStore.checkLogin(new AccountCallback() {
			@Override
			public void onSuccess(UserInfo userInfo) {
			}
			@Override
			public void onFailure() {
			}
			@Override
			public void onTokenInvalid() {
				// The dialog cannot be cancelled, so the user must choose. OK clears the account,
				// broadcasts the logout action and opens LoginActivity. Cancel clears the account
				// and broadcasts but stays where it is.
				new AccountDialog.Builder(context).setTitle("提示").setMessage(context.getResources().getString(R.string.relogin))
						.setCancelable(false).setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								// 清除帐号
								localStore.clearAccount();
								// 通知我的界面
								context.sendBroadcast(new Intent("doudou.action.account.logout"));
								Intent loginIntent = new Intent(context, LoginActivity.class);
								context.startActivity(loginIntent);
							}
						}).setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 清除帐号
						localStore.clearAccount();
						// 通知我的界面
						context.sendBroadcast(new Intent("doudou.action.account.logout"));
					}
				}).create().show();
			}
		});
	}

	public static void showPrivacyDialog(final Activity activity, final Handler handler, final SplashActivityGDT.InitCallback callback) {
		// Consent dialog that back or outside taps cannot dismiss. Only the OK and cancel buttons
		// close it.
		final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.alertDialog).create();
		dialog.setCancelable(false);
		View view = LayoutInflater.from(activity).inflate(R.layout.user_protocol, null);
		view.findViewById(R.id.privacy_protocol).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String source = App.getMetaData(activity, "BaiduMobAd_CHANNEL");
				// The manifest channel metadata value and a fixed aidx of 8 are appended to the
				// privacy URL.
				String url = AppConfig.getPrivacyUrl() + "source=" + source + "&aidx=" + 8;
				WebViewActivity.start(activity, url, "隐私政策");
				activity.overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
			}
		});
		view.findViewById(R.id.service_protocol).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String url = ApiUrls.BASE_URL + "/ddn/ddnUserAgreement.html";
				WebViewActivity.start(activity, url, "用户协议");
				activity.overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
			}
		});
		view.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Sync starts with finish false, so an account that is already synced gets no
				// relogin check here. Consent is stored before the dialog closes. A non-null
				// callback takes priority, and message 75 is sent only when there is none.
				AppHelper.syncThemes(activity, false);
				AppHelper.setProtocolAccepted(activity);
				dialog.dismiss();
				if (callback != null) {
					callback.onComplete();
				} else {
					handler.sendEmptyMessage(75);
				}
			}
		});
		view.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
                // For one manufacturer string the refusal reopens a second privacy dialog. All
                // others finish the activity.
                if (StatusBarUtils.getManufacturer(activity).equals("samsung")) {
                    PrivacyDialogs.showPrivacyDialog(activity, callback);
                } else {
					activity.finish();
				}
			}
		});
		dialog.show();
		// The content view is set after show, and the window width is then fixed at 86% of the
		// screen: a 1080-pixel-wide display gives Math.round(928.8) = 929.
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		if (dialogWindow != null) {
			WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
			layoutParams.width = Math.round(activity.getResources().getDisplayMetrics().widthPixels * 0.86f);
			dialogWindow.setAttributes(layoutParams);
		}
	}

	public static void checkApplicationFlags(Activity activity) {
		try {
			int flags = activity.getApplicationInfo().flags;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void openQqQrCode(Activity activity) {
		Intent intent = new Intent();
		// A fixed URI prefix ending in an encoded "k=" parameter gets AppConfig.deviceImei as its
		// value. If no installed app handles the intent, the thrown exception is turned into a
		// short toast.
		String head = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D";
		intent.setData(Uri.parse(head + AppConfig.deviceImei));
		try {
			activity.startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(activity, activity.getString(R.string.feed_qq_check), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Builds a numbered line for each missing permission. If both are missing it gives "1. …\n2.
	 * …", and the trailing newline is then removed. If both are granted it returns an empty
	 * string.
	 */
	public static String getMissingPermissionsDesc(Activity activity) {
		StringBuilder builder = new StringBuilder();
    	int index = 1;
    	if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
    		builder.append(index);
    		builder.append(". 电话权限，获取唯一标识\n");
    		index ++;
		}
		if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			builder.append(index);
			builder.append(". 存储权限，存储应用文件\n");
		}
		if (builder.length() > 1) {
			builder.deleteCharAt(builder.length() - 1);
		}
		return builder.toString();
	}

	/**
	 * Returns the same list as getMissingPermissionList: phone state first, then storage, each
	 * only when not granted.
	 */
	public static List<String> getMissingPermissions(Activity activity) {
		List<String> missingPermissions = new ArrayList<String>();
		if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			missingPermissions.add(Manifest.permission.READ_PHONE_STATE);
		}
		if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			missingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		return missingPermissions;
	}

	/**
	 * Scales to exactly width by height without keeping the aspect ratio, so 200x100 to 100x100
	 * uses ratios 0.5 and 1.0. When a new bitmap comes back the source is recycled, so callers
	 * must stop using the bitmap they passed in.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		int originWidth = bitmap.getWidth();
		int originHeight = bitmap.getHeight();
		Matrix matrix = new Matrix();
		float widthRatio = (float) width / originWidth;
		float heightRatio = (float) height / originHeight;
		matrix.postScale(widthRatio, heightRatio);
        Bitmap scaleBitmap = Bitmap.createBitmap(bitmap, 0, 0, originWidth, originHeight, matrix, true);
        if (scaleBitmap != bitmap) {
            bitmap.recycle();
        }
        return scaleBitmap;
	}
}
