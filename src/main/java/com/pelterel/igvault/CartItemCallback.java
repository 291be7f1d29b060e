/*
 * Handles the reply for one cart row. On success it puts the reply's data object into the
 * activity's list at the captured position, rebuilds the adapter and scrolls to that row. A
 * network failure or a parameter error shows a dialog, and a missing login token opens the login
 * screen. Other codes change nothing.
 */
package com.pelterel.igvault;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;

import java.util.HashMap;

class CartItemCallback implements FutureCallback<JsonObject> {
	final CartActivity cartActivity;
	private final int position;

	CartItemCallback(CartActivity cartActivity, int position) {
		this.cartActivity = cartActivity;
		this.position = position;
	}

	@Override
	public void onCompleted(Exception e, JsonObject result) {
		// The dialog closes first on every path, including a null result.
		cartActivity.dialog.dismiss();
		if (e != null) {
			cartActivity.dialogBuilder
					.setTitle(R.string.error).setMessage(R.string.alert_network_error)
					.create().show();
			return;
		}
		if(result != null){
			cartActivity.error = result.get("error").getAsString();
			if (cartActivity.error.equals("ERR_SUCCESS")) {
				JsonObject dataObject = result.getAsJsonObject("data");
				if(dataObject != null){
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("obj", dataObject);
					// Removing and then adding at the same index replaces the row in place. For
					// example, row 2 of 5 stays the third of five rows. The position must still be
					// valid when the reply arrives.
					cartActivity.list.remove(position);
					cartActivity.list.add(position, map);
					cartActivity.num = position;
					// A new adapter is built rather than refreshing the old one, and changeView
					// then marks the replaced row.
					cartActivity.cart_Adapter = new CartAdapter(cartActivity, cartActivity, cartActivity.list);
					cartActivity.cart_lv.setAdapter(cartActivity.cart_Adapter);
					cartActivity.cart_Adapter.changeView(cartActivity.num);
					cartActivity.cart_lv.setSelection(cartActivity.num);
				}
			} else if (cartActivity.error.equals("ERR_TOKEN_LOG_IS_NULL")) { 
				Intent intent = new Intent(cartActivity, LoginActivity.class);
				cartActivity.startActivity(intent);
				cartActivity.overridePendingTransition(R.anim.login_anim, R.anim.other_anim);
			} else if (cartActivity.error.equals("ERR_PARAMTER")) { 
				cartActivity.dialogBuilder.setTitle(R.string.error).setMessage(R.string.alert_server_internal_error).create().show();
			}
		}
	}
}
