/*
 * Keeps a single signed-in account row in this app's account content provider and talks to the
 * account web service for login, registration, binding, password and profile requests. Reads go
 * through getAccount, which parses the provider cursor with parseAccounts, keeps the last row and
 * overlays reward values from RewardConfig. Writes go through toContentValues and then
 * updateAccount (matched on memberId) or replaceAccount (delete all rows, then insert). Each
 * network method checks connectivity where it is coded to, builds a form-style parameter string,
 * starts an HttpRequestTask on a new cached thread pool, and turns the JSON reply into callback
 * calls, toasts and broadcasts. The same provider path under other listed package names is queried
 * to import a newer login or to wipe accounts.
 */
package r3;

import com.google.gson.reflect.TypeToken;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.GsonBuilder;

import com.teltenex.calculator.R;
import callback.AccountInfoCallback;
import s3.BooleanCallback;
import callback.ResultCallback;
import app.reward.RewardConfig;
import app.common.DeviceIdUtil;
import app.common.NetworkUtil;
import app.common.StatusBarUtils;
import app.common.StringUtils;
import app.common.ToastUtil;
import app.account.ApiUrls;
import app.account.HttpRequestTask;
import app.account.QqToken;
import app.account.UserInfo;

/**
 * One instance wraps one Context; the resolver field is re-fetched wherever it is found null, so
 * it can be reset without breaking later calls.
 */
@SuppressWarnings("unchecked")
public class AccountManager {

	/**
	 * Used for the content resolver, toasts, RewardConfig, device queries and every broadcast;
	 * request listeners read it when the reply arrives.
	 */
	private Context context;
	/**
	 * Points at this app's own account table; methods that read or write the local account all go
	 * through this URI.
	 */
	protected Uri accountUri;
	protected ContentResolver resolver;

	/**
	 * The provider URI is built once here, and the resolver is fetched up front so most methods
	 * can use it directly.
	 */
	public AccountManager(Context context) {
		this.accountUri = Uri.parse("content://com.teltenex.calculator.accounts.provider.database/name/account");
		this.context = context;
		resolver = this.context.getContentResolver();
	}

	private List<String> getAppPackages() {
		List<String> list = new ArrayList<String>();
		list.add("com.teltenex.flashlight");
		list.add("com.doudoubird.weather");
		list.add("com.doudoubird.calendar");
		list.add("com.doudoubird.compass");
		list.add("com.doudoubird.alarmcolck");
		list.add("com.doudoubird.whiteflashlight");
		return list;
	}

	/**
	 * 更新 account
	 * 
	 * @param account 用户信息
	 * @return int 如果数据存在 则进行更新操作
	 */
	public int updateAccount(UserInfo account) {
		// Returns the number of rows the provider reports as changed, 0 when no row holds this
		// memberId (for example after clearAccount); String.valueOf turns a null memberId into the
		// text "null".
		if (resolver == null) {
			resolver = context.getContentResolver();
		}
		ContentValues values = toContentValues(account);
		int result = resolver.update(accountUri, values,
				"memberId = ?", new String[] { String.valueOf(account.getMemberId()) });
		return result;
	}

	/**
	 * 从内容提供者中获取数据
	 * 
	 * @return 用户信息
	 */
	public UserInfo getAccount() {
		if (resolver == null) {
			resolver = context.getContentResolver();
		}
		List<UserInfo> accountList = new ArrayList<UserInfo>();
		// Every column of every row is read; parseAccounts closes the cursor it is given.
		Cursor cursor = resolver.query(accountUri, null, null, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			accountList.addAll(parseAccounts(cursor));
		}
		// With several rows the last one read is used; with none a new, empty UserInfo is
		// returned, so callers never get null from here.
		if(accountList.size()>0){
			UserInfo accountInfo = accountList.get(accountList.size() - 1);
			// These reward fields come from RewardConfig, not from the provider row, so they
			// reflect whatever refreshAccountInfo last stored there.
			RewardConfig config = new RewardConfig(context);
			accountInfo.setDisplayName("我的"+config.getScoreUnitName());
			accountInfo.setSignTip(config.getSignTip());
			accountInfo.setSignRule(config.getSignRule());
			accountInfo.setSignRate(config.getSignRate());
			accountInfo.setSignTarget(config.getSignTarget());
			accountInfo.setSignNote(config.getSignNote());
			accountInfo.setScore(config.getTotalScore());
			accountInfo.setExchangeRate(config.getScoreUnitsPerYuan());
			return accountInfo;
		}
		return new UserInfo();
	}
	
