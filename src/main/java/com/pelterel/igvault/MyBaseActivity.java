/*
 * Base for screens that post to the server with Ion and take the reply as its FutureCallback.
 * onCreate builds the progress dialog, the error dialog builder and the login intent that
 * onCompleted uses. onCompleted turns the reply's "error" string into an action, passing only
 * ERR_SUCCESS replies to handleData, which subclasses override.
 */
package com.pelterel.igvault;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.pelterel.igvault.view.CustomDialogBuilder;

public class MyBaseActivity extends MyFlurry implements FutureCallback<JsonObject>{
	
	protected CustomDialogBuilder dialogBuilder;
	protected Intent loginIntent;
	protected ProgressDialog dialog;
	
	public void onCompleted(Exception e, JsonObject result) {
		// A network failure or timeout arrives as e and shows the network error dialog.
		if (e != null) {
			dialog.dismiss();
			dialogBuilder.setTitle(R.string.error).setMessage(R.string.alert_network_error).setPositiveButton(R.string.ok, null).create().show();
		}else{
		// A null result with no exception only closes the progress dialog.
		if(result != null){
			String error = result.get("error").getAsString();
			if(error.equals("ERR_SUCCESS")){
				handleData(result);
			}else if(error.equals("ERR_TOKEN_FAIL")){
				dialogBuilder.setTitle(R.string.error).setMessage(R.string.alert_server_internal_error).setPositiveButton(R.string.ok, null).create().show();
			}else if(error.equals("ERR_REPEAT_SUBMITTED")){
				repeatSubmit(R.string.error,R.string.alert_rule);
			}else if(error.equals("ERR_TOKEN_LOG_IS_NULL")){
				startActivity(loginIntent);
				overridePendingTransition(R.anim.login_anim, R.anim.other_anim);
			}else if(error.equals("ERR_CUS_LOGIN_FAIL")){
				dialogBuilder.setTitle(R.string.error).setMessage(R.string.alert_login_error).create().show();
			}else{
				dialogBuilder.setTitle(R.string.error).setMessage(R.string.alert_server_internal_error).setPositiveButton(R.string.ok, null).create().show();
			}
		}
		dialog.dismiss();
		}
	}
	
	protected void repeatSubmit(int title,int msg){
		dialogBuilder.setTitle(title).setMessage(msg).setPositiveButton(R.string.ok, null).create().show();
	}

	/**
	 * Empty by default; subclasses call super, then read their own array from the reply.
	 */
	protected void handleData(JsonObject result) {
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dialog = new ProgressDialog(this);
		dialog = new ProgressDialog(this);
		dialog.setMessage(getString(R.string.loadingf));
		dialog.setCanceledOnTouchOutside(false);
		dialogBuilder = new CustomDialogBuilder(this);
		loginIntent = new Intent(this, LoginActivity.class);
	}
}
