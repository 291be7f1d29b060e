/*
 * Sends one asynchronous Ion post whose body is the device record as JSON in the "device_info"
 * form field, and leaves the outcome to ServerUnregisterCallback.
 */
package com.pelterel.igvault.tuisong;

import android.content.Context;

import com.google.gson.Gson;
import com.koushikdutta.ion.Ion;
import com.pelterel.igvault.entity.AndroidApnsDevices;
import com.pelterel.igvault.service.AllPostURL;

/**
 * Tells the push server that a device has left GCM.
 */
public final class ServerUnregistrar {

	private ServerUnregistrar() {
	}

	/**
	 * Posts the device regId to the push server with no account on it (an empty clientid; the
	 * fields left null are not sent and stay as the server has them). Once the server has
	 * answered, the device is marked as not registered on the server
	 * (ServerUnregisterCallback).
	 */
	public static void unregister(Context context, String regId) {
		// The endpoint is passed through AllPostURL.server before use.
		String url = AllPostURL.server("http://203.0.113.10:8080/SampleApp/save_devices!modify_clientId");
		AndroidApnsDevices apn = new AndroidApnsDevices("", "SampleApp", null, regId, null, null,
				null, null, null, null);
		// The call returns at once; a request still pending after 15000 ms (15 s) fails with a
		// timeout and reaches the callback as an exception.
		Ion.with(context, url)
				.setTimeout(15000)
				.setBodyParameter("device_info", new Gson().toJson(apn)).asJsonObject()
				.setCallback(new ServerUnregisterCallback(context));
	}
}
