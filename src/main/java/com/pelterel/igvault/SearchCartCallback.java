/*
 * Handles a reply on the search screen. On success it opens CartActivity with initflag 2 and the
 * item id from the reply's data. A parameter error shows a server error dialog, and a missing
 * login token opens the login screen. The progress dialog is closed whatever the outcome.
 */
package com.pelterel.igvault;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.pelterel.igvault.view.CustomDialogBuilder;

class SearchCartCallback implements FutureCallback<JsonObject>{
	final SelectServerClasssSearch searchActivity;

	SearchCartCallback(SelectServerClasssSearch searchActivity) {
		this.searchActivity = searchActivity;
	}

	@Override
	public void onCompleted(Exception e, JsonObject result) {
		if(e != null){
			searchActivity.dialog.dismiss();
			CustomDialogBuilder customDialogBuilder= new CustomDialogBuilder(searchActivity);
			
			customDialogBuilder.setTitle(R.string.error).setMessage(R.string.alert_network_error);
			customDialogBuilder.create().show();
			return;
		}
		if(result != null){
			String error = result.get("error").getAsString();
			if(error.equals("ERR_SUCCESS")){
				// A data value that is missing or not an object leaves itemid at 0, and the cart
				// screen opens anyway.
				JsonObject jsonObject = result.get("data") instanceof JsonObject ? result.getAsJsonObject("data") : null;
				int itemid = 0;
				if(jsonObject != null){
					itemid = jsonObject.get("itemid").getAsInt();
				}
				Intent intent=new Intent();
				intent.setClass(searchActivity, CartActivity.class);
				intent.putExtra("initflag", 2);
				intent.putExtra("itemid", itemid);
				searchActivity.startActivity(intent);
			}
			// The codes are distinct, so only one of these independent checks can match a given
			// reply.
			if(error.equals("ERR_PARAMTER")){
				CustomDialogBuilder customDialogBuilder= new CustomDialogBuilder(searchActivity);
				customDialogBuilder.setTitle(R.string.error).setMessage(R.string.alert_server_internal_error);
				customDialogBuilder.create().show();
			}
			if(error.equals("ERR_TOKEN_LOG_IS_NULL")){
				Intent intent = new Intent(searchActivity,LoginActivity.class);
				searchActivity.startActivity(intent);
				searchActivity.overridePendingTransition(R.anim.login_anim, R.anim.other_anim);
			}
		}
		// Covers null results and unknown codes, since the exception branch returns after its own
		// dismiss.
		searchActivity.dialog.dismiss();
	}
}