	/*
	 * 上传手机使用次数
	 */
	public void uploadUsage(String usageUsing, final ResultCallback callback){
		// Offline, the callback fails at once and no request is made.
		if (!NetworkUtil.isNetworkAvailable(context)) {
			if(callback != null) {
				callback.onFailure();
			}
			return;
		}
		JSONObject jsonObject = new JSONObject();
		try {
			// usageUsing must be a JSON array string; if it is not, the JSONException is only
			// printed and the keys that were not yet put are simply missing from the payload.
			JSONArray jsonArray = new JSONArray(usageUsing);
			jsonObject.put("appId", 8);
			jsonObject.put("device_token", StatusBarUtils.getDeviceToken(context));
			jsonObject.put("devBrand", StatusBarUtils.getBrand());
			jsonObject.put("devModel", StatusBarUtils.getModel());
			jsonObject.put("usages", jsonArray);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		String accessToken = getAccount().getAccessToken();
		// Every backslash is removed from the serialized JSON, which drops the escapes org.json
		// adds before "/", and the result is percent-encoded so it can sit in the form body.
		String usageString = Uri.encode(jsonObject.toString()
				.replace("\\", ""));
		String str = DeviceIdUtil.getDeviceIdQuery(context);
		new HttpRequestTask(context, new HttpRequestTask.ResponseListener() {

			@Override
			public void onResponse(String response) {
				// 处理服务器端响应的数据
				if (!StringUtils.isEmpty(response)) {
					// 解析数据
					try {
						JSONObject json = new JSONObject(response);
						// The reply counts as a failure when it carries a status other than 200;
						// without a status key this check is skipped and only code decides.
						if (json.has("status") && json.optInt("status")!=HttpURLConnection.HTTP_OK) {
							// 网络请求失败
							if (callback != null) {
								callback.onFailure();
							}
							return;
						}
						// Success needs a code of 0; a reply with no code, a non-zero code, an
						// empty body or bad JSON all reach the onFailure call below.
						if (json.has("code") && json.getInt("code") == 0) {
							// 成功
							if (callback != null) {
								callback.onSuccess();
							}
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				if (callback != null) {
					callback.onFailure();
				}
			}

			@Override
			public void onError() {
				if (callback != null) {
					callback.onFailure();
				}
			}

		}).executeOnExecutor(Executors.newCachedThreadPool(), ApiUrls.UPLOAD_USAGE,
				"access_token=" + accessToken + "&usageString=" + usageString + str);
	}
	
	/**
	 * 判断token是否过期
	 * 
	 * @return
	 */
	public boolean isTokenExpired() {
		// Integer division turns the elapsed milliseconds into whole seconds before comparing:
		// loginTime 1,000,000 and now 8,201,000 give 7,201 s, which is expired when expiresIn is
		// 7,200. Not logged in always reads as not expired.
		UserInfo account = getAccount();
		if (isLoggedIn(context)) {
			int expiresIn = account.getExpiresIn();
			long loginTime = account.getLoginTime();
			long now = System.currentTimeMillis();
			// 如果当前时间减去登录时间大于expiresIn表示已过期
			if ((now - loginTime) / 1000 > expiresIn) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}
	
	/**
	 * 清除本地及其他应用中的账号信息
	 * 
	 * @return
	 */
	public boolean validateAccount() {
		// Clearing only runs when a memberId is stored; in every case the method returns true.
		UserInfo account = getAccount();
		if (account != null && !StringUtils.isEmpty(account.getMemberId())) {
			// Order here is local rows first, then the other apps' rows, then the reward settings.
			clearAccount(account.getMemberId());
			deleteOtherAppAccounts();
			new RewardConfig(context).reset();
		}
		return true;
	}
	
	/**
	 * 删除其他已安装应用中的账号信息
	 */
	public void deleteOtherAppAccounts() {
		// Only packages the device reports as installed are touched, and each one's table is
		// emptied only when its query returns at least one row.
		List<String> packageList = getAppPackages();
		for (int i = 0; i < packageList.size(); i++) {
			String packageName = packageList.get(i);
			if (StatusBarUtils.isAppInstalled(context, packageName)) {
				String accountContentPath = "content://" + packageName
						+ ".accounts.provider.database/name/account";
				List<UserInfo> accountList = new ArrayList<UserInfo>();
				Uri tempAccountUri = Uri.parse(accountContentPath);
				Cursor cursor = null;
				try {
					ContentResolver contentResolver = context.getContentResolver();
					cursor = contentResolver.query(tempAccountUri, null, null, null, null);
					if (cursor != null && cursor.getCount() > 0) {
						contentResolver.delete(tempAccountUri, null, null);
					}
				} catch (RuntimeException rx) {
					// 运行时异常直接忽略
				} catch (Exception ex) {
					ex.printStackTrace();
				} finally {
					// The cursor is closed in finally so it is released even when the query or
					// delete throws.
					if (cursor != null) {
						cursor.close();
					}
				}
			}
		}
	}
	
	/**
	 * 获取主题ID列表
	 * 
	 * @return
	 */
	public ArrayList<String> getThemeIds() {
		// The stored ids form one string joined by "&=&": "a&=&b" gives ["a", "b"]; an empty value
		// or the literal text "null" gives an empty list.
		ArrayList list = new ArrayList();
		UserInfo account = getAccount();
		if (!TextUtils.isEmpty(account.getThemeIds()) && !"null".equals(account.getThemeIds())) {
			list.addAll(Arrays.asList(account.getThemeIds().split("&=&")));
		}
		return list;
	}

	/**
	 * 替换account
	 * 
	 * @param account 用户信息
	 */
	public void replaceAccount(UserInfo account) {
		// Every existing row is deleted before the insert, so the table holds only the given
		// account afterwards and getAccount reads it back as the last row.
		if (resolver == null) {
			resolver = context.getContentResolver();
		}
		resolver.delete(accountUri, null, null);
		ContentValues contentValues = toContentValues(account);
		String result = resolver.insert(accountUri, contentValues).toString();
		Long.parseLong(result);
	}

	/**
	 * 解绑第三方账号
	 * 
	 * @param currentActivity 当前上下文
	 * @param openId qq账号或微信openid
	 * @param type qq或微信
	 * @param callback 回调接口
	 */
	public void unbind(Context currentActivity, String openId, final String type,
                                   final ResultCallback callback) {
		// 获取网络状态
		if (!NetworkUtil.isNetworkAvailable(context)) {
			// Offline, the callback fails and the bind-fail broadcast is sent, the same pair the
			// reply handler sends for any failed unbind.
			Toast.makeText(context, R.string.no_network, Toast.LENGTH_SHORT).show();
			if (callback != null) {
				callback.onFailure();
			}
			context.sendBroadcast(new Intent("doudou.action.bind.fail"));
			return;
		}
		// 用户信息
		String accessToken = getAccount().getAccessToken();
		String str = DeviceIdUtil.getDeviceIdQuery(context);
		new HttpRequestTask(currentActivity, new HttpRequestTask.ResponseListener() {

			@Override
			public void onResponse(String response) {
				// 处理服务器端响应的数据
				if (!StringUtils.isEmpty(response)) {
					// 解析数据
					try {
						JSONObject json = new JSONObject(response);
						// A non-empty server message is toasted first, whatever the outcome.
						if (json.has("message") && !StringUtils.isEmpty(json.optString("message"))) {
							ToastUtil.show(context, json.optString("message"));
						}
						if (json.has("status") && json.optInt("status")!=HttpURLConnection.HTTP_OK) {
							// 网络请求失败
							if (callback != null) {
								callback.onFailure();
							}
							return;
						}
						if (json.has("code") && json.getInt("code") == 0) {
							// 成功
							UserInfo account = getAccount();
							if (type == "qq") {
								account.setQqOpenId("");
							} else if (type == "wx") {
								account.setWxOpenId("");
							}
							updateAccount(account);
							if (callback != null) {
								callback.onSuccess();
							}
							// The bindType extra carries the type string passed in, so receivers
							// can tell which binding was removed.
							Intent intent = new Intent("doudou.action.unbind.success");
							intent.putExtra("bindType", type);
							context.sendBroadcast(intent);
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				if (callback != null) {
					callback.onFailure();
				}
				context.sendBroadcast(new Intent("doudou.action.bind.fail"));
			}

			@Override
			public void onError() {
				if (callback != null) {
					callback.onFailure();
				}
				context.sendBroadcast(new Intent("doudou.action.bind.fail"));
			}

		}).executeOnExecutor(Executors.newCachedThreadPool(), ApiUrls.UNBIND_THIRD_ACCOUNT, "access_token=" + accessToken + "&thirdType=" + type + str);
	}

	/**
	 * 清空account
	 * 
	 * @param memberId
	 *            用户ID
	 */
	public void clearAccount() {
		// Looks up the current memberId and delegates to clearAccount(String).
		clearAccount(getAccount().getMemberId());
	}

	/**
	 * Deletes every row of this app's account table with no selection, so the table is empty
	 * afterwards whatever memberId is given.
	 */
	public void clearAccount(String memberId) {
		if (resolver == null) {
			resolver = context.getContentResolver();
		}
		resolver.delete(accountUri, null, null);
	}

	/**
	 * 判断是否登录
	 * 
	 * @param context 当前上下文
	 * @return
	 */
	public static boolean isLoggedIn(Context context) {
		// A null context counts as logged out; otherwise a fresh AccountManager reads the provider
		// and a non-empty memberId means logged in.
		if (context == null) {
			return false;
		}
		AccountManager accountManager = new AccountManager(context);
		UserInfo account = accountManager.getAccount();
		return !StringUtils.isEmpty(account.getMemberId());
	}

	/**
	 * 创建一个用户 包括 第三方的登录 账号 密码登录
	 * 
	 * @param username 用户名
	 * @param password 密码
	 * @param user 第三方登陆信息
	 * @param smsCode 短信验证码
	 * @param loginType 登录类型
	 * @param callback 回调接口
	 */
	public void login(String username, String password, QqToken user, String smsCode, final String loginType,
                      final ResultCallback callback) {
		// 获取网络状态
		if (!NetworkUtil.isNetworkAvailable(context)) {
			// Offline, a toast and the login-fail broadcast go out along with onFailure, and no
			// request is made.
			Toast.makeText(context, R.string.no_network, Toast.LENGTH_SHORT).show();
			if (callback != null) {
				callback.onFailure();
			}
			context.sendBroadcast(new Intent("doudou.action.account.login.fail"));
			return;
		}
		StringBuilder paramBuilder = new StringBuilder();
		// Parameters are appended as raw name=value pairs joined by "&"; only the extra JSON below
		// is percent-encoded.
		paramBuilder.append("grant_type=password");
		paramBuilder.append("&client_id=" + "Android");
		paramBuilder.append("&client_secret=" + "YOUR_CLIENT_SECRET");
		paramBuilder.append("&auth_type=" + loginType);
		paramBuilder.append("&username=" + username);
		paramBuilder.append("&password=" + password);
		paramBuilder.append("&appId=" + 8);
		paramBuilder.append("&device_token=" + StatusBarUtils.getDeviceToken(this.context));
		paramBuilder.append(DeviceIdUtil.getDeviceIdQuery(context));
		// The SMS code is sent only when non-empty, so the same call serves password and code
		// logins.
		if (!StringUtils.isEmpty(smsCode)) {
			paramBuilder.append("&sms_code=" + smsCode);
		}
		// Profile data from the third-party token goes in the extra field only for the two
		// third-party login types and when a token object is given.
		if (user != null && (loginType == "qqLogin" || loginType == "wxLogin")) {
			JSONObject jo = new JSONObject();
			try {
				jo.put("nickname", user.getNickname());
				jo.put("sex", user.getSex());
				jo.put("icon", user.getIconUrl());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			paramBuilder.append("&extra=" + Uri.encode(jo.toString().replace("\\", "")));
		}
		new HttpRequestTask(context, new HttpRequestTask.ResponseListener() {
			@Override
			public void onResponse(String response) {
				// 处理服务器端响应的数据
				if (!StringUtils.isEmpty(response)) {
					// 解析数据
					try {
						JSONObject jsonObject = new JSONObject(response);
						// On a non-200 status the server message is toasted before failing, and
						// the generic failure toast below is skipped because of the return.
						if (jsonObject.has("status") && jsonObject.optInt("status")!=HttpURLConnection.HTTP_OK) {
							if (jsonObject.has("message") && !StringUtils.isEmpty(jsonObject.optString("message"))) {
								ToastUtil.show(context, jsonObject.optString("message"));
							}
							// 网络请求失败
							if (callback != null) {
								callback.onFailure();
							}
							context.sendBroadcast(new Intent("doudou.action.account.login.fail"));
							return;
						}
						// Gson maps the whole reply onto LoginResponse; HTML escaping is off and
						// nulls are kept.
						LoginResponse loginResponse = (LoginResponse) new GsonBuilder().disableHtmlEscaping()
								.serializeNulls().create().fromJson(response,
										new TypeToken<LoginResponse>() {
										}.getType());
						// Success needs a non-empty access token in the reply; without one the
						// flow falls through to the failure toast, callback and broadcast.
						if (loginResponse != null && !StringUtils.isEmpty(loginResponse.getAccessToken())) {
							
							// The new account holds only the token fields, memberId, login type
							// and the current time as login time, which isTokenExpired and
							// syncAccountFromOtherApps later compare against.
							UserInfo userInfo = new UserInfo();
							userInfo.setMemberId(loginResponse.getMemberId());
							userInfo.setAccessToken(loginResponse.getAccessToken());
							userInfo.setTokenType(loginResponse.getTokenType());
							userInfo.setExpiresIn(loginResponse.getExpiresIn());
							userInfo.setScope(loginResponse.getScope());
							userInfo.setLoginTime(System.currentTimeMillis());
							userInfo.setLoginType(loginType);
							// replaceAccount wipes the previous row, so any profile fields of an
							// earlier login are gone until refreshAccountInfo fills them again.
							replaceAccount(userInfo);
							if (!StringUtils.isEmpty(loginResponse.getMessage())) {
								ToastUtil.show(context, loginResponse.getMessage());
							} else {
								ToastUtil.show(context, "登录成功");
							}

							if (callback != null) {
								callback.onSuccess();
							}
							context.sendBroadcast(new Intent("doudou.action.account.login.success"));
							return;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				ToastUtil.show(context, "登录失败");
				if (callback != null) {
					callback.onFailure();
				}
				context.sendBroadcast(new Intent("doudou.action.account.login.fail"));
			}

			@Override
			public void onError() {
				if (callback != null) {
					callback.onFailure();
				}
				context.sendBroadcast(new Intent("doudou.action.account.login.fail"));
			}
		}).executeOnExecutor(Executors.newCachedThreadPool(), ApiUrls.LOGIN, paramBuilder.toString());
	}

	/**
	 * 请求绑定手机号
	 * @param phone 手机号
	 * @param paramBuilder 请求参数
	 * @param callback 回调接口
	 */
	public void bindPhone(String phone, String paramBuilder,final ResultCallback callback) {
		// Offline, only the toast and onFailure happen; no broadcast is sent on this path.
		if (!NetworkUtil.isNetworkAvailable(context)) {
			Toast.makeText(context, R.string.no_network, Toast.LENGTH_SHORT).show();
			if (callback != null) {
				callback.onFailure();
			}
			return;
		}
		// The account is read once when the request starts; on success that snapshot, with the new
		// mobile, is what updateAccount writes.
		final UserInfo userInfo = getAccount();
		
		// paramBuilder is sent as the whole request body, so the caller must include every
		// parameter the server expects.
		new HttpRequestTask(context, new HttpRequestTask.ResponseListener() {

			@Override
			public void onResponse(String response) {
				// 处理服务器端响应的数据
				if (!StringUtils.isEmpty(response)) {
					// 解析数据
					try {
						JSONObject json = new JSONObject(response);
						if (json.has("message") && !StringUtils.isEmpty(json.optString("message"))) {
							ToastUtil.show(context, json.optString("message"));
						}
						if (json.has("status") && json.optInt("status")!=HttpURLConnection.HTTP_OK) {
							// 网络请求失败
							if (callback != null) {
								callback.onFailure();
							}
							return;
						}
						// Only a code of 0 stores the mobile and sends the bind-success broadcast
						// with bindType "phone".
						if (json.has("code") && json.getInt("code") == 0) {
							// 成功
							userInfo.setMobile(phone);
							updateAccount(userInfo);
							if (callback != null) {
								callback.onSuccess();
							}
							Intent intent = new Intent("doudou.action.bind.success");
							intent.putExtra("bindType", "phone");
							context.sendBroadcast(intent);
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				if (callback != null) {
					callback.onFailure();
				}
			}

			@Override
			public void onError() {
				if (callback != null) {
					callback.onFailure();
				}
			}

		}).executeOnExecutor(Executors.newCachedThreadPool(), ApiUrls.BIND_PHONE, paramBuilder);
	}
	
	/**
	 * 检查字段是否唯一
	 * 
	 * @param fieldType 字段类型
	 * @param fieldValue 字段值
	 * @param callback 回调接口
	 */
	public void checkFieldUnique(String fieldType, String fieldValue,
                                 final ResultCallback callback) {
		// Offline, a toast and onFailure follow and no request is made.
		if (!NetworkUtil.isNetworkAvailable(context)) {
			Toast.makeText(context, R.string.no_network, Toast.LENGTH_SHORT).show();
			if (callback != null) {
				callback.onFailure();
			}
			return;
		}
		StringBuilder cpar = new StringBuilder();
		cpar.append(DeviceIdUtil.getDeviceIdQuery(context));
		new HttpRequestTask(context, new HttpRequestTask.ResponseListener() {

			@Override
			public void onResponse(String response) {
				// 处理服务器端响应的数据
				if (!StringUtils.isEmpty(response)) {
					// 解析数据
					try {
						JSONObject json = new JSONObject(response);
						if (json.has("status") && json.optInt("status")!=HttpURLConnection.HTTP_OK) {
							if (json.has("message") && !StringUtils.isEmpty(json.optString("message"))) {
								ToastUtil.show(context, json.optString("message"));
							}
							// 网络请求失败
							if (callback != null) {
								callback.onFailure();
							}
							return;
						}
						// Success needs code 0 and a data key; the server message is toasted only
						// on the non-200 path and when code is not 0.
						if (json.has("code") && json.getInt("code") == 0 && json.has("data")
								&& json.optString("data") != null) {
							if (callback != null) {
								callback.onSuccess();
							}
							return;
						}
						if (json.has("message") && !StringUtils.isEmpty(json.optString("message"))) {
							ToastUtil.show(context, json.optString("message"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				if (callback != null) {
					callback.onFailure();
				}
			}

			@Override
			public void onError() {
				if (callback != null) {
					callback.onFailure();
				}
			}

		}).executeOnExecutor(Executors.newCachedThreadPool(), ApiUrls.CHECK_FIELD_UNIQUE, "fieldType=" + fieldType + "&fieldValue=" + fieldValue + cpar.toString());
	}

	/**
	 * 从其他已安装应用中同步最近登录的账号
	 */
	public void syncAccountFromOtherApps() {
		// Packages are tried in list order and the method returns after the first import, so a
		// later package is consulted only when no earlier one had a newer account.
		List<String> packageList = getAppPackages();
		for (int i = 0; i < packageList.size(); i++) {
			String packageName = packageList.get(i);
			if (StatusBarUtils.isAppInstalled(context, packageName)) {
				String accountContentPath = "content://" + packageName
						+ ".accounts.provider.database/name/account";
				List<UserInfo> accountList = new ArrayList<UserInfo>();
				Uri tempAccountUri = Uri.parse(accountContentPath);
				Cursor cursor = null;
				try {
					cursor = context.getContentResolver().query(tempAccountUri, null, null, null, null);
					if (cursor != null && cursor.getCount() > 0) {
						// parseAccounts reads every row and closes the cursor; the finally block
						// below closes it again.
						accountList.addAll(parseAccounts(cursor));

					}
				} catch (RuntimeException rx) {
					// 运行时异常直接忽略
				} catch (Exception ex) {
					ex.printStackTrace();
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
				if(accountList.size()>0) {
					UserInfo accountInfo = accountList.get(accountList.size() - 1);
					long tLoginTime = accountInfo.getLoginTime();
					long lLoginTime = getAccount().getLoginTime();
					// The other app's last row wins when no local login time is stored (0) or its
					// login time is later: local 5,000 and other 6,000 import it, while 6,000
					// against 6,000 keeps the local account.
					if (lLoginTime == 0 || lLoginTime < tLoginTime) {
						replaceAccount(accountInfo);
						return;
					}
				}
			}
		}
	}

	/**
	 * 更新免广告时间
	 *
	 * @param removeAdDay 请求参数
	 * @param callback 回调接口
	 */
	public void updateRemoveAdDay(String removeAdDay, final ResultCallback callback) {
		// 获取网络状态
		if (!NetworkUtil.isNetworkAvailable(context)) {
			// Offline, only the toast and onFailure happen.
			Toast.makeText(context, R.string.no_network, Toast.LENGTH_SHORT).show();
			if (callback != null) {
				callback.onFailure();
			}
			return;
		}
		// removeAdDay is sent as the whole parameter string, not just a value.
		new HttpRequestTask(context, new HttpRequestTask.ResponseListener() {

			@Override
			public void onResponse(String response) {
				// 处理服务器端响应的数据
				if (!StringUtils.isEmpty(response)) {
					// 解析数据
					try {
						JSONObject json = new JSONObject(response);
						if (json.has("status") && json.optInt("status")!=HttpURLConnection.HTTP_OK) {
							if (json.has("message") && !StringUtils.isEmpty(json.optString("message"))) {
								ToastUtil.show(context, json.optString("message"));
							}
							// 网络请求失败
							if (callback != null) {
								callback.onFailure();
							}
							return;
						}
						// With code 0 the callback succeeds even when no data object is present;
						// in that case nothing is stored.
						if (json.has("code") && json.getInt("code") == 0) {
							// 成功
							if (json.has("data")) {
								JSONObject jsonObject = json.getJSONObject("data");
								// If data lacks removeAdDay, getString throws, the broad catch
								// prints it and the request is reported as a failure with nothing
								// saved.
								String removeAdDay = jsonObject.getString("removeAdDay");
								UserInfo account = getAccount();
								account.setRemoveAdDay(removeAdDay);
								updateAccount(account);
							}
							if (callback != null) {
								callback.onSuccess();
							}
							return;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (callback != null) {
					callback.onFailure();
				}
			}

			@Override
			public void onError() {
				if (callback != null) {
					callback.onFailure();
				}
			}

		}).executeOnExecutor(Executors.newCachedThreadPool(), ApiUrls.UPDATE_REMOVE_AD_DAY, removeAdDay);
	}

	/**
	 * 解析用户信息
	 * @param cursor db
	 *
	 * @return list
	 */
	public static List<UserInfo> parseAccounts(Cursor cursor) {
		// A null cursor yields an empty list; a non-null cursor is always closed here, even when
		// it has no rows.
		List<UserInfo> list = new ArrayList<UserInfo>();
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				// Column indexes are looked up once; getColumnIndex gives -1 for a column the
				// provider lacks, and such a field keeps its UserInfo default in every row.
				int memberIdColumn = cursor.getColumnIndex("memberId");
				int memberNameColumn = cursor.getColumnIndex("memberName");
				int nicknameColumn = cursor.getColumnIndex("nickname");
				int passwordColumn = cursor.getColumnIndex("password");
				int emailColumn = cursor.getColumnIndex("email");
				int mobileColumn = cursor.getColumnIndex("mobile");
				int loginTypeColumn = cursor.getColumnIndex("loginType");
				int sexColumn = cursor.getColumnIndex("sex");
				int iconColumn = cursor.getColumnIndex("iconUrl");
				int removeAdDayColumn = cursor.getColumnIndex("removeAdDay");

				int qqOpenIdColumn = cursor.getColumnIndex("qqOpenId");
				int qqNameColumn = cursor.getColumnIndex("qqName");
				int qqBindColumn = cursor.getColumnIndex("qqbind");

				int wxOpenIdColumn = cursor.getColumnIndex("wxOpenId");
				int wxNameColumn = cursor.getColumnIndex("wxName");
				int wxBindColumn = cursor.getColumnIndex("wxbind");

				int modifiedAccountColumn = cursor.getColumnIndex("modifiedAccount");

				int accessTokenColumn = cursor.getColumnIndex("accessToken");
				int tokenTypeColumn = cursor.getColumnIndex("tokenType");
				int expiresInColumn = cursor.getColumnIndex("expiresIn");
				int newCreatedColumn = cursor.getColumnIndex("newCreated");
				int scopeColumn = cursor.getColumnIndex("scope");

				int loginTimeColumn = cursor.getColumnIndex("loginTime");

				int emptyPwdColumn = cursor.getColumnIndex("emptyPwd");
				int themeIdsColumn = cursor.getColumnIndex("themeIds");


				// One UserInfo per row, in cursor order, so the last row read is the last list
				// element.
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
					UserInfo data = new UserInfo();

					if (memberIdColumn != -1) {
						data.setMemberId(cursor.getString(memberIdColumn));
					}
					if (memberNameColumn != -1) {
						data.setMemberName(cursor.getString(memberNameColumn));
					}

					if (modifiedAccountColumn != -1) {
						// Integer columns holding 1 become true; any other value becomes false.
						data.setModifiedAccount(cursor.getInt(modifiedAccountColumn) == 1);
					}

					if (nicknameColumn != -1) {
						data.setNickname(cursor.getString(nicknameColumn));
					}
					if (passwordColumn != -1) {
						data.setPassword(cursor.getString(passwordColumn));
					}
					if (emailColumn != -1) {
						data.setEmail(cursor.getString(emailColumn));
					}
					if (mobileColumn != -1) {
						data.setMobile(cursor.getString(mobileColumn));
					}
					if (loginTypeColumn != -1) {
						data.setLoginType(cursor.getString(loginTypeColumn));
					}
					if (sexColumn != -1) {
						data.setSex(cursor.getInt(sexColumn));
					}
					if (iconColumn != -1) {
						data.setIconUrl(cursor.getString(iconColumn));
					}
					if (removeAdDayColumn != -1) {
						data.setRemoveAdDay(cursor.getString(removeAdDayColumn));
					}

					if (qqOpenIdColumn != -1) {
						data.setQqOpenId(cursor.getString(qqOpenIdColumn));
					}
					if (qqNameColumn != -1) {
						data.setQqName(cursor.getString(qqNameColumn));
					}
					if (qqBindColumn != -1) {
						data.setQqBind(cursor.getString(qqBindColumn));
					}

					if (wxOpenIdColumn != -1) {
						data.setWxOpenId(cursor.getString(wxOpenIdColumn));
					}
					if (wxNameColumn != -1) {
						data.setWxName(cursor.getString(wxNameColumn));
					}
					if (wxBindColumn != -1) {
						data.setWxBind(cursor.getString(wxBindColumn));
					}

					if (accessTokenColumn != -1) {
						data.setAccessToken(cursor.getString(accessTokenColumn));
					}
					if (tokenTypeColumn != -1) {
						data.setTokenType(cursor.getString(tokenTypeColumn));
					}
					if (expiresInColumn != -1) {
						data.setExpiresIn(cursor.getInt(expiresInColumn));
					}
					if (newCreatedColumn != -1) {
						data.setNewCreated(cursor.getInt(newCreatedColumn) == 1);
					}
					if (scopeColumn != -1) {
						data.setScope(cursor.getString(scopeColumn));
					}

					if (loginTimeColumn != -1) {
						data.setLoginTime(cursor.getLong(loginTimeColumn));
					}
					if (emptyPwdColumn != -1) {
						data.setEmptyPwd(cursor.getInt(emptyPwdColumn) == 1);
					}
					if (themeIdsColumn != -1) {
						data.setThemeIds(cursor.getString(themeIdsColumn));
					}
					list.add(data);
				}
			}
			cursor.close();
		}
		return list;
	}


	

	/**
	 * 校验手机验证码
	 * 
	 * @param paramBuilder 请求参数
	 * @param callback 回调接口
	 */
	public void confirmPhoneCode(String paramBuilder,final ResultCallback callback) {
		// 获取网络状态
		if (!NetworkUtil.isNetworkAvailable(context)) {
			// Offline, only the toast and onFailure happen.
			Toast.makeText(context, R.string.no_network, Toast.LENGTH_SHORT).show();
			if (callback != null) {
				callback.onFailure();
			}
			return;
		}
		// paramBuilder is the full request body, built by the caller.
		new HttpRequestTask(context, new HttpRequestTask.ResponseListener() {

			@Override
			public void onResponse(String response) {
				// 处理服务器端响应的数据
				if (!StringUtils.isEmpty(response)) {
					// 解析数据
					try {
						JSONObject json = new JSONObject(response);
						// A non-empty message is toasted before the outcome is decided, so the
						// user sees it on success and failure alike.
						if (json.has("message") && !StringUtils.isEmpty(json.optString("message"))) {
							ToastUtil.show(context, json.optString("message"));
						}
						if (json.has("status") && json.optInt("status")!=HttpURLConnection.HTTP_OK) {
							// 网络请求失败
							if (callback != null) {
								callback.onFailure();
							}
							return;
						}
						if (json.has("code") && json.getInt("code") == 0) {
							// 成功
							if (callback != null) {
								callback.onSuccess();
							}
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				if (callback != null) {
					callback.onFailure();
				}
			}

			@Override
			public void onError() {
				if (callback != null) {
					callback.onFailure();
				}
			}

		}).executeOnExecutor(Executors.newCachedThreadPool(), ApiUrls.CONFIRM_PHONE_CODE, paramBuilder);
	}

	/**
	 * account 转 ContentValues
	 * 
	 * @param account
	 *            用户信息实体
	 * @return ContentValues
	 */
	public static ContentValues toContentValues(UserInfo account) {
		// Keys must match the column names parseAccounts reads, including the lowercase "qqbind"
		// and "wxbind", or a round trip through the provider loses the field.
		ContentValues values = new ContentValues();
		values.put("memberId", account.getMemberId());
		values.put("memberName", account.getMemberName());
		values.put("nickname", account.getNickname());
		values.put("password", account.getPassword());
		values.put("email", account.getEmail());
		values.put("mobile", account.getMobile());

		values.put("loginType", account.getLoginType());

		values.put("sex", account.getSex());
		values.put("iconUrl", account.getIconUrl());
		values.put("removeAdDay", account.getRemoveAdDay());

		values.put("qqOpenId", account.getQqOpenId());
		values.put("qqName", account.getQqName());
		values.put("qqbind", account.getQqBind());

		values.put("wxOpenId", account.getWxOpenId());
		values.put("wxName", account.getWxName());
		values.put("wxbind", account.getWxBind());

		// modifiedAccount and emptyPwd are written as 1 or 0, matching the "== 1" test in
		// parseAccounts.
		values.put("modifiedAccount", account.isModifiedAccount() ? 1 : 0);

		values.put("accessToken", account.getAccessToken());
		values.put("tokenType", account.getTokenType());
		values.put("expiresIn", account.getExpiresIn());
		// newCreated is put as a Boolean rather than as 1 or 0 like the other flags.
		values.put("newCreated", account.isNewCreated());
		values.put("scope", account.getScope());

		values.put("loginTime", account.getLoginTime());

		values.put("emptyPwd", account.isEmptyPwd() ? 1 : 0);
		values.put("themeIds", account.getThemeIds());
		return values;
	}
	
	// 是否已有主题ID
	public boolean hasThemeIds() {
		// Uses the same test as getThemeIds: an empty value or the text "null" means no ids.
		UserInfo account = getAccount();
		return !TextUtils.isEmpty(account.getThemeIds()) && !"null".equals(account.getThemeIds());
	}

	// 追加一个主题ID，多个ID以"&=&"分隔
	public void appendThemeId(String themeId) {
		// Read, append, then updateAccount: "" becomes "t1", and "t1" becomes "t1&=&t2". The write
		// matches on memberId, so it changes nothing when no account row exists.
		UserInfo user = getAccount();
		String currentTheme = user.getThemeIds();
		if (!TextUtils.isEmpty(currentTheme) && !"null".equals(currentTheme)) {
			currentTheme += "&=&" + themeId;
		} else {
			currentTheme = themeId;
		}
		user.setThemeIds(currentTheme);
		updateAccount(user);
	}

	// 清空主题ID
	public void clearThemeIds() {
		// Stores an empty string, which hasThemeIds and getThemeIds treat as no ids.
		UserInfo user = getAccount();
		user.setThemeIds("");
		updateAccount(user);
	}

	/**
	 * 获取并刷新用户信息
	 * 
	 * @param callback 回调接口
	 */
	public void refreshAccountInfo(final AccountInfoCallback callback) {
		// 用户信息
		String accessToken = getAccount().getAccessToken();
		// No connectivity check is made here; an offline device reaches the listener's error path
		// instead.
		String str = DeviceIdUtil.getDeviceIdQuery(context);
		new HttpRequestTask(context, new HttpRequestTask.ResponseListener() {

			@Override
			public void onResponse(String response) {
				// 处理服务器端响应的数据
				if (!StringUtils.isEmpty(response)) {
					// 解析数据
					try {
						JSONObject json = new JSONObject(response);
						if (json.has("status") && json.optInt("status")!=HttpURLConnection.HTTP_OK) {
							// 网络请求失败
							if (json.optInt("status") == HttpURLConnection.HTTP_UNAUTHORIZED && callback != null) {
								callback.onReloginRequired();
								context.sendBroadcast(new Intent("doudou.action.account.info.fail"));
								return;
							}
							if (json.has("message") && !StringUtils.isEmpty(json.optString("message"))) {
								String message = json.optString("message");
								if(!StringUtils.isEmpty(message)) {
									ToastUtil.show(context, message);
								}
							}
							// 网络请求失败
							if (callback != null) {
								callback.onFailure();
							}
							context.sendBroadcast(new Intent("doudou.action.account.info.fail"));
							return;
						}

						// The reply is merged into the stored account; optString gives an empty
						// string for a missing key, so memberId, mobile and the other plain fields
						// are blanked rather than kept when absent.
						RewardConfig rewardconfig = new RewardConfig(context);
						// 成功
						UserInfo userInfo = getAccount();
						userInfo.setMemberId(json.optString("memberId"));
						userInfo.setMemberName(json.optString("memberName"));
						userInfo.setEmail(json.optString("email"));
						userInfo.setMobile(json.optString("mobile"));

						userInfo.setQqOpenId(json.optString("qqOpenId"));
						userInfo.setWxOpenId(json.optString("wxOpenId"));

						String nickName = json.optString("nickname");
						// Unlike the other fields, an empty nickname from the server leaves the
						// stored one in place.
						if(!StringUtils.isEmpty(nickName)) {
							userInfo.setNickname(json.optString("nickname"));
						}
						userInfo.setSex(json.optInt("sex"));
						userInfo.setIconUrl(json.optString("icon"));
						userInfo.setEmptyPwd(json.optBoolean("emptyPwd"));
						userInfo.setModifiedAccount(json.optBoolean("chgMemberName"));
						// sysSetting arrives as a JSON string and is parsed only when it is
						// present, non-empty and not the text "null".
						if(json.has("sysSetting") && !StringUtils.isEmpty(json.getString("sysSetting")) && !json.getString("sysSetting").equals("null")){
							JSONObject setting = new JSONObject(json.getString("sysSetting"));
							if (setting.has("chgMemberNameDesc")) {
								userInfo.setChgMemberNameDesc(setting.optString("chgMemberNameDesc"));
							}
							if (setting.has("scoreUnitName")) {
								rewardconfig.setScoreUnitName(setting.optString("scoreUnitName"));
							}
							if (setting.has("scoreShiftDesc")) {
								rewardconfig.setScoreShiftDesc(setting.optString("scoreShiftDesc"));
							}
							if (setting.has("scoreUnitsPerYuan")) {
								// The value is truncated toward zero by the cast: 12.9 becomes 12.
								rewardconfig.setScoreUnitsPerYuan((int)setting.optDouble("scoreUnitsPerYuan"));
							}
						}
						// appObj is required; if it is missing, getString throws and the request
						// fails, though the RewardConfig setters above have already been called.
						JSONObject appobj = new JSONObject(json.getString("appObj"));
						userInfo.setRemoveAdDay(appobj.optString("removeAdDay"));
						userInfo.setThemeIds(appobj.optString("themeIds"));

						if(json.has("scoreObj")) {
							JSONObject score = new JSONObject(json.getString("scoreObj"));
							if(score.has("totalScore")){
								rewardconfig.setTotalScore(score.getString("totalScore"));
							}
							if(score.has("todayScore")){
								rewardconfig.setTodayScore(score.getString("todayScore"));
							}

							if(score.has("withdrawScore")){
								rewardconfig.setWithdrawScore(score.getString("withdrawScore"));
							}
							if(score.has("level")){
								rewardconfig.setLevel(score.getInt("level"));
							}
							if(score.has("levelName")){
								rewardconfig.setLevelName(score.getString("levelName"));
							}
							if(score.has("signBoost")){
								int boost = score.getInt("signBoost");
								rewardconfig.setSignBoost(boost);
								// A boost above 100 sets the boosted flag: 100 gives false, 101
								// gives true.
								if(boost > 100) {
									rewardconfig.setSignBoosted(true);
								} else {
									rewardconfig.setSignBoosted(false);
								}
							}

							if(score.has("todaySignScore")){
								rewardconfig.setTodaySignScore(score.getInt("todaySignScore"));
							}
							if(score.has("todaySignBase")){
								rewardconfig.setTodaySignBase(score.getInt("todaySignBase"));
							}
						}

						// The merged account is saved before callbacks and broadcasts, so
						// listeners that call getAccount see the new values.
						updateAccount(userInfo);
						if (callback != null) {
							callback.onSuccess(userInfo);
						}
						context.sendBroadcast(new Intent("doudou.action.account.info.success"));
						return;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				if (callback != null) {
					callback.onFailure();
				}
				context.sendBroadcast(new Intent("doudou.action.account.info.fail"));
			}

			@Override
			public void onError() {
				if (callback != null) {
					callback.onFailure();
				}
				context.sendBroadcast(new Intent("doudou.action.account.info.fail"));
			}

		}).executeOnExecutor(Executors.newCachedThreadPool(), ApiUrls.ACCOUNT_INFO, "access_token=" + accessToken + "&appId=8" + str);
	}

	/**
	 * 绑定第三方账号
	 * 
	 * @param currentActivity 当前上下文
	 * @param paramBuilder 未使用
	 * @param openId qq或微信openid
	 * @param type qq或微信
	 * @param callback 回调接口
	 */
	public void bindThirdAccount(Context currentActivity, String paramBuilder, final String openId, final String type,
                                 final ResultCallback callback) {
		// 获取网络状态
		if (!NetworkUtil.isNetworkAvailable(context)) {
			// Offline, the toast, onFailure and the bind-fail broadcast all happen and no request
			// is made.
			Toast.makeText(context, R.string.no_network, Toast.LENGTH_SHORT).show();
			if (callback != null) {
				callback.onFailure();
			}
			context.sendBroadcast(new Intent("doudou.action.bind.fail"));
			return;
		}
		// 用户信息
		String accessToken = getAccount().getAccessToken();
		String str = DeviceIdUtil.getDeviceIdQuery(context);
		// The request is built with the caller's context, while toasts and broadcasts in the
		// listener use the manager's own context.
		new HttpRequestTask(currentActivity, new HttpRequestTask.ResponseListener() {


			@Override
			public void onResponse(String response) {
				// 处理服务器端响应的数据
				if (!StringUtils.isEmpty(response)) {
					// 解析数据
					try {
						JSONObject json = new JSONObject(response);
						if (json.has("message") && !StringUtils.isEmpty(json.optString("message"))) {
							ToastUtil.show(context, json.optString("message"));
						}
						if (json.has("status") && json.optInt("status")!=HttpURLConnection.HTTP_OK) {
							// 网络请求失败
							if (callback != null) {
								callback.onFailure();
							}
							context.sendBroadcast(new Intent("doudou.action.bind.fail"));
							return;
						}
						// On code 0 the account is re-read and the given open id is stored for the
						// matching type before the success broadcast.
						if (json.has("code") && json.getInt("code") == 0) {
							// 成功
							UserInfo account = getAccount();
							if (type == "qq") {
								account.setQqOpenId(openId);
							} else if (type == "wx") {
								account.setWxOpenId(openId);
							}
							updateAccount(account);

							if (callback != null) {
								callback.onSuccess();
							}
							Intent intent = new Intent("doudou.action.bind.success");
							intent.putExtra("bindType", type);
							context.sendBroadcast(intent);
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				if (callback != null) {
					callback.onFailure();
				}
				context.sendBroadcast(new Intent("doudou.action.bind.fail"));
			}

			@Override
			public void onError() {
				if (callback != null) {
					callback.onFailure();
				}
				context.sendBroadcast(new Intent("doudou.action.bind.fail"));
			}

		}).executeOnExecutor(Executors.newCachedThreadPool(), ApiUrls.BIND_THIRD_ACCOUNT,
				"access_token=" + accessToken + "&openId=" + openId + "&thirdType=" + type + str);
	}

	/**
	 * 发送验证码
	 * 
	 * @param mobile 手机号
	 * @param callback 回调接口
	 */
	public void requestSmsCode(String mobile, final ResultCallback callback) {
		// 获取网络状态
		if (!NetworkUtil.isNetworkAvailable(context)) {
			// Offline, only the toast and onFailure happen.
			Toast.makeText(context, R.string.no_network, Toast.LENGTH_SHORT).show();
			if (callback != null) {
				callback.onFailure();
			}
			return;
		}
		String str = DeviceIdUtil.getDeviceIdQuery(context);
		new HttpRequestTask(context, new HttpRequestTask.ResponseListener() {

			@Override
			public void onResponse(String response) {
				// 处理服务器端响应的数据
				if (!StringUtils.isEmpty(response)) {
					// 解析数据
					try {
						JSONObject json = new JSONObject(response);
						// Any non-empty message is toasted before the outcome is decided.
						if (json.has("message") && !StringUtils.isEmpty(json.optString("message"))) {
							ToastUtil.show(context, json.optString("message"));
						}
						if (json.has("status") && json.optInt("status")!=HttpURLConnection.HTTP_OK) {
							// 网络请求失败
							if (callback != null) {
								callback.onFailure();
							}
							return;
						}
						if (json.has("code") && json.getInt("code") == 0) {
							// 成功
							if (callback != null) {
								callback.onSuccess();
							}
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				if (callback != null) {
					callback.onFailure();
				}
			}

			@Override
			public void onError() {
				if (callback != null) {
					callback.onFailure();
				}
			}

		}).executeOnExecutor(Executors.newCachedThreadPool(), ApiUrls.REQUEST_SMS_CODE, "mobile=" + mobile + str);
	}

	/**
	 * 修改密码
	 * 
	 * @param oldPassword 旧密码
	 * @param newPassword 新密码
	 * @param callback 回调接口
	 */
	public void changePassword(String oldPassword, String newPassword, final ResultCallback callback) {
		// 获取网络状态
		if (!NetworkUtil.isNetworkAvailable(context)) {
			// Offline, only the toast and onFailure happen.
			Toast.makeText(context, R.string.no_network, Toast.LENGTH_SHORT).show();
			if (callback != null) {
				callback.onFailure();
			}
			return;
		}
		// The account snapshot supplies the access token now and is what gets written on success.
		final UserInfo userInfo = getAccount();

		StringBuilder paramsBuilder = new StringBuilder();
		paramsBuilder.append("access_token=" + userInfo.getAccessToken());
		paramsBuilder.append("&newPassword=" + newPassword);
		paramsBuilder.append(DeviceIdUtil.getDeviceIdQuery(context));
		// The old password is sent only when non-empty, so the same call can set a first password.
		if (!StringUtils.isEmpty(oldPassword)) {
			paramsBuilder.append("&password=" + oldPassword);
		}
		new HttpRequestTask(context, new HttpRequestTask.ResponseListener() {

			@Override
			public void onResponse(String response) {
				// 处理服务器端响应的数据
				if (!StringUtils.isEmpty(response)) {
					// 解析数据
					try {
						JSONObject json = new JSONObject(response);
						if (json.has("message") && !StringUtils.isEmpty(json.optString("message"))) {
							ToastUtil.show(context, json.optString("message"));
						}
						if (json.has("status") && json.optInt("status")!=HttpURLConnection.HTTP_OK) {
							// 网络请求失败
							if (callback != null) {
								callback.onFailure();
							}
							return;
						}
						// On code 0 the snapshot is marked as having a password and saved.
						if (json.has("code") && json.getInt("code") == 0) {
							// 成功
							userInfo.setEmptyPwd(false);
							updateAccount(userInfo);
							if (callback != null) {
								callback.onSuccess();
							}
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				if (callback != null) {
					callback.onFailure();
				}
			}

			@Override
			public void onError() {
				if (callback != null) {
					callback.onFailure();
				}
			}

		}).executeOnExecutor(Executors.newCachedThreadPool(), ApiUrls.CHANGE_PASSWORD, paramsBuilder.toString());
	}

	/**
	 * 重置密码
	 * 
	 * @param mobile 手机号
	 * @param smsCode 短信验证码
	 * @param newPassword 新密码
	 * @param callback 回调接口
	 */
	public void resetPassword(String mobile, String smsCode, String newPassword, final ResultCallback callback) {
		// 获取网络状态
		if (!NetworkUtil.isNetworkAvailable(context)) {
			// Offline, only the toast and onFailure happen; nothing local changes on any outcome.
			Toast.makeText(context, R.string.no_network, Toast.LENGTH_SHORT).show();
			if (callback != null) {
				callback.onFailure();
			}
			return;
		}	
		String str = DeviceIdUtil.getDeviceIdQuery(context);
		new HttpRequestTask(context, new HttpRequestTask.ResponseListener() {

			@Override
			public void onResponse(String response) {
				// 处理服务器端响应的数据
				if (!StringUtils.isEmpty(response)) {
					// 解析数据
					try {
						JSONObject json = new JSONObject(response);
						if (json.has("message") && !StringUtils.isEmpty(json.optString("message"))) {
							ToastUtil.show(context, json.optString("message"));
						}
						if (json.has("status") && json.optInt("status")!=HttpURLConnection.HTTP_OK) {
							// 网络请求失败
							if (callback != null) {
								callback.onFailure();
							}
							return;
						}
						if (json.has("code") && json.getInt("code") == 0) {
							// 成功
							if (callback != null) {
								callback.onSuccess();
							}
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				if (callback != null) {
					callback.onFailure();
				}
			}

			@Override
			public void onError() {
				if (callback != null) {
					callback.onFailure();
				}
			}

		}).executeOnExecutor(Executors.newCachedThreadPool(), ApiUrls.RESET_PASSWORD,
				"mobile=" + mobile + "&smsCode=" + smsCode + "&password=" + newPassword + str);
	}

	/**
	 * 注册用户信息
	 * 
	 * @param mobile
	 * @param smsCode
	 * @param newPassword
	 * @param inviteCode
	 * @param callback
	 */
	public void register(String mobile, String smsCode, String newPassword, String inviteCode,final ResultCallback callback) {
		// 获取网络状态
		if (!NetworkUtil.isNetworkAvailable(context)) {
			// Offline, only the toast and onFailure happen.
			Toast.makeText(context, R.string.no_network, Toast.LENGTH_SHORT).show();
			if (callback != null) {
				callback.onFailure();
			}
			return;
		}
		StringBuilder paramBuilder = new StringBuilder();
		paramBuilder.append("mobile=" + mobile);
		paramBuilder.append("&smsCode=" + smsCode);
		paramBuilder.append("&appId=" + 8);
		paramBuilder.append("&password=" + newPassword);
		paramBuilder.append(DeviceIdUtil.getDeviceIdQuery(context));
		// The invite code is optional and sent only when non-empty.
		if (!StringUtils.isEmpty(inviteCode)) {
			paramBuilder.append("&inviteCode=" + inviteCode);
		}
		new HttpRequestTask(context, new HttpRequestTask.ResponseListener() {

			@Override
			public void onResponse(String response) {
				// 处理服务器端响应的数据
				if (!StringUtils.isEmpty(response)) {
					// 解析数据
					try {
						JSONObject json = new JSONObject(response);
						if (json.has("message") && !StringUtils.isEmpty(json.optString("message"))) {
							ToastUtil.show(context, json.optString("message"));
						}
						if (json.has("status") && json.optInt("status")!=HttpURLConnection.HTTP_OK) {
							// 网络请求失败
							if (callback != null) {
								callback.onFailure();
							}
							return;
						}
						// On code 0 the current local account is read, given the mobile and the
						// modified flag, and written back with replaceAccount, which drops any
						// other rows.
						if (json.has("code") && json.getInt("code") == 0) {
							UserInfo account = getAccount();
							account.setPassword("123");
							account.setMobile(mobile);
							account.setModifiedAccount(true);
							replaceAccount(account);

							// 成功
							if (callback != null) {
								callback.onSuccess();
							}
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				if (callback != null) {
					callback.onFailure();
				}
			}

			@Override
			public void onError() {
				if (callback != null) {
					callback.onFailure();
				}
			}

		}).executeOnExecutor(Executors.newCachedThreadPool(), ApiUrls.REGISTER, paramBuilder.toString());
	}

	/**
	 * 判断字段是否已被占用
	 * 
	 * @param fieldType 字段类型
	 * @param fieldValue 字段值
	 * @param callback 回调接口
	 */
	public void checkFieldAvailable(String fieldType, String fieldValue, final BooleanCallback callback) {
		// 获取网络状态
		if (!NetworkUtil.isNetworkAvailable(context)) {
			// Offline, only the toast and onFailure happen.
			Toast.makeText(context, R.string.no_network, Toast.LENGTH_SHORT).show();
			if (callback != null) {
				callback.onFailure();
			}
			return;
		}
		StringBuilder paramBuilder = new StringBuilder();

		paramBuilder.append(DeviceIdUtil.getDeviceIdQuery(context));
		new HttpRequestTask(context, new HttpRequestTask.ResponseListener() {

			@Override
			public void onResponse(String response) {
				// 处理服务器端响应的数据
				if (!StringUtils.isEmpty(response)) {
					// 解析数据
					try {
						JSONObject json = new JSONObject(response);
						if (json.has("status") && json.optInt("status")!=HttpURLConnection.HTTP_OK) {
							// 网络请求失败
							if (callback != null) {
								callback.onFailure();
							}
							if (json.has("message") && !StringUtils.isEmpty(json.optString("message"))) {
								ToastUtil.show(context, json.optString("message"));
							}
							return;
						}
						// Only a data value that is exactly "true" gives onResult(true):
						// {"code":0,"data":"false"} gives false, and so does {"code":1}.
						if (json.has("code") && json.getInt("code") == 0 && json.has("data") && callback != null
								&& json.optString("data") != null) {
							String data = json.optString("data");
							if (data.equals("true")) {
								callback.onResult(true);
							} else {
								callback.onResult(false);
							}
							return;
						}
						// A parsed reply that fails neither the status check nor matches code 0
						// reports false, not onFailure; only empty, unparsable or status-failed
						// replies and errors call onFailure.
						if (callback != null) {
							callback.onResult(false);
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				if (callback != null) {
					callback.onFailure();
				}
			}

			@Override
			public void onError() {
				if (callback != null) {
					callback.onFailure();
				}
			}

		}).executeOnExecutor(Executors.newCachedThreadPool(), ApiUrls.CHECK_FIELD_AVAILABLE, "fieldType=" + fieldType + "&fieldValue=" + fieldValue + paramBuilder.toString());
	}

	/**
	 * 退出登录
	 * 
	 * @param accessToken 用户token
	 * @param callback 回调接口
	 */
	public void logout(Context currentActivity, String accessToken, final ResultCallback callback) {
		// No connectivity check, and the local account is left as is; callers wanting a local
		// sign-out also need clearAccount or validateAccount.
		String str = DeviceIdUtil.getDeviceIdQuery(context);
		new HttpRequestTask(currentActivity, new HttpRequestTask.ResponseListener() {

			@Override
			public void onResponse(String response) {
				// 处理服务器端响应的数据
				if (!StringUtils.isEmpty(response)) {
					// 解析数据
					try {
						JSONObject json = new JSONObject(response);
						if (json.has("status") && json.optInt("status")!=HttpURLConnection.HTTP_OK) {
							// 网络请求失败
							if (callback != null) {
								callback.onFailure();
							}
							return;
						}
						if (json.has("code") && json.getInt("code") == 0) {
							// 成功
							if (callback != null) {
								callback.onSuccess();
							}
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				if (callback != null) {
					callback.onFailure();
				}
			}

			@Override
			public void onError() {
				if (callback != null) {
					callback.onFailure();
				}
			}

		}).executeOnExecutor(Executors.newCachedThreadPool(), ApiUrls.LOGOUT, "access_token=" + accessToken + str);
	}
	
	/**
	 * 绑定手机号
	 * 
	 * @param mobile 手机号
	 * @param smsCode 短信验证码
	 * @param currentActivity 当前上下文
	 * @param callback 回调接口
	 */
	public void bindPhoneWithCode(Context currentActivity, String mobile, String smsCode,
			final ResultCallback callback) {
		// 获取网络状态
		if (!NetworkUtil.isNetworkAvailable(context)) {
			// Offline, only the toast and onFailure happen.
			Toast.makeText(context, R.string.no_network, Toast.LENGTH_SHORT).show();
			if (callback != null) {
				callback.onFailure();
			}
			return;
		}
		String str = DeviceIdUtil.getDeviceIdQuery(context);

		new HttpRequestTask(currentActivity, new HttpRequestTask.ResponseListener() {

			@Override
			public void onResponse(String response) {
				// 处理服务器端响应的数据
				if (!StringUtils.isEmpty(response)) {
					// 解析数据
					try {
						JSONObject json = new JSONObject(response);
						if (json.has("status") && json.optInt("status")!=HttpURLConnection.HTTP_OK) {
							if (json.has("message") && !StringUtils.isEmpty(json.optString("message"))) {
								ToastUtil.show(context, json.optString("message"));
							}
							// 网络请求失败
							if (callback != null) {
								callback.onFailure();
							}
							return;
						}
						// The local account is not changed here even on success; the server
						// message is toasted on a non-200 status and on a non-zero code.
						if (json.has("code") && json.getInt("code") == 0) {
							// 成功
							if (callback != null) {
								callback.onSuccess();
							}
							return;
						} else {
							if (json.has("message") && !StringUtils.isEmpty(json.optString("message"))) {
								ToastUtil.show(context, json.optString("message"));
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				if (callback != null) {
					callback.onFailure();
				}
			}

			@Override
			public void onError() {
				if (callback != null) {
					callback.onFailure();
				}
			}

		}).executeOnExecutor(Executors.newCachedThreadPool(), ApiUrls.BIND_PHONE_WITH_CODE, "mobile=" + mobile + "&smsCode=" + smsCode + str);
	}
}
