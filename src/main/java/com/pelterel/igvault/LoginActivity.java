/*
 * Shows a login form with the stored account's email already filled in, and sets up push
 * registration for the device. The login button stays disabled while a field is empty, and
 * listener classes built with this activity handle typing and submission. The server reply reaches
 * handleData, which saves the account on the application, sends the push registration id to the
 * backend and then asks for the manager's head image. onCreate registers a broadcast receiver and
 * a GCM registration id, and onDestroy unregisters that receiver.
 */
package com.pelterel.igvault;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.flurry.android.FlurryAgent;
import com.google.android.gcm.GCMConstants;
import com.google.android.gcm.GCMRegistrar;
import com.google.gson.JsonObject;
import com.koushikdutta.ion.Ion;
import com.pelterel.igvault.entity.CustomerAccount;
import com.pelterel.igvault.service.AllPostURL;
import com.pelterel.igvault.service.DeviceRegistrar;

import unnamed.UserInfoStore;

/**
 * 登录
 */
public class LoginActivity extends MyBaseActivity {

	EditText login_email, login_pwd;
	Button login_login;
	private LayoutInflater inflater;
	UserInfoStore userInfoStore;
	IGVaultApplication app;
	/**
	 * info is the account read from UserInfoStore and is used only to pre-fill the email; account
	 * is the one built from the login reply.
	 */
	private CustomerAccount info;
	CustomerAccount account;
	private ImageButton login_back;

	private AsyncTask mRegisterTask;

	private DeviceRegistrar deviceRegistrar;

	Handler handler = new LoginHandler(this);

	/**
	 * 初始化manager信息
	 */
	private void initManagerInfo() {
		// Only a logged-in account with a non-empty token asks for the manager header image.
		// LoginManagerInfoCallback receives the reply.
		if (app.getInfo() != null && !app.getInfo().getToken().equals("")) {
			Ion.with(LoginActivity.this,AllPostURL.singlelist.get("GETMANAGEHEADIMAGEURL")).setTimeout(15000)
			.setBodyParameter("token", app.getInfo().getToken())
			.setBodyParameter("language", app.getLanguage()).asJsonObject()
			.setCallback(new LoginManagerInfoCallback(this));
		}
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		login_back = (ImageButton) findViewById(R.id.login_back);
		login_login = (Button) findViewById(R.id.login_login);
		login_email = (EditText) findViewById(R.id.login_email);
		login_pwd = (EditText) findViewById(R.id.login_pwd);
		// info is null when nothing is stored, so the email field starts empty and onCreate then
		// disables the login button.
		if (info != null) {
			login_email.setText(info.getCus_email());
		}
		login_email.setTextColor(Color.BLACK);
		login_pwd.setTextColor(Color.BLACK);
	}

	@Override
	protected void handleData(JsonObject result) {
		super.handleData(result);
		// The account sits under "message"; when that object is absent, nothing is stored and
		// neither push registration nor the manager request happens.
		JsonObject json = result.getAsJsonObject("message");
		if (json != null) {
			account = new CustomerAccount();
			account.setInfo(json);
			// The account must be saved on the application before initManagerInfo runs, because
			// that method reads the token from app.getInfo(); otherwise it would skip the request
			// or send an older token.
			app.setInfo(account);
			deviceRegistrar.sendRegistrationIdToBackend();
			initManagerInfo();
		}
	}

	private final BroadcastReceiver mHandleMessageReceiver = new LoginReceiver(
			this);

	private void registerForPush() {
		registerReceiver(mHandleMessageReceiver, new IntentFilter(
				"com.pelterel.igvault.DISPLAY_MESSAGE"));
		// GCMRegistrar returns an empty string when the device has no registration id yet.
		final String regId = GCMRegistrar.getRegistrationId(this);
		if (regId.equals("")) {
			// Registration finishes later through the GCM intent service, so the id read just
			// after this call may still be empty, and it is stored only when it is not empty.
			GCMRegistrar.register(this,
					"YOUR_GCM_SENDER_ID");
			String newRegId = GCMRegistrar.getRegistrationId(this);
			if (!newRegId.equals("")) {
				deviceRegistrar.storeRegistrationId(GCMRegistrar
						.getRegistrationId(this));
			}

			if (regId.equals(GCMConstants.ERROR_ACCOUNT_MISSING)) {
				startActivity(new Intent(Settings.ACTION_ADD_ACCOUNT));
			}
		} else {
			// An id already known is handed to DeviceRegistrar without registering again.
			deviceRegistrar.storeRegistrationId(regId);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		FlurryAgent.logEvent("login");
		super.onCreate(savedInstanceState);
		// Built on the application, so that the answer to the login's registration outlives this screen.
		deviceRegistrar = new DeviceRegistrar(getApplicationContext());

		// Any exception from these configuration, device and manifest checks is caught here, and
		// setup continues.
		try {
			deviceRegistrar
					.checkNotNull("http://203.0.113.1", "SERVER_URL");
			deviceRegistrar.checkNotNull("YOUR_GCM_SENDER_ID",
					"SENDER_ID");
			GCMRegistrar.checkDevice(this);
			GCMRegistrar.checkManifest(this);
		} catch (Exception e) {
		}

		setContentView(R.layout.login_main);
		inflater = getLayoutInflater();
		app = (IGVaultApplication) getApplication();
		userInfoStore = new UserInfoStore(this);
		info = userInfoStore.getInfo();
		initView();
		registerForPush();
		login_back.setOnClickListener(new LoginLogoutClickListener(this));
		// The fields are read after initView, so a pre-filled email counts; for example, a stored
		// email with an empty password still disables the button.
		String login_password = login_pwd.getText().toString();
		String login_email_text = login_email.getText().toString();
		if (login_password.equals("") || login_email_text.equals("")) {
			login_login.setEnabled(false);
		}
		// Each field gets its own watcher, and the password field also reacts to the keyboard's
		// editor action.
		login_email.addTextChangedListener(new LoginEmailWatcher(this));
		login_pwd.addTextChangedListener(new LoginTextWatcher(this));
		login_pwd.setOnEditorActionListener(new LoginEditorActionListener(this));
		login_login.setOnClickListener(new LoginSubmitListener(this));
	}

	@Override
	protected void onDestroy() {
		if (mRegisterTask != null) {
			mRegisterTask.cancel(true);
		}
		// The receiver is always registered in registerForPush, which onCreate always calls, so
		// this unregister has a matching register.
		unregisterReceiver(mHandleMessageReceiver);
		super.onDestroy();
	}

}
