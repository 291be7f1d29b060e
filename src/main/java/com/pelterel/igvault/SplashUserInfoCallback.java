/*
 * Handles the splash screen's user info reply. Only an ERR_SUCCESS reply with a "message" object
 * stores a CustomerAccount on app and goes on to initManagerInfo instead of ending here. Every
 * other outcome clears app's info and sends message 1 directly, so the splash moves to the tab
 * screen signed out.
 */
package com.pelterel.igvault;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.pelterel.igvault.entity.CustomerAccount;

class SplashUserInfoCallback implements FutureCallback<JsonObject> {
	final IGVaultSplash splashActivity;

	SplashUserInfoCallback(IGVaultSplash activity) {
		this.splashActivity = activity;
	}

	@Override
	public void onCompleted(Exception exception, JsonObject result) {
		if (exception != null) {
			splashActivity.app.setInfo(null);
			splashActivity.handler.sendEmptyMessage(1);
		} else {
			if (result != null) {
				String error = result.get("error").getAsString();
				// The account object is built up front but only stored on the success path.
				CustomerAccount info = new CustomerAccount();
				if (error.equals("ERR_SUCCESS")) {
					JsonObject userInfo = result.getAsJsonObject("message");
					// A success without a "message" object is handled as a failure.
					if (userInfo != null) {
						info.setInfo(userInfo);
						splashActivity.app.setInfo(info);
						// This branch sends no message 1 itself; leaving the splash depends on
						// what initManagerInfo starts.
						splashActivity.initManagerInfo();
					} else {
						splashActivity.app.setInfo(null);
						splashActivity.handler.sendEmptyMessage(1);
					}
				} else {
					splashActivity.app.setInfo(null);
					splashActivity.handler.sendEmptyMessage(1);
				}
			} else {
				splashActivity.app.setInfo(null);
				splashActivity.handler.sendEmptyMessage(1);
			}
		}
	}

}
