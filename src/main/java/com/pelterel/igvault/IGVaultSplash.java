/*
 * Startup runs as a chain of requests. onCreate sets the language, registers for push and asks for
 * URL_CONFIG, and SplashConfigCallback leads on to initUserInfo. initUserInfo either posts a
 * stored token or sends message 1 to SplashHandler to move on. initManagerInfo fetches the manager
 * of a signed-in account, and SplashManagerInfoCallback ends the splash. The push receiver is
 * registered in onCreate and unregistered in onDestroy, so the two calls pair.
 */
package com.pelterel.igvault;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import com.google.android.gcm.GCMConstants;
import com.google.android.gcm.GCMRegistrar;
import com.koushikdutta.ion.Ion;
import com.pelterel.igvault.entity.CustomerAccount;
import com.pelterel.igvault.service.AllPostURL;
import com.pelterel.igvault.service.DeviceRegistrar;

import java.util.Locale;

import unnamed.UserInfoStore;

/**
 * Launcher. It loads the game catalog, signs the stored account in again and then opens the tabs.
 */
public class IGVaultSplash extends Activity {

	IGVaultApplication app;
	Handler handler = new SplashHandler(this);
	private DeviceRegistrar deviceRegistrar;

	private final BroadcastReceiver mHandleMessageReceiver = new SplashReceiver(
			this);

	private void registerForPush() {
		registerReceiver(mHandleMessageReceiver, new IntentFilter(
				"com.pelterel.igvault.DISPLAY_MESSAGE"));
		final String regId = GCMRegistrar.getRegistrationId(this);
		// As in LoginActivity: a new registration id is stored only if it can be read back at once.
		if (regId.equals("")) {
			GCMRegistrar.register(this,
					"YOUR_GCM_SENDER_ID");
			// GCMRegistrar.register works in the background, so the id read right after may still
			// be empty, and then nothing is stored here.
			String newRegId = GCMRegistrar.getRegistrationId(this);
			if (!newRegId.equals("")) {
				deviceRegistrar.storeRegistrationId(GCMRegistrar
						.getRegistrationId(this));
			}

			if (regId.equals(GCMConstants.ERROR_ACCOUNT_MISSING)) {
				startActivity(new Intent(Settings.ACTION_ADD_ACCOUNT));
			}
		} else {
			// An id already known is stored again on every start.
			deviceRegistrar.storeRegistrationId(regId);
		}
	}

	/**
	 * Called once the catalog request has ended. A stored account with a token signs in again;
	 * otherwise the splash moves on.
	 */
	void initUserInfo() {
		CustomerAccount account = new UserInfoStore(this).getInfo();
		// An account with an empty token is treated like no account at all.
		if (account != null && !account.getToken().equals("")) {
			Ion.with(this, AllPostURL.singlelist.get("POSTLOGINTOKENNEW")).setTimeout(15000)
			.setBodyParameter("token", account.getToken())
			.setBodyParameter("language", app.getLanguage()).asJsonObject()
			.setCallback(new SplashUserInfoCallback(this));
		} else {
			handler.sendEmptyMessage(1);
		}
	}

	/**
	 * Loads the signed-in customer's manager; SplashManagerInfoCallback then ends the splash.
	 */
	void initManagerInfo() {
		// Requires app.getInfo() to be set, since the token is read from there.
		Ion.with(this, AllPostURL.singlelist.get("URL_MENAGER_INFO")).setTimeout(15000)
		.setBodyParameter("token", app.getInfo().getToken())
		.setBodyParameter("language", app.getLanguage()).asJsonObject()
		.setCallback(new SplashManagerInfoCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		app = (IGVaultApplication) getApplication();
		// Only a missing language is filled, so one set earlier in the process is kept.
		if (app.getLanguage() == null) {
			app.setLanguage(Locale.getDefault().getLanguage());
		}
		// Created before registerForPush, which stores the registration id through it.
		deviceRegistrar = new DeviceRegistrar(this);
		registerForPush();
		Ion.with(this, AllPostURL.singlelist.get("URL_CONFIG")).setTimeout(15000)
		.asString()
		.setCallback(new SplashConfigCallback(this));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mHandleMessageReceiver);
		super.onDestroy();
	}

}
