package com.pelterel.igvault;

import android.app.Dialog;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.pelterel.igvault.view.CustomDialogBuilder;

import java.util.HashMap;

import unnamed.OrderListAdapter;

/**
 * Same paging as the unpaid list, using listOrderAll and allPage. No "filter" is read, and the
 * token code is matched with endsWith rather than equals.
 */
class AllOrderCallback implements FutureCallback<JsonObject> {
	final DeliveryActivity deliveryActivity;

	AllOrderCallback(DeliveryActivity activity) {
		this.deliveryActivity = activity;
	}

	public void onCompleted(Exception exception, JsonObject result) {
		if (exception != null) {
			deliveryActivity.progressDialog.dismiss();
			CustomDialogBuilder customDialogBuilder = new CustomDialogBuilder(
					deliveryActivity);
			customDialogBuilder.setTitle(R.string.error).setMessage(
					R.string.alert_network_error);
			Dialog dialog = customDialogBuilder.create();
			dialog.show();
			deliveryActivity.listViewRefresh.setAdapter(null);

		} else {
			if (result != null) {
				deliveryActivity.error = result.get("error").getAsString();
				if (deliveryActivity.error.equals("ERR_SUCCESS")) {
					JsonArray jsonArray = result.getAsJsonArray("order");
					if (jsonArray != null) {
						for (int i = 0; i < jsonArray.size(); i++) {
							JsonObject info = (JsonObject) jsonArray.get(i);
							HashMap<String, Object> hashMap = new HashMap<String, Object>();
							hashMap.put("obj", info);
							// Slot is (allPage - 1) * 10 + i; page 2, i = 0 gives index 10.
							// Existing slots are overwritten and new ones added, so pages must
							// arrive in order.
							if (deliveryActivity.listOrderAll.size() > ((deliveryActivity.allPage - 1) * 10)
									+ i) {
								deliveryActivity.listOrderAll.set(
										((deliveryActivity.allPage - 1) * 10)
												+ i, hashMap);
							} else {
								deliveryActivity.listOrderAll.add(
										((deliveryActivity.allPage - 1) * 10)
												+ i, hashMap);
							}
						}

						// Nothing past the page just placed stays, so reloading page 1 trims the
						// list back to that page.
						if (deliveryActivity.listOrderAll.size() > ((deliveryActivity.allPage - 1) * 10)
								+ jsonArray.size()) {
							for (int j = deliveryActivity.listOrderAll.size() - 1; j >= ((deliveryActivity.allPage - 1) * 10) + jsonArray.size(); j--) {
								deliveryActivity.listOrderAll.remove(j);
							}
						}
						// A short page leaves allPage unchanged, so the same page is requested and
						// overwritten next time.
						if (jsonArray.size() >= 10) {
							deliveryActivity.allPage += 1;
						}

					}
					deliveryActivity.fastAllAdapter = new OrderListAdapter(
							deliveryActivity, deliveryActivity.listOrderAll);
					deliveryActivity.listViewRefresh
							.setAdapter(deliveryActivity.fastAllAdapter);
					deliveryActivity.fastAllAdapter.notifyDataSetChanged();
					// The first row of the last page is selected: index 10 after two full pages.
					if (deliveryActivity.listOrderAll.size() < 11) {

						deliveryActivity.listViewRefresh.setSelection(0);
					} else {
						deliveryActivity.listViewRefresh
								.setSelection((deliveryActivity.listOrderAll.size() - 1) / 10 * 10);
					}
				} else if (deliveryActivity.error.equals("ERR_LIST_IS_NULL")) {

					CustomDialogBuilder customDialogBuilder = new CustomDialogBuilder(
							deliveryActivity);
					customDialogBuilder
							.setTitle(R.string.error)
							.setMessage(R.string.alert_server_internal_error);
					Dialog dialog = customDialogBuilder.create();
					dialog.show();
				} else if (deliveryActivity.error
						.endsWith("ERR_TOKEN_LOG_IS_NULL")) {
					deliveryActivity.progressDialog.dismiss();
					Intent intent = new Intent(deliveryActivity,
							LoginActivity.class);
					deliveryActivity.startActivity(intent);
					deliveryActivity.overridePendingTransition(
							R.anim.login_anim, R.anim.other_anim);
				}

			}
			// Dismissed on every non-exception path, whatever the error code.
			deliveryActivity.progressDialog.dismiss();
		}

	}

}
