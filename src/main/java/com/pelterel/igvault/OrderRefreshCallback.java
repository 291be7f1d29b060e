/*
 * Refreshes the shared order details from a reply. On ERR_SUCCESS the detail object's create_time,
 * price and payment replace the entries in activity.mapUndeliver, and the existing
 * fastUndeliverAdapter is told to redraw rather than being rebuilt. ERR_LIST_IS_NULL shows a
 * server error dialog and ERR_TOKEN_LOG_IS_NULL opens LoginActivity. A network exception shows a
 * network error dialog.
 */
package com.pelterel.igvault;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.pelterel.igvault.view.CustomDialogBuilder;

class OrderRefreshCallback implements FutureCallback<JsonObject> {
    final DeliveryActivity activity;

    OrderRefreshCallback(DeliveryActivity activity) {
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
                    JsonObject detail = jsonObject.getAsJsonObject("detail");
                    if (detail != null) {
                        activity.mapUndeliver.put("create_time", detail.get("create_time").getAsString());
                        activity.mapUndeliver.put("price", detail.get("price").getAsString());
                        activity.mapUndeliver.put("payment", detail.get("payment").getAsString());
                        // There is no null check here, so fastUndeliverAdapter must already be
                        // set, as OrderListCallback and UndeliverLoadCallback do.
                        activity.fastUndeliverAdapter.notifyDataSetChanged();
                    }
                } else if (activity.error.equals("ERR_LIST_IS_NULL")) {
                    CustomDialogBuilder alertDialog = new CustomDialogBuilder(activity);
                    alertDialog.setTitle(R.string.error).setMessage(R.string.alert_server_internal_error);
                    alertDialog.create().show();
                }else if (activity.error.equals("ERR_TOKEN_LOG_IS_NULL")) {
                    activity.progressDialog.dismiss();
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.login_anim, R.anim.other_anim);

                }

            }
            // Closes the progress dialog for every reply, including a null body or an unmatched
            // code.
            activity.progressDialog.dismiss();
        }
    }


}
