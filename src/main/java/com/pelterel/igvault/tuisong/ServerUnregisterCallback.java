/*
 * Logs the outcome of the unregister post under TAG, and updates GCMRegistrar's
 * registered-on-server mark only when a reply arrived.
 */
package com.pelterel.igvault.tuisong;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;

/**
 * The push server's answer to ServerUnregistrar: when it has answered, the device is marked as
 * not registered on the server; when it could not be reached the mark stays.
 */
class ServerUnregisterCallback implements FutureCallback<JsonObject> {
	/**
	 * The tag matches the sending class, so both appear under one name in the log.
	 */
	private static final String TAG = "ServerUnregistrar";
	final Context context;

	ServerUnregisterCallback(Context context) {
		this.context = context;
	}

	@Override
	public void onCompleted(Exception e, JsonObject result) {
		if (e != null) {
			Log.i(TAG, "Could not unregister from the push server: " + e);
		} else {
			Log.i(TAG, "Unregistered from the push server: " + result);
			// The reply's content is not checked; any reply without an exception counts.
			GCMRegistrar.setRegisteredOnServer(context, false);
		}
	}
}
