/*
 * Handles the server reply when loading the cart. On success it rebuilds the item list and
 * installs a new CartAdapter. If an item matches the "itemid" the activity was started with, it
 * expands that row and scrolls to it. Error codes show a dialog or open the login screen.
 */
package com.pelterel.igvault;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;

import java.util.HashMap;

class CartResponseCallback implements FutureCallback<JsonObject>{

    final CartActivity activity;

	CartResponseCallback(CartActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onCompleted(Exception e, JsonObject result) {
		// A transport failure shows a network error and returns early, after dismissing the
		// loading dialog itself.
		if (e != null) {
			activity.dialog.dismiss();
			activity.dialogBuilder.setTitle(R.string.error).setMessage(R.string.alert_network_error).create().show();
			return;
		}
		if (result!=null) {
			activity.error = result.get("error").getAsString();
			if (activity.error.equals("ERR_SUCCESS")) {	//success
				JsonObject data = result.getAsJsonObject("data");
				JsonArray items = data.getAsJsonArray("items");
				activity.list.clear();
				// A num of -1 means no item matched. The intent default of -1 also means nothing
				// matches when no itemid was passed. With requested itemid 42 and items [7, 42],
				// num becomes 1.
				activity.num = -1;
				for (int i = 0; i < items.size(); i++) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("obj", items.get(i).getAsJsonObject());
					activity.list.add(map);
					if (items.get(i).getAsJsonObject().get("itemid").getAsInt() == activity.getIntent().getIntExtra("itemid", -1)) activity.num = i;
				}
				// A new adapter is built on each load, so its last_position starts fresh before
				// changeView is called.
				activity.cart_Adapter = new CartAdapter(activity, activity, activity.list);
				activity.cart_lv.setAdapter(activity.cart_Adapter);
				if (activity.num >= 0) {
					activity.cart_Adapter.changeView(activity.num);
					activity.cart_lv.setSelection(activity.num);
				}
			} else if (activity.error.equals("ERR_PARAMTER")) {//parameter error
				activity.dialogBuilder.setTitle(R.string.error).setMessage(R.string.alert_server_internal_error).create().show();
			} else if (activity.error.equals("ERR_TOKEN_LOG_IS_NULL")) {//expire
				Intent intent = new Intent(activity, LoginActivity.class);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.login_anim, R.anim.other_anim);
			}
		}
		// Reached on every non-exception path, including a null result or an unknown error code.
		activity.dialog.dismiss();
	}
}
