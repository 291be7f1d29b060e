package com.pelterel.igvault;

import android.app.Dialog;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.pelterel.igvault.view.CustomDialogBuilder;

import java.util.HashMap;

import unnamed.UnpaidOrderAdapter;

/**
 * Loads one page of unpaid orders into listOrderUnpaid. Pages hold 10 entries and unpaidPage is the
 * 1-based page being filled.
 */
class UnpaidOrderCallback implements FutureCallback<JsonObject> {
	final DeliveryActivity deliveryActivity;

	UnpaidOrderCallback(DeliveryActivity activity) {
		this.deliveryActivity = activity;
	}

	@Override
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
				// Every response is expected to carry an "error" code. It is kept on the activity
				// and picks the branch below.
				deliveryActivity.error = result.get("error").getAsString();
				System.out.println(result);
				if (deliveryActivity.error.equals("ERR_SUCCESS")) {
					deliveryActivity.filtersString = result.get("filter")
							.getAsString();
					JsonArray jsonArray = result.getAsJsonArray("order");
					if (jsonArray != null) {
						for (int i = 0; i < jsonArray.size(); i++) {
							JsonObject info = (JsonObject) jsonArray.get(i);
							HashMap<String, JsonObject> hashMap = new HashMap<String, JsonObject>();
							hashMap.put("obj", info);
							// Each entry goes to slot (unpaidPage - 1) * 10 + i, so page 3, i = 4
							// lands at index 24. Existing slots are overwritten, and new ones are
							// added at that index, which must not exceed the list size.
							if (deliveryActivity.listOrderUnpaid.size() > ((deliveryActivity.unpaidPage - 1) * 10)
									+ i) {
								deliveryActivity.listOrderUnpaid.set(
										((deliveryActivity.unpaidPage - 1) * 10)
												+ i, hashMap);
							} else {
								deliveryActivity.listOrderUnpaid
										.add(((deliveryActivity.unpaidPage - 1) * 10)
												+ i, hashMap);
							}
						}
						// Nothing past the page just placed stays, so a refresh of page 1
						// starts the list over.
						if (deliveryActivity.listOrderUnpaid.size() > ((deliveryActivity.unpaidPage - 1) * 10)
								+ jsonArray.size()) {
							for (int j = deliveryActivity.listOrderUnpaid
									.size() - 1; j >= ((deliveryActivity.unpaidPage - 1) * 10) + jsonArray.size(); j--) {
								System.out.println("jsonArray"
										+ deliveryActivity.listOrderUnpaid
												.get(j));
								deliveryActivity.listOrderUnpaid.remove(j);
							}
						}
						// Only a page of 10 or more advances the counter. After a short page the
						// next load asks for the same page again and overwrites its slots.
						if (jsonArray.size() >= 10) {
							deliveryActivity.unpaidPage += 1;
						}

					}

					deliveryActivity.fastUnpadAdapter = new UnpaidOrderAdapter(
							deliveryActivity, deliveryActivity.listOrderUnpaid);
					deliveryActivity.listViewRefresh
							.setAdapter(deliveryActivity.fastUnpadAdapter);
					deliveryActivity.fastUnpadAdapter.notifyDataSetChanged();
					// Selection goes to the first row of the last page: two full pages give
					// index 10.
					if (deliveryActivity.listOrderUnpaid.size() < 11) {
						deliveryActivity.listViewRefresh.setSelection(0);
					} else {
						deliveryActivity.listViewRefresh
								.setSelection((deliveryActivity.listOrderUnpaid.size() - 1) / 10 * 10);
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
						.equals("ERR_TOKEN_LOG_IS_NULL")) {
					// This code opens the login screen.
					deliveryActivity.progressDialog.dismiss();
					Intent intent = new Intent(deliveryActivity,
							LoginActivity.class);
					deliveryActivity.startActivity(intent);
					deliveryActivity.overridePendingTransition(
							R.anim.login_anim, R.anim.other_anim);

				}
			}
			// Reached on every path without an exception, including a null result and unknown
			// codes.
			deliveryActivity.progressDialog.dismiss();
		}
	}
}
