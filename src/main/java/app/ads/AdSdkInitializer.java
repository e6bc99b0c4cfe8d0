/*
 * Starts the ad SDK at most once per process and then hands out its manager. initialize stores a
 * preferences object in a static field before initSdk builds the config, because buildConfig reads
 * that field to decide, on one channel, whether the SDK may use location, Android ID and phone
 * state. getAdManager throws until initSdk has run.
 */
package app.ads;

import android.content.Context;

import app.settings.AppPrefs;
import app.common.StatusBarUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.teltenex.calculator.App;
import com.teltenex.calculator.R;

public class AdSdkInitializer {
	private static boolean initialized;
	static AppPrefs consentHelper;

	public static TTAdManager getAdManager() {
		if (!initialized) {
			throw new RuntimeException("TTAdSdk is not init, please check.");
		}
		return TTAdSdk.getAdManager();
	}


	private static void initSdk(Context context, String appId) {
		if (!initialized) {
			TTAdSdk.init(context, buildConfig(context, appId), new TTAdSdk.InitCallback() {
				@Override
				public void success() {
				}

				@Override
				public void fail(int code, String msg) {
				}
			});
			// The flag is set right after the init call returns, without waiting for the callback,
			// so getAdManager works even if init later reports fail, and later calls skip init.
			initialized = true;
		}
	}

	public static void initialize(Context context, String appId) {
		// This is replaced on every call, even after the SDK is already started.
		consentHelper = new AppPrefs(context);
		initSdk(context, appId);
	}

	private static TTAdConfig buildConfig(Context context, String appId) {
		TTAdConfig config = new TTAdConfig.Builder()
				.appId(appId)
				.useTextureView(true)
				.appName(App.getInstance().getResources().getString(R.string.app_name))
				.titleBarTheme(0)
				.allowShowNotify(true)
				.allowShowPageWhenScreenLock(true)
				.directDownloadNetworkType(4, 6, 5, 3)
				.supportMultiProcess(true)
				.needClearTaskReset()
				.build();


		// On the samsung channel, device data access follows the visitor-mode setting
		if (StatusBarUtils.getChannel(context).equals("samsung")) {
			// Visitor mode denies all three data uses, and otherwise all three are allowed. Other
			// channels get no custom controller at all.
			if (consentHelper !=null && consentHelper.isVisitorMode()) {
				config.setCustomController(new TTCustomController() {
					@Override
					public boolean isCanUseLocation() {
						return false;
					}

					@Override
					public boolean isCanUseAndroidId() {
						return false;
					}

					@Override
					public boolean isCanUsePhoneState() {
						return false;
					}
				});
			} else {
				config.setCustomController(new TTCustomController() {
					@Override
					public boolean isCanUseLocation() {
						return true;
					}

					@Override
					public boolean isCanUseAndroidId() {
						return true;
					}

					@Override
					public boolean isCanUsePhoneState() {
						return true;
					}
				});
			}
		}
		return config;
	}
}
