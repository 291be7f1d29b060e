/*
 * Handles a reply on the server selection screen. Success opens CartActivity with initflag 2 and
 * the reply's item id. Here ERR_OPERATION_FAIL, rather than a parameter error, shows the server
 * error dialog. A missing login token opens the login screen, and the progress dialog is closed on
 * every path.
 */
package com.pelterel.igvault;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.pelterel.igvault.view.CustomDialogBuilder;

class ServerCartCallback implements FutureCallback<JsonObject>{
	final SelectYourServer serverActivity;

	ServerCartCallback(SelectYourServer serverActivity) {
		this.serverActivity = serverActivity;
	}

	@Override
	public void onCompleted(Exception e, JsonObject result) {
		if(e != null){
			serverActivity.dialog.dismiss();
			CustomDialogBuilder customDialogBuilder= new CustomDialogBuilder(serverActivity);
			
			customDialogBuilder.setTitle(R.string.error).setMessage(R.string.alert_network_error);
			customDialogBuilder.create().show();
			return;
		}
		if(result != null){
			String error = result.get("error").getAsString();
			if(error.equals("ERR_SUCCESS")){
				// Without an object under data, itemid stays 0 and CartActivity still starts with
				// it.
				JsonObject jsonObject = result.get("data") instanceof JsonObject ? result.getAsJsonObject("data") : null;
				int itemid = 0;
				if(jsonObject != null){
					itemid = jsonObject.get("itemid").getAsInt();
				}
				Intent intent=new Intent();
				intent.setClass(serverActivity, CartActivity.class);
				intent.putExtra("initflag", 2);
				intent.putExtra("itemid", itemid);
				serverActivity.startActivity(intent);
			}
			if(error.equals("ERR_OPERATION_FAIL")){
				CustomDialogBuilder customDialogBuilder= new CustomDialogBuilder(serverActivity);
				customDialogBuilder.setTitle(R.string.error).setMessage(R.string.alert_server_internal_error);
				customDialogBuilder.create().show();
			}
			if(error.equals("ERR_TOKEN_LOG_IS_NULL")){
				// The dialog is closed before the login screen starts, and the closing call at the
				// end runs as well.
				serverActivity.dialog.dismiss();
				Intent intent = new Intent(serverActivity,LoginActivity.class);
				serverActivity.startActivity(intent);
				serverActivity.overridePendingTransition(R.anim.login_anim, R.anim.other_anim);
			}
		}
		// Runs for every reply that is not an exception, whatever the code, including a null
		// result.
		serverActivity.dialog.dismiss();
	}
}
