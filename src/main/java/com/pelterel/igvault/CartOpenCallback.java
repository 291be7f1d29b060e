/*
 * Handles a reply from the server class screen. On success it opens CartActivity with initflag 2
 * and the item id from the reply. A parameter error shows a server error dialog, and a missing
 * login token opens the login screen. The activity's progress dialog is closed on each path.
 */
package com.pelterel.igvault;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.pelterel.igvault.view.CustomDialogBuilder;

class CartOpenCallback implements FutureCallback<JsonObject>{
	final SelectServerClasss selectServerActivity;

	CartOpenCallback(SelectServerClasss selectServerActivity) {
		this.selectServerActivity = selectServerActivity;
	}

	@Override
	public void onCompleted(Exception e, JsonObject result) {
		if(e != null){
			selectServerActivity.dialog.dismiss();
			CustomDialogBuilder customDialogBuilder= new CustomDialogBuilder(selectServerActivity);
			
			customDialogBuilder.setTitle(R.string.error).setMessage(R.string.alert_network_error);
			customDialogBuilder.create().show();
			return;
		}
		if(result != null){
			String error = result.get("error").getAsString();
			if(error.equals("ERR_SUCCESS")){
				// If data is absent or not an object, such as a JSON null, itemid stays 0 and the
				// cart still opens.
				JsonObject jsonObject = result.get("data") instanceof JsonObject ? result.getAsJsonObject("data") : null;
				int itemid = 0;
				if(jsonObject != null){
					itemid = jsonObject.get("itemid").getAsInt();
				}
				Intent intent=new Intent();
				intent.setClass(selectServerActivity, CartActivity.class);
				intent.putExtra("initflag", 2);
				intent.putExtra("itemid", itemid);
				selectServerActivity.startActivity(intent);
			}
			// These are separate ifs rather than else-ifs, but the codes are distinct strings, so
			// at most one branch runs.
			if(error.equals("ERR_PARAMTER")){
				CustomDialogBuilder customDialogBuilder= new CustomDialogBuilder(selectServerActivity);
				customDialogBuilder.setTitle(R.string.error).setMessage(R.string.alert_server_internal_error);
				customDialogBuilder.create().show();
			}
			if(error.equals("ERR_TOKEN_LOG_IS_NULL")){
				Intent intent = new Intent(selectServerActivity,LoginActivity.class);
				selectServerActivity.startActivity(intent);
				selectServerActivity.overridePendingTransition(R.anim.login_anim, R.anim.other_anim);
			}
		}
		// Reached for every reply that is not an exception, including a null result or an unknown
		// code. The exception branch closes the dialog itself before it returns.
		selectServerActivity.dialog.dismiss();
	}
}
