/*
 * Reports the outcome of a delivery-time request. A network exception shows a network error
 * dialog. Otherwise the reply's "error" code, stored in the shared activity.error, picks a success
 * dialog, a failure dialog or a jump to LoginActivity. The progress dialog is dismissed on both
 * the exception and the reply path.
 */
package com.pelterel.igvault;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.pelterel.igvault.view.CustomDialogBuilder;

class DeliveryTimeCallback implements FutureCallback<JsonObject> {
    final DeliveryActivity activity;

    DeliveryTimeCallback(DeliveryActivity activity) {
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
                    CustomDialogBuilder alertDialog = new CustomDialogBuilder(activity);
                    alertDialog.setTitle(R.string.alert_delivery_time).setMessage(R.string.alert_delivery_time_ok);
                    alertDialog.create().show();
                } else if (activity.error.equals("ERR_OPERATION_FAIL")) {
                    CustomDialogBuilder alertDialog = new CustomDialogBuilder(activity);
                    alertDialog.setTitle(R.string.alert_delivery_time).setMessage(R.string.alert_delivery_time_error);
                    alertDialog.create().show();
                } else if (activity.error.endsWith("ERR_TOKEN_LOG_IS_NULL")) {
                    activity.progressDialog.dismiss();
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.login_anim, R.anim.other_anim);
                }
            }
            // Runs after every reply, so the progress dialog also closes for a null body or an
            // unrecognised code.
            activity.progressDialog.dismiss();
        }
    }
}
