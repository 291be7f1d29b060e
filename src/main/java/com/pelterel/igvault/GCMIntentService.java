/*
 * Receives push events from the GCM base intent service and turns them into on-screen messages
 * through CommonUtilities.displayMessage. Incoming messages and deleted-message notices also raise
 * a status bar notification that opens IGVaultSplash. A registration hands the ID to a new
 * DeviceRegistrar, which stores it and sends it to the backend. An unregistration is passed on to
 * the server only when GCMRegistrar records the device as registered there. The base class drives
 * these methods, and the only state kept between calls is the DeviceRegistrar made on the last
 * registration.
 */
package com.pelterel.igvault;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;
import com.pelterel.igvault.service.DeviceRegistrar;
import com.pelterel.igvault.tuisong.CommonUtilities;
import com.pelterel.igvault.tuisong.ServerUnregistrar;

public class GCMIntentService extends GCMBaseIntentService {
	private static final String TAG = "GCMIntentService";
	private DeviceRegistrar deviceRegistrar;

	@SuppressWarnings("hiding")
	private static void generateNotification(Context context, String message) {
		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder = new Notification.Builder(context).setSmallIcon(R.drawable.appicon).setTicker(message).setWhen(when);
		String title = context.getString(R.string.app_name);
		Intent notificationIntent = new Intent(context, IGVaultSplash.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Request code 0 and flags 0 mean repeated calls with this same intent get back a matching
		// existing PendingIntent.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, 0);
		Notification notification = builder.setContentTitle(title).setContentText(message).setContentIntent(contentIntent).build();
		notification.tickerText = message;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(0, notification);
	}

	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
	}

	@Override
	protected void onDeletedMessages(Context context, int total) {
		Log.i(TAG, "Received deleted messages notification");
		// total is the count of messages the server dropped; it is formatted into the gcm_deleted
		// string.
		String message = getString(R.string.gcm_deleted, total);
		CommonUtilities.displayMessage(context, message);
		// notifies user
		generateNotification(context, message);
	}

	@Override
	public void onError(Context context, String errorId) {
		Log.i(TAG, "Received error: " + errorId);
		if (errorId.equals("ACCOUNT_MISSING")) {
			// A service context is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed to open
			// the add-account settings screen. The other error codes are only logged, and every
			// error is also shown through displayMessage.
			Intent msgIntent = new Intent(Settings.ACTION_ADD_ACCOUNT);
			msgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(msgIntent);
		} else if (errorId.equals("SERVICE_NOT_AVAILABLE")) {
			Log.i(TAG, "Received error: No service ");
		} else if (errorId.equals("PHONE_REGISTRATION_ERROR")) {
			Log.i(TAG, "Received error: your phone unsupport ");
		} else {
			Log.i(TAG, "Received error");
		}
		CommonUtilities.displayMessage(context, getString(R.string.gcm_error,
				errorId));
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		Log.i(TAG, "Received message");
		Bundle extras = intent.getExtras();
		Log.i("extrasextras-->>", extras.toString());
		if (extras != null) {
			// The text is read from the "message" extra (empty when absent) and shown after the
			// gcm_message prefix and " :".
			String msgString = extras.getString("message", "");
			Log.i("msgString-->>", msgString.toString());
			// Example: a "message" extra of "Order shipped" becomes the gcm_message text followed
			// by " :Order shipped".
			String message = getString(R.string.gcm_message);
			message = message + " :" + msgString;
			CommonUtilities.displayMessage(context, message);
			// notifies user
			generateNotification(context, message);
		}
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		// log message
		Log.i(TAG, "Received recoverable error: " + errorId);
		CommonUtilities.displayMessage(context, getString(
				R.string.gcm_recoverable_error, errorId));
		// Whether the library retries is left to the base class; this override only logs and shows
		// the error.
		return super.onRecoverableError(context, errorId);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.i(TAG, "Device registered: regId = " + registrationId);
		deviceRegistrar = new DeviceRegistrar(context);
		// The ID stored is the one read back from GCMRegistrar, not the registrationId argument.
		deviceRegistrar.storeRegistrationId(GCMRegistrar
				.getRegistrationId(context));
		deviceRegistrar.sendRegistrationIdToBackend();
		Log.i("registrationId>>>>>>>>>>", "Device registered: regId = "
				+ registrationId);
		CommonUtilities.displayMessage(context, getString(R.string.gcm_registered));

	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.i(TAG, "Device unregistered");
		CommonUtilities.displayMessage(context,
				getString(R.string.gcm_unregistered));
		// This branch avoids sending an unregister request to a server that never recorded the
		// device.
		if (GCMRegistrar.isRegisteredOnServer(context)) {
			ServerUnregistrar.unregister(context, registrationId);
		} else {
			Log.i(TAG, "Ignoring unregister callback");
		}
	}

}
