/*
 * Handles the server reply to a cart delete. On success it signals the adapter's handler to drop
 * the row locally rather than reloading the cart. Error codes show a dialog or open the login
 * screen. The progress dialog is dismissed on every path.
 */
package com.pelterel.igvault;

import android.content.Intent;
import android.os.Message;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;

class DeleteResponseCallback implements FutureCallback<JsonObject> {
	
	final DeleteConfirmListener parent;

	DeleteResponseCallback(DeleteConfirmListener deleteConfirmListener) {
        this.parent = deleteConfirmListener;
    }

	@Override
	public void onCompleted(Exception e, JsonObject result) {
		// A transport failure dismisses the dialog before the error appears and returns, leaving
		// the list unchanged.
		if (e != null) {
			parent.parent.adapter.activity.progressDialog.dismiss();
			parent.parent.adapter.activity.dialogBuilder.setTitle(R.string.error).setMessage(R.string.alert_network_error).create().show();
			return;
		}
		if (result!=null) {
			parent.parent.adapter.activity.error = result.get("error").getAsString();
			if (parent.parent.adapter.activity.error.equals("ERR_SUCCESS")) {	//success
				JsonObject data = result.getAsJsonObject("data");
				if (data!=null) {
					// The message carries no position. The handler removes the row at
					// last_position, so this relies on last_position still pointing at the deleted
					// item's row. A reply without a data object leaves the list as is.
					parent.parent.adapter.handler.sendMessage(new Message());
				}
			} else if (parent.parent.adapter.activity.error.equals("ERR_PARAMTER")) {//parameter error
				parent.parent.adapter.activity.dialogBuilder.setTitle(R.string.error).setMessage(R.string.alert_server_internal_error).create().show();
			} else if (parent.parent.adapter.activity.error.equals("ERR_TOKEN_LOG_IS_NULL")) {//expire
				// An expired login token opens the login screen with the custom transition. The
				// cart is not changed.
				Intent intent = new Intent(parent.parent.adapter.activity, LoginActivity.class);
				parent.parent.adapter.activity.startActivity(intent);
				parent.parent.adapter.activity.overridePendingTransition(R.anim.login_anim, R.anim.other_anim);
			}
		}
		parent.parent.adapter.activity.progressDialog.dismiss();
	}
}
