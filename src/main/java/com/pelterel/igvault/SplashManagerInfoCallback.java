/*
 * Completes the manager info request: a successful reply with a JSON object under "data" becomes
 * an AgentProfile stored on app. A network error, a null reply or any other error code still sends
 * message 1, so the splash moves on.
 */
package com.pelterel.igvault;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.pelterel.igvault.entity.AgentProfile;

class SplashManagerInfoCallback implements FutureCallback<JsonObject> {
	final IGVaultSplash splashActivity;

	SplashManagerInfoCallback(IGVaultSplash activity) {
		this.splashActivity = activity;
	}

	@Override
	public void onCompleted(Exception exception, JsonObject result) {
		if (exception != null) {
			splashActivity.handler.sendEmptyMessage(1);
		} else {
			if (result != null) {
				String error = result.get("error").getAsString();
				if (error.equals("ERR_SUCCESS")) {
					// isJsonObject keeps a JSON null or an array under "data" from being read; in
					// that case no profile is stored.
					if (result.get("data").isJsonObject()) {

						JsonObject data = result.getAsJsonObject("data");
						AgentProfile info = new AgentProfile();
						info.setInfo(data);
						splashActivity.app.setManager_info(info);
					}

				}
			}
			splashActivity.handler.sendEmptyMessage(1);
		}
	}
}
