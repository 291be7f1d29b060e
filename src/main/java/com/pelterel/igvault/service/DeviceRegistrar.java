/*
 * Builds this device's push registration record and posts it to the backend, and keeps the
 * registration id in private SharedPreferences tagged with the app version code.
 * storeRegistrationId writes that pair, and getRegistrationId reads it back for both send methods.
 * The id must therefore be stored before a send, and after an app update it reads as empty. The
 * add request goes out only when the application holds user info, and AddDeviceCallback then flags
 * the device as registered; the client-id update always goes out with an empty email and its reply
 * goes to ModifyClientCallback. listInfos separately flattens the application's games into
 * GameService entries.
 */
package com.pelterel.igvault.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.gson.Gson;
import com.koushikdutta.ion.Ion;
import com.pelterel.igvault.IGVaultApplication;
import com.pelterel.igvault.R;
import com.pelterel.igvault.entity.AndroidApnsDevices;
import com.pelterel.igvault.entity.GameService;

import java.util.ArrayList;

public class DeviceRegistrar {

	/**
	 * The constructor casts the application context, so the given context must belong to an
	 * IGVaultApplication.
	 */
	private IGVaultApplication app;
	public static final String REGISTIDFILENAME = "REGISTIDNAME";

	public static final String PROPERTY_APP_VERSION = "appVersion";
	public static final String PROPERTY_REG_ID = "registration_id";

	/**
	 * Package-visible so AddDeviceCallback can hand it to GCMRegistrar.
	 */
	Context context;

	private TelephonyManager mTelephonyManager;

	/**
	 * Replaced with a fresh list on each listInfos call that finds a game list.
	 */
	private ArrayList sInfos = new ArrayList();

	public DeviceRegistrar(Context context) {
		this.context = context;
		app = (IGVaultApplication) context.getApplicationContext();
		mTelephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * @return Application's version code from the {@code PackageManager}.
	 */
	public static int getAppVersion(Context context) {
		// Looking up the app's own package is not expected to fail; if it does, the checked
		// exception is rethrown unchecked.
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	/**
	 * @return Application's version name from the {@code PackageManager}.
	 */
	public static String getAppVersionName(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	/**
	 * 检查配置项
	 * 
	 * @param value
	 *            配置项
	 * @param name
	 *            配置项在配置文件中的标识
	 */
	public void checkNotNull(Object value, String name) {
		// The message comes from R.string.error_config, formatted with the item's name.
		if (value == null) {
			throw new NullPointerException(context.getString(
					R.string.error_config, name));
		}
	}

	/**
	 * Gets the stored registration id.
	 * 
	 * @return registration id, or empty string if the stored app version
	 *         differs from the current one.
	 */
	public String getRegistrationId() {
		final SharedPreferences prefs = context.getSharedPreferences(
				REGISTIDFILENAME, Context.MODE_PRIVATE);
		// A missing key yields an empty string rather than null.
		String registrationId = prefs.getString(PROPERTY_REG_ID, "");

		if (registrationId.equals(null)) {
			Log.i("TAG", "Registration not found.");
			return "";
		}

		// Check if app was updated; if so, the registration ID is cleared.
		int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, 1);
		// A missing stored version defaults to 1; for example, stored 2 and current versionCode 3
		// make this return an empty id until storeRegistrationId runs again.
		int currentVersion = getAppVersion(context);
		if (registeredVersion != currentVersion) {
			Log.i("TAG", "App version changed.");
			return "";

		}
		return registrationId;
	}

	/**
	 * Produces one GameService per game and server pair, in game order; for example, two games
	 * with 3 and 2 servers give 5 entries. Returns null when the application has no game list.
	 */
	public ArrayList listInfos() {// 将服务信息整合成GameService
		if (app.getGames() != null) {
			sInfos = new ArrayList();
			for (int i = 0; i < app.getGames().size(); i++) {
				String game_name = ((GameInfo) app.getGames().get(i))
						.getGame_name();
				int game_id = ((GameInfo) app.getGames().get(i))
						.getGame_id();
				for (int j = 0; j < ((GameInfo) app.getGames().get(i))
						.getServer().size(); j++) {
					GameService sInfo = new GameService();
					String server_name = ((ServerClassInfo) ((GameInfo) app
							.getGames().get(i)).getServer().get(j))
							.getServer_name();
					int server_id = ((ServerClassInfo) ((GameInfo) app
							.getGames().get(i)).getServer().get(j))
							.getServer_id();
					sInfo.setGamename(game_name);
					sInfo.setServicename(server_name);
					sInfo.setGameid(game_id);
					sInfo.setServiceid(server_id);
					sInfos.add(sInfo);
				}
			}
			return sInfos;
		} else {
			return null;
		}

	}

	public void sendRegistrationIdToBackend() {// 注册设备
		String url = AllPostURL.server("https://203.0.113.10:8080/SampleApp/save_devices!add_device");
		Gson gson = new Gson();
		AndroidApnsDevices apn = null;
		String email = null;
		if (app.getInfo() != null) {// 用户账户不为空
			// Empty if no id was stored or the app version has changed since it was stored.
			String token = getRegistrationId();
			email = app.getInfo().getCus_email();

			apn = new AndroidApnsDevices(email, "SampleApp", ""
					+ getAppVersionName(context), token, "android",
					mTelephonyManager.getDeviceId(), "active", "production",
					null, null);

			apn.setPid(0);
		}
		if (apn == null) {// signed out: the next login registers the device
			return;
		}
		String device_info = gson.toJson(apn);

		// Posts the JSON in a device_info form field with a 15-second timeout; Ion delivers the
		// reply to AddDeviceCallback asynchronously, so this method returns before the server
		// answers.
		Ion.with(context, url)
				.setTimeout(15000)
				.setBodyParameter("device_info", device_info).asJsonObject()
				.setCallback(new AddDeviceCallback(this));

	}

	/**
	 * Unlike the add request, this always sends, with an empty email, whether or not user info is
	 * present.
	 */
	public void sendRegistrationIdToBackendOut() {// 更新设备的客户端标识
		String url = AllPostURL.server("https://203.0.113.10:8080/SampleApp/save_devices!modify_clientId");
		Gson gson = new Gson();
		AndroidApnsDevices apn = null;
		String email = "";
		String token = getRegistrationId();

		apn = new AndroidApnsDevices(email, "SampleApp", ""
				+ getAppVersionName(context), token, "android",
				mTelephonyManager.getDeviceId(), "active", "production", null,
				null);

		apn.setPid(0);
		gson.toJson(apn);

		Ion.with(context, url)
				.setTimeout(15000)
				.setBodyParameter("device_info", gson.toJson(apn)).asJsonObject()
				.setCallback(new ModifyClientCallback(this));

	}

	/**
	 * Stores the registration id and app versionCode in the application's
	 * {@code SharedPreferences}.
	 * 
	 * @param regId
	 *            registration id
	 */
	public void storeRegistrationId(String regId) {
		// Storing the current version code alongside the id keeps getRegistrationId returning it
		// until the versionCode changes; commit writes synchronously.
		final SharedPreferences prefs = context.getSharedPreferences(
				REGISTIDFILENAME, Context.MODE_PRIVATE);
		int appVersion = getAppVersion(context);
		Log.i("TAG", "Saving regId on app version " + appVersion);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(PROPERTY_REG_ID, regId);
		editor.putInt(PROPERTY_APP_VERSION, appVersion);
		editor.commit();
	}

}
