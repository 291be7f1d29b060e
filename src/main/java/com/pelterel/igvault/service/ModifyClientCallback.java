/*
 * Receives the reply to the client-id update sent by
 * DeviceRegistrar.sendRegistrationIdToBackendOut and only logs it. Unlike AddDeviceCallback, it
 * ignores errors and never marks the device as registered.
 */
package com.pelterel.igvault.service;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;

class ModifyClientCallback implements FutureCallback<JsonObject> {
	final DeviceRegistrar registrar;

	ModifyClientCallback(DeviceRegistrar registrar) {
		this.registrar = registrar;
	}

	@Override
	public void onCompleted(Exception e, JsonObject result) {
		if (e == null && result != null) {
			System.out.println("arg1" + result);

			String value = result.get("value").getAsString();
			if (value.equals("update\u2014success")) {
				System.out.println("arg1success");
			}
			if (value.equals("add\u2014success")) {
				System.out.println("arg1success");
			}

		}
	}
}
