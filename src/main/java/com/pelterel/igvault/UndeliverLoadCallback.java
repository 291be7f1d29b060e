/*
 * Loads one order's details into the undelivered list. On ERR_SUCCESS the detail object's
 * create_time, price and payment are stored in activity.mapUndeliver, and a new
 * UndeliveredOrderAdapter over activity.listOrder and that map is set on the list.
 * ERR_LIST_IS_NULL shows a server error dialog, ERR_TOKEN_LOG_IS_NULL opens LoginActivity, and a
 * network exception shows a network error dialog. The progress dialog is closed on both the
 * exception and the reply path.
 */
package com.pelterel.igvault;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.pelterel.igvault.view.CustomDialogBuilder;

import unnamed.UndeliveredOrderAdapter;

class UndeliverLoadCallback implements FutureCallback<JsonObject> {
    final DeliveryActivity activity;

    UndeliverLoadCallback(DeliveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(Exception exception, JsonObject jsonObject) {
        if (exception != null) {
            activity.progressDialog.dismiss();
            CustomDialogBuilder alertDialog = new CustomDialogBuilder(activity);
            alertDialog.setTitle(R.string.error).setMessage(R.string.alert_network_error);
            alertDialog.create().show();
        } else {
            if (jsonObject != null) {
                activity.error = jsonObject.get("error").getAsString();

                if (activity.error.equals("ERR_SUCCESS")) {
                    // jsonArray holds the "detail" JsonObject; when the reply has none, the map
                    // and the list adapter stay as they were.
                    JsonObject jsonArray = jsonObject.getAsJsonObject("detail");
                    System.out.println("jsonArray"+jsonArray);
                    if (jsonArray != null) {
                        activity.mapUndeliver.put("create_time", jsonArray.get("create_time").getAsString());
                        activity.mapUndeliver.put("price", jsonArray.get("price").getAsString());
                        activity.mapUndeliver.put("payment", jsonArray.get("payment").getAsString());
                        // Setting a new adapter here also stores it in fastUndeliverAdapter, which
                        // OrderRefreshCallback later calls without a null check.
                        activity.fastUndeliverAdapter = new UndeliveredOrderAdapter(activity, activity.listOrder, activity.mapUndeliver);
                        activity.listViewRefresh.setAdapter(activity.fastUndeliverAdapter);
                    }
                }
                if (activity.error.equals("ERR_LIST_IS_NULL")) {
                    CustomDialogBuilder alertDialog = new CustomDialogBuilder(activity);
                    alertDialog.setTitle(R.string.error).setMessage(R.string.alert_server_internal_error);
                    alertDialog.create().show();
                }
                if (activity.error.equals("ERR_TOKEN_LOG_IS_NULL")) {
                    activity.progressDialog.dismiss();
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.login_anim, R.anim.other_anim);

                }
            }
            activity.progressDialog.dismiss();
        }
    }
}
