/*
 * Handles a shake reply. It stores the status code on the activity, saves any next-shake time, and
 * then acts on the code. Success logs a "shake" event through Flurry, and a missing login token
 * opens the login screen. ERR_PARAMTER, ERR_TIME_ERROR and ERR_OPERATION_FAIL all show the same
 * server error dialog.
 */
package com.pelterel.igvault;

import android.content.Context;
import android.content.Intent;

import com.flurry.android.FlurryAgent;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.pelterel.igvault.view.CustomDialogBuilder;

class ShakeResultCallback implements FutureCallback<JsonObject>{
	final ShakeActivity shakeActivity;

	ShakeResultCallback(ShakeActivity shakeActivity) {
		this.shakeActivity = shakeActivity;
	}

	@Override
	public void onCompleted(Exception exception, JsonObject result) {
		if(exception != null){
			shakeActivity.progressDialog.dismiss();
			CustomDialogBuilder customDialogBuilder= new CustomDialogBuilder(shakeActivity);
			customDialogBuilder.setTitle(R.string.error).setMessage(R.string.alert_network_error);
			customDialogBuilder.create().show();
			return;
		}
		if(result != null){
			// Both error and time are read before any status check; a reply without a time
			// stores none.
			shakeActivity.error = result.get("error").getAsString();
			if (result.has("time")) {
				// The time is trimmed and kept as a string, then parsed for storage below.
				shakeActivity.nextShakeTime = result.get("time").getAsString().trim();
				// The preference file name is TIMEGET followed by the customer email, so each
				// account keeps its own time.
				shakeActivity.sharedPreferences = shakeActivity.getSharedPreferences("TIMEGET"+shakeActivity.app.getInfo().getCus_email(), Context.MODE_PRIVATE);
				// Long.parseLong throws unless the trimmed text is a decimal integer. For example,
				// "360" parses, but "6 min" throws and nothing is saved.
				shakeActivity.sharedPreferences.edit().putLong("TIMEGET", Long.parseLong(shakeActivity.nextShakeTime)).commit();
			}
			if (shakeActivity.error.equals("ERR_SUCCESS")) { 
				// Success adds no UI change here; only the analytics event is recorded.
				FlurryAgent.logEvent("shake");
			 }else if(shakeActivity.error.equals("ERR_TOKEN_LOG_IS_NULL")){
					shakeActivity.progressDialog.dismiss();
					Intent intent=new Intent(shakeActivity,LoginActivity.class);
					shakeActivity.startActivity(intent);
					shakeActivity.overridePendingTransition(R.anim.login_anim, R.anim.other_anim);
				}else if(shakeActivity.error.equals("ERR_PARAMTER")){
					CustomDialogBuilder customDialogBuilder= new CustomDialogBuilder(shakeActivity);
					customDialogBuilder.setTitle(R.string.error).setMessage(R.string.alert_server_internal_error);
					customDialogBuilder.create().show();
				}else if(shakeActivity.error.equals("ERR_TIME_ERROR")){
					CustomDialogBuilder customDialogBuilder= new CustomDialogBuilder(shakeActivity);
					customDialogBuilder.setTitle(R.string.error).setMessage(R.string.alert_server_internal_error);
					customDialogBuilder.create().show();
				}else if(shakeActivity.error.equals("ERR_OPERATION_FAIL")){
					CustomDialogBuilder customDialogBuilder= new CustomDialogBuilder(shakeActivity);
					customDialogBuilder.setTitle(R.string.error).setMessage(R.string.alert_server_internal_error);
					customDialogBuilder.create().show();
				}
			// Closes the progress dialog after any code, including unknown ones.
			shakeActivity.progressDialog.dismiss();
		}
	}
}
