/*
 * Handles the server reply to a reorder request. The progress dialog is always dismissed first. A
 * network error then shows an alert, while a JSON reply is routed by its error string to the cart,
 * to a server-error alert or to the login screen.
 */
package com.pelterel.igvault;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;

class ReorderCompletedCallback implements FutureCallback<JsonObject> {
    final ReorderActivity reorderActivity;

    ReorderCompletedCallback(ReorderActivity activity) {
        reorderActivity = activity;
    }

    @Override
    public void onCompleted(Exception e, JsonObject result) {
        reorderActivity.dialog.dismiss();
        if (e != null) {
            reorderActivity.dialogBuilder.setTitle(R.string.error).setMessage(R.string.alert_network_error).create().show();
        } else if (result != null) {
            // The reply must contain an error key. Codes other than the three checked here, or a
            // null result with no exception, leave the screen as it is.
            String errorStr = result.get("error").getAsString();
            if (errorStr.equals("ERR_SUCCESS")) {
                Intent in_cart = new Intent();
                in_cart.setClass(reorderActivity, CartActivity.class);
                // On success, data.itemid is read as an int and sent to the cart screen with
                // initflag 2.
                in_cart.putExtra("itemid", result.getAsJsonObject("data").get("itemid").getAsInt());
                in_cart.putExtra("initflag", 2);
                reorderActivity.startActivity(in_cart);
            }
            if (errorStr.equals("ERR_OPERATION_FAIL")) {

                reorderActivity.dialogBuilder.setTitle(R.string.error).setMessage(R.string.alert_server_internal_error).create().show();
            }
            if (errorStr.equals("ERR_TOKEN_LOG_IS_NULL")) {
                Intent in = new Intent(reorderActivity, LoginActivity.class);
                reorderActivity.startActivity(in);
                reorderActivity.overridePendingTransition(R.anim.login_anim, R.anim.other_anim);
            }
        }
    }
}
