/*
 * Handles the server's reply to the device-add request sent by
 * DeviceRegistrar.sendRegistrationIdToBackend. It logs any error, and when the reply's value field
 * reports an update or add success it marks the device as registered on the server through
 * GCMRegistrar.
 */
package com.pelterel.igvault.service;

import com.google.android.gcm.GCMRegistrar;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;

class AddDeviceCallback implements FutureCallback<JsonObject> {
	final DeviceRegistrar registrar;

	AddDeviceCallback(DeviceRegistrar registrar) {
		this.registrar = registrar;
	}

	@Override
	public void onCompleted(Exception e, JsonObject result) {
		if (e != null) {
			System.out.println("arg1" + e);
		} else if (result != null) {
			System.out.println("arg11111111111" + result);

			// Assumes the reply carries a string value field.
			String value = result.get("value").getAsString();
			if (value.equals("update\u2014success")) {
				System.out.println("arg1success");
				GCMRegistrar.setRegisteredOnServer(registrar.context, true);
			}
			if (value.equals("add\u2014success")) {
				System.out.println("arg1success");
				GCMRegistrar.setRegisteredOnServer(registrar.context, true);
			}

		}

	}
}
